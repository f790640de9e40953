/*
 * Stands in for the event ticket host's banner call (ticket-api.example/api/query/getYLPShowAdv.json)
 * that the older events screen makes when it opens: the account stand-in (LogonServer, itself the
 * shop server) with this path added. The banners are kept in memory, set by addBanner; the reply
 * carries the keys ParserAdv reads (status 200, result.advList[].advImgUrl/advLinkUrl,
 * result.totalAdvNum); and the event cities (api.shop.example/api/query/getYLPCityList.json, which the
 * event city screen asks for when it opens): four cities with their pinyin, two of them hot, under
 * result.cityList and result.hotCityList as ParserYongLeCity reads them. Anything else goes to
 * LogonServer.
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
        if ("/api/query/getYLPCityList.json".equals(path)) {
            JSONArray cities = new JSONArray();
            JSONArray hot = new JSONArray();
            String[][] all = {{"1101", "北京", "beijing", "1"}, {"3101", "上海", "shanghai", "1"},
                    {"5101", "成都", "chengdu", "0"}, {"4401", "广州", "guangzhou", "0"}};
            for (String[] c : all) {
                JSONObject city = new JSONObject().fluentPut("cityId", c[0]).fluentPut("cityName", c[1])
                        .fluentPut("pinyin", c[2]).fluentPut("hot", c[3]);
                cities.add(city);
                if ("1".equals(c[3])) {
                    hot.add(city.clone()); // a copy: the same object twice would be written as a reference
                }
            }
            return new JSONObject().fluentPut("status", 200).fluentPut("message", "success")
                    .fluentPut("result", new JSONObject().fluentPut("cityList", cities).fluentPut("hotCityList", hot))
                    .toJSONString();
        }
        return super.answer(path, rawQuery, body);
    }
}
