/*
 * Builds HTTP clients for the SDK and runs form POST and query GET requests that return the
 * response body as text. Each request gets a fresh client from getHttpClient, which adds a fixed
 * proxy when the active network reports cmwap. Parameters arrive as one "k=v&k=v" string that both
 * request methods split by hand. Any non-200 status or exception yields an empty string rather
 * than an error.
 */
package cn.zaltador.plugin.sdk.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zaltador.plugin.sdk.utility.Tools;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import com.zaltador.oauth.util.ServerRedirect;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class MyHttpClient {

	/*判断网络接入方式的方法*/
	static boolean isCmwap(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		// Compares the network's extra info ignoring case; no active network counts as false.
		if (activeNetInfo != null && "cmwap".equalsIgnoreCase(activeNetInfo.getExtraInfo())) {
			return true;
		} else {
			return false;
		}
	}

	/*获取HttpClient对象的方法*/
	public static HttpClient getHttpClient(Context context){
		// A new client on every call, so no connection state is shared between requests.
		HttpClient httpClient = ServerRedirect.apply(new DefaultHttpClient());
		if(isCmwap(context)){
			String proxyHost = "10.0.0.172";
			int proxyPort = 80;
			HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		return httpClient;
	}
	
	/** 具体的实现向服务器POST请求的方法 */
	static String doHttpPost(Context context,String url, String json){
		String sRet = "";
		try{
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			String[] parames;
			// Pairs with other than one '=' keep only the key with an empty value, e.g. "t=a=b"
			// posts t with "". A string with neither '&' nor '=' sends an empty form.
			if(json.contains("&")){
				parames=json.split("&");
				for(int i=0;i<parames.length;i++){
					String[] tmp = parames[i].split("=");
					String value="";
					if(tmp.length==2){
						value=tmp[1];
					}
					list.add(new BasicNameValuePair(tmp[0], value));
				}
			}else if(json.contains("=")){
				String[] tmp = json.split("=");
				String value="";
				if(tmp.length==2){
					value=tmp[1];
				}
				list.add(new BasicNameValuePair(tmp[0], value));
			}
			HttpPost request = new HttpPost(url);
			// Values are added as given; the form entity applies UTF-8 form encoding.
			request.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
			HttpResponse httpResponse=getHttpClient(context).execute(request);
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				HttpEntity httpEntity = httpResponse.getEntity();
				sRet = EntityUtils.toString(httpEntity, HTTP.UTF_8);
			}
		}catch(Exception e){
			Tools.myLog("MyHttpClient doHttpPost Exception.");
		}
		return sRet;
	}
	
	static String doHttpGet(Context context,String url, String params){
		String sRet="";
		try{
			StringBuilder tempParams = new StringBuilder();
			if(params.contains("&")){
				// A dummy first pair lets each real pair be prefixed with '&'. For example,
				// "a=1&b=x y" becomes "?1=1&a=1&b=x+y", with only the values URL-encoded.
				tempParams.append("?1=1");
				String[] parameters = params.split("&");
				for (int index = 0; index < parameters.length; index++) {
					tempParams.append("&");
					String[] param = parameters[index].split("=");
					if(param.length==2){
						// The single-argument encode uses the platform default charset; keys are
						// appended unencoded.
						param[1]=URLEncoder.encode(param[1]);
						tempParams.append(param[0]).append("=").append(param[1]);
					}else{
						tempParams.append(param[0]).append("=");
					}
				}
			}else if(params.contains("=")){
				tempParams.append("?1=1");
				tempParams.append("&");
				String[] param = params.split("=");
				if(param.length==2){
					param[1]=URLEncoder.encode(param[1]);
					tempParams.append(param[0]).append("=").append(param[1]);
				}else{
					tempParams.append(param[0]).append("=");
				}
			}
			// With neither '&' nor '=' in params, nothing is appended and the URL is used as is.
			HttpGet request=new HttpGet(url+tempParams);
			HttpResponse httpResponse=getHttpClient(context).execute(request);
			// The body is decoded as UTF-8, and only for status 200.
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				HttpEntity httpEntity = httpResponse.getEntity();
				sRet = EntityUtils.toString(httpEntity, HTTP.UTF_8);
			}
		}catch(Exception e){
			Tools.myLog("MyHttpClient doHttpGet Exception.");
		}
		return sRet;
	}
}
