package cn.zaltador.metro.train;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.zaltador.metro.comm.baseWebViewActivity;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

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
			String [] location = str.split("/");
			new NearbyHotelActivity$MThread(this, location[0], location[1]).start();
		} else {
			myListener = new NearbyHotelActivity$MyLocationListener(this);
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
			mLocationClient.requestLocation();		
		}
	}

}
