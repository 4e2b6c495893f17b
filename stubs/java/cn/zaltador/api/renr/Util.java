/* Stand-in for a class of the Renren SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.renr;

import cn.zaltador.api.renr.exp.RenrenException;

import org.json.JSONObject;

public class Util {
    /** Throws the error of an error answer ({"error_code":..,"error_msg":..}). */
    public static void checkResponse(String response, String format) throws RenrenException {
        if (response.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.has("error_code")) {
                    throw new RenrenException(json.getInt("error_code"), json.optString("error_msg"), response);
                }
            } catch (org.json.JSONException e) {
                throw new RenrenException(-9, e.getMessage(), response);
            }
        }
    }
}
