// Stand-in for the account server, the share networks' APIs and the plugin update check: they cannot be had.
package cn.zaltador.metro.server;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account server of com.zaltador.oauth (sign-up stores the account, sign-in checks it, user info
 * answers it by session, profile edit stores it), the networks' post calls of cn.zaltador.api (each
 * post is kept, see {@link #posts}) and the plugin update check of cn.zaltador.plugin.sdk.
 */
final class SnsAccountEndpoints {
    /** email -> account fields (password, username, userid, and what the profile edit stored). */
    final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>();
    /** session id -> email */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** "<network>: <text>" of each post received. */
    final java.util.List<String> posts = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final String self;
    /** plugin package -> newest version code (a lower appver is answered with an update). */
    final Map<String, Integer> pluginVersions = new ConcurrentHashMap<>(Map.of("map", 2, "square", 2, "busbell", 2));

    SnsAccountEndpoints(String self) {
        this.self = self;
    }

    /** The account fields of the signed-in account with this session id, or null (the square of the older modules). */
    Map<String, String> userOfSession(String sid) {
        String email = sessions.get(sid);
        return email == null ? null : accounts.get(email);
    }

    MetroServer.Response route(MetroServer.Request r) {
        switch (r.host()) {
            case "gcmobile.api.square.example":
            case "mobile.api.example":
            case "api.example":
                return account(r);
            case "graph.qq.com":
                return qzone(r);
            case "open.t.qq.com":
                return r.path().equals("/api/t/add") ? post("qweibo", r.param("content"), "{\"ret\":0,\"msg\":\"ok\"}")
                        : r.path().equals("/api/user/info") ? json("{\"ret\":0,\"data\":{\"nick\":\"qweibo_user\"}}") : MetroServer.null404();
            case "api.weibo.com":
                // Any request to these paths is accepted and answered with only an id, the count
                // of posts kept so far plus one; the access token is never checked, unlike Weibo's
                // API, which refuses a call without a valid OAuth token and answers a post with
                // the whole status object.
                if (r.path().equals("/2/statuses/update.json") || r.path().equals("/2/statuses/upload.json")) {
                    return post("sina", r.param("status"), "{\"id\":" + (posts.size() + 1) + "}");
                }
                return r.path().equals("/2/users/show.json") ? json("{\"screen_name\":\"sina_user\"}") : MetroServer.null404();
            case "api.renren.com":
                if (r.param("method").equals("share.share")) return post("renren", r.param("comment"), "{\"id\":1}");
                return r.param("method").equals("users.getInfo") ? json("[{\"name\":\"renren_user\"}]") : MetroServer.null404();
            case "update12.plugin-updates.example":
                return pluginUpdate("map", r);
            case "update9.plugin-updates.example":
                return pluginUpdate("square", r);
            case "update11.plugin-updates.example":
                return pluginUpdate("busbell", r);
            case "share.sns-api.example":
                return r.path().equals("/share1.0/tencent/authorize.php") ? qzoneAuthorizePage() : MetroServer.null404();
            case "passport.transit.example":
                return r.path().equals("/account/login.php") ? thirdPartyLoginPage(r.param("type")) : MetroServer.null404();
            case "plugins":
                return r.segments().size() == 1 ? new MetroServer.Response(200, "application/vnd.android.package-archive",
                        ("plugin " + r.segments().get(0)).getBytes(StandardCharsets.UTF_8)) : MetroServer.null404();
            default:
                return MetroServer.null404();
        }
    }

    private MetroServer.Response account(MetroServer.Request r) {
        String api = r.param("doapi").isEmpty() ? r.path().replaceFirst("^/v1/", "") : r.param("doapi");
        switch (api) {
            case "user/reg": {
                String email = r.param("email");
                if (accounts.containsKey(email)) return error(1003);
                Map<String, String> a = new ConcurrentHashMap<>();
                a.put("password", r.param("password"));
                a.put("username", r.param("username"));
                a.put("userid", String.valueOf(1000 + accounts.size() + 1));
                accounts.put(email, a);
                return json("{\"error_code\":\"0\",\"error_message\":\"\",\"userid\":\"" + a.get("userid") + "\"}");
            }
            case "authorize/getaccesstoken": {
                Map<String, String> a = accounts.get(r.param("username"));
                if (a == null) return error(1001);
                if (!a.get("password").equals(r.param("password"))) return error(1002);
                String sid = UUID.randomUUID().toString().replace("-", "");
                sessions.put(sid, r.param("username"));
                return json("{\"error_code\":\"0\",\"error_message\":\"\",\"accesstoken\":\"" + sid.substring(0, 16)
                        + "\",\"sid\":\"" + sid + "\",\"userid\":\"" + a.get("userid") + "\"}");
            }
            case "authorize/checksid":
                return sessions.containsKey(r.param("sid")) ? json("{\"error_code\":\"0\",\"error_message\":\"\"}") : error(1005);
            case "user/info": {
                String email = r.param("sid").isEmpty() ? byUserId(r.param("id")) : sessions.get(r.param("sid"));
                if (email == null) return error(1005);
                Map<String, String> a = accounts.get(email);
                return json("{\"error_code\":0,\"error_message\":\"\",\"userinfo\":{\"username\":\"" + a.get("username")
                        + "\",\"userid\":\"" + a.get("userid") + "\",\"gender\":\"" + a.getOrDefault("gender", "0")
                        + "\",\"areaid\":\"" + a.getOrDefault("areaid", "") + "\",\"birthday\":\"" + a.getOrDefault("birthday", "")
                        + "\",\"face\":\"" + a.getOrDefault("face", "") + "\"}}");
            }
            case "user/edit": {
                String email = sessions.get(r.param("sid"));
                if (email == null) return error(1005);
                for (String k : new String[] {"face", "gender", "areaid", "birthday"}) {
                    if (!r.param(k).isEmpty()) accounts.get(email).put(k, r.param(k));
                }
                return json("{\"error_code\":\"0\",\"error_message\":\"\"}");
            }
            default:
                return MetroServer.null404();
        }
    }

    private String byUserId(String userid) {
        for (Map.Entry<String, Map<String, String>> a : accounts.entrySet()) {
            if (a.getValue().get("userid").equals(userid)) return a.getKey();
        }
        return null;
    }

    /** QZone's authorisation page (TAuthActivity): the user has agreed; it leads to the callback with a new token. */
    private static MetroServer.Response qzoneAuthorizePage() {
        String token = UUID.randomUUID().toString().replace("-", "");
        return page("http://share.sns-api.example/share1.0/tencent/callback.php?#access_token=" + token
                + "&expires_in=7776000&appid=100001");
    }

    /** The passport's third-party login page (ThirdPartyAuthActivity): signs in that network's user, leads to login_succ. */
    private MetroServer.Response thirdPartyLoginPage(String type) {
        String email = type + "-user@" + type;
        Map<String, String> a = accounts.computeIfAbsent(email, k -> new ConcurrentHashMap<>(Map.of(
                "password", UUID.randomUUID().toString(), "username", type + "_user", "userid", String.valueOf(1000 + accounts.size() + 1))));
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, email);
        return page("http://passport.transit.example/account/login_succ.php?sid=" + sid + "&access_token=" + sid.substring(0, 16)
                + "&userid=" + a.get("userid") + "&from=" + type);
    }

    /** A web page that sends the browser on to next. */
    private static MetroServer.Response page(String next) {
        return new MetroServer.Response(200, "text/html; charset=utf-8", ("<html><head><meta http-equiv=\"refresh\" content=\"0;url="
                + next + "\"></head><body><a href=\"" + next + "\">继续</a></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private MetroServer.Response qzone(MetroServer.Request r) {
        switch (r.path()) {
            // The openid is built from whatever access token is sent, so any token, even an empty
            // one, gets an openid, unlike QQ's /oauth2.0/me, which refuses a token it did not
            // issue.
            case "/oauth2.0/me":
                return json("{\"ret\":0,\"openid\":\"openid-" + r.param("access_token") + "\"}");
            case "/user/get_user_info":
                return json("{\"ret\":0,\"nickname\":\"qzone_user\"}");
            case "/share/add_share":
                return post("qzone", r.param("comment"), "{\"ret\":0,\"msg\":\"ok\"}");
            default:
                return MetroServer.null404();
        }
    }

    private MetroServer.Response pluginUpdate(String plugin, MetroServer.Request r) {
        int appver = (int) Endpoints.parseLong(r.param("appver"), 0);
        boolean update = appver < pluginVersions.get(plugin);
        return json("{\"update\":" + update + ",\"url\":\"" + (update ? self + "/plugins/" + plugin + ".apk" : "") + "\"}");
    }

    private MetroServer.Response post(String network, String text, String answer) {
        posts.add(network + ": " + text);
        return json(answer);
    }

    private static MetroServer.Response error(int code) {
        return json("{\"error_code\":\"" + code + "\",\"error_message\":\"error " + code + "\"}");
    }

    private static MetroServer.Response json(String body) {
        return new MetroServer.Response(200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
