/*
 * Bottom-anchored share sheet that shows a planning map image loaded from imageUrl, with the city
 * name and a QR code. It lets the user share a snapshot of the image container to WeChat or QQ,
 * save it to the album, or dismiss the sheet. newInstance runs a configuration lambda on the new
 * dialog. imageUrl and the two cancel flags must be set there, before the dialog is shown, because
 * onCreateView and onViewCreated read them. Clicks are throttled and their subscriptions are kept
 * in compositeDisposable. Once the final image arrives, the image view's size is recalculated.
 */
package cn.zaltador.metro.main.ui.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.common.OnlineConfigUtil
import cn.telrinex.libs.metro.common.QRCodeUtil
import cn.zaltador.metro.main.common.ShareMedia
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.common.isInstall
import cn.zaltador.metro.main.common.shareImageToApp
import cn.zaltador.metro.main.databinding.DialogPlanningMapBinding
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

import io.reactivex.rxkotlin.addTo

class PlanningMapShareDialog : BaseDialog() {
    companion object {
        const val QR_CODE = "planning_map_QRCode"
        /**
         * body runs with the fresh dialog as receiver, and whatever it returns is the result, so
         * it normally ends with this.
         */
        fun newInstance(body: (PlanningMapShareDialog.() -> PlanningMapShareDialog)): PlanningMapShareDialog {
            val fragment = PlanningMapShareDialog()
            return fragment.body()
        }
    }
    /**
     * Inflated lazily with the activity's inflater, so the first access needs an attached
     * activity; onCreateView makes that first access.
     */
    private val mBinding by lazy { DialogPlanningMapBinding.inflate(requireActivity().layoutInflater) }
    /**
     * Both flags default to false, so the dialog cannot be dismissed by an outside touch or by
     * back unless the caller sets them.
     */
    var canceledOnTouchOutside = false
    var canCancel = false


    var imageUrl: String? = null

    override fun onStart() {
        super.onStart()
        // Window attributes are set in onStart because the dialog window exists by then. A null
        // background drops the default frame, and the sheet sits at the bottom at full width.
        dialog?.window?.apply {
            setBackgroundDrawable(null)
            val window = this
            attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT

                // Assigning the modified attributes back is what applies them to the window.
                window.attributes = this
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.setCancelable(canCancel)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without imageUrl, the title, QR code and image stay unset, but the buttons are still
        // wired.
        imageUrl?.let {
            mBinding.tvName.text = MetroMapPrefs.cCity + "地铁规划图"
            // The QR content comes from the online config under QR_CODE, with an empty default,
            // and is drawn at 300 by 300 pixels.
            mBinding.ivQrcode.setImageBitmap(
                    QRCodeUtil.createQRCodeBitmap(
                            OnlineConfigUtil.getOnlineConfig(requireContext(), QR_CODE, "") as String,
                            300,
                            300))
            loadImage(it)
        }

        mBinding.vgWx
                .clicksThrottleFirst()
                .subscribe {
                    // Each tap renders the container as it looks at that moment into a new bitmap,
                    // so sharing captures whatever has loaded so far.
                    val image = ImageUtils.view2Bitmap(mBinding.vgImageContainer)
                    shareImage(image, ShareMedia.WEIXIN)
                }
                .addTo(compositeDisposable)
        mBinding.vgQq
                .clicksThrottleFirst()
                .subscribe {
                    val image = ImageUtils.view2Bitmap(mBinding.vgImageContainer)
                    shareImage(image, ShareMedia.QQ)
                }
                .addTo(compositeDisposable)

        mBinding.vgSaveImage
                .clicksThrottleFirst()
                .subscribe {
                    val image = ImageUtils.view2Bitmap(mBinding.vgImageContainer)
                    shareImage(image, ShareMedia.MORE)

                }
                .addTo(compositeDisposable)

        mBinding.tvCancel
                .clicksThrottleFirst()
                .subscribe {
                    dismissAllowingStateLoss()
                }
                .addTo(compositeDisposable)
    }

    /**
     * Every branch logs its analytics event first, even when the target app is missing or the save
     * fails.
     */
    private fun shareImage(bitmap: Bitmap, type: ShareMedia) {
        when (type) {
            ShareMedia.WEIXIN -> {
                requireContext().onTalkingDataEvent("clickv082")
                if (!isInstall(type)) {
                    ToastUtils.showShort("未安装微信客户端")
                    return
                }
                shareImageToApp(type, bitmap)
            }
            ShareMedia.QQ -> {
                requireContext().onTalkingDataEvent("clickv081")
                if (!isInstall(type)) {
                    ToastUtils.showShort("未安装QQ客户端")
                    return
                }
                shareImageToApp(type, bitmap)
            }
            else -> {
                requireContext().onTalkingDataEvent("clickv083")
                // A non-null result from save2Album is treated as success.
                if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null) {
                    ToastUtils.showShort("图片已保存")
                } else {
                    ToastUtils.showShort("图片保存失败")
                }
            }
        }
    }

    private fun loadImage(url: String) {
        // Decoding is capped at the screen size to limit bitmap memory.
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(ResizeOptions(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()))
                .build()
        val builder = Fresco.newDraweeControllerBuilder()
                .apply {
                    // Passing the current controller lets Fresco reuse it rather than build a
                    // fresh one.
                    setOldController(mBinding.sdv.controller)
                    setImageRequest(imageRequest)
                    setControllerListener(object : BaseControllerListener<ImageInfo>() {
                        override fun onFinalImageSet(
                                id: String?,
                                imageInfo: ImageInfo?,
                                animatable: Animatable?
                        ) {
                            super.onFinalImageSet(id, imageInfo, animatable)
                            // With no image info, the layout is left unchanged.
                            if (imageInfo == null) return
                            var imageViewLayoutParams = mBinding.sdv
                                    .layoutParams
                            val maxWidth = resources.displayMetrics.widthPixels - SizeUtils.dp2px(40f)
                            // maxWidth is the screen width minus 40dp, matching the 20dp side
                            // margins below. The test compares the raw image height with maxWidth
                            // minus 60dp. For example, a 1080px screen at density 3 gives maxWidth
                            // 960 and a threshold of 780. A 2000x600 image passes, giving height
                            // 960*600/2000 = 288 and width 960. A 1000x1200 image fails, giving
                            // height 780 with width MATCH_PARENT.
                            if (maxWidth - SizeUtils.dp2px(60f) >= imageInfo.height) {
                                imageViewLayoutParams.height = maxWidth * imageInfo.height / imageInfo.width
                                imageViewLayoutParams.width = maxWidth
                            } else {
                                imageViewLayoutParams.height = maxWidth - SizeUtils.dp2px(60f)
                                imageViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            }
                            // The cast requires the parent layout to supply MarginLayoutParams.
                            imageViewLayoutParams =
                                    imageViewLayoutParams as ViewGroup.MarginLayoutParams
                            imageViewLayoutParams.setMargins(SizeUtils.dp2px(20f),
                                    SizeUtils.dp2px(20f),
                                    SizeUtils.dp2px(20f),
                                    0)
                            // Reassigning layoutParams makes the view lay itself out again with
                            // the new size.
                            mBinding.sdv.layoutParams = imageViewLayoutParams
                        }

                        override fun onRelease(id: String) {
                            super.onRelease(id)
                        }
                    })
                }
        // Setting the controller starts the image request.
        mBinding.sdv.controller = builder.build()
    }
}
