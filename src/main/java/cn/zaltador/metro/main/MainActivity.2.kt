package cn.zaltador.metro.main

import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.viewpager.widget.ViewPager
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.SaveObjectUtils
import cn.zaltador.metro.main.common.WebManager
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.common.ext.open86BusMiniProgram
import cn.zaltador.metro.main.databinding.ActivityMainBinding
import cn.zaltador.metro.main.model.Message
import cn.zaltador.metro.main.ui.activity.CityListActivity
import cn.zaltador.metro.main.ui.activity.HtmlActivity
import cn.zaltador.metro.main.ui.activity.MessageActivity
import cn.zaltador.metro.main.ui.activity.MessageVm
import cn.zaltador.metro.main.ui.activity.MoreActivity
import cn.zaltador.metro.main.ui.activity.StationDetailsActivity
import cn.zaltador.metro.main.ui.activity.WalkingNavigationActivity
import cn.zaltador.metro.main.ui.dialog.AppAlertDialog
import cn.zaltador.metro.main.ui.dialog.OffSiteFacilityDialog
import cn.zaltador.metro.main.ui.dialog.TransferRecordsDialog
import cn.zaltador.metro.main.ui.dialog.TransferShareDialog
import cn.zaltador.metro.main.ui.widget.LineAndStationView
import cn.zaltador.metro.main.ui.widget.MessageView
import cn.zaltador.metro.main.ui.widget.SelectStartOrEndView
import cn.zaltador.metro.main.ui.widget.StationInfoView
import cn.zaltador.metro.metroview.MetroMap
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.ui.widget.CustomBottomSheetBehavior
import cn.zaltador.metro.metroview.ui.widget.MetroMapView
import com.baidu.mapapi.model.LatLng
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import io.reactivex.rxkotlin.addTo

class MainActivity : BaseActivity() {

    private var stationInfoView: StationInfoView? = null

    private var selectStartOrEndView: SelectStartOrEndView? = null

    private var lineAndStationView: LineAndStationView? = null

    lateinit var metroMap: MetroMap

    lateinit var mBinding: ActivityMainBinding

    lateinit var messageVm: MessageVm

    private lateinit var transferBSB: CustomBottomSheetBehavior<View>

    lateinit var selectStartAndEndBSB: CustomBottomSheetBehavior<View>

    private lateinit var startAndEndBSB: CustomBottomSheetBehavior<View>

    lateinit var vm: MainVm

    private val titleTop: Int

    // Wires up back handling, the bottom sheets, the map callbacks and the click handlers.
    override fun setListener() {
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            // Back closes one layer per press, in this order: the station popup, the expanded
            // start/end sheet, the open transfer plan, then facility mode. The exit dialog appears
            // only when none of them is showing.
            override fun handleOnBackPressed() {
                if (stationInfoView?.isShowing == true) {
                    stationInfoView?.hide()
                } else if (startAndEndBSB.state == BottomSheetBehavior.STATE_EXPANDED) {
                    startAndEndBSB.state = BottomSheetBehavior.STATE_COLLAPSED
                } else if (mBinding.vgTransfer.visibility == View.VISIBLE) {
                    closePlan()
                } else if (mBinding.vgFacilityStatus.visibility == View.VISIBLE) {
                    facilityPattern(false)
                } else {
                    val dialog =
                        AppAlertDialog.newInstance(BackExitAction(this@MainActivity))
                    dialog.show(supportFragmentManager, "")
                }
            }
        })
        transferBSB.setBottomSheetCallback(TransferBottomSheetCallback())
        selectStartAndEndBSB.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Once the picker is fully open, it locates the user only if fine location is
                    // already granted. Otherwise it falls back to recommended stations and does
                    // not ask for permission here.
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

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Any drag of the picker sheet stops a running location request.
                vm.stopLocation()
            }
        })
        metroMap.setMetroListener(object : MetroMapView.MetroMapViewListener {
            override fun onMoveStationToCenter(station: Station) {

            }

            // The map's database version is stored first. The cached station list is then emptied
            // before being reloaded for the newly initialised map.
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
                    // The facility-mode event is logged only when the tap does not come from
                    // inside a transfer plan.
                    if (mBinding.vgTransfer.visibility != View.VISIBLE) {
                        onTalkingDataEvent("clickv024")
                    }
                    // The entry is matched by station name and may be null when no facility entry
                    // exists. apply writes the shared facility and image onto the matched list
                    // element itself.
                    val info = vm.mFacilityList.firstOrNull { it.zhan == station.cName }?.apply {
                        facility = vm.mFacilityInfo?.facility
                        img = vm.mFacilityInfo?.img
                    }
                    val offSiteFacilityDialog =
                        OffSiteFacilityDialog.newInstance(
                            OffSiteFacilityAction(
                                station,
                                info
                            )
                        )
                    offSiteFacilityDialog.show(supportFragmentManager, "")
                } else {
                    // In facility view a normal station tap does nothing, so the info popup cannot
                    // cover the facility overlay.
                    if (metroMap.metroMapView?.isFacilityView == false) {
                        showStationInfo(station)
                    }
                }
            }

            override fun onHideStationInfo() {
                stationInfoView?.hide()
            }

            // With no map data, the chosen city and icon are cleared and this screen closes. The
            // user lands on the city list and has to pick again.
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
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Collapsing undoes what onSlide and the sheet content changed, so the next
                    // expansion starts from a clean layout.
                    resetTitleVgTopMargin()
                    lineAndStationView?.resetUI()
                }
                // The input group under the sheet takes taps only while the sheet is collapsed, so
                // half-open states cannot trigger it.
                mBinding.vgInputStartAndEnd.isClickable =
                    newState == BottomSheetBehavior.STATE_COLLAPSED
                // The input group and the ad are hidden only when fully expanded. Every other
                // state, including dragging and settling, keeps them visible.
                mBinding.vgInputStartAndEnd.visibility =
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) View.GONE else View.VISIBLE
                mBinding.vgAd.visibility =
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) View.GONE else View.VISIBLE
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                stationInfoView?.hide()
                val layoutParams =
                    mBinding.vgTitle.layoutParams as ViewGroup.MarginLayoutParams
                // The title slides with the sheet. At slideOffset 1 (expanded) the margin is 0. At
                // 0 (collapsed) it is -titleTop, which pushes the title out of view. With titleTop
                // 120 and offset 0.5, the margin is -60.
                layoutParams.topMargin = (titleTop * (slideOffset - 1)).toInt()
                mBinding.vgTitle.layoutParams = layoutParams
                // Over the top half of the slide, the input group fades and flattens together. f =
                // (1 - offset) / 0.5, so offset 0.75 gives f 0.5 and offset 1 gives 0. Below the
                // halfway point it is held at full size and opacity.
                if (slideOffset > 0.5f) {
                    // Scaling shrinks toward this y position of the view, not toward its centre.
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
            val s = metroMap.needSearchFacilityStations()
            vm.getFacilityList(s)
        }
        mBinding.tvDefaultPage.setOnClickListener {
            onTalkingDataEvent("clickv025")
            facilityPattern(false)
        }
        // Repeated taps are throttled. The subscription is added to mCompositeDisable so it is
        // disposed along with the others.
        mBinding.tvStart.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv031")
            stationInfoView?.hide()
            // With no start chosen yet, the picker gets an empty name.
            selectStartOrEndView?.setSelectType(true, vm.startStation?.cName ?: "")
            selectStartAndEndBSB.state = BottomSheetBehavior.STATE_EXPANDED
            // The sheet is made non-hideable after expanding, so it can only be collapsed, not
            // swiped away.
            selectStartAndEndBSB.isHideable = false
        }.addTo(mCompositeDisable)
        mBinding.tvEnd.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv032")
            stationInfoView?.hide()
            selectStartOrEndView?.setSelectType(false, vm.endStation?.cName ?: "")
            selectStartAndEndBSB.state = BottomSheetBehavior.STATE_EXPANDED
            selectStartAndEndBSB.isHideable = false
        }.addTo(mCompositeDisable)
        mBinding.vgTransferRecord.clicksThrottleFirst().subscribe {
            stationInfoView?.hide()
            // Only the most recent record is replayed. With no records the tap does nothing.
            vm.transferRecords.firstOrNull()?.let { searchHistoryPlan(it) }
        }.addTo(mCompositeDisable)
        mBinding.ivShowMoreRecords.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv035")
            val dialog =
                TransferRecordsDialog.newInstance(
                    vm.transferRecords,
                    TransferRecordsAction(this@MainActivity)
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
        mBinding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The pager pages are expected to line up one-to-one with vm.plans. A position
                // past its end throws.
                showPlan(vm.plans[position])
                // The visible remove button marks the facility overlay as active on the transfer
                // view. Changing plans refreshes the overlay only in that case.
                if (mBinding.tvTransferRemoveFacility.visibility == View.VISIBLE) {
                    val s = metroMap.needSearchFacilityStations(false)
                    vm.getFacilityList(s)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        mBinding.ivTransferFacilityPattern.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv091")
            stationInfoView?.hide()
            val s = metroMap.needSearchFacilityStations(false)
            vm.getFacilityList(s)
        }.addTo(mCompositeDisable)
        mBinding.tvTransferRemoveFacility.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv092")
            // Swapping these two buttons is what onPageSelected checks to decide whether the
            // overlay is on.
            mBinding.ivTransferFacilityPattern.visibility = View.VISIBLE
            mBinding.tvTransferRemoveFacility.visibility = View.GONE
            metroMap.removeFacilityStatus()
        }.addTo(mCompositeDisable)
        selectStartOrEndView?.setOnStationSelectedListener(object :
            SelectStartOrEndView.OnStationSelectedListener {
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
            // Inside a plan, the picker is prefilled from the shown text rather than from
            // vm.startStation.
            selectStartOrEndView?.setSelectType(true, mBinding.tvPlanStart.text.toString())
            selectStartAndEndBSB.state = BottomSheetBehavior.STATE_EXPANDED
            selectStartAndEndBSB.isHideable = false
        }.addTo(mCompositeDisable)
        mBinding.tvPlanEnd.clicksThrottleFirst().subscribe {
            stationInfoView?.hide()
            selectStartOrEndView?.setSelectType(false, mBinding.tvPlanEnd.text.toString())
            selectStartAndEndBSB.state = BottomSheetBehavior.STATE_EXPANDED
            selectStartAndEndBSB.isHideable = false
        }.addTo(mCompositeDisable)
        mBinding.vMessage.setListener(object : MessageView.CallBack {
            override fun onPackUp() {

            }

            override fun onClick(message: Message) {
                onTalkingDataEvent("clickv049")
                // A message without an id is still opened but is neither counted nor marked read.
                message.id?.let {
                    messageVm.messageStatistics(it)
                    // Read message ids are kept per city as one string, each followed by "_".
                    // Reading "12" and then "34" stores "12_34_". A missing file starts from an
                    // empty string.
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
                // contentType 1 opens in the app's HTML screen. Any other type opens its url only
                // when one is present, and does nothing otherwise.
                if (message.contentType == 1){
                    HtmlActivity.start(this@MainActivity, message)
                }else if (!message.url.isNullOrEmpty()){
                    WebManager.openUrl(this@MainActivity, "",message.url)
                }
            }
        })
        mBinding.tvShare.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv093")
            TransferShareDialog.newInstance(TransferShareAction(this))
                .show(supportFragmentManager, "")
        }.addTo(mCompositeDisable)
        mBinding.vgTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // Only tabs 0 to 4 log an event. Other positions are ignored.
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
        mBinding.tvSelectTimeOnMain.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv053")
            selectStartTime()
        }.addTo(mCompositeDisable)
        mBinding.tvSelectTimeOnTransfer.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv107")
            selectStartTime()
        }.addTo(mCompositeDisable)
    }

}
