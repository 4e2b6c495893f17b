/*
 * Shows a transfer plan in vTransferPlan inside a bottom, full-screen dialog, and lets the user
 * share that plan as an image or save it to the album. Callers build it through newInstance and
 * set transfer, startName, endName and the two cancel flags inside the lambda, before the dialog
 * is shown. onCreateView applies the cancel flags, and onViewCreated sizes the plan view and binds
 * its data. Each throttled button click captures the plan view as a Bitmap and passes it to
 * shareImage, which either sends it to the chosen app or saves it. Every click subscription is
 * added to compositeDisposable.
 */
package cn.zaltador.metro.main.ui.dialog

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.common.ShareMedia
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.common.isInstall
import cn.zaltador.metro.main.common.shareImageToApp
import cn.zaltador.metro.main.databinding.DialogShareTransferBinding
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.model.Transfer
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.rxkotlin.addTo

class TransferShareDialog : BaseDialog() {

    companion object {
        /**
         * newInstance returns whatever the lambda returns, so the lambda has to end with this
         * dialog (for example `this`) after it has set the fields.
         */
        fun newInstance(body: TransferShareDialog.() -> TransferShareDialog): TransferShareDialog {
            val dialog = TransferShareDialog()
            return dialog.body()
        }
    }

    /**
     * This is inflated lazily from the activity's inflater, not from the one passed to
     * onCreateView, so it must first be touched only while the fragment is attached, or
     * requireActivity throws.
     */
    private val mBinding by lazy { DialogShareTransferBinding.inflate(requireActivity().layoutInflater) }
    var transfer: Transfer? = null
    var startName: String? = null
    var endName: String? = null
    /**
     * canCancel and canceledOnTouchOutside are read only in onCreateView, so changing them after
     * the view exists has no effect.
     */
    var canCancel = false
    var canceledOnTouchOutside: Boolean = false

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawable(null)
            val params = it.attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = params
        }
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
        mBinding.vTransferPlan.apply {
            layoutParams = layoutParams.apply {
                // The plan view is 56dp narrower than the screen; for example, a 1080px screen at
                // density 3 gives 1080 - 168 = 912px.
                width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(56f)
            }
        }
        // Data is bound only when transfer, startName and endName are all non-null; otherwise the
        // plan view is left empty.
        transfer?.let { d -> startName?.let { s -> endName?.let { e -> mBinding.vTransferPlan.setData(d, s, e) } } }
        mBinding.vgWx.clicksThrottleFirst().subscribe {
            val bitmap = ImageUtils.view2Bitmap(mBinding.vTransferPlan)
            shareImage(bitmap, ShareMedia.WEIXIN)
        }.addTo(compositeDisposable)
        mBinding.vgQq.clicksThrottleFirst().subscribe {
            val bitmap = ImageUtils.view2Bitmap(mBinding.vTransferPlan)
            shareImage(bitmap, ShareMedia.QQ)
        }.addTo(compositeDisposable)
        mBinding.vgSaveImage.clicksThrottleFirst().subscribe {
            val bitmap = getBitmapFromView(mBinding.vTransferPlan)
            shareImage(bitmap, ShareMedia.MORE)
        }.addTo(compositeDisposable)
        mBinding.tvCancel.clicksThrottleFirst().subscribe {
            dismissAllowingStateLoss()
        }.addTo(compositeDisposable)
    }

    private fun getBitmapFromView(view: View): Bitmap {
        val returnedBitmap: Bitmap
        // The current cache settings are saved here and restored at the end, so the capture leaves
        // the view's caching as it found it.
        val hasBackgroundDrawable: Boolean = view.isDrawingCacheEnabled //是否有缓存
        val willNotCacheDrawing: Boolean = view.willNotCacheDrawing() //是否不缓存
        view.isDrawingCacheEnabled = true
        view.setWillNotCacheDrawing(false)
        val originalDrawingCacheBitmap: Bitmap? = view.drawingCache //如果没有缓存就为null
        // With no usable cache, the view is measured again at its current size and laid out at the
        // origin, so that buildDrawingCache has bounds to draw into.
        if (originalDrawingCacheBitmap == null || originalDrawingCacheBitmap.isRecycled) {
            //重新获取bitmap
            view.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.buildDrawingCache()
            val drawingCacheBitmap: Bitmap? = view.drawingCache
            returnedBitmap =
                if (drawingCacheBitmap == null || drawingCacheBitmap.isRecycled) {
                    // This is the last fallback: the view is drawn straight into a new RGB_565
                    // bitmap, a format that has no alpha channel.
                    Bitmap.createBitmap(
                        view.measuredWidth,
                        view.measuredHeight,
                        Bitmap.Config.RGB_565
                    )
                        .also {
                            view.draw(Canvas(it))
                        }
                } else Bitmap.createBitmap(drawingCacheBitmap) //拷贝缓存图
        } else returnedBitmap = Bitmap.createBitmap(originalDrawingCacheBitmap)
        view.setWillNotCacheDrawing(willNotCacheDrawing)
        view.isDrawingCacheEnabled = hasBackgroundDrawable
        return returnedBitmap
    }

    private fun shareImage(bitmap: Bitmap, type: ShareMedia) {
        // Every type other than WEIXIN and QQ, including MORE, goes to the else branch and saves a
        // JPEG to the album instead of sharing.
        when (type) {
            ShareMedia.WEIXIN -> {
                // The event is logged before the install check, so it is counted even when the
                // target app is missing and only a toast is shown.
                requireContext().onTalkingDataEvent("clickv094")
                if (isInstall(type)) shareImageToApp(type, bitmap) else ToastUtils.showShort("未安装微信客户端")
            }
            ShareMedia.QQ -> {
                requireContext().onTalkingDataEvent("clickv095")
                if (isInstall(type)) shareImageToApp(type, bitmap) else ToastUtils.showShort("未安装QQ客户端")
            }
            else -> {
                // save2Album returns null on failure, and that null result picks the failure
                // toast.
                val result = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
                if (result != null) {
                    ToastUtils.showShort("图片已保存")
                } else {
                    ToastUtils.showShort("图片保存失败")
                }
            }
        }
    }
}
