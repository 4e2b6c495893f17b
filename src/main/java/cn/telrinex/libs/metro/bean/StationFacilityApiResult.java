package cn.telrinex.libs.metro.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of a station-details request: error_code "0" and the station in list (the server
 * may name it data).
 */
public class StationFacilityApiResult {
    private String error_code;
    private String error_message;
    @SerializedName(value = "list", alternate = {"data"})
    private StationFacility list;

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

    public StationFacility getList() {
        return list;
    }

    public void setList(StationFacility list) {
        this.list = list;
    }
}
