package cn.zaltador.metro.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.databinding.ActivityMainBinding
import cn.zaltador.metro.main.model.City
import cn.zaltador.metro.main.ui.activity.MessageVm
import cn.zaltador.metro.main.ui.activity.StationDetailsActivity
import cn.zaltador.metro.main.ui.widget.StationInfoView
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.ui.widget.CustomBottomSheetBehavior
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils

class MainActivity : BaseActivity() {
    companion object {
        fun start(context: Context, bundle: Bundle? = null) {
            val intent = Intent(context, MainActivity::class.java)
            // With a null bundle the activity starts with no extras.
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
        }

        //地铁图view的底部margin
        val METRO_MAP_BOTTOM_MARGIN = SizeUtils.dp2px(212f)

        //设施按钮的底部margin
        val FACILITY_BTN_BOTTOM_MARGIN = SizeUtils.dp2px(260f)

        //换乘记录的高度
        val TRANSFER_RECORD_HEIGHT = SizeUtils.dp2px(48f)

        //起点终点输入框bottomSheet收起状态的PeekHeight
        val PEEK_HEIGHT = SizeUtils.dp2px(276f)

        //计划bottomSheet收起状态的PeekHeight
        val PLAN_PEEK_HEIGHT = SizeUtils.dp2px(323f)

         //广告布局高度
        var AD_HEIGHT = SizeUtils.dp2px(100f)

    }

    lateinit var mBinding: ActivityMainBinding
    lateinit var vm: MainVm
    lateinit var messageVm: MessageVm

    //起点或终点的ui
    lateinit var selectStartAndEndBSB: CustomBottomSheetBehavior<View>
    private lateinit var startAndEndBSB: CustomBottomSheetBehavior<View>


    private var stationInfoView: StationInfoView? = null

    /***
     * 根据起点和终点搜索线路
     */
    private fun searchPlan(start: Station?, end: Station?) {
        stationInfoView?.hide()
        // The info view is hidden even when the search is skipped because a station is missing.
        if (start == null || end == null) {
            return
        }
        // A zero start time skips this; a start time already in the past is moved to now before
        // searching.
        if (vm.mStartTime != 0L) {
            if (vm.mStartTime < System.currentTimeMillis()) {
                // Update to now.
                changeStartTimeUI(System.currentTimeMillis())
            }
        }
        mBinding.vgInputStartAndEnd.visibility = View.INVISIBLE
        mBinding.pbSearchPlan.visibility = View.VISIBLE
        mBinding.vgTransfer.visibility = View.VISIBLE
        mBinding.vgTransferFacilityBtn.visibility = View.VISIBLE
        mBinding.tvPlanStart.text = mBinding.tvStart.text
        mBinding.tvPlanEnd.text = mBinding.tvEnd.text
        mBinding.vgWidget.visibility = View.GONE
        vm.searchPlan(start, end)
    }

    //检查数据库更新
    internal fun checkDBUpdate(dbVer: String) {
        val city = City(MetroMapPrefs.cCity, MetroMapPrefs.eCity, MetroMapPrefs.iconUrl, true, 0L, 0, 1, 0, null, dbVer)
        getMCityListVm().getCityDBUpdate(city, dbVer)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.extras?.let { bundle ->
            when (bundle.getInt("intentExtraType", -1)) {
                1 -> {
                    stationInfoView?.hide()
                    // Payloads that are not a Station are ignored.
                    bundle.getSerializable("intentExtraInfo")?.let {
                        if (it is Station) {
                            setStart(it)
                        }
                    }
                }
                2 -> {
                    stationInfoView?.hide()
                    bundle.getSerializable("intentExtraInfo")?.let {
                        if (it is Station) {
                            setEnd(it)
                        }
                    }
                }
                3 -> {
                    // 5: hidden, 4: collapsed
                    if (selectStartAndEndBSB.state != 5) {
                        selectStartAndEndBSB.isHideable = true
                        selectStartAndEndBSB.state = 5
                    }
                    startAndEndBSB.state = 4
                }
                4 -> {
                    // onNewIntent does not replace the intent returned by getIntent, so the new
                    // extras are merged into it before initData runs.
                    this.intent.putExtras(bundle)
                    initData()
                }
                5 -> {
                    openIntendedStation(bundle)
                }
            }
        }
    }

    /**
     * 每次回到前台的时候刷新信息列表
     */
    override fun onResume() {
        super.onResume()
        messageVm.messageStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        getMDownloadAppVm().cancelDownload()
        // Both banner close flags go back to 0 whenever this activity is destroyed.
        SPUtils.getInstance().put("ad_app_more_banner_close_flag", 0)
        SPUtils.getInstance().put("ad_transfer_result_banner_close_flag", 0)
    }

    /***
     * 打开指定的地铁站点信息
     * @param data 传入的信息
     * @return 是否成功打开指定站点信息
     */
    internal fun openIntendedStation(data: Bundle?): Boolean {
        // A null bundle or missing keys become empty strings, so the method returns false.
        val intendedStationName: String = data?.getString("intendedStationName", "") ?: ""
        val intendedCityName: String = data?.getString("intendedCityName", "") ?: ""
        // Opens details only when a name was given and the requested city matches the current
        // city. Otherwise, or when no station has that name, it returns false.
        return if (intendedStationName.isNotEmpty() && intendedCityName == MetroMapPrefs.cCity) {
            vm.allStationList.firstOrNull { it.cName == intendedStationName }?.let {
                StationDetailsActivity.start(this, it)
                true
            } ?: false
        } else {
            false
        }
    }
}
