/*
 * Parses the envelope of a detail response into a RequestResult. error_code and error_message are
 * required. The "list" node is handed to DetailInfoParser and the "related_tags" node to
 * TagParser. Callers reach it through the lazily created single instance, and the string entry
 * point is inherited from JsonParser.
 */
package cn.zaltador.metro.comment.util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailResultParser extends JsonParser<RequestResult> {
    private static DetailResultParser parser = null;

    private DetailResultParser() {
    }

    /**
     * The instance is created on the first call and reused afterwards; it holds no per-call state.
     */
    public static DetailResultParser getInstance() {
        if (parser == null) {
            parser = new DetailResultParser();
        }
        return parser;
    }

    @Override
    ArrayList<RequestResult> getListFromJson(String jsonString) {
        return null;
    }

    @Override
    public RequestResult getObjectFromJson(JSONObject jObj) {
        RequestResult result = new RequestResult();
        try {
            // A missing error_code or error_message throws, and the catch returns null, which
            // DetailListDataFlush reports as message 5.
            result.setErrCode(jObj.getString("error_code"));
            result.setErrMsg(jObj.getString("error_message"));
            if (jObj.has(RequestResult.NODE_LIST)) {
                String str = jObj.getString(RequestResult.NODE_LIST);
                // The text "null" is how getString renders a JSON null node. Such a node, or a
                // list that fails to parse, leaves the list unset.
                if (str != null && !str.equals("null")) {
                    result.setInfoList(new DetailInfoParser().getListFromJson(str));
                }
            }
            if (jObj.has(RequestResult.NODE_RELATED_TAGS)) {
                String str2 = jObj.getString(RequestResult.NODE_RELATED_TAGS);
                if (str2 != null && !str2.equals("null")) {
                    result.setTagList(new TagParser().getListFromJson(str2));
                }
                return result;
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
