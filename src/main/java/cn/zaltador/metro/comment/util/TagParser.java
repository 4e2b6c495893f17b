/*
 * Converts JSON tag arrays into TagInfo objects, reading error_code, error_message, id and tagname
 * from each element. Absent keys are left null. DetailResultParser uses it for the related_tags
 * node.
 */
package cn.zaltador.metro.comment.util;

import cn.zaltador.metro.comment.bean.TagInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagParser extends JsonParser<TagInfo> {
    @Override
    public List<TagInfo> getListFromJson(String jsonString) {
        ArrayList<TagInfo> dataList = new ArrayList<>(4);
        try {
            JSONArray jArr = new JSONArray(jsonString);
            int length = jArr.length();
            for (int i = 0; i < length; i++) {
                // A null from getObjectFromJson would be added to the list as is.
                dataList.add(getObjectFromJson(jArr.getJSONObject(i)));
            }
        } catch (JSONException e) {
            dataList.clear();
            e.printStackTrace();
            return null;
        }
        return dataList;
    }

    @Override
    public TagInfo getObjectFromJson(JSONObject jObj) {
        TagInfo tagInfo = new TagInfo();
        try {
            // Error fields are read from each tag element as well as from the response envelope.
            tagInfo.setErrCode(getValueByName(jObj, "error_code"));
            tagInfo.setErrMsg(getValueByName(jObj, "error_message"));
            tagInfo.setStationOrLineTagId(getValueByName(jObj, "id"));
            tagInfo.setName(getValueByName(jObj, "tagname"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return tagInfo;
    }
}
