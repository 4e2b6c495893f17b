package cn.zaltador.metro.train;

import android.os.Build;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class NearbyHotelActivity$MThread extends  Thread {
	final NearbyHotelActivity activity;

	NearbyHotelActivity$MThread(NearbyHotelActivity activity, String log, String lat) {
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
			String str = activity.comm.HttpGet("http://m.8684.cn/api/interface.php", "act=getNearHotelUrl&lng=" + log + "&lat=" + lat);
			try {
				JSONObject data1 = new JSONObject(str);  
				data = data1.getString("data");
				String encodeUrl = URLDecoder.decode(data, "UTF-8");
				activity.theURL = encodeUrl;
			} catch (JSONException e) {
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
			String y = android.util.Base64.encodeToString(lat.getBytes(), android.util.Base64.DEFAULT).replace("\n","");
			String x = android.util.Base64.encodeToString(log.getBytes(), android.util.Base64.DEFAULT).replace("\n","");
			String urlDecode = null;
			
			try {
				urlDecode = URLEncoder.encode("ggenc|" + x + "|" + y,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				
			}
			activity.theURL = "http://touch.qunar.com/h5/hotel/hotellist?bd_source=8684_touch&location="+urlDecode+"&checkInDate=&checkOutDate=";
		}
		
		activity.handler.sendEmptyMessage(0);
	}

}
