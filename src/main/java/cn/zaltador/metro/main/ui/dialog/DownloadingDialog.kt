/*
 * Shows a download-progress dialog driven by a DownloadAppVm that lives in a view model store
 * shared under the "downloadApp" key, so every dialog using that store reads one download state.
 * Progress values update a label and a bar, and a SUCCESS or ERROR state closes the dialog. The
 * cancel button runs the optional listener, cancels a running download and dismisses. The cancel
 * flags must be set before the view is created, for example inside the newInstance lambda.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.DownloadAppVm
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.common.ext.VMStore
import cn.zaltador.metro.main.common.ext.VMStores
import cn.zaltador.metro.main.databinding.DialogDownloadingBinding
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DownloadingDialog : BaseDialog() {

    companion object {
        /**
         * The lambda configures the new instance and must return a dialog, usually ending with
         * this.
         */
        fun newInstance(body: DownloadingDialog.() -> DownloadingDialog): DownloadingDialog {
            return body(DownloadingDialog())
        }
    }

    var canceledOnTouchOutside: Boolean = false
    var canCancel = true

    private val mBinding: DialogDownloadingBinding by lazy {
        DialogDownloadingBinding.inflate(requireActivity().layoutInflater)
    }
    private var mBtnCancelClick: (() -> Unit)? = null

    // The download view model is shared through the "downloadApp" store
    private val store: VMStore = if (VMStores.keys.contains("downloadApp")) {
        VMStores["downloadApp"]!!
    } else {
        VMStore().also { VMStores["downloadApp"] = it }
    }

    init {
        store.register(this)
    }

    /**
     * The store's ViewModelStore is used instead of this dialog's own, so the view model is scoped
     * to the shared store.
     */
    private val mDownloadAppVm: DownloadAppVm by ViewModelLazy(
        DownloadAppVm::class,
        { store.viewModelStore },
        { defaultViewModelProviderFactory },
    )

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(null)
            val param = window.attributes
            param.gravity = Gravity.CENTER
            param.width = WindowManager.LayoutParams.MATCH_PARENT
            param.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = param
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The flags are read only here, so changing them after the view is created has no effect.
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.setCancelable(canCancel)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.btnCancel.clicksThrottleFirst()
            .subscribe {
                mBtnCancelClick?.invoke()
                if (mDownloadAppVm.isDownloading())
                    mDownloadAppVm.cancelDownload()
                dismissAllowingStateLoss()
            }
            .addTo(compositeDisposable)

        lifecycleScope.launch {
            mDownloadAppVm.downloadApkFlow.collectLatest { data ->
                when (data.state) {
                    UIUpdate.State.SUCCESS -> {
                        dismissAllowingStateLoss()
                    }
                    UIUpdate.State.ERROR -> {
                        dismissAllowingStateLoss()
                    }
                    else -> {
                    }
                }
            }
        }

        lifecycleScope.launch {
            mDownloadAppVm.downloadApkProgressFlow.collectLatest { aPercent ->
                mBinding.tvProgress.text = "下载完成：${aPercent}%"
                // The percent is used as the progress value directly, without animation.
                mBinding.progressBar.setProgress(aPercent, false)
            }
        }
    }

    fun setCancelListener(body: () -> Unit) {
        // Only one listener is kept, and a later call replaces an earlier one.
        mBtnCancelClick = body
    }

}
