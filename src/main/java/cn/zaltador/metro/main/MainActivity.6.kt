package cn.zaltador.metro.main

import android.view.View
import android.view.ViewGroup
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.databinding.ActivityMainBinding
import cn.zaltador.metro.main.ui.widget.StationInfoView
import cn.zaltador.metro.metroview.MetroMap
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.ui.widget.CustomBottomSheetBehavior
import com.blankj.utilcode.util.SizeUtils

class MainActivity : BaseActivity() {

    lateinit var mBinding: ActivityMainBinding
    lateinit var metroMap: MetroMap
    private lateinit var startAndEndBSB: CustomBottomSheetBehavior<View>

    companion object {
        private val METRO_MAP_BOTTOM_MARGIN = SizeUtils.dp2px(212f)
        private val FACILITY_BTN_BOTTOM_MARGIN = SizeUtils.dp2px(260f)
        private val TRANSFER_RECORD_HEIGHT = SizeUtils.dp2px(48f)    //最近换乘记录
        private val PEEK_HEIGHT = SizeUtils.dp2px(276f)
        private val PLAN_PEEK_HEIGHT = SizeUtils.dp2px(323f)
        private var AD_HEIGHT = SizeUtils.dp2px(100f)     //广告高度
    }

    fun resetMapMargin(hasRecords: Boolean) {
        var peekHeight = PEEK_HEIGHT
        if (!hasRecords) {
            peekHeight -= TRANSFER_RECORD_HEIGHT
        }

        // A hidden ad takes its height off the peek as well. With no records and no ad: 276 - 48 -
        // 100 = 128 dp.
        peekHeight -= if (mBinding.vgAd.visibility == View.VISIBLE) 0 else AD_HEIGHT

        startAndEndBSB.peekHeight = peekHeight

        var margin = (mBinding.vgMetroMap.layoutParams as ViewGroup.MarginLayoutParams)
        // The map's bottom margin shrinks by the same amounts as the peek height. With no records
        // and no ad: 212 - 48 - 100 = 64 dp.
        margin.bottomMargin = METRO_MAP_BOTTOM_MARGIN - if (hasRecords) {
            0
        } else {
            TRANSFER_RECORD_HEIGHT
        }

        margin.bottomMargin -= if (mBinding.vgAd.visibility == View.VISIBLE) {
            0
        } else
            AD_HEIGHT

        // Assigning the params back makes the view lay itself out again with the new margin.
        mBinding.vgMetroMap.layoutParams = margin


        margin = mBinding.ivFacilityPattern.layoutParams as ViewGroup.MarginLayoutParams
        // The facility button shifts the same way. With no records and no ad: 260 - 48 - 100 = 112
        // dp.
        margin.bottomMargin = FACILITY_BTN_BOTTOM_MARGIN - if (hasRecords) {
            0
        } else {
            TRANSFER_RECORD_HEIGHT
        }

        margin.bottomMargin -= if (mBinding.vgAd.visibility == View.VISIBLE) {
            0
        } else {
            AD_HEIGHT
        }

        mBinding.ivFacilityPattern.layoutParams = margin
    }

    /**
     * 重置线路选择图时地铁图位置
     */
    fun resetPlanMapMargin() {
        val margin = (mBinding.vgMetroMap.layoutParams as ViewGroup.MarginLayoutParams)
        // Fixed 323 dp, with no record or ad adjustment.
        margin.bottomMargin = PLAN_PEEK_HEIGHT
        mBinding.vgMetroMap.layoutParams = margin
    }

    /**
     * 打开或关闭设施状态模式
     */
    private fun facilityPattern(open: Boolean = true) {
        if (open) {
            val margin = (mBinding.vgMetroMap.layoutParams as ViewGroup.MarginLayoutParams)
            margin.bottomMargin = 0
            mBinding.vgMetroMap.layoutParams = margin
            mBinding.vgBottomSheetBehavior.visibility = View.GONE
            mBinding.vgFacilityStatus.visibility = View.VISIBLE
            mBinding.vgWidget.visibility = View.GONE
        } else {
            metroMap.removeFacilityStatus()
            mBinding.vgWidget.visibility = View.VISIBLE
            mBinding.vgBottomSheetBehavior.visibility = View.VISIBLE
            mBinding.vgFacilityStatus.visibility = View.GONE
            // Runs after the bottom sheet is visible again, because opening facility mode set the
            // map margin to 0.
            resetMapMargin(mBinding.vgTransferRecord.visibility == View.VISIBLE)
        }
    }

    private var stationInfoView: StationInfoView? = null
    fun showStationInfo(station: Station) {
        stationInfoView?.hide()
        metroMap.metroMapView?.moveStationToCenter(station)

        // The station point is read only after 300 ms, so it reflects the map after centering.
        metroMap.metroMapView?.postDelayed({
            stationInfoView?.apply {
                setStation(station, metroMap.metroMapView!!.calStationRawPoint(station))
            }
            stationInfoView?.show()
        }, 300)
    }
}
