package cn.zaltador.metro.main.common.net

/**
 * value holds the payload itself or a Failure or Progress marker. T is not stored at runtime.
 */
class HttpResult<out T>(val value: Any?) {
    /**
     * Any non-marker value counts as success, including null.
     */
    val isSuccess: Boolean
        get() = value !is Failure && value !is Error && value !is Progress

    val isFailure: Boolean
        get() = value is Failure

    val isProgress: Boolean
        get() = value is Progress

    /**
     * For a value that is not a Failure, this returns code 10000.
     */
    fun exception(): ApiException {
        return when (value) {
            is Failure -> {
                value.exception
            }

            else -> ApiException(10000, "未知错误")
        }
    }

    data class Progress(val currentLength: Long, val length: Long, val process: Int)
    data class Failure(val exception: ApiException)
    companion object {
        fun <T> success(value: T): HttpResult<T> {
            return HttpResult(value)
        }

        fun <T> failure(exception: ApiException): HttpResult<T> {
            return HttpResult(Failure(exception))
        }

        fun <T> progress(currentLength: Long, length: Long, process: Int): HttpResult<T> {
            return HttpResult<T>(Progress(currentLength, length, process))
        }
    }
}
