/*
 * Runs HTTP GET and POST requests through Apache HttpClient and reports the device's network
 * state. getInstance keeps a single shared instance, and the Context from its first call is the
 * one used afterwards. Parameter strings in the form "a=1&b=2" become either a GET query string or
 * form name-value pairs. The String POST overloads only convert their input and hand it to the
 * List overloads. Every request gets a fresh client from getHttpClient, which adds a fixed HTTP
 * proxy when the active network reports "cmwap". Request methods return the body as UTF-8 text, or
 * null when the call fails.
 */
package com.zaltador.oauth.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import com.zaltador.oauth.util.ServerRedirect;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 网络链接单件对象
 */
public class NetService {
	/**
	 * 连接与读取超时（毫秒）
	 */
	private final int ConnectTimeout = 15000;
	/**
	 * These timeouts are applied only in the multipart doHttpPost; the other requests use the
	 * client's defaults.
	 */
	private final int ReadTimeout = 15000;
	/**
	 * This host and port are set as the default proxy by getHttpClient whenever isCmwapNet is
	 * true.
	 */
	public final static String CmwapNet_IP = "10.0.0.172";
	public final static int CmwapNet_Port = 80;
	
	private static NetService ns = null;
	private Context ctx = null;
	private NetService(Context ctx){
		this.ctx = ctx;
	}
	/**
	 * 构造http get请求参数
	 * 
	 * @param params HTTP请求参数1=value1&参数2=value2&参数3=value3
	 * @return ?1=1&参数1=value1&参数2=value2&参数3=value3
	 */
	private String getHttpGetParam(String params){
		StringBuilder sb = new  StringBuilder();
		if(params.contains("&")){
			// The leading "1=1" lets every real parameter be joined with "&". For example,
			// "a=1&b=x y" becomes "?1=1&a=1&b=x+y".
			sb.append("?1=1");
			String[] paramsta = params.split("&");
			for(int i=0;i<paramsta.length;i++){
				// Pieces without "=" are dropped without notice, and an input with no "=" at all
				// gives "", which leaves the URL unchanged.
				if(!paramsta[i].contains("=")) continue;
				sb.append("&");
				String[] param = paramsta[i].split("=");
				// "a=" splits into just ["a"], so the value is padded to "" and the output is
				// "&a=". Any text after a second "=" in a piece is dropped.
				if(param.length<2) param = new String[]{param.length>0 ? param[0] : "", ""};
				//urlencode value
				param[1] = URLEncoder.encode(param[1]);				
				sb.append(param[0]);
				sb.append("=");
				sb.append(param[1]);
			}
		}else if(params.contains("=")){
			sb.append("?1=1");
			sb.append("&");
			String[] param = params.split("=");
			if(param.length<2) param = new String[]{param.length>0 ? param[0] : "", ""};
			//urlencode value
			param[1] = URLEncoder.encode(param[1]);
			sb.append(param[0]);
			sb.append("=");
			sb.append(param[1]);
		}
		return sb.toString();
	}
	/**
	 * 构造http post请求参数
	 * 
	 * @param params HTTP请求参数1=value1&参数2=value2&参数3=value3
	 * @return 参数名值对列表
	 */
	private List<BasicNameValuePair> getHttpPostParams(String params){
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(5);
		if(params.contains("&")){
			String[] paramsta = params.split("&");
			for(int i=0;i<paramsta.length;i++){
				// Pieces without "=" are skipped, so "a&b=2" gives only the pair b=2.
				if(paramsta[i].contains("=")) nameValuePairs.add(this.getParamValue(paramsta[i]));
			}
		}else if(params.contains("=")){
			nameValuePairs.add(this.getParamValue(params));
		}
		return nameValuePairs;
	}
	/**
	 * 返回唯一网络访问对象，单件模式
	 * @return
	 */
	public static NetService getInstance(Context ctx){
		// Later calls return the first instance and ignore the ctx passed to them.
		if(ns==null){
			ns = new NetService(ctx);
		}
		return ns;
	}
	/**
	 * 转换一个参数值
	 * @param param
	 * @return
	 */
	private BasicNameValuePair getParamValue(String param){
		String[] paramsta = param.split("=");
		// A value that is missing or holds another "=" becomes "": "k=" and "k=a=b" both give the
		// value "".
		String value = paramsta.length==2 ? paramsta[1] : "";		
		return new BasicNameValuePair(paramsta[0],value);
	}
	/**
	 * get请求
	 * 
	 * @param url URL请求地址
	 * @return 响应内容(josn格式)
	 */
	public String HttpGet(String url){
		// With "" as params, getHttpGetParam adds nothing and the URL is sent as given.
		return this.HttpGet(url, "");
	}
	/**
	 * HTTP get组合请求
	 * @param url 请求地址
	 * @param params 请求参数1=value&参数2=value2
	 * @return HTTP响应结果
	 */
	public String HttpGet(String url,String params){
		String result = null;
		String paramstr = this.getHttpGetParam(params);
		DefaultHttpClient client = getHttpClient();
		HttpGet getReq = new HttpGet(url+paramstr);
		HttpResponse response;
		try {
			// Unlike the POST methods, this one does not check the status code, so an error page
			// body is returned as text. Any exception leaves result null.
			response = client.execute(getReq);
			HttpEntity entity = response.getEntity();			
			result = EntityUtils.toString(entity, "UTF-8");		
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return result;
	}
	/**
	 * 检查网络连接方式
	 * @return 1 仅移动网络，2 仅wifi，3 移动网络与wifi均已连接，4 没有网络，0 其他
	 */
	public int checkNetworkState() { 
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Devices without mobile data return null for TYPE_MOBILE, so that case counts as
		// disconnected.
		State gprs = mobileInfo != null ? mobileInfo.getState() : State.DISCONNECTED; 
		State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState(); 

		// The three checks before the last cover mobile only, wifi only and both. The fourth
		// catches neither connected.
		if (wifi != State.CONNECTED && gprs == State.CONNECTED) {
			return 1;
		} else if (gprs != State.CONNECTED && wifi == State.CONNECTED) {
			return 2;
		} else if (gprs == State.CONNECTED && wifi == State.CONNECTED) {
			return 3;
		} else if (gprs != State.CONNECTED && wifi != State.CONNECTED) {
			return 4;
		} 
		return 0; 
	} 
	
    /**
     * 执行http请求
     * @param url 地址
     * @param params 参数
     * @return
     */
	public String doHttpPost(String url,String params){
		// A null params string sends the POST with no body.
		return this.doHttpPost(url, params!=null ? this.getHttpPostParams(params) : null);
	}
	/**
	 * 执行http请求，参数为名值对，值可含任意字符
	 */
	public String doHttpPost(String url,List<BasicNameValuePair> paramsList){
		String result = null;
		try {			
			HttpPost httpost = new HttpPost(url);
			//set params
			if(paramsList!=null){
				// The form entity URL-encodes names and values as UTF-8. Because of that, values
				// in the List overloads may hold "&" or "=", which the String overloads would
				// split.
				UrlEncodedFormEntity paramsEntity = new UrlEncodedFormEntity(paramsList,"UTF-8");
				httpost.setEntity(paramsEntity);
			}
			DefaultHttpClient client = this.getHttpClient();
			HttpResponse response = client.execute(httpost);
			// Any status other than 200 gives null, the same as a failed connection.
			if(response.getStatusLine().getStatusCode()==200){
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return result;
	}
	/**
	 * 执行http请求
	 * @param url 地址
	 * @param params 参数
	 * @param fileName 文件的表单字段名
	 * @param fi 文件内容
	 * @return
	 */
	public String doHttpPost(String url,String params,String fileName,File fi){
		return this.doHttpPost(url, params!=null ? this.getHttpPostParams(params) : null, fileName, fi);
	}
	/**
	 * 执行http请求，参数为名值对，值可含任意字符
	 */
	public String doHttpPost(String url,List<BasicNameValuePair> paramsList,String fileName,File fi){
		String result = null;
		try {			
			HttpPost httpost = new HttpPost(url);
			//set params
			MultipartEntity mpe = new MultipartEntity();
			if(fi!=null){
				// The file part always goes out as "image/jpg" under the form field named by
				// fileName. No file part is added when fi is null.
				FileBody fb = new FileBody(fi, "image/jpg");
				mpe.addPart(fileName, fb);
			}
			if(paramsList!=null){
				for(BasicNameValuePair p : paramsList){
					// Each parameter becomes its own UTF-8 text part in the multipart body, not a
					// URL-encoded form field.
					mpe.addPart(p.getName(), new StringBody(p.getValue(),Charset.forName("UTF-8")));
				}
			}
			httpost.setEntity(mpe);
			//设置连接和读取超时
			httpost.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, ConnectTimeout);
			httpost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, ReadTimeout);
			DefaultHttpClient client = this.getHttpClient();
			HttpResponse response = client.execute(httpost);
			if(response.getStatusLine().getStatusCode()==200){
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
	/**
	 * 获取HTTPCLIENT 客户端对象
	 * @return
	 */
	public DefaultHttpClient getHttpClient(){
		// Every call builds a new client, so no connection state is shared between requests.
		DefaultHttpClient client = ServerRedirect.apply(new DefaultHttpClient());
		if(this.isCmwapNet()){
			HttpHost httpProxy = new HttpHost(CmwapNet_IP,CmwapNet_Port);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpProxy);
		}
		return client;
	}
	/**
	 * 判断接入方式
	 * @return
	 */
	public boolean isCmwapNet(){
	    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo network = cm.getActiveNetworkInfo();
	    String str = "";
	    if (network != null) {
	       str = network.getExtraInfo();
	    }
	    if(str==null) str="";
	    // A missing active network or null extra info becomes "", which never matches.
	    return str.toLowerCase().equalsIgnoreCase("cmwap");
	}
}
