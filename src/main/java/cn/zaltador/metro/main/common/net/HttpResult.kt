/*
 * Holds one call outcome in an untyped value: the payload itself on success, a Failure carrying an
 * ApiException, or a Progress snapshot for downloads. The state properties test the runtime class
 * of value. The extension functions below check for failure or progress first, then cast value
 * back to the payload type and route each state to the matching callback.
 */
package cn.zaltador.metro.main.common.net

class HttpResult<out T>(val value: Any?) {
    /**
     * Success is inferred by exclusion, so a null value counts as success.
     */
    val isSuccess: Boolean
        get() = value !is Failure && value !is Error && value !is Progress

    val isFailure: Boolean
        get() = value is Failure

    val isProgress: Boolean
        get() = value is Progress

    /**
     * For anything but a Failure, including Progress and success, returns a placeholder
     * ApiException with code 10000.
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

/**
 *
 *判断result的状态
 *
 */

fun <T> HttpResult<ApiResult<T>>.getData(): T? {
    // For calls adapted by CustomCallAdapter, value already holds the unwrapped data, so casting
    // to T rather than ApiResult<T> matches what is stored. The cast is unchecked, and failure or
    // progress gives null.
    return (if (isSuccess) value as T? else null)
}

fun <T> HttpResult<T>.getOriginalData(): T? {
    return (if (isSuccess) value as T? else null)
}

/**
 * Progress falls into the else branch, so it also calls onFailure, with the code-10000 exception.
 */
inline fun <R, T : Any> HttpResult<ApiResult<T>>.fold(
    onSuccess: (T) -> R,
    onFailure: (ApiException) -> R,
): R {
    return when {
        isSuccess -> onSuccess(value as T)
        isFailure -> {
            onFailure(exception())
        }
        else -> {
            onFailure(exception())
        }
    }
}


inline fun <R, T : Any> HttpResult<T>.httpResultFold(
    onSuccess: (T) -> R,
    onFailure: (ApiException) -> R,
): R {
    return when {
        isSuccess -> onSuccess(value as T)
        isFailure -> {
            onFailure(exception())
        }
        else -> {
            onFailure(exception())
        }
    }
}


/**
 * Checks failure first, then progress; anything else, including null, is passed to onSuccess.
 */
inline fun <R, T : Any> HttpResult<T>.downloadFold(
    onSuccess: (T) -> R,
    onProgress: (HttpResult.Progress) -> R,
    onFailure: (ApiException) -> R,
): R {
    return when {
        isFailure -> {
            onFailure(exception())
        }
        isProgress -> {
            onProgress(value as HttpResult.Progress)
        }

        else -> {
            onSuccess(value as T)
        }
    }
}




private fun createFailure(exception: ApiException): HttpResult.Failure {
    return HttpResult.Failure(exception)
}

private fun createProgress(currentLength: Long, length: Long, process: Int): HttpResult.Progress {
    return HttpResult.Progress( currentLength,length, process)
}
