package cn.zaltador.metro.main

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.telrinex.libs.metro.Constants
import cn.telrinex.libs.metro.LibMetroMap
import cn.telrinex.libs.metro.R
import cn.telrinex.libs.metro.bean.City
import cn.telrinex.libs.metro.db.MetroDB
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
import cn.zaltador.metro.metroview.model.Station
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.google.gson.Gson
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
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

/** The screens of the cn.telrinex library, started with the extras their callers pass, on the sample city. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TelrinexScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    /** Picks the sample city in the library's city picker (started as MetroMap.changeCity starts it), waits for its
     *  download, and takes the result as MetroMap.onActivityResult does. */
    private fun chooseSampleCity(): ChooseCityActivity {
        val picker = Robolectric.buildActivity(ChooseCityActivity::class.java).setup().get()
        waitFor { shown(picker, "示例市地铁") != null }
        click(picker, "示例市地铁")
        waitFor(30_000) { picker.isFinishing }
        shadowOf(picker).resultIntent?.let { LibMetroMap.setCity(it.getSerializableExtra("intent_data_city") as City) }
        return picker
    }

    /** The library's database on the installed city, loaded as MetroMap's InitDataTask loads it. */
    private fun sampleDb(): MetroDB {
        chooseSampleCity()
        val dir = File(Constants.getAppDataPath(app) + "data").listFiles()!!.single()
        return MetroDB.getInstance().apply {
            cleanCache()
            init(File(dir, dir.name).path)
            queryTransferStationAllLine()
            queryLineByStationAll()
            queryStationByLineIdAll()
            queryAllLineDirection()
        }
    }

    /** A station of the map (MetroMapView's stations are queryAllStation's). */
    private fun station(name: String): Station = MetroDB.getInstance().queryAllStation().first { it.cName == name }

    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    private fun <T : Activity> start(cls: Class<T>, extras: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(cls, Intent(app, cls).apply(extras)).setup().get()

    /** The shown view (in any window of the activity: the screen, its dialogs) with this text. */
    private fun shown(activity: Activity, text: String): View? =
        (Shadow.extract(activity.windowManager) as ShadowWindowManagerImpl).views.reversed().firstNotNullOfOrNull { Launch.find(it, text) }

    /** Clicks the shown view with this text (or its nearest clickable parent), as a finger would. */
    private fun click(activity: Activity, text: String) {
        var view = shown(activity, text) ?: throw AssertionError("no view shows $text")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /** The station details the map opens for a station (MetroMap.onClickInfo), loaded from the database and the server. */
    private fun stationDetails(name: String): StationDetailNewActivity {
        sampleDb()
        val detail = start(StationDetailNewActivity::class.java) {
            putExtra("intent_data_station", station(name)).putExtra("intent_data_station_show_facility", true)
        }
        waitFor { detail.v<LinearLayout>(R.id.facilityContainerLayout).childCount > 0 }
        return detail
    }

    @Test
    fun theCityPickerDownloadsTheChosenCitysDataAndGivesItBack() {
        val picker = chooseSampleCity()

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val dir = File(Constants.getAppDataPath(app) + "data").listFiles()!!.single()
        assertTrue(dir.name.startsWith("sample_") && File(dir, dir.name).isFile)
        assertEquals("sample", (shadowOf(picker).resultIntent.getSerializableExtra("intent_data_city") as City).ecity)
    }

    @Test
    fun theLibrarysRouteSearchFindsTheSampleCitysRoutes() {
        val db = sampleDb()

        val plans = db.queryTransfer(station("枫林路"), station("大学城"))

        assertEquals(2, plans.size)
        val best = plans[0]
        assertEquals("中心广场", best.transferDataList.single().transferStation.cName)
        assertEquals(listOf("1号线", "2号线"), best.transferPartList.map { it.line.name })
        assertEquals(listOf(17, 6, 3.0f), listOf(best.totalTime, best.totalStation, best.price))
        assertEquals(20, plans[1].totalTime)
    }

    @Test
    fun stationDetailsShowTheLinesFacilitiesAndExitsAndOfferAnExitReport() {
        val detail = stationDetails("中心广场")

        assertEquals(2, detail.v<LinearLayout>(R.id.infoLayout).childCount)
        assertTrue(shown(detail, "22:40") != null)
        assertEquals(4, detail.v<LinearLayout>(R.id.exitsContainerLayout).childCount)
        click(detail, "报错")
        click(detail, "出入口纠错")
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(CorrectStationExitsActivity::class.java.name, next.component!!.className)
        assertEquals(4, next.getParcelableArrayListExtra<cn.telrinex.libs.metro.bean.ExitInfo>("Exits")!!.size)
    }

    @Test
    fun anExitReportReachesTheServer() {
        val detail = stationDetails("中心广场")
        click(detail, "报错")
        click(detail, "出入口纠错")
        val report = Robolectric.buildActivity(CorrectStationExitsActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()

        (shown(report, "A口") as EditText).setText("A1口")
        click(report, "提交")

        waitFor { report.isFinishing }
        val posted = TestServer.server.corrections().last()
        assertEquals(listOf("zhan_jiucuo_manage", "中心广场"), listOf(posted["act"], posted["name"]))
        assertTrue(posted["exits"]!!.contains("A1口"))
    }

    @Test
    fun aFacilityReportReachesTheServer() {
        val detail = stationDetails("大学城")
        click(detail, "报错")
        click(detail, "站内设施纠错")
        val report = Robolectric.buildActivity(FacilityCorrectActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()

        click(report, "点击上报")
        click(report, "提交")

        waitFor { report.isFinishing }
        val posted = TestServer.server.corrections().last()
        assertEquals(listOf("zhan_jiucuo_facility_manage", "大学城"), listOf(posted["act"], posted["zhan"]))
        assertTrue(posted["jc_data"]!!.contains("自助售票机"))
    }

    @Test
    fun theOlderStationScreenListsTrainTimesAndExits() {
        sampleDb()
        val screen = start(StationDetailActivity::class.java) { putExtra("intent_data_station", station("中心广场")) }

        assertTrue(screen.v<TextView>(R.id.tv_StationTime).text.contains("往科技城方向 06:10/22:40"))
        assertTrue(screen.v<TextView>(R.id.tv_ExitInfo).text.startsWith("A口"))
        screen.v<View>(R.id.btn_CorrectExits).performClick()
        assertEquals(CorrectStationExitsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theWalkToAStationIsPlannedFromTheUsersPosition() {
        sampleDb()
        val walk = start(NearbyStationWalkMapActivity::class.java) { putExtra("Station", station("中心广场")) }
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION) // the system's own prompt
        click(walk, "允许") // the screen's explanation first (a support-library AlertDialog)

        waitFor { walk.v<TextView>(R.id.distanceTv).text.isNotEmpty() }
        assertTrue(walk.v<TextView>(R.id.timeTv).text.endsWith("分钟"))
        assertTrue(walk.v<MapView>(R.id.mv).map.overlays.any { it is Polyline })
    }

    @Test
    fun theWalkFromAStationToAPlaceIsDrawnWithBothEnds() {
        sampleDb()
        val st = station("中心广场")
        val place = PoiInfo().apply { name = "市民之家"; address = "中心路1号"; location = LatLng(st.lat + 0.002, st.lon + 0.002) }
        st.locationLat = place.location.latitude
        st.locationLon = place.location.longitude
        val walk = start(WalkMapActivity::class.java) { putExtra("Station", st); putExtra("PoiInfo", place) }

        val map = walk.v<MapView>(R.id.mv).map
        waitFor { map.allInfoWindows.isNotEmpty() }
        assertEquals("中心广场", map.allInfoWindows.single().view.v<TextView>(R.id.stationTv).text.toString())
        val end = map.overlays.filterIsInstance<Marker>().mapNotNull { it.infoWindow }.single()
        assertEquals(listOf("终点", place.location.latitude), listOf((end.view as TextView).text.toString(), end.position.latitude))
        assertTrue(map.overlays.any { it is Polyline } && shown(walk, "市民之家") != null)
    }

    @Test
    fun thePanoramaScreenClosesWithItsBackButton() {
        val screen = start(PanoramaActivity::class.java)
        screen.v<View>(R.id.backIv).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aMessageShowsItsRichTextAndItsLinksOpenInTheBrowser() {
        val message = Gson().fromJson("""{"title":"中心广场站B口临时封闭","public_start_time":"2024-12-20",
            "pic_content":"<p>B口临时封闭，详见<a href=\"https://m.metro.example/notice\">公告</a></p>"}""", Message::class.java)
        val screen = start(HtmlActivity::class.java) { putExtra("Message", message) }

        val content = screen.v<TextView>(R.id.contentTv)
        waitFor { content.text.contains("公告") }
        assertEquals("中心广场站B口临时封闭", screen.v<TextView>(R.id.titleTv).text.toString())
        (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java).single().onClick(content)
        assertEquals("https://m.metro.example/notice", shadowOf(screen).nextStartedActivity.getStringExtra("intentExtraUrl"))
    }

    @Test
    fun thePlanningMapSharesACardWithTheConfiguredQrCode() {
        chooseSampleCity()
        OnlineConfigModule().checkOnlineConfig(app) // as the host screen does at its start
        waitFor { OnlineConfigModule.hasOnlineConfig(app) }
        val screen = start(ImageActivity::class.java) {
            putExtra("title", "示例市规划图"); putExtra("url", TestServer.server.url() + "/img/plan/sample.png"); putExtra("showShare", true)
        }
        val share = screen.v<View>(R.id.shareIv)
        waitFor { share.visibility == View.VISIBLE }

        share.performClick()
        waitFor { screen.supportFragmentManager.fragments.any { it is ShareDialog } }
        val card = screen.supportFragmentManager.fragments.filterIsInstance<ShareDialog>().single().view!!
        assertEquals("示例市地铁规划图", card.v<TextView>(R.id.nameTv).text.toString())
        val qr = (card.v<ImageView>(R.id.qrcodeDv).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        assertEquals(OnlineConfigModule.getOnlineConfig(app, "planning_map_QRCode", ""), text)
    }

    @Test
    fun aTapOnAShapeOfTheImageMapReachesItsListener() {
        val screen = start(cn.telrinex.imagemap.MainActivity::class.java)
        val map = screen.v<View>(R.id.image)
        waitFor { map.width > 0 }

        // on the pin of shape "1" (image point 625, 500) where the fitted picture shows it
        val p = floatArrayOf(625f, 500f).also { (map as cn.telrinex.imagemap.ImageMap).displayMatrix.mapPoints(it) }
        val t = SystemClock.uptimeMillis()
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1] + 30, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1] + 30, 0))
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("Second: 1", ShadowToast.getTextOfLatestToast())
    }
}
