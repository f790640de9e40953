/*
 * Stands in for the shop's film ticket servers (film, cinema and stock hosts, m.shop.example's seat
 * pages, cart.shop.example's addFilmTicket): the shop server with these paths added, through its
 * package-level answer(path, query, body). Kept in memory:
 * - cities (getCityList: city "1" Beijing, hot too; "2" Shanghai), provinces (getAreaInfo: "11"
 *   Beijing with its city "1", "46" Hainan with none);
 * - two movies on show (hot list) and one coming (upcoming list), each with its details;
 * - two cinemas (in every city asked for), in two districts, both showing the movies on show:
 *   the cinema info, the nearby list for a movie, the cinema list and the pick-up cinemas; one
 *   session a day per movie and cinema, seqid "cinema-movie", sold out once every seat is taken;
 * - a stock of 5 of every cinema product;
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
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilmServer extends SharePushServer {

    static final int ROWS = 3;
    static final int COLS = 4;

    private static final Map<String, JSONObject> MOVIES = new LinkedHashMap<>();
    private static final Map<String, JSONObject> CINEMAS = new LinkedHashMap<>();

    static {
        movie("m1", "Hot Movie One", "8.5", "2D", "1");
        movie("m2", "Hot Movie Two", "7.9", "3D", "1");
        movie("m3", "Coming Movie", "0", "2D", "3"); // on presale, no sessions yet
        CINEMAS.put("101", cinema("101", "Star Cinema", "1", "North", "1 North Road", "1.2"));
        CINEMAS.put("102", cinema("102", "River Cinema", "2", "South", "2 South Road", "3.4"));
    }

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
        Map<String, String> f = fields(body);
        f.putAll(query(rawQuery));
        switch (path) {
            case "/api/query/getCityList.json":
                return reply(cityList());
            case "/api/query/getAreaInfo.json":
                return reply(areas(f.getOrDefault("provinceId", "")));
            case "/api/query/v2/getHotMovieList.json":
                return reply(movieList("hotMovieList", "m1", "m2"));
            case "/api/query/getUpcomingMovieList.json":
                return reply(movieList("upcomingMovieList", "m3"));
            case "/api/query/getMovieDetail.json": {
                JSONObject movie = MOVIES.get(f.getOrDefault("movieId", ""));
                if (movie == null) {
                    return status(400, "no such movie");
                }
                JSONObject detail = new JSONObject();
                detail.putAll(movie);
                detail.put("moviePeriphery", new JSONArray());
                detail.put("trailerList", new JSONArray());
                JSONObject result = new JSONObject();
                result.put("movieDetail", detail);
                return reply(result);
            }
            case "/api/query/v3/getNearbyCinemaList.json":
                return reply(nearbyCinemas());
            case "/api/query/getCinemaInfo.json": {
                JSONObject cinema = CINEMAS.get(f.getOrDefault("cinemaId", ""));
                if (cinema == null) {
                    return status(400, "no such cinema");
                }
                JSONObject info = new JSONObject();
                info.put("cinemaId", cinema.getString("cid"));
                info.put("cinemaName", cinema.getString("name"));
                info.put("cinemaAddress", cinema.getString("addr"));
                info.put("cinemaDistance", cinema.getString("dis"));
                info.put("cinemaTelephone", "010-1234567");
                info.put("businessTime", "09:00-23:00");
                info.put("busInfo", "Bus 1");
                info.put("subwayInfo", "Line 1");
                info.put("cinemaScore", "8.0");
                info.put("latitude", "39.90");
                info.put("longitude", "116.40");
                JSONArray movies = new JSONArray();
                for (String id : new String[] {"m1", "m2"}) {
                    JSONObject m = new JSONObject();
                    m.put("movieId", id);
                    m.put("movieName", MOVIES.get(id).getString("movieName"));
                    m.put("thumbUrl", "");
                    m.put("moviePeriphery", new JSONArray());
                    movies.add(m);
                }
                JSONObject result = new JSONObject();
                result.put("cinemaInfo", info);
                result.put("movieList", movies);
                return reply(result);
            }
            case "/api/query/v2/getMovieScreening.json":
                return reply(screening(f.getOrDefault("cinemaId", ""), f.getOrDefault("movieId", "")));
            case "/api/query/getPickupCinema.json": {
                JSONArray list = new JSONArray();
                for (JSONObject c : CINEMAS.values()) {
                    JSONObject p = new JSONObject();
                    p.put("cinemaId", c.getString("cid"));
                    p.put("cinemaName", c.getString("name"));
                    list.add(p);
                }
                JSONObject result = new JSONObject();
                result.put("cinemaList", list);
                return reply(result);
            }
            case "/movieproduct/stock.json": {
                JSONObject result = new JSONObject();
                result.put("stock", CINEMAS.containsKey(f.getOrDefault("cid", "")) ? "5" : "0");
                return reply(result);
            }
            case "/api/query/v2/getCinemaList.json":
                return reply(cinemaList());
            case "/api/insert/addFilmTicket.json":
                return addFilmTicket(f, user(body));
            default:
                return super.answer(path, rawQuery, body);
        }
    }

    /** The seats of a session that are taken (for a test's look). */
    public synchronized Set<String> taken(String seqid) {
        return new HashSet<>(seats(seqid));
    }

    /** The tickets a user has bought. */
    public synchronized List<JSONObject> tickets(String user) {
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

    private static void movie(String id, String name, String score, String type, String saleType) {
        JSONObject m = new JSONObject(new LinkedHashMap<String, Object>());
        m.put("movieId", id);
        m.put("movieName", name);
        m.put("movieScore", score);
        m.put("movieType", type);
        m.put("playerType", type);
        m.put("saleType", saleType);
        m.put("movieTime", "120");
        m.put("country", "CN");
        m.put("director", "A Director");
        m.put("actors", "An Actor");
        m.put("releaseDate", "2026-12-01");
        m.put("moviePlot", "The story of " + name + ".\nIt begins.\nIt goes on.\nIt ends.");
        m.put("thumbUrl", "");
        m.put("middleThumbUrl", "");
        m.put("bigThumbUrl", "");
        MOVIES.put(id, m);
    }

    private static JSONObject movieList(String key, String... ids) {
        JSONArray list = new JSONArray();
        for (String id : ids) {
            list.add(MOVIES.get(id));
        }
        JSONObject result = new JSONObject();
        result.put("advList", new JSONArray());
        result.put(key, list);
        return result;
    }

    private static JSONObject cityList() {
        JSONArray cities = new JSONArray();
        cities.add(city("1", "Beijing", "beijing", "bj"));
        cities.add(city("2", "Shanghai", "shanghai", "sh"));
        JSONArray hot = new JSONArray();
        hot.add(city("1", "Beijing", "beijing", "bj"));
        JSONObject result = new JSONObject();
        result.put("timestamp", "1");
        result.put("cityList", cities);
        result.put("hotCityList", hot);
        return result;
    }

    private static JSONObject city(String id, String name, String pinyin, String simple) {
        JSONObject c = new JSONObject();
        c.put("cityId", id);
        c.put("cityName", name);
        c.put("cityPinyin", pinyin);
        c.put("cityPinyinSimple", simple);
        return c;
    }

    /** Provinces for an empty provinceId, else that province's cities (Hainan has none). */
    private static JSONObject areas(String provinceId) {
        JSONArray areas = new JSONArray();
        if (provinceId.isEmpty()) {
            JSONObject p = new JSONObject();
            p.put("provinceId", "11");
            p.put("provinceName", "Beijing");
            areas.add(p);
            areas.add(new JSONObject().fluentPut("provinceId", "46").fluentPut("provinceName", "Hainan"));
        } else if ("11".equals(provinceId)) {
            JSONObject c = new JSONObject();
            c.put("cityId", "1");
            c.put("cityName", "Beijing");
            areas.add(c);
        }
        JSONObject result = new JSONObject();
        result.put("areas", areas);
        return result;
    }

    private static JSONObject nearbyCinemas() {
        JSONArray list = new JSONArray();
        for (JSONObject c : CINEMAS.values()) {
            JSONObject n = new JSONObject(new LinkedHashMap<String, Object>());
            n.put("cinemaId", c.getString("cid"));
            n.put("cinemaName", c.getString("name"));
            n.put("cinemaAddress", c.getString("addr"));
            n.put("cinemaDistance", c.getString("dis"));
            n.put("latitude", "39.90");
            n.put("longitude", "116.40");
            n.put("supportIMAX", "0");
            n.put("ticketPrice", "35.00");
            list.add(n);
        }
        JSONArray dates = new JSONArray();
        JSONObject d = new JSONObject();
        d.put("dateName", "Today");
        d.put("playDate", "2026-12-14");
        dates.add(d);
        JSONArray districts = new JSONArray();
        for (JSONObject c : CINEMAS.values()) {
            JSONObject district = new JSONObject();
            district.put("districtId", c.getString("aid"));
            district.put("districtName", c.getString("aname"));
            districts.add(district);
        }
        JSONObject result = new JSONObject();
        result.put("cinemaList", list);
        result.put("playDateList", dates);
        result.put("districtList", districts);
        return result;
    }

    /** One session a day of the movie (or, without one, of each movie on show) in the cinema. */
    private JSONObject screening(String cinemaId, String movieId) {
        JSONArray dates = new JSONArray();
        JSONObject d = new JSONObject();
        d.put("dateDesc", "Today");
        d.put("playDate", "2026-12-14");
        d.put("isSelected", "1");
        dates.add(d);
        JSONArray sessions = new JSONArray();
        if (CINEMAS.containsKey(cinemaId)) {
            for (String id : movieId.isEmpty() ? new String[] {"m1", "m2"} : new String[] {movieId}) {
                JSONObject movie = MOVIES.get(id);
                if (movie == null || !"1".equals(movie.getString("saleType"))) {
                    continue;
                }
                String seqid = cinemaId + "-" + id;
                JSONObject s = new JSONObject(new LinkedHashMap<String, Object>());
                s.put("seqId", seqid);
                s.put("movieStartTime", "19:30");
                s.put("movieEndTime", "21:30");
                s.put("movieHall", "Hall 1");
                s.put("movieLanguage", "Mandarin");
                s.put("movieType", movie.getString("movieType"));
                s.put("originTicketPrice", "50.00");
                s.put("ticketPrice", "40.00");
                s.put("ticketLetvPrice", "35.00");
                s.put("movieDate", "2026-12-14");
                s.put("isSoldout", seats(seqid).size() == ROWS * COLS ? "1" : "0");
                s.put("maxBuyNum", "4");
                sessions.add(s);
            }
        }
        JSONObject result = new JSONObject();
        result.put("screeningDateList", dates);
        result.put("screeningList", sessions);
        return result;
    }

    private static JSONObject cinemaList() {
        JSONArray list = new JSONArray();
        list.addAll(CINEMAS.values());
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

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                        // a pair that does not decode is left out
                    }
                }
            }
        }
        return m;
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
        return json(reply);
    }

    private static String status(int status, String message) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("message", message);
        return json(reply);
    }
}
