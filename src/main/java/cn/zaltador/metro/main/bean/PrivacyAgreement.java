/*
 * Plain data holder for a privacy-agreement response mapped by fastjson. It holds a top-level
 * error code and message, plus a nested Data object with the agreement's page URLs, revision code
 * and version string. The JSONField annotations map the snake_case keys error_code and
 * error_message onto camel-case fields, while the Data fields carry the key spelling in their own
 * names. It has no logic, so checking the error code before reading data is up to callers.
 */
package cn.zaltador.metro.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

/*隐私协议*/
public class PrivacyAgreement {
    @JSONField(name = "error_code")
    private String errorCode;
    @JSONField(name = "error_message")
    private String errorMsg;
    /**
     * Stays null until the parser or setData fills it, so callers should check it before reading
     * any URL.
     */
    private Data data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String permission_information_url;
        /**
         * Primitive int, so it reads 0 unless set, while the String fields stay null.
         */
        private int revise_code;
        private String privacy_policy_url;
        private String user_agent_url;
        private String version;

        public String getPermission_information_url() {
            return permission_information_url;
        }

        public void setPermission_information_url(String permission_information_url) {
            this.permission_information_url = permission_information_url;
        }

        public int getRevise_code() {
            return revise_code;
        }

        public void setRevise_code(int revise_code) {
            this.revise_code = revise_code;
        }

        public String getPrivacy_policy_url() {
            return privacy_policy_url;
        }

        public void setPrivacy_policy_url(String privacy_policy_url) {
            this.privacy_policy_url = privacy_policy_url;
        }

        public String getUser_agent_url() {
            return user_agent_url;
        }

        public void setUser_agent_url(String user_agent_url) {
            this.user_agent_url = user_agent_url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
