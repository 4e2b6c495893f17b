package cn.zaltador.metro.main

import android.view.View
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.ActivityMainBinding
import cn.zaltador.metro.main.model.SearchRouteHistory
import cn.zaltador.metro.metroview.MetroMap
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.ui.widget.CustomBottomSheetBehavior
import com.blankj.utilcode.util.SPUtils

class MainActivity : BaseActivity() {

    lateinit var mBinding: ActivityMainBinding
    lateinit var vm: MainVm
    lateinit var metroMap: MetroMap

    private lateinit var startAndEndBSB: CustomBottomSheetBehavior<View>


    private fun exchangeStartEnd() {
        onTalkingDataEvent("clickv033")
        val start = vm.startStation
        val end = vm.endStation
        vm.startStation = null
        vm.endStation = null
        // Both vm fields are cleared before this check, so with neither station chosen the swap
        // stops here and no search runs.
        if (start == null && end == null) {
            return
        }

        // The map and labels are reset first so a side with no station keeps its placeholder after
        // the swap. For example, with only a start chosen, the result has only an end.
        metroMap.metroMapView?.startStation = null
        metroMap.metroMapView?.endStation = null
        mBinding.tvStart.text = "选个起点"
        mBinding.tvEnd.text = "选个终点"

        metroMap.metroMapView?.startStation = end
        metroMap.metroMapView?.endStation = start
        if (end != null) {
            mBinding.tvStart.text = end.cName
            vm.startStation = end
        }
        if (start != null) {
            mBinding.tvEnd.text = start.cName
            vm.endStation = start
        }

        // This reads the stations back from the map view, so a side with no station is passed as
        // null.
        searchPlan(metroMap.metroMapView?.startStation, metroMap.metroMapView?.endStation)
    }

    internal fun searchHistoryPlan(searchRouteHistory: SearchRouteHistory) {
        val start = searchRouteHistory.startStation
        val end = searchRouteHistory.endStation

        metroMap.metroMapView?.startStation = null
        metroMap.metroMapView?.endStation = null
        mBinding.tvStart.text = "选个起点"
        mBinding.tvEnd.text = "选个终点"

        metroMap.metroMapView?.startStation = start
        metroMap.metroMapView?.endStation = end
        mBinding.tvStart.text = start.cName
        mBinding.tvEnd.text = end.cName

        searchPlan(metroMap.metroMapView?.startStation, metroMap.metroMapView?.endStation)
    }

    private fun setStart(station: Station) {
        // 4 = collapsed
        startAndEndBSB.setState(4)
        metroMap.metroMapView?.moveStationToCenter(station)
        if (mBinding.vgTransfer.visibility == View.VISIBLE) {
            closePlan()
        }
        // A different start station invalidates the chosen departure time
        if (vm.startStation != null && vm.startStation!!.cName != station.cName) {
            SPUtils.getInstance().remove("startTime")
            changeStartTimeUI(0)
        }
        // A station cannot be both start and end, so choosing the current end as the start drops
        // the end.
        if (station == vm.endStation) {
            vm.endStation = null
            mBinding.tvEnd.text = "选个终点"
            metroMap.metroMapView?.endStation = null
        }
        mBinding.tvStart.text = station.cName
        metroMap.metroMapView?.startStation = station
        vm.startStation = station
        // If the map view has no end while vm still has one, setEnd puts it back and runs the
        // search there.
        if (vm.endStation != null) {
            if (metroMap.metroMapView?.endStation == null) {
                setEnd(vm.endStation!!)
                return
            }
        }
        searchPlan(metroMap.metroMapView?.startStation, metroMap.metroMapView?.endStation)
    }

    private fun setEnd(station: Station) {
        // 4 = collapsed
        startAndEndBSB.setState(4)
        metroMap.metroMapView?.moveStationToCenter(station)

        if (mBinding.vgTransfer.visibility == View.VISIBLE) {
            closePlan()
        }
        if (station == vm.startStation) {
            vm.startStation = null
            mBinding.tvStart.text = "选个起点"
            metroMap.metroMapView?.startStation = null
        }
        mBinding.tvEnd.text = station.cName
        metroMap.metroMapView?.endStation = station
        vm.endStation = station
        if (vm.startStation != null) {
            if (metroMap.metroMapView?.startStation == null) {
                setStart(vm.startStation!!)
                return
            }
        }
        searchPlan(metroMap.metroMapView?.startStation, metroMap.metroMapView?.endStation)
    }

}
