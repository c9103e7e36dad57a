// Stand-in for the app's backend (https://www.api.example/v3/, https://android.api.example/v2/), for the
// tests and the start only. It answers every route of api/APIService.java under /v2/ and /v3/ from in-memory
// tables seeded from stubs/server/data.json; what is posted is stored.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** Live rooms and viewers that have not polled for this long (ms, -Dstub.timeout) are closed / dropped. */
    static long timeout() {
        return Long.getLong("stub.timeout", 60000);
    }

    /** userType of mediators (99, 98, 7); 6 is a lawyer, 97 an organisation, 2 a plain user. */
    static final List<Integer> MEDIATOR = Arrays.asList(7, 98, 99);

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The clock the TV schedule is read against (ms): the machine's, or one a test sets. */
    public java.util.function.LongSupplier tvClock = StubServer::ms;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private JsonObject db;
    private String base;

    /** Starts on 127.0.0.1 (0 = a free port), seeds the tables and returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        db = new JsonParser().parse(text.replace("@/", base)).getAsJsonObject();
        for (int w = 1; w <= 7; w++) {
            int n = 0;
            for (JsonElement e : t("tvDay")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("tvLiveId", w * 100 + ++n);
                p.addProperty("week", w);
                t("tvProgs").add(p);
            }
        }
        if (routes.isEmpty()) {
            routes();
            routes.sort((a, b) -> a.vars - b.vars);
        }
        http.start();
        return port();
    }

    // not synchronized: stop waits for a request in flight, whose handle() needs the lock
    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:38080, the value for the system property api.host. */
    public String url() {
        return base.substring(0, base.length() - 1);
    }

    /** One stored table (rows as kept by the server), for tests to look at or change. */
    public synchronized JsonArray table(String name) {
        return t(name);
    }

    // ---------------------------------------------------------------- plumbing

    interface Handler {
        JsonElement run(Req q) throws Exception;
    }

    static class Route {
        String method;
        String[] segs;
        int vars;
        Handler handler;
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private void on(String method, String path, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.segs = path.replaceAll("/$", "").split("/");
        for (String s : r.segs) if (s.startsWith("{")) r.vars++;
        r.handler = handler;
        routes.add(r);
    }

    private synchronized void handle(HttpExchange x) throws IOException {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        try {
            String raw = x.getRequestURI().getRawPath();
            if (raw.startsWith("/files/")) {
                JsonObject f = need("files", "name", dec(raw.substring(7)), "文件");
                out = Base64.getMimeDecoder().decode(s(f, "b64"));
                type = s(f, "type");
            } else {
                Matcher m = Pattern.compile("/v[23]/(.*?)/?").matcher(raw);
                if (!m.matches()) throw new Fail(404, "没有这个接口");
                String[] segs = m.group(1).split("/");
                Req q = new Req();
                form(x.getRequestURI().getRawQuery(), q.p);
                form(new String(read(x.getRequestBody()), StandardCharsets.UTF_8), q.p);
                Route hit = null;
                for (Route r : routes) {
                    if (!r.method.equals(x.getRequestMethod()) || r.segs.length != segs.length) continue;
                    Map<String, String> vars = new HashMap<>();
                    boolean ok = true;
                    for (int k = 0; k < segs.length && ok; k++) {
                        if (r.segs[k].startsWith("{")) vars.put(r.segs[k].substring(1, r.segs[k].length() - 1), dec(segs[k]));
                        else ok = r.segs[k].equals(segs[k]);
                    }
                    if (ok) {
                        q.p.putAll(vars);
                        hit = r;
                        break;
                    }
                }
                if (hit == null) throw new Fail(404, "没有这个接口");
                out = GSON.toJson(hit.handler.run(q)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail e) {
            status = e.status;
            out = GSON.toJson(o("code", e.status, "msg", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = GSON.toJson(o("code", 500, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    static String dec(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
    }

    static void form(String s, Map<String, String> m) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) m.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- tables and JSON

    JsonArray t(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    static String s(JsonObject r, String k) {
        JsonElement e = r == null ? null : r.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject r, String k) {
        try {
            return Integer.parseInt(s(r, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long l(JsonObject r, String k) {
        try {
            return Long.parseLong(s(r, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) r.add((String) kv[k], el(kv[k + 1]));
        return r;
    }

    static JsonElement el(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(v == null ? "" : v.toString());
    }

    /** code 200 plus the given fields. */
    static JsonObject ok(Object... kv) {
        JsonObject r = o("code", 200, "msg", "成功");
        for (Map.Entry<String, JsonElement> e : o(kv).entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    /** A refusal the screens show from the body (HTTP 200, code 400). */
    static JsonObject no(String msg, Object... kv) {
        JsonObject r = ok(kv);
        r.addProperty("code", 400);
        r.addProperty("msg", msg);
        return r;
    }

    /** Rows in stored order (oldest first). */
    List<JsonObject> list(String table, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : t(table)) if (p.test(e.getAsJsonObject())) r.add(e.getAsJsonObject());
        return r;
    }

    /** Rows newest first. */
    List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> r = list(table, p);
        Collections.reverse(r);
        return r;
    }

    JsonObject find(String table, String key, Object v) {
        for (JsonObject r : list(table, x -> s(x, key).equals(String.valueOf(v)))) return r;
        return null;
    }

    JsonObject need(String table, String key, Object v, String what) {
        JsonObject r = find(table, key, v);
        if (r == null) throw new Fail(404, what + "不存在");
        return r;
    }

    int count(String table, Predicate<JsonObject> p) {
        return list(table, p).size();
    }

    int remove(String table, Predicate<JsonObject> p) {
        int n = 0;
        for (int k = t(table).size() - 1; k >= 0; k--)
            if (p.test(t(table).get(k).getAsJsonObject())) {
                t(table).remove(k);
                n++;
            }
        return n;
    }

    JsonObject add(String table, JsonObject row) {
        t(table).add(row);
        return row;
    }

    int next(String table, String key) {
        int m = 0;
        for (JsonObject r : list(table, x -> true)) m = Math.max(m, i(r, key));
        return m + 1;
    }

    static List<Object> map(List<JsonObject> l, Function<JsonObject, Object> f) {
        List<Object> r = new ArrayList<>();
        for (JsonObject x : l) r.add(f.apply(x));
        return r;
    }

    static <T> List<T> page(List<T> l, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + size));
    }

    static boolean eq(JsonObject r, String k, Object v) {
        return s(r, k).equals(String.valueOf(v));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Live-room times: fine enough to compare the dates the client echoes back. */
    static String nowMs() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    /** Wall-clock time (java.util.Date, which Robolectric leaves alone, unlike System.currentTimeMillis). */
    static long ms() {
        return new Date().getTime();
    }

    static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- users

    JsonObject user(String uuid) {
        return find("users", "uuid", uuid);
    }

    JsonObject byJwt(String jwt) {
        return jwt.isEmpty() ? null : find("users", "jwt", jwt);
    }

    /** The caller; jwt "null" is an anonymous visitor and is refused here. */
    JsonObject me(String jwt) {
        if (jwt.isEmpty() || "null".equals(jwt)) throw new Fail(401, "请先登录");
        JsonObject u = byJwt(jwt);
        if (u == null) throw new Fail(401, "登录已失效，请重新登录");
        return u;
    }

    /** The caller, or null for an anonymous visitor. */
    JsonObject opt(String jwt) {
        return jwt.isEmpty() || "null".equals(jwt) ? null : me(jwt);
    }

    /** A field that carries either the jwt or the user uuid. */
    JsonObject who(String v) {
        JsonObject u = byJwt(v);
        if (u == null && !"null".equals(v)) u = user(v);
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    static String name(JsonObject u) {
        return s(u, "nickname").isEmpty() ? s(u, "realname") : s(u, "nickname");
    }

    static int age(JsonObject u) {
        String b = s(u, "birthday");
        return b.length() < 4 ? 0 : Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(b.substring(0, 4));
    }

    /** Every user field any bean reads (UserInforBean.User, LayersSearchBean.ListBean, members). */
    static JsonObject userRow(JsonObject u) {
        return o("userUuid", s(u, "uuid"), "userNickname", s(u, "nickname"), "userRealname", s(u, "realname"),
                "userHeadimgurl", s(u, "headimgurl"), "userMobile", s(u, "mobile"), "userEmail", s(u, "email"),
                "userSex", i(u, "sex"), "userAge", age(u), "birthdayDay", s(u, "birthday"), "userProvince", s(u, "province"),
                "userCity", s(u, "city"), "userCounty", s(u, "county"), "userAddress", s(u, "address"),
                "userRemark", s(u, "remark"), "userType", i(u, "type"), "userOrganizname", s(u, "organizname"),
                "userComment", s(u, "comment"), "userGoodtype", s(u, "goodtype"), "userYearswork", i(u, "yearswork"),
                "userCase", s(u, "case"));
    }

    String jwtOf(JsonObject u) {
        if (s(u, "jwt").isEmpty()) u.addProperty("jwt", "jwt-" + uuid());
        return s(u, "jwt");
    }

    // ---------------------------------------------------------------- rows of the beans

    String dict(String kind, String v) {
        for (JsonObject d : list("dicts", x -> eq(x, "k", kind) && eq(x, "v", v))) return s(d, "n");
        return "";
    }

    List<Object> dicts(String kind) {
        return map(list("dicts", x -> eq(x, "k", kind)), d -> o("dictName", s(d, "n"), "dictValue", s(d, "v")));
    }

    JsonObject videoRow(JsonObject v) {
        String id = s(v, "uuid");
        return o("id", i(v, "id"), "uuid", id, "mdTitle", s(v, "title"), "mdRemark", s(v, "remark"), "mdImgurl", s(v, "img"),
                "mdVideourl", s(v, "url"), "mdViewnum", i(v, "viewnum"), "playTime", s(v, "playTime"),
                "commCount", count("vcomms", c -> eq(c, "mediate", id)), "mdLabelb", dict("type", s(v, "b")),
                "dictName", dict("type", s(v, "b")), "realname", s(user(s(v, "a")), "realname"));
    }

    static JsonObject videoList(List<JsonObject> all, List<Object> rows) {
        return ok("mediateCount", all.size(), "videolist", rows, "actVideoList", new JsonArray(), "bbslist", new JsonArray(), "livelist", new JsonArray());
    }

    static String text(String html) {
        String t = html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
        return t.length() > 80 ? t.substring(0, 80) : t;
    }

    /** The topic row of QuestionBean.ListBean and its siblings, plus bbsDetails/isCollect of the detail. */
    JsonObject bbsRow(JsonObject b, JsonObject viewer) {
        JsonObject u = user(s(b, "user"));
        int id = i(b, "bbsId");
        List<Object> labels = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("labels")) {
            JsonObject lr = find("labels", "labelId", e.getAsString());
            if (lr != null) labels.add(o("labelId", i(lr, "labelId"), "labelName", s(lr, "labelName")));
        }
        String d = s(b, "details");
        boolean txt = i(b, "type") == 0;
        Matcher img = Pattern.compile("<img[^>]*src=\"([^\"]*)\"").matcher(d);
        return o("bbsId", id, "bbsTitle", s(b, "title"), "bbsType", i(b, "type"), "homeDetails", txt ? text(d) : d,
                "bbsFirstImg", txt && img.find() ? img.group(1) : "", "bbsDetails", d, "headimgurl", s(u, "headimgurl"),
                "name", name(u), "userType", i(u, "type"), "userUuid", s(u, "uuid"), "comment", s(u, "comment"),
                "releaseTime", s(b, "t"), "commNum", count("bcomms", c -> eq(c, "bbsId", id)), "bbsShareNum", i(b, "share"),
                "collectNum", count("collects", c -> eq(c, "bbsId", id)),
                "isCollect", viewer != null && collected(viewer, id) ? 1 : 0, "labelList", labels);
    }

    boolean collected(JsonObject u, int bbsId) {
        return count("collects", c -> eq(c, "user", s(u, "uuid")) && eq(c, "bbsId", bbsId)) > 0;
    }

    /** Topics a user posted, or those the user commented on. */
    List<JsonObject> topics(JsonObject u, boolean answered) {
        String id = s(u, "uuid");
        return rows("bbs", b -> answered ? count("bcomms", c -> eq(c, "bbsId", s(b, "bbsId")) && eq(c, "user", id)) > 0 : eq(b, "user", id));
    }

    JsonObject replyRow(JsonObject r) {
        JsonObject u = user(s(r, "user"));
        JsonObject to = i(r, "toId") > 0 ? find("replies", "replayId", s(r, "toId")) : null;
        return o("replayId", i(r, "replayId"), "replayCommId", i(r, "commId"), "replayUid", s(u, "uuid"), "name", name(u),
                "userType", i(u, "type"), "replayContent", s(r, "content"),
                "replayToName", to == null ? "" : name(user(s(to, "user"))), "replayToComment", s(to, "content"));
    }

    List<JsonObject> replies(String model, Object commId) {
        return rows("replies", r -> eq(r, "model", model) && eq(r, "commId", commId));
    }

    /** A video comment (VideoCommentBean) or topic comment (TalkBean) row. */
    JsonObject commRow(JsonObject c, String model, JsonObject viewer) {
        JsonObject u = user(s(c, "user"));
        int id = i(c, "commId");
        List<JsonObject> rs = replies(model, id);
        boolean bbs = "bbs".equals(model);
        List<JsonObject> v = list("votes", x -> bbs && viewer != null && eq(x, "commId", id) && eq(x, "user", s(viewer, "uuid")));
        return o("commId", id, "commContent", s(c, "content"), "commType", i(c, "type"), "name", name(u),
                "headimgurl", s(u, "headimgurl"), "userType", i(u, "type"), "userUuid", s(u, "uuid"), "commUserUuid", s(u, "uuid"),
                "comment", s(u, "comment"), "releaseTime", s(c, "t"),
                "commLike", count("votes", x -> bbs && eq(x, "commId", id) && i(x, "action") == 0),
                "commDisLike", count("votes", x -> bbs && eq(x, "commId", id) && i(x, "action") == 1),
                "likeOrDisLike", v.isEmpty() ? 2 : i(v.get(0), "action"), "commIsShield", 0,
                "replayCounts", rs.size(), "commReplayList", map(page(rs, 1, 2), this::replyRow));
    }

    /** The comment a reply belongs to, for replay_model "video" or (anything else) a topic comment. */
    JsonObject comment(String model, String commId) {
        return need("video".equals(model) ? "vcomms" : "bcomms", "commId", commId, "评论");
    }

    // ---------------------------------------------------------------- live rooms

    void prune() {
        long now = ms();
        for (JsonObject r : list("lives", x -> eq(x, "status", "1") && l(x, "seen") > 0 && now - l(x, "seen") > timeout())) close(r);
        remove("audience", a -> now - l(a, "seen") > timeout());
    }

    void close(JsonObject r) {
        String id = s(r, "liveUuid");
        r.addProperty("status", "0");
        remove("audience", a -> eq(a, "live", id));
        remove("lreqs", a -> eq(a, "live", id));
    }

    JsonObject room(Req q) {
        return need("lives", "liveUuid", q.s("liveUuid"), "直播间");
    }

    JsonObject liveRow(JsonObject r) {
        JsonObject u = user(s(r, "user"));
        String id = s(r, "liveUuid");
        return o("liveUuid", id, "liveUserUuid", s(u, "uuid"), "uuid", s(u, "uuid"), "liveName", s(r, "liveName"),
                "liveImg", s(r, "liveImg"), "liveStatus", s(r, "status"), "watcherCount", count("audience", a -> eq(a, "live", id)),
                "realname", name(u), "headimg", s(u, "headimgurl"));
    }

    static String latest(List<JsonObject> l, String echo) {
        return l.isEmpty() ? echo : s(l.get(l.size() - 1), "t");
    }

    // ---------------------------------------------------------------- TV

    JsonObject prog(Object id) {
        return need("tvProgs", "tvLiveId", id, "节目");
    }

    /** A programme of this week: ended "0" (its recording), on air "1" (the live stream), later "2", or "3" once booked. */
    JsonObject weekRow(JsonObject p) {
        long now = tvClock.getAsLong();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) + i(p, "week") - 1);
        String day = new SimpleDateFormat("yyyy-MM-dd ").format(c.getTime());
        String start = day + s(p, "time") + ":00", end = day + s(p, "end") + ":00";
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long from = 0, to = 0;
        try {
            from = f.parse(start).getTime();
            to = f.parse(end).getTime();
        } catch (Exception ignored) {
        }
        String st = to <= now ? "0" : from <= now ? "1" : count("tvRecs", x -> eq(x, "tv", s(p, "tvLiveId"))) > 0 ? "3" : "2";
        String url = st.equals("0") ? s(p, "s_Url") : st.equals("1") ? s(db.getAsJsonObject("tv"), "s_Url") : "";
        return o("tvLiveId", s(p, "tvLiveId"), "title", s(p, "title"), "s_Url", url, "g_Url", s(db.getAsJsonObject("tv"), "g_Url"),
                "sysTime", f.format(new Date(now)), "tvLiveStatus", st, "tvLiveStartDate", start, "tvLiveEndDate", end,
                "tvLiveDiffTime", String.valueOf((from - now) / 1000));
    }

    String tvNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(tvClock.getAsLong()));
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // 账号
        on("GET", "mobile/{mobile}", q -> {
            if (!q.s("mobile").matches("1\\d{10}")) return no("手机号格式不正确", "valiCode", "");
            // The reply says the code was sent, but nothing leaves the server: the code is only
            // stored in codes and returned in valiCode.
            String code = String.format("%06d", new Random().nextInt(1000000));
            remove("codes", c -> eq(c, "mobile", q.s("mobile")));
            add("codes", o("mobile", q.s("mobile"), "code", code, "t", now()));
            return ok("msg", "验证码已发送", "valiCode", code);
        });
        on("GET", "mobile/{mobile}/vali_code/{vali_code}", q -> {
            if (remove("codes", c -> eq(c, "mobile", q.s("mobile")) && eq(c, "code", q.s("vali_code"))) == 0)
                return no("验证码错误", "jwt", "", "valiCode", "");
            JsonObject u = find("users", "mobile", q.s("mobile"));
            if (u == null) {
                String m = q.s("mobile");
                u = add("users", o("uuid", uuid(), "mobile", m, "nickname", "用户" + m.substring(0, 3) + "****" + m.substring(7),
                        "type", 2, "money", 0, "t", now()));
            }
            return ok("msg", "登录成功", "jwt", jwtOf(u), "valiCode", "");
        });
        on("POST", "user_accountNum/{user_accountNum}", q -> {
            String a = q.s("user_accountNum");
            for (JsonObject u : list("users", x -> !a.isEmpty() && (eq(x, "account", a) || eq(x, "mobile", a) || eq(x, "email", a))
                    && eq(x, "password", q.s("user_password"))))
                return ok("msg", "登录成功", "jwt", jwtOf(u), "valiCode", "");
            return no("账号或密码错误", "jwt", "", "valiCode", "");
        });
        on("POST", "forgotPassword", q -> {
            // The reply says the password went to the mailbox, but nothing is mailed: the request
            // is only logged as a row in mails.
            if (q.s("user_email").isEmpty() || find("users", "email", q.s("user_email")) == null) return no("该邮箱未注册");
            add("mails", o("email", q.s("user_email"), "t", now()));
            return ok("msg", "密码已发送至您的邮箱");
        });
        // user/{jwt} (UserInforBean) and user/{uuid} (UserInfoBean): told apart by value
        on("GET", "user/{jwt}", q -> {
            JsonObject u = byJwt(q.s("jwt"));
            if (u == null) u = need("users", "uuid", q.s("jwt"), "用户");
            return ok("user", userRow(u));
        });
        on("PUT", "user/{jwt}", q -> {
            JsonObject u = me(q.s("jwt"));
            String nick = q.s("nickname");
            if (!nick.isEmpty() && count("users", x -> eq(x, "nickname", nick) && x != u) > 0) return no("昵称已存在");
            for (String k : new String[]{"realname", "nickname", "remark", "province", "city", "county", "address"})
                if (q.p.containsKey(k)) u.addProperty(k, q.s(k));
            if (q.p.containsKey("sex")) u.addProperty("sex", q.i("sex"));
            if (q.s("brithday").matches("-?\\d+") && !q.s("brithday").equals("0")) // 0: no birthday
                u.addProperty("birthday", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(q.s("brithday")) * 1000)));
            return ok("msg", "修改成功");
        });
        on("PUT", "user/user_header/{jwt}", q -> {
            me(q.s("jwt")).addProperty("headimgurl", q.s("headimgurl"));
            return ok("msg", "头像修改成功");
        });
        on("GET", "user/user_nickname/{user_nickname}", q -> find("users", "nickname", q.s("user_nickname")) == null
                ? ok("msg", "昵称可以使用") : no("昵称已被占用"));
        on("POST", "saveOpinion/saveOpinion", q -> {
            JsonObject u = byJwt(q.s("userUuid"));
            if (u == null) u = user(q.s("userUuid"));
            add("opinions", o("user", s(u, "uuid"), "comm", q.s("comm"), "t", now()));
            return ok("msg", "感谢您的反馈");
        });
        on("GET", "getVersionNum/getVersionNum", q -> ok("list", t("version")));

        // 首页与视频
        on("POST", "getBanner/getBanner", q -> ok("list", t("banners")));
        on("POST", "mediate/list", q -> {
            String[][] f = {{"md_labelA", "a"}, {"md_labelB", "b"}, {"md_labelC", "c"}, {"md_labelD", "d"}, {"md_labelE", "e"}};
            List<JsonObject> l = rows("videos", v -> {
                for (String[] k : f) if (!q.s(k[0]).isEmpty() && !eq(v, k[1], q.s(k[0]))) return false;
                return (q.i("md_type") == 0 || i(v, "mdType") == q.i("md_type")) && s(v, "title").contains(q.s("md_title"));
            });
            return videoList(l, map(page(l, q.i("page"), 8), this::videoRow));
        });
        on("POST", "mediate/act_list", q -> {
            List<JsonObject> l = rows("actVideos", a -> true);
            return ok("mediateCount", l.size(), "actVideoList", map(l, a -> o("actvideoId", i(a, "actvideoId"), "actvideoTitle", s(a, "title"),
                    "actvideoRemark", s(a, "remark"), "actvideoImgUrl", s(a, "img"), "actvideoUrl", s(a, "url"),
                    "actvideoPlayTime", i(a, "playTime"), "viewnum", i(a, "viewnum"))),
                    "bbslist", new JsonArray(), "livelist", new JsonArray(), "videolist", new JsonArray());
        });
        on("PUT", "act/{actVideo_id}", q -> {
            JsonObject a = need("actVideos", "actvideoId", q.s("actVideo_id"), "活动");
            a.addProperty("viewnum", i(a, "viewnum") + 1);
            return ok();
        });
        // mediate_uuid: a video uuid, or (banner and programme pages) a banner id or an act video id
        on("POST", "mediate/{jwt}", q -> {
            JsonObject u = opt(q.s("jwt"));
            String id = q.s("mediate_uuid");
            JsonObject v = find("videos", "uuid", id);
            if (v != null) {
                v.addProperty("viewnum", i(v, "viewnum") + 1);
                if (u != null) {
                    remove("watch", w -> eq(w, "user", s(u, "uuid")) && eq(w, "mediate", id));
                    add("watch", o("uuid", uuid(), "user", s(u, "uuid"), "mediate", id, "t", now()));
                }
                return ok("mediate", videoRow(v));
            }
            int comms = count("actComms", c -> i(c, "type") == 0);
            JsonObject a = find("actVideos", "actvideoId", id);
            if (a != null) return ok("mediate", o("id", i(a, "actvideoId"), "uuid", id, "mdTitle", s(a, "title"), "mdRemark", s(a, "remark"),
                    "mdImgurl", s(a, "img"), "mdVideourl", s(a, "url"), "mdViewnum", i(a, "viewnum"), "playTime", "",
                    "commCount", comms, "mdLabelb", "", "realname", ""));
            JsonObject b = need("banners", "banId", id, "视频");
            return ok("mediate", o("id", i(b, "banId"), "uuid", id, "mdTitle", s(b, "banTitle"), "mdRemark", s(b, "banDesc"),
                    "mdImgurl", s(b, "banAppimgurl"), "mdVideourl", s(b, "banLink"), "mdViewnum", 0, "playTime", s(b, "banPlaydate"),
                    "commCount", comms, "mdLabelb", "", "realname", ""));
        });
        on("POST", "user/user_likes/{jwt}", q -> {
            opt(q.s("jwt"));
            JsonObject v = need("videos", "uuid", q.s("mediate_uuid"), "视频");
            List<JsonObject> l = rows("videos", x -> x != v && (eq(x, "b", s(v, "b")) || eq(x, "a", s(v, "a"))));
            l.sort((x, y) -> i(y, "viewnum") - i(x, "viewnum"));
            return videoList(l, map(page(l, 1, 8), this::videoRow));
        });
        on("GET", "mediate/order", q -> {
            List<JsonObject> l = rows("videos", v -> true);
            l.sort((x, y) -> i(y, "viewnum") - i(x, "viewnum"));
            return ok("videolist", map(page(l, 1, 10), this::videoRow));
        });
        on("GET", "mediate/query", q -> ok("yearList", dicts("year"), "monthList", dicts("month"), "typeList", dicts("type"),
                "areaList", dicts("area"), "userList", map(list("users", u -> MEDIATOR.contains(i(u, "type"))),
                        u -> o("userRealname", s(u, "realname"), "userUuid", s(u, "uuid")))));
        on("GET", "area/list", q -> ok("list", dicts("area")));
        on("POST", "ad_img/", q -> {
            String md = target(q.s("md_uuid"));
            List<JsonObject> l = list("ads", a -> eq(a, "kind", "img") && (eq(a, "md", md) || eq(a, "md", "")));
            if (l.isEmpty()) throw new Fail(404, "广告不存在");
            JsonObject a = l.get(l.size() - 1);
            return ok("adviertisement", o("adName", s(a, "adName"), "adLink", s(a, "adLink"), "adImgurl", s(a, "adImgurl")));
        });
        on("POST", "ad_video/", q -> {
            String md = target(q.s("md_uuid"));
            List<JsonObject> l = list("ads", a -> eq(a, "kind", "video") && (eq(a, "md", md) || eq(a, "md", "")));
            int sec = 0;
            for (JsonObject a : l) sec += i(a, "seconds");
            return ok("countSeconds", sec, "list", map(l, a -> o("adVideourl", s(a, "adVideourl"), "adName", s(a, "adName"), "adLink", s(a, "adLink"))));
        });

        // 视频评论
        on("POST", "mediate_comm/{comm_mediate_uuid}/list", q -> {
            String id = need("videos", "uuid", q.s("comm_mediate_uuid"), "视频").get("uuid").getAsString();
            return ok("mediateCommList", map(page(rows("vcomms", c -> eq(c, "mediate", id)), q.i("page"), 8), c -> commRow(c, "video", null)));
        });
        on("POST", "mediate_comm/{jwt}", q -> {
            JsonObject u = me(q.s("jwt"));
            JsonObject v = need("videos", "uuid", q.s("comm_mediate_uuid"), "视频");
            add("vcomms", o("commId", next("vcomms", "commId"), "mediate", s(v, "uuid"), "user", s(u, "uuid"), "content", q.s("comm_content"), "t", now()));
            return ok("msg", "评论成功");
        });
        on("POST", "actVideoComm/list", q -> ok("actVideoCommList", map(rows("actComms", c -> i(c, "type") == q.i("type")),
                c -> o("nickname", s(c, "nickname"), "content", s(c, "content"), "headimgurl", s(c, "headimgurl")))));
        on("POST", "actVideoComm/", q -> {
            add("actComms", o("type", q.i("comm_type"), "nickname", q.s("comm_user_name"), "headimgurl", q.s("comm_user_img"),
                    "content", q.s("comm_comment"), "t", now()));
            return ok("msg", "评论成功");
        });
        on("POST", "comm_replay/list/{jwt}", q -> {
            opt(q.s("jwt"));
            String model = "video".equals(q.s("replay_model")) ? "video" : "bbs";
            comment(model, q.s("replay_comm_id"));
            return ok("list", map(page(replies(model, q.s("replay_comm_id")), q.i("page"), 8), this::replyRow));
        });
        on("POST", "comm_replay/{jwt}", q -> {
            JsonObject u = me(q.s("jwt"));
            String model = "video".equals(q.s("replay_model")) ? "video" : "bbs";
            comment(model, q.s("replay_comm_id"));
            int to = 0;
            if ("replay".equals(q.s("replay_type"))) {
                for (JsonObject r : replies(model, q.s("replay_comm_id"))) if (eq(r, "replayId", q.s("replay_to_cid"))) to = i(r, "replayId");
                if (to == 0) throw new Fail(404, "回复不存在");
            }
            add("replies", o("replayId", next("replies", "replayId"), "model", model, "commId", q.i("replay_comm_id"), "user", s(u, "uuid"),
                    "content", q.s("replay_content"), "toId", to, "t", now()));
            return ok("msg", "回复成功");
        });

        // 观看历史
        on("POST", "user/watchRecord_list/{jwt}", q -> {
            JsonObject u = me(q.s("jwt"));
            List<JsonObject> l = rows("watch", w -> eq(w, "user", s(u, "uuid")) && find("videos", "uuid", s(w, "mediate")) != null);
            return videoList(l, map(page(l, q.i("page"), 8), w -> {
                JsonObject r = videoRow(find("videos", "uuid", s(w, "mediate")));
                r.addProperty("watchRecordUuid", s(w, "uuid"));
                return r;
            }));
        });
        on("POST", "delWatchRecord/delWatchRecord", q -> {
            JsonObject u = who(q.s("userUuid"));
            return new JsonPrimitive(remove("watch", w -> eq(w, "user", s(u, "uuid"))) > 0 ? 1 : 0);
        });

        // 法律问答
        on("POST", "bbs/list/{jwt}", q -> {
            JsonObject v = opt(q.s("jwt"));
            return ok("list", map(page(rows("bbs", b -> true), q.i("page"), 8), b -> bbsRow(b, v)));
        });
        on("POST", "bbs/list/{jwt}/{label_id}", q -> {
            JsonObject v = opt(q.s("jwt"));
            JsonPrimitive label = new JsonPrimitive(i(need("labels", "labelId", q.s("label_id"), "标签"), "labelId"));
            return ok("list", map(page(rows("bbs", b -> b.getAsJsonArray("labels").contains(label)), q.i("page"), 8), b -> bbsRow(b, v)));
        });
        on("POST", "bbs/detail/{jwt}", q -> ok("bbs", bbsRow(need("bbs", "bbsId", q.s("bbs_id"), "话题"), opt(q.s("jwt")))));
        // FieldMap of QuestionTxtEditActivity / MediaRecorder: bbs_title, bbs_details (HTML, or the audio URL), bbs_type, bbs_label (label id CSV)
        on("POST", "bbs/{jwt}", q -> {
            JsonObject u = me(q.s("jwt"));
            if (q.s("bbs_title").trim().isEmpty()) return no("请输入标题");
            JsonArray labels = new JsonArray();
            for (String k : q.s("bbs_label").split(","))
                if (!k.trim().isEmpty()) labels.add(i(need("labels", "labelId", k.trim(), "标签"), "labelId"));
            int id = next("bbs", "bbsId");
            add("bbs", o("bbsId", id, "user", s(u, "uuid"), "title", q.s("bbs_title"), "type", q.i("bbs_type"), "details", q.s("bbs_details"),
                    "labels", labels, "share", 0, "t", now()));
            return ok("msg", "发布成功", "bbsId", id);
        });
        on("POST", "bbs/upload_img/{jwt}", q -> {
            me(q.s("jwt"));
            byte[] b = Base64.getMimeDecoder().decode(q.s("imgBase64").replaceFirst("^data:[^,]*,", ""));
            if (b.length == 0) return no("上传失败");
            String head = new String(b, 0, Math.min(b.length, 12), StandardCharsets.ISO_8859_1);
            String[] kind = head.startsWith("\u0089PNG") ? new String[]{"png", "image/png"} : head.startsWith("\u00ff\u00d8") ? new String[]{"jpg", "image/jpeg"}
                    : head.startsWith("GIF") ? new String[]{"gif", "image/gif"} : head.startsWith("#!AMR") ? new String[]{"amr", "audio/amr"}
                    : head.startsWith("ftyp", 4) ? new String[]{"m4a", "audio/mp4"} : head.startsWith("ID3") ? new String[]{"mp3", "audio/mpeg"}
                    : head.startsWith("RIFF") ? new String[]{"wav", "audio/wav"} : new String[]{"bin", "application/octet-stream"};
            String name = uuid() + "." + kind[0];
            add("files", o("name", name, "type", kind[1], "b64", Base64.getEncoder().encodeToString(b)));
            return ok("msg", "上传成功", "imgUrl", base + "files/" + name);
        });
        on("GET", "bbs_label/list", q -> ok("list", map(list("labels", x -> true), x -> o("labelId", i(x, "labelId"), "labelName", s(x, "labelName")))));
        on("POST", "bbs_label/", q -> {
            for (String n : q.s("bbs_label").split(","))
                if (!n.trim().isEmpty() && find("labels", "labelName", n.trim()) == null)
                    add("labels", o("labelId", next("labels", "labelId"), "labelName", n.trim()));
            return ok("msg", "保存成功");
        });
        on("POST", "bbs_comm/{jwt}", q -> {
            JsonObject u = me(q.s("jwt"));
            JsonObject b = need("bbs", "bbsId", q.s("bbs_id"), "话题");
            int id = next("bcomms", "commId");
            add("bcomms", o("commId", id, "bbsId", q.i("bbs_id"), "user", s(u, "uuid"), "type", q.i("comm_type"), "content", q.s("comm_content"), "t", now()));
            if (!eq(b, "user", s(u, "uuid")))
                add("news", o("newsId", next("news", "newsId"), "user", s(b, "user"), "from", s(u, "uuid"), "objId", q.i("bbs_id"), "model", "comm",
                        "content", q.i("comm_type") == 0 ? q.s("comm_content") : "[语音]", "read", 0, "t", now()));
            return ok("msg", "评论成功");
        });
        on("POST", "bbs_comm/list/{jwt}", q -> {
            JsonObject v = opt(q.s("jwt"));
            need("bbs", "bbsId", q.s("bbs_id"), "话题");
            return ok("list", map(page(rows("bcomms", c -> eq(c, "bbsId", q.s("bbs_id"))), q.i("page"), 8), c -> commRow(c, "bbs", v)));
        });
        // one like or dislike per user and comment; action 0 like, 1 dislike
        on("PUT", "bbs_operation/{jwt}", q -> {
            JsonObject u = me(q.s("jwt"));
            int id = i(need("bcomms", "commId", q.s("comm_id"), "评论"), "commId");
            if (q.i("action") != 0 && q.i("action") != 1) return no("操作无效");
            if (count("votes", x -> eq(x, "commId", id) && eq(x, "user", s(u, "uuid"))) > 0) return no("您已经赞踩过了");
            add("votes", o("commId", id, "user", s(u, "uuid"), "action", q.i("action")));
            return ok("msg", q.i("action") == 0 ? "点赞成功" : "踩成功", "likeNum", count("votes", x -> eq(x, "commId", id) && i(x, "action") == 0),
                    "disLikeNum", count("votes", x -> eq(x, "commId", id) && i(x, "action") == 1));
        });
        on("POST", "bbs_collect/{jwt}", q -> {
            JsonObject u = me(q.s("jwt"));
            int id = i(need("bbs", "bbsId", q.s("bbs_id"), "话题"), "bbsId");
            if (collected(u, id)) return no("已经收藏过了");
            add("collects", o("user", s(u, "uuid"), "bbsId", id));
            return ok("msg", "收藏成功");
        });
        on("DELETE", "bbs_collect/{jwt}", q -> {
            JsonObject u = me(q.s("jwt"));
            need("bbs", "bbsId", q.s("bbs_id"), "话题");
            return remove("collects", c -> eq(c, "user", s(u, "uuid")) && eq(c, "bbsId", q.s("bbs_id"))) > 0 ? ok("msg", "取消收藏成功") : no("尚未收藏");
        });
        on("POST", "bbs_collect/list/{jwt}", q -> {
            JsonObject u = me(q.s("jwt"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : rows("collects", c -> eq(c, "user", s(u, "uuid")))) l.add(find("bbs", "bbsId", s(c, "bbsId")));
            return ok("list", map(page(l, q.i("page"), 8), b -> bbsRow(b, u)));
        });
        // type 0 my topics, 1 topics I commented on
        on("POST", "user/bbs_list/{jwt}", q -> {
            JsonObject u = me(q.s("jwt"));
            return ok("list", map(page(topics(u, q.i("type") == 1), q.i("page"), 8), b -> bbsRow(b, u)));
        });
        on("POST", "news/list/{jwt}", q -> {
            JsonObject u = me(q.s("jwt"));
            return ok("list", map(page(rows("news", n -> eq(n, "user", s(u, "uuid"))), q.i("page"), 8), n -> {
                JsonObject f = user(s(n, "from"));
                return o("newsId", i(n, "newsId"), "newsObjId", s(n, "objId"), "newsUserUuid", s(f, "uuid"), "name", name(f),
                        "headimgurl", s(f, "headimgurl"), "userType", i(f, "type"), "newsContent", s(n, "content"), "createTime", s(n, "t"),
                        "newsModel", s(n, "model"), "newsIsRead", i(n, "read"));
            }));
        });
        on("PUT", "news/{news_id}/update", q -> {
            need("news", "newsId", q.s("news_id"), "消息").addProperty("read", 1);
            return ok("msg", "已读");
        });

        // 调解员、律师、机构、用户主页
        on("POST", "mediator/list", q -> {
            String k = "null".equals(q.s("realname")) ? "" : q.s("realname");
            return ok("list", map(page(list("users", u -> MEDIATOR.contains(i(u, "type")) && s(u, "realname").contains(k)), q.i("page"), 20),
                    StubServer::userRow), "bbsList", new JsonArray());
        });
        on("POST", "lawyers/list", q -> {
            String k = "null".equals(q.s("name")) ? "" : q.s("name");
            return ok("list", map(page(list("users", u -> i(u, "type") == 6 && s(u, "realname").contains(k)), q.i("page"), 20),
                    StubServer::userRow), "bbsList", new JsonArray());
        });
        // type 0 videos, 1 topics; bbsType 0 求助解答 (topics answered), 1 发表话题 (topics posted), as MediatorDetailActivity's tabs
        on("POST", "mediator/{mediator_id}/{jwt}", q -> {
            JsonObject v = opt(q.s("jwt"));
            JsonObject m = need("users", "uuid", q.s("mediator_id"), "调解员");
            List<JsonObject> vids = rows("videos", x -> eq(x, "a", s(m, "uuid")));
            List<JsonObject> bbs = topics(m, q.i("bbsType") == 0);
            JsonObject room = find("lives", "user", s(m, "uuid"));
            JsonObject r = ok("mediateCount", vids.size(), "bbsCount", bbs.size(),
                    "videolist", q.i("type") == 0 ? map(page(vids, q.i("page"), 8), this::videoRow) : new ArrayList<>(),
                    "bbslist", q.i("type") == 1 ? map(page(bbs, q.i("page"), 8), b -> bbsRow(b, v)) : new ArrayList<>(),
                    "actVideoList", new JsonArray(), "livelist", room == null ? new JsonArray() : el(Collections.singletonList(liveRow(room))));
            if (room != null) r.add("lives", liveRow(room));
            return r;
        });
        // type 0 info (bbsType 0 profile, 1 cases), type 1 topics (bbsType 0 posted, 1 answered)
        on("POST", "lawyer/{user_uuid}/{jwt}", q -> {
            JsonObject v = opt(q.s("jwt"));
            JsonObject u = need("users", "uuid", q.s("user_uuid"), "律师");
            List<JsonObject> bbs = topics(u, q.i("bbsType") == 1);
            return ok("user", userRow(u), "bbsCount", bbs.size(),
                    "bbsList", q.i("type") == 1 ? map(page(bbs, q.i("page"), 8), b -> bbsRow(b, v)) : new ArrayList<>());
        });
        // FieldMap page, type (0 info, 1 topics, 2 members), bbsType (0 posted, 1 求助解答 answered), userUuid
        on("POST", "organization/{jwt}", q -> {
            JsonObject v = opt(q.s("jwt"));
            JsonObject u = need("users", "uuid", q.s("userUuid"), "机构");
            List<JsonObject> bbs = topics(u, q.i("bbsType") == 1);
            return ok("user", userRow(u), "bbsCount", bbs.size(),
                    "bbsList", q.i("type") == 1 ? map(page(bbs, q.i("page"), 8), b -> bbsRow(b, v)) : new ArrayList<>(),
                    "list", q.i("type") == 2 ? map(page(list("users", x -> eq(x, "org", s(u, "uuid"))), q.i("page"), 8), StubServer::userRow) : new ArrayList<>());
        });
        // type 0 profile, 1 topics; bbsType 0 发表话题 (posted), 1 回复话题 (replied), as UserInfoActivity's tabs
        on("POST", "user/user_details/{jwt}", q -> {
            JsonObject v = opt(q.s("jwt"));
            JsonObject u = need("users", "uuid", q.s("userUuid"), "用户");
            List<JsonObject> bbs = topics(u, q.i("bbsType") == 1);
            return ok("user", userRow(u), "bbsCount", bbs.size(),
                    "bbsList", q.i("type") == 1 ? map(page(bbs, q.i("page"), 8), b -> bbsRow(b, v)) : new ArrayList<>());
        });

        // 电视直播
        on("GET", "getTVlive/getTVlive", q -> ok("s_Url", s(db.getAsJsonObject("tv"), "s_Url"), "sysTime", tvNow()));
        on("POST", "getTVliveByWeekIdAndroid", q -> {
            if (q.i("weekID") < 1 || q.i("weekID") > 7) throw new Fail(404, "节目单不存在");
            return ok("weekList", map(list("tvProgs", p -> i(p, "week") == q.i("weekID")), this::weekRow));
        });
        on("POST", "getTVliveNums/getTVliveNums", q -> {
            String id = s(prog(q.s("tvLiveId")), "tvLiveId");
            JsonObject u = "null".equals(q.s("userUuid")) || q.s("userUuid").isEmpty() ? null : who(q.s("userUuid"));
            List<JsonObject> ev = list("tvEvals", e -> eq(e, "tv", id));
            int sum = 0, mine = 0;
            for (JsonObject e : ev) {
                sum += i(e, "grade");
                if (u != null && eq(e, "user", s(u, "uuid"))) mine = i(e, "grade");
            }
            return ok("myGrade", mine, "avgGrade", ev.isEmpty() ? 0 : Math.round((float) sum / ev.size()),
                    "commCount", count("tvComms", c -> eq(c, "tv", id)));
        });
        on("POST", "saveTVliveEvaluate/saveTVliveEvaluate", q -> {
            JsonObject u = who(q.s("tvEvaUserId"));
            String id = s(prog(q.s("tvEvTvliveid")), "tvLiveId");
            if (q.i("tvEvaGrade") < 0 || q.i("tvEvaGrade") > 10) return no("评分无效");
            remove("tvEvals", e -> eq(e, "tv", id) && eq(e, "user", s(u, "uuid")));
            add("tvEvals", o("tv", q.i("tvEvTvliveid"), "user", s(u, "uuid"), "grade", q.i("tvEvaGrade")));
            return ok("code", 9999, "msg", "评分成功"); // LiveTvActivity.getLiveStar counts only code 9999
        });
        on("POST", "getTVliveComm/getTVliveComm", q -> {
            String id = s(prog(q.s("tvCommTvliveid")), "tvLiveId");
            return ok("listComm", map(rows("tvComms", c -> eq(c, "tv", id)), c -> {
                JsonObject u = user(s(c, "user"));
                return o("headimgurl", s(u, "headimgurl"), "nickname", name(u), "content", s(c, "content"));
            }));
        });
        on("POST", "saveTVliveComm/saveTVliveComm", q -> {
            JsonObject u = who(q.s("tvCommUserid"));
            prog(q.s("tvCommTvliveid"));
            add("tvComms", o("id", next("tvComms", "id"), "tv", q.i("tvCommTvliveid"), "user", s(u, "uuid"), "content", q.s("commContent"), "t", now()));
            return ok("msg", "评论成功");
        });
        on("POST", "saveTVliveRecord/saveTVliveRecord", q -> {
            JsonObject u = who(q.s("tvRecUserid"));
            String id = s(prog(q.s("tvRecTvliveid")), "tvLiveId");
            if (count("tvRecs", r -> eq(r, "tv", id) && eq(r, "user", s(u, "uuid"))) > 0) return no("已经预约过了");
            add("tvRecs", o("tv", q.i("tvRecTvliveid"), "user", s(u, "uuid"), "type", q.i("tvRecType"), "t", now()));
            return ok("msg", "预约成功");
        });

        // 互动直播
        on("GET", "getJiaBoLive/getJiaBoLive", q -> {
            prune();
            return ok("JiaBoLive", map(list("lives", r -> i(r, "featured") == 1), this::liveRow));
        });
        on("POST", "getLiveList/getLiveList", q -> {
            prune();
            return ok("list", map(rows("lives", r -> eq(r, "status", "1") && i(r, "liveType") == q.i("liveType")), this::liveRow));
        });
        on("POST", "live/list", q -> {
            prune();
            return ok("list", map(page(rows("lives", r -> eq(r, "status", "1")), 1, q.i("showNum")), this::liveRow));
        });
        on("POST", "getMd5ForName/getMd5ForName", q -> {
            JsonObject u = me(q.s("jwt"));
            JsonObject r = find("lives", "user", s(u, "uuid"));
            if (r == null) {
                String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s(u, "uuid").getBytes(StandardCharsets.UTF_8))));
                r = add("lives", o("liveUuid", md5, "user", s(u, "uuid"), "liveName", name(u) + "的直播间", "liveImg", s(u, "headimgurl"),
                        "liveType", 2, "status", "0"));
            }
            return ok("liveUuid", s(r, "liveUuid"), "joinDate", nowMs());
        });
        on("POST", "getStartLive/getStartLive", q -> {
            JsonObject r = room(q);
            r.addProperty("status", "1");
            if (!q.s("liveName").isEmpty()) r.addProperty("liveName", q.s("liveName"));
            if (q.i("liveType") > 0) r.addProperty("liveType", q.i("liveType"));
            r.addProperty("seen", ms());
            return ok("msg", "开播成功", "liveUuid", s(r, "liveUuid"), "joinDate", nowMs());
        });
        on("POST", "getOverLive/getOverLive", q -> {
            close(room(q));
            return ok("msg", "直播已结束");
        });
        // the user comes as "jwt" (LiveVideoFragment) or "userUuid" (HomeFragment, MediatorTypeFragment)
        on("POST", "userJoinLiveRoom/userJoinLiveRoom", q -> {
            JsonObject u = who(q.p.containsKey("jwt") ? q.s("jwt") : q.s("userUuid"));
            String id = s(room(q), "liveUuid"), d = nowMs();
            remove("audience", a -> eq(a, "live", id) && eq(a, "user", s(u, "uuid")));
            add("audience", o("live", id, "user", s(u, "uuid"), "joinDate", d, "seen", ms()));
            return ok("msg", "进入直播间", "joinDate", d, "isLike", count("llikes", x -> eq(x, "live", id) && eq(x, "user", s(u, "uuid"))) > 0);
        });
        on("POST", "userOutLiveRoom/userOutLiveRoom", q -> {
            JsonObject u = me(q.s("jwt"));
            String id = s(room(q), "liveUuid");
            remove("audience", a -> eq(a, "live", id) && eq(a, "user", s(u, "uuid")));
            return ok("msg", "已退出直播间");
        });
        on("POST", "getLiveRoomUsers/getLiveRoomUsers", q -> {
            prune();
            String id = s(room(q), "liveUuid");
            return ok("list", map(list("audience", a -> eq(a, "live", id)), a -> o("userUuid", s(a, "user"), "headimgurl", s(user(s(a, "user")), "headimgurl"))));
        });
        // a poll: keeps the caller (viewer or broadcaster) in the room; chat since joinDate, gifts after sendGiftDate
        on("POST", "getLiveComm/getLiveComm", q -> {
            JsonObject r = room(q);
            JsonObject u = opt(q.s("jwt"));
            String id = s(r, "liveUuid"), join = q.s("joinDate"), gd = q.s("sendGiftDate").isEmpty() ? join : q.s("sendGiftDate");
            long now = ms();
            if (u != null && eq(r, "user", s(u, "uuid")) && eq(r, "status", "1")) r.addProperty("seen", now);
            if (u != null) for (JsonObject a : list("audience", a -> eq(a, "live", id) && eq(a, "user", s(u, "uuid")))) a.addProperty("seen", now);
            prune();
            List<JsonObject> comm = list("lcomms", c -> eq(c, "live", id) && s(c, "t").compareTo(join) >= 0);
            List<JsonObject> gifts = list("lgifts", g -> eq(g, "live", id) && s(g, "t").compareTo(gd) > 0);
            List<JsonObject> reqs = list("lreqs", x -> eq(x, "live", id));
            return ok("liveStatus", s(r, "status"), "joinDate", join, "sendGiftDate", latest(gifts, q.s("sendGiftDate")),
                    "commDate", latest(comm, q.s("commDate")), "reqDate", latest(reqs, q.s("reqDate")),
                    "listComm", map(comm, c -> o("userName", name(user(s(c, "user"))),
                            "content", s(c, "content"), "commType", s(c, "commType"), "giftImgUrl", s(c, "giftImgUrl"))),
                    "listGift", map(gifts, g -> {
                        JsonObject f = user(s(g, "from")), gift = find("gifts", "uuid", s(g, "gift"));
                        return o("giftName", s(gift, "giftName"), "giftImgUrl", s(gift, "giftImgurl"), "giftUserName", name(f),
                                "headimgurl", s(f, "headimgurl"));
                    }));
        });
        on("POST", "saveLiveComm/saveLiveComm", q -> {
            JsonObject u = me(q.s("jwt"));
            add("lcomms", o("uuid", uuid(), "live", s(room(q), "liveUuid"), "user", s(u, "uuid"), "content", q.s("content"), "commType", "1",
                    "giftImgUrl", "", "t", nowMs()));
            return ok("msg", "发送成功");
        });
        on("POST", "getLiveToLike/getLiveToLike", q -> {
            JsonObject u = me(q.s("jwt"));
            add("llikes", o("live", s(room(q), "liveUuid"), "user", s(u, "uuid"), "t", nowMs()));
            return ok("msg", "点赞成功");
        });
        on("POST", "getUserDetails/getUserDetails", q -> {
            opt(q.s("jwt"));
            JsonObject u = need("users", "uuid", q.s("lookUserUuid"), "用户");
            return ok("user", Collections.singletonList(o("headimgurl", s(u, "headimgurl"), "nickname", name(u), "sex", s(u, "sex"),
                    "content", s(u, "remark"))));
        });
        on("POST", "getGiftList/getGiftList", q -> ok("totleMoney", i(me(q.s("jwt")), "money"), "list", map(list("gifts", g -> true),
                g -> o("uuid", s(g, "uuid"), "giftName", s(g, "giftName"), "giftPrice", s(g, "giftPrice"), "giftImgurl", s(g, "giftImgurl")))));
        on("POST", "sendGift/sendGift", q -> {
            JsonObject u = me(q.s("jwt"));
            JsonObject a = need("users", "uuid", q.s("anchorId"), "主播");
            JsonObject g = need("gifts", "uuid", q.s("giftUuid"), "礼物");
            List<JsonObject> live = rows("lives", r -> eq(r, "user", s(a, "uuid")) && eq(r, "status", "1"));
            if (live.isEmpty()) throw new Fail(404, "主播不在直播");
            if (i(u, "money") < i(g, "giftPrice")) return no("余额不足");
            u.addProperty("money", i(u, "money") - i(g, "giftPrice"));
            String id = s(live.get(0), "liveUuid"), d = nowMs();
            add("lgifts", o("uuid", uuid(), "live", id, "from", s(u, "uuid"), "anchor", s(a, "uuid"), "gift", s(g, "uuid"), "t", d));
            add("lcomms", o("uuid", uuid(), "live", id, "user", s(u, "uuid"), "content", "送出了" + s(g, "giftName"), "commType", "2",
                    "giftImgUrl", s(g, "giftImgurl"), "t", d));
            return ok("msg", "赠送成功");
        });
        on("POST", "getUserRequestLive/getUserRequestLive", q -> {
            JsonObject u = me(q.s("jwt"));
            String id = s(room(q), "liveUuid");
            remove("lreqs", x -> eq(x, "live", id) && eq(x, "user", s(u, "uuid")));
            add("lreqs", o("uuid", uuid(), "live", id, "user", s(u, "uuid"), "status", "0", "t", nowMs()));
            return ok("msg", "连麦申请已发送");
        });
        on("POST", "getCloseReq/getCloseReq", q -> {
            JsonObject u = me(q.s("jwt"));
            String id = s(room(q), "liveUuid");
            remove("lreqs", x -> eq(x, "live", id) && eq(x, "user", s(u, "uuid")));
            return ok("msg", "已取消申请");
        });
        on("POST", "getUserReqList/getUserReqList", q -> {
            String id = s(room(q), "liveUuid");
            return ok("list", map(list("lreqs", x -> eq(x, "live", id) && (eq(x, "status", "0") || eq(x, "status", "1"))), x -> {
                JsonObject u = user(s(x, "user"));
                return o("userUuid", s(u, "uuid"), "userName", name(u), "mobile", s(u, "mobile"),
                        "headimgurl", s(u, "headimgurl"), "reqStatus", s(x, "status"));
            }));
        });
        // yesOrNo 1 link, 2 ignore, 3 block, 4 end
        on("POST", "getDoUserReq/getDoUserReq", q -> {
            String id = s(room(q), "liveUuid");
            List<JsonObject> l = list("lreqs", x -> eq(x, "live", id) && eq(x, "user", q.s("userUuid")));
            if (l.isEmpty()) throw new Fail(404, "申请不存在");
            int yn = q.i("yesOrNo");
            if (yn < 1 || yn > 4) return no("操作无效");
            l.get(0).addProperty("status", String.valueOf(yn));
            l.get(0).addProperty("t", nowMs());
            return ok("msg", new String[]{"已连麦", "已忽略", "已拉黑", "已结束连麦"}[yn - 1]);
        });
        on("POST", "getCheckRequest/getCheckRequest", q -> {
            JsonObject u = me(q.s("jwt"));
            JsonObject r = room(q);
            if (!eq(r, "status", "1")) return ok("code", 1001, "msg", "直播已结束", "checkStatus", "4");
            JsonObject x = null;
            for (JsonObject e : list("lreqs", e -> eq(e, "live", s(r, "liveUuid")) && eq(e, "user", s(u, "uuid")))) x = e;
            return ok("checkStatus", x == null ? "0" : s(x, "status"));
        });
    }

    /** md_uuid of the ad routes: a video uuid, act video id or banner id. */
    String target(String id) {
        if (find("videos", "uuid", id) == null && find("actVideos", "actvideoId", id) == null) need("banners", "banId", id, "视频");
        return id;
    }
}
