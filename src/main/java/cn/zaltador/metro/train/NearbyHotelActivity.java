/*
 * Builds a nearby-hotel web address from a longitude and latitude and loads it in the inherited
 * web view. The coordinates come either from a "location" extra or, when that extra is absent,
 * from a Baidu location request whose listener passes the fix on. In both cases MThread builds
 * theURL off the UI thread and then sends message 0 to handler, which calls startLoad on the main
 * thread. A progress dialog is shown before either path starts, and failures show a toast and
 * finish the activity.
 */
package cn.zaltador.metro.train;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.zaltador.metro.comm.baseWebViewActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyHotelActivity extends baseWebViewActivity{
	
	LocationClient mLocationClient = null;
	BDLocationListener myListener = null;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				startLoad();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		Intent intent =  this.getIntent();
		showProgressDialog();
		if(intent.hasExtra("location")) {
			String str =  intent.getStringExtra("location");
			// The extra must hold "longitude/latitude": index 0 goes to MThread as log and index 1
			// as lat.
			String [] location = str.split("/");
			new MThread(this, location[0], location[1]).start();
		} else {
			myListener = new MyLocationListener(this);
			mLocationClient = new LocationClient(getApplicationContext());
			mLocationClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setPriority(LocationClientOption.GpsFirst); // 设置gps优先
			option.setAddrType("all");// 返回的定位结果包含地址信息
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
			option.setScanSpan(0);
			option.disableCache(true);// 禁止启用缓存定位
			mLocationClient.setLocOption(option);
			mLocationClient.start();
			// After the first usable fix, the listener unregisters, stops and releases this
			// client.
			mLocationClient.requestLocation();		
		}
	}

	static class MThread extends  Thread {
		final NearbyHotelActivity activity;

		MThread(NearbyHotelActivity activity, String log, String lat) {
			super();
			this.activity = activity;
			this.lat = lat;
			this.log = log;
		}


		private String lat;
		private String log;
	
		@Override
		public void run() {
	                String data;			
			super.run();
			if(Build.VERSION.SDK_INT < 8) { // android.util.Base64 needs API level 8
				// Below API level 8 a web service is queried, and the URL-encoded address in its
				// JSON "data" field is decoded as UTF-8.
				String str = activity.comm.HttpGet("http://m.8684.cn/api/interface.php", "act=getNearHotelUrl&lng=" + log + "&lat=" + lat);
				try {
					JSONObject data1 = new JSONObject(str);  
					data = data1.getString("data");
					String encodeUrl = URLDecoder.decode(data, "UTF-8");
					activity.theURL = encodeUrl;
				} catch (JSONException e) {
					// Both failure branches return before the message is sent, so startLoad never
					// runs and the activity finishes.
					activity.comm.showToast("网络连接异常，请检查网络连接。");
					activity.finish();
					e.printStackTrace();
					return;
				}catch (UnsupportedEncodingException e) {
					activity.comm.showToast("网络连接异常，请检查网络连接。");
					activity.finish();
					e.printStackTrace();
					return;
				}
		
			} else {
				// Each coordinate is Base64 encoded with the line breaks of DEFAULT mode removed,
				// then joined as "ggenc|x|y" and URL-encoded into the location parameter.
				String y = android.util.Base64.encodeToString(lat.getBytes(), android.util.Base64.DEFAULT).replace("\n","");
				String x = android.util.Base64.encodeToString(log.getBytes(), android.util.Base64.DEFAULT).replace("\n","");
				String urlDecode = null;
			
				try {
					urlDecode = URLEncoder.encode("ggenc|" + x + "|" + y,"UTF-8");
				} catch (UnsupportedEncodingException e) {
				
				}
				activity.theURL = "http://touch.qunar.com/h5/hotel/hotellist?bd_source=8684_touch&location="+urlDecode+"&checkInDate=&checkOutDate=";
			}
		
			// This is reached only after theURL is set; message 0 makes the main-thread handler
			// call startLoad.
			activity.handler.sendEmptyMessage(0);
		}

	}

	static class MyLocationListener implements BDLocationListener {
		final NearbyHotelActivity activity;
	
		MyLocationListener(NearbyHotelActivity activity) {
			this.activity = activity;
		}
        
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				activity.comm.showToast("获取位置失败，请检查网络连接。");
				activity.finish();
			} else {

				double y=location.getLatitude();
				double x=location.getLongitude();
				// A latitude or longitude of exactly 0 counts as a failed fix.
				if(y == 0 || x == 0) {
					activity.comm.showToast("获取位置失败，请检查网络连接。");
					activity.finish();
					return;
				}
				// The client is released before the lookup thread starts, so later fixes cannot
				// start a second thread.
				activity.mLocationClient.unRegisterLocationListener(activity.myListener);
				activity.mLocationClient.stop();
				activity.mLocationClient = null;
				// Longitude x goes in as log and latitude y as lat, in the same order as the extra
				// path.
				new MThread(activity, Double.toString(x), Double.toString(y)).start();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
