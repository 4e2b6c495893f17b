/* Stand-in for a class of the Sina Weibo SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.sina.net;

public class RequestToken extends Token {
    private String mVerifier;

    public RequestToken(String response) {
        super(response, true);
    }

    public String getVerifier() {
        return mVerifier;
    }

    public void setVerifier(String verifier) {
        mVerifier = verifier;
    }
}
