/*
 * Fields are filled by Gson. The getters return what was parsed unchanged, so list is null when
 * the answer has neither key.
 */
package cn.telrinex.libs.metro.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of a line-notices request: error_code "0" and the notices in list.
 */
public class LinesRemarkListApiResult {
    /**
     * A string, so success is the text "0", not a number.
     */
    private String error_code;
    private String error_message;
    /**
     * Gson reads the key "list" or else "data". If both appear, the one parsed last wins.
     */
    @SerializedName(value = "list", alternate = {"data"})
    private List<LinesRemark> list;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public List<LinesRemark> getList() {
        return list;
    }

    public void setList(List<LinesRemark> list) {
        this.list = list;
    }
}
