/*
 * Turns Retrofit suspend calls declared to return HttpResult into calls that report every network
 * error, error status, empty body and nonzero server code as an HttpResult failure instead of
 * throwing. Retrofit hands a suspend function's return type to get() as Call<HttpResult<X>>. get()
 * picks CustomCallAdapter when X is an ApiResult, which unwraps data and checks error_code, and
 * CustomCallAdapter2 otherwise, which just wraps the body. Each adapter only wraps the Call in
 * HttpCall or HttpCall2, whose enqueue converts the outcome and reports it through onResponse.
 * Only the asynchronous enqueue path works; execute throws.
 */
package cn.zaltador.metro.main.common.net

import cn.zaltador.metro.main.common.ext.handleExceptionMessage
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class CustomCallAdapterFactory private constructor() : CallAdapter.Factory() {

    /**
     * Returning null declines the type, so Retrofit tries the next factory; suspend methods
     * returning ResponseBody or String fall through this way.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A bare HttpResult return type only reaches here from a non-suspend method, since
        // Retrofit presents suspend methods as Call<...>. That case is rejected outright.
        if (getRawType(returnType) == HttpResult::class.java) {
            throw IllegalArgumentException(
                "Method must be declare suspend, please check function declaration at API interface"
            )
        }
        if (Call::class.java != getRawType(returnType)) {
            return null
        }
        // A raw Call without type arguments fails this check with IllegalStateException.
        check(returnType is ParameterizedType) {
            "return type must be HttpResult<*> or HttpResult<out *> for Call<*> check"
        }
        //得到泛型
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != HttpResult::class.java) {
            return null
        }
        check(responseType is ParameterizedType) {
            "return type must be HttpResult<*> or HttpResult<out *> for HttpResult<*> check"
        }
        // Example: HttpResult<ApiResult<List<Message>>> gives ApiResult<List<Message>>, which
        // CustomCallAdapter unwraps to List<Message>. HttpResult<AppUpdate> gives AppUpdate, which
        // goes to CustomCallAdapter2.
        val resultBodyType = getParameterUpperBound(0, responseType)
        return if (getRawType(resultBodyType) != ApiResult::class.java) CustomCallAdapter2<Any>(
            resultBodyType
        ) else CustomCallAdapter<ApiResult<Any>, Any>(resultBodyType)
    }

    private class CustomCallAdapter2<T>(
        private val responseType: Type
    ) : CallAdapter<T, Call<HttpResult<T>>> {
        /**
         * The converter is given the inner body type, not HttpResult, so the JSON is parsed in the
         * server's own shape.
         */
        override fun responseType(): Type {
            return this.responseType
        }

        override fun adapt(call: Call<T>): Call<HttpResult<T>> {
            return HttpCall2(call)
        }
    }


    /**
     * Delegates isExecuted, cancel, request and timeout to the wrapped call; only enqueue changes
     * behaviour.
     */
    class HttpCall2<T>(
        private val call: Call<T>
    ) : Call<HttpResult<T>> {
        /**
         * Suspend methods run through enqueue, so synchronous execution is refused.
         */
        override fun execute(): Response<HttpResult<T>> {
            throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
        }

        /**
         * Clones the delegate so the copy can be enqueued on its own, because a Call can run only
         * once.
         */
        override fun clone(): Call<HttpResult<T>> {
            return HttpCall2(call.clone())
        }

        override fun enqueue(callback: Callback<HttpResult<T>>) {
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // A 2xx reply with a body becomes a success holding the body itself. A 2xx
                    // reply with no body, such as 204, becomes a failure.
                    if (response.isSuccessful) {
                        val body = response.body()
                        var result = if (body != null) {
                            HttpResult.Companion.success(body)
                        } else {
                            HttpResult.Companion.failure<T>(
                                (IllegalStateException("数据异常,请重试")).handleExceptionMessage()
                            )
                        }
                        if (body == null) {
                            result = HttpResult.Companion.failure<T>(
                                (IllegalStateException("数据异常,请重试")).handleExceptionMessage()
                            )
                        }
                        // Outcomes are always delivered as a successful Response, so Retrofit's
                        // suspend bridge returns the HttpResult instead of throwing.
                        callback.onResponse(this@HttpCall2, Response.success(result))
                    } else {
                        val result = HttpResult.Companion.failure<T>(
                            (HttpException(response)).handleExceptionMessage()
                        )
                        callback.onResponse(this@HttpCall2, Response.success(result))
                    }
                }

                // Transport failures such as no connection, a timeout or a parse error also become
                // a failure result instead of propagating.
                override fun onFailure(call: Call<T>, t: Throwable) {
                    val result = HttpResult.Companion.failure<T>(t.handleExceptionMessage())

                    callback.onResponse(this@HttpCall2, Response.success(result))
                }
            })
        }

        override fun isExecuted(): Boolean {
            return call.isExecuted
        }

        override fun cancel() {
            call.cancel()
        }

        override fun isCanceled(): Boolean {
            return call.isCanceled
        }

        override fun request(): Request {
            return call.request()
        }

        override fun timeout(): Timeout {
            return call.timeout()
        }
    }

    private class CustomCallAdapter<T : ApiResult<R>, R>(
        private val responseType: Type
    ) : CallAdapter<T, Call<HttpResult<R>>> {
        override fun responseType(): Type {
            return this.responseType
        }

        override fun adapt(call: Call<T>): Call<HttpResult<R>> {
            return HttpCall(call)
        }
    }


    /**
     * Works like HttpCall2 but unwraps the ApiResult envelope, so the caller's HttpResult holds
     * the payload type R.
     */
    class HttpCall<T : ApiResult<R>, R>(
        private val call: Call<T>
    ) : Call<HttpResult<R>> {
        override fun execute(): Response<HttpResult<R>> {
            throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
        }

        override fun clone(): Call<HttpResult<R>> {
            return HttpCall(call.clone())
        }

        override fun enqueue(callback: Callback<HttpResult<R>>) {
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        var result: HttpResult<R>? = body?.let {
                            // error_code 0 means success, and the HttpResult then holds data
                            // rather than the envelope. Any other code keeps the server's code and
                            // message: error_code 3 with message m yields failure ApiException(3,
                            // m).
                            if (it.code == 0) {
                                HttpResult.Companion.success(it.data)
                            } else {
                                HttpResult.Companion.failure<R>(ApiException(it.code, it.message))
                            }
                        }
                        // An empty 2xx body leaves result null above; this replaces it so a
                        // non-null HttpResult is always delivered.
                        if (body == null) {
                            result = HttpResult.Companion.failure<R>(
                                (IllegalStateException("数据异常,请重试")).handleExceptionMessage()
                            )
                        }
                        callback.onResponse(this@HttpCall, Response.success(result))
                    } else {
                        val result = HttpResult.Companion.failure<R>(
                            (HttpException(response)).handleExceptionMessage()
                        )
                        callback.onResponse(this@HttpCall, Response.success(result))
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    val result = HttpResult.Companion.failure<R>(t.handleExceptionMessage())

                    callback.onResponse(this@HttpCall, Response.success(result))
                }
            })
        }

        override fun isExecuted(): Boolean {
            return call.isExecuted
        }

        override fun cancel() {
            call.cancel()
        }

        override fun isCanceled(): Boolean {
            return call.isCanceled
        }

        override fun request(): Request {
            return call.request()
        }

        override fun timeout(): Timeout {
            return call.timeout()
        }
    }

    companion object {
        /**
         * The constructor is private, so create() is the only way to obtain the factory to add to
         * a Retrofit builder.
         */
        @JvmStatic
        fun create(): CustomCallAdapterFactory {
            return CustomCallAdapterFactory()
        }
    }
}
