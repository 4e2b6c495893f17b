/*
 * Wraps Android connectivity checks and Apache HttpClient requests. Each request builds a fresh
 * client through getHttpClient, which routes through a fixed proxy when the active network reports
 * a "cmwap" access point, and shuts that client's connection manager down afterwards. The POST
 * methods first require isNetAccessEnable and apply the timeouts and gzip header from
 * setHttpReqControl. They return the body only on HTTP 200, via getContentFromGZIP; the GET
 * methods skip the network check and return the body for any status. Parameters arrive as one
 * "k1=v1&k2=v2" string that the helper methods split into pairs.
 */
package com.zaltador.oauth.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class NetAccessUtil {
	
	/**
	 * Created lazily by getInstance; later calls return this first instance and keep its context,
	 * whatever context they pass.
	 */
	private static NetAccessUtil netAccessInstance = null;
	
	private Context ctx = null;
	
	/**
	 * Every connectivity lookup except isNetAccessEnable uses this context.
	 */
	public NetAccessUtil(Context ctx){
		this.ctx = ctx;
	}
	
	public static NetAccessUtil getInstance(Context context){
		if(netAccessInstance==null){
			netAccessInstance = new NetAccessUtil(context);
		}
		return netAccessInstance;
	}
	
	public DefaultHttpClient getHttpClient(){
		// Each call makes a new client, and callers shut its connection manager down after one
		// request, so a client is never reused.
		DefaultHttpClient client = ServerRedirect.apply(new DefaultHttpClient());
		// When the active network's extra info is "cmwap", all traffic goes through the fixed
		// proxy host and port declared at the bottom of the class.
		if(isCmwapNet()){
		    HttpHost proxy = new HttpHost(CmwapNet_IP, CmwapNet_Port);
		    client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy); 
		}
		return client;
	}
	
	/**
	 * Returns false when there is no active network or it is not connected, and true otherwise,
	 * roaming or not. It reads the context argument, not the stored one.
	 */
	public boolean isNetAccessEnable(Context context){
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.isRoaming()) {
            return true;
        }
		return true;
	}
	
    /**
     * 使用HttpPost提交数据
     * @param url
     * @param params
     */
    public String doHttpPost(String url, String params) {
    	// Stays null when the network is unavailable, the status is not 200, or the request throws
    	// IOException.
    	String result = null;
    	if(isNetAccessEnable(ctx)){
	    	DefaultHttpClient client = getHttpClient();
	    	try {  
		    	HttpPost request = new HttpPost(url);  
		    	// A null params sends the POST with no body; otherwise the pairs are sent
		    	// form-encoded as UTF-8.
		    	if(params != null){
			    	List<BasicNameValuePair> strParams = getHttpPostParams(params);
			    	request.setEntity(new UrlEncodedFormEntity(strParams, HTTP.UTF_8));
		    	}
		    	
		    	setHttpReqControl(request);
		    	HttpResponse response = client.execute(request);
		    	if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
		    		result = getContentFromGZIP(response);
		    	}
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	} finally {
	    		// Runs after a failure too, so the one-shot client releases its connections.
	    		client.getConnectionManager().shutdown();
	    	}
    	}
    	return result;
    }
    
    /**
     * Sends a multipart POST: the file, if given, goes as a part named fileKey with type
     * "image/jpg", then each key=value pair goes as a UTF-8 text part. Returns null when the
     * network is unavailable, the status is not 200, or any exception is thrown.
     */
    public String doHttpPost(String url, String params, String fileKey, File file) {
    	String result = null;
    	if(isNetAccessEnable(ctx)){
	    	DefaultHttpClient client = getHttpClient();
	    	try {  
		    	HttpPost request = new HttpPost(url);  
		    	MultipartEntity entity = new MultipartEntity();
		    	
		    	if(file != null){
		    		entity.addPart(fileKey, new FileBody(file, "image/jpg"));
		    	}
		    	
		    	if(params != null){
			    	setHttpPostParams(entity, params);
		    	}
		    	request.setEntity(entity);
		    	
		    	setHttpReqControl(request);
		    	HttpResponse response = client.execute(request);
		    	if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
		    		result = getContentFromGZIP(response);
		    	}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	} finally {
	    		client.getConnectionManager().shutdown();
	    	}
    	}
    	return result;
    }
    
    public String HttpGet(String url){
    	return HttpGet(url,"");
    }
    
    /**
     * Unlike the POST methods, this does not check connectivity, sets no timeouts or gzip header,
     * and returns the body as UTF-8 text for any status code; any exception yields null.
     */
    public String HttpGet(String url, String params){
    	String result = null;
    	// params must not be null; an empty string adds nothing to url.
    	params = getHttpGetParam(params);
    	DefaultHttpClient client = getHttpClient();
    	HttpGet request = new HttpGet((url)+params);
		try {
			HttpResponse response = client.execute(request);
			result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return result;
    }
    
    /**
     * Turns "a=x y&b" into "?1=1&a=x+y&b=". The constant "1=1" lets every real pair start with
     * "&"; values are URL-encoded and keys are not. A string with neither '=' nor '&' gives "",
     * and for "k=a=b" only "a" is kept as the value.
     */
    private String getHttpGetParam(String params){
    	StringBuilder strBuffer = new StringBuilder();
    	if(params.contains("&")){
    		strBuffer.append("?1=1");
    		String[] paramArr = params.split("&");
    		for (int i = 0; i < paramArr.length; i++) {
    			strBuffer.append("&");
    			String[] keyValues = paramArr[i].split("=");
    			String value = URLEncoder.encode(keyValues.length > 1 ? keyValues[1] : "");
    			strBuffer.append(keyValues[0]).append("=").append(value);
			}
    	}else if(params.contains("=")){
    		strBuffer.append("?1=1");
    		strBuffer.append("&");
    		String[] keyValues = params.split("=");
    		String value = URLEncoder.encode(keyValues.length > 1 ? keyValues[1] : "");
			strBuffer.append(keyValues[0]).append("=").append(value);
    	}
    	return strBuffer.toString();
    }
    
    /**
     * Splits on '&' and keeps only pieces that contain '='; "a=1&junk&b=" yields the pairs a=1 and
     * b="".
     */
    private List<BasicNameValuePair> getHttpPostParams(String params){
    	List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>(5); 
    	if(params.contains("&")){
    		String[] paramArr = params.split("&");
    		for (int i = 0; i < paramArr.length; i++) {
    			if(paramArr[i].contains("=")){
    				paramList.add(getParamValue(paramArr[i]));
    			}
			}
    	}else if(params.contains("=")){
    		paramList.add(getParamValue(params));
    	}
    	return paramList;
    }
    
    /**
     * The value is used only when the piece splits into exactly two parts. "k=" and "k=a=b" both
     * give an empty value: split drops the trailing empty string in the first, and the second has
     * three parts.
     */
    private BasicNameValuePair getParamValue(String params){
		String[] keyValues = params.split("=");
		String value = "";
		if(keyValues.length == 2){
			value = keyValues[1];
		}
		return new BasicNameValuePair(keyValues[0],value);
    }
    
    /**
     * Uses the same splitting rules as getHttpPostParams, but each pair becomes a multipart text
     * part.
     */
    private void setHttpPostParams(MultipartEntity entity, String params) throws UnsupportedEncodingException{
    	if(params.contains("&")){
    		String[] paramArr = params.split("&");
    		for (int i = 0; i < paramArr.length; i++) {
    			if(paramArr[i].contains("=")){
    				setParamValue(entity, paramArr[i]);
    			}
			}
    	}else if(params.contains("=")){
    		setParamValue(entity, params);
    	}
    }
    
    private void setParamValue(MultipartEntity entity, String params) throws UnsupportedEncodingException{
		String[] keyValues = params.split("=");
		String value = "";
		if(keyValues.length == 2){
			value = keyValues[1];
		}
		entity.addPart(keyValues[0], new StringBody(value, Charset.forName("UTF-8")));
    }
    
    /**
     * Both timeouts are in milliseconds, 15 s each; asking for gzip is why responses go through
     * getContentFromGZIP.
     */
    private void setHttpReqControl(HttpPost request){
    	
    	request.getParams().setParameter("http.connection.timeout", ConnectTimeout);  
    	request.getParams().setParameter("http.socket.timeout", ReadTimeout); 
    	
    	request.addHeader("Accept-Encoding", "gzip");
    }
    
    public boolean isCmwapNet() {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        // With no active network or no extra info, the comparison is against "" and the method
        // returns false.
        String extraInfo = (activeNetInfo != null && activeNetInfo.getExtraInfo() != null) ? activeNetInfo.getExtraInfo().toLowerCase() : "";
        return extraInfo.equalsIgnoreCase("cmwap") ? true : false;
    }
    
    /**
     * Returns 1 when only mobile is connected, 2 when only Wi-Fi is, 3 when both are, and 4 when
     * neither is. A missing mobile NetworkInfo counts as disconnected.
     */
    public int checkNetworkState(){
		
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		State mobileState = mobNetInfo != null ? mobNetInfo.getState() : State.DISCONNECTED;
		State wifiSState = wifiNetInfo.getState();
		
		int ret = 0;
		if(mobileState != State.CONNECTED && wifiSState == State.CONNECTED){
			ret = 2;
		} else if (mobileState == State.CONNECTED && wifiSState != State.CONNECTED){
			ret = 1;
		} else if (mobileState == State.CONNECTED && wifiSState == State.CONNECTED){
			ret = 3;
		} else if(mobileState != State.CONNECTED && wifiSState != State.CONNECTED){
			ret = 4; 
		}
		
		return ret;
	}
    
	/**
	 * 获取gzip解压后的内容
	 * @param respones
	 * @return
	 */
    private String getContentFromGZIP(HttpResponse respones) {
		String content = null;
		InputStream is = null;
		try {
			is = respones.getEntity().getContent();
			BufferedInputStream bis =  new BufferedInputStream(is);
			// Marking before peeking at two bytes lets reset rewind the stream, so the gzip or
			// plain reader still sees the whole body.
			bis.mark(2);
			byte[] header = new byte[2];
			int result = bis.read(header);
			bis.reset();
			int headerData = getShort(header);
	        // The gzip magic bytes 0x1f and 0x8b combine in getShort to 0x1f8b; any other start,
	        // or an empty body, is read as plain UTF-8 text.
	        if(  result != -1 && headerData == 0x1f8b) {
	            is = new GZIPInputStream(bis);
	        } else {
	            is = bis;
	        }
	        InputStreamReader reader = new InputStreamReader(is, HTTP.UTF_8);
	        char[] data = new char[128];
	        int readSize;
	        StringBuffer sb = new StringBuffer();
	        // The streams are closed on every path; on an exception the method
	        // returns null.
	        while((readSize = reader.read(data)) > 0){
	            sb.append(data, 0, readSize);
	        }
	        content = sb.toString();
			bis.close();
			reader.close();
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		
		return content;
	}
    
    /**
     * Joins two bytes big-endian: {0x1f, 0x8b} gives 0x1f00 | 0x8b = 0x1f8b. Masking the second
     * byte stops its sign from spreading into the high bits.
     */
    private int getShort(byte[] data) {
        return (data[0]<<8) | data[1]&0xFF;
    }
    
    public static final String CmwapNet_IP = "10.0.0.172";
    public static final int CmwapNet_Port = 80;
    
    private final int ConnectTimeout = 15000;
    private final int ReadTimeout = 15000;
    
}
