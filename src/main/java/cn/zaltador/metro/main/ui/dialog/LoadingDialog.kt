/*
 * Shows a centred, wrap-sized loading dialog with an optional message that neither back press nor
 * an outside touch can cancel. newInstance puts the text into the arguments. onCreate and
 * onViewCreated read it back into mLoadingText, and that value decides whether the label is shown.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.zaltador.metro.main.R

class LoadingDialog : DialogFragment() {

    /**
     * A null or empty value hides the label; anything else is shown as its text.
     */
    private var mLoadingText: String? = null
    private lateinit var mTvLoading: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoadingText = arguments?.getString("intentExtraText")
    }

    companion object {
        fun newInstance(loadingText: String) = LoadingDialog().apply {
            arguments = Bundle().apply { putString("intentExtraText", loadingText) }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(null)
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 不可手动取消弹框
        isCancelable = false

        // 不可点击外部取消弹框
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.dialog_loading, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looks up tv_Loading in the inflated dialog_loading layout, and !! throws if the view is
        // not found there.
        mTvLoading = view.findViewById(R.id.tv_Loading)!!

        // When arguments exist this always assigns, using the "" default if the key is missing,
        // which then hides the label. Without arguments, the null from onCreate is kept.
        arguments?.getString("intentExtraText", "")?.let { mLoadingText = it }

        if (mLoadingText.isNullOrEmpty()) {
            mTvLoading.visibility = View.GONE
        } else {
            mTvLoading.visibility = View.VISIBLE
            mTvLoading.text = mLoadingText
        }
    }
}
