/*
 * Shows a line's name on its line colour above a text remark, with a close button that can run a
 * callback from the caller. The caller sets line, content, the cancel flags and the listener
 * inside the newInstance body. These are read only when the view is built, so they must be set
 * before the dialog is shown.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.databinding.DialogLineRemarkBinding
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.common.ext.tintBgColor
import cn.zaltador.metro.metroview.model.Line
import io.reactivex.rxkotlin.addTo

class LineRemarkDialog : BaseDialog() {

    /**
     * Inflated on first access, in onCreateView, with the activity's inflater, so the fragment
     * must already be attached by then.
     */
    private val mBinding by lazy {
        DialogLineRemarkBinding.inflate(requireActivity().layoutInflater)
    }

    var line: Line? = null
    var content: String = ""

    var canCancel = false
    var canceledOnTouchOutside = false

    companion object {
        fun newInstance(body: (LineRemarkDialog.() -> LineRemarkDialog)) =
            LineRemarkDialog().body()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Cancel behaviour comes from the public flags; both default to false, which leaves the
        // button as the only way to close.
        dialog?.apply {
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            setCancelable(canCancel)
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 取消按钮
        mBinding.tvCancel.clicksThrottleFirst().subscribe {
            dismissAllowingStateLoss()
            // The listener runs after dismissal is requested, and nothing more happens if
            // setCancelListener was never called.
            mBtnCancelClick?.invoke()
        }.addTo(compositeDisposable)
        // 线路信息
        line?.run {
            mBinding.tvLineName.text = name
            mBinding.tvLineName.tintBgColor(lineColor)
        }
        // 文本内容
        mBinding.tvContent.text = content
    }

    private var mBtnCancelClick: (() -> Unit)? = null

    fun setCancelListener(body: (() -> Unit)) {
        this.mBtnCancelClick = body
    }
}
