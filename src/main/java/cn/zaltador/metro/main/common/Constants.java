/*
 * Collects shared string constants: a permission-explanation page URL, message event names, intent
 * extra keys for a web page screen, and the keys and current version used for privacy-agreement
 * acceptance.
 */
package cn.zaltador.metro.main.common;

public class Constants {

    /**
     * The query string is already percent-encoded, so the URL can be loaded as it stands.
     */
    public static final String PERMISSION_TO_ILLUSTRATE = "https://m.metro-app.example/privacy/permissioninformation.html?type=str&appname=%E5%AE%89%E5%8D%93%E5%9C%B0%E9%93%81&version=1.6";

    public static final String MSG_PUSH="messageClick";
    public static final String MSG_READ="messageRead";

    //webview
    public static final String INTENT_NAME_URL = "url";
    public static final String INTENT_NAME_TITLE = "title";

    //agreement
    public static final String AGREEMENT_BIG_VER = "agreementBigVersion";
    public static final String AGREEMENT_VER = "agreementVersion";
    public static final String IS_AGREE_PRIVACY = "is_agree_privacy";
    public static final String AGREEMENT_VERSION = "1.8";
}
