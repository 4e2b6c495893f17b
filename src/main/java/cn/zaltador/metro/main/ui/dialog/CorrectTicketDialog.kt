/*
 * A dialog fragment that lets the user submit a corrected fare between two stations. Callers set
 * originTicket, the station names and the cancel flags (usually in the newInstance lambda) before
 * the view is created, because onCreateView and onViewCreated read them once. On commit, the price
 * must match TICKET_REGEX, lie in 2..50 and differ from originTicket before
 * CorrectTicketVm.correctTicket is called. correctTicketFlow then drives the loading indicator,
 * the toasts and dismissal. Rx subscriptions go into compositeDisposable from BaseDialog.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.DialogCorrectTicketBinding
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CorrectTicketDialog : BaseDialog() {
    private var mBtnCommitClick: (() -> Unit)? = null
    private var mBtnCancelClick: (() -> Unit)? = null
    /**
     * Applied only in onCreateView, so changing it after the view exists has no effect.
     */
    var canCancel = false
    var canceledOnTouchOutside = false
    /**
     * Inflated lazily with the activity's inflater, so the first access needs an attached
     * activity.
     */
    internal val mBinding: DialogCorrectTicketBinding by lazy {
        DialogCorrectTicketBinding.inflate(
            requireActivity().layoutInflater
        )
    }
    private val mVm: CorrectTicketVm by lazy {
        ViewModelProvider(this).get(CorrectTicketVm::class.java)
    }
    /**
     * Parsed with toFloat in the commit check and shown as the initial field text.
     */
    var originTicket = "0"
    var startStationName = ""
    var endStationName = ""

    companion object {
        /**
         * Accepts non-negative decimals with no leading zero, such as "12", "0.5" or "2.50".
         * Rejects "012", ".5", "3.", "-1" and the empty string.
         */
        const val TICKET_REGEX = "^(0|([1-9]\\d*))(\\.\\d{1,})?$"

        /**
         * The lambda runs with the new dialog as receiver and must return it, usually as this.
         */
        fun newInstance(body: CorrectTicketDialog.() -> CorrectTicketDialog) =
            CorrectTicketDialog().body()
    }

    override fun onStart() {
        super.onStart()

        // With no dialog, the window layout is left unchanged.
        val window = dialog?.window ?: return
        val params = window.attributes
        params.gravity = Gravity.CENTER

        window.setBackgroundDrawable(null)
        // Full width and content height, centred, with the window background removed.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.setCancelable(canCancel)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dismisses first, then runs the caller's cancel callback.
        mBinding.tvCancel.clicksThrottleFirst().subscribe {
            dismissAllowingStateLoss()
            mBtnCancelClick?.invoke()
        }.addTo(compositeDisposable)
        mBinding.tvCommit.clicksThrottleFirst().subscribe {
            requireContext().onTalkingDataEvent("clickv090")
            val strPrice = mBinding.etTicketPrice.text.toString()
            // Text that fails the regex gets the combined range toast and is not submitted.
            if (RegexUtils.isMatch(TICKET_REGEX, strPrice)) {
                // The range is inclusive at both ends, so "2" and "50" are accepted as typed.
                if (strPrice.toFloat() in 2.0..50.0) {
                    // Both comparisons must differ. With originTicket "5", input "5.00" differs as
                    // a string but equals 5.0 as a float, so it gets the no-change toast.
                    if (strPrice != originTicket && strPrice.toFloat() != originTicket.toFloat()) {
                        mVm.correctTicket(
                            startStationName,
                            endStationName,
                            strPrice,
                            mBinding.etContact.text.toString()
                        )
                    } else {
                        ToastUtils.showShort("票价没有变动，无需提交")
                    }
                } else {
                    // For example, "1.5" or "0" is replaced with "2" and "60" with "50", and the
                    // cursor is moved to the end; nothing is submitted.
                    when {
                        strPrice.toFloat() < 2 -> {
                            ToastUtils.showShort("票价最低不能少于2元")
                            mBinding.etTicketPrice.setText("2")
                            mBinding.etTicketPrice.setSelection(mBinding.etTicketPrice.text.toString().length)
                        }
                        strPrice.toFloat() > 50 -> {
                            ToastUtils.showShort("票价最高不能超过50元")
                            mBinding.etTicketPrice.setText("50")
                            mBinding.etTicketPrice.setSelection(mBinding.etTicketPrice.text.toString().length)
                        }
                    }
                }
            } else {
                ToastUtils.showShort("票价最低不能少于2元最高不能超过50元")
            }
            // Runs after every commit click, whether or not validation passed or a request was
            // sent.
            mBtnCommitClick?.invoke()
        }.addTo(compositeDisposable)
        // Prefilled before the watcher is attached, so the initial text does not start a delayed
        // check.
        mBinding.etTicketPrice.setText(originTicket)
        mBinding.tvTicketPricePrompt.text = "输入“$startStationName”到“$endStationName”的票价"
        //添加监听
        mBinding.etTicketPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val inputContent = s.toString()
                val isInputValid = RegexUtils.isMatch(TICKET_REGEX, inputContent)
                // Each valid edit starts its own 500 ms check on the text as it was at that
                // moment; a check whose text has since changed does nothing. The snap-back setText
                // re-enters this watcher, but "2" and "50" are in range, so it stops there.
                if (isInputValid) {
                    //进行输入内容的判断，延迟进行
                    Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (mBinding.etTicketPrice.text.toString() != inputContent) return@subscribe
                            when {
                                inputContent.toFloat() < 2 -> {
                                    ToastUtils.showShort("票价最低不能少于2元")
                                    mBinding.etTicketPrice.setText("2")
                                    mBinding.etTicketPrice.setSelection(mBinding.etTicketPrice.text.toString().length)
                                }
                                inputContent.toFloat() > 50 -> {
                                    ToastUtils.showShort("票价最高不能超过50元")
                                    mBinding.etTicketPrice.setText("50")
                                    mBinding.etTicketPrice.setSelection(mBinding.etTicketPrice.text.toString().length)
                                }
                            }
                        }.addTo(compositeDisposable)
                }

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Collected in the fragment's lifecycleScope. The casts require the host activity to be a
        // BaseActivity.
        lifecycleScope.launch {
            mVm.correctTicketFlow.collectLatest {
                when (it.state) {
                    // Loading is hidden, the dialog closes and a confirmation toast is shown.
                    UIUpdate.State.SUCCESS -> {
                        (requireActivity() as BaseActivity).hideLoading()
                        dismissAllowingStateLoss()
                        ToastUtils.showShort("提交成功,我们将在15个工作日内进行审核")
                    }
                    // Loading is hidden and the dialog stays open with the ViewModel's message, so
                    // the user can retry.
                    UIUpdate.State.ERROR -> {
                        (requireActivity() as BaseActivity).hideLoading()
                        ToastUtils.showShort(it.message)
                    }
                    // Shows a loading indicator until SUCCESS or ERROR arrives; other states are
                    // ignored.
                    UIUpdate.State.START -> {
                        (requireActivity() as BaseActivity).showLoading("正在提交修改...")
                    }
                    else -> {
                    }
                }
            }
        }
        //展开键盘面板
        mBinding.etTicketPrice.postDelayed({
            // Opens the soft keyboard on the price field 200 ms after the view is created.
            KeyboardUtils.showSoftInput(mBinding.etTicketPrice)
        }, 200)
    }

    /**
     * Replaces any earlier commit callback; only one is kept.
     */
    fun setCommitListener(body: () -> Unit) {
        mBtnCommitClick = body
    }

    /**
     * Replaces any earlier cancel callback; it runs after the dialog is dismissed by the cancel
     * button.
     */
    fun setCancelListener(body: () -> Unit) {
        mBtnCancelClick = body
    }
}
