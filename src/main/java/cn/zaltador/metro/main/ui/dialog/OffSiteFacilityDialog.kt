/*
 * A dialog that lists facilities near a station and is backed by OffsiteFacilityVm. It sits at the
 * bottom and fills the window. onCreate copies station and facilityInfo into the view model. If
 * reading them back fails, it marks dataMissing and dismisses, and the later lifecycle methods
 * then skip binding and setup. Otherwise onViewCreated adds list spacing and starts a search with
 * facilityInfo.facility. Each item emitted by psItemClick opens walking navigation from the
 * station to that item. The public fields must be set through newInstance before onCreate runs.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.DialogOffSiteFacilityBinding
import cn.zaltador.metro.main.model.FacilityInfo
import cn.zaltador.metro.main.ui.activity.WalkingNavigationActivity
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.model.Station
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.fondesa.recyclerviewdivider.dividerBuilder
import io.reactivex.rxkotlin.addTo

class OffSiteFacilityDialog : BaseDialog() {
    private lateinit var mBinding: DialogOffSiteFacilityBinding
    private lateinit var vm: OffsiteFacilityVm

    var facilityInfo: FacilityInfo? = null
    var station: Station? = null
    /**
     * When false, onStart sets dimAmount to 0 so the window behind is not darkened.
     */
    var showBg: Boolean = true
    /**
     * Set only in onCreate; onCreateView and onViewCreated check it so a dismissed dialog never
     * touches the view model's data.
     */
    private var dataMissing = false

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(null) //这句很关键,设置去边框
            val layoutParams = attributes
            //设置去掉透明阴影
            if (!showBg) layoutParams.dimAmount = 0f
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = layoutParams
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses do not close the dialog; ivClose or the data check below do.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        vm = ViewModelProvider(this).get(OffsiteFacilityVm::class.java)
        // A missing station or facilityInfo shows a toast; the view model keeps its own value,
        // and the dialog is dismissed if it still has none.
        station?.apply {
            vm.station= this
        }?:ToastUtils.showShort("数据异常，请重试")

        facilityInfo?.apply {
            vm.facilityInfo = this
        }?:ToastUtils.showShort("数据异常，请重试")

        // Any exception from reading either property out of the view model counts as missing data.
        if (runCatching { vm.station to vm.facilityInfo }.isFailure) {
            dataMissing = true
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DialogOffSiteFacilityBinding.inflate(inflater)
        if (!dataMissing) mBinding.vm = vm

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dataMissing) return
        // The divider colour is transparent and a divider follows the last item, so it only adds
        // space between and after rows.
        requireContext().dividerBuilder().apply {
            size(8, 1)
            color(ColorUtils.getColor(R.color.transparency))
            showLastDivider()
        }.build().addTo(mBinding.rv)

        // A null facility falls back to searching with an empty string.
        vm.facilityInfo.facility?.apply {
            vm.searchFacility(this)
        }?:vm.searchFacility("")

        mBinding.ivClose.clicksThrottleFirst().subscribe {
            dismissAllowingStateLoss()
        }.addTo(compositeDisposable)

        vm.psItemClick
                .subscribe {
                    requireContext().onTalkingDataEvent("clickv026")
                    // The origin is the station's latLng; the clicked item supplies the
                    // destination location and the name.
                    WalkingNavigationActivity.start(requireActivity(), vm.station.latLng, it.location, 1, null, it.name)
                }.addTo(compositeDisposable)
    }

    companion object {
        /**
         * Unlike NewVersionDialog, body takes the dialog as a parameter, and whatever it returns
         * is the result.
         */
        inline fun newInstance(body: (OffSiteFacilityDialog) -> OffSiteFacilityDialog): OffSiteFacilityDialog {
            val fragment = OffSiteFacilityDialog()
            return body(fragment)
        }
    }
}
