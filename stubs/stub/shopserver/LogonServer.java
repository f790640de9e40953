/*
 * Stands in for the shop's account host (sso.shop.example, /api/user/...) that the older login,
 * sign-up and find-password screens call through engine/LogonEngine: the shop server with these
 * paths added. Kept in memory: accounts (login name -> password, user id), the SMS codes sent for
 * sign-up (one per phone number, used once) and the addresses a reset email went to. Replies carry
 * the keys the screens' beans read (status, message, result[0].RESULT_CODE / COOKIE_USER_ID ...).
 * Anything else goes to the shop server.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogonServer extends FilmServer {

    /** The number the sign-up and find-password screens show for SMS. */
    public static final String SMS_NUMBER = "10690001";

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> userIds = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<String> resetEmails = new ArrayList<>();
    private int nextUser = 7001;
    private int nextCode = 482913;

    public LogonServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
    }

    public synchronized void addAccount(String loginName, String password) {
        passwords.put(loginName, password);
        userIds.put(loginName, String.valueOf(nextUser++));
    }

    public synchronized boolean hasAccount(String loginName) {
        return passwords.containsKey(loginName);
    }

    /** The last SMS code sent to the number, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized List<String> resetEmails() {
        return new ArrayList<>(resetEmails);
    }

    @Override
    synchronized String answer(String path, String rawQuery, String body) {
        if (!path.startsWith("/api/user/")) {
            return super.answer(path, rawQuery, body);
        }
        Map<String, String> f = form(rawQuery);
        f.putAll(form(body));
        switch (path.substring("/api/user/".length())) {
            case "login.json": {
                String name = str(f.get("username"));
                if (!passwords.containsKey(name) || !passwords.get(name).equals(f.get("password"))) {
                    return reply(0, "wrong account or password", new JSONObject()
                            .fluentPut("RESULT_CODE", "1").fluentPut("RESULT_MESSAGE", "wrong account or password"));
                }
                String uid = userIds.get(name);
                return reply(1, "success", new JSONObject().fluentPut("RESULT_CODE", "0")
                        .fluentPut("RESULT_MESSAGE", "success").fluentPut("COOKIE_USER_ID", uid)
                        .fluentPut("COOKIE_NICKNAME", name).fluentPut("COOKIE_SESSION_ID", "s" + uid)
                        .fluentPut("COOKIE_TOKEN_ID", "t" + uid).fluentPut("COOKIE_S_LINKDATA", "l" + uid)
                        .fluentPut("sso_tk", "sso" + uid).fluentPut("tv_token", "tv" + uid));
            }
            case "sendCode.json": {
                String mobile = str(f.get("mobile"));
                if (!mobile.matches("1\\d{10}")) {
                    return reply(0, "wrong phone number", null);
                }
                smsCodes.put(mobile, String.valueOf(nextCode++));
                return reply(1, "the code has been sent", new JSONObject().fluentPut("RESULT_CODE", "0")
                        .fluentPut("RESULT_MESSAGE", "sent"));
            }
            case "register.json": {
                String mobile = str(f.get("username"));
                String code = smsCodes.get(mobile);
                if (code == null || !code.equals(f.get("code"))) {
                    return reply(0, "wrong SMS code", null);
                }
                if (passwords.containsKey(mobile)) {
                    return reply(0, "the number is already registered", null);
                }
                smsCodes.remove(mobile);
                addAccount(mobile, str(f.get("password")));
                return reply(1, "success", new JSONObject().fluentPut("RESULT_CODE", "0")
                        .fluentPut("RESULT_MESSAGE", userIds.get(mobile)));
            }
            case "findPassword.json": {
                String email = str(f.get("email"));
                if (!passwords.containsKey(email)) {
                    return reply(0, "no account with this email", null);
                }
                resetEmails.add(email);
                return reply(1, "success", null);
            }
            case "visitorCookie.json":
                return reply(1, "success", new JSONObject().fluentPut("RESULT_CODE", "0")
                        .fluentPut("COOKIE_LINKDATA", "visitor").fluentPut("COOKIE_SESSION_ID", "visitor"));
            case "registerPhone.json":
                return new JSONObject().fluentPut("status", "1").fluentPut("msg", "").fluentPut("value", SMS_NUMBER).toJSONString();
            default:
                return new JSONObject().fluentPut("status", "0").fluentPut("message", "not served: " + path).toJSONString();
        }
    }

    private static String reply(int status, String message, JSONObject result) {
        JSONObject reply = new JSONObject().fluentPut("status", String.valueOf(status)).fluentPut("message", message);
        if (result != null) {
            reply.put("result", new JSONArray().fluentAdd(result));
        }
        return json(reply);
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }
}
