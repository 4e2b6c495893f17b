/* Stand-in for a class of the QQ Weibo SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.qweibo.beans;

/** The OAuth 1 state of the account: token, secret, verifier, consumer key; status 2 = the last exchange failed. */
public class OAuth {
    private String oauth_token;
    private String oauth_token_secret;
    private String oauth_verifier;
    private String oauth_consumer_key;
    private int status = 0;

    public String getOauth_token() { return oauth_token; }
    public void setOauth_token(String v) { oauth_token = v; }
    public String getOauth_token_secret() { return oauth_token_secret; }
    public void setOauth_token_secret(String v) { oauth_token_secret = v; }
    public String getOauth_verifier() { return oauth_verifier; }
    public void setOauth_verifier(String v) { oauth_verifier = v; }
    public String getOauth_consumer_key() { return oauth_consumer_key; }
    public void setOauth_consumer_key(String v) { oauth_consumer_key = v; }
    public int getStatus() { return status; }
    public void setStatus(int v) { status = v; }
}
