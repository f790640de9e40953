/*
 * Stands in for the phone contract calls of the older number screen (order.shop.example
 * /api/web/query/getPhoneNumberByPage.json and lockPhoneNumber.json, GET with query values) and of
 * the plan and meal screens (trade.shop.example/productext/api/web/query/operatorArea.json: the
 * operator's areas, each with its cities; operatorMeal.json: the plans of one city, each with its
 * fee steps, as UnicomBean and ContentsBean read them; a city without plans gets an empty list): the
 * event stand-in (EventServer, itself LogonServer and the shop server) with these paths added.
 * Kept in memory: a pool of 30 numbers per city id; a locked number leaves the pool and cannot be
 * locked again. Replies carry the keys PhonenumberBean and ResultBean read (status "1",
 * result.phoneNumbers[].PHONE_NUMBER, pageCount, ...; result.lockStatus). Anything else goes on.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContractServer extends EventServer {

    private static final int POOL = 30;
    private final Set<String> locked = new HashSet<>();

    public ContractServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
    }

    public synchronized Set<String> locked() {
        return new HashSet<>(locked);
    }

    private List<String> free(String cityId) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < POOL; i++) {
            String n = String.format("1860%03d%04d", Math.abs(cityId.hashCode()) % 1000, i);
            if (!locked.contains(n)) {
                numbers.add(n);
            }
        }
        return numbers;
    }

    @Override
    synchronized String answer(String path, String rawQuery, String body) {
        Map<String, String> q = query(rawQuery);
        if ("/api/web/query/getPhoneNumberByPage.json".equals(path)) {
            List<String> numbers = free(String.valueOf(q.get("cityId")));
            int size = Integer.parseInt(q.getOrDefault("maxNum", "20"));
            int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(numbers.size(), page * size); i++) {
                list.add(new JSONObject().fluentPut("PHONE_NUMBER", numbers.get(i)));
            }
            return new JSONObject().fluentPut("status", "1").fluentPut("message", "success")
                    .fluentPut("result", new JSONObject().fluentPut("phoneNumbers", list)
                            .fluentPut("pageCount", (numbers.size() + size - 1) / size)
                            .fluentPut("totalCount", String.valueOf(numbers.size()))
                            .fluentPut("page", String.valueOf(page)).fluentPut("lockedNumber", ""))
                    .toJSONString();
        }
        if ("/productext/api/web/query/operatorArea.json".equals(path)) {
            JSONArray areas = new JSONArray();
            areas.add(area("110000", "北京", "110100", "北京"));
            areas.add(area("440000", "广东", "440100", "广州", "440300", "深圳"));
            return new JSONObject().fluentPut("status", "1").fluentPut("result", areas).toJSONString();
        }
        if ("/productext/api/web/query/operatorMeal.json".equals(path)) {
            JSONArray plans = new JSONArray();
            if (!"440300".equals(q.get("areaId"))) {
                plans.add(plan("4G组合套餐", "3001", "76", "3002", "106", "3003", "136"));
                plans.add(plan("4G飞享套餐", "3011", "58", "3012", "88"));
            }
            return new JSONObject().fluentPut("status", "1").fluentPut("result", plans).toJSONString();
        }
        if ("/api/web/query/lockPhoneNumber.json".equals(path)) {
            String number = String.valueOf(q.get("phoneNumber"));
            boolean ok = number.matches("1\\d{10}") && locked.add(number);
            return new JSONObject().fluentPut("status", "1").fluentPut("message", ok ? "success" : "taken")
                    .fluentPut("result", new JSONObject().fluentPut("lockStatus", ok ? "1" : "0")).toJSONString();
        }
        return super.answer(path, rawQuery, body);
    }

    /** An area (province) with its cities, given as id, name pairs. */
    private static JSONObject area(String id, String name, String... cities) {
        JSONArray details = new JSONArray();
        for (int i = 0; i < cities.length; i += 2) {
            details.add(new JSONObject().fluentPut("areaId", cities[i]).fluentPut("areaName", cities[i + 1]));
        }
        return new JSONObject().fluentPut("areaId", id).fluentPut("areaName", name).fluentPut("details", details);
    }

    /** A plan with its monthly fee steps, given as product id, fee pairs. */
    private static JSONObject plan(String name, String... steps) {
        JSONArray details = new JSONArray();
        for (int i = 0; i < steps.length; i += 2) {
            details.add(new JSONObject().fluentPut("productId", steps[i]).fluentPut("mealFee", steps[i + 1])
                    .fluentPut("feeInfo", steps[i + 1] + "元/月").fluentPut("callInfo", "300分钟")
                    .fluentPut("trafficInfo", "1GB").fluentPut("smsInfo", "100条")
                    .fluentPut("feeRegulation", "入网送话费" + steps[i + 1] + "元，分12个月返还"));
        }
        return new JSONObject().fluentPut("mealName", name).fluentPut("details", details);
    }

    private static Map<String, String> query(String raw) {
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
