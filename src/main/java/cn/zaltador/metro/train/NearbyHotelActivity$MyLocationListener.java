package cn.zaltador.metro.train;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class NearbyHotelActivity$MyLocationListener implements BDLocationListener {
	final NearbyHotelActivity activity;
	
	NearbyHotelActivity$MyLocationListener(NearbyHotelActivity activity) {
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
			if(y == 0 || x == 0) {
				activity.comm.showToast("获取位置失败，请检查网络连接。");
				activity.finish();
				return;
			}
			activity.mLocationClient.unRegisterLocationListener(activity.myListener);
			activity.mLocationClient.stop();
			activity.mLocationClient = null;
			new NearbyHotelActivity$MThread(activity, Double.toString(x), Double.toString(y)).start();
		}
	}

	public void onReceivePoi(BDLocation poiLocation) {
	}
}
