package cn.zaltador.metro.main

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zaltador.metro.metroview.model.LineStations
import cn.zaltador.metro.metroview.model.Station
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Picking start and end in the station picker of the map screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StationPickerTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    private fun names(items: List<Any>) = items.filterIsInstance<Station>().map { it.cName }

    @Test
    fun thePickerFindsStationsByNameAndLineRecommendsRecentOnesAndStartAndEndSwap() {
        val main = SampleMap.open().get()
        val vm = main.selectStartOrEnViewVm
        val picker = main.mBinding.vgSelectStartOrEnd
        fun open(field: View) {
            SampleMap.idle(500) // the user's pause: the sheet settles from the last pick
            field.performClick()
            waitFor { main.selectStartAndEndBSB.state == BottomSheetBehavior.STATE_EXPANDED && vm.commendStationItems.isNotEmpty() }
        }

        open(main.mBinding.tvStart)
        // nothing used yet: the city's recommended stations
        assertEquals(listOf("西山", "枫林路", "西门", "文化宫", "中心广场"), names(vm.commendStationItems))
        val search = picker.findViewById<EditText>(R.id.etSearch)!!
        search.setText("中心")
        assertEquals(listOf("中心广场", "体育中心"), names(vm.searchStationItems))
        search.setText("daxue")
        assertEquals(listOf("大学城"), names(vm.searchStationItems))
        // initials are not searched (only names and full pinyin): the code's not-found row
        search.setText("dxc")
        assertEquals("示例市", vm.searchStationItems[1])
        search.setText("fenglin")
        picker.findViewById<RecyclerView>(R.id.rvSearch)!!.itemAt(1).performClick()
        assertEquals("枫林路", main.mBinding.tvStart.text.toString())

        // the end by line: 2号线 in the line list moves the station list to its stations
        open(main.mBinding.tvEnd)
        picker.findViewById<RecyclerView>(R.id.rvLine)!!.itemAt(vm.lineItems.indexOfFirst { it is LineStations && it.line.name == "2号线" }).performClick()
        val stations = picker.findViewById<RecyclerView>(R.id.rvStation)!!
        stations.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        stations.layout(0, 0, 1080, 600)
        val first = vm.stationItems[(stations.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()] as Station
        assertEquals("火车北站" to "2号线", first.cName to first.lineName)
        stations.itemAt(vm.stationItems.indexOfFirst { it is Station && it.cName == "大学城" && it.lineName == "2号线" }).performClick()
        assertEquals("大学城", main.mBinding.tvEnd.text.toString())
        waitFor { main.vm.plans.isNotEmpty() }

        // swap: the route is planned the other way
        main.mBinding.ivClosePlan.performClick()
        main.mBinding.ivExchange.performClick()
        assertEquals("大学城" to "枫林路", main.mBinding.tvStart.text.toString() to main.mBinding.tvEnd.text.toString())
        waitFor { main.vm.plans.firstOrNull()?.transferPartList?.first()?.startStation?.station?.cName == "大学城" }

        // the stations just used are recommended first; a recommended one is picked
        open(main.mBinding.tvPlanStart)
        waitFor { names(vm.commendStationItems).take(2) == listOf("枫林路", "大学城") }
        val recommended = picker.findViewById<RecyclerView>(R.id.rvCommendStation)!!
        // a horizontal list whose rows are as wide as the list: scrolled to the row first
        recommended.scrollToPosition(names(vm.commendStationItems).indexOf("西门"))
        recommended.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        recommended.layout(0, 0, 1080, 300)
        recommended.findViewHolderForAdapterPosition(names(vm.commendStationItems).indexOf("西门"))!!.itemView.performClick()
        assertEquals("西门", main.mBinding.tvPlanStart.text.toString())
    }
}
