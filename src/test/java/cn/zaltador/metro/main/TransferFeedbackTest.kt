/*
 * Opens the main screen on the downloaded sample city and sets 枫林路 and 大学城 as the two ends through
 * two new intents, which gives two plan pages. Marking the first plan not helpful opens a dialog
 * of reasons. Committing one reason posts feedback for two place ids and stores the plan in the
 * feedback history database. On the second page, the same dialog saves a do-not-remind flag to a
 * file. The first plan also shows a station's notice, and tapping a line name opens that line's
 * notice in a dialog.
 */
package cn.zaltador.metro.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.zaltador.metro.main.common.SaveObjectUtils
import cn.zaltador.metro.main.db.MetroRecordDB
import cn.zaltador.metro.main.ui.dialog.LineRemarkDialog
import cn.zaltador.metro.main.ui.dialog.TransferFeedbackDialog
import cn.zaltador.metro.main.ui.fragment.TransferPlanFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** On a plan: "was this helpful" with its follow-up questions, and the line and station notices. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TransferFeedbackTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    private fun TransferPlanFragment.feedbackDialog(): View {
        // The feedback dialog is a child fragment of the plan page, so it is looked for there once
        // its view exists.
        waitFor { childFragmentManager.fragments.any { it is TransferFeedbackDialog && it.view != null } }
        val dialog = childFragmentManager.fragments.filterIsInstance<TransferFeedbackDialog>().single().requireView()
        // The test waits for the dialog's list to hold its three rows before any row is clicked.
        waitFor { dialog.findViewById<RecyclerView>(R.id.rv)!!.adapter?.itemCount == 3 }
        return dialog
    }

    @Test
    fun notHelpfulAsksWhyAndIsRecordedAndTheNoticesOpen() {
        // visible() attaches the activity's window so its views lay out; the intent is the one the
        // city list started after the download.
        val controller = Robolectric.buildActivity(MainActivity::class.java, downloadSampleCity()).setup().visible()
        val main = controller.get()
        waitFor { main.metroMap.metroMapView.stationList?.isNotEmpty() == true }
        for ((type, name) in listOf(1 to "枫林路", 2 to "大学城")) {
            val station = main.metroMap.metroMapView.stationList!!.first { it.cName == name }
            // Each intent reaches the running activity through newIntent: type 1 carries 枫林路 and
            // type 2 carries 大学城, which the history query below looks up as start and end.
            controller.newIntent(Intent(main, MainActivity::class.java).putExtra("intentExtraType", type).putExtra("intentExtraInfo", station))
        }
        // Two plan pages are expected, each with its view already created.
        waitFor(20_000) { main.vm.pages.size == 2 && main.vm.pages.all { it.view != null } }
        val (first, second) = main.vm.pages.map { it as TransferPlanFragment }
        waitFor { first.requireView().findViewById<View>(R.id.vgFeedback)!!.visibility == View.VISIBLE }

        // not helpful: why? one reason, sent, and the plan is remembered
        first.requireView().findViewById<View>(R.id.ivUnhelpful)!!.performClick()
        val dialog = first.feedbackDialog()
        // The second row of reasons is the one chosen.
        dialog.findViewById<RecyclerView>(R.id.rv)!!.itemAt(1).performClick()
        dialog.findViewById<View>(R.id.btnCommit)!!.performClick()
        assertEquals("反馈成功，感谢你的意见", latestToastText())
        val posts = TestServer.server.feedbacks().takeLast(2)
        // The last two posts are taken, since the single commit sends one post for each of place
        // ids 25 and 27.
        assertEquals(listOf("25", "27"), posts.map { it["place_id"] })
        assertEquals(listOf("[{\"option_id\":252}]", "[{\"option_id\":272}]"), posts.map { it["option"] })
        val history = runBlocking {
            // The plan is looked up by city, start, end and its lines joined with a trailing dash
            // after each.
            MetroRecordDB.getInstance(main).transferFeedbackHistoryDao().getAll("sample", "枫林路", "大学城", "1号线-2号线-")
        }
        assertEquals(1, history.size)

        // the other plan: "don't remind me again"
        waitFor { second.requireView().findViewById<View>(R.id.vgFeedback)!!.visibility == View.VISIBLE }
        second.requireView().findViewById<View>(R.id.ivUnhelpful)!!.performClick()
        second.feedbackDialog().findViewById<View>(R.id.btnNoLongerRemind)!!.performClick()
        // The flag is read back from the file named TransferFeedbackDialogNoLongerRemind and must
        // hold the string 1.
        assertEquals("1", SaveObjectUtils.getObjectFromFile(main, "TransferFeedbackDialogNoLongerRemind"))

        // notices: the station's under its name, the line's behind its chip
        val plan = first.requireView()
        assertEquals(true, views(plan).any { it is TextView && it.text.toString() == "周末22:00后仅开放A口" })
        // A line name's text includes its direction, and clicking it opens the line's notice.
        views(plan).first { it.id == R.id.tvLineName && (it as TextView).text.toString() == "1号线 | 科技城方向" }.performClick()
        waitFor { main.supportFragmentManager.fragments.any { it is LineRemarkDialog && it.view != null } }
        val remark = main.supportFragmentManager.fragments.filterIsInstance<LineRemarkDialog>().single().requireView()
        assertEquals("每周五、周六末班车延后30分钟", remark.findViewById<TextView>(R.id.tvContent)!!.text.toString())
    }
}
