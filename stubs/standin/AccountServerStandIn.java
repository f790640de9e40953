package standin;

import com.fendetia.facesdk.SuperID;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the login SDK's account server (the sso hosts the SDK's urls name). It listens on
 * 127.0.0.1 as the JVM's http/https proxy (http.proxyHost/http.proxyPort, https.proxyHost/https.proxyPort):
 * a CONNECT to any host is answered with TLS under the stand-in's own certificate (for the sso hosts),
 * so the SDK's urls stay as written. It keeps accounts, tokens and SMS codes in memory and answers the
 * calls of the password login, SMS login, register, country list and personal info screens, the
 * third-party sign-in pages (/oauth/appqq, appsina, apptwitter, appgoogle: a form naming the
 * platform's user, whose "back" page signs in or creates that user's account) and the SuperID
 * exchange (the face service's code for an access token; the SuperID user is bound to the account
 * with its number) with the binding of an unbound SuperID user (a captcha it makes and checks, the SMS
 * code, then the number's account signed in or created and answered as a login). It also answers the
 * email registration (an email's code as a number's), the second verification (the token's account's
 * password), the area list, the head picture upload (kept for the token's account and served from the
 * stand-in's own address) and the login screen's one-step login (the key made for the SIM's number,
 * then that number's account signed in or created).
 */
public class AccountServerStandIn {

    /** One account of the stand-in. */
    public static class Account {
        public String uid, loginName, password, mobile = "", email = "", nickname = "", gender = "0", birthday = "", province = "", city = "", picture = "";
    }

    /** Passwords the weak-password check refuses. */
    private static final String[] WEAK_PASSWORDS = {"123456", "111111", "000000", "12345678", "password", "qwerty"};

    /** What the stand-in takes for an email address. */
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[A-Za-z]+";

    /** The provinces the area choice offers, each with its cities. */
    private static final String[][] AREAS = {{"北京", "东城区", "朝阳区"}, {"广东", "广州", "深圳"}, {"浙江", "杭州", "宁波"}};

    private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    private final Map<String, String> superIdTokens = new ConcurrentHashMap<String, String>();
    private final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, String> quickLogins = new ConcurrentHashMap<String, String>();
    private volatile String lastCaptcha;
    private final Map<String, Integer> calls = new ConcurrentHashMap<String, Integer>();
    private final Random random = new Random();
    private final SSLContext serverContext;
    private final KeyStore keyStore;
    private ServerSocket serverSocket;

    /** keyStore: a PKCS12 store (password "standin") whose key is certified for the sso hosts. */
    public AccountServerStandIn(InputStream keyStoreStream) throws Exception {
        keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(keyStoreStream, "standin".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "standin".toCharArray());
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
    }

    /** A client context that trusts the stand-in's certificate. */
    public SSLContext clientContext() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        return ctx;
    }

    /** Starts listening on 127.0.0.1 and returns the port. */
    public int start() throws Exception {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket s = serverSocket.accept();
                        Thread c = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        });
                        c.setDaemon(true);
                        c.start();
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }, "account-server-stand-in");
        t.setDaemon(true);
        t.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws Exception {
        serverSocket.close();
    }

    public Account addAccount(String loginName, String password) {
        Account a = new Account();
        a.uid = String.valueOf(10000 + accounts.size());
        a.loginName = loginName;
        a.password = password;
        if (loginName.matches("\\d+")) {
            a.mobile = loginName;
        } else if (loginName.matches(EMAIL)) {
            a.email = loginName;
        }
        accounts.put(loginName, a);
        return a;
    }

    public Account account(String loginName) {
        return accounts.get(loginName);
    }

    public Account accountByUid(String uid) {
        for (Account a : accounts.values()) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    /** The SMS code last sent to the mobile number, or null. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The text of the captcha picture last made, or null. */
    public String lastCaptcha() {
        return lastCaptcha;
    }

    public String newToken(Account a) {
        String tk = "tk" + Long.toHexString(random.nextLong());
        tokens.put(tk, a.uid);
        return tk;
    }

    /** The uid whose token this is, or null. */
    public String uidOfToken(String tk) {
        return tokens.get(tk);
    }

    // ------------------------------------------------------------------ connection handling

    private void serve(Socket socket) {
        try {
            socket.setSoTimeout(10000);
            InputStream in = socket.getInputStream();
            String requestLine = readLine(in);
            Map<String, String> headers = readHeaders(in);
            if (requestLine.startsWith("CONNECT ")) {
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
                out.flush();
                SSLSocket ssl = (SSLSocket) serverContext.getSocketFactory().createSocket(socket, null, socket.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                InputStream sin = ssl.getInputStream();
                String line = readLine(sin);
                handle(line, readHeaders(sin), sin, ssl.getOutputStream());
                ssl.close();
            } else {
                handle(requestLine, headers, in, socket.getOutputStream());
            }
        } catch (Exception e) {
            // a client that went away
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    private void handle(String requestLine, Map<String, String> headers, InputStream in, OutputStream out) throws Exception {
        String target = requestLine.split(" ")[1];
        int schemeEnd = target.indexOf("://");
        if (schemeEnd > 0) {
            target = target.substring(target.indexOf('/', schemeEnd + 3));
        }
        String path = target;
        Map<String, String> params = new HashMap<String, String>();
        int q = target.indexOf('?');
        if (q >= 0) {
            path = target.substring(0, q);
            parseForm(target.substring(q + 1), params);
        }
        if (headers != null && headers.containsKey("content-length")) {
            byte[] body = new byte[Integer.parseInt(headers.get("content-length").trim())];
            int off = 0;
            while (off < body.length) {
                int n = in.read(body, off, body.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            String type = String.valueOf(headers.get("content-type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(new String(body, 0, off, "ISO-8859-1"), type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                parseForm(new String(body, 0, off, "UTF-8"), params);
            }
        }
        byte[] image = pictures.get(path);
        String cookie = "";
        if (path.endsWith("/captchaImage")) {
            // a new captcha: its id as the cookie the SDK reads, its picture a plain one (its text is kept here)
            String id = "cp" + Long.toHexString(random.nextLong());
            lastCaptcha = String.valueOf(1000 + random.nextInt(9000));
            captchas.put(id, lastCaptcha);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB), "png", png);
            image = png.toByteArray();
            cookie = "Set-Cookie: captchaId=" + id + "; Path=/\r\n";
        }
        if (image != null) { // the captcha, or a head picture an account uploaded
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/" + (cookie.isEmpty() ? "jpeg" : "png") + "\r\n" + cookie
                    + "Content-Length: " + image.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            out.write(image);
            out.flush();
            return;
        }
        String answer = answer(path, params);
        byte[] data = answer.getBytes("UTF-8");
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + (answer.startsWith("<") ? "text/html" : "application/json")
                + "; charset=utf-8\r\nContent-Length: " + data.length
                + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(data);
        out.flush();
    }

    // ------------------------------------------------------------------ the account calls

    /** How many calls the stand-in answered on paths ending with the given suffix. */
    public int calls(String pathSuffix) {
        Integer n = calls.get(pathSuffix);
        return n == null ? 0 : n;
    }

    private String answer(String path, Map<String, String> p) throws Exception {
        String last = path.substring(path.lastIndexOf('/'));
        Integer n = calls.get(last);
        calls.put(last, n == null ? 1 : n + 1);
        if (path.endsWith("/getCurCountryInfo")) {
            return ok(new JSONObject().put("country_id", "CN").put("country_name", "China").put("country_code", "0086")
                    .put("sso_url", "https://sso.login.example").put("country_flag", ""));
        }
        if (path.endsWith("/open/time")) {
            return new JSONObject().put("stime", System.currentTimeMillis() / 1000).toString();
        }
        if (path.endsWith("/getCountry")) {
            JSONArray list = new JSONArray();
            list.put(new JSONObject().put("continent", "Asia").put("contries", new JSONArray()
                    .put(country("CN", "0086", "China")).put(country("HK", "00852", "Hong Kong"))));
            list.put(new JSONObject().put("continent", "America").put("contries", new JSONArray().put(country("US", "001", "United States"))));
            return new JSONObject().put("status", 1).put("errorCode", 0).put("bean", list).toString();
        }
        if (path.endsWith("/login")) {
            Account a = accounts.get(String.valueOf(p.get("loginname")));
            if (a == null || !a.password.equals(p.get("password"))) {
                return fail(1002, "wrong account or password");
            }
            return user(a, false);
        }
        if (path.endsWith("/checkTk")) {
            String uid = tokens.get(String.valueOf(p.get("tk")));
            return uid == null ? fail(1014, "token expired") : ok(new JSONObject().put("result", uid));
        }
        if (path.endsWith("/getCaptcha")) {
            // the SDK fetches the picture with its own http client, which takes no proxy setting: the stand-in's own address
            return ok(new JSONObject().put("url", "http://127.0.0.1:" + serverSocket.getLocalPort() + "/SdkAccount/captchaImage"));
        }
        if (path.endsWith("/clientSendCode") || path.endsWith("/sendEmailCode")) {
            // a code for the number (by SMS) or for the email address (by mail)
            boolean email = path.endsWith("/sendEmailCode");
            String mobile = p.get(email ? "email" : "mobile");
            if (mobile == null || !mobile.matches(email ? EMAIL : "\\d{5,}")) {
                return new JSONObject().put("status", "0").put("errorCode", 1003).put("message", email ? "wrong email" : "wrong mobile number").toString();
            }
            if (notEmpty(p.get("captchaId"))) {
                String captcha = captchas.remove(p.get("captchaId"));
                if (captcha == null || !captcha.equals(p.get("captchaValue"))) {
                    return new JSONObject().put("status", "0").put("errorCode", 1048).put("message", "wrong captcha").toString();
                }
            }
            smsCodes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
            return new JSONObject().put("status", "1").put("errorCode", 0).put("message", "sent").toString();
        }
        if (path.endsWith("/mobileShortRegAndLogin")) {
            String mobile = String.valueOf(p.get("mobile"));
            String code = smsCodes.get(mobile);
            if (code == null || !code.equals(p.get("code"))) {
                return fail(1006, "wrong SMS code");
            }
            smsCodes.remove(mobile);
            Account a = accounts.get(mobile);
            boolean isNew = a == null;
            if (isNew) {
                a = addAccount(mobile, "");
            }
            return user(a, isNew);
        }
        if (path.contains("/checkMobileExists/mobile/")) {
            String mobile = path.substring(path.indexOf("/mobile/") + 8);
            if (!mobile.matches("\\d{5,}")) {
                return fail(1011, "wrong mobile number");
            }
            return ok(new JSONObject().put("result", accounts.containsKey(mobile) ? "1" : "0"));
        }
        if (path.contains("/checkEmailExists/email/")) {
            String email = URLDecoder.decode(path.substring(path.indexOf("/email/") + 7), "UTF-8");
            if (!email.matches(EMAIL)) {
                return fail(1011, "wrong email");
            }
            boolean taken = accounts.containsKey(email);
            return new JSONObject(ok(new JSONObject().put("result", taken ? "1" : "0")))
                    .put("message", taken ? "email already registered" : "").toString();
        }
        if (path.endsWith("/IsweakPwd")) {
            String md5 = String.valueOf(p.get("password"));
            for (String weak : WEAK_PASSWORDS) {
                if (md5(weak).equals(md5)) {
                    return fail(1030, "password too weak");
                }
            }
            return ok(new JSONObject().put("pwdMD5", md5));
        }
        if (path.endsWith("/verifyPwd/version/3.0")) {
            // the second verification: the password (its MD5) of the token's account
            Account a = accountByUid(String.valueOf(tokens.get(String.valueOf(p.get("ssotk")))));
            if (a == null) {
                return fail(1014, "token expired");
            }
            return md5(a.password).equals(p.get("password")) ? ok(new JSONObject().put("result", 1))
                    : new JSONObject(fail(1002, "wrong password")).put("bean", new JSONObject()).toString();
        }
        if (path.endsWith("/createQuickLogin")) {
            // the key the phone texts from its SIM's number; checkQuickLogin then signs that number in
            String mobile = String.valueOf(p.get("mobile"));
            if (!mobile.matches("\\d{5,}")) {
                return fail(1003, "wrong mobile number");
            }
            String key = "qk" + Long.toHexString(random.nextLong());
            quickLogins.put(key, mobile);
            return ok(new JSONObject().put("key", key));
        }
        if (path.endsWith("/checkQuickLogin")) {
            String mobile = String.valueOf(p.get("mobile"));
            if (!mobile.equals(quickLogins.remove(String.valueOf(p.get("key"))))) {
                return fail(1051, "one-step login not confirmed");
            }
            Account a = accounts.get(mobile);
            boolean isNew = a == null;
            return user(isNew ? addAccount(mobile, "") : a, isNew);
        }
        if (path.endsWith("/getArea")) {
            JSONArray provinces = new JSONArray();
            for (String[] area : AREAS) {
                JSONArray cities = new JSONArray();
                for (int i = 1; i < area.length; i++) {
                    cities.put(area[i]);
                }
                provinces.put(new JSONObject().put("name", area[0]).put("cities", cities));
            }
            return ok(new JSONObject().put("result", provinces));
        }
        if (path.endsWith("/uploadAvatar")) {
            // the picture kept for the token's account and served from the stand-in's own address, as the captcha is
            Account a = accountByUid(String.valueOf(tokens.get(String.valueOf(p.get("tk")))));
            if (a == null || p.get("file") == null) {
                return fail(1014, "token expired");
            }
            String name = "/SdkAccount/avatar/" + Long.toHexString(random.nextLong()) + ".jpg";
            pictures.put(name, p.get("file").getBytes("ISO-8859-1"));
            a.picture = "http://127.0.0.1:" + serverSocket.getLocalPort() + name;
            return ok(new JSONObject().put("result", new JSONObject().put("size298", a.picture)));
        }
        if (path.endsWith("/oneStepTokenLogin")) {
            // the operator that vouches for a one-step token is not here: no token is valid
            return fail(1050, "one-step login not available");
        }
        if (path.endsWith("/regUser")) {
            String mobile = String.valueOf(p.get("loginname"));
            String code = smsCodes.get(mobile);
            if (accounts.containsKey(mobile)) {
                return fail(1012, (mobile.contains("@") ? "email" : "mobile number") + " already registered");
            }
            if (code == null || !code.equals(p.get("code"))) {
                return fail(1006, "wrong SMS code");
            }
            smsCodes.remove(mobile);
            return user(addAccount(mobile, String.valueOf(p.get("password"))), true);
        }
        if (path.contains("/getUserByID/uid/")) {
            String uid = path.substring(path.indexOf("/uid/") + 5, path.indexOf("/dlevel"));
            Account a = accountByUid(uid);
            if (a == null) {
                return fail(1010, "no such user");
            }
            return ok(new JSONObject().put("uid", a.uid).put("username", a.loginName).put("nickname", a.nickname)
                    .put("mobile", a.mobile).put("email", a.email).put("gender", Integer.parseInt(a.gender)).put("birthday", a.birthday)
                    .put("province", a.province).put("city", a.city).put("picture", a.picture).put("status", 1));
        }
        if (path.endsWith("/updateUserInfo")) {
            Account a = accountByUid(String.valueOf(p.get("uid")));
            if (a == null) {
                return fail(1010, "no such user");
            }
            if (notEmpty(p.get("gender"))) {
                a.gender = p.get("gender");
            }
            if (notEmpty(p.get("nickname"))) {
                a.nickname = p.get("nickname");
            }
            if (notEmpty(p.get("birthday"))) {
                a.birthday = p.get("birthday");
            }
            if (notEmpty(p.get("province"))) {
                a.province = p.get("province");
                a.city = p.get("city") == null ? "" : p.get("city");
            }
            return ok(new JSONObject().put("result", 1));
        }
        if (path.endsWith("/getMsgChannel")) {
            return ok(new JSONObject().put("reg", "").put("resetpwd", "").put("cibn_s_num", ""));
        }
        if (path.endsWith("/getProtocol")) {
            return new JSONObject().put("status", 1).put("errorCode", 0).put("message", "")
                    .put("bean", new JSONObject().put("url", "https://sso.login.example/protocol")).toString();
        }
        if (path.matches("/oauth/app(qq|sina|twitter|google)")) {
            return "<html><body><form method=\"post\" action=\"" + path + "/back\">"
                    + "<input name=\"user\"><input type=\"submit\" value=\"Sign in\"></form></body></html>";
        }
        if (path.matches("/oauth/app(qq|sina|twitter|google)/back")) {
            String loginName = path.substring(7, path.lastIndexOf('/')) + ":" + p.get("user");
            Account a = accounts.get(loginName);
            return a == null ? user(addAccount(loginName, ""), true) : user(a, false);
        }
        if (path.endsWith("/getThirdAccessTokenByCode")) {
            String number = SuperID.numberOfCode(p.get("thirdCode"));
            if (number == null) {
                return fail(1060, "invalid SuperID code");
            }
            String accessToken = "at" + Long.toHexString(random.nextLong());
            superIdTokens.put(accessToken, number);
            return ok(new JSONObject().put("accessToken", accessToken));
        }
        if (path.endsWith("/checkThirdUserHasBindLetv")) {
            String number = superIdTokens.get(String.valueOf(p.get("thirdTk")));
            if (number == null) {
                return fail(1061, "invalid SuperID token");
            }
            for (Account a : accounts.values()) {
                if (a.mobile.equals(number)) {
                    return ok(new JSONObject().put("isBind", "1").put("uid", a.uid).put("ssotk", newToken(a)));
                }
            }
            return ok(new JSONObject().put("isBind", "0").put("accountname", number));
        }
        if (path.endsWith("/oauthBindLetvAndThird")) {
            String number = superIdTokens.get(String.valueOf(p.get("thirdTk")));
            if (number == null) {
                return fail(1061, "invalid SuperID token");
            }
            if (!tokens.containsKey(String.valueOf(p.get("ssoTk")))) {
                return fail(1014, "token expired");
            }
            // the account of the SuperID user's number (signed in by the SMS code, or made here) is the one bound to it
            Account a = null;
            for (Account each : accounts.values()) {
                if (each.mobile.equals(number)) {
                    a = each;
                }
            }
            boolean isNew = a == null;
            JSONObject login = new JSONObject(user(isNew ? addAccount(number, "") : a, isNew));
            login.getJSONObject("bean").put("result", "1");
            return login.toString();
        }
        return fail(1000, "not served by the stand-in: " + path);
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private String user(Account a, boolean isNew) throws Exception {
        JSONObject bean = new JSONObject().put("uid", a.uid).put("username", a.loginName).put("nickname", a.nickname)
                .put("mobile", a.mobile).put("email", a.email).put("picture", a.picture).put("isReg", isNew ? 1 : 0);
        return new JSONObject().put("status", 1).put("errorCode", 0).put("message", "").put("sso_tk", newToken(a))
                .put("bean", bean).toString();
    }

    private static JSONObject country(String id, String code, String name) throws Exception {
        return new JSONObject().put("countryId", id).put("code", code).put("name", name).put("flag_url", "");
    }

    private static String ok(JSONObject bean) throws Exception {
        return new JSONObject().put("status", 1).put("errorCode", 0).put("message", "").put("bean", bean).toString();
    }

    private static String fail(int errorCode, String message) throws Exception {
        return new JSONObject().put("status", 0).put("errorCode", errorCode).put("message", message).toString();
    }

    private static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }

    // ------------------------------------------------------------------ http plumbing

    private static void parseForm(String form, Map<String, String> into) throws Exception {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** The parts of a multipart body (read as ISO-8859-1, so a file part keeps its bytes as chars). */
    private static void parseMultipart(String body, String boundary, Map<String, String> into) {
        for (String part : body.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int nameAt = part.indexOf("name=\""), start = part.indexOf("\r\n\r\n");
            if (nameAt >= 0 && start > nameAt && part.endsWith("\r\n")) {
                into.put(part.substring(nameAt + 6, part.indexOf('"', nameAt + 6)), part.substring(start + 4, part.length() - 2));
            }
        }
    }

    private static Map<String, String> readHeaders(InputStream in) throws Exception {
        Map<String, String> headers = new HashMap<String, String>();
        String line;
        while (!(line = readLine(in)).isEmpty()) {
            int c = line.indexOf(':');
            if (c > 0) {
                headers.put(line.substring(0, c).trim().toLowerCase(), line.substring(c + 1).trim());
            }
        }
        return headers;
    }

    private static String readLine(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString("UTF-8");
    }
}
