/*
 * Fetches a JSON object from an update-check endpoint, with optional toasts. A network state code
 * of 4 shows a network-error toast and skips the request. Otherwise the GET body is parsed, and an
 * empty body or unparsable JSON gives null, so callers get a JSONObject only on success. The three
 * public methods differ only in the endpoint host.
 */
package cn.zaltador.plugin.sdk.http;

import android.content.Context;

import cn.zaltador.plugin.sdk.utility.JsonHelper;
import cn.zaltador.plugin.sdk.utility.Tools;

import org.json.JSONObject;

public class HttpManager {
	
	private static JSONObject executeHttpTask(Context context,String url,String params,boolean showToast){
		JSONObject jsonTmp=null;
		//网络检测
		if(Tools.checkNetworkState(context)==4){
			if(showToast){
				Tools.showToast(context, "网络异常，请检查网络连接");
			}
		}else{//网络正常
			if(showToast){
				Tools.showToast(context, "检测中，请稍候...");
			}
			String jsonStr = MyHttpClient.doHttpGet(context,url,params);
			JSONObject jsonObject = JsonHelper.str2Json(jsonStr);
			// An empty string is what doHttpGet returns on a non-200 status or any failure.
			if(!"".equals(jsonStr)&&jsonObject!=null){
				jsonTmp=jsonObject;
			}else{
				if(showToast){
					Tools.showToast(context, "网络连接异常，请重试");
				}
			}
		}
		return jsonTmp;
	}
	/**检查更新*/
	public static JSONObject httpUpdateMap(Context context,String params,boolean showToast){
		String url="http://update12.plugin-updates.example/checkupdate.php?";
		return executeHttpTask(context,url,params,showToast);
	}
	/**检查更新*/
	public static JSONObject httpUpdateSquare(Context context,String params,boolean showToast){
		String url="http://update9.plugin-updates.example/checkupdate.php?";
		return executeHttpTask(context,url,params,showToast);
	}
	/**检查更新*/
	public static JSONObject httpUpdateBusBell(Context context,String params,boolean showToast){
		String url="http://update11.plugin-updates.example/checkupdate.php?";
		return executeHttpTask(context,url,params,showToast);
	}
}
