/*
 * Stands in for the event ticket host's banner call (ticket-api.example/api/query/getYLPShowAdv.json)
 * that the older events screen makes when it opens: the account stand-in (LogonServer, itself the
 * shop server) with this path added. The banners are kept in memory, set by addBanner; the reply
 * carries the keys ParserAdv reads (status 200, result.advList[].advImgUrl/advLinkUrl,
 * result.totalAdvNum). Anything else goes to LogonServer.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

public class EventServer extends LogonServer {

    private final JSONArray banners = new JSONArray();

    public EventServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
    }

    public synchronized void addBanner(String imageUrl, String linkUrl) {
        banners.add(new JSONObject().fluentPut("advImgUrl", imageUrl).fluentPut("advLinkUrl", linkUrl));
    }

    @Override
    synchronized String answer(String path, String rawQuery, String body) {
        if ("/api/query/getYLPShowAdv.json".equals(path)) {
            return new JSONObject().fluentPut("status", 200).fluentPut("message", "success")
                    .fluentPut("result", new JSONObject().fluentPut("advList", banners)
                            .fluentPut("totalAdvNum", String.valueOf(banners.size()))).toJSONString();
        }
        return super.answer(path, rawQuery, body);
    }
}
