package cn.telrinex.libs.metro.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of a feedback-form request: error_code "0" and the form in info (the server may
 * name it data).
 */
public class FeedbackConfigApiResult {
    private String error_code;
    private String error_message;
    @SerializedName(value = "info", alternate = {"data"})
    private FeedbackConfig info;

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

    public FeedbackConfig getInfo() {
        return info;
    }

    public void setInfo(FeedbackConfig info) {
        this.info = info;
    }
}
