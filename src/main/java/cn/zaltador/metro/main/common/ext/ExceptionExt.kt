/*
 * Maps exceptions from network and parsing work to an ApiException with a code and a user-facing
 * message. The mapping exists twice with the same branches: once on Exception and once on
 * Throwable, for coroutine error handlers that receive a Throwable.
 */
package cn.zaltador.metro.main.common.ext

import cn.zaltador.metro.main.common.net.ApiException
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException

/**
 * ApiException异常处理
 *
 */
fun Exception.handleExceptionMessage(): ApiException {
    // Branches are tested in order and the first match wins. ConnectException is a subclass of
    // SocketException, so it must stay above that branch to keep its own message. JSON errors get
    // code -1, the other listed cases get -10000, and anything unmatched gets 10000.
    return when (this) {
        is UnknownHostException -> {
            ApiException(-10000, "无法链接服务器,请稍后再试")
        }
        is JSONException ->
            ApiException(-1, "数据异常,请重试")
        is HttpRetryException ->
            ApiException(-10000, "服务器数据异常,请稍后再试")
        is ConnectException ->
            ApiException(-10000, "网络异常,请检查网络")
        is SocketException ->
            ApiException(-10000, "网络异常,请检查网络")
        is SocketTimeoutException ->
            ApiException(-10000, "请求超时,请重试")
        is RuntimeException ->
            ApiException(-10000, "出错了,请重试")
        else ->
            ApiException(10000, "未知错误")
    }
}

/**
 *
 * 扩展协程异常
 */
fun Throwable.handleExceptionMessage(): ApiException {
    // A Throwable that is an Error rather than an Exception matches only the else branch, so it
    // yields code 10000 with the unknown-error message.
    return when (this) {
        is UnknownHostException -> {
            ApiException(-10000, "无法链接服务器,请稍后再试")
        }
        is JSONException ->
            ApiException(-1, "数据异常,请重试")
        is HttpRetryException ->
            ApiException(-10000, "服务器数据异常,请稍后再试")
        is ConnectException ->
            ApiException(-10000, "网络异常,请检查网络")
        is SocketException ->
            ApiException(-10000, "网络异常,请检查网络")
        is SocketTimeoutException ->
            ApiException(-10000, "请求超时,请重试")
        is RuntimeException ->
            ApiException(-10000, "出错了,请重试")
        else ->
            ApiException(10000, "未知错误")
    }
}
