/* Stand-in for a class of the QQ Weibo SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.qweibo.utils;

import cn.zaltador.api.qweibo.apis.RequestAPI;
import cn.zaltador.api.qweibo.beans.OAuth;
import cn.zaltador.api.qweibo.beans.QParameter;

import java.util.ArrayList;
import java.util.List;

/** Exchanges the request token and verifier for the access token at open.t.qq.com. */
public class OAuthClient {
    public OAuth accessToken(OAuth oauth) throws Exception {
        List<QParameter> params = new ArrayList<QParameter>();
        params.add(new QParameter("oauth_verifier", oauth.getOauth_verifier()));
        String answer = new RequestAPI().postResource("https://open.t.qq.com/cgi-bin/access_token", params, oauth);
        String token = null, secret = null;
        for (String pair : answer.split("&")) {
            if (pair.startsWith("oauth_token=")) token = pair.substring(12);
            if (pair.startsWith("oauth_token_secret=")) secret = pair.substring(19);
        }
        if (token == null || secret == null) {
            oauth.setStatus(2);
        } else {
            oauth.setOauth_token(token);
            oauth.setOauth_token_secret(secret);
        }
        return oauth;
    }
}
