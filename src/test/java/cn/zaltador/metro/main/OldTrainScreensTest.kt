/*
 * Tests the older line, station, hotel and history screens on the sample city, downloaded again
 * before each test. startOld builds any screen with an intent and extras. signInToTheSquare signs
 * a new account in on the account screen. The station test shows how a result that needs sign-in
 * is passed back by hand. One test asks the train database for routes directly, without a screen.
 */
package cn.zaltador.metro.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import cn.zaltador.metro.R
import cn.zaltador.metro.correction.CorrectionActivity
import cn.zaltador.metro.history.HistoryActivity
import cn.zaltador.metro.history.bean.History
import cn.zaltador.metro.train.LineInfoActivity
import cn.zaltador.metro.train.NearbyHotelActivity
import cn.zaltador.metro.train.StationActivity
import com.zaltador.oauth.PublishService
import com.zaltador.oauth.activity.OAuthActivity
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
import java.util.concurrent.ConcurrentHashMap

/** The line, station, hotel and history screens of the older modules on the downloaded sample city. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OldTrainScreensTest {
    @Before
    fun server() {
        useThisTestsApplication()
        resetOldModuleStatics()
        TestServer.server
        // Every test here needs the sample city's database, so the download is part of the setup.
        downloadOldSampleCity()
    }

    @Test
    fun lineInfoListsTheStationsOfTheLine() {
        val line = startOld(LineInfoActivity::class.java) { putExtra("LineId", "2"); putExtra("LineName", "2号线") }
        assertEquals("2号线", line.findViewById<TextView>(R.id.road_name)!!.text.toString())
        val list = line.findViewById<ListView>(R.id.line_list)!!
        assertEquals(8, list.adapter.count)
        assertTrue(oldTexts(list.adapter.getView(0, null, list)).contains("火车北站"))
    }

    @Test
    fun stationShowsItsTrainsAndExitsAndOpensTheCorrectionAfterSignIn() {
        // Signs out first, so reporting an error has to go through the account screen.
        PublishService.doLogout(RuntimeEnvironment.getApplication())
        val station = startOld(StationActivity::class.java) { putExtra("StationName", "中心广场") }
        val trains = station.findViewById<TextView>(R.id.station_line_info)!!.text.toString()
        // Each direction's text shows its first and last train times.
        assertTrue(trains, trains.contains("往科技城方向  06:10/22:40") && trains.contains("往火车北站方向  06:24/22:54"))
        assertTrue(station.findViewById<TextView>(R.id.exit_info)!!.text.toString().contains("人民路、百货大楼\n公交"))
        // Lays out the buttons, so their heights can be checked.
        shadowOf(Looper.getMainLooper()).idle()
        val buttons = listOf(R.id.metro_map, R.id.stop_correct, R.id.go_hotel).map { station.findViewById<Button>(it)!! }
        assertTrue(buttons.all { it.text.isNotEmpty() && it.height > 0 })
        buttons[1].performClick() // 报错, not signed in: the account screen of the square's server, for its result
        // The start is queued together with its request code. The same intent is used below to
        // send the result back.
        val bind = shadowOf(station).nextStartedActivityForResult
        val login = Robolectric.buildActivity(OAuthActivity::class.java, bind.intent).setup().get()
        // Signs in on the screen that the station opened, not on a new one.
        signInToTheSquare(login)
        waitFor { login.isFinishing }
        // Passes the login result back by hand. The station then goes on to the correction screen.
        shadowOf(station).receiveResult(bind.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val intent = shadowOf(station).nextStartedActivity
        assertEquals(CorrectionActivity::class.java.name, intent.component!!.className)
        val url = intent.getStringExtra(CorrectionActivity.KEY_CORRECTION_URL)!!
        // The URL carries the action and the city code. A URL that does not end in "sid=null"
        // means a session value was added.
        assertTrue(url, url.contains("act=zhan_jiucuo&ecity=sample") && !url.endsWith("sid=null"))
    }

    @Test
    fun routesOnTheSampleRideDirectAndGoTheShorterWayRoundTheLoop() {
        // The database manager is a singleton built from the comm of a line screen. openDatabase
        // must return true for the sample.
        val db = cn.zaltador.metro.train.db.TrainDBManager.getInstance(startOld(LineInfoActivity::class.java).comm)
        assertTrue(db.openDatabase("sample"))
        // 江滩 (pm 1) to 东门 (pm 8) on the loop: one stop back over the wrap, not seven round
        val loop = db.queryTransferInfos("江滩", "东门")!!["FASTER"]!![0]
        assertEquals(1, loop.totalStation)
        assertEquals(0, loop.transferTimes)
        // a line's ends: six stops between, the fare of the fare table
        val direct = db.queryTransferInfos("西山", "科技城")!!["FASTER"]!![0]
        // From one end to the other, the route covers 7 stations with no transfer count checked. A
        // delta of 0 makes the fare match 4.0 exactly.
        assertEquals(7, direct.totalStation)
        assertEquals(4.0f, direct.gettPrice(), 0f)
    }

    @Test
    fun nearbyHotelsOpenTheHotelPageAtTheStation() {
        val hotels = startOld(NearbyHotelActivity::class.java) { putExtra("location", "114.3/30.58") }
        // single fails unless exactly one WebView is inside base_content.
        val web = oldAllViews(hotels.findViewById<FrameLayout>(R.id.base_content)!!).filterIsInstance<WebView>().single()
        waitFor { shadowOf(web).lastLoadedUrl != null }
        val url = shadowOf(web).lastLoadedUrl
        // the point as the code sends it: ggenc|base64(lon)|base64(lat)
        assertTrue(url, url.startsWith("http://touch.qunar.com/h5/hotel/hotellist") && url.contains("ggenc%7CMTE0LjM%3D%7CMzAuNTg%3D"))
    }

    @Test
    fun historyReopensALineLookedAt() {
        // Opening a line screen adds it to the history.
        startOld(LineInfoActivity::class.java) { putExtra("LineId", "2"); putExtra("LineName", "2号线") }
        val history = startOld(HistoryActivity::class.java)
        val list = history.findViewById<ListView>(R.id.activity_history)!!
        assertEquals(1, list.adapter.count)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        val intent = shadowOf(history).nextStartedActivity
        assertEquals(LineInfoActivity::class.java.name, intent.component!!.className)
        assertEquals("2", intent.getStringExtra("LineId"))
    }

    @Test
    fun historySelectDeleteRemovesTheChosenRow() {
        startOld(LineInfoActivity::class.java) { putExtra("LineId", "1"); putExtra("LineName", "1号线") }
        startOld(LineInfoActivity::class.java) { putExtra("LineId", "2"); putExtra("LineName", "2号线") }
        val history = startOld(HistoryActivity::class.java)
        shadowOf(history).clickMenuItem(1) // 选择删除
        val delete = history.findViewById<Button>(R.id.activity_history_ButtonSelectDelete)!!
        delete.performClick()
        // Deleting with no row chosen only shows a toast.
        assertEquals("请选择要删除的历史记录", latestToastText())
        shadowOf(Looper.getMainLooper()).idle()
        // After layout, the button is labelled and has a height, so it is shown.
        assertTrue(delete.text == "删除" && delete.height > 0)
        val list = history.findViewById<ListView>(R.id.activity_history)!!
        val row = list.getChildAt(0)
        // The first row is the line opened last, 2号线. After the row is chosen and deleted, only
        // 1号线 remains.
        list.performItemClick(row, 0, 0)
        assertTrue(row.findViewById<CheckBox>(R.id.checkBoxHistory)!!.isChecked)
        delete.performClick()
        assertEquals(listOf("1号线"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as History).busLine })
    }
}

/**
 * The extras lambda runs on an explicit intent for the class, so a screen can be started with any
 * extras.
 */
fun <T : Activity> startOld(cls: Class<T>, extras: Intent.() -> Unit = {}): T =
    Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).apply(extras)).setup().get()

/** Signs in to the account server of the square on the account screen with a new account; gives its user id. */
fun signInToTheSquare(screen: Activity = startOld(OAuthActivity::class.java) { putExtra("extra", "square_auth_api") }): String {
    // nanoTime makes each account new, so its entry in the server's account map never clashes with
    // one from an earlier call.
    val email = "old-${System.nanoTime()}@example.com"
    TestServer.server.accounts()[email] = ConcurrentHashMap(mapOf("password" to "secret1", "username" to "小王", "userid" to "77"))
    // Looks the id up by name at run time. !! fails at once if the layout has no view with that
    // name.
    fun <T : View> byName(name: String): T = screen.findViewById(screen.resources.getIdentifier(name, "id", screen.packageName))!!
    byName<EditText>("et_account").setText(email)
    byName<EditText>("et_pwd").setText("secret1")
    byName<View>("btn_login").performClick()
    // the account screen keeps the account's token and user id (an earlier account's may be there before)
    waitFor { PublishService.isBang(RuntimeEnvironment.getApplication()) && PublishService.getUserId(RuntimeEnvironment.getApplication()) == "77" }
    return PublishService.getUserId(RuntimeEnvironment.getApplication())
}
