/*
 * Shows a metro station's detail screen: a Baidu map at the top with the station marker, and a
 * draggable bottom sheet holding per-line operating info, in-station facilities and exits.
 * onCreate runs view setup, map setup, listeners and flow observers, then initData, which reads
 * the Station from the intent and asks the view model to load data. Results come back through
 * collector objects that call the public setters here: setOperationInfoData, setExitData and
 * addLineToMap. The map shows one focus at a time (the station point, a chosen exit marker, or a
 * chosen line), tracked by showingExitLocation and showingLine, and the bottom-sheet callback
 * re-frames that focus when the sheet settles. The tabs and the scroll position follow each other
 * through offsets taken from the bottoms of the operating-info and facility sections.
 */
package cn.zaltador.metro.main.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zaltador.metro.main.MainActivity
import cn.zaltador.metro.main.OnAdListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.AdUtil
import cn.zaltador.metro.main.common.OnlineConfigUtil
import cn.zaltador.metro.main.common.SaveObjectUtils
import cn.zaltador.metro.main.common.ShareMedia
import cn.zaltador.metro.main.common.WebManager
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.common.isInstall
import cn.zaltador.metro.main.common.shareUrlToApp
import cn.zaltador.metro.main.databinding.ActivityStationDetailsBinding
import cn.zaltador.metro.main.databinding.LayoutMapStationPointBinding
import cn.zaltador.metro.main.databinding.ViewExitInfoBinding
import cn.zaltador.metro.main.databinding.ViewExitInfoEmptyBinding
import cn.zaltador.metro.main.databinding.ViewExitInfoNotNetworkBinding
import cn.zaltador.metro.main.databinding.ViewLineTimeAndDirectionBinding
import cn.zaltador.metro.main.databinding.ViewTimeAndDirectionBinding
import cn.zaltador.metro.main.model.TabEntity
import cn.zaltador.metro.main.ui.dialog.CommonListDialog
import cn.zaltador.metro.main.ui.dialog.CommonShareDialog
import cn.zaltador.metro.main.ui.dialog.ElevatorSupplementDialog
import cn.zaltador.metro.main.ui.dialog.OffSiteFacilityDialog
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.common.ext.tint
import cn.zaltador.metro.metroview.common.ext.tintBgColor
import cn.zaltador.metro.metroview.common.ext.tintBgColorId
import cn.zaltador.metro.metroview.model.ExitInfo
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.LineStation
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.ui.widget.CustomBottomSheetBehavior
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Rx subscriptions made here are added to the inherited mCompositeDisable. Flow collection runs in
 * lifecycleScope.
 */
class StationDetailsActivity : BaseActivity() {
    /**
     * Inflated lazily on first use, which is the setContentView call in onCreate, so every later
     * mBinding access reaches the same view tree.
     */
    val mBinding by lazy { ActivityStationDetailsBinding.inflate(layoutInflater) }
    /**
     * Shared with the layout through mBinding.vm and with the collector objects, which receive
     * this activity and read vm through it.
     */
    val vm by lazy { ViewModelProvider(this).get(StationDetailsVm::class.java) }
    private val mStationCollectionVm by lazy { ViewModelProvider(this).get(StationCollectionVm::class.java) }

    /**
     * Both descriptors are built when the activity object is created, from drawable resources. The
     * station icon's bitmap height is also used in the on-screen check for the relocation button.
     */
    private val exitIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker_exits)
    private val stationIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_station)
    /**
     * True while an exit marker is on the map. The bottom-sheet callback then re-frames that exit
     * instead of the line or the station.
     */
    private var showingExitLocation = false
    /**
     * Reset at the start of each setExitData pass and set by the first exit row that shows the
     * location prompt, so at most one row per pass shows it.
     */
    private var showLocationPrompt = false
    /**
     * Keeps the prompt view that was made visible, so a tap on any exit's pin can hide it.
     */
    private var showTvLocationPrompt: AppCompatTextView? = null
    /**
     * The pin image currently playing the exit animation, so a tap on a different exit can reset
     * it and remove its marker first.
     */
    private var currentSdvShowingExitLocation: SimpleDraweeView? = null
    /**
     * Zero means not measured yet. It is filled once from stationIcon on the first
     * map-status-finish event.
     */
    private var stationIconHeight = 0
    /**
     * Taken from the intentExtraType extra in initData, defaulting to 0.
     */
    internal var currentTab = 0
    /**
     * Assigned in initView. setListener, setPointBounds and setLineBounds all read it, so initView
     * has to run first.
     */
    private lateinit var bottomBSB: CustomBottomSheetBehavior<View>

    /**
     * The order matters: initView creates bottomBSB before setListener attaches its callback, and
     * observeData starts collecting the flows before initData triggers the loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onTalkingDataEvent("clickv128")
        setContentView(mBinding.root)
        mBinding.vm = vm
        initView()
        initMap()
        setListener()
        observeData()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Forwards the activity lifecycle to the map view, which needs resume and pause calls to
        // manage its rendering.
        mBinding.vMapView.onResume()
    }

    override fun onPause() {
        mBinding.vMapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Turns the location layer off before destroying the map view, undoing what initMap
        // enabled.
        mBinding.vMapView.map.isMyLocationEnabled = false
        mBinding.vMapView.onDestroy()
        super.onDestroy()
    }

    override fun initView() {
        // The sheet opens expanded, so the first setPointBounds uses the sheet's full height as
        // bottom padding.
        bottomBSB = CustomBottomSheetBehavior.from(mBinding.vgBottomSheetBehavior)
        bottomBSB.state = BottomSheetBehavior.STATE_EXPANDED
        // Transparent dividers act purely as spacing between list items, including after the last
        // item. The same setup is used for both lists.
        this.dividerBuilder().run {
            color(ColorUtils.getColor(R.color.transparency))
            size(8, 1)
            showLastDivider()
            build()
        }.addTo(mBinding.rvNotification)
        this.dividerBuilder().run {
            color(ColorUtils.getColor(R.color.transparency))
            size(8, 1)
            showLastDivider()
            build()
        }.addTo(mBinding.rvFacility)
    }

    private fun initMap() {
        // Loads the custom style from the asset file when its path resolves, hides the zoom
        // buttons, and removes the map view's child at index 1.
        mBinding.vMapView.apply {
            //设置地图样式
            setMapCustomStyleEnable(true)
            getAssetsFileLoadPath("custom_map_config.sty")?.let {
                setMapCustomStylePath(it)
            }
            showZoomControls(false)
            removeViewAt(1)
            // Location mode NORMAL does not move the camera to the user; true shows the direction
            // arrow, and null keeps the SDK's default location icon.
            map.isMyLocationEnabled = true
            map.setMyLocationConfiguration(
                MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL,
                    true,
                    null
                )
            )
        }
    }

    override fun initData() {
        // The tab order must match the positions handled in the tab and scroll listeners: 0 is
        // operating info, 1 is facilities, 2 is exits.
        val tabEntities = ArrayList<CustomTabEntity>()
        tabEntities.add(TabEntity("运营信息"))
        tabEntities.add(TabEntity("站内设施"))
        tabEntities.add(TabEntity("出入口信息"))
        mBinding.vgTab.setTabData(tabEntities)
        mBinding.vgTab.currentTab = 0
        // With no extras or no serialized station, nothing is loaded and the screen stays up
        // empty. A value of any other type shows a toast and closes the activity.
        intent.extras?.let {
            it.getSerializable("intentExtraInfo")?.let { station ->
                if (station is Station) {
                    vm.currentStation = station
                    // currentStation is set before checkCollectStatus and setData, because both
                    // read it from the view model.
                    vm.checkCollectStatus()
                    setData()
                } else {
                    ToastUtils.showShort("站点信息缺失，无法查看")
                    finish()
                }
            }
        }
        // Read separately from the station, so a tab value is still taken when the station extra
        // is missing.
        intent.extras?.let {
            currentTab = it.getInt("intentExtraType", 0)
        }
        // Loads the banner into vgAd. Dismissing it logs an event and then runs the listener's
        // default behaviour.
        AdUtil.stationBanner(this, mBinding.vgAd, object : OnAdListener {
            override fun onAdDismiss() {
                this@StationDetailsActivity.onTalkingDataEvent("clickv125")
                super.onAdDismiss()
            }
        })
    }

    private fun setData() {
        // Starts both loads; their results reach setOperationInfoData and setExitData through the
        // flows collected in observeData.
        vm.getOperatingInfo()
        vm.getExitData()
        mBinding.tvStationName.text = vm.currentStation.cName
        // The marker waits for the sheet's first layout, because setPointBounds uses the sheet's
        // measured height as bottom map padding. The listener removes itself, so the marker is
        // added once, 200 ms later.
        mBinding.vgBottomSheetBehavior.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.vgBottomSheetBehavior.postDelayed({
                    addStationMarker(vm.currentStation.latLng, true)
                }, 200)
                mBinding.vgBottomSheetBehavior.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Only opened == 1 hides the not-opened overlay; any other value, including 0, shows it.
        mBinding.vgNotOpened.visibility = when (vm.currentStation.opened) {
            1 -> View.GONE
            else -> View.VISIBLE
        }
    }

    override fun setListener() {
        mBinding.vMapView.map.setOnMapStatusChangeListener(object :
            BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(p0: MapStatus?) {

            }

            override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {

            }

            override fun onMapStatusChange(p0: MapStatus?) {

            }

            // Finds where the station now sits on screen and shows the relocation button when it
            // is outside the visible strip above the panel, which starts at shitPanelTop.
            override fun onMapStatusChangeFinish(p0: MapStatus?) {
                val point = mBinding.vMapView.map.projection.toScreenLocation(vm.currentStation.latLng)
                val shitPanelTop: Int
                val relocationIconTop: Int
                when (bottomBSB.state) {
                    // Expanded: the panel top is 204dp and the button's bottom margin is map
                    // height minus 204dp plus 12dp. Otherwise the panel top is 298dp and the
                    // margin is 310dp. At density 2 with a 1600px map, expanded gives 408px and a
                    // margin of 1216px.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        shitPanelTop = SizeUtils.dp2px(204f)
                        relocationIconTop = mBinding.vMapView.height - shitPanelTop + SizeUtils.dp2px(12f)
                    }
                    else -> {
                        shitPanelTop = SizeUtils.dp2px(298f)
                        relocationIconTop = SizeUtils.dp2px(12f) + shitPanelTop
                    }
                }
                if (stationIconHeight == 0) {
                    stationIconHeight = stationIcon.bitmap.height
                }
                // Points from y 0 down to the panel top plus the icon height count as visible.
                // With panel top 408 and icon height 60, y = 450 hides the button and y = 500
                // shows it.
                if (point.x >= 0 && point.x <= ScreenUtils.getScreenWidth() && point.y >= 0 && point.y < shitPanelTop + stationIconHeight) {
                    mBinding.ivRelocation.visibility = View.GONE
                } else {
                    mBinding.ivRelocation.visibility = View.VISIBLE
                    val params = mBinding.ivRelocation.layoutParams as ViewGroup.MarginLayoutParams
                    // Only the bottom and end margins are set; the button is positioned by its
                    // bottom margin.
                    params.setMargins(0, 0, SizeUtils.dp2px(16f), relocationIconTop)
                    mBinding.ivRelocation.layoutParams = params
                }
            }
        })
        mBinding.ivRelocation.clicksThrottleFirst().subscribe {
            // Re-frames the station at zoom 18 with the padding for the sheet's current state.
            setPointBounds(vm.currentStation.latLng)
        }.addTo(mCompositeDisable)
        mBinding.vMapView.map.setOnMarkerClickListener {
            // only exit markers carry a position in their extra info
            it.extraInfo?.getInt("intentExtraPosition", -1)?.let { position ->
                if (position != -1) {
                    // Scrolls the sheet's content to the exit row whose index was stored in the
                    // marker when it was added. Returning true consumes the click.
                    scrollToExitView(position)
                    return@setOnMarkerClickListener true
                }
            }
            return@setOnMarkerClickListener false
        }
        mBinding.vgTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                when (position) {
                    0 -> {
                        this@StationDetailsActivity.onTalkingDataEvent("clickv123")
                        // Each tab scrolls to the top of its section. A section starts at the
                        // bottom of the one before it, so tab 1 uses the operating-info bottom and
                        // tab 2 uses the facility bottom.
                        mBinding.nestedScrollView.scrollTo(0, 0)
                    }
                    1 -> {
                        this@StationDetailsActivity.onTalkingDataEvent("clickv122")
                        mBinding.nestedScrollView.scrollTo(0, mBinding.vgOperatingInfo.bottom)
                    }
                    2 -> {
                        this@StationDetailsActivity.onTalkingDataEvent("clickv124")
                        mBinding.nestedScrollView.scrollTo(0, mBinding.vgFacility.bottom)
                    }
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // The reverse of the tab mapping. The thresholds are checked from the deepest section up,
        // so a y past the facility bottom selects the exit tab even though it is also past the
        // operating-info bottom.
        mBinding.nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, y, _, _ ->
            when {
                y >= mBinding.vgFacility.bottom -> {
                    mBinding.vgTab.currentTab = 2
                }
                y >= mBinding.vgOperatingInfo.bottom -> {
                    mBinding.vgTab.currentTab = 1
                }
                else -> {
                    mBinding.vgTab.currentTab = 0
                }
            }
        })
        bottomBSB.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Re-frames the active focus once the sheet settles, because the bottom
                    // padding depends on the new state. Priority is exit marker, then line, then
                    // station.
                    BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED -> {
                        if (showingExitLocation) {
                            // Uses the options of the most recently added exit marker, which keep
                            // the position of the exit being shown.
                            exitMarkerOptions?.apply {
                                setPointBounds(position)
                            }
                        } else if (showingLine) {
                            setLineBounds(currentLineStationList, centerLatLngList, currentStationPosition)
                        } else {
                            setPointBounds(vm.currentStation.latLng)
                        }
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (mBinding.vgNotOpened.visibility == View.VISIBLE) {
                    // Keeps the placeholders centred in the visible part of the sheet. With sheet
                    // height 1000 and peek 400, padding is 300 at slideOffset 0 and 0 at offset 1.
                    // The halving is integer division before the Float multiply.
                    val f = ((mBinding.vgBottomSheetBehavior.height - bottomBSB.peekHeight) / 2 * (1 - slideOffset))
                    mBinding.vgNotOpened.setPadding(0, f.toInt(), 0, 0)
                }
                if (mBinding.vgFailure.visibility == View.VISIBLE) {
                    val f = ((mBinding.vgBottomSheetBehavior.height - bottomBSB.peekHeight) / 2 * (1 - slideOffset))
                    mBinding.vgFailure.setPadding(0, f.toInt(), 0, 0)
                }
            }
        })
        mBinding.btnBack.clicksThrottleFirst().subscribe {
            finish()
        }.addTo(mCompositeDisable)
        mBinding.tvMistakeReport.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv117")
            // Reporting needs a network connection. Without one it stops after a toast, before any
            // dialog is created.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(getString(R.string.network_unavailable))
                return@subscribe
            }
            // The configurer receives this activity, which the dialog can use to reach the station
            // data.
            CommonListDialog.newInstance(ReportTypeDialogConfigurer(this)).show(supportFragmentManager, "")
        }.addTo(mCompositeDisable)
        mBinding.tvShare.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv114")
            // Sharing is also blocked while offline. Otherwise the dialog opens with a configurer
            // built on this activity.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(getString(R.string.network_unavailable))
                return@subscribe
            }
            CommonShareDialog.newInstance(ShareDialogConfigurer(this)).show(supportFragmentManager, "")
        }.addTo(mCompositeDisable)
        // Sends the station to MainActivity with intentExtraType 1 and closes this screen. The
        // end-station button sends 2.
        mBinding.tvSetStart.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv115")
            val bundle = Bundle()
            bundle.putInt("intentExtraType", 1)
            bundle.putSerializable("intentExtraInfo", vm.currentStation)
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        }.addTo(mCompositeDisable)
        mBinding.tvSetEnd.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv116")
            val bundle = Bundle()
            bundle.putInt("intentExtraType", 2)
            bundle.putSerializable("intentExtraInfo", vm.currentStation)
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        }.addTo(mCompositeDisable)
        mBinding.tvRefresh.clicksThrottleFirst().subscribe {
            // Reloads the station details; the result arrives through getStationDetailsFlow and
            // UIUpdateCollector.
            vm.getStationDetails()
        }.addTo(mCompositeDisable)
        mBinding.sdvFacilityMap.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv110")
            // Opens the facility plan image, using empty strings when the station name or plan URL
            // is null.
            ImageActivity.start(
                this,
                vm.currentStation.cName ?: "",
                vm.ofPlanUrl.get() ?: ""
            )
        }.addTo(mCompositeDisable)
        mBinding.tvCollect.clicksThrottleFirst().subscribe {
            // After either request, the collect flows below update isCollect when it succeeded.
            if (vm.currentStation.isCollect) {
                onTalkingDataEvent("clickv130")
                mStationCollectionVm.cancelCollectStation(vm.currentStation)
            } else {
                onTalkingDataEvent("clickv129")
                mStationCollectionVm.collectStation(vm.currentStation)
            }
        }.addTo(mCompositeDisable)
    }

    override fun observeData() {
        // Each flow is collected in lifecycleScope with collectLatest, so a new value cancels
        // handling of the previous one if it is still running. Each collector gets this activity
        // and calls back into it.
        lifecycleScope.launch {
            vm.getOperatingInfoFlow.collectLatest(OperationInfoCollector(this@StationDetailsActivity)::invoke)
        }
        lifecycleScope.launch {
            vm.getExitDataFlow.collectLatest(ExitInfoCollector(this@StationDetailsActivity)::invoke)
        }
        lifecycleScope.launch {
            vm.getStationsByLineFlow.collectLatest(LineStationCollector(this@StationDetailsActivity)::invoke)
        }
        lifecycleScope.launch {
            vm.getStationDetailsFlow.collectLatest(UIUpdateCollector(this@StationDetailsActivity)::invoke)
        }
        // Each emission opens the facility correction screen with the currently loaded facility
        // list and station.
        vm.psSupplementFacility.subscribe {
            FacilityCorrectionActivity.start(this, vm.facilityList, vm.currentStation)
        }.addTo(mCompositeDisable)
        // Each emitted info item is logged and shown in the off-site facility dialog.
        vm.psFacilitySearch
            .subscribe { info ->
                onTalkingDataEvent("clickv111")
                OffSiteFacilityDialog.newInstance(OffSiteFacilityConfigurer(this, info)).show(supportFragmentManager, "")
            }.addTo(mCompositeDisable)

        lifecycleScope.launch {
            // Both collect-status flows are collected here; their collectors react to the results
            // of the requests started by the collect button.
            mStationCollectionVm.collectStationFlow.collectLatest(CollectStatusCollector(this@StationDetailsActivity)::invoke)
        }
        lifecycleScope.launch {
            mStationCollectionVm.cancelCollectStationFlow.collectLatest(UncollectStatusCollector(this@StationDetailsActivity)::invoke)
        }
    }

    /**
     * Requests beyond the number of exit rows are ignored. The target y is the facility bottom
     * plus the exit title height plus the heights of the rows before it, so with bottom 1200,
     * title 60 and rows 300 and 250, position 2 gives 1810.
     */
    private fun scrollToExitView(position: Int) {
        if (mBinding.vgExitContainer.childCount > position) {
            var y: Int = mBinding.vgFacility.bottom + mBinding.tvExitTitle.height
            for (i in 0 until position) {
                y += mBinding.vgExitContainer.getChildAt(i).measuredHeight
            }
            mBinding.nestedScrollView.scrollTo(0, y)
        }
    }

    /**
     * Appends one block per line. A null direction list marks a line as under construction: the
     * block shows its name with the construction label instead of the times container.
     */
    fun setOperationInfoData(operatingInfo: Map<Line, List<Triple<LineStation?, Station?, Station?>?>?>) {
        operatingInfo.forEach { (k, v) ->
            val mIdyLDir = ViewLineTimeAndDirectionBinding.inflate(layoutInflater)
            mBinding.vgOperatingInfoContainer.addView(mIdyLDir.root)
            mIdyLDir.vgContainer.visibility = if (v != null) View.VISIBLE else View.GONE
            mIdyLDir.tvLineInConstruction.visibility = if (v != null) View.GONE else View.VISIBLE
            mIdyLDir.tvLineInConstruction.text = "${k.name}[在建]"
            mIdyLDir.tvLineName.text = k.name
            mIdyLDir.ivShowInMapStatusSelected.tint(Color.parseColor(k.lineColor))
            // The tag stores whether this line is drawn on the map. It starts false and is flipped
            // by the toggle below.
            mIdyLDir.vgLineSwitch.tag = false
            mIdyLDir.vgLineSwitch.clicksThrottleFirst().subscribe {
                // If any line is shown, it is removed first. When a different line was the current
                // one, that line's selected indicator and tag are cleared, so only this block can
                // end up selected.
                if (showingLine) {
                    onTalkingDataEvent("clickv127")
                    showingLine = false
                    removeLine()
                    if (vm.currentLine != null && k != vm.currentLine) {
                        currentIvLineSwitch?.visibility = View.GONE
                        currentVgLineSwitch?.tag = false
                    }
                }
                // Not shown: remember this block's indicator and switch, request the line's
                // stations (which arrive through getStationsByLineFlow), and mark it selected.
                // Shown: clear everything, which is the second tap on the same line.
                if (!(mIdyLDir.vgLineSwitch.tag as Boolean)) {
                    onTalkingDataEvent("clickv126")
                    currentIvLineSwitch = mIdyLDir.ivShowInMapStatusSelected
                    currentVgLineSwitch = mIdyLDir.vgLineSwitch
                    vm.getStationsByLine(k)
                    mIdyLDir.vgLineSwitch.tag = true
                    mIdyLDir.ivShowInMapStatusSelected.visibility = View.VISIBLE
                } else {
                    onTalkingDataEvent("clickv127")
                    showingLine = false
                    currentIvLineSwitch = null
                    removeLine()
                    mIdyLDir.vgLineSwitch.tag = false
                    mIdyLDir.ivShowInMapStatusSelected.visibility = View.GONE
                }
            }.addTo(mCompositeDisable)
            try {
                // A malformed lineColor is caught here and leaves the container untinted. The
                // parseColor call for the indicator tint above has no such guard.
                mIdyLDir.vgContainer.tintBgColor(Color.parseColor(k.lineColor))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Each triple is one direction: the first item holds start and end times, the second
            // the next station, the third the terminal. The visibility of the construction label
            // and map switch is set again on every pass, so the last direction decides it.
            v?.forEachIndexed { index: Int, t: Triple<LineStation?, Station?, Station?>? ->
                mIdyLDir.tvStationInConstruction.visibility =
                    if (t?.first == null) View.VISIBLE else View.GONE
                mIdyLDir.vgMapSwitch.visibility = if (t?.first != null) View.VISIBLE else View.GONE
                if (t?.first != null) {
                    val mIdyTy = ViewTimeAndDirectionBinding.inflate(layoutInflater)
                    mIdyLDir.vgDirection.addView(mIdyTy.root)
                    // The separator is hidden above the first direction row only.
                    mIdyTy.vLine.visibility = if (index != 0) View.VISIBLE else View.GONE
                    t.first?.apply {
                        mIdyTy.tvStartTime.text = sTime
                        mIdyTy.tvEndTime.text = eTime
                    }
                    t.second?.apply {
                        mIdyTy.tvNextStationName.text = cName
                    }
                    t.third?.apply {
                        mIdyTy.tvEndStationName.text = cName
                    }
                }
            }
        }
    }

    fun setExitData(responseExitInfo: List<ExitInfo>) {
        // Every call rebuilds the exit list from scratch and allows the location prompt to appear
        // again.
        showLocationPrompt = false
        mBinding.vgExitContainer.removeAllViews()
        // Three outcomes: offline with no data shows the no-network view, a non-empty list shows
        // one row per exit, and an empty list while online shows the empty view with a supplement
        // button.
        if (!NetworkUtils.isConnected() && responseExitInfo.isEmpty()) {
            // The placeholder container is stretched to the scroll view's height so the
            // placeholder fills the visible area.
            mBinding.vgExitContainer.layoutParams.apply {
                height = mBinding.nestedScrollView.height
                mBinding.vgExitContainer.layoutParams = this
            }
            val mIsNotNetwork = ViewExitInfoNotNetworkBinding.inflate(layoutInflater)
            mIsNotNetwork.tvRefresh.clicksThrottleFirst().subscribe {
                vm.getStationDetails()
            }.addTo(mCompositeDisable)
            mBinding.vgExitContainer.addView(mIsNotNetwork.root)
        } else {
            if (responseExitInfo.isNotEmpty()) {
                responseExitInfo.forEachIndexed { index: Int, exitInfo: ExitInfo ->
                    val mIdyEt = ViewExitInfoBinding.inflate(layoutInflater)
                    mBinding.vgExitContainer.addView(mIdyEt.root)
                    mIdyEt.tvNearbyBusMore.clicksThrottleFirst().subscribe {
                        onTalkingDataEvent("clickv113")
                        // Tries the deep link first. If no activity handles it, it tries the named
                        // launcher component. If that also fails, it opens the download URL from
                        // online config, skipping it when the URL is empty.
                        val uri = Uri.parse("busapp://bus.example")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        try {
                            startActivity(intent)
                        } catch (e: Exception) {
                            try {
                                val intent1 = Intent(Intent.ACTION_MAIN)
                                intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                intent1.addCategory(Intent.CATEGORY_LAUNCHER)
                                val componentName =
                                    ComponentName("cn.zaltador.main", "cn.zaltador.main.ui.SplashActivity")
                                intent1.component = componentName
                                startActivity(intent1)
                            } catch (e1: Exception) {
                                val url = OnlineConfigUtil.getOnlineConfig(
                                    this@StationDetailsActivity, "busAppDownloadUrl", ""
                                ) as String
                                if (!TextUtils.isEmpty(url)) {
                                    WebManager.openUrl(this@StationDetailsActivity, null, url)
                                }
                            }
                        }
                    }.addTo(mCompositeDisable)
                    // Exits without elevator data get an inline link that opens the elevator
                    // supplement dialog.
                    if (!exitInfo.hasElevator()) {
                        // Builds the text with its second part coloured red.
                        SpanUtils.with(mIdyEt.tvElevatorSupplement)
                            .append("暂无信息，").append("我来补充").setForegroundColor(ColorUtils.getColor(R.color.red))
                            .create()
                        mIdyEt.tvElevatorSupplement.clicksThrottleFirst().subscribe {
                            onTalkingDataEvent("clickv118")
                            ElevatorSupplementDialog.newInstance(ElevatorSupplementConfigurer(exitInfo, this@StationDetailsActivity))
                                .show(supportFragmentManager, "")
                        }.addTo(mCompositeDisable)
                    }
                    mIdyEt.rvElevator.layoutManager =
                        LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                    // ElevatorVm gets one string code per facility flag, in a fixed order. When
                    // both escalator directions are present, the combined code is added as well as
                    // the two single ones.
                    val elevatorVm = ElevatorVm()
                    if (exitInfo.elevator) {
                        elevatorVm.elevatorItems.add("3")
                    }
                    if (exitInfo.elevatorDisabled) {
                        elevatorVm.elevatorItems.add("4")
                    }
                    if (exitInfo.stairs) {
                        elevatorVm.elevatorItems.add("5")
                    }
                    if (exitInfo.escalatorDown && exitInfo.escalatorUp) {
                        elevatorVm.elevatorItems.add("6")
                    }
                    if (exitInfo.escalatorUp) {
                        elevatorVm.elevatorItems.add("1")
                    }
                    if (exitInfo.escalatorDown) {
                        elevatorVm.elevatorItems.add("2")
                    }
                    mIdyEt.vm = elevatorVm
                    // The pin's tag stores whether this exit's marker is currently on the map.
                    mIdyEt.sdv.tag = false
                    // Only exits with both coordinates non-zero get a location pin. An exit at
                    // exactly latitude 0 or longitude 0 gets none.
                    if (exitInfo.lat != 0.0 && exitInfo.lng != 0.0) {
                        onTalkingDataEvent("clickv112")
                        if (!showLocationPrompt) {
                            // The prompt appears on the first pinned row, and only while the
                            // stored first-open value is null or empty. Any pin tap stores "1"
                            // under IS_FIRST_OPEN_DETAIL and hides it.
                            val firstOpenDetail = vm.isFirstOpen
                            if (firstOpenDetail.isNullOrEmpty()) {
                                showLocationPrompt = true
                                showTvLocationPrompt = mIdyEt.tvPromptLocation
                                mIdyEt.tvPromptLocation.visibility = View.VISIBLE
                            }
                        }
                        mIdyEt.sdv.visibility = View.VISIBLE
                        mIdyEt.sdv.clicksThrottleFirst().subscribe {
                            SaveObjectUtils.saveObjectToFile(this, IS_FIRST_OPEN_DETAIL, "1")
                            showTvLocationPrompt?.visibility = View.GONE
                            // Switching from another exit resets that exit's pin image and tag and
                            // removes its marker. showingExitLocation stays true because this
                            // exit's marker is added next.
                            if (showingExitLocation && mIdyEt.sdv != currentSdvShowingExitLocation) {
                                //设置初始图片
                                val simpleDraweeControllerBuilder =
                                    Fresco.newDraweeControllerBuilder().setUri(Uri.parse("res://${AppUtils.getAppPackageName()}/2131165362")).build()
                                currentSdvShowingExitLocation?.controller = simpleDraweeControllerBuilder
                                currentSdvShowingExitLocation?.tag = false
                                removeExitMarker()
                            }
                            // A second tap on the same pin hides its marker, clears the exit focus
                            // and restores the pin's still image.
                            if (mIdyEt.sdv.tag as Boolean) {
                                removeExitMarker()
                                showingExitLocation = false
                                mIdyEt.sdv.tag = false
                                //设置初始图片
                                val simpleDraweeControllerBuilder =
                                    Fresco.newDraweeControllerBuilder().setUri(Uri.parse("res://${AppUtils.getAppPackageName()}/2131165362")).build()
                                mIdyEt.sdv.controller = simpleDraweeControllerBuilder
                            } else {
                                // A null coordinate falls back to (0, 0). The row index goes into
                                // the marker so a marker tap can scroll back to this row.
                                addExitMarker(exitInfo.getLatLng() ?: LatLng(0.0, 0.0), true, index)
                                showingExitLocation = true
                                mIdyEt.sdv.tag = true
                                val simpleDraweeControllerBuilder =
                                    Fresco.newDraweeControllerBuilder().setUri(Uri.parse("asset://${AppUtils.getAppPackageName()}/station_exit.gif"))
                                        .setAutoPlayAnimations(true).build()
                                //设置动画controller
                                mIdyEt.sdv.controller = simpleDraweeControllerBuilder
                                currentSdvShowingExitLocation = mIdyEt.sdv
                            }
                        }.addTo(mCompositeDisable)
                    }
                    // The last row is made as tall as the scroll view, so scrolling can bring any
                    // exit row, the last one included, up to the top.
                    if (index == responseExitInfo.size - 1) {
                        mIdyEt.vgContainer.layoutParams = LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                            mBinding.nestedScrollView.height
                        )
                    }
                    mIdyEt.info = exitInfo
                    // Applies the bound ExitInfo right away, not on the next frame, so the row's
                    // content is set as soon as it is added.
                    mIdyEt.executePendingBindings()
                }
            } else {
                mBinding.vgExitContainer.layoutParams.apply {
                    height = mBinding.nestedScrollView.height
                    mBinding.vgExitContainer.layoutParams = this
                }
                val mIdyEe = ViewExitInfoEmptyBinding.inflate(layoutInflater)
                mIdyEe.btnExitSupplement.clicksThrottleFirst().subscribe {
                    ExitCorrectionActivity.start(this, vm.exitInfoList, vm.currentStation)
                }.addTo(mCompositeDisable)
                mBinding.vgExitContainer.addView(mIdyEe.root)
            }
        }
    }

    /**
     * Kept after the overlay is removed. The sheet callback reads its position only while
     * showingExitLocation is true.
     */
    private var exitMarkerOptions: MarkerOptions? = null
    private var exitOverlay: Overlay? = null

    /**
     * Removes only the most recently added exit overlay.
     */
    private fun removeExitMarker() {
        exitOverlay?.remove()
    }

    private fun addExitMarker(point: LatLng, center: Boolean, index: Int) {

        // The maximum zIndex keeps the exit marker above line labels and the polyline. The index
        // in extraInfo is what the marker click listener reads.
        exitMarkerOptions =
            MarkerOptions().zIndex(Int.MAX_VALUE).position(point).icon(exitIcon)
                .extraInfo(Bundle().apply { putInt("intentExtraPosition", index) })
        exitOverlay = mBinding.vMapView.map.addOverlay(exitMarkerOptions)
        if (center) {
            setPointBounds(point)
        }
    }

    /**
     * The station marker is not stored anywhere, so removeExitMarker and removeLine never remove
     * it.
     */
    private fun addStationMarker(latLng: LatLng, center: Boolean = false) {
        val station = vm.currentStation
        // With center, zooms to 18 first; setPointBounds then sets the same zoom again while
        // framing.
        if (center) {
            val level = 18f
            val mapStatusUpdate = MapStatusUpdateFactory.zoomTo(level)
            mBinding.vMapView.map.setMapStatus(mapStatusUpdate)
        }
        MarkerOptions().zIndex(Int.MAX_VALUE).position(latLng).icon(stationIcon)
            .apply { mBinding.vMapView.map.addOverlay(this) }
        setPointBounds(latLng)
    }

    /**
     * Resets rotation and sets zoom 18 immediately, then animates over 500 ms to a one-point
     * bounds, which centres the point in the area left by the padding. The bottom padding is the
     * sheet's height when expanded, otherwise MAP_PADDING_BOTTOM.
     */
    private fun setPointBounds(point: LatLng) {
        val zoomLevel = 18f
        val mapStatus = MapStatus.Builder().apply {
            rotate(0f)
            zoom(zoomLevel)
        }.build()
        mBinding.vMapView.map.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
        val builder = LatLngBounds.Builder()
        builder.include(point)
        val mapPaddingBottom = if (bottomBSB.state == BottomSheetBehavior.STATE_EXPANDED) {
            mBinding.vgBottomSheetBehavior.height
        } else {
            MAP_PADDING_BOTTOM
        }
        val mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(
            builder.build(),
            10,
            10,
            10,
            mapPaddingBottom
        )
        mBinding.vMapView.apply {
            map.animateMapStatus(mapStatusUpdate, 500)
        }
    }

    /**
     * Frames the current station with its neighbours from centerLatLngList. The horizontal padding
     * leaves room for the neighbour labels: for a label, characters × sp2px(11) / 2 + 16dp, so at
     * scale 3 a four-character name gives 4 × 33 / 2 + 48 = 114px.
     */
    private fun setLineBounds(
        stationList: List<Station>,
        centerLatLngList: List<LatLng>,
        currentStationPosition: Int
    ) {
        val mapStatus = MapStatus.Builder().apply {
            rotate(0f)
        }.build()
        mBinding.vMapView.map.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
        // Marks the line as the active focus, so the sheet callback re-frames the line after later
        // slides.
        showingLine = true
        // The top padding is 72dp minus the status bar height. The bottom padding adds 56dp to the
        // sheet height when expanded.
        var mapPaddingTop = SizeUtils.dp2px(72f) - BarUtils.getStatusBarHeight()
        val mapPaddingBottom = if (bottomBSB.state == BottomSheetBehavior.STATE_EXPANDED) {
            mBinding.vgBottomSheetBehavior.height + SizeUtils.dp2px(56f)
        } else {
            MAP_PADDING_BOTTOM
        }
        var mapPaddingStart: Int = 0
        var mapPaddingEnd: Int = 0
        // At the first station the padding uses the current and next names, at the last the
        // previous and current, and otherwise both neighbours. The larger of the two values is
        // used on both sides.
        when (currentStationPosition) {
            0 -> {
                mapPaddingStart =
                    stationList[currentStationPosition].cName!!.length * SizeUtils.sp2px(
                        11f
                    ) / 2 + SizeUtils.dp2px(16f)
                mapPaddingEnd =
                    stationList[currentStationPosition + 1].cName!!.length * SizeUtils.sp2px(
                        11f
                    ) / 2 + SizeUtils.dp2px(16f)
            }
            stationList.size - 1 -> {
                mapPaddingStart =
                    stationList[currentStationPosition - 1].cName!!.length * SizeUtils.sp2px(
                        11f
                    ) / 2 + SizeUtils.dp2px(16f)
                mapPaddingEnd =
                    stationList[stationList.size - 1].cName!!.length * SizeUtils.sp2px(
                        11f
                    ) / 2 + SizeUtils.dp2px(16f)
            }
            else -> {
                mapPaddingStart =
                    stationList[currentStationPosition - 1].cName!!.length * SizeUtils.sp2px(
                        11f
                    ) / 2 + SizeUtils.dp2px(16f)
                mapPaddingEnd =
                    stationList[currentStationPosition + 1].cName!!.length * SizeUtils.sp2px(
                        11f
                    ) / 2 + SizeUtils.dp2px(16f)
            }
        }
        val bounds = LatLngBounds.Builder().include(centerLatLngList).build()
        val mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(
            bounds,
            mapPaddingStart.coerceAtLeast(mapPaddingEnd),
            mapPaddingTop,
            mapPaddingStart.coerceAtLeast(mapPaddingEnd),
            mapPaddingBottom
        )
        mBinding.vMapView.map.animateMapStatus(mapStatusUpdate, 500)
    }

    /**
     * Holds the polyline and every station label added for the shown line, so removeLine can take
     * them all off together.
     */
    private val lineOverlayList = mutableListOf<Overlay>()

    private fun removeLine() {
        lineOverlayList.forEach {
            it.remove()
        }
        lineOverlayList.clear()
    }

    private val currentLineStationList = mutableListOf<Station>()
    private val centerLatLngList = mutableListOf<LatLng>()
    private var currentStationPosition = -1
    /**
     * Both lists are refilled on each call. An empty station list stops right after the clear,
     * before anything is drawn.
     */
    fun addLineToMap(line: Line, stationList: List<Station>) {
        centerLatLngList.clear()
        currentLineStationList.clear()
        currentLineStationList.addAll(stationList)
        if (currentLineStationList.isEmpty()) return
        val mapStatus = MapStatus.Builder().apply {
            rotate(0f)
        }.build()
        mBinding.vMapView.map.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
        val markerOptionsList = mutableListOf<MarkerOptions>()
        val latLngList = mutableListOf<LatLng>()
        currentLineStationList.forEachIndexed { index, station ->
            val zIndex: Int
            val yOffset: Float
            // The current station is matched by cName. Its label sits on top (zIndex 2) with an
            // 8dp offset; the others use zIndex 1 and 24dp.
            if (station.cName == vm.currentStation.cName) {
                zIndex = 2
                yOffset = 8f
                currentStationPosition = index
            } else {
                zIndex = 1
                yOffset = 24f
            }
            val view = getStationNameView(line, station)
            val markerOptions =
                MarkerOptions().position(station.latLng).zIndex(zIndex).yOffset(SizeUtils.dp2px(yOffset))
                    .icon(BitmapDescriptorFactory.fromViewWithDpi(view, ScreenUtils.getScreenDensityDpi()))
            latLngList.add(station.latLng)
            markerOptionsList.add(markerOptions)
        }
        if (markerOptionsList.isNotEmpty()) {
            // The polyline runs through every station in list order, drawn below the labels at
            // zIndex 0 in the line colour.
            val polyline = PolylineOptions()
                .width(SizeUtils.dp2px(5f))
                .isThined(false)
                .points(latLngList)
                .zIndex(0)
                .color(Color.parseColor(line.lineColor))
                .dottedLine(false)
            lineOverlayList.add(mBinding.vMapView.map.addOverlay(polyline))
        }
        // Lines with fewer than three stations get only the polyline, with no labels and no
        // re-framing.
        if (currentLineStationList.size < 3) return
        // Labels are added only for the line's two ends and the current station with its
        // neighbours. With 10 stations and the current one at index 4, labels go to 0, 3, 5, 4 and
        // 9, and the bounds cover 3, 5 and 4.
        when (currentStationPosition) {
            0 -> {
                centerLatLngList.add(currentLineStationList[0].latLng)
                centerLatLngList.add(currentLineStationList[1].latLng)
                lineOverlayList.add(mBinding.vMapView.map.addOverlay(markerOptionsList[0]))
                lineOverlayList.add(mBinding.vMapView.map.addOverlay(markerOptionsList[1]))
                lineOverlayList.add(mBinding.vMapView.map.addOverlay(markerOptionsList[markerOptionsList.size - 1]))
            }
            currentLineStationList.size - 1 -> {
                centerLatLngList.add(currentLineStationList[currentStationPosition].latLng)
                centerLatLngList.add(currentLineStationList[currentStationPosition - 1].latLng)
                lineOverlayList.add(mBinding.vMapView.map.addOverlay(markerOptionsList[0]))
                lineOverlayList.add(mBinding.vMapView.map.addOverlay(markerOptionsList[markerOptionsList.size - 2]))
                lineOverlayList.add(mBinding.vMapView.map.addOverlay(markerOptionsList[markerOptionsList.size - 1]))
            }
            else -> {
                centerLatLngList.add(currentLineStationList[currentStationPosition - 1].latLng)
                centerLatLngList.add(currentLineStationList[currentStationPosition + 1].latLng)
                centerLatLngList.add(currentLineStationList[currentStationPosition].latLng)
                // The first and last stations are skipped when they are already the previous or
                // next neighbour, so no label is added twice.
                if (currentStationPosition - 1 != 0) {
                    lineOverlayList.add(mBinding.vMapView.map.addOverlay(markerOptionsList[0]))
                }
                lineOverlayList.add(mBinding.vMapView.map.addOverlay(markerOptionsList[currentStationPosition - 1]))
                lineOverlayList.add(mBinding.vMapView.map.addOverlay(markerOptionsList[currentStationPosition + 1]))
                lineOverlayList.add(mBinding.vMapView.map.addOverlay(markerOptionsList[currentStationPosition]))
                if (currentStationPosition + 1 != markerOptionsList.size - 1) {
                    lineOverlayList.add(mBinding.vMapView.map.addOverlay(markerOptionsList[markerOptionsList.size - 1]))
                }
            }
        }
        setLineBounds(currentLineStationList, centerLatLngList, currentStationPosition)
    }

    /**
     * The label dot takes the line colour. For the current station the dot is hidden and the name
     * gets a black background.
     */
    private fun getStationNameView(line: Line, station: Station): View {
        val mIdyMsp = LayoutMapStationPointBinding.inflate(layoutInflater)
        mIdyMsp.ivPoint.tintBgColor(Color.parseColor(line.lineColor))
        mIdyMsp.tvStationName.text = station.cName
        if (vm.currentStation.cName == station.cName) {
            mIdyMsp.ivPoint.visibility = View.GONE
            mIdyMsp.tvStationName.tintBgColorId(R.color.black)
        }
        return mIdyMsp.root
    }

    /**
     * The indicator and switch of the line block last selected, so selecting another line can
     * clear them.
     */
    private var currentIvLineSwitch: ImageView? = null
    private var currentVgLineSwitch: FrameLayout? = null
    private var showingLine = false

    companion object {
        /**
         * Evaluated once when the class is loaded: 298dp + 56dp in pixels, used as bottom padding
         * when the sheet is not expanded.
         */
        val MAP_PADDING_BOTTOM = SizeUtils.dp2px(298f) + SizeUtils.dp2px(56f)
        const val IS_FIRST_OPEN_DETAIL = "isFirstOpenDetail"
        /**
         * Uses the same extra keys that initData reads: intentExtraInfo for the station and
         * intentExtraType for the tab.
         */
        fun start(context: Context, station: Station, tab: Int = 0) {
            Intent(context, StationDetailsActivity::class.java).apply {
                val mBundle = Bundle()
                mBundle.putSerializable("intentExtraInfo", station)
                mBundle.putInt("intentExtraType", tab)
                putExtras(mBundle)
            }.also {
                context.startActivity(it)
            }
        }
    }

    /**
     * The link joins the city code and the station code. If the target app is not installed, the
     * link is copied to the clipboard and a toast is shown instead of sharing.
     */
    fun share(type: ShareMedia) {
        val url = "https://m.metro.example/" + MetroMapPrefs.eCity + "_s_" + vm.currentStation.code
        val title = "我在地铁助手查到了" + MetroMapPrefs.cCity + vm.currentStation.cName + "地铁站的信息"
        if (!isInstall(type)) {
            copyToClipboard(url)
            ToastUtils.showShort("已复制分享链接，快去粘贴吧~")
            return
        }
        shareUrlToApp(type, url, title, title)
    }
}
