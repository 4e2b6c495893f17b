/* Stand-in for a class of the QQ Weibo SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.qweibo.utils;

public class Configuration {
    /** The device's address, sent as clientip with a post. */
    public static String wifiIp = "127.0.0.1";
}
