package cn.zaltador.metro.main

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.AdUtil
import cn.zaltador.metro.main.common.SaveObjectUtils
import cn.zaltador.metro.main.common.ext.createViewModels
import cn.zaltador.metro.main.databinding.ActivityMainBinding
import cn.zaltador.metro.main.ui.activity.CityListVm
import cn.zaltador.metro.main.ui.activity.MessageVm
import cn.zaltador.metro.main.ui.widget.LineAndStationView
import cn.zaltador.metro.main.ui.widget.LineAndStationViewVm
import cn.zaltador.metro.main.ui.widget.SelectStartOrEndView
import cn.zaltador.metro.main.ui.widget.SelectStartOrEndViewVm
import cn.zaltador.metro.main.ui.widget.StationInfoView
import cn.zaltador.metro.metroview.MetroMap
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.ui.widget.CustomBottomSheetBehavior
import com.baidu.location.LocationClient
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * 主页
 */
class MainActivity : BaseActivity() {
    companion object {
        private val METRO_MAP_BOTTOM_MARGIN = SizeUtils.dp2px(212f)
        private val FACILITY_BTN_BOTTOM_MARGIN = SizeUtils.dp2px(260f)

        private val TRANSFER_RECORD_HEIGHT = SizeUtils.dp2px(48f)

        private val PEEK_HEIGHT = SizeUtils.dp2px(276f)//导航结果底部面板高度
        private val PLAN_PEEK_HEIGHT = SizeUtils.dp2px(323f)//规划结果底部面板高度

        private var AD_HEIGHT = SizeUtils.dp2px(100f)//广告的高度
    }

    internal lateinit var mBinding: ActivityMainBinding
    internal lateinit var vm: MainVm
    internal lateinit var messageVm: MessageVm
    internal lateinit var lineAndStationViewVm: LineAndStationViewVm//线路与站点选择视图Vm
    internal lateinit var selectStartOrEnViewVm: SelectStartOrEndViewVm//控制底部面板相关Vm
    internal lateinit var metroMap: MetroMap//地铁图

    private lateinit var startAndEndBSB: CustomBottomSheetBehavior<View>
    internal lateinit var selectStartAndEndBSB: CustomBottomSheetBehavior<View>//选择起点终点面板控制
    private lateinit var transferBSB: CustomBottomSheetBehavior<View>//换乘信息控制

    var stationInfoView: StationInfoView? = null//站点信息视图

    private lateinit var lineAndStationView: LineAndStationView//线路与站点选择视图

    private lateinit var selectStartOrEndView: SelectStartOrEndView//站点选择视图

    internal val mDownloadAppVm by createViewModels<DownloadAppVm>("downloadApp")

    /**
     * Created on first access, so the view model is only built once something uses it.
     */
    internal val mCityListVm by lazy { ViewModelProvider( this)[CityListVm::class.java] }

    //标题栏高度加状态栏高度
    private val titleTop = SizeUtils.dp2px(44f) + BarUtils.getStatusBarHeight()

    /**
     * The steps run in a fixed order: initView creates metroMap and the bottom sheet controllers,
     * which are lateinit, so setListener, observeData and initData must run after it or the first
     * access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //隐私
        LocationClient.setAgreePrivacy(true)

        //绑定视图
        mBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        vm = ViewModelProvider(this)[MainVm::class.java]
        messageVm = ViewModelProvider(this)[MessageVm::class.java]
        lineAndStationViewVm = ViewModelProvider(this)[LineAndStationViewVm::class.java]
        selectStartOrEnViewVm = ViewModelProvider(this)[SelectStartOrEndViewVm::class.java]
        // The binding is given the view model only after it is assigned, so binding expressions
        // never read an uninitialised property.
        mBinding.vm = vm

        checkData()

        initView()

        setListener()

        observeData()

        initData()

        vm.getAppUpdateInfo()//请求更新数据
    }

    /**
     * 检查数据
     */
    private fun checkData() {
        //检查城市列表数据
        if ((SaveObjectUtils.getObjectFromFile(this, "cityList") as List<*>?
                ?: ArrayList<Any>()).isEmpty()
        ) {
            // A missing file reads as null and counts as an empty list, so the city list is
            // fetched whenever nothing is cached.
            mCityListVm.getCityListData()
        }

        //初始化出来时清除失效城市数据
        vm.cleanOverdueData()

        //判断是否再次授权提醒
        if (SPUtils.getInstance().getBoolean("notificationsNotAskAgain", false).not())
            // The notification permission is requested only while the "notificationsNotAskAgain"
            // flag is unset or false.
            XXPermissions.with(this)
                .permission(Manifest.permission.POST_NOTIFICATIONS)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    }
                })
    }

    override fun initView() {
        //地铁图
        metroMap = MetroMap(this, mBinding.vgMetroMap)

        stationInfoView = StationInfoView(this, mBinding.vgMainContainer)

        //初始化BSB控制器
        startAndEndBSB = CustomBottomSheetBehavior.from(mBinding.vgBottomSheetBehavior)
        //选择起点终点面板控制器
        selectStartAndEndBSB =
            CustomBottomSheetBehavior.from(mBinding.vgSelectStartOrEndBSB).apply {
                // A full-screen peek height means the picker covers the whole screen whenever it
                // is collapsed; it starts hidden so the map is visible first.
                peekHeight = ScreenUtils.getScreenHeight()
                state = CustomBottomSheetBehavior.STATE_HIDDEN
            }
        //换乘信息面板控制器
        transferBSB = CustomBottomSheetBehavior.from(mBinding.vgTransferBSB)
        //站点与线路选择视图
        lineAndStationView = LineAndStationView(this, mBinding.vgLineAndStation, startAndEndBSB)
        //选择起点或终点的视图
        selectStartOrEndView =
            SelectStartOrEndView(this, mBinding.vgSelectStartOrEnd, selectStartAndEndBSB)

        // Runs after every view above is built, as the title margin is the last layout step.
        resetTitleVgTopMargin()
    }

    /**
     * Resets the labels, the city name and icon from MetroMapPrefs, and the cached state of both
     * widget view models, so it can run again after the city changes.
     */
    override fun initData() {
        mBinding.tvStart.text = "选个起点"
        mBinding.tvEnd.text = "选个终点"

        vm.resetData()
        mBinding.tvUpdatePrompts.visibility = View.GONE
        mBinding.tvCityName.text = MetroMapPrefs.cCity

        metroMap.initData()
        //显示城市图标
        mBinding.sdvCityIcon.controller = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse(MetroMapPrefs.iconUrl)).build()

        lineAndStationViewVm.cleanCache()
        selectStartOrEnViewVm.cleanCache()

        mBinding.vgCurrentLocationCity.root.visibility = View.GONE
    }

    /**
     * 初始化广告
     */
    internal fun initAd() {
        AdUtil.mainPageBanner(this, mBinding.vgAd, object : OnAdListener {
            override fun onAdSuccess() {//广告请求成功
                super.onAdSuccess()
                // The ad view is left visible here; the map margin is recomputed for the current
                // ad height and whether the transfer record is showing.
                resetMapMargin(mBinding.vgTransferRecord.visibility == View.VISIBLE)
            }

            override fun onAdDismiss() {
                super.onAdDismiss()
                // The ad is hidden before the margin is recomputed, so the new margin no longer
                // reserves room for it.
                mBinding.vgAd.visibility = View.GONE
                resetMapMargin(mBinding.vgTransferRecord.visibility == View.VISIBLE)
            }

            override fun onNoAD() {
                super.onNoAD()
                mBinding.vgAd.visibility = View.GONE
                resetMapMargin(mBinding.vgTransferRecord.visibility == View.VISIBLE)
            }

            override fun onAdFail() {
                super.onAdFail()
                mBinding.vgAd.visibility = View.GONE
                resetMapMargin(mBinding.vgTransferRecord.visibility == View.VISIBLE)
            }
        })
    }

}
