/*
 * Shows a full-screen guide about collecting stations. As soon as its view is created, it records
 * in SPUtils that the guide has been shown. The newInstance DSL creates the dialog and runs a
 * configuration lambda on it. onStart stretches the window, and taps on the whole layout or on the
 * confirm button dismiss it.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.databinding.DialogStationCollectGuideBinding
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.SPUtils
import io.reactivex.rxkotlin.addTo

class StationCollectGuideDialog : BaseDialog() {

    companion object {

        /**
         * 一个简单的DSL
         */
        fun newInstance(body: StationCollectGuideDialog.() -> StationCollectGuideDialog) =
            StationCollectGuideDialog().body()

    }

    private val mBinding by lazy { DialogStationCollectGuideBinding.inflate(requireActivity().layoutInflater) }

    override fun onStart() {
        super.onStart()
        // MATCH_PARENT in both dimensions makes the window fill the screen, and the gravity
        // anchors it to the bottom.
        dialog?.window?.let {
            it.setBackgroundDrawable(null)
            val lp = it.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = lp
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back key cannot cancel the dialog, so it closes through the click handlers in
        // onViewCreated.
        isCancelable = false
        dialog?.window?.setBackgroundDrawableResource(R.color.transparency)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is written before the user taps anything, so it is set however the dialog is
        // closed afterwards.
        SPUtils.getInstance().put("stationCollectGuide", true)
        // A tap anywhere on the root dismisses, and repeated taps are throttled.
        mBinding.root
            .clicksThrottleFirst()
            .subscribe {
                dismiss()
            }.addTo(compositeDisposable)
        mBinding.tvConfirm
            .clicksThrottleFirst()
            .subscribe {
                dismiss()
            }.addTo(compositeDisposable)
    }
}
