/*
 * Robolectric tests that follow a station from the map screen's popup into its details screen and
 * on to the map's start field, the collection list and the share sheet. Before each test, the
 * library statics are pointed at this test's application and the shared server is started.
 * mainWithCity opens the sample city through SampleMap and waits until the map can keep a popup
 * open. openDetails then shows a station's popup, taps its name and builds StationDetailsActivity
 * from the intent that the tap recorded. Each test waits with waitFor for anything the app loads
 * in the background.
 */
package cn.zaltador.metro.main

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.zaltador.metro.main.model.FacilityInfo
import cn.zaltador.metro.main.ui.activity.StationCollectionActivity
import cn.zaltador.metro.main.ui.activity.StationDetailsActivity
import cn.zaltador.metro.main.ui.dialog.CommonShareDialog
import cn.zaltador.metro.main.ui.dialog.StationCollectGuideDialog
import cn.zaltador.metro.metroview.model.Station
import com.baidu.mapapi.map.Polyline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** Station details: opened from the map's station popup, collected, listed, shared, set as start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StationDetailsTest {
    @Before
    fun server() {
        // This must run first, so that blankj's Utils, its preference cache and the ViewModel
        // factory do not hold on to an earlier test's application.
        useThisTestsApplication()
        // Reading the lazy property starts the one server for the whole run and sets
        // "metro.server" before the app makes any request; later tests reuse that server.
        TestServer.server
    }

    private fun mainWithCity(): ActivityController<MainActivity> = SampleMap.open().also {
        // the message check has answered: its unread marker lays the screen out again, which closes an open popup
        waitFor { it.get().mBinding.ivMsgPrompt.isVisible }
        SampleMap.idle(500)
    }

    /** Taps the station on the map's popup and opens the details screen the popup starts. */
    private fun openDetails(main: MainActivity, name: String): StationDetailsActivity {
        // This fails if the map has no station list yet, or if no station has this name.
        val station = main.metroMap.metroMapView.stationList!!.first { it.cName == name }
        main.showStationInfo(station)
        val popup = main.stationInfoView!!
        // The popup's name must match before the tap, so that the tap opens this station and not
        // one shown before.
        waitFor { popup.isShowing() && popup.findViewById<TextView>(R.id.tvStationName)!!.text.toString() == name }
        popup.findViewById<View>(R.id.nameLayout)!!.performClick()
        // Robolectric only records started activities, so the test takes the recorded intent and
        // builds the screen itself.
        val intent = shadowOf(main).nextStartedActivity
        // visible() attaches the window, so views lay out and clicks reach their listeners.
        return Robolectric.buildActivity(StationDetailsActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun detailsShowExitsFacilitiesNoticesAndTimesAndSetTheStartOnTheMap() {
        val controller = mainWithCity()
        val main = controller.get()
        val details = openDetails(main, "中心广场")
        val vm = details.vm
        // The exits and facilities arrive in the background, so both are awaited together before
        // any assertion.
        waitFor(15_000) { details.mBinding.vgExitContainer.childCount == 4 && vm.facilityItems.isNotEmpty() }

        assertEquals(listOf("A口", "B口", "C口", "D口"), vm.exitInfoList.map { it.exitName })
        assertEquals(listOf("卫生间", "母婴室", "无障碍电梯", "自助售票机"),
            vm.facilityItems.filterIsInstance<FacilityInfo>().map { it.facility })
        assertTrue(vm.ofPlanUrl.get()!!.endsWith("/img/station/sample/5.png"))
        assertEquals(listOf("B口因市政施工临时封闭，请从A口、C口进出站"), vm.notificationItems.map { it.toString() })
        // first/last train per line
        val lines = details.mBinding.vgOperatingInfoContainer
        assertEquals(2, lines.childCount)
        // This collects, depth first, the text of every view in the first line's block that has
        // the id, in view order.
        fun texts(id: Int) = views(lines.getChildAt(0)).filter { it.id == id }.map { (it as TextView).text.toString() }
        assertEquals(listOf("1号线"), texts(R.id.tvLineName))
        // The first line's block has two rows, so each field gives two texts.
        assertEquals(listOf("06:10", "06:13"), texts(R.id.tvStartTime))
        assertEquals(listOf("22:40", "22:43"), texts(R.id.tvEndTime))
        assertEquals(listOf("科技城", "西山"), texts(R.id.tvEndStationName))
        // an exit shown on the map: its button's tag holds that its marker is on
        val locate = details.mBinding.vgExitContainer.getChildAt(0).findViewById<View>(R.id.sdv)!!
        locate.performClick()
        // The tag turns true only once the click has been handled, so the test waits for it rather
        // than checking at once.
        waitFor { locate.tag == true }

        details.mBinding.tvSetStart.performClick()
        val back = shadowOf(details).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        // Setting the start both starts MainActivity and finishes the details screen.
        assertTrue(details.isFinishing)
        // Robolectric does not deliver the recorded intent to the running map screen, so newIntent
        // hands it to the same instance, which then shows the new start.
        controller.newIntent(back)
        assertEquals("中心广场", main.vm.startStation?.cName)
        assertEquals("中心广场", main.mBinding.tvStart.text.toString())
    }

    @Test
    fun aCollectedStationIsListedOpensItsDetailsAndItsLinkIsShared() {
        val main = mainWithCity().get()
        val details = openDetails(main, "火车北站")
        details.mBinding.tvCollect.performClick()
        waitFor { details.vm.collectStatus.get() }
        // The guide dialog is a fragment, so the test waits for the fragment manager to hold it.
        waitFor { details.supportFragmentManager.fragments.any { it is StationCollectGuideDialog } }

        val collection = Robolectric.buildActivity(StationCollectionActivity::class.java).setup().get()
        val rv = views(collection.window.decorView).filterIsInstance<RecyclerView>().single()
        // Only this test's collected station is expected, because each test runs with an
        // application and preference files of its own.
        waitFor { rv.adapter?.itemCount == 1 }
        rv.itemAt(0).performClick()
        val opened = shadowOf(collection).nextStartedActivity
        assertEquals("火车北站", (opened.getSerializableExtra("intentExtraInfo") as Station).cName)

        details.mBinding.tvShare.performClick()
        // The share dialog's fragment is added asynchronously, so the test waits until its view
        // exists; requireView would throw before then.
        waitFor { details.supportFragmentManager.fragments.any { it is CommonShareDialog && it.view != null } }
        details.supportFragmentManager.fragments.filterIsInstance<CommonShareDialog>().single()
            .requireView().findViewById<View>(R.id.vgWx)!!.performClick()
        assertEquals("已复制分享链接，快去粘贴吧~", latestToastText())
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://m.metro.example/sample_s_0009", clipboard.primaryClip!!.getItemAt(0).text.toString())

        Thread.sleep(600) // the button takes one tap each 500 ms
        details.mBinding.tvCollect.performClick()
        // A second tap on the collect button removes the station again, which turns collectStatus
        // back to false.
        waitFor { !details.vm.collectStatus.get() }
    }
}
