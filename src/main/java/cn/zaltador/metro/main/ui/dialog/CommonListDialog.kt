/*
 * Shows a bottom-anchored list of strings with a title and a cancel action, and reports the result
 * through DialogListener. The caller fills mList, mTitle and mListener before the view is created.
 * onViewCreated copies mList into the view model's items, which the data-bound list renders. It
 * also subscribes to the cancel button and to the view model's item-click subject. Either path
 * dismisses the dialog before it notifies the listener.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.databinding.DialogCommonListBinding
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.ColorUtils
import com.fondesa.recyclerviewdivider.dividerBuilder
import io.reactivex.rxkotlin.addTo

class CommonListDialog : BaseDialog() {

    companion object {
        fun newInstance(body: CommonListDialog.() -> CommonListDialog) = body(CommonListDialog())
    }

    var mTitle: String? = null

    private lateinit var vm: CommonListVm
    private lateinit var mBinding: DialogCommonListBinding
    val mList = mutableListOf<String>()
    var mListener: DialogListener? = null

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.let {
            it.setBackgroundDrawable(null)
            val wp = it.attributes
            // Pins the window to the bottom at full width, with its height following the content.
            wp.gravity = Gravity.BOTTOM
            wp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = wp
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        // The view model is scoped to this dialog fragment, so its items and click subject last as
        // long as the fragment.
        vm = ViewModelProvider(this)[CommonListVm::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogCommonListBinding.inflate(inflater).apply {
            vm = this@CommonListDialog.vm
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val divider = requireContext().dividerBuilder()
            .size(8, TypedValue.COMPLEX_UNIT_DIP)
            .color(ColorUtils.getColor(R.color.transparency))
            .build()
        divider.addTo(mBinding.rv)
        // mList is read only here, so entries added after the view exists do not appear.
        vm.items.addAll(mList)

        mTitle?.let {
            mBinding.tvTitle.text = it
        }

        mBinding.tvCancel.clicksThrottleFirst().subscribe {
            dismissAllowingStateLoss()
            // Dismisses before calling onCancel. With no listener set, the button only closes the
            // dialog.
            mListener?.onCancel()
        }.addTo(compositeDisposable)

        vm.psItemClick.subscribe {
            dismiss()
            // `it` is the position of the clicked string in items, as emitted by CommonListVm.
            mListener?.onClick(it)
        }.addTo(compositeDisposable)
    }

    interface DialogListener {
        fun onClick(position: Int)
        fun onCancel()
    }
}
