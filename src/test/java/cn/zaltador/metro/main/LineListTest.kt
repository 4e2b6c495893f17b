package cn.zaltador.metro.main

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.zaltador.metro.main.ui.activity.StationDetailsActivity
import cn.zaltador.metro.main.ui.dialog.LineOperatingDialog
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.Station
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The lines and stations list of the map screen's bottom sheet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LineListTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    @Test
    fun theListShowsEachLineWithItsTrainTimesAndAStationOpensItsDetails() {
        val main = SampleMap.open().get()
        val vm = main.lineAndStationViewVm
        val list = main.mBinding.vgLineAndStation.findViewById<RecyclerView>(R.id.rvStation)!!
        val line2 = vm.stationItems.indexOfFirst { it is Line && it.name == "2号线" }
        assertEquals(listOf("火车北站", "北门", "解放路", "中心广场", "南湖", "南门", "大学城", "南郊"),
            vm.stationItems.drop(line2 + 1).takeWhile { it is Station }.map { (it as Station).cName })

        list.itemAt(line2).findViewById<View>(R.id.tvOperatingInfo)!!.performClick()
        lateinit var dialog: LineOperatingDialog
        waitFor { main.supportFragmentManager.fragments.filterIsInstance<LineOperatingDialog>().firstOrNull()?.also { dialog = it }?.view != null }
        val rows = dialog.requireView().findViewById<ViewGroup>(R.id.vgLineOperating)!!
        // one row per direction: the first station and its first and last train
        assertEquals(listOf(listOf("火车北站", "06:10", "22:40"), listOf("南郊", "06:15", "22:45")),
            (0 until rows.childCount).map { i -> listOf(R.id.tvStationName, R.id.tvStartingTime, R.id.tvEndingTime).map { id -> rows.getChildAt(i).findViewById<android.widget.TextView>(id)!!.text.toString() } })
        dialog.requireView().findViewById<View>(R.id.tvCancel)!!.performClick()

        list.itemAt(vm.stationItems.indexOfFirst { it is Station && it.cName == "南湖" }).performClick()
        val details = generateSequence { shadowOf(main).nextStartedActivity }.last()
        assertEquals(StationDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("南湖", (details.getSerializableExtra("intentExtraInfo") as Station).cName)
    }
}
