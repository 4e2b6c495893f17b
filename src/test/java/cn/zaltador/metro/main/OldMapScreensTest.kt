/*
 * Tests the older map screens with a sample city that is downloaded from the test server through
 * the city list. A picture-map test taps two stations at image coordinates, runs the route query
 * and reads the plan on the transfer screen. An HTML-map test calls the page's JavaScript bridge
 * directly. The top-level helpers after the class are shared with the other test files:
 * clickPanelButton finds panel buttons in the windows the window manager holds, oldAllViews and
 * oldTexts flatten view trees, downloadOldSampleCity runs the download, and resetOldModuleStatics
 * clears static state between tests.
 */
package cn.zaltador.metro.main

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.GridView
import android.widget.TextView
import cn.telrinex.imagemap.ImageMap
import cn.zaltador.metro.city.MetroCityActivity
import cn.zaltador.metro.map.MetroMapActivity
import cn.zaltador.metro.map.MetroMapJObj
import cn.zaltador.metro.map.NewMetroMapActivity
import cn.zaltador.metro.train.StationActivity
import cn.zaltador.metro.train.TransferActivity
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
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration

/**
 * The map screens of the older modules on the sample city in the old schema, downloaded from the
 * server stand-in through the city list: the city list, the picture map, the HTML map, the route list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OldMapScreensTest {
    @Before
    fun server() {
        useThisTestsApplication()
        resetOldModuleStatics()
        TestServer.server
    }

    @Test
    fun cityListDownloadsTheCityThenOpensTheMap() {
        // The returned intent is the map screen that the city list opens when the download is
        // done.
        val next = downloadOldSampleCity()
        assertEquals(NewMetroMapActivity::class.java.name, next.component!!.className)
        // A second city-list screen is built only to reach its comm, which gives the data paths
        // and the current city.
        val comm = Robolectric.buildActivity(MetroCityActivity::class.java).setup().get().comm
        // The download places three files: the database, the picture and the HTML page. Each is
        // checked as a file.
        assertTrue(File(comm.appDBPath + "sample").isFile)
        assertTrue(File(comm.appPicturePath + "version2-sample.png").isFile)
        assertTrue(File(comm.appHtmlPath + "m-sample.html").isFile)
        assertEquals("示例市", comm.curCityInfo.cityname)
    }

    @Test
    fun pictureMapTapsTwoStationsAndFindsTheRoute() {
        downloadOldSampleCity()
        val map = Robolectric.buildActivity(NewMetroMapActivity::class.java).setup().get()
        val imageMap = map.findViewById<ImageMap>(cn.zaltador.metro.R.id.metromap_htmlView)!!
        // The coordinates are image pixels. tapStation converts them to screen points. The first
        // tap offers "选为起点" and the second "选为终点".
        tapStation(map, imageMap, 200f, 375f, "选为起点") // 枫林路
        tapStation(map, imageMap, 500f, 635f, "选为终点") // 大学城
        assertEquals("枫林路", map.findViewById<TextView>(cn.zaltador.metro.R.id.metromap_text_startStation)!!.text.toString())
        assertEquals("大学城", map.findViewById<TextView>(cn.zaltador.metro.R.id.metromap_text_endStation)!!.text.toString())
        // Runs the route query. The list button appears only when a result exists.
        map.findViewById<Button>(cn.zaltador.metro.R.id.btn_right)!!.performClick()
        val list = map.findViewById<Button>(cn.zaltador.metro.R.id.metromap_btn_queryList)!!
        waitFor { list.visibility == View.VISIBLE }
        list.performClick()
        val intent = shadowOf(map).nextStartedActivity
        assertEquals(TransferActivity::class.java.name, intent.component!!.className)

        val transfer = Robolectric.buildActivity(TransferActivity::class.java, intent).setup().get()
        assertEquals("枫林路", transfer.findViewById<TextView>(cn.zaltador.metro.R.id.leftStationTxt)!!.text.toString())
        assertEquals("大学城", transfer.findViewById<TextView>(cn.zaltador.metro.R.id.rightStationTxt)!!.text.toString())
        // The plan list is on the first page of ScrollLayout.
        val plan = transfer.findViewById<android.view.ViewGroup>(cn.zaltador.metro.R.id.ScrollLayout)!!.getChildAt(0)
            .findViewById<android.widget.ListView>(cn.zaltador.metro.R.id.base_station_lv)!!
        // Running the main looper lets the ListView lay out its rows, so childCount and the
        // heights below are real.
        shadowOf(Looper.getMainLooper()).idle()
        // the plan's head and rows as laid out on screen
        val rows = (0 until plan.childCount).map { plan.getChildAt(it) }.filter { it.height > 0 }.flatMap { oldTexts(it) }
        assertTrue(rows.toString(), rows.any { it.contains("中心广场") } && rows.any { it.contains("票价：3.0元") })
    }

    @Test
    fun pictureMapWithoutTheCitysDataSendsToTheCityList() {
        // No download here, so the city's data is missing. The screen shows a toast and opens the
        // city list.
        val map = Robolectric.buildActivity(NewMetroMapActivity::class.java).setup().get()
        waitFor { org.robolectric.shadows.ShadowToast.showedToast("示例市地铁线路图丢失,请重新下载！") }
        assertEquals(MetroCityActivity::class.java.name, shadowOf(map).nextStartedActivity.component!!.className)
    }

    @Test
    fun htmlMapLoadsThePageAndItsBridgeOpensTheStation() {
        downloadOldSampleCity()
        val map = Robolectric.buildActivity(MetroMapActivity::class.java).setup().get()
        val web = map.findViewById<WebView>(cn.zaltador.metro.R.id.webview)!!
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("/html/m-sample.html"))
        // Gets the object added to the WebView under the name "metro", the same object the page's
        // script would call.
        val bridge = shadowOf(web).getJavascriptInterface("metro") as MetroMapJObj
        bridge.showSettingPanel("中心广场") // the page's tap area of the station
        // Runs anything posted to the main thread, so the panel exists before its button is
        // searched for.
        shadowOf(Looper.getMainLooper()).idle()
        clickPanelButton(map, "中心广场")
        val intent = shadowOf(map).nextStartedActivity
        assertEquals(StationActivity::class.java.name, intent.component!!.className)
        assertEquals("中心广场", intent.getStringExtra("StationName"))
    }

    private fun tapStation(activity: Activity, imageMap: ImageMap, x: Float, y: Float, button: String) {
        // the station's point in image pixels as the map shows it
        val p = floatArrayOf(x, y)
        // mapPoints converts the point in place, from image pixels to view coordinates under the
        // current zoom and pan.
        imageMap.displayMatrix.mapPoints(p)
        val t = SystemClock.uptimeMillis()
        // A DOWN and an UP at the same point, 50 ms apart, make a tap.
        imageMap.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0))
        imageMap.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0))
        // Advancing the clock by 500 ms lets the panel show up after the tap before its button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        clickPanelButton(activity, button)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Clicks the button of the map's station panel (a popup window) with this text. */
fun clickPanelButton(activity: Activity, text: String) {
    // The shadow's views are all root views added to the window manager, popup windows included.
    // Those are not in the activity's view tree.
    val wm = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(activity.windowManager)
    // first throws if no button has this exact text, so a panel that is missing fails the test
    // here.
    val button = wm.views.flatMap { oldAllViews(it) }.filterIsInstance<Button>().first { it.text.toString() == text }
    button.performClick()
}

/**
 * Returns the view itself and then, depth first, every descendant.
 */
fun oldAllViews(v: View): List<View> =
    listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { oldAllViews(v.getChildAt(it)) } else emptyList()

/**
 * Buttons and edit texts extend TextView, so their texts are in the list as well.
 */
fun oldTexts(v: View): List<String> = oldAllViews(v).filterIsInstance<TextView>().map { it.text.toString() }

/**
 * Picks the sample city in the older modules' city list and confirms its download; gives the intent of
 * the map screen it opens when the data is in place.
 */
fun downloadOldSampleCity(): Intent {
    val list = Robolectric.buildActivity(MetroCityActivity::class.java).setup().get()
    val grid = list.findViewById<GridView>(cn.zaltador.metro.R.id.gridView)!!
    // Clicks the first city of the grid. The view passed in is built by the adapter and has no
    // parent.
    grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
    (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
    // Up to 60 s: the download must finish before the map screen is started. peek leaves the start
    // queued for the next line.
    waitFor(60_000) { shadowOf(list).peekNextStartedActivity() != null }
    return shadowOf(list).nextStartedActivity
}

/** The singletons of the older modules keep the Common of the test that made them: forget them. */
fun resetOldModuleStatics() {
    // Each static field is set to null by reflection. runCatching skips a class or field that is
    // not found, so the reset never fails a test.
    for ((cls, field) in listOf(
        "cn.zaltador.metro.train.db.TrainDBManager" to "instance",
        "cn.zaltador.metro.city.db.CityDBManager" to "mCityDBManager",
        "cn.zaltador.metro.history.db.HistoryDBManager" to "instance",
    )) {
        runCatching {
            Class.forName(cls).getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }
    runCatching {
        // The open database is closed before its field is cleared, so the test that follows does
        // not inherit an open handle.
        val f = Class.forName("cn.zaltador.metro.city.db.CityDBHelper").getDeclaredField("mSqLiteDatabase").apply { isAccessible = true }
        (f.get(null) as android.database.sqlite.SQLiteDatabase?)?.close()
        f.set(null, null)
    }
    RuntimeEnvironment.getApplication()
}
