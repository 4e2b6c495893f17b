/*
 * Shows a bottom sheet with cancel, open-in-other-browser and refresh actions, and forwards the
 * chosen action to mListener. Callers create it through newInstance and set mListener inside the
 * lambda. Cancelling is turned off in onCreate, so the dialog closes only through its buttons.
 * mBinding is assigned in onCreateView, and onViewCreated then wires the three throttled click
 * handlers into compositeDisposable.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.databinding.DialogWebMoreBinding
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import io.reactivex.rxkotlin.addTo

class WebMoreDialog :  BaseDialog() {
    companion object {
        /**
         * The lambda's return value is what the caller gets back, so it should return this dialog.
         */
        fun newInstance(body: WebMoreDialog.() -> WebMoreDialog): WebMoreDialog {
            val dialog = WebMoreDialog()
            return dialog.body()
        }
    }

    private lateinit var mBinding: DialogWebMoreBinding
    /**
     * When mListener is null, every button still dismisses the dialog and nothing else happens.
     */
    var mListener: DialogListener? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawable(null)
            val params = it.attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // Unlike the share dialog, the height wraps the content, so the sheet covers only as
            // much of the bottom as its buttons need.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = params
        }
    }

    override fun onCreate(savedInstanceState:  Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting this to false blocks back-press cancelling, so the dialog closes only through
        // one of the three buttons.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DialogWebMoreBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.tvCancel.clicksThrottleFirst().subscribe {
            // Dismissal is requested before the callback, so the listener runs while the dialog is
            // already on its way out.
            dismissAllowingStateLoss()
            mListener?.onCancel()
        }.addTo(compositeDisposable)
        mBinding.tvOpenWeb.clicksThrottleFirst().subscribe {
            dismissAllowingStateLoss()
            mListener?.onOpenOtherBrowser()
        }.addTo(compositeDisposable)
        mBinding.tvRefresh.clicksThrottleFirst().subscribe {
            dismissAllowingStateLoss()
            mListener?.onRefresh()
        }.addTo(compositeDisposable)
    }

    interface DialogListener {
        fun onCancel()
        fun onOpenOtherBrowser()
        fun onRefresh()
    }
}
