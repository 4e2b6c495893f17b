/*
 * Carries code, message and State for a UI update; building from an ApiException copies its code
 * and msg with state ERROR.
 */
package cn.zaltador.metro.main.model

import cn.zaltador.metro.main.common.net.ApiException

/**
 * 对界面进行更新时的数据
 */
open class UIUpdate(
    open var code: Int = 0,
    open var message: String = "",
    open var state: State = State.NONE
) {
    constructor(apiException: ApiException):this(apiException.code,apiException.msg,State.ERROR)
    enum class State {
        NONE, START, SUCCESS, FINISH, ERROR, PROGRESS
    }
}
