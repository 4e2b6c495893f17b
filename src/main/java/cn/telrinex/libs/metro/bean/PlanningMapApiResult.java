package cn.telrinex.libs.metro.bean;

/**
 * The answer of a planning-map request: error_code "0" and the address of the map picture in pic.
 */
public class PlanningMapApiResult {
    private String error_code;
    private String error_message;
    private String pic;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
