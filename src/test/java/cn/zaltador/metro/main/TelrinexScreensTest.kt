/*
 * Drives the screens of the cn.telrinex metro library against the test server, starting from the
 * Java main screen as the program does. javaMain opens that screen, routes the intent it starts
 * through the library's city picker, hands the picker's result back, and waits for a line name to
 * appear on the map. station, tapStation and stationDetails all build on javaMain. Screens with no
 * caller are started directly through start, with the extras their callers would pass. Views are
 * found by their text across every window of an activity, and reports are checked against what the
 * server recorded.
 */
package cn.zaltador.metro.main

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.telrinex.libs.metro.Constants
import cn.telrinex.libs.metro.MetroMapView
import cn.telrinex.libs.metro.R
import cn.telrinex.libs.metro.model.OnlineConfigModule
import cn.telrinex.libs.metro.ui.ChooseCityActivity
import cn.telrinex.libs.metro.ui.CorrectStationExitsActivity
import cn.telrinex.libs.metro.ui.FacilityCorrectActivity
import cn.telrinex.libs.metro.ui.HtmlActivity
import cn.telrinex.libs.metro.ui.ImageActivity
import cn.telrinex.libs.metro.ui.NearbyStationWalkMapActivity
import cn.telrinex.libs.metro.ui.PanoramaActivity
import cn.telrinex.libs.metro.ui.ShareDialog
import cn.telrinex.libs.metro.ui.StationDetailActivity
import cn.telrinex.libs.metro.ui.StationDetailNewActivity
import cn.telrinex.libs.metro.ui.WalkMapActivity
import cn.zaltador.metro.main.model.Message
import cn.zaltador.metro.main.ui.main.MainActivity_
import cn.zaltador.metro.metroview.model.Station
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

/**
 * The screens of the cn.telrinex library on the sample city, reached from the Java main screen as the program reaches
 * them; those that nothing starts are started with the extras their callers would pass.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TelrinexScreensTest {
    /**
     * A getter, so each use reads the application Robolectric has set up for the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    @After
    fun location() {
        // Clears the city property that the walk test sets; system properties last for the whole
        // JVM, so later tests would see it otherwise.
        System.clearProperty("metro.location.city")
    }

    /**
     * The Java main screen (MainActivity_ on the library's MetroMap) as the program first opens it: with no city,
     * MetroMap asks the library's city picker for one; the sample city is picked there and the result handed back.
     */
    private fun javaMain(): Activity {
        // setup runs create, start and resume in turn. nextStartedActivity below also removes the
        // intent from the queue, so later reads see only what is started after it.
        val main = Robolectric.buildActivity(MainActivity_::class.java).setup().get()
        val request = shadowOf(main).nextStartedActivity
        // The picker is built from the same intent the main screen started, so the result it gives
        // can be handed back against that request.
        val picker = Robolectric.buildActivity(ChooseCityActivity::class.java, request).setup().get()
        waitFor { shown(picker, "示例市地铁") != null }
        click(picker, "示例市地铁")
        waitFor(30_000) { picker.isFinishing }
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed to the main screen by hand.
        shadowOf(main).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The map counts as loaded once a line name such as 1号线 is shown anywhere in the screen's
        // views.
        waitFor(20_000) { javaShownText(main.window.decorView, "1号线") != null }
        return main
    }

    /** A station of the main screen's map, as MetroMap loaded it. */
    private fun station(main: Activity, name: String): Station =
        main.v<MetroMapView>(R.id.metroMapView).stationList.first { it.cName == name }

    /** Taps a station on the main screen's map and gives its popup once shown. */
    private fun tapStation(main: Activity, name: String): View {
        val map = main.v<MetroMapView>(R.id.metroMapView)
        tapLibraryStation(main, name)
        var popup: View? = null
        // The popup is searched for among the views of the map's parent. Only a name view that is
        // shown and carries this station's name counts, so a hidden popup or one for another
        // station is not taken.
        waitFor { popup = views(map.parent as View).firstOrNull { it.id == R.id.tv_StationName && it.isShown && (it as TextView).text == name }; popup != null }
        // The name view's parent is the popup itself; callers search it for its buttons by id.
        return popup!!.parent as View
    }

    /**
     * Lookups that fail at once with a NullPointerException when an id is missing, instead of
     * handing null to a later step.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    /**
     * Builds and sets up an activity from an explicit intent to its class; extras runs on that
     * intent before the activity is built.
     */
    private fun <T : Activity> start(cls: Class<T>, extras: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(cls, Intent(app, cls).apply(extras)).setup().get()

    /** The shown view (in any window of the activity: the screen, its dialogs) with this text. */
    private fun shown(activity: Activity, text: String): View? =
        (Shadow.extract(activity.windowManager) as ShadowWindowManagerImpl).views.reversed().firstNotNullOfOrNull { Launch.find(it, text) }

    /** Clicks the shown view with this text (or its nearest clickable parent), as a finger would. */
    private fun click(activity: Activity, text: String) {
        // Fails with the missing text in its message, so the test report names the label that was
        // not found.
        var view = shown(activity, text) ?: throw AssertionError("no view shows $text")
        // Climbs to the first clickable ancestor, since a label usually sits inside a clickable
        // row; if none is clickable, the topmost view is clicked.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /** The station details a tapped station's popup opens from its name (MetroMap.onClickInfo). */
    private fun stationDetails(name: String): StationDetailNewActivity {
        // Each call opens a main screen of its own, so every test that uses it starts from a fresh
        // city pick.
        val main = javaMain()
        tapStation(main, name).v<View>(R.id.nameLayout).performClick()
        // The intent started by tapping the popup's name is the one the details screen is built
        // from.
        val detail = Robolectric.buildActivity(StationDetailNewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The details count as loaded once at least one facility row has been added.
        waitFor { detail.v<LinearLayout>(R.id.facilityContainerLayout).childCount > 0 }
        return detail
    }

    @Test
    fun theCityPickerDownloadsTheChosenCitysDataForTheMainScreensMap() {
        val main = javaMain()

        assertEquals("示例市", main.v<TextView>(cn.zaltador.metro.main.R.id.cityTv).text.toString())
        // single() requires exactly one folder under the data path, the one left by the chosen
        // city's download.
        val dir = File(Constants.getAppDataPath(app) + "data").listFiles()!!.single()
        assertTrue(dir.name.startsWith("sample_") && File(dir, dir.name).isFile)
    }

    @Test
    fun stationDetailsShowTheLinesFacilitiesAndExits() {
        val detail = stationDetails("中心广场")

        // For 中心广场 the server's data gives two info rows, a 22:40 time shown somewhere in the
        // screen, and four exits.
        assertEquals(2, detail.v<LinearLayout>(R.id.infoLayout).childCount)
        assertTrue(shown(detail, "22:40") != null)
        assertEquals(4, detail.v<LinearLayout>(R.id.exitsContainerLayout).childCount)
    }

    @Test
    fun anExitReportReachesTheServer() {
        val detail = stationDetails("中心广场")
        // 报错 opens the report choices; its 出入口纠错 entry starts the exit correction screen.
        click(detail, "报错")
        click(detail, "出入口纠错")
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(CorrectStationExitsActivity::class.java.name, next.component!!.className)
        // All four exits of the station are passed in the Exits extra.
        assertEquals(4, next.getParcelableArrayListExtra<cn.telrinex.libs.metro.bean.ExitInfo>("Exits")!!.size)
        val report = Robolectric.buildActivity(CorrectStationExitsActivity::class.java, next).setup().get()

        (shown(report, "A口") as EditText).setText("A1口")
        click(report, "提交")

        // The report screen is waited on until it finishes; only then is the server's last
        // recorded correction taken as this report.
        waitFor { report.isFinishing }
        val posted = TestServer.server.corrections().last()
        // act names the kind of report; this report sends the station under name.
        assertEquals(listOf("zhan_jiucuo_manage", "中心广场"), listOf(posted["act"], posted["name"]))
        assertTrue(posted["exits"]!!.contains("A1口"))
    }

    @Test
    fun aFacilityReportReachesTheServer() {
        val detail = stationDetails("大学城")
        click(detail, "报错")
        click(detail, "站内设施纠错")
        val report = Robolectric.buildActivity(FacilityCorrectActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()

        // The 点击上报 view that shown finds is clicked before submitting; jc_data is then expected to
        // include 自助售票机.
        click(report, "点击上报")
        click(report, "提交")

        waitFor { report.isFinishing }
        val posted = TestServer.server.corrections().last()
        // This report sends the station under zhan, not under name as the exit report does.
        assertEquals(listOf("zhan_jiucuo_facility_manage", "大学城"), listOf(posted["act"], posted["zhan"]))
        assertTrue(posted["jc_data"]!!.contains("自助售票机"))
    }

    @Test
    fun theOlderStationScreenListsTrainTimesAndExits() {
        // nothing starts it: it is given a station of the main screen's map, as the station details are
        val main = javaMain()
        // The Station object comes from the map as MetroMap loaded it and is passed in the
        // intent_data_station extra.
        val screen = start(StationDetailActivity::class.java) { putExtra("intent_data_station", station(main, "中心广场")) }

        // For the 科技城 direction, the times text must contain 06:10/22:40.
        assertTrue(screen.v<TextView>(R.id.tv_StationTime).text.contains("往科技城方向 06:10/22:40"))
        assertTrue(screen.v<TextView>(R.id.tv_ExitInfo).text.startsWith("A口"))
        screen.v<View>(R.id.btn_CorrectExits).performClick()
        // The correction button starts the same exit correction screen that the details' report
        // choices start.
        assertEquals(CorrectStationExitsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theWalkToTheNearestStationIsPlannedFromTheUsersPosition() {
        // The permission is granted and the city property is set before javaMain, so both are in
        // place when the main screen starts.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        System.setProperty("metro.location.city", "示例市")
        val main = javaMain()
        // the main screen locates and shows the nearest station's popup; its 导航去
        var distance: TextView? = null
        // The popup's distance text is matched as a whole, with the 783 metres worked out from the
        // position to the nearest station.
        waitFor { distance = javaShownText(main.window.decorView, "步行约783米，导航去"); distance != null }
        (distance!!.parent as View).v<View>(R.id.layout_Distance).performClick()
        val walk = Robolectric.buildActivity(NearbyStationWalkMapActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        // The walk screen fills in its distance only after some delay, so the test waits for it
        // before checking the time text.
        waitFor { walk.v<TextView>(R.id.distanceTv).text.isNotEmpty() }
        assertTrue(walk.v<TextView>(R.id.timeTv).text.endsWith("分钟"))
    }

    @Test
    @Config(qualifiers = "w360dp-h240dp-xhdpi")
    fun theCityPickersSideBarScrollsToTheTouchedLetter() {
        // a short screen: the list shows its first rows only
        val picker = Robolectric.buildActivity(ChooseCityActivity::class.java).setup().get()
        // On a screen 240dp high only the first rows fit, so 临江市地铁 is not shown before the touch.
        waitFor { javaShownText(picker.window.decorView, "示例市地铁") != null }
        assertNull(javaShownText(picker.window.decorView, "临江市地铁"))
        val bar = picker.v<View>(R.id.qsbv)
        val t = SystemClock.uptimeMillis()
        // A single ACTION_DOWN, with no move or up, at half the bar's width and 11.5/27 of its
        // height.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.width / 2f, bar.height * 11.5f / 27, 0)) // L
        waitFor { javaShownText(picker.window.decorView, "临江市地铁") != null }
    }

    @Test
    fun theWalkFromAStationToAPlaceIsDrawnWithBothEnds() {
        // nothing starts it: it is given a station of the main screen's map and a place near it
        val st = station(javaMain(), "中心广场")
        // The place lies 0.002 degrees north and east of the station. It is also copied into the
        // station's location fields, so both ends of the route agree.
        val place = PoiInfo().apply { name = "市民之家"; address = "中心路1号"; location = LatLng(st.lat + 0.002, st.lon + 0.002) }
        st.locationLat = place.location.latitude
        st.locationLon = place.location.longitude
        val walk = start(WalkMapActivity::class.java) { putExtra("Station", st); putExtra("PoiInfo", place) }

        // the route between the two is drawn and the map framed on it
        val map = walk.v<MapView>(R.id.mv).map
        // The map is framed on the middle of the route. With the station at lat and the place at
        // lat + 0.002, the target is lat + 0.001, and longitude works the same way, within 1e-6.
        waitFor { map.mapStatus.target.let { Math.abs(it.latitude - st.lat - 0.001) < 1e-6 && Math.abs(it.longitude - st.lon - 0.001) < 1e-6 } }
        assertNotNull(shown(walk, "市民之家"))
    }

    @Test
    fun theWalkFromAStationIsDrawnWithoutAPlace() {
        // the place is optional to the screen: the route to the station's location point is drawn without it
        val st = station(javaMain(), "中心广场").apply { locationLat = lat + 0.002; locationLon = lon + 0.002 }
        // Only the Station extra is passed; the target is still lat + 0.001, midway to the
        // location point 0.002 away.
        val walk = start(WalkMapActivity::class.java) { putExtra("Station", st) }

        val map = walk.v<MapView>(R.id.mv).map
        waitFor { map.mapStatus.target.let { Math.abs(it.latitude - st.lat - 0.001) < 1e-6 && Math.abs(it.longitude - st.lon - 0.001) < 1e-6 } }
    }

    @Test
    fun thePanoramaScreenClosesWithItsBackButton() {
        val screen = start(PanoramaActivity::class.java)
        screen.v<View>(R.id.backIv).performClick()
        // isFinishing is already true right after the click, so the back button finishes the
        // screen within the click itself.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aMessageShowsItsRichTextAndItsLinksOpenInTheBrowser() {
        // Message is parsed with Gson from a JSON object whose pic_content is HTML holding one
        // link.
        val message = Gson().fromJson("""{"title":"中心广场站B口临时封闭","public_start_time":"2024-12-20",
            "pic_content":"<p>B口临时封闭，详见<a href=\"https://m.metro.example/notice\">公告</a></p>"}""", Message::class.java)
        val screen = start(HtmlActivity::class.java) { putExtra("Message", message) }

        val content = screen.v<TextView>(R.id.contentTv)
        // The test waits for the HTML to be rendered into the content view.
        waitFor { content.text.contains("公告") }
        assertEquals("中心广场站B口临时封闭", screen.v<TextView>(R.id.titleTv).text.toString())
        (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java).single().onClick(content)
        // The link's URL reaches the next started screen in the intentExtraUrl extra.
        assertEquals("https://m.metro.example/notice", shadowOf(screen).nextStartedActivity.getStringExtra("intentExtraUrl"))
    }

    @Test
    fun thePlanningMapSharesACardWithTheConfiguredQrCode() {
        val main = javaMain()
        // The test waits for the online config to be present, since the QR text compared below is
        // read from it.
        waitFor { OnlineConfigModule.hasOnlineConfig(app) } // fetched by the main screen at its start
        main.v<View>(R.id.planningMapTv).performClick() // 规划图
        // peek leaves the intent in the queue, so nextStartedActivity can take it below.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(ImageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val share = screen.v<View>(R.id.shareIv)
        // The test waits until the share button becomes visible before clicking it.
        waitFor { share.visibility == View.VISIBLE }

        share.performClick()
        // The share card is a dialog fragment, so it is looked for among the image screen's
        // fragments.
        waitFor { screen.supportFragmentManager.fragments.any { it is ShareDialog } }
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<ShareDialog>().single()
        val card = dialog.view!!
        assertEquals("示例市地铁规划图", card.v<TextView>(R.id.nameTv).text.toString())
        // createBitmap renders the card's layout view, and qrText reads the QR code out of that
        // bitmap.
        val text = qrText(dialog.createBitmap(card.v(R.id.layout))) // the card as it is shared
        assertEquals(OnlineConfigModule.getOnlineConfig(app, "planning_map_QRCode", ""), text)
    }

    @Test
    fun aTapOnAShapeOfTheImageMapReachesItsListener() {
        // The image map's own MainActivity, started with no extras.
        val screen = start(cn.telrinex.imagemap.MainActivity::class.java)
        val map = screen.v<View>(R.id.image)
        // The view must have been laid out before its display matrix maps image points to view
        // points.
        waitFor { map.width > 0 }

        // on the pin of shape "1" (image point 625, 500) where the fitted picture shows it
        val p = floatArrayOf(625f, 500f).also { (map as cn.telrinex.imagemap.ImageMap).displayMatrix.mapPoints(it) }
        val t = SystemClock.uptimeMillis()
        // A DOWN and an UP at the same point, 50 ms apart, make a tap 30 pixels below where the
        // matrix places image point 625, 500.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1] + 30, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1] + 30, 0))
        waitFor { ShadowToast.getLatestToast() != null }
        // The shape's listener shows a toast, and its text is checked against Second: 1.
        assertEquals("Second: 1", ShadowToast.getTextOfLatestToast())
    }
}
