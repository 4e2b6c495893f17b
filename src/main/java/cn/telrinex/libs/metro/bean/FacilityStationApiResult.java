package cn.telrinex.libs.metro.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of a facility request: error_code "0" and the facility with its stations in list
 * (the server may name it data).
 */
public class FacilityStationApiResult {
    private String error_code;
    private String error_message;
    @SerializedName(value = "list", alternate = {"data"})
    private FacilityStation list;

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

    public FacilityStation getList() {
        return list;
    }

    public void setList(FacilityStation list) {
        this.list = list;
    }
}
