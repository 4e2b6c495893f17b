/*
 * Links the app to the account module and to the square's comment and tag service. Binding state,
 * session id and nickname come from PublishService. Tag lookup, tag creation and the user's
 * comment list are fetched on the calling thread through NetService. addLineComment posts on its
 * own thread and reports through ShareToSquareCallback. Every reply passed to toMap is flattened
 * into a string map, and callers test its errorCode and errorMsg entries for success.
 */
package cn.zaltador.metro.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.comment.util.NetService;

import com.zaltador.oauth.BaseHandler;
import com.zaltador.oauth.PublishService;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 帐号与地铁广场（评论、标签）：帐号绑定由帐号模块（com.zaltador.oauth）保存，评论与标签经广场接口读写。
 */
public class AccountManager {
	/** 广场接口（评论列表 RelateTagsFlushList 的地址）；接口名同帐号模块的 com.zaltador.oauth.UrlConfig */
	static final String SQUARE_INDEX = "http://update.example/gc/index.php";
	/**
	 * Prefix for the POST endpoints. Callers append the api name, for example "ask/ask" or
	 * "tags/addtag".
	 */
	static final String SQUARE_API = SQUARE_INDEX + "?doapi=";

	/** 发表到广场的结果回调 */
	public interface ShareToSquareCallback {
		public void onFail(String errMsg);

		public void onSuccess(String id);
	}

	/** 我的一条评论：内容与它的标签 */
	public static class CommentDTO {
		/**
		 * tagNames and tags are parallel arrays: tagNames[i] is the name of the tag whose id is
		 * tags[i].
		 */
		private String[] tagNames;
		private String[] tags;

		public String[] getTagNames() {
			return tagNames;
		}

		public String[] getTags() {
			return tags;
		}
	}

	/**
	 * True when the account module reports a bound account.
	 */
	public static boolean isBindAccount(Context context) {
		return PublishService.isBang(context);
	}

	/** 打开帐号模块的登录界面（广场的帐号服务器）；登录成功以 resultCode 2 回到调用的界面 */
	public static void startBindAccount(Context context, String cityName) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.zaltador.oauth.activity.OAuthActivity");
		intent.putExtra("city", cityName);
		// context must be an Activity, since it is cast to one to start the login screen for a
		// result with request code 0.
		intent.putExtra("extra", "square_auth_api");
		((Activity) context).startActivityForResult(intent, 0);
	}

	public static String getSessionId(Context context, BaseHandler handler) {
		// The "square" service name selects the square's session. The handler is passed on to
		// PublishService unchanged.
		return PublishService.getSessionId(context, "square", handler);
	}

	public static String getUserName(Context context) {
		return PublishService.getNickName(context);
	}

	/** 按名字取标签：返回 errorCode（"0" 成功，"21" 不存在）与 tagid */
	public static Map<String, String> getTagId(Context context, String tagName) {
		// The tag name is URL-encoded into the query. The reply goes through toMap, so an
		// unparsable reply gives errorCode "-1".
		return toMap(NetService.getInstance(context).HttpGet(SQUARE_INDEX + "?doapi=tags/tagid&tagname=" + Uri.encode(tagName)));
	}

	public static Map<String, String> addTag(Context context, String tagName) {
		// The tag name is sent as a form body, and the reply is read through toMap the same way as
		// in getTagId.
		return toMap(NetService.getInstance(context).doHttpPost(SQUARE_API + "tags/addtag", "tagname=" + tagName));
	}

	/** 发表线路评论（带站点、城市和线路标签），结果交给 callback */
	public static void addLineComment(final Common comm, final Context context, final String subject,
			final String category, final String tagId, final String cityTagId, final String lineId,
			final ShareToSquareCallback callback, final BaseHandler handler) {
		// The work runs on a new thread, so both callback methods are called on that background
		// thread, not the caller's.
		new Thread() {
			public void run() {
				// The session id is fetched first and sent as "sid" along with the comment fields.
				String sid = getSessionId(context, handler);
				String body = "";
				try {
					HttpPost post = new HttpPost(SQUARE_API + "ask/ask");
					// The fields are form-encoded as UTF-8, so Chinese text in subject is sent
					// intact.
					post.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("sid", sid),
							new BasicNameValuePair("subject", subject), new BasicNameValuePair("category", category),
							new BasicNameValuePair("tagid", tagId), new BasicNameValuePair("citytagid", cityTagId),
							new BasicNameValuePair("lineid", lineId)), "UTF-8"));
					HttpResponse response = comm.getHttpClient().execute(post);
					// Only a 200 reply keeps its body. Any other status or exception leaves body
					// as "". toMap turns "" into errorCode "-1" with no errorMsg, so the callback
					// gets "网络异常".
					if (response.getStatusLine().getStatusCode() == 200) {
						body = EntityUtils.toString(response.getEntity(), "UTF-8");
					}
				} catch (Exception e) {
				}
				Map<String, String> re = toMap(body);
				// Success requires error_code "0" in the reply; the reply's "id" field is then
				// passed to onSuccess.
				if ("0".equals(re.get("errorCode"))) {
					callback.onSuccess(re.get("id"));
				} else {
					// errorMsg is null only when the reply could not be parsed. A parsed reply
					// without error_message gives "", and that "" is passed on as it is.
					callback.onFail(re.get("errorMsg") == null ? "网络异常" : re.get("errorMsg"));
				}
			}
		}.start();
	}

	/**
	 * Returns one CommentDTO per entry of the reply's "list", in order. It returns null when the
	 * request or any entry fails to parse, so an empty list means the user has no comments.
	 */
	public static List<CommentDTO> getMyComments(Context context, String userId) {
		List<CommentDTO> list = new ArrayList<CommentDTO>();
		try {
			JSONArray arr = new JSONObject(NetService.getInstance(context).HttpGet(SQUARE_INDEX,
					"doapi=ask/view/myask&uid=" + userId)).getJSONArray("list");
			for (int i = 0; i < arr.length(); i++) {
				JSONArray tags = arr.getJSONObject(i).getJSONArray("tags");
				CommentDTO dto = new CommentDTO();
				// Both arrays are sized to the entry's tag count and filled index by index.
				dto.tagNames = new String[tags.length()];
				dto.tags = new String[tags.length()];
				for (int j = 0; j < tags.length(); j++) {
					dto.tagNames[j] = tags.getJSONObject(j).getString("tagname");
					dto.tags[j] = tags.getJSONObject(j).getString("tagid");
				}
				list.add(dto);
			}
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	/**
	 * Copies every top-level field as a string, then adds errorCode and errorMsg. For example,
	 * {"error_code":0,"id":"17"} gives errorCode "0", id "17" and errorMsg "". Unparsable input
	 * gives only errorCode "-1".
	 */
	static Map<String, String> toMap(String json) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject obj = new JSONObject(json);
			for (Iterator<String> it = obj.keys(); it.hasNext();) {
				String key = it.next();
				map.put(key, obj.getString(key));
			}
			// 广场的应答为 error_code / error_message
			map.put("errorCode", obj.optString("error_code", "-1"));
			map.put("errorMsg", obj.optString("error_message"));
		} catch (Exception e) {
			map.put("errorCode", "-1");
		}
		return map;
	}
}
