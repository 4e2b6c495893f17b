/*
 * Holds a UI update's code, message and state, overriding UIUpdate's fields, plus an optional
 * typed data payload.
 */
package cn.zaltador.metro.main.model

import cn.zaltador.metro.main.common.net.ApiException

/**
 * 带数据更新
 */
open class UIUpdateData<T>(
    override var code: Int = 0,
    override var message: String = "",
    override var state: UIUpdate.State = UIUpdate.State.NONE,
    var data: T? = null
) : UIUpdate() {

    /**
     * Turns an ApiException into an ERROR update with its code and msg and no data.
     */
    constructor(apiException: ApiException) : this(
        apiException.code,
        apiException.msg,
        UIUpdate.State.ERROR,
        null
    )
}
