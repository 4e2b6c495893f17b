/* Stand-in for a class of the Renren SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.renr.users;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class UsersGetInfoResponseBean {
    private final List<UserInfo> users = new ArrayList<>();

    public UsersGetInfoResponseBean(String response) {
        try {
            JSONArray a = new JSONArray(response);
            for (int i = 0; i < a.length(); i++) users.add(new UserInfo(a.getJSONObject(i).optString("name")));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public List<UserInfo> getUsersInfo() {
        return users;
    }
}
