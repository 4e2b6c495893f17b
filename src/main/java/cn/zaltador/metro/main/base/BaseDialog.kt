/*
 * Dialog fragment base that disposes its collected subscriptions when the fragment is destroyed.
 */
package cn.zaltador.metro.main.base

import androidx.fragment.app.DialogFragment
import io.reactivex.disposables.CompositeDisposable

open class BaseDialog : DialogFragment() {
    val compositeDisposable = CompositeDisposable()
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }
}
