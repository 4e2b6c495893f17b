/*
 * Same shape as the other list answers, but the items are the Message type of another package,
 * filled by Gson.
 */
package cn.telrinex.libs.metro.bean;

import cn.zaltador.metro.main.model.Message;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of a messages request: error_code "0" and one page of messages in list.
 */
public class MessageListApiResult {
    private String error_code;
    private String error_message;
    /**
     * The key may be "list" or "data". If absent, getList returns null rather than an empty list.
     */
    @SerializedName(value = "list", alternate = {"data"})
    private List<Message> list;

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

    public List<Message> getList() {
        return list;
    }

    public void setList(List<Message> list) {
        this.list = list;
    }
}
