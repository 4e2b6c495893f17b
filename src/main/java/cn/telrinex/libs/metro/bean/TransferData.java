/*
 * Describes one change between lines on a route: the line left, the line joined, the station where
 * the change happens, its neighbours and the time the change takes. remark holds a JSON array
 * string of typed entries. getRemarkType1 returns the data object of the first entry whose type is
 * 1. setRemarkType1 parses the array, drops the first type 1 entry, appends the new object and
 * writes the array back as a string. Both methods parse with fastjson, so a malformed remark makes
 * them throw.
 */
package cn.telrinex.libs.metro.bean;

import cn.zaltador.metro.metroview.model.Line;
import cn.zaltador.metro.metroview.model.Station;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class TransferData implements Serializable {

    private Line startLine;

    private Line endLine;
    private Station transferStation;
    private int transferTime;
    private Station preStation;
    private Station nextStation;
    /*========以下是可能会用到的===========*/
    private String remark;//接口里获取的json；作为自定义的remark，使用方根据type区分具体业务（1和接口保持一致作为车站换乘说明）。1.车站换乘说明 {<image>更名, ...}

    public Line getStartLine() {
        return startLine;
    }

    public void setStartLine(Line startLine) {
        this.startLine = startLine;
    }

    public Line getEndLine() {
        return endLine;
    }

    public void setEndLine(Line endLine) {
        this.endLine = endLine;
    }

    public Station getTransferStation() {
        return transferStation;
    }

    public void setTransferStation(Station transferStation) {
        this.transferStation = transferStation;
    }

    public int getTransferTime() {
        return transferTime;
    }

    public void setTransferTime(int transferTime) {
        this.transferTime = transferTime;
    }

    public Station getPreStation() {
        return preStation;
    }

    public void setPreStation(Station preStation) {
        this.preStation = preStation;
    }

    public Station getNextStation() {
        return nextStation;
    }

    public void setNextStation(Station nextStation) {
        this.nextStation = nextStation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the nested "data" object, not the entry itself, and returns null when remark is
     * null, empty or has no type 1 entry. Each array element is cast to JSONObject, so an element
     * that is not an object throws ClassCastException.
     */
    public JSONObject getRemarkType1(){
        if(!TextUtils.isEmpty(remark)){
            JSONArray jsonArray = JSONArray.parseArray(remark);
            for (Object item : jsonArray){
                JSONObject jsonObject = (JSONObject) item;
                if (jsonObject.containsKey("type") && jsonObject.getInteger("type")== 1){//取type =1 的
                    return jsonObject.getJSONObject("data");
                }
            }
        }
        return null;
    }

    /**
     * The argument is stored whole, so for getRemarkType1 to find it again it must itself carry
     * "type":1 and a "data" member, for example {"type":1,"data":{...}}.
     */
    public void setRemarkType1(JSONObject json){
        JSONArray jsonArray = null;
        if (!TextUtils.isEmpty(remark)){
            jsonArray = JSON.parseArray(remark);
            for (int i = 0; i < jsonArray.size(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.containsKey("type") && jsonObject.getInteger("type") ==1){
                    // The break follows the removal straight away, so only the first match is
                    // dropped and the index shift after removal never matters.
                    jsonArray.remove(jsonObject);
                    break;
                }
            }
            // The new object goes at the end, so a replaced entry moves to last place:
            // [{type:2},{type:1}] becomes [{type:2},new].
            jsonArray.add(json);
        }else{
            jsonArray = new JSONArray();
            jsonArray.add(json);
        }
        remark = jsonArray.toJSONString();
    }
}
