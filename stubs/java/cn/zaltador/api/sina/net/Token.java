/* Stand-in for a class of the Sina Weibo SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.sina.net;

/** A token: its text, secret and expiry (absolute ms; 0 = none). Answers "key=value&..." or JSON are read by field name. */
public class Token {
    protected String mToken = "";
    protected String mSecret = "";
    protected long mExpiresIn = 0;

    public Token() {
    }

    public Token(String token, String secret) {
        mToken = token;
        mSecret = secret;
    }

    /** Reads oauth_token/access_token, oauth_token_secret and expires_in of a server answer. */
    protected Token(String response, boolean parse) {
        if (response == null) return;
        java.util.Map<String, String> v = new java.util.HashMap<>();
        try {
            org.json.JSONObject json = new org.json.JSONObject(response);
            for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                String k = it.next();
                v.put(k, json.optString(k));
            }
        } catch (org.json.JSONException e) {
            for (String pair : response.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) v.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        mToken = v.containsKey("access_token") ? v.get("access_token") : v.get("oauth_token");
        mSecret = v.get("oauth_token_secret");
        if (v.get("expires_in") != null) setExpiresIn(v.get("expires_in"));
    }

    public String getToken() {
        return mToken;
    }

    public String getSecret() {
        return mSecret;
    }

    public long getExpiresIn() {
        return mExpiresIn;
    }

    /** Seconds from now ("0" or empty: no expiry). */
    public void setExpiresIn(String expiresIn) {
        if (expiresIn != null && !expiresIn.equals("0") && expiresIn.length() > 0) {
            mExpiresIn = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
    }
}
