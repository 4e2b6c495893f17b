package cn.zaltador.metro.main

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import cn.zaltador.metro.main.ui.activity.StationDetailsActivity
import cn.zaltador.metro.main.ui.dialog.LineOperatingDialog
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.ui.widget.CustomBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The lines and stations sheet of the map screen, as it is laid out on screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LineListTest {
    /**
     * Runs before each test. It switches to this test's application and evaluates
     * TestServer.server before any activity is built. The value is discarded, so only the access
     * matters.
     */
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    /** The views of this id under root that show on screen, top first. */
    private fun onScreen(root: View, id: Int) = views(root).filter { it.id == id && it.isShown && it.getGlobalVisibleRect(Rect()) }
        .sortedBy { IntArray(2).also(it::getLocationOnScreen)[1] }

    /**
     * Gives the texts of the on-screen views with this id, in the same top-first order as
     * onScreen. A matching view that is not a TextView makes the cast throw.
     */
    private fun texts(root: View, id: Int) = onScreen(root, id).map { (it as TextView).text.toString() }

    /** A finger's tap on the middle of the view, where the screen shows it. */
    private fun tap(activity: Activity, view: View) {
        // Uses the visible rectangle rather than the full bounds, so a row partly scrolled off is
        // hit in the part that shows.
        val r = Rect().also { view.getGlobalVisibleRect(it) }
        val t = SystemClock.uptimeMillis()
        // DOWN and UP share one down time, and UP comes 50 ms later, so the pair reads as a short
        // tap rather than a long press.
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0))
        // Gives the click's handlers 500 ms through SampleMap.idle before the caller checks the
        // result.
        SampleMap.idle(500)
    }

    /**
     * Drains nextStartedActivity until it returns null and keeps the last intent, so any earlier
     * starts are ignored. last() throws if nothing was started. The station is read from the
     * Serializable extra intentExtraInfo.
     */
    private fun openedStation(main: MainActivity): String {
        val details = generateSequence { shadowOf(main).nextStartedActivity }.last()
        assertEquals(StationDetailsActivity::class.java.name, details.component!!.className)
        return (details.getSerializableExtra("intentExtraInfo") as Station).cName!!
    }

    @Test
    fun theSheetShowsEachLineWithItsTrainTimesFindsStationsAndAStationOpensItsDetails() {
        val main = SampleMap.open().get()
        // the user pulls the sheet up
        CustomBottomSheetBehavior.from(main.mBinding.vgBottomSheetBehavior).state = BottomSheetBehavior.STATE_EXPANDED
        // Idles for one second after expanding, so positions are read once the sheet has settled.
        SampleMap.idle(1000)
        val sheet = main.mBinding.vgLineAndStation
        val stations = sheet.findViewById<View>(R.id.rvStation)!!
        // The topmost visible operating-info view in the station list is the one tapped to open
        // the dialog.
        tap(main, onScreen(stations, R.id.tvOperatingInfo).first())
        lateinit var dialog: LineOperatingDialog
        // The dialog shows up as a fragment. The condition captures it into dialog and only passes
        // once its view exists, so requireView below does not throw.
        waitFor { main.supportFragmentManager.fragments.filterIsInstance<LineOperatingDialog>().firstOrNull()?.also { dialog = it }?.view != null }
        val rows = dialog.requireView().findViewById<ViewGroup>(R.id.vgLineOperating)!!
        // one row per direction: the first station and its first and last train
        assertEquals(listOf(listOf("西山", "06:00", "22:30"), listOf("科技城", "06:05", "22:35")),
            (0 until rows.childCount).map { i -> listOf(R.id.tvStationName, R.id.tvStartingTime, R.id.tvEndingTime).map { id -> rows.getChildAt(i).findViewById<TextView>(id)!!.text.toString() } })
        // Cancel closes the dialog, so the next tap reaches the line list under it.
        dialog.requireView().findViewById<View>(R.id.tvCancel)!!.performClick()
        SampleMap.idle(500)

        tap(main, views(sheet.findViewById(R.id.rvLine)!!).first { it is TextView && it.text == "2号线" && it.isShown })
        // dropWhile and take limit the check to the eight stations starting at 火车北站, whatever rows
        // show around them.
        assertEquals(listOf("火车北站", "北门", "解放路", "中心广场", "南湖", "南门", "大学城", "南郊"),
            texts(stations, R.id.tvStationName).dropWhile { it != "火车北站" }.take(8))
        // a row with the lines it transfers to, however often it was bound before
        fun transfers(name: String) = views(onScreen(stations, R.id.tvStationName).first { (it as TextView).text == name }.parent as View)
            .filter { it.id == R.id.tvLineName }.map { (it as TextView).text.toString() }
        // Here 北门 has two badges that both read 3, and 中心广场 has one that reads 1.
        assertEquals(listOf(listOf("3", "3"), listOf("1")), listOf(transfers("北门"), transfers("中心广场")))

        // Tapping 南湖 starts StationDetailsActivity with that station as its extra.
        tap(main, onScreen(stations, R.id.tvStationName).first { (it as TextView).text == "南湖" })
        assertEquals("南湖", openedStation(main))

        // Typing one character makes the sheet show its matches in rvSearch.
        sheet.findViewById<EditText>(R.id.etSearch)!!.setText("南")
        SampleMap.idle(500)
        val results = sheet.findViewById<View>(R.id.rvSearch)!!
        // The results come in this order. Index 1 is therefore 南郊, which the next tap must open.
        assertEquals(listOf("南湖", "南郊", "南门"), texts(results, R.id.tvStationName))
        tap(main, onScreen(results, R.id.tvStationName)[1])
        assertEquals("南郊", openedStation(main))
    }
}
