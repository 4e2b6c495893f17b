/* Stand-in for a class of the Renren SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.renr.share;

import android.os.Bundle;

public class ShareRequestParam {
    private final String type;
    private final String comment;
    private final String url;

    public ShareRequestParam(String type, String comment, String url) {
        this.type = type;
        this.comment = comment;
        this.url = url;
    }

    public Bundle getParams() {
        Bundle b = new Bundle();
        b.putString("method", "share.share");
        b.putString("type", type);
        b.putString("comment", comment);
        b.putString("url", url);
        return b;
    }
}
