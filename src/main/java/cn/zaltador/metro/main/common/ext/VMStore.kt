/*
 * A ViewModelStoreOwner shared by several lifecycle owners. Its store is created on first access,
 * and each registered host is tracked once. When the last host is destroyed, the store's view
 * models are cleared and this owner's entry is removed from the global VMStores map.
 */
package cn.zaltador.metro.main.common.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class VMStore : ViewModelStoreOwner {

    private var vmStore: ViewModelStore? = null

    override val viewModelStore: ViewModelStore get() {
        if (vmStore == null) {
            vmStore = ViewModelStore()
        }
        return vmStore!!
    }

    private val bindTargets = arrayListOf<LifecycleOwner>()

    fun register(host: LifecycleOwner) {
        // A repeated registration is skipped, so each host gets exactly one destroy observer.
        if (!bindTargets.contains(host)) {
            bindTargets.add(host)
            host.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        host.lifecycle.removeObserver(this)
                        bindTargets.remove(host)
                        if (bindTargets.isEmpty()) {
                            // The key is found by comparing entries with this instance. If the
                            // entry is already gone from the map, the store is not cleared.
                            VMStores.entries.firstOrNull { it.value == this@VMStore }?.let {
                                vmStore?.clear()
                                VMStores.remove(it.key)
                            }
                        }
                    }
                }
            })
        }
    }

}
