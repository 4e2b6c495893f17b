/*
 * Shows a full-width, bottom-anchored sharing dialog that only its own buttons can close, and
 * reports the user's choice to a listener. Callers set `mTitle` and `mListener` before the view is
 * created, usually inside the `newInstance` lambda. Each button click is throttled, dismisses the
 * dialog, then calls the listener, with subscriptions added to the base class's
 * `compositeDisposable`.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.common.ShareMedia
import cn.zaltador.metro.main.databinding.DialogCommonShareBinding
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import io.reactivex.rxkotlin.addTo

class CommonShareDialog : BaseDialog() {
    private lateinit var mBinding : DialogCommonShareBinding
    private lateinit var vm : CommonListVm
    var mListener : DialogListener? = null
    var mTitle : String? = null
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // A null background drops the default window frame, and the bottom gravity with
            // match-parent width makes the dialog a sheet along the screen's lower edge;
            // reassigning `attributes` applies the edits.
            setBackgroundDrawable(null)
            val attr = attributes
            attr.gravity = Gravity.BOTTOM
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = attr
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Back presses and outside touches are ignored, so only the cancel or share buttons
        // dismiss the dialog.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        vm = ViewModelProvider(this).get(CommonListVm::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogCommonShareBinding.inflate(inflater)

        return mBinding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null title leaves the layout's own text in place.
        mTitle?.let {
            mBinding.tvTitle.text = it
        }
        mBinding.tvCancel.clicksThrottleFirst().subscribe{
            dismissAllowingStateLoss()
            mListener?.onCancel()
        }.addTo(compositeDisposable)

        mBinding.vgWx.clicksThrottleFirst().subscribe{
            dismissAllowingStateLoss()
            mListener?.onClick(ShareMedia.WEIXIN)
        }.addTo(compositeDisposable)

        mBinding.vgQq.clicksThrottleFirst().subscribe{
            dismissAllowingStateLoss()
            mListener?.onClick(ShareMedia.QQ)
        }.addTo(compositeDisposable)
    }
   interface DialogListener {
        fun onCancel()
        fun onClick(type : ShareMedia)
    }
    companion object {
        /**
         * The lambda runs with the new dialog as its receiver and must return it, e.g. `{ mTitle =
         * "Share"; this }`.
         */
        fun newInstance(body: CommonShareDialog.() -> CommonShareDialog) =
            CommonShareDialog().body()
    }

}
