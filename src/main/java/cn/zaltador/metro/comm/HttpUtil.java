/*
 * Sends POST requests with Apache HttpClient and hands back the response body as a stream. Both
 * variants build a client with 10-second connect and read timeouts, pass it through
 * ServerRedirect.apply and return the body only for status 200. Any other status and any failure
 * are rethrown unchanged through sneakyThrow, so checked IOExceptions reach callers undeclared.
 * One variant sends URL-encoded UTF-8 fields; the other sends multipart parts that can include
 * files.
 */
package cn.zaltador.metro.comm;

import android.content.Context;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpUtil {

	// 设置连接超时时间
	private static final int CONNECTION_TIME_OUT = 10000;
	/**
	 * Read timeout in milliseconds, applied to waits for data once connected.
	 */
	private static final int SOCKET_TIME_OUT = 10000;

	/**
	 * post方法访问
	 */
	public static InputStream postRequest(Context context, String url,
			List<NameValuePair> nvps) {
		try {
			// The fields are encoded as an application/x-www-form-urlencoded body in UTF-8.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");

			HttpParams httpParameters = new BasicHttpParams();
			// 开启超时连接
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					CONNECTION_TIME_OUT);
			// 开启端口超时设置
			HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIME_OUT);
			HttpClient httpclient = com.zaltador.oauth.util.ServerRedirect.apply(new DefaultHttpClient(httpParameters));
			// The client and context are created for each call, so nothing is shared between
			// requests.
			HttpContext httpContext = new BasicHttpContext();
			HttpPost httppost = new HttpPost(url);

			httppost.setEntity(entity);

			HttpResponse response = httpclient.execute(httppost, httpContext);
			// 请求访问返回状态
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				return response.getEntity().getContent();
			}

			// Thrown inside the try, so it too passes through sneakyThrow unchanged.
			throw new IOException("访问返回状态码不为200。");
		} catch (Throwable e) {
			throw HttpUtil.<RuntimeException> sneakyThrow(e);
		}
	}

	/**
	 * post方法访问
	 */
	public static InputStream postRequest(String url, List<NameValuePair> nvps) {
		try {

			HttpParams httpParameters = new BasicHttpParams();
			// 开启超时连接
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					CONNECTION_TIME_OUT);
			// 开启端口超时设置
			HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIME_OUT);
			final HttpClient httpclient = com.zaltador.oauth.util.ServerRedirect.apply(new DefaultHttpClient(httpParameters));
			HttpContext httpContext = new BasicHttpContext();
			HttpPost httppost = new HttpPost(url);

			MultipartEntity entity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			// Each pair becomes one part named after the pair. A name equal to "file" in any case
			// makes its value a file path sent as image/jpeg, and every other value becomes a
			// UTF-8 text part. Several file entries give several parts with the same name.
			for (int i = 0; i < nvps.size(); i++) {
				if (nvps.get(i).getName().equalsIgnoreCase("file")) {
					// 此处为图片的路径
					FileBody bin = new FileBody(new File(nvps.get(i).getValue()),
							"image/jpeg");
					entity.addPart(nvps.get(i).getName(), bin);
				} else {
					entity.addPart(nvps.get(i).getName(), new StringBody(nvps
							.get(i).getValue(), Charset.forName("UTF-8")));
				}
			}
			httppost.setEntity(entity);

			HttpResponse response = httpclient.execute(httppost, httpContext);
			// 请求访问返回状态
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				// The wrapper ties the client's lifetime to the stream: closing it closes the body
				// and then shuts down the connection manager, even if closing the body throws.
				return new FilterInputStream(response.getEntity().getContent()) {
					@Override
					public void close() throws IOException {
						try {
							super.close();
						} finally {
							httpclient.getConnectionManager().shutdown();
						}
					}
				};
			}

			// On a non-200 status no stream is returned, so the connections are shut down here
			// before the error is thrown.
			httpclient.getConnectionManager().shutdown();
			throw new IOException("访问返回状态码不为200。");
		} catch (Throwable e) {
			throw HttpUtil.<RuntimeException> sneakyThrow(e);
		}
	}

	// 原样抛出异常，无需在方法签名中声明受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown as it is; the
		// RuntimeException return type lets callers write throw in front of the call.
		throw (T) thrown;
	}

}
