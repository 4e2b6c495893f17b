/*
 * Shows a full-width dialog that the user cannot dismiss with back or an outside touch, presents a
 * privacy agreement notice with links to three agreement pages, and passes the user's choice back
 * to the caller through two button callbacks. A caller builds it with newInstance, which stores
 * the update flag and the agreement data in the arguments and lets the caller attach the
 * callbacks. When the view is created, those arguments choose between an update notice and a
 * first-use notice, each with its own title and linked text. The first left-button press only
 * swaps in a confirmation text; after that the left button runs its callback, while the right
 * button runs its callback in every state.
 */
package cn.zaltador.metro.main.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.common.WebManager
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.DialogAppAgreementAlertBinding
import cn.zaltador.metro.main.model.PrivacyAgreement
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import io.reactivex.rxkotlin.addTo

/**
 * CheckResult is suppressed because the button subscriptions are kept through addTo instead of
 * being assigned; SetTextI18n because titles and button labels are set from literal strings.
 */
@SuppressLint("CheckResult", "SetTextI18n")
class AgreementDialog : BaseDialog() {

    /**
     * Inflated once, on first access, with the host activity's inflater, so onCreateView and every
     * later text change work on the same view tree; touching it before the dialog is attached to
     * an activity throws from requireActivity.
     */
    private val mBinding: DialogAppAgreementAlertBinding by lazy {
        DialogAppAgreementAlertBinding.inflate(requireActivity().layoutInflater)
    }

    /**
     * Set by the caller through the two setters; while one is null, the ?.invoke in the matching
     * button handler skips it.
     */
    private var mBtnLeftClick: (() -> Unit)? = null
    private var mBtnRightClick: (() -> Unit)? = null

    /**
     * Becomes true on the first left-button press and is never reset, so the dialog moves one way
     * only, from the notice to the confirmation text.
     */
    private var confirmModel = false

    /**
     * Filled from the arguments in onViewCreated and read each time a link is tapped, so every
     * link uses whatever is stored here at that moment.
     */
    private var mAgreementInfo: PrivacyAgreement? = null

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; clearing the background leaves
        // only the layout's own drawing visible.
        dialog?.window?.apply {
            setBackgroundDrawable(null)
            attributes.gravity = Gravity.CENTER
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning the params back is what makes the window apply the changed gravity, width
            // and height; editing the returned object alone does not update the window.
            attributes = attributes
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with the outside-touch setting below, back presses and taps around the dialog
        // cannot close it, so the user has to answer through the buttons.
        isCancelable = false
        dialog?.window?.setBackgroundDrawableResource(R.color.transparency)
        dialog?.setCanceledOnTouchOutside(false)
        // A copy restored after recreation has lost its button callbacks, so it is closed; the
        // start screen shows a new one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Returns the lazily inflated root and ignores the inflater and container passed in.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = mBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the defaults stay in place: first-use mode and no agreement info.
        arguments?.let {
            mIsUpdateAgreement = it.getBoolean(IS_UPDATE,false)
           mAgreementInfo =  it.getParcelable(INFO)
        }

        // Update mode sends a tracking event each time the view is built and uses update wording;
        // otherwise the first-use wording is shown.
        if (mIsUpdateAgreement) {
            requireContext().onTalkingDataEvent("clickv016")

            mBinding.tvTitle.text = "安全协议更新提醒 "
            // Each append adds a run of text, and the color and click span calls after it style
            // only that latest run, so every bracketed title becomes its own tappable link; create
            // writes the finished text into the text view.
            SpanUtils.with(mBinding.tvContent)
                    .append("欢迎使用“8684地铁”！\n")
                    .append("为了加强对您个人信息的保护，根据最新法律法规要求，我们更新了")
                    .append("《隐私政策》")
                    .setForegroundColor(ColorUtils.getColor(R.color.red))
                    .setClickSpan(object : ClickableSpan() {
                        // Opens the agreement page through WebManager with a display title and the
                        // matching address from mAgreementInfo, passing an empty string when no
                        // info was given.
                        override fun onClick(widget: View) {
                            WebManager.openUrl(requireContext(), "隐私政策", mAgreementInfo?.privacyPolicyUrl?:"")
                        }

                        // Overrides the default link look so the text stays red with no underline;
                        // without it the span would be drawn in the theme's link color and
                        // underlined.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.red)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("、")
                    .append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.red))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebManager.openUrl(requireContext(), "用户协议", mAgreementInfo?.userAgentUrl?:"")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.red)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("和")
                    .append("《功能权限说明》")
                    .setForegroundColor(ColorUtils.getColor(R.color.red))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebManager.openUrl(requireContext(), "功能权限说明", mAgreementInfo?.permissionInformationUrl?:"")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.red)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("，以向您说明我们正在收集和使用您相关个人信息的处理规则。\n")
                    .append("请您仔细阅读")
                    .append("《隐私政策》")
                    .setForegroundColor(ColorUtils.getColor(R.color.red))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebManager.openUrl(requireContext(), "隐私政策", mAgreementInfo?.privacyPolicyUrl?:"")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.red)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("、")
                    .append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.red))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebManager.openUrl(requireContext(), "用户协议", mAgreementInfo?.userAgentUrl?:"")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.red)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("和")
                    .append("《功能权限说明》")
                    .setForegroundColor(ColorUtils.getColor(R.color.red))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebManager.openUrl(requireContext(), "功能权限说明", mAgreementInfo?.permissionInformationUrl?:"")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.red)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("，我们将为您提供更好的服务并尽全力保护您的个人信息安全。")
                    .create()
        }else{
            // First-use wording: the same three links, followed by a line asking the user to press
            // the agree button to continue.
            mBinding.tvTitle.text = "隐私保护提示 "
            SpanUtils.with(mBinding.tvContent)
                    .append("欢迎使用“8684地铁”！我们非常重视你的个人信息和隐私保护。在您使用“8684地铁”服务之前，请仔细阅读")
                    .append("《隐私政策》")
                    .setForegroundColor(ColorUtils.getColor(R.color.red))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebManager.openUrl(requireContext(), "隐私政策", mAgreementInfo?.privacyPolicyUrl?:"")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.red)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("、")
                    .append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.red))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebManager.openUrl(requireContext(), "用户协议", mAgreementInfo?.userAgentUrl?:"")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.red)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("和")
                    .append("《功能权限说明》")
                    .setForegroundColor(ColorUtils.getColor(R.color.red))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebManager.openUrl(requireContext(), "功能权限说明", mAgreementInfo?.permissionInformationUrl?:"")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.red)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。\n\n" +
                            "如果您同意此政策，请点击“同意”并开始使用我们的产品和服务。")
                    .create()
        }

        // Throttled so rapid repeated taps collapse into one. The subscription is added to
        // compositeDisposable from BaseDialog. In the notice state the first press only switches
        // to the confirmation text; once confirmModel is true, each press runs the caller's left
        // callback.
        mBinding.btnLeft.clicksThrottleFirst().subscribe {
            if (confirmModel) {
                mBtnLeftClick?.invoke()
            } else {
                setConfirmModelContent()
            }
        }.addTo(compositeDisposable)

        // The right button runs the caller's callback in both states; the tracking event is sent
        // only for a right press in update mode before the confirmation text has been shown.
        mBinding.btnRight.clicksThrottleFirst().subscribe {
            if (!confirmModel && mIsUpdateAgreement) {
                requireContext().onTalkingDataEvent("clickv017")
            }
            mBtnRightClick?.invoke()
        }.addTo(compositeDisposable)
    }

    /**
     * Declared below onViewCreated but initialised at construction like any property, so it
     * already holds false before onViewCreated assigns it from the arguments.
     */
    private var mIsUpdateAgreement = false

    //协议查看的事件
    private fun viewAgreement() {

    }

    /**
     * Stores the callback the left button runs once confirmation mode is on; calling this again
     * replaces the earlier callback.
     */
    fun setBtnLeftClickListener(body: () -> Unit) {
        this.mBtnLeftClick = body
    }

    /**
     * Stores the callback run on every right-button press, whatever the current state.
     */
    fun setBtnRightClickListener(body: () -> Unit) {
        this.mBtnRightClick = body
    }

    /**
     * Second stage, shown after the first left press: relabels the buttons for leaving the app or
     * agreeing, and replaces the title and text with a notice that the full service needs
     * agreement, keeping the same three links.
     */
    private fun setConfirmModelContent() {
        mBinding.btnLeft.text = "退出应用"
        mBinding.btnRight.text = "同意并继续使用"
        // Flipping the flag makes the next left press run mBtnLeftClick instead of calling this
        // method again.
        confirmModel = true

        mBinding.tvTitle.text = "温馨提示 "
        SpanUtils.with(mBinding.tvContent)
                .append("8684地铁仅会将您的信息用于提供服务和改善体验，我们将全力保障您的信息安全，请同意后使用。\n")
                .append("若您不同意本")
                .append("《隐私政策》")
                .setForegroundColor(ColorUtils.getColor(R.color.red))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebManager.openUrl(requireContext(), "隐私政策", mAgreementInfo?.privacyPolicyUrl?:"")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ColorUtils.getColor(R.color.red)
                        ds.isUnderlineText = false
                    }
                })
                .append("、")
                .append("《用户协议》")
                .setForegroundColor(ColorUtils.getColor(R.color.red))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebManager.openUrl(requireContext(), "用户协议", mAgreementInfo?.userAgentUrl?:"")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ColorUtils.getColor(R.color.red)
                        ds.isUnderlineText = false
                    }
                })
                .append("和")
                .append("《功能权限说明》")
                .setForegroundColor(ColorUtils.getColor(R.color.red))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebManager.openUrl(requireContext(), "功能权限说明", mAgreementInfo?.permissionInformationUrl?:"")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ColorUtils.getColor(R.color.red)
                        ds.isUnderlineText = false
                    }
                })
                .append("，很遗憾我们将无法为您提供完整的产品和服务。")
                .create()

    }

    /**
     * The keys are shared by newInstance, which writes them, and onViewCreated, which reads them
     * back.
     */
    companion object {
        private const val IS_UPDATE = "isUpdate"
        private const val INFO = "info"
        /**
         * The body lambda gets the new dialog after the arguments are set. This is where the button
         * listeners are normally attached.
         */
        fun newInstance(
                update: Boolean = false,
                info: PrivacyAgreement? = null,
                body: (AgreementDialog) -> Unit
        ): AgreementDialog {
            // apply sets the arguments before also hands the dialog to body, so the caller
            // receives a configured instance; the returned dialog is the same object body
            // received.
            return AgreementDialog()
                    .apply {
                        // info may be null; it is stored as null, and mAgreementInfo then stays
                        // null after onViewCreated reads it back.
                        arguments = Bundle().apply {
                            putBoolean(IS_UPDATE, update)
                            putParcelable(INFO, info)
                        }
                    }.also(body)
        }
    }

}
