/*
 * A dialog that shows an app update notice. The caller builds it through newInstance, setting
 * appUpdate, the two cancel flags and the callbacks before it is shown. onCreateView applies the
 * flags and returns the binding's root. onViewCreated wires the close icon to the cancel callback,
 * and only when appUpdate is set does it fill in the notes and version and wire the update button
 * to the confirm callback. Each click dismisses the dialog before running its callback, and every
 * subscription goes into compositeDisposable.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.databinding.DialogNewVersionBinding
import cn.zaltador.metro.main.model.AppUpdate
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import io.reactivex.rxkotlin.addTo

class NewVersionDialog : BaseDialog() {
    private var mBtnConfirmClick: (() -> Unit)? = null
    private var mBtnCancelClick: (() -> Unit)? = null
    /**
     * Inflated on first access with the activity's inflater, not the one passed to onCreateView;
     * requireActivity throws if the fragment is not attached.
     */
    private val mBinding by lazy { DialogNewVersionBinding.inflate(requireActivity().layoutInflater) }
    var appUpdate: AppUpdate? = null
    var canceledOnTouchOutside = false
    var canCancel = false

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(null) //这句很关键,设置去边框
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The flags are read only here, so changes made after the view is created do not reach the
        // dialog.
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.setCancelable(canCancel)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.ivClose.clicksThrottleFirst()
                .subscribe {
                    dismissAllowingStateLoss()
                    mBtnCancelClick?.invoke()
                }.addTo(compositeDisposable)
        appUpdate?.apply {
            // Every line, the last included, gets a trailing newline; a null list leaves tvNote
            // unchanged.
            updatelog?.forEach {
                mBinding.tvNote.append("$it\n")
            }
            mBinding.tvNewVersion.text = "新版本 $ver"
            mBinding.tvUpdate.clicksThrottleFirst()
                    .subscribe {
                        dismissAllowingStateLoss()
                        mBtnConfirmClick?.invoke()
                    }.addTo(compositeDisposable)
        }
    }

    /**
     * Reads and writes go straight to mBtnConfirmClick through the property reference.
     */
    var confirmListener: (() -> Unit)? by ::mBtnConfirmClick

    fun setCancelListener(body: () -> Unit) {
        mBtnCancelClick = body
    }

    companion object {
        /**
         * body runs with the new dialog as receiver, and its return value is returned, so it
         * normally ends with this.
         */
        inline fun newInstance(body: NewVersionDialog.() -> NewVersionDialog): NewVersionDialog {
            val fragment = NewVersionDialog()
            return body(fragment)
        }
    }
}
