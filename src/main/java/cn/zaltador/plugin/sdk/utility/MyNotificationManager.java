/*
 * Posts and cancels status-bar notifications through the system NotificationManager. showNotify
 * uses notifyId as the key, so reusing an id replaces the earlier notification and clearNotify
 * with that id removes it; clearAllNotify removes every notification this app posted.
 */
package cn.zaltador.plugin.sdk.utility;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class MyNotificationManager {
	public static void clearAllNotify(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}

	public static void clearNotify(Context context, int notifyId) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(notifyId);
	}

	public static void showNotify(Context context, int notifyId, int iconId, String tickerText, String contentTitle, String contentText, RemoteViews remoteView, Intent intent, boolean isN) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(iconId, tickerText, System.currentTimeMillis());
		PendingIntent pendingIntent = null;
		// isN true gives a notification removed when tapped; false pins it as ongoing so the user
		// cannot swipe it away.
		if (isN) {
			notification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击之后自动销毁
		} else {
			notification.flags |= Notification.FLAG_ONGOING_EVENT; // 常驻通知栏
		}

		// 点击事件处理
		if (intent == null) {
			// With request code 0 and FLAG_UPDATE_CURRENT, intents that differ only in extras map
			// to one PendingIntent, so the newest extras replace those held by earlier
			// notifications.
			pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		// A custom RemoteViews layout replaces the standard title and text, which are then
		// ignored.
		if (null != remoteView) {
			notification.contentView = remoteView;
			notification.contentIntent = pendingIntent;
		} else {
			notification.setLatestEventInfo(context, contentTitle, contentText, pendingIntent);
		}

		nm.notify(notifyId, notification);
	}
}
