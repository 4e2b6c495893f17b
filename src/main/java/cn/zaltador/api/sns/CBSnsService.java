/*
 * Each public share method stores the chosen target in a static field and the caller's listener in
 * another, then starts UpdateStatusActivity with the share content as intent extras. The extras
 * are keyed by the constants below, and each target uses its own set of keys. Because both fields
 * are static and shared by all callers, a second share call made before the first one reports will
 * overwrite the first call's listener and target. need2Release and release let callers check for
 * and drop the held listener.
 */
package cn.zaltador.api.sns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.zaltador.api.activity.UpdateStatusActivity;
import cn.zaltador.api.exp.CBSnsException;

/**
 * @ClassName: CBSnsService 
 * @Description: 社区交互的通用类，主要是onekeyshare的功能
 */
public class CBSnsService {

	/**
	 * Only one listener is held at a time, for all targets. It stays set after the activity
	 * starts, until release() nulls it.
	 */
	public static DataSendCallbackListener shareListener;

	/**
	 * Each do-method writes only its own subset of these keys, so which keys an intent carries
	 * depends on the target.
	 */
	public static final String SINA_SHARE_EXTRA = "sina";
	public static final String SINA_PIC_EXTRA = "sina_pic";
	public static final String QZONE_SHARE_EXTRA_TITLE = "qzone_title";
	public static final String QZONE_SHARE_EXTRA_URL = "qzone_url";
	public static final String QZONE_SHARE_EXTRA_COMMENT = "qzone_comment";
	public static final String QZONE_SHARE_EXTRA_SUMMARY = "qzone_summary";
	public static final String QZONE_SHARE_EXTRA_IMAGE = "qzone_image";
	public static final String RENR_SHARE_EXTRA_URL = "renr_url";
	public static final String RENR_SHARE_EXTRA_COMMENT = "renr_comment";
	public static final String QWEIBO_SHARE_EXTRA = "qweibo";
	

	/**
	 * The most recent share target. It is null until the first share call, and release() does not
	 * reset it.
	 */
	public static SHARE_TO to = null;

	/**
	 * True from any share call until release(). This holds even if the listener passed in was
	 * null, in which case it returns false.
	 */
	public static boolean need2Release() {
		return shareListener != null;
	}

	public static void release() {
		shareListener = null;
	}

	/**
	 * @param text
	 * 			微博内容
	 * @param callback
	 * 			结果返回监听器
	 */
	public static void shareToSina(Context context, String text, DataSendCallbackListener callback) {				
		// The target and listener are set before the activity is started, so both are in place by
		// the time it runs.
		to = SHARE_TO.SINA;
		shareListener = callback;
		doShareToSina(context, text, null);
	}

	/**
	 * @param text
	 * 			微博内容
	 * @param bitmap
	 * 			发送的图片
	 * @param callback
	 * 			结果返回监听器
	 */
	public static void shareToSina(Context context, String text, Bitmap bitmap, DataSendCallbackListener callback) {
		to = SHARE_TO.SINA;
		shareListener = callback;
		doShareToSina(context, text, bitmap);
	}

	private static void doShareToSina(Context context, String text, Bitmap bitmap) {
		Intent intent = new Intent(context, UpdateStatusActivity.class);
		intent.putExtra(SINA_SHARE_EXTRA, text);
		// The picture extra is added only when a bitmap is given. The text-only overload passes
		// null, so its intent carries just the SINA_SHARE_EXTRA text.
		if (bitmap != null) {
			// Bitmap implements Parcelable, which lets it travel inside the intent itself.
			intent.putExtra(SINA_PIC_EXTRA, bitmap);
		}
		context.startActivity(intent);
	}

	/**
	 * @param text
	 * 			微博内容
	 * @param callback
	 * 			结果返回监听器
	 */
	public static void shareToQWeibo(Context context, String text, DataSendCallbackListener callback) {
		to = SHARE_TO.QWEIBO;
		shareListener = callback;
		doShareToQWeibo(context, text);
	}

	private static void doShareToQWeibo(Context context, String text) {
		Intent intent = new Intent(context, UpdateStatusActivity.class);
		intent.putExtra(QWEIBO_SHARE_EXTRA, text);
		context.startActivity(intent);
	}

	/**
	 * @param title
	 * 			标题
	 * @param url
	 * 			跳转链接
	 * @param comment
	 * 			微博内容
	 * @param summary
	 * 			信息描述
	 * @param image
	 * 			跳转图片链接地址
	 * @param callback
	 * 			结果返回监听器
	 */
	public static void shareToQZone(Context context, String title, String url, String comment, String summary, String image, DataSendCallbackListener callback) {
		to = SHARE_TO.QZONE;
		shareListener = callback;
		doShareToQZone(context, title, url, comment, summary, image);
	}

	/**
	 * All five extras are put even when some arguments are null.
	 */
	private static void doShareToQZone(Context context, String title, String url, String comment, String summary, String image) {
		Intent intent = new Intent(context, UpdateStatusActivity.class);
		intent.putExtra(QZONE_SHARE_EXTRA_TITLE, title);
		intent.putExtra(QZONE_SHARE_EXTRA_SUMMARY, summary);
		intent.putExtra(QZONE_SHARE_EXTRA_URL, url);
		intent.putExtra(QZONE_SHARE_EXTRA_COMMENT, comment);
		intent.putExtra(QZONE_SHARE_EXTRA_IMAGE, image);			
		context.startActivity(intent);
	}

	/**
	 * @param url
	 * 			跳转链接
	 * @param comment
	 * 			微博内容
	 * @param callback
	 * 			结果返回监听器
	 */
	public static void shareToRenR(Context context, String url, String comment, DataSendCallbackListener callback) {
		to = SHARE_TO.RENR;
		shareListener = callback;
		doShareToRenR(context, url, comment);
	}

	private static void doShareToRenR(Context context, String url, String comment) {
		Intent intent = new Intent(context, UpdateStatusActivity.class);
		intent.putExtra(RENR_SHARE_EXTRA_URL, url);
		intent.putExtra(RENR_SHARE_EXTRA_COMMENT, comment);
		context.startActivity(intent);
	}

	/**
	 * @ClassName: ACTION_TYPE 
	 * @Description: 分享流程中的动作
	 */
	public static enum ACTION_TYPE {
		/**
		 * Passed to the listener along with the target, to say which step of the flow finished or
		 * failed.
		 */
		AUTH, UPDATE, FOLLOW
	}

	/**
	 * @ClassName: SHARE_TO 
	 * @Description: 标示分享到指定的社区
	 */
	public static enum SHARE_TO {
		SINA, QWEIBO, QZONE, RENR
	}

	/**
	 * @ClassName: DataSendCallbackListener 
	 * @Description: 分享到微博的流程监听器
	 */
	public interface DataSendCallbackListener {

		/**
		 * 分享流程正常完成执行的代码
		 * @param action
		 * @param to
		 */
		public void onDataSendFinished(ACTION_TYPE action, SHARE_TO to);

		/**
		 * 分享流程执行失败
		 * @param exception
		 * @param action
		 * @param to
		 */
		public void onDataSendFailedWithException(CBSnsException exception,
				ACTION_TYPE action, SHARE_TO to);

	}
}
