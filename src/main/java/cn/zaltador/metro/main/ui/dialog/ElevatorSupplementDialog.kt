/*
 * A bottom-anchored, non-cancelable dialog fragment that collects elevator entries for one station
 * exit and submits them through ElevatorSupplementVm. Callers set mStation, mExitInfo, mList and
 * mListener on the instance before it is shown. onViewCreated copies those into the view model,
 * wires the commit and close buttons, then collects the view model's submission flow. START shows
 * the host's loading indicator; SUCCESS dismisses, hides it and passes the message to onCommit;
 * ERROR hides it and toasts the message.
 */
package cn.zaltador.metro.main.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.databinding.DialogStationSupplementExitsElevatorBinding
import cn.zaltador.metro.main.model.ElevatorInfo
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.ui.activity.ElevatorSupplementVm
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.model.ExitInfo
import cn.zaltador.metro.metroview.model.Station
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.fondesa.recyclerviewdivider.dividerBuilder
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ElevatorSupplementDialog: BaseDialog() {
    private lateinit var mBinding: DialogStationSupplementExitsElevatorBinding
    private lateinit var vm: ElevatorSupplementVm
    var mStation: Station? = null
    var mExitInfo: ExitInfo? = null
    val mList = mutableListOf<ElevatorInfo>()
    var mListener: DialogListener?= null

    companion object{
        /**
         * The block runs on the new instance, and its return value is what callers get back, so it
         * should end by returning that same instance.
         */
        fun newInstance(body:ElevatorSupplementDialog.() -> ElevatorSupplementDialog): ElevatorSupplementDialog{
            val instance = ElevatorSupplementDialog()
            return body(instance)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog's window exists; with no dialog or window, the default
        // layout stays.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(null)
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With back-press and outside-touch dismissal disabled, the close button or a successful
        // submit are the only exits.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        // Scoped to this fragment, so the view model lives as long as the dialog.
        vm = ViewModelProvider(this).get(ElevatorSupplementVm::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogStationSupplementExitsElevatorBinding.inflate(inflater)
        mBinding.vm = vm
        return mBinding.root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext().dividerBuilder()
            .size(8,1)
            .color(ColorUtils.getColor(R.color.transparency))
            .build()
            .addTo(mBinding.rv)

        // Copies mList once at view creation; entries added to mList afterwards never reach the
        // view model.
        vm.exitElevatorItems.addAll(mList)
        // These two checks run independently and do not return early, so a dialog missing both
        // values shows two toasts and still wires its buttons and observer.
        if (mExitInfo != null){
            vm.mExitInfo = mExitInfo!!
        }else{
            ToastUtils.showShort("数据异常")
            dismissAllowingStateLoss()
        }
        if (mStation != null){
            vm.mStation = mStation!!
        }else{
            ToastUtils.showShort("数据异常")
            dismissAllowingStateLoss()
        }
        // Subscriptions join compositeDisposable so they can be released together with it.
        mBinding.tvCommit.clicksThrottleFirst().subscribe {
           vm.elevatorSupplement()
        }.addTo(compositeDisposable)
        mBinding.ivClose.clicksThrottleFirst().subscribe {
            // The dialog is dismissed before the listener hears of the cancel.
            dismissAllowingStateLoss()
            mListener?.onCancel()
        }.addTo(compositeDisposable)
        observeData()
    }

    private fun observeData(){
        lifecycleScope.launch { 
            // collectLatest cancels an unfinished handler when a newer state arrives.
            vm.elevatorSupplementFlow.collectLatest {
                when(it.state){
                    UIUpdate.State.START -> {
                        (requireActivity() as BaseActivity).showLoading("提交中...")
                    }
                    UIUpdate.State.SUCCESS -> {
                        dismissAllowingStateLoss()
                        (requireActivity() as BaseActivity).hideLoading()
                        ToastUtils.showShort("提交成功,我们将在15个工作日内进行审核")
                        mListener?.onCommit(it.message)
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
    /**
     * onCommit receives the success message from the view model; onCancel fires only from the
     * close button.
     */
    interface DialogListener{
        fun onCommit(data: String)
        fun onCancel()
    }
}
