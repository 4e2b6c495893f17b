/*
 * Builds an alert dialog with an optional title, an optional message and up to two buttons. A
 * caller creates it with newInstance and sets the public fields and button setters inside the
 * lambda, then shows it. The values sit in plain fields and are read only when the view is built,
 * so changes made later have no effect. onCreateView applies the cancel flags and inflates the
 * layout, and onViewCreated fills in texts, colours and click handlers.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.databinding.DialogAppAlertBinding
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import io.reactivex.rxkotlin.addTo

class AppAlertDialog : BaseDialog() {

    companion object {
        /**
         * Runs the configuration lambda on a new dialog and returns what the lambda returns, so
         * the lambda must end with the dialog itself, for example `this`.
         */
        fun newInstance(body: AppAlertDialog.() -> AppAlertDialog) = body(AppAlertDialog())
    }

    private lateinit var mBinding: DialogAppAlertBinding

    var title: String? = null
    var content: String? = null
    var gravity: Int? = null
    var canCancel = false
    var canceledOnTouchOutside = false

    private var mBtnLeftText: String? = null
    private var mBtnRightText: String? = null
    private var mBtnLeftClick: (() -> Unit)? = null
    private var mBtnRightClick: (() -> Unit)? = null
    private var mBtnLeftTextColor: Int? = null
    private var mBtnRightTextColor: Int? = null

    private var onlyShowBtnLeft = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy restored after recreation has lost its texts and button callbacks, so it is
        // closed; the user opens the dialog again by the same action.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Clears the window's own background drawable, so only the inflated layout's background is
        // drawn.
        dialog?.window?.setBackgroundDrawable(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.setCancelable(canCancel)
        // Inflates with the activity's inflater and no parent; the dialog window hosts the
        // returned root.
        mBinding = DataBindingUtil.inflate(requireActivity().layoutInflater, R.layout.dialog_app_alert, null, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null title hides the title view, while an empty string still shows it.
        this.title.let {
            if (it != null) {
                mBinding.tvTitle.text = it
                mBinding.tvTitle.visibility = View.VISIBLE
            } else {
                mBinding.tvTitle.visibility = View.GONE
            }
        }
        this.content.let {
            if (it != null) {
                mBinding.tvContent.text = it
            } else {
                mBinding.tvContent.visibility = View.GONE
            }
        }
        gravity?.let {
            mBinding.tvContent.gravity = it
        }

        mBtnLeftText.let {
            if (it != null) {
                mBinding.btnLeft.text = it
                // The button is wired only when a text was given, and clicks are throttled. The
                // callback does not dismiss the dialog, so it must close the dialog itself if
                // needed.
                mBinding.btnLeft.clicksThrottleFirst().subscribe {
                    mBtnLeftClick?.invoke()
                }.addTo(compositeDisposable)
            }
        }
        mBtnRightText.let {
            if (it != null) {
                mBinding.btnRight.text = it
                mBinding.btnRight.clicksThrottleFirst().subscribe {
                    mBtnRightClick?.invoke()
                }.addTo(compositeDisposable)
            }
        }
        mBtnLeftTextColor?.let {
            // The stored colour is a colour resource id resolved here, not an ARGB value.
            mBinding.btnLeft.setTextColor(ContextCompat.getColor(requireContext(), it))
        }

        mBtnRightTextColor?.let {
            mBinding.btnRight.setTextColor(ContextCompat.getColor(requireContext(), it))
        }
        // The right button stays visible even if setBtnRight was never called, and then it has no
        // click handler.
        mBinding.btnRight.visibility = if (onlyShowBtnLeft) View.GONE else View.VISIBLE
    }

    fun setBtnLeft(text: String, body: () -> Unit) {
        mBtnLeftText = text
        mBtnLeftClick = body
    }

    fun setBtnRight(text: String, body: () -> Unit) {
        mBtnRightText = text
        mBtnRightClick = body
    }

    fun setLeftBtnColor(color: Int) {
        mBtnLeftTextColor = color
    }

    fun setRightBtnColor(color: Int) {
        mBtnRightTextColor = color
    }

    fun onlyShowBtnLeft() {
        onlyShowBtnLeft = true
    }
}
