/*
 * Shows a bottom-anchored, full-window feedback dialog about a transfer between two stations. It
 * loads a question config through TransferPlanVm and sends the user's selected options back
 * through the same ViewModel. Callers configure the transfer, station names, cancel flags and
 * callbacks before the view is created, because onViewCreated copies them once. Item clicks arrive
 * on psItemClick and toggle selections in mVm.items, which shows the text field for the "其他"
 * option and enables or disables commit. commit turns the selections into a JSON array string;
 * success dismisses and runs the commit callback, while closing or "no longer remind" runs the
 * cancel callback.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.common.SaveObjectUtils
import cn.zaltador.metro.main.databinding.DialogTransferFeedbackBinding
import cn.telrinex.libs.metro.bean.FeedbackConfig
import cn.telrinex.libs.metro.bean.FeedbackConfigOption
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.ui.fragment.TransferPlanVm
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.model.Transfer
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.fondesa.recyclerviewdivider.dividerBuilder
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TransferFeedbackDialog : BaseDialog() {
    private var transfer: Transfer? = null
    private var canCancel: Boolean = false
    private var canceledOnTouchOutside: Boolean = false
    /**
     * Set from the config in setData; when true, a click clears every other item's selection.
     */
    private var singleChoice: Boolean = false
    private var mBtnCancelClick: (() -> Unit)? = null
    private var mBtnCommitClick: (() -> Unit)? = null
    /**
     * Inflated lazily from the activity's inflater, so first access in onCreateView needs the
     * fragment attached.
     */
    private val mBinding: DialogTransferFeedbackBinding by lazy {
        DialogTransferFeedbackBinding.inflate(requireActivity().layoutInflater)
    }
    /**
     * Scoped to this dialog, so its state lives and ends with the dialog rather than the host.
     */
    private val mVm: TransferPlanVm by lazy {
        ViewModelProvider(this).get(TransferPlanVm::class.java)

    }
    /**
     * Read only by initData, so changes after the view is created are not seen.
     */
    var sStationName: String = ""
    var eStationName: String = ""

    fun getTransfer(): Transfer? {
        return transfer
    }

    fun setTransfer(transfer: Transfer?) {
        this.transfer = transfer
    }

    fun getCanCancel(): Boolean {
        return canCancel
    }

    fun setCanCancel(canCancel: Boolean) {
        this.canCancel = canCancel
    }

    fun getCanceledOnTouchOutside(): Boolean {
        return canceledOnTouchOutside
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        this.canceledOnTouchOutside = canceledOnTouchOutside
    }

    override fun onStart() {
        super.onStart()
        // The background is cleared and the window is sized to MATCH_PARENT here because the
        // dialog window exists by onStart, so the layout itself draws the bottom panel.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(null)
            val layoutParams = window.attributes
            with(layoutParams) {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            window.attributes = layoutParams
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Cancel flags are applied only here, so setters called after view creation do not reach
        // the dialog.
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.setCancelable(canCancel)
        mBinding.vm = mVm
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setListener()
        observeData()
        // Runs last so the collectors in observeData are already active when the fetch emits
        // START.
        initData()
    }

    private fun initData() {
        mVm.transfer = transfer
        mVm.startStationName = sStationName
        mVm.endStationName = eStationName
        // commit sends the same id string.
        mVm.getFeedbackConfig("27")
    }

    private fun initView() {
        val divider = requireContext().dividerBuilder()
            .color(ColorUtils.getColor(R.color.transparency))
            .size(8, TypedValue.COMPLEX_UNIT_DIP)
            .build()
        // An 8dp transparent divider only spaces the option rows apart.
        divider.addTo(mBinding.rv)
    }

    private fun setListener() {
        mBinding.btnCommit.clicksThrottleFirst().subscribe {
            commit()
        }.addTo(compositeDisposable)
        mBinding.btnNoLongerRemind.clicksThrottleFirst().subscribe {
            dismissAllowingStateLoss()
            // The flag is saved after dismissal and before the cancel callback runs.
            SaveObjectUtils.saveObjectToFile(requireContext(), "TransferFeedbackDialogNoLongerRemind", "1")
            mBtnCancelClick?.invoke()
        }.addTo(compositeDisposable)
        mBinding.ivClose.clicksThrottleFirst().subscribe {
            dismissAllowingStateLoss()
            mBtnCancelClick?.invoke()
        }.addTo(compositeDisposable)
        mBinding.et.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Rechecked on every edit, so clearing the text disables commit while the field is
                // visible.
                mBinding.btnCommit.isEnabled = canCommit()
                // Pasting 60 characters shows the toast, keeps the first 50 and moves the cursor
                // to the end; setText re-enters this method with 50 characters, so the cut happens
                // once.
                if (s.toString().length > 50) {
                    ToastUtils.showShort("最多输入50字")
                    mBinding.et.setText(mBinding.et.text.toString().subSequence(0, 50))
                    mBinding.et.setSelection(mBinding.et.text.toString().length)
                }
            }

        })
    }

    private fun observeData() {

        lifecycleScope.launch {
            mVm.getFeedbackConfigFlow.collectLatest {
                // SUCCESS and ERROR both reveal the main layout and hide loading; only SUCCESS
                // fills the list.
                when (it.state) {
                    UIUpdate.State.START -> {
                        mBinding.vgLoading.isVisible = true
                    }
                    UIUpdate.State.SUCCESS -> {
                        mBinding.mainLayout.isVisible = true
                        mBinding.vgLoading.isVisible = false
                        it.data?.let { data ->
                            setData(data)
                        }
                    }
                    UIUpdate.State.ERROR -> {
                        mBinding.mainLayout.isVisible = true
                        mBinding.vgLoading.isVisible = false
                    }
                    else -> {}
                }
            }
        }
        // Each emission pairs a list index with its option. In single choice with three items,
        // clicking unselected index 1 sets items 0 and 2 false and item 1 true; clicking it again
        // clears it, leaving none selected.
        mVm.psItemClick.subscribe {
            if (singleChoice) {
                //单选
                mVm.items.forEachIndexed { index, item ->
                    if (it.first != index) {
                        (item as FeedbackConfigOption).selected = false
                    } else {
                        (item as FeedbackConfigOption).selected = !it.second.selected
                    }
                }
            } else {
                // Multiple choice flips only the clicked option and writes it back at the same
                // index.
                it.second.selected = !it.second.selected
                mVm.items[it.first] = it.second
            }
            // The text field shows only while a selected option is "其他".
            mBinding.et.isVisible =
                mVm.items.any {
                    (it as FeedbackConfigOption).selected && it.option == "其他"
                }
            mBinding.btnCommit.isEnabled = canCommit()
        }.addTo(compositeDisposable)

        lifecycleScope.launch {
            mVm.commitFeedbackFlow.collectLatest {
                when (it.state) {
                    // The loading overlay belongs to the host, which must be a BaseActivity. An
                    // error keeps the dialog open and shows the message.
                    UIUpdate.State.START -> {
                        (requireActivity() as BaseActivity).showLoading("提交中...")
                    }
                    UIUpdate.State.SUCCESS -> {
                        (requireActivity() as BaseActivity).hideLoading()
                        dismissAllowingStateLoss()
                        mBtnCommitClick?.invoke()
                    }
                    UIUpdate.State.ERROR -> {
                        (requireActivity() as BaseActivity).hideLoading()
                        ToastUtils.showShort(it.message)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun canCommit(): Boolean {
        // At least one item must be selected; while the text field is visible the text must also
        // be non-empty, so "其他" selected with empty text returns false.
        return if (mBinding.et.isVisible) {
            if (mVm.items.any { (it as FeedbackConfigOption).selected } && mBinding.et.text.toString().isNotEmpty()) {
                true
            } else {
                false
            }
        } else {
            if (mVm.items.any { (it as FeedbackConfigOption).selected }) {
                true
            } else {
                false
            }
        }
    }

    private fun setData(feedbackConfig: FeedbackConfig) {
        // Type 1 drives both the click behavior and the label.
        singleChoice = feedbackConfig.type == 1
        mBinding.tvTitle.text = feedbackConfig.title
        mBinding.tvNote.text = feedbackConfig.content
        mBinding.tvType.text = if (feedbackConfig.type == 1) "单选" else "多选"
        // Only entries of type "option" are appended to the existing items.
        mVm.items.addAll(
            feedbackConfig.options?.filter { it.type == "option" } ?: arrayListOf()
        )
    }


    private fun commit() {
        // Insertion order is kept, so the JSON array follows the list order.
        val selectMap = linkedMapOf<String, String>()
        mVm.items.forEach {
            // Text-type or "其他" options count only when selected and the text field is non-empty.
            if (it is FeedbackConfigOption && (it.type == "text" || it.option == "其他")) {
                if (it.selected) {
                    if (it.option == "其他") {
                        if (mBinding.et.text.toString().isNotEmpty()) {
                            // escape the user's text so it stays a valid JSON string
                            val input = mBinding.et.text.toString()
                                .replace("\\", "\\\\")
                                .replace("\"", "\\\"")
                            // With id 5, key k and input a"b this builds
                            // {"option_id":5,"k":"a\"b"}; backslashes are escaped before quotes so
                            // the added backslashes are not doubled.
                            val json0 =
                                "{\"option_id\":${it.id},\"${it.key}\":\"${input}\"}"
                            // Keyed by key alone; a null key maps to "".
                            selectMap[it.key ?: ""] = json0
                        }
                    }
                }
            } else if (it is FeedbackConfigOption && it.type == "option") {
                if (it.selected) {
                    val json =
                        "{\"option_id\":${it.id}}"
                    // Key plus "#" plus id, such as "k#3", keeps options that share a key apart.
                    selectMap[it.key.toString() + "#" + it.id] = json
                }
            }
        }
        // Every value is followed by a comma; the substring below drops the last one.
        val sb = StringBuffer()
        selectMap.iterator().forEach {
            val key = it.key
            sb.append(it.value).append(",")
        }
        val s = sb.substring(0, sb.length - 1)
        // Newlines, including any in the user's text, are removed before the list is wrapped in
        // brackets, such as [{"option_id":3},{"option_id":4}].
        mVm.commitFeedback("27", "[${s.replace("\n", "")}]")
    }

    fun setCommitListener(body: () -> Unit) {
        mBtnCommitClick = body
    }

    fun setCancelListener(body: () -> Unit) {
        mBtnCancelClick = body
    }

    companion object {
        /**
         * The lambda runs with a fresh dialog as receiver, and its return value is the instance
         * returned here.
         */
        fun newInstance(body: TransferFeedbackDialog.() -> TransferFeedbackDialog): TransferFeedbackDialog =
            body(TransferFeedbackDialog())
    }
}
