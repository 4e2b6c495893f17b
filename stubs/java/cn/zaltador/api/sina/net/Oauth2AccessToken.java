/* Stand-in for a class of the Sina Weibo SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.sina.net;

public class Oauth2AccessToken extends Token {
    public Oauth2AccessToken(String response) {
        super(response, true);
    }
}
