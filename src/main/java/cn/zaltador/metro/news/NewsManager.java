/*
 * Asks the transit API on a background thread whether a city's news has been updated, and reports
 * the answer once to an optional listener. checkNewsUpdate starts a NewsUpdateTask. The task
 * checks the network, posts the app key, query key and English city name, and reads data.news_up
 * from the JSON reply when error_message is 0.
 */
package cn.zaltador.metro.news;

import cn.zaltador.metro.comm.Common;

import org.json.JSONObject;

public class NewsManager {

	private static final String URL_NEWS = "http://api.transit.example/dt.php";
    
	public static void checkNewsUpdate(Common comm, String eCityName, NewsUpdateListener listener) {
		new NewsUpdateTask(comm, eCityName, listener).start();
	}

	static class NewsUpdateTask extends Thread {
        private Common comm;
        private String eCity;
		private NewsUpdateListener listener;
		public NewsUpdateTask(Common comm, String eCity, NewsUpdateListener listener) {
			this.comm = comm;
			this.eCity = eCity;
			this.listener = listener;
		}
		public void run() {
			int net_status = comm.checkNetwork();
			// 4: no network connection
	        if (net_status == 4) {
	            if (listener != null) {
	            	listener.onCompleted(false);
	            }
	            return;
	        }
			// The listener gets true only when news_up is 1. A non-zero error, any other value, a
			// parse failure or a null result ends in the single false call below. onCompleted runs
			// on this worker thread.
			boolean isNewsUp = false;
			String sb = "appkey=YOUR_APP_KEY&k=news_up";
			sb += "&ecity=" + eCity;
			String result = comm.HttpPost(URL_NEWS, sb);
			try {
				JSONObject jsonObject = new JSONObject(result);
				int error = jsonObject.getInt("error_message");
				if (error == 0) {
					JSONObject data = jsonObject.getJSONObject("data");
					int news_up = data.getInt("news_up");
					isNewsUp = news_up == 1;
					if (isNewsUp && listener != null) {
		            	listener.onCompleted(true);
		            }
				}
			} catch (Exception e) {
				
			}
			if (!isNewsUp && listener != null) {
            	listener.onCompleted(false);
            }
		}
	}
	
	public interface NewsUpdateListener {
		public void onCompleted(boolean result);
	}
}
