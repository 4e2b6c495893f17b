/*
 * Wraps the library's binding creation and asserts that the result is non-null, so callers always
 * get a ViewDataBinding.
 */
package cn.zaltador.metro.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

class CommonAdapter : BindingRecyclerViewAdapter<Any>() {
    override fun onCreateBinding(
        inflater: LayoutInflater,
        @LayoutRes layoutId: Int,
        viewGroup: ViewGroup
    ): ViewDataBinding {

        val binding = super.onCreateBinding(inflater, layoutId, viewGroup)
        // If the superclass returns null, this throws a NullPointerException.
        return binding!!
    }

}
