/*
 * Registers moreActivity as this module's activity and uploads stored feedback when sync runs.
 * sync opens a local feedback table and posts each row's content to feedbackUrl as a form, along
 * with an action code and the device IMEI. A row is deleted only after the server accepts it, so
 * rows that fail stay in the table for a later sync.
 */
package cn.zaltador.metro.feedback;

import android.database.Cursor;
import android.view.View;

import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.comm.log.LogDBHelper;
import cn.zaltador.metro.comm.moduleConfig;
import cn.zaltador.metro.comm.syncNotifyInfo;
import cn.zaltador.metro.more.moreActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Config extends moduleConfig {
	public static String feedbackUrl="http://mobile.metro.example/getPost.php";
	/**
	 * Starts at 1 and is set to 0 after the first sync attempt, and sync_cycle returns it.
	 */
	public int sync_cycle=1;
	public Config(Common comm) {
		super(comm);
	}

	@Override
	public List<Class<?>> activityList() {
		List<Class<?>> list = new ArrayList<Class<?>>();
		list.add(moreActivity.class);
		return list;
	}

	@Override
	public Class<?> defaultActivity() {
		return moreActivity.class;
	}

	@Override
	public View get_setting_view() {
		return null;
	}

	@Override
	public syncNotifyInfo sync_notify() {
		return null;
	}

	@Override
	public int sync_cycle() {
		return sync_cycle;
	}
	
	@Override
	public int sync() {
		try{
		// The table is created if it is absent, so the query below works even before any feedback
		// is stored.
		LogDBHelper db=new LogDBHelper(comm,"CREATE TABLE if not exists feedback" +
		"(_id integer primary key autoincrement," +
		"_content nvarchar(2000),_time time)");
		Cursor cursor=db.querySql("select _id,_content from feedback", null);
		try {
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String content = cursor.getString(cursor.getColumnIndex("_content"));
				// The pairs go in a list: HttpPost(url, params) splits on & and =, which the text may hold.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("action", "3"));
				params.add(new BasicNameValuePair("content", content));
				params.add(new BasicNameValuePair("imei", comm.getIMEI()));
				HttpPost post = new HttpPost(feedbackUrl);
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				String result = EntityUtils.toString(comm.getHttpClient().execute(post).getEntity(), "UTF-8");
				// Only a body of exactly "1" deletes the row. For example, "1" for row 5 removes
				// row 5, while "0" or an error page leaves it in place.
				if(result.equals("1")){
					db.execSql("delete from feedback where _id="+ cursor.getString(cursor.getColumnIndex("_id")));
				}
			}
		}
		} finally {
		// The cursor and the database are closed whether the loop ends normally or an exception
		// breaks it off.
		if (cursor != null) cursor.close();
		db.close();
		}
		}catch(Exception e){
			
		}
		// This runs even after an exception has stopped the upload, so sync_cycle returns 0
		// afterwards whether or not rows remain.
		sync_cycle=0;
		return 0;
	}

	@Override
	public boolean inMainView() {
		return false;
	}
}
