/*
 * Shows a walking route on a Baidu map from a start point to an end point, with a header for the
 * destination station or facility and a button that refreshes the user's position. start packs the
 * points, navigation type and destination into intent extras, and onCreate copies them into the
 * view model. It then fills the header, styles the map, wires the clicks, collects two view-model
 * flows and asks for a first route plan. Each route result draws the overlay, fills in the time
 * and distance, and starts locating. Each location result either plans a new route, when no
 * overlay exists, or only moves the location marker, while the refresh icon spins from the request
 * until a result or error arrives.
 */
package cn.zaltador.metro.main.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.bdmap.WalkingRouteOverlay
import cn.zaltador.metro.main.common.ext.isOpenGPS
import cn.zaltador.metro.main.databinding.ActivityWalkingNavigationBinding
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.ui.dialog.AppAlertDialog
import cn.zaltador.metro.metroview.common.ext.backgroundTint
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.model.Station
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.model.LatLng
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WalkingNavigationActivity : BaseActivity() {

    private val mBinding by lazy { ActivityWalkingNavigationBinding.inflate(layoutInflater) }

    private val vm by lazy { ViewModelProvider(this).get(WalkingNavigationVm::class.java) }

    /**
     * Null means no route is drawn yet. observeData checks this to decide whether a location fix
     * should trigger a new route search, and the refresh click resets it for nearby-station
     * navigation.
     */
    private var mWalkingRouteOverlay: WalkingRouteOverlay? = null

    /**
     * Arrow bitmap used as the my-location marker in initMap.
     */
    private val mCurrentMarker =
        BitmapDescriptorFactory.fromResource(cn.zaltador.metro.metroview.R.drawable.ic_map_arrow)

    private var rotateAnimation: RotateAnimation? = null

    /**
     * Read by the animation's repeat callback, where true cancels the spin at the next repeat. It
     * starts true, startAnima sets it false, and every location success or error sets it true
     * again.
     */
    private var stopAnima = true

    companion object {
        /**
         * The extra keys must match the ones initData reads. station may be null, and endName is
         * only read for TYPE_FACILITY_NAVIGATION.
         */
        fun start(
            context: Context,
            start: LatLng,
            end: LatLng,
            type: Int,
            station: Station?,
            endName: String
        ) {
            context.startActivity(Intent(context, WalkingNavigationActivity::class.java).apply {
                this.putExtras(Bundle().apply {
                    this.putParcelable("intentExtraStart", start)
                    this.putParcelable("intentExtraEnd", end)
                    this.putInt("intentExtraType", type)
                    this.putSerializable("intentExtraInfo", station)
                    this.putString("intentExtraText", endName)
                })
            })
        }

        /**
         * initData accepts only these three values and finishes the activity for any other value,
         * including the -1 fallback used when the type extra is absent.
         */
        const val TYPE_NEARBY_STATION_NAVIGATION = 0
        const val TYPE_FACILITY_NAVIGATION = 1
        const val TYPE_OFF_SITE_NAVIGATION = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.vm = vm
        // Order matters: initData fills the view-model fields that initView, observeData and
        // setData read.
        initData()
        initView()
        initMap()
        setListener()
        observeData()
        setData()
    }

    override fun onResume() {
        super.onResume()
        mBinding.vMapView.onResume()
    }

    override fun onPause() {
        mBinding.vMapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // The location layer is switched off before the map view itself is destroyed.
        mBinding.vMapView.map.isMyLocationEnabled = false
        mBinding.vMapView.onDestroy()
        super.onDestroy()
    }

    override fun initData() {
        intent.extras?.apply {
            // A missing type extra yields -1 and falls into the else branch below.
            val type = this.getInt("intentExtraType", -1)
            vm.mType = type
            vm.mStart =
                this.getParcelable<LatLng>("intentExtraStart")
            vm.mEnd =
                this.getParcelable<LatLng>("intentExtraEnd")
            when (type) {
                TYPE_NEARBY_STATION_NAVIGATION, TYPE_OFF_SITE_NAVIGATION -> {
                    // A value that is not a Station is ignored, leaving mStation null and the
                    // header texts empty.
                    this.getSerializable("intentExtraInfo")
                        ?.let {
                            if (it is Station) {
                                vm.mStation = it
                            }
                        }
                }
                TYPE_FACILITY_NAVIGATION -> {
                    vm.mEndName = this.getString("intentExtraText", "")
                }
                else -> {
                    // finish only schedules the close, so onCreate still runs initView and the
                    // remaining steps after this returns.
                    ToastUtils.showShort("数据异常,请重试")
                    finish()
                }
            }
        }
    }

    override fun initView() {
        // Facility targets hide the line label and show the passed end name. Station targets show
        // the station and line names and tint the line label only when lineColor is set.
        if (vm.mType == TYPE_FACILITY_NAVIGATION) {
            mBinding.tvLineName.visibility = View.GONE
            mBinding.tvStationName.text = vm.mEndName
        } else {
            mBinding.tvStationName.text = vm.mStation?.cName ?: ""
            mBinding.tvLineName.text = vm.mStation?.lineName ?: ""
            vm.mStation?.let {
                if (it.lineColor != null) {
                    mBinding.tvLineName.backgroundTint(it.lineColor!!)
                }
            }
        }
    }

    private fun initMap() {
        mBinding.vMapView.apply {
            setMapCustomStyleEnable(true)
            // The custom style path is set only when the asset lookup returns non-null.
            getAssetsFileLoadPath("custom_map_config.sty")?.let {
                setMapCustomStylePath(it)
            }
            showZoomControls(false)
            this.removeViewAt(1)
            this.map.isMyLocationEnabled = true
            val configuration = MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker
            )
            this.map.setMyLocationConfiguration(configuration)
            // Starts at zoom level 18.
            this.map.setMapStatus(MapStatusUpdateFactory.zoomTo(18.0f))
        }
    }

    override fun setListener() {
        // For nearby-station navigation, clearing the overlay and map makes the next location
        // success replan from the new position. Other types keep the drawn route, and refresh only
        // moves the marker.
        mBinding.vgRefresh.clicksThrottleFirst().subscribe {
            if (vm.mType == TYPE_NEARBY_STATION_NAVIGATION) {
                mWalkingRouteOverlay = null
                mBinding.vMapView.map.clear()
            }
            location()
        }.addTo(mCompositeDisable)

        mBinding.tvClose.clicksThrottleFirst().subscribe {
            finish()
        }.addTo(mCompositeDisable)

        mBinding.ivBack.clicksThrottleFirst().subscribe {
            finish()
        }.addTo(mCompositeDisable)
    }

    override fun observeData() {
        lifecycleScope.launch {
            vm.locationFlow.collectLatest {
                when (it.state) {
                    UIUpdate.State.SUCCESS -> {
                        stopAnima = true
                        // With no overlay, a route is planned. For nearby-station navigation the
                        // start is first replaced by the current fix, and nothing is planned if
                        // mMyLocationData is null. With an overlay present, only the location
                        // marker is updated.
                        if (mWalkingRouteOverlay == null) {
                            if (vm.mType != TYPE_NEARBY_STATION_NAVIGATION) {
                                vm.searchRoutePlan()
                            } else {
                                vm.mMyLocationData?.let { location ->
                                    vm.mStart =
                                        LatLng(location.latitude, location.longitude)
                                    vm.searchRoutePlan()
                                }
                            }
                        } else {
                            vm.mMyLocationData?.let {
                                mBinding.vMapView.map.setMyLocationData(it)
                            }
                        }
                        // Re-enables the button that location() disabled when it started locating.
                        mBinding.vgRefresh.isEnabled = true
                    }
                    UIUpdate.State.ERROR -> {
                        // Ending the spin and re-enabling refresh lets the user retry after a
                        // failed fix.
                        stopAnima = true
                        mBinding.vgRefresh.isEnabled = true
                    }
                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            // Each emitted route builds a fresh overlay with green start and red end icons.
            vm.routePlanFlow.collectLatest { data ->
                mWalkingRouteOverlay = WalkingRouteOverlay(mBinding.vMapView.map)
                mWalkingRouteOverlay?.apply {
                    setStartIcon(R.drawable.ic_startpoint_green)
                    setEndIcon(R.drawable.ic_endpoint_red)
                    setData(data)
                    addToMap()
                    // The camera is fitted to the route 300 ms later, posted through the map view.
                    mBinding.vMapView.postDelayed({
                        zoomToSpan()
                    }, 300)
                }
                // The time label shows duration divided by 60 with a minutes suffix, and the
                // distance label shows the distance with a metres suffix.
                mBinding.tvTime.text = "${data.duration / 60}分钟"
                mBinding.tvDistance.text = "${data.distance}米"
                // Locating after drawing shows the user's marker. Because the overlay is now
                // non-null, that result only moves the marker and does not replan.
                location()
            }
        }

    }

    private fun setData() {
        // The first plan uses mStart from the extras for every type, including nearby-station
        // navigation.
        vm.searchRoutePlan()
    }

    private fun location() {
        // There are three outcomes. With permission and GPS on, locating starts. With permission
        // but GPS off, only a toast appears. Without permission, an explanation dialog appears
        // first, and the system request follows only if the user taps the right button.
        if (XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (this.isOpenGPS()) {
                // Refresh stays disabled until observeData sees a success or error state.
                mBinding.vgRefresh.isEnabled = false
                vm.startLocation()
                startAnima()
            } else {
                ToastUtils.showShort("请先开启位置服务，获取精准定位")
            }
        } else {
            val request = {
                XXPermissions.with(this@WalkingNavigationActivity).permission(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ).request(object : OnPermissionCallback {
                    // Repeats the granted path, checking again that location services are on.
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        if (this@WalkingNavigationActivity.isOpenGPS()) {
                            mBinding.vgRefresh.isEnabled = false
                            vm.startLocation()
                            startAnima()
                        } else {
                            ToastUtils.showShort("请先开启位置服务，获取精准定位")
                        }
                    }

                    // Denial leaves refresh enabled and starts no location request.
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                    }

                })
            }
            AppAlertDialog.newInstance {
                this.content = "允许App获取您的位置信息，用于定位当前位置"
                this.setBtnLeft("取消") {
                    // Cancelling only closes the dialog; no permission request is made.
                    this.dismissAllowingStateLoss()
                }
                this.setBtnRight("允许") {
                    this.dismissAllowingStateLoss()
                    request()
                }
                this
            }.show(supportFragmentManager, "")
        }
    }

    /**
     * Spins the refresh icon while a location request is pending.
     */
    private fun startAnima() {
        // The animation is built once and reused. stopAnima is reset to false on every start.
        stopAnima = false
        if (rotateAnimation == null) {
            // Rotates from 0 to 359 degrees about the view's centre.
            rotateAnimation = RotateAnimation(
                0f,
                359f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation?.run {
                duration = 750
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
                // With INFINITE repeats and REVERSE mode, the icon turns one way and then back,
                // each pass lasting 750 ms. Every repeat boundary is a point where the listener
                // can stop it.
                repeatMode = Animation.REVERSE
                this.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {

                    }

                    override fun onAnimationRepeat(animation: Animation) {
                        // Stop spinning once a location result has arrived
                        if (stopAnima) {
                            rotateAnimation?.cancel()
                        }
                    }
                })
            }
        }
        // Re-attaching the shared animation before start restarts it even after an earlier cancel.
        mBinding.iVRefresh.animation = rotateAnimation
        rotateAnimation?.start()
    }
}
