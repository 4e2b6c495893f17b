package cn.zaltador.metro.main

import android.view.View
import android.view.ViewGroup
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.SaveObjectUtils
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.ActivityMainBinding
import cn.zaltador.metro.main.model.City
import cn.zaltador.metro.main.model.SearchRouteHistory
import cn.zaltador.metro.main.ui.activity.CityListActivity
import cn.zaltador.metro.main.ui.dialog.AppAlertDialog
import cn.zaltador.metro.main.ui.dialog.DBUpdateDialog
import cn.zaltador.metro.main.ui.dialog.SelectDateTimeBottomSheetDialog
import cn.zaltador.metro.metroview.MetroMap
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.model.Transfer
import cn.zaltador.metro.metroview.ui.widget.CustomBottomSheetBehavior
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

class MainActivity : BaseActivity() {
    private val titleTop = 110.dp
    lateinit var mBinding: ActivityMainBinding
    lateinit var vm: MainVm
    private lateinit var transferBSB: CustomBottomSheetBehavior<View>
    lateinit var metroMap: MetroMap

    /**
     * 显示当前城市切换的提示
     */
    internal fun showCurrentCityPrompt() {
        @Suppress("UNCHECKED_CAST")
        val cityList: List<City> =
            SaveObjectUtils.getObjectFromFile(this, "cityList") as List<City>? ?: ArrayList()
        // Without a location the prompt is not shown.
        val location = vm.currentLocation ?: return
        val city = cityList.firstOrNull {
            // A city matches when the located city name contains its name, so a shorter name that
            // sits inside a longer one can match. The first match in list order wins.
            location.city.contains(it.city)
        }
        if (city != null) {
            mBinding.vgCurrentLocationCity.apply {
                setInfo(city)
                setListener(object : OnItemClickListener {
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

    fun changeCity(city: City?) {
        mBinding.vgCurrentLocationCity.root.visibility = View.GONE
        // Switching city drops any stored future start time and resets the label to "现在出发".
        SPUtils.getInstance().remove("startTime")
        changeStartTimeUI(0L)
        // A null city opens the city list and keeps the current city.
        if (city != null) {
            MetroMapPrefs.saveCCity(city.city)
            MetroMapPrefs.saveECity(city.ecity)
            MetroMapPrefs.saveIconUrl(city.ico)
            initData()
        } else {
            CityListActivity.start(this)
        }
    }

    private fun selectStartTime() {
        val selectDateTimeMdDialog = SelectDateTimeBottomSheetDialog.Builder()
            .apply {
                setListener(object : SelectDateTimeBottomSheetDialog.OnSelectedListener {
                    override fun onSelected(id: Long) {
                        changeStartTimeUI(id)
                        // The route is only re-queried when both start and end stations are set.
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

    private fun changeStartTimeUI(startTime:Long){
        // A start time of 0 means "leave now". Any other value is epoch milliseconds.
        if (startTime == 0L) {
            //现在
            vm.mStartTime = 0
            mBinding.tvSelectTimeOnMain.text = "现在出发"
            mBinding.tvSelectTimeOnTransfer.text = "现在出发"
        } else {
            //以后
            vm.mStartTime = startTime
            // The label shows a two-digit month and day and 24-hour time, with no year.
            val string = TimeUtils.millis2String(startTime, "MM月dd日 HH:mm出发")
            mBinding.tvSelectTimeOnMain.text = string
            mBinding.tvSelectTimeOnTransfer.text = string
        }
    }

    internal fun cityDBUpdate(city: City?) {
        if (city != null) {
            val cityUpdate = city.update
            if (cityUpdate != null) {
                // A download is only considered when the city is flagged for update and its dbVer
                // is not "0".
                if (cityUpdate.update && city.dbVer != "0") {
                    val MOBILE_NETWORK_UPDATE =
                        SPUtils.getInstance().getBoolean("MOBILE_NETWORK_UPDATE", false)
                    // Once the MOBILE_NETWORK_UPDATE preference is set, the download starts on any
                    // network and the Wi-Fi check and dialog are skipped.
                    if (cityUpdate.update && MOBILE_NETWORK_UPDATE) {
                        mCityListVm.downCityData(city)
                    } else {
                        if (NetworkUtils.isWifiConnected()) {
                            mCityListVm.downCityData(city)
                        } else {
                            mBinding.tvUpdatePrompts.visibility = View.VISIBLE
                            this.onTalkingDataEvent("clickv018")
                            val newInstance = DBUpdateDialog.newInstance(object : Function1<Int,Unit>{
                                override fun invoke(to: Int) {
                                    when (to) {
                                        R.id.btnDBUpdateCancel -> {
                                            this@MainActivity.onTalkingDataEvent("clickv022")
                                            mBinding.tvUpdatePrompts.visibility = View.GONE
                                        }

                                        R.id.btnDBUpdateApplyImmediately -> {
                                            this@MainActivity.onTalkingDataEvent("clickv021")
                                            mCityListVm.downCityData(city)
                                            mBinding.tvUpdatePrompts.visibility = View.GONE
                                        }

                                        // This choice stores the preference, so later updates on
                                        // mobile data download without asking.
                                        R.id.tvDBUpdateIsDefault -> {
                                            SPUtils.getInstance()
                                                .put("MOBILE_NETWORK_UPDATE", true)
                                            mCityListVm.downCityData(city)
                                            mBinding.tvUpdatePrompts.visibility = View.GONE
                                        }
                                    }
                                }
                            })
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

    private fun closePlan() {
        this.onTalkingDataEvent("clickv084")
        resetMapMargin(true)
        mBinding.layoutNotPlan.visibility = View.GONE
        mBinding.vgInputStartAndEnd.visibility = View.VISIBLE
        // The first tab is only selected while the pager still has pages, because the adapter is
        // cleared further down.
        if (mBinding.vp.adapter != null && mBinding.vp.adapter?.count != 0) {
            mBinding.vgTab.currentTab = 0
        }
        mBinding.vgWidget.visibility = View.VISIBLE
        mBinding.vgTransfer.visibility = View.GONE
        mBinding.vgTransferFacilityBtn.visibility = View.GONE
        transferBSB.state = BottomSheetBehavior.STATE_COLLAPSED
        metroMap.closeTransferPlan()
        vm.stopSearchPlan()
        mBinding.vp.adapter = null
        // If facility mode is on, it is switched off and the pattern button comes back.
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
        // The request is wrapped in a lambda so both the already-granted path and the dialog's OK
        // button can run the same request.
        val token = { XXPermissions.with(this).permission(Permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                }
                // If the user chose not to be asked again, the permission settings screen is
                // opened. Location is stopped after any denial.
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
        // When permission is already held, the explanation dialog is skipped.
        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
            token()
        } else {
            val newInstance = AppAlertDialog.newInstance(object : Function1<Int, Unit>{
                override fun invoke(to: Int) {
                    if (to == R.id.btnAlertOK) {
                        token()
                    } else {
                        vm.stopLocation()
                        hideLoading()
                    }
                }
            })
            newInstance.show(supportFragmentManager,"")
        }
    }

    private fun stopLocation() {
        hideLoading()
        vm.stopLocation()
    }

    private fun showHistory(mutableList: List<SearchRouteHistory>, showAll: Boolean = false) {
        // With showAll set to true, nothing here changes.
        if (!showAll) {
            mBinding.vgTransferRecord.visibility =
                if (mutableList.isNotEmpty()) View.VISIBLE else View.GONE
            // The card shows the first entry of the list, and it is hidden when the list is empty.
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
        // This cast throws if vgTitle's parent does not supply MarginLayoutParams.
        val layoutParams = mBinding.vgTitle.layoutParams as ViewGroup.MarginLayoutParams
        // A negative top margin of titleTop (110 dp) moves vgTitle up by that amount.
        layoutParams.topMargin = -titleTop
        mBinding.vgTitle.layoutParams = layoutParams
    }
}
