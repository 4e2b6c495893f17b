/*
 * Lets lifecycle owners share view models by scope name. The first call for a name creates a
 * VMStore in the global map, every caller registers with that store, and the returned lazy
 * resolves view models from it.
 */
@file:JvmName("VMStoreKt")

package cn.zaltador.metro.main.common.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

val VMStores = hashMapOf<String, VMStore>()

inline fun <reified VM : ViewModel> LifecycleOwner.createViewModels(
    scopeName: String,
    factory: ViewModelProvider.Factory? = null
): Lazy<VM> {
    val store: VMStore
    if (VMStores.keys.contains(scopeName)) {
        store = VMStores[scopeName]!!
    } else {
        store = VMStore()
        VMStores[scopeName] = store
    }
    store.register(this)
    return ViewModelLazy(VM::class, {
        store.viewModelStore
    }, {
        // Without a factory, NewInstanceFactory is used, which requires the view model to have a
        // no-argument constructor.
        factory ?: ViewModelProvider.NewInstanceFactory()
    })
}
