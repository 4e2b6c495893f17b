/*
 * Shows a self-served interstitial ad whose picture, link and ad type come from the fragment
 * arguments read in onCreate. onCreateView gives the dialog no title, a transparent background and
 * no dismissal on outside taps. onViewCreated loads the picture a little later and resizes it to
 * keep its aspect ratio. A tap on the picture dismisses the dialog and opens the link, either as a
 * web page or through an app when a given package is installed. A throttled close button
 * dismisses, and an online config switch shows or hides the ad tag.
 */
package cn.zaltador.metro.main.ui.dialog

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.common.OnlineConfigUtil
import cn.zaltador.metro.main.common.WebManager
import cn.zaltador.metro.main.databinding.DialogSelfInterstitialAdBinding
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import io.reactivex.rxkotlin.addTo

class SelfInterstitialAdDialog : BaseDialog() {

    private var adType: String? = null
    private var pic: String? = null
    private var url: String? = null

    private val mBinding by lazy { DialogSelfInterstitialAdBinding.inflate(requireActivity().layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing adType becomes an empty string, which matches neither "4" nor "5", so a tap on
        // the picture then only dismisses.
        adType = arguments?.getString("adType", "")
        pic = arguments?.getString("pic")
        url = arguments?.getString("url")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //dialog去除头部
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both pic and url must be non-empty; otherwise no image is loaded and no click listener
        // is set, so only the close button works.
        if (!TextUtils.isEmpty(pic) && !TextUtils.isEmpty(url)) {
            // The load is posted to the view's message queue with a 200 ms delay, so it runs after
            // this method has returned.
            mBinding.ivADPic.postDelayed({ showImageFitWidth(mBinding.ivADPic, pic) }, 200)
            mBinding.ivADPic.setOnClickListener {
                dismiss()
                // Any adType other than "4" or "5" only dismisses.
                if (adType == "4") {
                    WebManager.openUrl(requireContext(), "", url!!)
                } else if (adType == "5") {
                    if (isPagInstalled("com.taobao.taobao")) {
                        try {
                            val intent = Intent()
                            intent.action = "android.intent.action.VIEW"
                            intent.data = Uri.parse(url)
                            requireContext().startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        WebManager.openUrl(
                            requireContext(),
                            "",
                            url!!.replace("taobao://", "https://")
                        )
                    }
                }
            }
        }
        // The subscription is added to compositeDisposable together with the other subscriptions
        // of this dialog.
        mBinding.btnClose.clicksThrottleFirst().subscribe { dismissAllowingStateLoss() }
            .addTo(compositeDisposable)
        // The default is "on", so the tag is shown unless the config holds a different value.
        val onlineConfig = OnlineConfigUtil.getOnlineConfig(requireContext(), "adBanner", "on") as String
        mBinding.tvAdTag.visibility = if (onlineConfig == "on") View.VISIBLE else View.GONE
    }

    private fun showImageFitWidth(sdv: SimpleDraweeView, url: String?) {
        val params = sdv.layoutParams as FrameLayout.LayoutParams
        val controller = Fresco.newDraweeControllerBuilder().setUri(url)
            .setAutoPlayAnimations(true)
            .setOldController(sdv.controller)
            .setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                override fun onFinalImageSet(
                    id: String,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // With no image info, the view keeps its current layout size.
                    if (imageInfo == null) {
                        return
                    }
                    // The width stays as measured and the height follows the image ratio. For
                    // example, a 1080 px view and an 800×600 image give 1080*600/800 = 810. The 1L
                    // makes the product a Long before the division.
                    params.width = sdv.width
                    params.height =
                        (sdv.width * imageInfo.height * 1L / imageInfo.width).toInt()
                    sdv.layoutParams = params
                }
            })
            .build()
        sdv.setController(controller)
    }

    private fun isPagInstalled(pkgName: String): Boolean {
        try {
            // A missing package makes getPackageInfo throw NameNotFoundException, which returns
            // false below.
            val packageInfo: PackageInfo? = requireActivity().packageManager.getPackageInfo(pkgName, 0)
            if (packageInfo == null) {
                return false
            } else {
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return false
        }
    }
}
