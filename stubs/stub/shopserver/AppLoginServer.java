/*
 * Stands in for the shop's sign-in exchange that the app calls after the login SDK has logged a user
 * in (util/ZalvozoLoginUtil.requestLoginZalvoZoServer: auth.shop.example
 * /api/web/query/phoneThirdPartyLogin.json?SSO_TK=...): the account server's token is exchanged for
 * the shop's cookie fields of its user (status "1", result[0].COOKIE_USER_ID ..., valid a day), an unknown token
 * is refused with status "8" (the cookie check failed). Whose a token is, is asked of the account
 * server stand-in through the function given (askTokensOf, for the whole stand-in). The guest sign-in
 * (/api/list/generateSession.json, util/ZalvozoLoginUtil.requestLoginByGuest) answers status "1" with
 * the cookie of a new guest session, as signing out does. Anything else goes to the shop server.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.function.Function;

public class AppLoginServer extends ShopServer {

    private volatile Function<String, String> uidOfToken;

    public AppLoginServer(int httpPort, int httpsPort, Function<String, String> uidOfToken) throws IOException {
        super(httpPort, httpsPort);
        this.uidOfToken = uidOfToken;
    }

    /** With no account server stand-in to ask: every token is unknown. */
    public AppLoginServer(int httpPort, int httpsPort) throws IOException {
        this(httpPort, httpsPort, token -> null);
    }

    /** Asks uidOfToken whose a token is: the account server stand-in started beside this one. */
    public void askTokensOf(Function<String, String> uidOfToken) {
        this.uidOfToken = uidOfToken;
    }

    @Override
    String answer(String path, String rawQuery, String body) {
        if ("/api/list/generateSession.json".equals(path)) { // a guest session, as signing out answers
            return json(new JSONObject().fluentPut("status", "1").fluentPut("message", "success")
                    .fluentPut("result", shop.logout(new Shop.Req(new java.util.HashMap<>(), ""))));
        }
        if (!"/api/web/query/phoneThirdPartyLogin.json".equals(path)) {
            return super.answer(path, rawQuery, body);
        }
        String token = "";
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            if (pair.startsWith("SSO_TK=")) {
                try {
                    token = URLDecoder.decode(pair.substring("SSO_TK=".length()), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        String uid = token.isEmpty() ? null : uidOfToken.apply(token);
        if (uid == null) {
            return new JSONObject().fluentPut("status", "8").fluentPut("message", "sign-in expired").toJSONString();
        }
        JSONObject cookie = new JSONObject().fluentPut("RESULT_CODE", "0").fluentPut("COOKIE_USER_ID", uid)
                .fluentPut("COOKIE_S_LINKDATA", "l" + uid).fluentPut("COOKIE_SESSION_ID", "s" + uid)
                .fluentPut("COOKIE_TOKEN_ID", "t" + uid).fluentPut("COOKIE_TIMEOUT", "86400") // seconds
                .fluentPut("COOKIE_TOKEN_DATE", String.valueOf(System.currentTimeMillis()));
        return new JSONObject().fluentPut("status", "1").fluentPut("message", "success")
                .fluentPut("result", new JSONArray().fluentAdd(cookie)).toJSONString();
    }
}
