/*
 * Stands in for the phone contract calls of the older number screen (order.shop.example
 * /api/web/query/getPhoneNumberByPage.json and lockPhoneNumber.json, GET with query values): the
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
        if ("/api/web/query/lockPhoneNumber.json".equals(path)) {
            String number = String.valueOf(q.get("phoneNumber"));
            boolean ok = number.matches("1\\d{10}") && locked.add(number);
            return new JSONObject().fluentPut("status", "1").fluentPut("message", ok ? "success" : "taken")
                    .fluentPut("result", new JSONObject().fluentPut("lockStatus", ok ? "1" : "0")).toJSONString();
        }
        return super.answer(path, rawQuery, body);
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
