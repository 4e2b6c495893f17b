/* Stand-in for a class of the Sina Weibo SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.sina.net;

public class WeiboException extends RuntimeException {
    private final int mStatusCode;

    public WeiboException(String message, int statusCode) {
        super(message);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
