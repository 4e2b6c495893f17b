/*
 * Builds one shared OkHttp client and Retrofit instance with 30-second connect, write and read
 * timeouts, Gson conversion and a custom call adapter, and hands out API service proxies through
 * getApi. Both are created on the object's first access, and the client is then reused by every
 * service.
 */
package cn.zaltador.metro.main.common.net

import com.blankj.utilcode.util.LogUtils

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    /**
     * The metro.server property is read only once, when the object is first initialised, so
     * setting it later has no effect. If the value does not parse as an HttpUrl, the redirect
     * interceptor is silently left out.
     */
    private val okHttpClient = OkHttpClient().newBuilder()
        .retryOnConnectionFailure(true) //是否自动重连
        .connectTimeout(30, TimeUnit.SECONDS) // 设置连接超时时间
        .writeTimeout(30, TimeUnit.SECONDS) // 设置写的超时时间
        .readTimeout(30, TimeUnit.SECONDS) // 设置读取超时时间
        .apply { System.getProperty("metro.server")?.toHttpUrlOrNull()?.let { addInterceptor(ServerRedirect(it)) } }
        .build()

    /**
     * Set with the system property "metro.server" (e.g. http://127.0.0.1:8080): sends every
     * request to that server instead, the original host becoming the first path segment.
     */
    class ServerRedirect(private val server: HttpUrl) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val url = chain.request().url
            // A server URL without an explicit port still carries its scheme's default port, for
            // instance 80 for http, so the port is always set.
            val target = url.newBuilder().scheme(server.scheme).host(server.host).port(server.port)
                .encodedPath("/" + url.host + url.encodedPath).build()
            return chain.proceed(chain.request().newBuilder().url(target).build())
        }
    }

    private val retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl("https://update4.transit-app.example/")
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CustomCallAdapterFactory.create())
        .build()

    /**
     * Every service created here shares the client, its interceptors and timeouts, and the Gson
     * converter.
     */
    fun <T> getApi(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }

    class LoggingInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // 请求预处理，获取请求
            val request: Request = chain.request()

            // 打印请求参数
            val requestBuffer = Buffer()
            // A request with no body, such as a GET, leaves the buffer empty, so only the URL and
            // headers are logged.
            request.body?.writeTo(requestBuffer)

            LogUtils.dTag(
                "HttpLog", String.format(
                    "发送请求 %s%s on %s%n%s",
                    request.url.toString(), requestBuffer.readUtf8(), chain.connection(), request.headers
                )
            )

            // 请求步骤
            val response = chain.proceed(request)
            //获取json值 响应数据返回给调用者
            val responseJsonData: String = response.peekBody(1024 * 1024.toLong()).string()
            // peekBody copies at most 1,048,576 bytes without consuming the stream. The response
            // returned below therefore stays fully readable by the caller, and only the logged
            // copy of a larger body is cut short.
            LogUtils.dTag("HttpLog", "接收响应: [" + response.request.url + "] \n" +"返回json:【" + responseJsonData + "】")

            return response
        }
    }
}
