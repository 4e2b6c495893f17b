/*
 * Files each kind of error report from the UI and reads back what TestServer stored. One test goes
 * from a station's details to the facility, exit and elevator reports. The other opens a transfer
 * plan between two stations and reports its fare and its transfer walk. The helpers return the map
 * once its stations are loaded, wait for a dialog fragment's view, open the activity a screen just
 * started after checking its class, and fetch the last stored report with a given act. The
 * Thread.sleep calls wait out the 500 ms repeat guard on the buttons.
 */
package cn.zaltador.metro.main

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import cn.zaltador.metro.main.ui.activity.CorrectTransferPositionAndTimeActivity
import cn.zaltador.metro.main.ui.activity.ExitCorrectionActivity
import cn.zaltador.metro.main.ui.activity.FacilityCorrectionActivity
import cn.zaltador.metro.main.ui.activity.StationDetailsActivity
import cn.zaltador.metro.main.ui.fragment.TransferPlanFragment
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** Error reports: each is posted to the server and stored there; an empty required field gets the code's message. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CorrectionTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    private fun mainWithCity(): ActivityController<MainActivity> {
        // The controller is returned rather than the activity, so the fare test can send new
        // intents through newIntent.
        val controller = Robolectric.buildActivity(MainActivity::class.java, downloadSampleCity()).setup().visible()
        waitFor { controller.get().metroMap.metroMapView.stationList?.isNotEmpty() == true }
        return controller
    }

    /** The dialog of that type once its view is there. */
    private inline fun <reified T : DialogFragment> FragmentActivity.dialog(): T {
        waitFor { supportFragmentManager.fragments.any { it is T && it.view != null } }
        // last() takes the newest dialog of the type if earlier ones are still in the manager.
        return supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /**
     * last throws NoSuchElementException if no report with that act was stored.
     */
    private fun lastCorrection(act: String) = TestServer.server.corrections().last { it["act"] == act }

    private fun <T : android.app.Activity> started(from: android.app.Activity, type: Class<T>): T {
        // The intent is consumed, and the test fails if it opens a different class than the one
        // given.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun facilityExitAndElevatorReportsFromTheStationDetailsArePosted() {
        val main = mainWithCity().get()
        val station = main.metroMap.metroMapView.stationList!!.first { it.cName == "火车北站" }
        StationDetailsActivity.start(main, station)
        val details = started(main, StationDetailsActivity::class.java)
        // The wait is for the facility list and for exactly two exit rows, which the report
        // positions and the child index below rely on.
        waitFor(15_000) { details.vm.facilityList.isNotEmpty() && details.mBinding.vgExitContainer.childCount == 2 }

        // facility: change a facility's place
        fun report(position: Int) {
            Thread.sleep(600) // the button takes one tap each 500 ms
            details.mBinding.tvMistakeReport.performClick()
            val list = details.dialog<cn.zaltador.metro.main.ui.dialog.CommonListDialog>()
            // Position 0 of the report list opens the facility report and position 1 the exit
            // report, as the started() checks confirm.
            list.requireView().findViewById<RecyclerView>(R.id.rv)!!.itemAt(position).performClick()
        }
        report(0)
        val facility = started(details, FacilityCorrectionActivity::class.java)
        // Only the first address field is changed.
        views(facility.mBinding.vgContainer).filter { it.id == R.id.etAddress }.first().let { (it as EditText).setText("站厅层B口") }
        // a failed upload (the server does not know the city) keeps every row for the retry
        val rows = facility.vm.mFacilityList.size
        // An unknown city makes the upload fail.
        MetroMapPrefs.saveECity("nowhere")
        facility.mBinding.tvCommit.performClick()
        // The poll waits until the view model has no running child coroutine, meaning the failed
        // upload has ended.
        waitFor { facility.vm.viewModelScope.coroutineContext.job.children.none() }
        // The real city is restored before the retry.
        MetroMapPrefs.saveECity("sample")
        assertEquals(rows, facility.vm.mFacilityList.size)
        Thread.sleep(600)
        facility.mBinding.tvCommit.performClick()
        // The success toast is read right after the click, with no wait.
        assertEquals("提交成功,我们将在15个工作日内进行审核", latestToastText())
        val posted = lastCorrection("zhan_jiucuo_facility_manage")
        assertEquals("火车北站", posted["zhan"])
        assertTrue(posted["jc_data"]!!.contains("站厅层B口"))

        // exits: a new exit, without its name it cannot be sent
        report(1)
        val exits = started(details, ExitCorrectionActivity::class.java)
        exits.mBinding.tvAdd.performClick()
        // canCommit stays false while the added exit has no name.
        assertTrue(!exits.vm.canCommit.get())
        // Child 1 of the container is the exit row just added.
        exits.mBinding.vgContainer.getChildAt(1).findViewById<EditText>(R.id.etName)!!.setText("C口")
        // the server is the whole run's: count this test's reports from here
        fun exitReports() = TestServer.server.corrections().count { it["act"] == "zhan_jiucuo_manage" }
        val before = exitReports()
        exits.mBinding.tvCommit.performClick()
        // The poll waits for one more stored exit report than before, since earlier reports stay
        // on the server.
        waitFor { exitReports() == before + 1 }
        // a new exit without a landmark
        assertTrue(lastCorrection("zhan_jiucuo_manage")["exits"]!!.contains("C口=>-rank-"))

        // elevators of an exit that has none
        val exitB = details.mBinding.vgExitContainer.getChildAt(1)
        exitB.findViewById<View>(R.id.tvElevatorSupplement)!!.performClick()
        val elevator = details.dialog<cn.zaltador.metro.main.ui.dialog.ElevatorSupplementDialog>()
        // Item 2 of the elevator list is picked, and the stored exits value then holds it together
        // with exit B and its landmark.
        elevator.requireView().findViewById<RecyclerView>(R.id.rv)!!.itemAt(2).performClick()
        elevator.requireView().findViewById<View>(R.id.tvCommit)!!.performClick()
        // before + 2 counts the new-exit report and this elevator report, which are both filed
        // under the same act.
        waitFor { exitReports() == before + 2 }
        assertEquals("B口=>出租车候客区-rank-=>3-elevator-1-wdy-", lastCorrection("zhan_jiucuo_manage")["exits"])
    }

    @Test
    fun fareAndTransferReportsFromAPlanArePostedAndAnEmptyFieldGetsTheCodesMessage() {
        val controller = mainWithCity()
        val main = controller.get()
        // The type 1 intent sets the plan's start and the type 2 intent sets its end, as the
        // posted q and q1 confirm.
        for ((type, name) in listOf(1 to "枫林路", 2 to "大学城")) {
            val station = main.metroMap.metroMapView.stationList!!.first { it.cName == name }
            controller.newIntent(Intent(main, MainActivity::class.java).putExtra("intentExtraType", type).putExtra("intentExtraInfo", station))
        }
        // The first page is the plan fragment, and the wait is until that fragment's view has been
        // created.
        waitFor(20_000) { main.vm.pages.firstOrNull()?.view != null }
        val plan = (main.vm.pages[0] as TransferPlanFragment).requireView()

        // fare
        plan.findViewById<View>(R.id.vgCorrect)!!.performClick()
        val ticket = main.dialog<cn.zaltador.metro.main.ui.dialog.CorrectTicketDialog>().requireView()
        val price = ticket.findViewById<EditText>(R.id.etTicketPrice)!!
        // the plan's fare, whole
        assertEquals("3.0", price.text.toString())
        price.setText("")
        ticket.findViewById<View>(R.id.tvCommit)!!.performClick()
        // An empty price gets the range message, which asks for a fare from 2 to 50 yuan.
        assertEquals("票价最低不能少于2元最高不能超过50元", latestToastText())
        price.setText("4.5")
        Thread.sleep(600) // the button takes one click per 500 ms
        ticket.findViewById<View>(R.id.tvCommit)!!.performClick()
        // The post is asynchronous, so the test polls for a fare report holding 4.5.
        waitFor { TestServer.server.corrections().any { it["act"] == "p_jiucuo_manage" && it["p"] == "4.5" } }
        assertEquals(listOf("枫林路", "大学城"), lastCorrection("p_jiucuo_manage").let { listOf(it["q"], it["q1"]) })

        // transfer position and time
        views(plan).first { it.id == R.id.tvWalkTime && (it as TextView).text.startsWith("站内换乘") }.performClick()
        val transfer = started(main, CorrectTransferPositionAndTimeActivity::class.java)
        // the line the transfer goes to
        assertEquals("2号线", transfer.findViewById<TextView>(R.id.tvEndLine)!!.text.toString())
        val time = transfer.findViewById<EditText>(R.id.etTransferWalkTime)!!
        assertEquals("3", time.text.toString())
        time.setText("")
        transfer.findViewById<View>(R.id.tvCommit)!!.performClick()
        assertEquals("请输站内换乘时间", latestToastText())
        time.setText("5")
        // Tapping frontLayout picks a position, and the posted remark then contains front.
        transfer.findViewById<View>(R.id.frontLayout)!!.performClick()
        Thread.sleep(600)
        transfer.findViewById<View>(R.id.tvCommit)!!.performClick()
        // The screen finishing marks the post as done before the server's record is read.
        waitFor { transfer.isFinishing }
        val posted = lastCorrection("huancheng_jiucuo_manage")
        assertEquals(listOf("中心广场", "5"), listOf(posted["station"], posted["time"]))
        assertTrue(posted["remark"]!!.contains("front"))
    }
}
