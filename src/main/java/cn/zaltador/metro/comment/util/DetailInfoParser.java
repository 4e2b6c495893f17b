/*
 * Builds DetailInfo objects from JSON. getListFromJson parses an array and converts each element
 * with getObjectFromJson. That method copies the string fields and the nested userinfo object, and
 * recursively parses the optional headask and replyask entries as DetailInfo. Scalar keys that are
 * absent become null through getValueByName. DetailResultParser uses this class for the "list"
 * node of a response.
 */
package cn.zaltador.metro.comment.util;

import cn.zaltador.metro.comment.bean.DetailInfo;
import cn.zaltador.metro.comment.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailInfoParser extends JsonParser<DetailInfo> {
    @Override
    public List<DetailInfo> getListFromJson(String jsonString) {
        ArrayList<DetailInfo> dataList = new ArrayList<>();
        try {
            JSONArray jArr = new JSONArray(jsonString);
            for (int i = 0; i < jArr.length(); i++) {
                DetailInfo info = getObjectFromJson(jArr.getJSONObject(i));
                // Elements whose conversion returned null are skipped, so the list can be shorter
                // than the array.
                if (info != null) {
                    dataList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dataList.clear();
            return null;
        }
        return dataList;
    }

    @Override
    DetailInfo getObjectFromJson(JSONObject jObj) {
        DetailInfo detailInfo = new DetailInfo();
        try {
            detailInfo.setAddtime(getValueByName(jObj, "addtime"));
            detailInfo.setArea(getValueByName(jObj, "area"));
            detailInfo.setAreaid(getValueByName(jObj, "areaid"));
            detailInfo.setContent(getValueByName(jObj, "content"));
            detailInfo.setId(getValueByName(jObj, "id"));
            detailInfo.setReplycount(getValueByName(jObj, "replycount"));
            detailInfo.setTags(getValueByName(jObj, "tags"));
            detailInfo.setUserid(getValueByName(jObj, "userid"));
            detailInfo.setUsername(getValueByName(jObj, "username"));
            detailInfo.setPictureName(getValueByName(jObj, "picture"));
            detailInfo.setIndexAddtime(getValueByName(jObj, "index_addtime"));
            detailInfo.setIndexId(getValueByName(jObj, "index_id"));
            detailInfo.setAskType(getValueByName(jObj, "asktype"));
            // userinfo must be an object holding id, face and username; otherwise a JSONException
            // is thrown and the whole item becomes null.
            if (jObj.has("userinfo")) {
                detailInfo.setUserInfo(getUserInfoFromJson(jObj.getJSONObject("userinfo")));
            }
            detailInfo.setHeadAskId(getValueByName(jObj, "headaskid"));
            if (jObj.has("headask")) {
                // getString returns a JSON null as the text "null", so this check skips
                // "headask":null instead of failing in getJSONObject.
                String str = jObj.getString("headask");
                if (str != null && !str.equals("null")) {
                    // The nested entry goes back through this method, so it may carry its own
                    // headask or replyask. If it fails, only this field is set to null.
                    detailInfo.setHeadAsk(getObjectFromJson(jObj.getJSONObject("headask")));
                }
            }
            detailInfo.setReplyAskId(getValueByName(jObj, "replyaskid"));
            if (jObj.has("replyask")) {
                String str2 = jObj.getString("replyask");
                if (str2 != null && !str2.equals("null")) {
                    detailInfo.setReplyAsk(getObjectFromJson(jObj.getJSONObject("replyask")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return detailInfo;
    }

    /**
     * All three keys are required; getString throws JSONException when any is missing.
     */
    UserInfo getUserInfoFromJson(JSONObject jsonObj) throws JSONException {
        UserInfo userInfo = new UserInfo();
        userInfo.setId(jsonObj.getString("id"));
        userInfo.setFace(jsonObj.getString("face"));
        userInfo.setUsername(jsonObj.getString("username"));
        return userInfo;
    }
}
