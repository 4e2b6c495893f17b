/*
 * Shows a prompt that a city's metro data package has an update while on a non-wifi network, with
 * cancel, open-settings and confirm actions. Callers configure the public fields inside
 * newInstance's builder lambda before the dialog is shown. Each button logs an event and dismisses
 * the dialog, and only confirm reports the city to mListener.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.DialogDataUpdateBinding
import cn.zaltador.metro.main.model.City
import cn.zaltador.metro.main.ui.activity.NotifySettingActivity
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import io.reactivex.rxkotlin.addTo

class DBUpdateDialog: BaseDialog() {
    /**
     * Read together with canceledOnTouchOutside in onCreateView, so both must be set before the
     * view is created.
     */
    var canCancel = false
    var mListener:((City?)->Unit)? = null
    var mCity:City? = null


    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(null)
    }
    /**
     * Inflated lazily on first access in onCreateView, which requires an attached activity.
     */
    private val mBinding: DialogDataUpdateBinding by lazy {
        DialogDataUpdateBinding.inflate(requireActivity().layoutInflater)
    }

    var canceledOnTouchOutside = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.setCancelable(canCancel)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When mCity is null, both the name and the size interpolate as the text "null".
        mBinding.tvContent.text = "${mCity?.city} 地铁数据包(${mCity?.getSize()})有更新当前为非wifi环境，是否更新"
        mBinding.cancelTv.clicksThrottleFirst().subscribe {
            requireContext().onTalkingDataEvent("clickv050")
            dismissAllowingStateLoss()
        }.addTo(compositeDisposable)
        mBinding.tvOpenSetting.clicksThrottleFirst().subscribe {
            requireContext().onTalkingDataEvent("clickv052")
            dismissAllowingStateLoss()
            NotifySettingActivity.start(requireContext())
        }.addTo(compositeDisposable)

        mBinding.confirmTv.clicksThrottleFirst().subscribe {
            requireContext().onTalkingDataEvent("clickv051")
            mCity?.let {
                it.update

                // Only reached with a non-null city, so the listener never receives null from this
                // dialog.
                mListener?.invoke(it)
            }
            dismissAllowingStateLoss()
        }.addTo(compositeDisposable)
    }

    companion object {
        /**
         * The lambda runs with the new dialog as receiver and must return it, e.g. { mCity = city;
         * this }.
         */
        fun newInstance(body: DBUpdateDialog.() -> DBUpdateDialog) = DBUpdateDialog().body()
    }
}
