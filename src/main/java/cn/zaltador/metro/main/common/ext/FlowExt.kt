/*
 * Wraps a flow so that a shared UI-state flow receives START before collection, ERROR when an
 * upstream exception is caught, and FINISH once the flow completes.
 */
package cn.zaltador.metro.main.common.ext

import cn.zaltador.metro.main.model.UIUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

inline fun <T> Flow<T>.uiUpdate(flowUI: MutableSharedFlow<UIUpdate>) =
    onStart {
        flowUI.emit(UIUpdate(state = UIUpdate.State.START))
    }
        .catch { e ->
            flowUI.emit(UIUpdate(state = UIUpdate.State.ERROR))
        }
        .onCompletion { err ->
            flowUI.emit(UIUpdate(state = UIUpdate.State.FINISH))
        }
