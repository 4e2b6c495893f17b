/* Stand-in for a class of the QQ Weibo SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.qweibo.apis;

import android.content.Context;

import cn.zaltador.api.qweibo.beans.OAuth;
import cn.zaltador.api.qweibo.beans.QParameter;
import cn.zaltador.api.qweibo.utils.Configuration;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The t (post) API: add posts a status and answers the server's "msg" ("ok" when posted). */
public class T_API extends RequestAPI {
    public String add(Context context, OAuth oauth, String content) throws Exception {
        List<QParameter> params = new ArrayList<QParameter>();
        params.add(new QParameter("format", "json"));
        params.add(new QParameter("content", content));
        params.add(new QParameter("clientip", Configuration.wifiIp));
        return new JSONObject(postResource("http://open.t.qq.com/api/t/add", params, oauth)).getString("msg");
    }
}
