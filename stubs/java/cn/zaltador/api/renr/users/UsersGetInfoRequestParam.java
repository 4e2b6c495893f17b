/* Stand-in for a class of the Renren SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.renr.users;

import android.os.Bundle;

public class UsersGetInfoRequestParam {
    private final String[] uids;

    /** uids null: the signed-in user. */
    public UsersGetInfoRequestParam(String[] uids) {
        this.uids = uids;
    }

    public Bundle getParams() {
        Bundle b = new Bundle();
        b.putString("method", "users.getInfo");
        if (uids != null) b.putString("uids", android.text.TextUtils.join(",", uids));
        b.putString("fields", "name");
        return b;
    }
}
