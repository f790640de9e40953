/*
 * Stands in for the shop's share and push servers: the shop server with these paths added.
 * - events.store.example/api/getShareContent.json: the share content (shareTitle, shareContent,
 *   shareUrl, sharePic) of a shareType; "payok" and "noRecommend" have one, any other type is refused.
 * - events.store.example/activity/isGiveCoupon.json: whether sharing gives a coupon; type "1" (after
 *   payment) gives one, type "0" (after an appointment) gives none.
 * - mhome.shop.example/api/service/register.json: a push registration (deviceToken, tokenType,
 *   userId, status), kept in memory, newest last.
 * Fields come from the request's mobileBody. Anything else goes to the shop server.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SharePushServer extends AppLoginServer {
    public static final String SHARE_URL = "http://www.shop.example/product/products-pid-P1001.html";

    private final List<JSONObject> registrations = new ArrayList<>();

    public SharePushServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
    }

    @Override
    synchronized String answer(String path, String rawQuery, String body) {
        switch (path) {
            case "/api/getShareContent.json":
            case "/activity/isGiveCoupon.json":
            case "/api/service/register.json":
                break;
            default:
                return super.answer(path, rawQuery, body);
        }
        String params = body.startsWith("params=") ? body.substring("params=".length()) : body;
        JSONObject f = params.trim().startsWith("{") ? JSON.parseObject(params).getJSONObject("mobileBody") : null;
        if (f == null) {
            return reply(400, "no fields in the request", null);
        }
        if (path.equals("/api/service/register.json")) {
            registrations.add(f);
            return reply(200, "success", new JSONObject());
        }
        JSONObject result = new JSONObject();
        if (path.equals("/api/getShareContent.json")) {
            String type = f.getString("shareType");
            if (!"payok".equals(type) && !"noRecommend".equals(type)) {
                return reply(400, "no share content for " + type, null);
            }
            result.put("shareTitle", "乐享好物");
            result.put("shareContent", "我在商城买到了好东西");
            result.put("shareUrl", SHARE_URL);
            result.put("sharePic", "http://img3.images.example/share.png");
            return reply(200, "success", result);
        }
        boolean gives = "1".equals(f.getString("type"));
        result.put("activityId", gives ? "A100" : "");
        result.put("giveCoupon", gives ? "1" : "0");
        result.put("couponTitle", gives ? "分享得10元优惠券" : "");
        result.put("couponDesc", gives ? "分享后优惠券放入账户" : "");
        return reply(200, "success", result);
    }

    private static String reply(int status, String message, JSONObject result) {
        JSONObject r = new JSONObject();
        r.put("status", status);
        r.put("message", message);
        if (result != null) {
            r.put("result", result);
        }
        return json(r);
    }

    /** The push registrations received so far, oldest first. */
    public synchronized List<JSONObject> registrations() {
        return new ArrayList<>(registrations);
    }
}
