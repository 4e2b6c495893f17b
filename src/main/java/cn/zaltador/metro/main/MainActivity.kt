/*
 * Runs the main metro map screen, letting the user pick start and end stations, see route plans,
 * toggle facility overlays and switch cities. onCreate binds the layout and view models, then
 * calls checkData, initView, setListener, observeData and initData in that order: the listeners
 * need the views and bottom-sheet behaviors from initView, and they are registered before
 * metroMap.initData runs. Station choice lives in three places kept in step:
 * vm.startStation/endStation, the map view's startStation/endStation and the tvStart/tvEnd labels.
 * setStart and setEnd feed searchPlan, which asks vm.searchPlan. Results and other view-model data
 * come back through the flows collected in observeData.
 */
package cn.zaltador.metro.main

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.AdUtil
import cn.zaltador.metro.main.common.SaveObjectUtils
import cn.zaltador.metro.main.common.WebManager
import cn.zaltador.metro.main.common.ext.createViewModels
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.common.ext.open86BusMiniProgram
import cn.zaltador.metro.main.databinding.ActivityMainBinding
import cn.zaltador.metro.main.model.City
import cn.zaltador.metro.main.model.Message
import cn.zaltador.metro.main.model.SearchRouteHistory
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.ui.activity.CityListActivity
import cn.zaltador.metro.main.ui.activity.CityListVm
import cn.zaltador.metro.main.ui.activity.HtmlActivity
import cn.zaltador.metro.main.ui.activity.MessageActivity
import cn.zaltador.metro.main.ui.activity.MessageVm
import cn.zaltador.metro.main.ui.activity.MoreActivity
import cn.zaltador.metro.main.ui.activity.StationDetailsActivity
import cn.zaltador.metro.main.ui.activity.WalkingNavigationActivity
import cn.zaltador.metro.main.ui.dialog.AppAlertDialog
import cn.zaltador.metro.main.ui.dialog.DBUpdateDialog
import cn.zaltador.metro.main.ui.dialog.OffSiteFacilityDialog
import cn.zaltador.metro.main.ui.dialog.SelectDateTimeBottomSheetDialog
import cn.zaltador.metro.main.ui.dialog.TransferRecordsDialog
import cn.zaltador.metro.main.ui.dialog.TransferShareDialog
import cn.zaltador.metro.main.ui.widget.LineAndStationView
import cn.zaltador.metro.main.ui.widget.LineAndStationViewVm
import cn.zaltador.metro.main.ui.widget.MessageView
import cn.zaltador.metro.main.ui.widget.SelectStartOrEndView
import cn.zaltador.metro.main.ui.widget.SelectStartOrEndViewVm
import cn.zaltador.metro.main.ui.widget.StationInfoView
import cn.zaltador.metro.metroview.MetroMap
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.model.Transfer
import cn.zaltador.metro.metroview.ui.widget.CustomBottomSheetBehavior
import cn.zaltador.metro.metroview.ui.widget.MetroMapView
import com.baidu.location.LocationClient
import com.baidu.mapapi.model.LatLng
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 主页
 */
class MainActivity : BaseActivity() {
    /**
     * The pixel sizes are converted from dp once, when the companion is first used. resetMapMargin
     * subtracts TRANSFER_RECORD_HEIGHT and AD_HEIGHT from PEEK_HEIGHT, METRO_MAP_BOTTOM_MARGIN and
     * FACILITY_BTN_BOTTOM_MARGIN. AD_HEIGHT is a var, so any change to it shifts all of those
     * results.
     */
    companion object {
        /**
         * Extras are copied onto the intent only when a bundle is given. onNewIntent and
         * openIntendedStation read their keys from such bundles.
         */
        fun start(context: Context, bundle: Bundle? = null) {
            val intent = Intent(context, MainActivity::class.java)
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

    /**
     * These lateinit fields are assigned in onCreate and initView. Reading them before then
     * throws. Being internal, they can be reached by the helper classes that receive this
     * activity, such as the Observe* handlers.
     */
    internal lateinit var mBinding: ActivityMainBinding
    internal lateinit var vm: MainVm
    internal lateinit var messageVm: MessageVm
    internal lateinit var lineAndStationViewVm: LineAndStationViewVm//线路与站点选择视图Vm
    internal lateinit var selectStartOrEnViewVm: SelectStartOrEndViewVm//控制底部面板相关Vm
    internal lateinit var metroMap: MetroMap//地铁图

    /**
     * Behavior of the main sheet that holds the line and station picker. resetMapMargin and
     * slideUpAndPause both rewrite its peekHeight.
     */
    private lateinit var startAndEndBSB: CustomBottomSheetBehavior<View>
    internal lateinit var selectStartAndEndBSB: CustomBottomSheetBehavior<View>//选择起点终点面板控制
    private lateinit var transferBSB: CustomBottomSheetBehavior<View>//换乘信息控制

    /**
     * Created in initView and never set back to null here, so the ?. calls only guard the time
     * before initView.
     */
    var stationInfoView: StationInfoView? = null//站点信息视图

    private lateinit var lineAndStationView: LineAndStationView//线路与站点选择视图

    private lateinit var selectStartOrEndView: SelectStartOrEndView//站点选择视图

    /**
     * Read by the main sheet's onStateChanged. Once an ad has failed, been dismissed or was
     * absent, collapsing the sheet does not bring the ad container back.
     */
    private var adHidden = false//广告失败、关闭或无广告时为true

    /**
     * The download is cancelled in onDestroy.
     */
    internal val mDownloadAppVm by createViewModels<DownloadAppVm>("downloadApp")

    /**
     * Created lazily on first use, which is checkData when the cached city list is missing.
     * Because it comes from ViewModelProvider(this), every later access returns the same instance.
     */
    internal val mCityListVm by lazy { ViewModelProvider( this)[CityListVm::class.java] }

    //标题栏高度加状态栏高度
    private val titleTop = SizeUtils.dp2px(44f) + BarUtils.getStatusBarHeight()

    /**
     * The order of the calls below matters. setListener needs metroMap, stationInfoView and the
     * behaviors made by initView. initData comes after setListener, so the map callbacks (init,
     * onInitMetroMapSuccess, onNoData) are already attached when metroMap.initData starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //隐私
        LocationClient.setAgreePrivacy(true)

        //绑定视图
        mBinding = ActivityMainBinding.inflate(layoutInflater)
        // The view models below are scoped to this activity, so they outlive configuration changes
        // while the views are rebuilt.
        setContentView(mBinding.root)

        vm = ViewModelProvider(this)[MainVm::class.java]
        messageVm = ViewModelProvider(this)[MessageVm::class.java]
        lineAndStationViewVm = ViewModelProvider(this)[LineAndStationViewVm::class.java]
        selectStartOrEnViewVm = ViewModelProvider(this)[SelectStartOrEndViewVm::class.java]
        // Gives the layout's data-binding expressions access to MainVm.
        mBinding.vm = vm

        checkData()

        initView()

        setListener()

        observeData()

        initData()

        // Made last, after observeData has launched the collector for getAppUpdateInfoFlow.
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
            // The city list is cached in a file under the key "cityList". A missing file (null)
            // and an empty list both lead to a fresh download through mCityListVm.
            mCityListVm.getCityListData()
        }

        //初始化出来时清除失效城市数据
        vm.cleanOverdueData()

        //判断是否再次授权提醒
        if (SPUtils.getInstance().getBoolean("notificationsNotAskAgain", false).not())
            // The notificationsNotAskAgain flag is only read here. While it is false, the
            // notification permission is requested on every creation, and
            // CheckDataPermissionCallback receives the outcome.
            XXPermissions.with(this)
                .permission(Manifest.permission.POST_NOTIFICATIONS)
                .request(CheckDataPermissionCallback())
    }

    /**
     * Builds the map, the floating station info view and the three bottom-sheet behaviors. It then
     * hands the behaviors to LineAndStationView and SelectStartOrEndView, which drive them.
     */
    override fun initView() {
        //地铁图
        metroMap = MetroMap(this, mBinding.vgMetroMap)

        stationInfoView = StationInfoView(this, mBinding.vgMainContainer)

        //初始化BSB控制器
        startAndEndBSB = CustomBottomSheetBehavior.from(mBinding.vgBottomSheetBehavior)
        //选择起点终点面板控制器
        selectStartAndEndBSB =
            CustomBottomSheetBehavior.from(mBinding.vgSelectStartOrEndBSB).apply {
                // The select sheet starts hidden. With its peek height equal to the screen height,
                // a collapsed state still covers the whole screen. It appears only when a tap sets
                // it to expanded, and onNewIntent type 3 hides it again.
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

        // The title bar starts pushed above the screen by titleTop, the title height plus the
        // status bar. It slides in only as the main sheet expands.
        resetTitleVgTopMargin()
    }

    /**
     * Resets the screen for the city stored in MetroMapPrefs. Besides onCreate, it is called by
     * changeCity and by onNewIntent type 4, so it must undo any state left from the previous city.
     */
    override fun initData() {
        mBinding.tvStart.text = "选个起点"
        mBinding.tvEnd.text = "选个终点"

        vm.resetData()
        mBinding.tvUpdatePrompts.visibility = View.GONE
        mBinding.tvCityName.text = MetroMapPrefs.cCity

        // Loading the map ends in the listener callbacks set in setListener: init shows a loading
        // dialog, onInitMetroMapSuccess stores the database version and onNoData leaves for the
        // city list.
        metroMap.initData()
        //显示城市图标
        mBinding.sdvCityIcon.controller = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse(MetroMapPrefs.iconUrl)).build()

        // The caches of both picker view models are dropped so stations of the previous city are
        // not offered.
        lineAndStationViewVm.cleanCache()
        selectStartOrEnViewVm.cleanCache()

        mBinding.vgCurrentLocationCity.root.visibility = View.GONE
    }

    /**
     * 初始化广告
     */
    internal fun initAd() {
        // Each of the four outcomes ends with resetMapMargin. Because resetMapMargin reads vgAd's
        // visibility, the failure paths set it to GONE first, so the peek height and margins
        // shrink by AD_HEIGHT. A success leaves the visibility untouched and only clears adHidden.
        AdUtil.mainPageBanner(this, mBinding.vgAd, object : OnAdListener {
            override fun onAdSuccess() {//广告请求成功
                super.onAdSuccess()
                adHidden = false
                resetMapMargin(mBinding.vgTransferRecord.visibility == View.VISIBLE)
            }

            override fun onAdDismiss() {
                super.onAdDismiss()
                adHidden = true
                mBinding.vgAd.visibility = View.GONE
                resetMapMargin(mBinding.vgTransferRecord.visibility == View.VISIBLE)
            }

            override fun onNoAD() {
                super.onNoAD()
                adHidden = true
                mBinding.vgAd.visibility = View.GONE
                resetMapMargin(mBinding.vgTransferRecord.visibility == View.VISIBLE)
            }

            override fun onAdFail() {
                super.onAdFail()
                adHidden = true
                mBinding.vgAd.visibility = View.GONE
                resetMapMargin(mBinding.vgTransferRecord.visibility == View.VISIBLE)
            }
        })
    }

    // Wires up back handling, the bottom sheets, the map callbacks and the click handlers.
    override fun setListener() {
        // Back is handled in priority order, and each press undoes only one layer. With the
        // station info showing and the main sheet expanded, the first press hides the info and the
        // second collapses the sheet. With nothing open, the exit confirmation dialog is shown.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (stationInfoView?.isShowing() == true) {
                    stationInfoView?.hide()
                } else if (startAndEndBSB.state == BottomSheetBehavior.STATE_EXPANDED) {
                    startAndEndBSB.state = BottomSheetBehavior.STATE_COLLAPSED
                } else if (mBinding.vgTransfer.visibility == View.VISIBLE) {
                    closePlan()
                } else if (mBinding.vgFacilityStatus.visibility == View.VISIBLE) {
                    facilityPattern(false)
                } else {
                    val dialog =
                        AppAlertDialog.newInstance(MainActivityBackPressedDialog(this@MainActivity))
                    dialog.show(supportFragmentManager, "")
                }
            }
        })
        transferBSB.setBottomSheetCallback(MainActivityBottomSheetCallback())
        selectStartAndEndBSB.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            // On full expansion the picker suggests stations. With fine location granted it asks
            // vm.location for the user's position; otherwise it falls back to initCommendStation.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    if (XXPermissions.isGranted(
                            this@MainActivity,
                            Permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        vm.location()
                    } else {
                        selectStartOrEndView?.initCommendStation()
                    }
                }
            }

            // Any drag or settle of the sheet stops a location request that may be running.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                vm.stopLocation()
            }
        })
        metroMap.setMetroListener(object : MetroMapView.MetroMapViewListener {
            override fun onMoveStationToCenter(station: Station) {

            }

            // The new database version is stored, and the station list is emptied before
            // getAllLineAndStation is asked again, so stations of an older map are not kept.
            // openIntendedStation searches this list.
            override fun onInitMetroMapSuccess(dbVer: String) {
                MetroMapPrefs.saveDbVersion(dbVer)
                vm.allStationList.clear()
                vm.getAllLineAndStation()
            }

            override fun onMetroMapScroll() {
                stopLocation()
            }

            override fun onClickStationInfo(station: Station, isFacility: Boolean) {
                this@MainActivity.onTalkingDataEvent("clickv029")
                if (isFacility) {
                    if (mBinding.vgTransfer.visibility != View.VISIBLE) {
                        onTalkingDataEvent("clickv024")
                    }
                    // Finds the facility entry whose zhan equals the station's cName. The shared
                    // facility and img from vm.mFacilityInfo are written onto that entry itself.
                    // When nothing matches, info is null and the dialog receives null.
                    val info = vm.mFacilityList.firstOrNull { it.zhan == station.cName }?.apply {
                        facility = vm.mFacilityInfo?.facility
                        img = vm.mFacilityInfo?.img
                    }
                    val offSiteFacilityDialog =
                        OffSiteFacilityDialog.newInstance(
                            MainActivityOffSiteFacility(
                                station,
                                info
                            )
                        )
                    offSiteFacilityDialog.show(supportFragmentManager, "")
                } else {
                    // When metroMapView is null, the comparison with false fails, so no info is
                    // shown.
                    if (metroMap.metroMapView?.isFacilityView == false) {
                        showStationInfo(station)
                    }
                }
            }

            override fun onHideStationInfo() {
                stationInfoView?.hide()
            }

            // hideLoading dismisses the dialog shown by init. The three city prefs are then
            // cleared, and the user is sent to the city list while this activity finishes.
            override fun onNoData() {
                hideLoading()
                MetroMapPrefs.saveCCity("")
                MetroMapPrefs.saveECity("")
                MetroMapPrefs.saveIconUrl("")
                CityListActivity.start(this@MainActivity)
                finish()
            }

            override fun init() {
                showLoading("正在初始化数据")
                onTalkingDataEvent("clickv020")
            }
        })
        startAndEndBSB.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    onTalkingDataEvent("clickv037")
                }
                // Collapsing puts the title back above the screen and resets the line and station
                // picker.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    resetTitleVgTopMargin()
                    lineAndStationView?.resetUI()
                }
                // The input group takes taps only while the sheet is collapsed, so it cannot be
                // tapped through a raised sheet.
                mBinding.vgInputStartAndEnd.isClickable =
                    newState == BottomSheetBehavior.STATE_COLLAPSED
                // The input group is hidden only when fully expanded. Every other state, including
                // dragging and settling, keeps it visible. The ad follows the same rule, but stays
                // hidden once it has failed, been dismissed or was absent.
                mBinding.vgInputStartAndEnd.visibility =
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) View.GONE else View.VISIBLE
                mBinding.vgAd.visibility =
                    if (newState == BottomSheetBehavior.STATE_EXPANDED || adHidden) View.GONE else View.VISIBLE
            }

            // slideOffset runs from 0 when collapsed to 1 when expanded, and the title margin
            // follows titleTop * (offset - 1). At 0 the margin is -titleTop (hidden), at 0.5 it is
            // -titleTop/2 and at 1 it is 0 (fully shown). Offsets below 0, between collapsed and
            // hidden, take the else branch.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                stationInfoView?.hide()
                val layoutParams =
                    mBinding.vgTitle.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = (titleTop * (slideOffset - 1)).toInt()
                mBinding.vgTitle.layoutParams = layoutParams
                // Over the upper half the inputs fade and flatten together, with f = (1 - offset)
                // / 0.5. An offset of 0.75 gives f = 0.5 and an offset of 1 gives 0. The scale
                // pivots 200 px from the group's top.
                if (slideOffset > 0.5f) {
                    mBinding.vgInputStartAndEnd.pivotY = 200f
                    val f = (1 - slideOffset) / 0.5f
                    mBinding.vgInputStartAndEnd.alpha = f
                    mBinding.vgInputStartAndEnd.visibility = View.VISIBLE
                    mBinding.vgInputStartAndEnd.scaleY = f
                } else if (slideOffset <= 0.5f) {
                    mBinding.vgInputStartAndEnd.scaleY = 1f
                    mBinding.vgInputStartAndEnd.alpha = 1f
                }
            }
        })
        mBinding.ivExchange.setOnClickListener {
            exchangeStartEnd()
        }
        mBinding.ivCloseTopTitle.setOnClickListener {
            startAndEndBSB.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        mBinding.tvPlanningMap.setOnClickListener {
            onTalkingDataEvent("clickv042")
            vm.getPlanningMap()
        }
        mBinding.tvUpdatePrompts.setOnClickListener {
            // Does nothing until mCityListVm holds a cityUpdate.
            mCityListVm.cityUpdate?.let { cityDBUpdate(it) }
        }
        mBinding.vgChooseCity.setOnClickListener {
            onTalkingDataEvent("clickv021")
            stationInfoView?.hide()
            CityListActivity.start(this@MainActivity)
        }
        mBinding.ivMore.setOnClickListener {
            onTalkingDataEvent("clickv022")
            MoreActivity.start(this@MainActivity)
        }
        mBinding.ivMsg.setOnClickListener {
            onTalkingDataEvent("clickv045")
            MessageActivity.start(this@MainActivity)
        }
        mBinding.ivLocation.setOnClickListener {
            onTalkingDataEvent("clickv027")
            startLocation()
        }
        mBinding.ivFacilityPattern.setOnClickListener {
            onTalkingDataEvent("clickv023")
            stationInfoView?.hide()
            // Asks the map which stations need facility data, with the default argument. The list
            // arrives through getFacilityListFlow, which observeData collects.
            val s = metroMap.needSearchFacilityStations()
            vm.getFacilityList(s)
        }
        mBinding.tvDefaultPage.setOnClickListener {
            onTalkingDataEvent("clickv025")
            facilityPattern(false)
        }
        // Each tap subscription is collected in mCompositeDisable. The picker opens in start mode,
        // preset with the current start name, or an empty string when no start is set.
        mBinding.tvStart.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv031")
            stationInfoView?.hide()
            selectStartOrEndView?.setSelectType(true, vm.startStation?.cName ?: "")
            // The sheet is made non-hideable, so it can only be collapsed, not swiped away. This
            // comes before expanding: while the expand waits for a pending layout the state is
            // still hidden, and setHideable(false) would turn it into a collapse.
            selectStartAndEndBSB.isHideable = false
            selectStartAndEndBSB.state = BottomSheetBehavior.STATE_EXPANDED
        }.addTo(mCompositeDisable)
        mBinding.tvEnd.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv032")
            stationInfoView?.hide()
            selectStartOrEndView?.setSelectType(false, vm.endStation?.cName ?: "")
            selectStartAndEndBSB.isHideable = false
            selectStartAndEndBSB.state = BottomSheetBehavior.STATE_EXPANDED
        }.addTo(mCompositeDisable)
        mBinding.vgTransferRecord.clicksThrottleFirst().subscribe {
            stationInfoView?.hide()
            // Reruns the newest record, the first in vm.transferRecords. With no records, the tap
            // does nothing.
            vm.transferRecords.firstOrNull()?.let { searchHistoryPlan(it) }
        }.addTo(mCompositeDisable)
        mBinding.ivShowMoreRecords.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv035")
            val dialog =
                TransferRecordsDialog.newInstance(
                    vm.transferRecords,
                    MainActivityTransferRecords(this@MainActivity)
                )
            dialog.show(supportFragmentManager, "")
        }.addTo(mCompositeDisable)
        stationInfoView?.setListener(object : StationInfoView.Listener {
            override fun onClickInfo(station: Station, showFacility: Boolean) {
                this@MainActivity.onTalkingDataEvent("clickv030")
                StationDetailsActivity.start(
                    this@MainActivity,
                    station,
                    if (showFacility) 1 else 0
                )
            }

            override fun onClickNavigation(station: Station) {
                this@MainActivity.onTalkingDataEvent("clickv028")
                // Starts walking navigation from a LatLng built from the station's locationLat and
                // locationLon, together with station.latLng and the station itself.
                WalkingNavigationActivity.start(
                    this@MainActivity,
                    LatLng(station.locationLat, station.locationLon),
                    station.latLng,
                    0,
                    station,
                    ""
                )
            }

            override fun onClickSetStart(station: Station) {
                onTalkingDataEvent("clickv108")
                setStart(station)
            }

            override fun onClickSetEnd(station: Station) {
                onTalkingDataEvent("clickv109")
                setEnd(station)
            }

            override fun onHide() {

            }
        })
        mBinding.ivClosePlan.clicksThrottleFirst().subscribe {
            closePlan()
        }.addTo(mCompositeDisable)
        // onPageSelected indexes vm.plans by the page position, so vm.plans must hold the plans in
        // the pager's page order.
        mBinding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                showPlan(vm.plans[position])
                // The remove button is visible only while the facility overlay is on for a plan.
                // In that case the facility data is fetched again for the newly shown plan, with
                // false passed to needSearchFacilityStations.
                if (mBinding.tvTransferRemoveFacility.visibility == View.VISIBLE) {
                    val s = metroMap.needSearchFacilityStations(false)
                    vm.getFacilityList(s)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The two buttons below swap visibility, so only one of them is visible at a time.
        // Removing the overlay also clears it from the map.
        mBinding.ivTransferFacilityPattern.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv091")
            stationInfoView?.hide()
            val s = metroMap.needSearchFacilityStations(false)
            vm.getFacilityList(s)
        }.addTo(mCompositeDisable)
        mBinding.tvTransferRemoveFacility.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv092")
            mBinding.ivTransferFacilityPattern.visibility = View.VISIBLE
            mBinding.tvTransferRemoveFacility.visibility = View.GONE
            metroMap.removeFacilityStatus()
        }.addTo(mCompositeDisable)
        selectStartOrEndView?.setOnStationSelectedListener(object :
            SelectStartOrEndView.OnStationSelectedListener {
            // Both setters collapse the main sheet and may start a route search.
            override fun onSelected(isStart: Boolean, station: Station) {
                if (isStart) {
                    setStart(station)
                } else {
                    setEnd(station)
                }
            }
        })
        mBinding.tvPlanStart.clicksThrottleFirst().subscribe {
            stationInfoView?.hide()
            // These taps reopen the picker from the plan header. The current label text is passed,
            // not the station held by vm.
            selectStartOrEndView?.setSelectType(true, mBinding.tvPlanStart.text.toString())
            selectStartAndEndBSB.isHideable = false
            selectStartAndEndBSB.state = BottomSheetBehavior.STATE_EXPANDED
        }.addTo(mCompositeDisable)
        mBinding.tvPlanEnd.clicksThrottleFirst().subscribe {
            stationInfoView?.hide()
            selectStartOrEndView?.setSelectType(false, mBinding.tvPlanEnd.text.toString())
            selectStartAndEndBSB.isHideable = false
            selectStartAndEndBSB.state = BottomSheetBehavior.STATE_EXPANDED
        }.addTo(mCompositeDisable)
        mBinding.vMessage.setListener(object : MessageView.CallBack {
            override fun onPackUp() {

            }

            override fun onClick(message: Message) {
                onTalkingDataEvent("clickv049")
                // The id is appended to a file-stored string keyed by "messageRead" plus the
                // current eCity, with "_" after each id. Reading id 12 and then 34 stores
                // "12_34_", and tapping 12 again appends another "12_".
                message.id?.let {
                    messageVm.messageStatistics(it)
                    SaveObjectUtils.saveObjectToFile(
                        this@MainActivity,
                        "messageRead" + MetroMapPrefs.eCity,
                        ((SaveObjectUtils.getObjectFromFile(
                            this@MainActivity,
                            "messageRead" + MetroMapPrefs.eCity
                        ) as String?
                            ?: "") + it + "_")
                    )
                }
                // Content type 1 opens in HtmlActivity. Any other message opens its url in
                // WebManager, and only when the url is not null or empty.
                if (message.contentType == 1){
                    HtmlActivity.start(this@MainActivity, message)
                }else if (!message.url.isNullOrEmpty()){
                    WebManager.openUrl(this@MainActivity, "",message.url)
                }
            }
        })
        mBinding.tvShare.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv093")
            TransferShareDialog.newInstance(MainActivityTransferShare(this))
                .show(supportFragmentManager, "")
        }.addTo(mCompositeDisable)
        mBinding.vgTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // Only tab positions 0 to 4 send an event.
                when (position) {
                    0 -> onTalkingDataEvent("clickv100")
                    1 -> onTalkingDataEvent("clickv101")
                    2 -> onTalkingDataEvent("clickv102")
                    3 -> onTalkingDataEvent("clickv103")
                    4 -> onTalkingDataEvent("clickv104")
                }
            }
        })
        mBinding.ivOpenMiniProgram.clicksThrottleFirst().subscribe {
            open86BusMiniProgram()
        }.addTo(mCompositeDisable)
        // Both time labels open the same picker, and changeStartTimeUI keeps their texts equal.
        mBinding.tvSelectTimeOnMain.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv053")
            selectStartTime()
        }.addTo(mCompositeDisable)
        mBinding.tvSelectTimeOnTransfer.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv107")
            selectStartTime()
        }.addTo(mCompositeDisable)
    }

    // Raises the bottom sheet to 60% of the screen height, fading out the inputs and moving the
    // title in, then lowers it back to its peek height after a second.
    fun slideUpAndPause() {
        // Uses the current peek height as the start and 60% of the screen height as the end. On a
        // 2000 px screen the end is 1200 px, and the input fade is (value - start) / (1200 -
        // start), running from 0 up to 1.
        val start = startAndEndBSB.peekHeight
        val end = (ScreenUtils.getScreenHeight() * 0.6).toInt()
        val peekHeightDelta = (end - start).toFloat()
        // The rounded-top background is shown only during the animation. The return animation
        // restores white once its value reaches start again.
        mBinding.vgLineAndStation.setBackgroundResource(R.drawable.bg_top_r20)
        val valueAnimator = ValueAnimator.ofInt(start, end).also {
            it.duration = 500
        }
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Int
            startAndEndBSB.peekHeight = value
            mBinding.vgInputStartAndEnd.alpha = 1 - ((value - start) / peekHeightDelta)
            mBinding.vgWidget.alpha = mBinding.vgInputStartAndEnd.alpha

            val lp = mBinding.vgTitle.layoutParams as ViewGroup.MarginLayoutParams
            val progress = (value - start) / peekHeightDelta
            // The title margin goes from -titleTop at progress 0 to 0 at progress 1, so the title
            // slides fully into view at the top.
            lp.topMargin = -titleTop + (titleTop * progress).toInt()
            mBinding.vgTitle.layoutParams = lp
        }
        valueAnimator.start()
        // The delay is counted from the start of the first 500 ms animation, so the sheet rests at
        // its highest point for about half a second before it descends.
        mBinding.vgLineAndStation.postDelayed({
            val va2 = ValueAnimator.ofInt(end, start).also {
                it.duration = 500
            }
            va2.addUpdateListener {
                val value = it.animatedValue as Int
                // A ValueAnimator's last frame equals its end value, so this check fires on the
                // final frame.
                if (value == start) {
                    mBinding.vgLineAndStation.setBackgroundColor(getColor(R.color.white))
                }
                startAndEndBSB.peekHeight = value
                mBinding.vgInputStartAndEnd.alpha = 1 - ((value - start) / peekHeightDelta)
                mBinding.vgWidget.alpha = mBinding.vgInputStartAndEnd.alpha

                val lp = mBinding.vgTitle.layoutParams as ViewGroup.MarginLayoutParams
                // On the way down the alpha climbs from 0 to 1, so the margin moves from 0 to
                // -titleTop and hides the title again.
                lp.topMargin = (-titleTop * mBinding.vgInputStartAndEnd.alpha).toInt()
                mBinding.vgTitle.layoutParams = lp
            }
            va2.start()
        }, 1000)
    }

    // Wires the view models' flows and message subjects to the UI.
    override fun observeData() {
        // Each flow is collected in its own coroutine in lifecycleScope, so all of them end when
        // the activity is destroyed. With collectLatest, a new value cancels a handler still
        // running for the previous one. The facility and line-station flows use collect, which
        // finishes each value before taking the next.
        lifecycleScope.launch {
            vm.getPlanningMapFlow
                .collectLatest(planningMapHandler())
        }
        // Every notified message sends an event and replaces the content of the message view.
        messageVm.psNotifyMessage.subscribe {
            onTalkingDataEvent(this, "clickv048")
            mBinding.vMessage.setMessage(it)
        }.addTo(mCompositeDisable)
        lifecycleScope.launch {
            vm.getFacilityListFlow.collect(facilityListCollector())
        }
        lifecycleScope.launch {
            vm.lineStationsFlow.collect(lineStationsCollector())
        }
        lifecycleScope.launch {
            vm.locationFlow
                .collectLatest(locationHandler())
        }
        lifecycleScope.launch {
            vm.findNearbyStationFlow
                .collectLatest(nearbyStationHandler())
        }
        lifecycleScope.launch {
            vm.transferRecordsFlow
                .collectLatest(transferRecordsHandler())
        }
        lifecycleScope.launch {
            vm.transferPlansFlow
                .collectLatest(transferPlansHandler())
        }
        // When false, the marker is GONE, so it takes no layout space. The answer comes from the
        // IO thread; the marker is set on the main thread.
        messageVm.psMessageHasUnread.observeOn(AndroidSchedulers.mainThread()).subscribe {
            mBinding.ivMsgPrompt.visibility = if (it) View.VISIBLE else View.GONE
        }.addTo(mCompositeDisable)
        lifecycleScope.launch {
            mCityListVm.getCityDBUpdateFlow
                .collectLatest(cityDbUpdateHandler())
        }
        lifecycleScope.launch {
            mCityListVm.downCityDataFlow
                .collectLatest(downCityDataHandler())
        }
        lifecycleScope.launch {
            vm.getAppUpdateInfoFlow
                .collectLatest(appUpdateHandler())
        }
        lifecycleScope.launch {
            mDownloadAppVm.downloadApkFlow
                .collectLatest(downloadApkHandler())
        }
    }

    // The handlers of observeData, one per flow; their bodies stand in the Observe* classes.
    private fun planningMapHandler() = ObserveDataStringHandler(this)::invoke
    /**
     * Each helper builds a new handler that receives the activity. The ::invoke references turn
     * handler objects into the suspend functions that collectLatest takes. The collectors are
     * passed straight to collect. ObserveTransferPlansHandler is passed as is, so it must already
     * be of that function type.
     */
    private fun facilityListCollector() = FacilityFlowCollector<UIUpdate>(this)
    private fun lineStationsCollector() = LineStationsCollector(this)
    private fun locationHandler(): suspend (Boolean) -> Unit = { onLocationState(it) }
    private fun nearbyStationHandler(): suspend (Boolean) -> Unit = { onNearbyStation(it) }
    private fun transferRecordsHandler(): suspend (List<SearchRouteHistory>) -> Unit = { onTransferRecords(it) }
    private fun transferPlansHandler() = ObserveTransferPlansHandler(this)
    private fun cityDbUpdateHandler() = ObserveCityUpdateHandler(this)::invoke
    private fun downCityDataHandler() = ObserveDbDownloadHandler(this)::invoke
    private fun appUpdateHandler() = ObserveAppUpdateHandler(this)::invoke
    private fun downloadApkHandler() = ObserveApkDownloadHandler(this)::invoke

    /**
     * 显示当前城市切换的提示
     */
    internal fun showCurrentCityPrompt() {
        // Needs both the cached city list and vm.currentLocation; without a location nothing is
        // shown. A city matches when the located city name contains its name, so "上海" matches a
        // location city of "上海市". Only the first match is offered.
        @Suppress("UNCHECKED_CAST")
        val cityList: List<City> =
            SaveObjectUtils.getObjectFromFile(this, "cityList") as List<City>? ?: ArrayList()
        val location = vm.currentLocation ?: return
        val city = cityList.firstOrNull {
            location.city?.contains(it.city) == true
        }
        if (city != null) {
            mBinding.vgCurrentLocationCity.apply {
                setInfo(city)
                setListener(object : OnItemClickListener {
                    // Tapping the banner's child closes it. Tapping the item also switches to that
                    // city.
                    override fun onItemChildClick(data: Any, view: View?) {
                        super.onItemChildClick(data, view)
                        mBinding.vgCurrentLocationCity.root.visibility = View.GONE
                    }

                    override fun onItemClick(data: Any, view: View?) {
                        super.onItemClick(data, view)
                        mBinding.vgCurrentLocationCity.root.visibility = View.GONE
                        changeCity(data as City)
                    }
                })
            }
            mBinding.vgCurrentLocationCity.root.visibility = View.VISIBLE
        }
    }

    /**
     * Any saved departure time is dropped first, so the new city starts from "现在出发". A null city
     * sends the user to the city list instead of reloading.
     */
    fun changeCity(city: City?) {
        mBinding.vgCurrentLocationCity.root.visibility = View.GONE
        SPUtils.getInstance().remove("startTime")
        changeStartTimeUI(0L)
        if (city != null) {
            MetroMapPrefs.saveCCity(city.city)
            MetroMapPrefs.saveECity(city.ecity)
            MetroMapPrefs.saveIconUrl(city.ico)
            initData()
        } else {
            CityListActivity.start(this)
        }
    }

    /**
     * When both stations are set, choosing a time runs setStart and then setEnd again, so the
     * route search is redone with the new vm.mStartTime.
     */
    private fun selectStartTime() {
        val selectDateTimeMdDialog = SelectDateTimeBottomSheetDialog.Builder()
            .apply {
                setListener(object : SelectDateTimeBottomSheetDialog.OnSelectedListener {
                    override fun onSelected(id: Long) {
                        changeStartTimeUI(id)
                        if (vm.endStation != null) {
                            if (vm.startStation != null) {
                                setStart(vm.startStation!!)
                                setEnd(vm.endStation!!)
                            }
                        }
                    }
                })
            }
            .build()
        selectDateTimeMdDialog.show(supportFragmentManager, "")
    }

    /**
     * A time of 0 means leave now. Any other value is a millisecond timestamp, shown on both
     * labels with the pattern "MM月dd日 HH:mm出发".
     */
    private fun changeStartTimeUI(startTime:Long){
        if (startTime == 0L) {
            //现在
            vm.mStartTime = 0
            mBinding.tvSelectTimeOnMain.text = "现在出发"
            mBinding.tvSelectTimeOnTransfer.text = "现在出发"
        } else {
            //以后
            vm.mStartTime = startTime
            val string = TimeUtils.millis2String(startTime, "MM月dd日 HH:mm出发")
            mBinding.tvSelectTimeOnMain.text = string
            mBinding.tvSelectTimeOnTransfer.text = string
        }
    }

    /**
     * Acts only when the city carries an update with update set and its dbVer is not "0". The
     * download starts at once if the MOBILE_NETWORK_UPDATE preference is on or Wi-Fi is connected.
     * Otherwise the update prompt is shown and a DBUpdateDialog lets the user decide.
     */
    internal fun cityDBUpdate(city: City?) {
        if (city != null) {
            val cityUpdate = city.update
            if (cityUpdate != null) {
                if (cityUpdate.update && city.dbVer != "0") {
                    val MOBILE_NETWORK_UPDATE =
                        SPUtils.getInstance().getBoolean("MOBILE_NETWORK_UPDATE", false)
                    if (cityUpdate.update && MOBILE_NETWORK_UPDATE) {
                        mCityListVm.downCityData(city)
                    } else {
                        if (NetworkUtils.isWifiConnected()) {
                            mCityListVm.downCityData(city)
                        } else {
                            mBinding.tvUpdatePrompts.visibility = View.VISIBLE
                            this.onTalkingDataEvent("clickv018")
                            val newInstance = DBUpdateDialog.newInstance(CityDbUpdateDialogSetup(city, this))
                            newInstance.show(supportFragmentManager,"")
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示方案
     */
    internal fun showPlan(transfer: Transfer) {
        metroMap.showTransferPlan(transfer)
    }

    /**
     * Returns from plan view to the station inputs. resetMapMargin is called with true here,
     * whatever the record row shows.
     */
    private fun closePlan() {
        this.onTalkingDataEvent("clickv084")
        resetMapMargin(true)
        mBinding.layoutNotPlan.visibility = View.GONE
        mBinding.vgInputStartAndEnd.visibility = View.VISIBLE
        // The tab is moved back to 0 only while the pager still has pages. The adapter is cleared
        // further down.
        if (mBinding.vp.adapter != null && mBinding.vp.adapter?.count != 0) {
            mBinding.vgTab.currentTab = 0
        }
        mBinding.vgWidget.visibility = View.VISIBLE
        mBinding.vgTransfer.visibility = View.GONE
        mBinding.vgTransferFacilityBtn.visibility = View.GONE
        transferBSB.state = BottomSheetBehavior.STATE_COLLAPSED
        metroMap.closeTransferPlan()
        // Stops the search in the view model after the map has closed the plan.
        vm.stopSearchPlan()
        mBinding.vp.adapter = null
        // A facility overlay left on from plan view is removed, and its two buttons are reset.
        if (mBinding.tvTransferRemoveFacility.visibility == View.VISIBLE) {
            mBinding.ivTransferFacilityPattern.visibility = View.VISIBLE
            mBinding.tvTransferRemoveFacility.visibility = View.GONE
            metroMap.removeFacilityStatus()
        }
    }

    /**
     * 定位
     */
    internal fun startLocation() {
        // The request is wrapped in a lambda so it can run either at once or later from the
        // explanation dialog. When the user denies and the denial is permanent, the app's
        // permission settings page is opened. Every denial also calls stopLocation.
        val token = { XXPermissions.with(this).permission(Permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    StartLocationPermissionCallback(this@MainActivity).onGranted(permissions, allGranted)
                }
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    if (XXPermissions.isDoNotAskAgainPermissions(this@MainActivity, permissions)) {
                        XXPermissions.startPermissionActivity(
                            this@MainActivity,
                            "[联网mapview]需要开启定位权限"
                        )
                    }
                    stopLocation()
                }
            }) }
        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
            token()
        } else {
            val newInstance = AppAlertDialog.newInstance(MainActivityLocationDialog { token() })
            newInstance.show(supportFragmentManager,"")
        }
    }

    /**
     * Hides any loading dialog and stops the view model's location request.
     */
    private fun stopLocation() {
        hideLoading()
        vm.stopLocation()
    }

    /**
     * With showAll true nothing changes. Otherwise the record row is visible only for a non-empty
     * list, and it shows the first record's station names.
     */
    internal fun showHistory(mutableList: List<SearchRouteHistory>, showAll: Boolean = false) {
        if (!showAll) {
            mBinding.vgTransferRecord.visibility =
                if (mutableList.isNotEmpty()) View.VISIBLE else View.GONE
            val searchRouteHistory = mutableList.firstOrNull()
            if (searchRouteHistory != null) {
                mBinding.tvTransferStart.text = searchRouteHistory.sStationName
                mBinding.tvTransferEnd.text = searchRouteHistory.eStationName
            }
        }
    }

    /**
     * 重置上方文字距离顶部边距
     */
    private fun resetTitleVgTopMargin() {
        // Puts the title fully above the screen, the state that matches a collapsed sheet.
        val layoutParams = mBinding.vgTitle.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = -titleTop
        mBinding.vgTitle.layoutParams = layoutParams
    }

    /**
     * Example with no records and no visible ad: the peek height is 276 - 48 - 100 = 128 dp, the
     * map margin is 212 - 48 - 100 = 64 dp and the facility button margin is 260 - 48 - 100 = 112
     * dp. The ad part is decided by vgAd's visibility at the time of the call, so callers must set
     * that visibility first.
     */
    fun resetMapMargin(hasRecords: Boolean) {
        var peekHeight = PEEK_HEIGHT
        if (!hasRecords) {
            peekHeight -= TRANSFER_RECORD_HEIGHT
        }

        peekHeight -= if (mBinding.vgAd.visibility == View.VISIBLE) 0 else AD_HEIGHT

        startAndEndBSB.peekHeight = peekHeight

        var margin = (mBinding.vgMetroMap.layoutParams as ViewGroup.MarginLayoutParams)
        margin.bottomMargin = METRO_MAP_BOTTOM_MARGIN - if (hasRecords) {
            0
        } else {
            TRANSFER_RECORD_HEIGHT
        }

        margin.bottomMargin -= if (mBinding.vgAd.visibility == View.VISIBLE) {
            0
        } else
            AD_HEIGHT

        mBinding.vgMetroMap.layoutParams = margin


        margin = mBinding.ivFacilityPattern.layoutParams as ViewGroup.MarginLayoutParams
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
        // In plan view the map's bottom margin matches the plan sheet's 323 dp peek height.
        val margin = (mBinding.vgMetroMap.layoutParams as ViewGroup.MarginLayoutParams)
        margin.bottomMargin = PLAN_PEEK_HEIGHT
        mBinding.vgMetroMap.layoutParams = margin
    }

    /**
     * 打开或关闭设施状态模式
     */
    internal fun facilityPattern(open: Boolean = true) {
        // Opening gives the map the whole height and hides the main sheet and widgets. Closing
        // clears the overlay, shows them again and recomputes the margins through resetMapMargin.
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
            resetMapMargin(mBinding.vgTransferRecord.visibility == View.VISIBLE)
        }
    }
    /**
     * The info view is hidden first, then the map centers the station. After 300 ms the station's
     * point is computed again, so the info view is placed at the station's new, centered position.
     */
    fun showStationInfo(station: Station) {
        stationInfoView?.hide()
        metroMap.metroMapView?.moveStationToCenter(station)

        metroMap.metroMapView?.postDelayed({
            stationInfoView?.apply {
                // The info view lies in the map view's parent, so the map view's offset is added.
                val mapView = metroMap.metroMapView!!
                // calStationRawPoint returns an array that is shifted in place: index 0 by left
                // and index 1 by top.
                setStation(station, mapView.calStationRawPoint(station).also { it[0] += mapView.left; it[1] += mapView.top })
            }
            stationInfoView?.show()
        }, 300)
    }


    /**
     * Both vm stations are cleared before the check, so with neither set the method returns having
     * changed nothing. With start A and no end, A becomes the end. searchPlan then returns at once
     * because the start is missing.
     */
    private fun exchangeStartEnd() {
        onTalkingDataEvent("clickv033")
        val start = vm.startStation
        val end = vm.endStation
        vm.startStation = null
        vm.endStation = null
        if (start == null && end == null) {
            return
        }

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

        searchPlan(metroMap.metroMapView?.startStation, metroMap.metroMapView?.endStation)
    }

    internal fun searchHistoryPlan(searchRouteHistory: SearchRouteHistory) {
        // The record's stations are written to the map view and the labels, after clearing both.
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

    /**
     * Collapses the main sheet, centers the station and closes any open plan. Choosing the current
     * end station as the start clears the end, so start and end are never the same station.
     */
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
        if (station == vm.endStation) {
            vm.endStation = null
            mBinding.tvEnd.text = "选个终点"
            metroMap.metroMapView?.endStation = null
        }
        mBinding.tvStart.text = station.cName
        metroMap.metroMapView?.startStation = station
        vm.startStation = station
        // The view model may still hold an end that the map view no longer has. In that case
        // setEnd is run to restore it, and it does the search. Neither call loops, because each
        // stores its own station on the map before it checks the other.
        if (vm.endStation != null) {
            if (metroMap.metroMapView?.endStation == null) {
                setEnd(vm.endStation!!)
                return
            }
        }
        searchPlan(metroMap.metroMapView?.startStation, metroMap.metroMapView?.endStation)
    }

    /**
     * Mirrors setStart, except that the saved departure time is kept when the end changes.
     */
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
        // setStart is re-run when the map has lost the start, in the same way setEnd is re-run
        // from setStart.
        if (vm.startStation != null) {
            if (metroMap.metroMapView?.startStation == null) {
                setStart(vm.startStation!!)
                return
            }
        }
        searchPlan(metroMap.metroMapView?.startStation, metroMap.metroMapView?.endStation)
    }

    /***
     * 根据起点和终点搜索线路
     */
    private fun searchPlan(start: Station?, end: Station?) {
        // Without both stations only the info view is hidden. A departure time that has already
        // passed is moved to the current time, so the label shows that time instead of "现在出发".
        stationInfoView?.hide()
        if (start == null || end == null) {
            return
        }
        if (vm.mStartTime != 0L) {
            if (vm.mStartTime < System.currentTimeMillis()) {
                // Update to now.
                changeStartTimeUI(System.currentTimeMillis())
            }
        }
        // INVISIBLE keeps the input group's space in the layout while the progress bar and the
        // plan panel show. The plan header copies the start and end labels. vm.searchPlan starts
        // the search, and its plans come through transferPlansFlow.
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
        // Builds a City for the current prefs with the map's database version, which mCityListVm
        // checks for an update.
        val city = City(MetroMapPrefs.cCity, MetroMapPrefs.eCity, MetroMapPrefs.iconUrl, true, 0L, 0, 1, 0, null, dbVer)
        mCityListVm.getCityDBUpdate(city, dbVer)
    }

    /**
     * The intentExtraType value selects the action: 1 sets the start, 2 sets the end, 3 hides the
     * picker and collapses the main sheet, 4 reloads with the new extras and 5 opens a named
     * station. Values 1 and 2 need a serializable Station under intentExtraInfo. A missing type
     * reads as -1, which does nothing.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.extras?.let { bundle ->
            when (bundle.getInt("intentExtraType", -1)) {
                1 -> {
                    stationInfoView?.hide()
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
                    // getIntent keeps the activity's first intent, so the new extras are merged
                    // into it for code that reads this.intent after the reload.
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
        // The message status is fetched again on every return to the foreground. The unread marker
        // updates through psMessageHasUnread.
        messageVm.messageStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any running APK download and sets both banner close flags back to 0.
        mDownloadAppVm.cancelDownload()
        SPUtils.getInstance().put("ad_app_more_banner_close_flag", 0)
        SPUtils.getInstance().put("ad_transfer_result_banner_close_flag", 0)
    }

    /***
     * 打开指定的地铁站点信息
     * @param data 传入的信息
     * @return 是否成功打开指定站点信息
     */
    internal fun openIntendedStation(data: Bundle?): Boolean {
        // Missing keys and a null bundle both become empty strings. The station must be named, the
        // city must equal the current cCity, and the station must be found by cName in
        // vm.allStationList. That list is empty until the map has loaded, so an early call returns
        // false.
        val intendedStationName: String = data?.getString("intendedStationName", "") ?: ""
        val intendedCityName: String = data?.getString("intendedCityName", "") ?: ""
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
