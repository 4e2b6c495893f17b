/*
 * Bottom sheet base that applies a transparent style and disposes its subscriptions when it is
 * dismissed or destroyed.
 */
package cn.zaltador.metro.main.base

import android.os.Bundle
import cn.zaltador.metro.main.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable

open class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    val mCompositeDisable = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is created, for the style to apply.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
    }

    override fun dismiss() {
        super.dismiss()
        // After this, any subscription added to mCompositeDisable is disposed at once.
        mCompositeDisable.dispose()
    }

    override fun onDestroy() {
        mCompositeDisable.dispose()
        super.onDestroy()
    }
}
