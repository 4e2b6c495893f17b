package cn.telrinex.libs.metro.bean;

/**
 * The answer of a request that returns nothing else: error_code "0" for success, or the code and
 * its message.
 */
public class ApiResult {
    private String error_code;
    private String error_message;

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
}
