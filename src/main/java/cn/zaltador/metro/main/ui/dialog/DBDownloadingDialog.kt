/*
 * Shows city database download progress in a dialog driven by the activity-scoped CityListVm. The
 * progress flow updates a text label and a progress bar. The dialog closes itself once the data
 * flow reports SUCCESS or ERROR.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.databinding.DialogDbDownloadingBinding
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.ui.activity.CityListVm
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DBDownloadingDialog : BaseDialog() {
    private val mBinding by lazy { DialogDbDownloadingBinding.inflate(requireActivity().layoutInflater) }
    /**
     * Scoped to the host activity rather than the dialog, so it is the same instance the activity
     * uses to run the download.
     */
    private val mVm by lazy { ViewModelProvider(requireActivity())[CityListVm::class.java] }

    var canCancel = false
    var canceledOnTouchOutside = false

    companion object {
        /**
         * Calls body on a new instance and returns whatever body returns, so callers can set
         * canCancel and canceledOnTouchOutside before showing, e.g. newInstance { canCancel =
         * true; this }.
         */
        fun newInstance(body: DBDownloadingDialog.() -> DBDownloadingDialog): DBDownloadingDialog =
            body(DBDownloadingDialog())
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        //设置点击外部是否取消
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        //设置是否可以取消
        dialog?.setCancelable(canCancel)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            mVm.downCityDataFlow.collectLatest { data ->
                when (data.state) {
                    UIUpdate.State.SUCCESS, UIUpdate.State.ERROR -> {
                        // Allows state loss because the terminal state can arrive after the host
                        // has saved its instance state, when a plain dismiss() would throw.
                        dismissAllowingStateLoss()
                    }

                    else -> {

                    }
                }
            }
        }
        lifecycleScope.launch {
            mVm.downCityProgressFlow.collectLatest { progress ->
                mBinding.tvProgress.text = "下载完成：$progress%"
                mBinding.progressBar.setProgress(progress, false)
            }

        }
    }

}
