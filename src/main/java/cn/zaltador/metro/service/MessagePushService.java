/*
 * Runs two background polling loops for the life of the service, each reading online parameters
 * through MobclickAgent and posting a notification when they call for one. The ad loop checks
 * every ten minutes and notifies once for each new message and URL pair, remembering the last pair
 * in the MessagePushServiceCache preferences. The launch loop checks every two hours and notifies
 * when the configured day count has passed since LastLaunchTime. onCreate starts both threads, and
 * onDestroy clears their flags and interrupts them so a sleeping loop wakes and exits.
 */
package cn.zaltador.metro.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.IBinder;

import com.umeng.analytics.MobclickAgent;

public class MessagePushService extends Service {

	/**
	 * Two hours in milliseconds: 3600 * 2 * 1000 = 7,200,000.
	 */
	private static final long LMThreadSleepTime = 3600 * 2 * 1000;
	/**
	 * Ten minutes in milliseconds: 60 * 10 * 1000 = 600,000.
	 */
	private static final long AMThreadSleepTime = 60 * 10 * 1000;
	
	/**
	 * volatile lets each loop thread see onDestroy clearing its flag.
	 */
	volatile boolean flagLM = true;
	volatile boolean flagAM = true;
	
	private Thread launchThread;
	private Thread adThread;
	
	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}
	
	@Override
	public void onCreate() {

		super.onCreate();
		
		(launchThread = new LaunchMessageThread()).start();
		(adThread = new AdMessageThread()).start();
	}
	
	@Override
	public void onDestroy() {

		super.onDestroy();
		
		flagLM = false;
		flagAM = false;
		// Interrupting wakes a thread from sleep; the exception is caught inside the loop, which
		// then sees its cleared flag and exits.
		launchThread.interrupt();
		adThread.interrupt();
	}

	@Override
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);
	}
	
	final void showNotify(int notifyId, String tips, String title, String content, Intent intent){
		
		Notification notification = new Notification(R.drawable.notify, tips,System.currentTimeMillis());
	 	notification.flags = Notification.FLAG_AUTO_CANCEL;
	 	
	 	// The title and text are placed in the notification extras, and FLAG_IMMUTABLE stops the
	 	// receiving app from changing the intent.
	 	notification.contentIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE); notification.extras.putCharSequence(Notification.EXTRA_TITLE, title); notification.extras.putCharSequence(Notification.EXTRA_TEXT, content);
	 	
	 	NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	 	
		// Posting again with the same id replaces the earlier notification, so ad (812) and launch
		// (821) messages each show at most once at a time.
		notificationManager.notify(notifyId, notification);
	}

    // 获取相关参数
    public String getConfigParams(String key, String defaultValue){
    	
        // Reads the same private store that setConfigParams writes, returning defaultValue when
        // the key is absent.
        SharedPreferences preferences = getSharedPreferences("MessagePushServiceCache", Context.MODE_PRIVATE);
        return  preferences.getString(key, defaultValue);
    }
    
    // 设置相关参数
    public void setConfigParams(String key, String value){
    	
        SharedPreferences settings = getSharedPreferences("MessagePushServiceCache", Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes before returning, so the next loop pass reads the new values.
        editor.commit();
    }
	
	class AdMessageThread extends Thread{

		@Override
		public void run() {
			Intent intent = null;
			while (flagAM) {
				try {
					// Parameters are refreshed on each pass; an exception anywhere in the body
					// skips the sleep, and the loop runs again at once.
					MobclickAgent.updateOnlineConfig(MessagePushService.this);
					final String adPushMessage = MobclickAgent.getConfigParams(MessagePushService.this, "AdPushMessage");
					final String adPushUrl = MobclickAgent.getConfigParams(MessagePushService.this, "AdPushUrl");
					
					String lastAdPushMessage = getConfigParams("LastPushMessage", "");
					String lastAdPushUrl = getConfigParams("LastPushUrl", "");
					
					// An unchanged message and URL pair has already been shown, so nothing is
					// posted until either value changes.
					if(lastAdPushMessage.equals(adPushMessage) && lastAdPushUrl.equals(adPushUrl)){
						Thread.sleep(AMThreadSleepTime);
						continue;
					}
					
					// "0" means no ad push configured
					if("0".equals(adPushMessage) || "0".equals(adPushUrl)){
						Thread.sleep(AMThreadSleepTime);
						continue;
					}
					
					intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setData(Uri.parse(adPushUrl));
					MessagePushService.this.showNotify(812, adPushMessage, "城市地铁", adPushMessage, intent);
					
					// The pair is stored only after the notification is posted, so the check above
					// skips it on later passes.
					setConfigParams("LastPushMessage", adPushMessage);
					setConfigParams("LastPushUrl", adPushUrl);
					
					Thread.sleep(AMThreadSleepTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	class LaunchMessageThread extends Thread{
		
		@Override
		public void run() {

			Intent intent = null;
			while (flagLM) {
				try {
					MobclickAgent.updateOnlineConfig(MessagePushService.this);
					final String pushCycleTime = MobclickAgent.getConfigParams(MessagePushService.this, "PushCycleTime");
					
					// cycle time in days; stays -1 (disabled) when not a number
					int cycleTime = -1;
					try{
						cycleTime = Integer.parseInt(pushCycleTime);
					}catch(Exception e){
						
					}
					
					// Any negative day count, including the -1 fallback, posts nothing on this
					// pass.
					if(cycleTime < 0){
						Thread.sleep(LMThreadSleepTime);
						continue;
					}
					
			        long currentMillis = System.currentTimeMillis();
			        // A missing LastLaunchTime reads as 0, which makes the interval the whole
			        // current epoch time, so the first check with a non-negative cycle posts.
			        long lastLaunchMillis = Long.parseLong(getConfigParams("LastLaunchTime", "0"));
			        long intervalMillis = currentMillis - lastLaunchMillis;
			        
			        // 24L makes the product a long: for cycleTime 3 the threshold is 3 *
			        // 86,400,000 = 259,200,000 ms, and cycleTime 0 never waits.
			        if(intervalMillis < cycleTime * 24L * 3600 * 1000){
			        	Thread.sleep(LMThreadSleepTime);
			        	continue;
			        }
					
					final String pushMessage = MobclickAgent.getConfigParams(MessagePushService.this, "PushMessage");
					
					// The notification opens the launch intent of the main package, looked up on
					// every pass.
					intent = getPackageManager().getLaunchIntentForPackage("cn.zaltador.metro.main");
					MessagePushService.this.showNotify(821, pushMessage, "城市地铁", pushMessage, intent);
					Thread.sleep(LMThreadSleepTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
		}
	}

}
