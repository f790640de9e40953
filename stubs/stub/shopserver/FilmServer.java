/*
 * Stands in for the shop's film ticket servers (cinema-api.example, m.shop.example's seat pages,
 * cart.shop.example's addFilmTicket): the shop server with these paths added, through its
 * package-level answer(path, query, body). Kept in memory:
 * - two cinemas in one city (cityId "1"), in two areas;
 * - for each session (seqid) a hall of 3 rows of 4 seats, numbered "row_col"; the seat page
 *   (/movies/sdkseats/seqid-N.html) links every free seat as letv://sno-N&2/color/row=col=sno
 *   and lists taken ones without a link;
 * - addFilmTicket takes the seats of seatInfo (sno joined by ",") for the user; a seat already
 *   taken, or one the hall does not have, refuses the whole request (status 400). Tickets bought
 *   are kept per user id.
 * Anything else goes to the shop server.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilmServer extends ShopServer {

    static final int ROWS = 3;
    static final int COLS = 4;

    private final Map<String, Set<String>> taken = new HashMap<>(); // seqid -> taken sno
    private final Map<String, List<JSONObject>> tickets = new HashMap<>(); // user -> tickets

    public FilmServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
    }

    @Override
    synchronized String answer(String path, String rawQuery, String body) {
        if (path.startsWith("/movies/sdkseats/seqid-") && path.endsWith(".html")) {
            return seatPage(path.substring("/movies/sdkseats/seqid-".length(), path.length() - ".html".length()));
        }
        switch (path) {
            case "/api/query/v2/getCinemaList.json":
                return reply(cinemaList());
            case "/api/insert/addFilmTicket.json":
                return addFilmTicket(fields(body), user(body));
            default:
                return super.answer(path, rawQuery, body);
        }
    }

    /** The seats of a session that are taken (for a test's look). */
    synchronized Set<String> taken(String seqid) {
        return new HashSet<>(seats(seqid));
    }

    /** The tickets a user has bought. */
    synchronized List<JSONObject> tickets(String user) {
        List<JSONObject> t = tickets.get(user);
        return t == null ? new ArrayList<JSONObject>() : new ArrayList<>(t);
    }

    private Set<String> seats(String seqid) {
        Set<String> s = taken.get(seqid);
        if (s == null) {
            s = new HashSet<>();
            taken.put(seqid, s);
        }
        return s;
    }

    private String seatPage(String seqid) {
        Set<String> t = seats(seqid);
        StringBuilder html = new StringBuilder("<html><body>");
        for (int row = 1; row <= ROWS; row++) {
            html.append("<p>");
            for (int col = 1; col <= COLS; col++) {
                String sno = row + "_" + col;
                if (t.contains(sno)) {
                    html.append("<span class=\"taken\">").append(sno).append("</span> ");
                } else {
                    html.append("<a href=\"letv://sno-").append(sno).append("&2/green/").append(row).append('=')
                            .append(col).append('=').append(sno).append("\">").append(sno).append("</a> ");
                }
            }
            html.append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static JSONObject cinemaList() {
        JSONArray list = new JSONArray();
        list.add(cinema("101", "Star Cinema", "1", "North", "1 North Road", "1.2"));
        list.add(cinema("102", "River Cinema", "2", "South", "2 South Road", "3.4"));
        JSONObject result = new JSONObject();
        result.put("cinemaList", list);
        return result;
    }

    private static JSONObject cinema(String cid, String name, String aid, String aname, String addr, String dis) {
        JSONObject c = new JSONObject(new LinkedHashMap<String, Object>());
        c.put("cid", cid);
        c.put("name", name);
        c.put("aid", aid);
        c.put("aname", aname);
        c.put("addr", addr);
        c.put("dis", dis);
        return c;
    }

    private String addFilmTicket(Map<String, String> f, String user) {
        String seqid = f.getOrDefault("seqid", "");
        String seatInfo = f.getOrDefault("seatInfo", "");
        if (seqid.isEmpty() || seatInfo.isEmpty()) {
            return status(400, "seqid and seatInfo must not be empty");
        }
        Set<String> t = seats(seqid);
        String[] wanted = seatInfo.split(",");
        for (String sno : wanted) {
            if (!sno.matches("[1-" + ROWS + "]_[1-" + COLS + "]")) {
                return status(400, "no such seat: " + sno);
            }
            if (t.contains(sno)) {
                return status(400, "seat taken: " + sno);
            }
        }
        for (String sno : wanted) {
            t.add(sno);
        }
        JSONObject ticket = new JSONObject();
        ticket.put("movieid", f.get("movieid"));
        ticket.put("seqid", seqid);
        ticket.put("seatInfo", seatInfo);
        ticket.put("phoneNumber", f.get("phoneNumber"));
        ticket.put("price", f.get("price"));
        List<JSONObject> mine = tickets.get(user);
        if (mine == null) {
            mine = new ArrayList<>();
            tickets.put(user, mine);
        }
        mine.add(ticket);
        return reply(ticket);
    }

    private static Map<String, String> fields(String body) {
        Map<String, String> f = new LinkedHashMap<>();
        JSONObject mobileBody = mobile(body, "mobileBody");
        if (mobileBody != null) {
            for (String k : mobileBody.keySet()) {
                f.put(k, mobileBody.getString(k));
            }
        }
        return f;
    }

    private static String user(String body) {
        JSONObject head = mobile(body, "mobileHead");
        JSONObject client = head == null ? null : head.getJSONObject("client");
        return client == null || client.getString("userId") == null ? "" : client.getString("userId");
    }

    private static JSONObject mobile(String body, String key) {
        String params = body.startsWith("params=") ? body.substring("params=".length()) : body;
        if (!params.trim().startsWith("{")) {
            return null;
        }
        return JSON.parseObject(params).getJSONObject(key);
    }

    private static String reply(Object result) {
        JSONObject reply = new JSONObject();
        reply.put("status", 200);
        reply.put("message", "success");
        reply.put("result", result);
        return reply.toJSONString();
    }

    private static String status(int status, String message) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("message", message);
        return reply.toJSONString();
    }
}
