/*
 * A floating card showing a metro station's name, walking distance, opening status and facility
 * icons, positioned just above the station's screen point. setStation fills the text and queues a
 * one-shot layout pass that moves the card. show then animates the card in and, for opened
 * stations that are not the nearest, asks StationInfoVm for facilities. The view model's flow
 * feeds setFacility, and hide clears the station. The view is its own ViewModelStoreOwner and
 * passes taps to a Listener.
 */
package cn.zaltador.metro.main.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import cn.zaltador.metro.main.databinding.ItemFacilityCoverBinding
import cn.zaltador.metro.main.databinding.LayoutStationInfoBinding
import cn.zaltador.metro.main.model.FacilityInfo
import cn.zaltador.metro.metroview.model.Station

import com.blankj.utilcode.util.SizeUtils

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

//地铁站站点信息提示框
class StationInfoView : LinearLayoutCompat ,ViewModelStoreOwner {

    /**
     * Receives the card's user actions; each callback gets the station currently held by the card.
     */
    interface Listener {
        fun onClickInfo(station: Station, showFacility: Boolean)
        fun onClickSetStart(station: Station)
        fun onClickSetEnd(station: Station)
        fun onClickNavigation(station: Station)
        fun onHide()
    }
    /**
     * Holds the StationInfoVm; it is created in initData before the provider reads it and cleared
     * in onDetachedFromWindow.
     */
    private lateinit var mViewModelStore: ViewModelStore

    /**
     * Only this constructor inflates the layout and wires clicks. The root starts GONE, and the
     * view is added to parent before initData so findViewTreeLifecycleOwner can walk up through
     * parent; without an owner the facility flow is never collected.
     */
    constructor(context: Context, parent: ViewGroup)          : super(context) {
        val inflater = LayoutInflater.from(context)
        mBinding = LayoutStationInfoBinding.inflate(inflater, null, false)
        mBinding.root.visibility = View.GONE
        addView(mBinding.root)
        parent.addView(this)
        initData()

    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    private var station: Station? = null
    private lateinit var mBinding: LayoutStationInfoBinding
    private lateinit var vm: StationInfoVm
    private var listener: Listener? = null

    /**
     * mViewModelStore must exist before ViewModelProvider(this), because the provider reads
     * viewModelStore.
     */
    private fun initData() {
        mViewModelStore = ViewModelStore()
        vm = ViewModelProvider(this)[StationInfoVm::class.java]
        mBinding.setStartLayout.setOnClickListener {
            listener?.onClickSetStart(station!!)
            hide()
        }
        mBinding.setEndLayout.setOnClickListener {
            listener?.onClickSetEnd(station!!)
            hide()
        }
        mBinding.nameLayout.setOnClickListener {
            listener?.onClickInfo(station!!, false)
        }
        mBinding.layoutDistance.setOnClickListener {
            // Same 20 m threshold as setStation: at distance 15 the text reads as already near the
            // station, the arrow is hidden and a tap does nothing.
            if (station?.distance!! > 20) { //与当前位置距离20米以上则可以导航
                listener?.onClickNavigation(station!!)
            }
        }
        mBinding.facilityLayout.setOnClickListener {
            // Facility details open only after setFacility has added at least one icon.
            if (mBinding.facilityLayout.childCount > 0) {
                listener?.onClickInfo(station!!, true)
            }
        }

        // Each list the view model emits replaces the icons; collectLatest cancels a still-running
        // collector when a newer list arrives.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            vm.getStationFacilityFlow.collectLatest {
                setFacility(it)
            }
        }
    }

    /**
     * A null station is still stored, so a later show() returns early. The position changes only
     * when stationRawPoint is given.
     */
    fun setStation(station: Station?, stationRawPoint: FloatArray?) {
        this.station = station
        if (station != null) {
            mBinding.root.visibility = VISIBLE
            mBinding.tvStationName.text = station.cName
            // For a station under construction the text goes into nearestTv, which show() then
            // makes visible.
            if (station.isOpenedInLine) {//站点开通，否则站点在建设中
                if(station.hasLocation()){
                    if (station.distance > 20) { //与当前位置距离20米以上则可以导航
                        mBinding.arrowIv.visibility = View.VISIBLE
                        mBinding.tvDistance.text = "步行约" + station.distance + "米，导航去"
                    } else {
                        mBinding.arrowIv.visibility=View.GONE
                        mBinding.tvDistance.text = "已在地铁站附近"
                    }
                    mBinding.layoutDistance.visibility = View.VISIBLE
                }else{
                    mBinding.layoutDistance.visibility = GONE
                }

            } else {
                mBinding.nearestTv.text = "站点建设中，即将开通"
            }
        }
        //强制设置位置，在测量之后
        stationRawPoint?.run {
            // Waits for layout so vgContent.height is measured. The listener removes itself, so
            // placement runs once per call.
            mBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // dp2px returns Int, so the halving is integer division. At density 2, x =
                    // point x − (580/2 + 16) = point x − 306, and y = point y − content height −
                    // 24, which puts the station point at the card's bottom-centre offset.
                    val x = stationRawPoint[0] - SizeUtils.dp2px(290f) / 2 - SizeUtils.dp2px(8f)
                    val y =
                        stationRawPoint[1] - mBinding.vgContent.height - SizeUtils.dp2px(12f)

                    mBinding.facilityLayout.visibility = View.GONE
                    this@StationInfoView.x = x
                    this@StationInfoView.y = y
                    postInvalidate()
                }
            })
        }
    }

    fun show() {
        if (station == null) {
            return
        }
        visibility = VISIBLE
        val alpha: ObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        alpha.setDuration(200)
        alpha.interpolator = DecelerateInterpolator()

        val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f)
        scaleY.setDuration(200)

        // Uses the same vertical offset as setStation, so the card scales out of the station
        // point.
        pivotY = (mBinding.vgContent.height + SizeUtils.dp2px(12f)).toFloat()

        // Uses the offset subtracted in setStation, so the pivot is the station's point in view coordinates.
        pivotX = (SizeUtils.dp2px(290f) / 2 + SizeUtils.dp2px(8f)).toFloat()
        scaleY.setInterpolator(DecelerateInterpolator())

        val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f)
        scaleX.setDuration(200)
        pivotY = (mBinding.vgContent.height + SizeUtils.dp2px(12f)).toFloat()

        pivotX = (SizeUtils.dp2px(290f) / 2 + SizeUtils.dp2px(8f)).toFloat()
        scaleX.setInterpolator(DecelerateInterpolator())

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alpha, scaleY, scaleX)
        animatorSet.start()



        // Opened and nearest: show the nearest label with no facilities. Opened and not nearest:
        // request facilities by name. Not opened: hide the distance row and show the construction
        // text.
        if (station!!.isOpenedInLine) {
            if (station!!.isNearest) {//是否是最近的站点？
                mBinding.nearestTv.visibility = VISIBLE
                mBinding.facilityLayout.visibility = GONE
            }else{
                mBinding.nearestTv.visibility = GONE
                station?.cName?.let { vm.getStationFacility(it) }
            }
        } else {
            mBinding.layoutDistance.visibility = GONE
            mBinding.nearestTv.visibility = VISIBLE
            mBinding.facilityLayout.visibility = GONE
        }

    }

    /**
     * Hides instantly without animation; show() stays a no-op until setStation supplies a station
     * again.
     */
    fun hide() {
        station = null
        visibility = GONE
        vm.stopWork()
    }

    /**
     * Checks the outer view's visibility, not mBinding.root, which stays VISIBLE once a station
     * has been set.
     */
    fun isShowing(): Boolean {
        return visibility == VISIBLE
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    internal fun setFacility(list: List<FacilityInfo>?) {
        // Cleared first so repeated emissions replace the icons rather than stacking them.
        mBinding.facilityLayout.removeAllViews()
        list?.forEach {
            // Only entries whose is_select is 1 get an icon; a null or empty list leaves the
            // layout empty and hidden.
            if (it.is_select == 1) {
                val binding = ItemFacilityCoverBinding.inflate(LayoutInflater.from(context))
                binding.setInfo(it.img)
                mBinding.facilityLayout.addView(binding.root)
            }
        }
        mBinding.facilityLayout.visibility =
            if (mBinding.facilityLayout.childCount <= 0) GONE else VISIBLE
    }

    /**
     * Backs ViewModelProvider(this) in initData.
     */
    override val viewModelStore: ViewModelStore
        get() = mViewModelStore

    /**
     * Clears the ViewModels held in the store when the card leaves the window.
     */
    override fun onDetachedFromWindow() {
        viewModelStore.clear()
        super.onDetachedFromWindow()
    }
}
