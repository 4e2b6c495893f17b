/*
 * Fragment base that declares four setup hooks and disposes the subscriptions added to
 * mCompositeDisable when the fragment is destroyed.
 */
package cn.zaltador.metro.main.base

import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

/**
 * 基类
 */
abstract class BaseFragment : Fragment() {

    val mCompositeDisable = CompositeDisposable()

    abstract fun initView()
    abstract fun initData()
    abstract fun setListener()
    abstract fun observeData()


    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisable.dispose()
    }

}
