/*
 * Stand-in for the app's remote backend (all the *.example hosts of the app; the paths of http/Urls).
 * A small server on the JDK's HTTP server. Its state lives in memory, seeded from backend.json on the
 * classpath (stubs/backend/resources). Every reply is {"error_code","message","data"} with HTTP
 * status 200, except get_uland_url, which answers {"uland_url"} alone. User endpoints need the
 * login token in a "token" header. Images of the seed are generated PNGs under /img/.
 * Alone: java -cp stubs/backend/resources:<fastjson jar> stubs/backend/java/cn/obvitia/qmsq/backend/Backend.java [port]
 */
package cn.obvitia.qmsq.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend implements HttpHandler {

    /** Items per page of every list; an empty page marks the end. */
    public static final int PAGE = 10;

    /** http://127.0.0.1:port, the origin to give the app as qmsq.api. */
    public final String base;

    private final HttpServer server;
    private final JSONObject seed;
    private final JSONObject config;
    private final List<JSONObject> goods = new ArrayList<>();
    private final Map<String, JSONObject> categories = new LinkedHashMap<>();
    private final Map<String, String> parents = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1;

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on " + backend.base);
    }

    /** Starts a server on the loopback port (0 picks a free one). */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(readAll(Backend.class.getResourceAsStream("/backend.json")), UTF_8);
        seed = JSON.parseObject(text.replace("{base}", base), Feature.OrderedField);
        config = seed.getJSONObject("config");
        for (JSONObject c : list(seed.getJSONArray("categories"))) {
            categories.put(c.getString("id"), c);
            for (JSONObject child : list(c.getJSONArray("children"))) {
                categories.put(child.getString("id"), child);
                parents.put(child.getString("id"), c.getString("id"));
            }
        }
        for (JSONObject g : list(seed.getJSONArray("goods"))) {
            String id = g.getString("num_iid");
            g.putIfAbsent("pict_url", base + "/img/goods/" + id + ".png");
            g.putIfAbsent("item_url", "https://item.shop.example/item.htm?id=" + id);
            g.putIfAbsent("coupon_url", "https://coupon.shop.example/quan?item=" + id);
            g.putIfAbsent("coupon_click_url", "");
            g.putIfAbsent("coupon_end_time", config.getString("coupon_end_time"));
            g.putIfAbsent("item_description", g.getString("title"));
            g.putIfAbsent("coupon_total_count", 100);
            g.putIfAbsent("coupon_remain_count", g.getIntValue("volume") % 90 + 10);
            goods.add(g);
        }
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last "sent" to the phone by POST sms and not yet used by a login, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Credits coins to the user of the phone (for tests of the coin shop and the wheel); false when no such user. */
    public synchronized boolean addCoin(String phone, int coin) {
        User u = users.get(phone);
        if (u != null) {
            credit(u, "系统赠送", coin);
        }
        return u != null;
    }

    private static class User {
        int id, gender, coin, streak;
        String phone, name = "", avatar;
        LocalDate signed;
        JSONObject address = new JSONObject();
        List<JSONObject> ledger = new ArrayList<>(), exchanges = new ArrayList<>();
        List<JSONObject> favorites = new ArrayList<>(), history = new ArrayList<>();
        Set<String> shares = new HashSet<>();
    }

    /** One request: query and form (or multipart) fields in p, uploaded files, a JSON body, the user. */
    private class Req {
        String method, path;
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> upload = new HashMap<>();
        JSONObject json;
        User user;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            } else if (type.contains("json")) {
                json = JSON.parseObject(new String(body, UTF_8));
            } else {
                form(new String(body, UTF_8));
            }
            String token = ex.getRequestHeaders().getFirst("token");
            user = token == null ? null : tokens.get(token);
        }

        void form(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }

        void multipart(byte[] body, String boundary) {
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
                if (name.find()) {
                    byte[] value = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(ISO_8859_1);
                    if (part.substring(0, head).contains("filename=")) {
                        upload.put(name.group(1), value);
                    } else {
                        p.put(name.group(1), new String(value, UTF_8));
                    }
                }
            }
        }

        String get(String key, String def) {
            String v = p.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        int page() {
            return toInt(p.get("page"), 1);
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(ex);
            if (r.path.startsWith("img/")) {
                out = png(r.path);
                type = "image/png";
            } else if (files.containsKey(r.path)) {
                out = files.get(r.path);
                type = "image/jpeg";
            } else {
                // The same goods may sit in two lists of one reply: write it out in full each time.
                out = JSON.toJSONString(route(r), SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = JSON.toJSONString(err(500, "服务器错误")).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JSONObject route(Req r) throws IOException {
        Map<String, String> p = r.p;
        switch (r.method + " " + r.path) {
            case "GET home": {
                JSONObject d = new JSONObject(true);
                d.put("banner", banners(null));
                d.put("channel", seed.get("channels"));
                for (String key : new String[]{"is_recommend", "sign_coin", "splash", "prize_icon", "pid", "special", "conpon_url"}) {
                    d.put(key, config.get(key));
                }
                d.put("recommend", filter(g -> g.getIntValue("recommend") == 1 && genderOk(g, p.get("gender"))));
                d.put("goods", page(sorted(filter(g -> genderOk(g, p.get("gender"))), p.get("sort")), r.page()));
                return ok(d);
            }
            case "GET taxonomy":
                return ok(tops(p.get("gender"), 0));
            case "GET goods/list": {
                String t = r.get("taxonomy", "-1");
                boolean all = t.equals("-1") || t.equals("0");
                JSONObject d = new JSONObject(true);
                d.put("banner", banners(t));
                d.put("taxonom_items", categories.containsKey(t) ? cats(list(categories.get(t).getJSONArray("children"))) : new JSONArray());
                d.put("goods", page(sorted(filter(g -> all || inTaxonomy(g, t)), p.get("sort")), r.page()));
                return ok(d);
            }
            case "GET goods/channel": {
                String slug = r.get("channel", "");
                if (slug.equals("time")) {
                    TreeMap<Integer, List<JSONObject>> hours = new TreeMap<>();
                    for (JSONObject g : filter(g -> g.containsKey("hour"))) {
                        hours.computeIfAbsent(g.getInteger("hour"), h -> new ArrayList<>()).add(g);
                    }
                    JSONObject d = new JSONObject(true);
                    hours.forEach((h, l) -> d.put(String.valueOf(h), l));
                    return ok(d);
                }
                String t = p.get("taxonomy_id");
                return ok(page(sorted(filter(g -> g.getJSONArray("channels") != null && g.getJSONArray("channels").contains(slug)
                        && genderOk(g, p.get("gender")) && (t == null || inTaxonomy(g, t))), p.get("sort")), r.page()));
            }
            case "GET goods/query":
            case "POST goods/query": {
                String keyword = p.get("keyword");
                if (r.method.equals("GET") && keyword == null) {
                    JSONObject d = new JSONObject(true);
                    d.put("search_keywords", seed.get("search_keywords"));
                    d.put("hot_words", seed.get("hot_words"));
                    d.put("categories", tops(p.get("gender"), 1));
                    d.put("goods", page(sorted(goods, p.get("sort")), r.page()));
                    return ok(d);
                }
                return ok(page(sorted(filter(g -> matches(g, keyword)), p.get("sort")), r.page()));
            }
            case "GET goods/activity": {
                String special = p.get("data");
                return ok(page(sorted(filter(g -> g.getString("special") != null && g.getString("special").equals(special)), p.get("sort")), r.page()));
            }
            case "GET goods/virtual":
                return ok(seed.get("virtual"));
            case "GET share":
                return ok(seed.get("share"));
            case "GET mall":
                return ok(page(list(seed.getJSONArray("mall")), r.page()));
            case "POST sms": {
                String phone = r.get("phone", "");
                if (!phone.matches("1\\d{10}")) {
                    return err(1001, "手机号格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[backend] sms code for " + phone + ": " + code);
                return ok(null);
            }
            case "POST login": {
                String phone = r.get("phone", "");
                if (!r.get("code", "-").equals(codes.get(phone))) {
                    return err(1001, "验证码错误");
                }
                codes.remove(phone);
                User u = users.get(phone);
                if (u == null) {
                    u = new User();
                    u.id = nextId++;
                    u.phone = phone;
                    u.avatar = base + "/img/avatar/" + u.id + ".png";
                    users.put(phone, u);
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u);
                JSONObject d = new JSONObject(true);
                d.put("token", token);
                d.put("user", user(u));
                return ok(d);
            }
            case "POST taobaogaoyong/api/get_uland_url": {
                JSONObject body = r.json == null ? new JSONObject() : r.json;
                String url = body.getString("item_url") == null ? "" : body.getString("item_url");
                String quan = body.getString("quan_url");
                if (!url.isEmpty() && quan != null && !quan.isEmpty()) {
                    url += (url.contains("?") ? "&" : "?") + "coupon=" + URLEncoder.encode(quan, "UTF-8");
                }
                JSONObject d = new JSONObject(true);
                d.put("uland_url", url);
                return d;
            }
        }
        User u = r.user;
        if (u == null && (r.path.startsWith("user/") || r.path.equals("mall/exchange"))) {
            return err(401, "请先登录");
        }
        switch (r.method + " " + r.path) {
            case "GET user/profile":
                return ok(user(u));
            case "POST user/profile": {
                byte[] avatar = r.upload.get("avatar");
                String gender = p.get("gender"), name = p.get("name");
                if (avatar == null && !"1".equals(gender) && !"2".equals(gender) && (name == null || name.trim().isEmpty())) {
                    return err(1001, "没有要修改的资料");
                }
                if (avatar != null) {
                    String path = "files/avatar/" + u.id + "_" + nextId++ + ".jpg";
                    files.put(path, avatar);
                    u.avatar = base + "/" + path;
                }
                if ("1".equals(gender) || "2".equals(gender)) {
                    u.gender = Integer.parseInt(gender);
                }
                if (name != null && !name.trim().isEmpty()) {
                    u.name = name.trim();
                }
                return ok(user(u));
            }
            case "POST user/coin": {
                LocalDate today = LocalDate.now();
                if (today.equals(u.signed)) {
                    return err(1001, "今天已经签到过了");
                }
                // The client draws seven cells: the streak runs 1..7 and starts again.
                u.streak = today.minusDays(1).equals(u.signed) ? u.streak % 7 + 1 : 1;
                u.signed = today;
                credit(u, "签到", config.getIntValue("sign_coin"));
                return ok(user(u));
            }
            case "GET user/coin":
                return ok(page(u.ledger, r.page()));
            case "GET user/prize": {
                JSONObject d = new JSONObject(true);
                d.put("cost", seed.getJSONObject("prize").getIntValue("cost"));
                d.put("prize", prizes(false));
                return ok(d);
            }
            case "POST user/prize": {
                int cost = seed.getJSONObject("prize").getIntValue("cost");
                if (u.coin < cost) {
                    return err(1002, "积分不足");
                }
                credit(u, "幸运转盘", -cost);
                int total = 0;
                for (JSONObject prize : prizes(true)) {
                    total += prize.getIntValue("weight");
                }
                int pick = random.nextInt(total);
                for (JSONObject prize : prizes(true)) {
                    pick -= prize.getIntValue("weight");
                    if (pick < 0) {
                        credit(u, "转盘奖励", prize.getIntValue("coin"));
                        JSONObject d = new JSONObject(true);
                        d.put("id", prize.getIntValue("id"));
                        d.put("coin", prize.getIntValue("coin"));
                        return ok(d);
                    }
                }
                return err(500, "服务器错误");
            }
            case "POST mall/exchange": {
                JSONObject item = null;
                for (JSONObject m : list(seed.getJSONArray("mall"))) {
                    if (m.getString("id").equals(p.get("good_id"))) {
                        item = m;
                    }
                }
                int number = toInt(p.get("number"), 1);
                if (item == null || number < 1) {
                    return err(1001, "商品不存在");
                }
                if (item.getIntValue("stock") < number) {
                    return err(1003, "商品已经兑换完");
                }
                int cost = item.getIntValue("coin") * number;
                if (u.coin < cost) {
                    return err(1002, "积分不足");
                }
                item.put("stock", item.getIntValue("stock") - number);
                credit(u, "兑换" + item.getString("title"), -cost);
                JSONObject rec = new JSONObject(true);
                rec.put("title", item.getString("title"));
                rec.put("img_url", item.getString("img_url"));
                rec.put("count", number);
                rec.put("coin", cost);
                rec.put("status", "待发货");
                rec.put("order_num", "");
                u.exchanges.add(0, rec);
                return ok(user(u));
            }
            case "GET user/exchange":
                return ok(page(u.exchanges, r.page()));
            case "GET user/address": {
                JSONObject d = new JSONObject(true);
                for (String key : new String[]{"name", "phone", "address", "province", "city", "block"}) {
                    d.put(key, u.address.getString(key) == null ? "" : u.address.getString(key));
                }
                return ok(d);
            }
            case "POST user/address": {
                JSONObject a = new JSONObject(true);
                for (String key : new String[]{"name", "phone", "address", "province", "city", "block"}) {
                    if (r.get(key, null) == null) {
                        return err(1001, "请填写完整的收货地址");
                    }
                    a.put(key, p.get(key));
                }
                u.address = a;
                return ok(a);
            }
            case "GET user/favorite": {
                String type = p.get("type");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject f : u.favorites) {
                    if (type == null || f.getString("type").equals(type)) {
                        l.add(f);
                    }
                }
                return ok(page(l, r.page()));
            }
            case "POST user/favorite": {
                String type = r.get("type", "");
                if (!type.equals("1") && !type.equals("2")) {
                    return err(1001, "收藏类型错误");
                }
                return record(u, u.favorites, type, p);
            }
            case "DELETE user/favorite":
                return delete(u.favorites, p.get("id"));
            case "GET user/history":
                return ok(page(u.history, r.page()));
            case "POST user/history":
                return record(u, u.history, null, p);
            case "DELETE user/history":
                return delete(u.history, p.get("id"));
            case "POST user/share": {
                String type = r.get("type", "");
                if (!type.matches("[123]")) {
                    return err(1001, "分享类型错误");
                }
                // One credit per share target and day.
                if (!u.shares.add(LocalDate.now() + "|" + type)) {
                    return err(1004, "今天已经分享过了");
                }
                credit(u, "分享", config.getIntValue("share_coin"));
                return ok(user(u));
            }
        }
        return err(404, "接口不存在");
    }

    private static JSONObject ok(Object data) {
        JSONObject o = err(200, "成功");
        o.put("data", data);
        return o;
    }

    private static JSONObject err(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("error_code", code);
        o.put("message", message);
        return o;
    }

    private JSONObject user(User u) {
        int saved = 0;
        for (JSONObject f : u.favorites) {
            if (f.getString("type").equals("1")) {
                saved += (int) (toFloat(f.getString("zk_final_price")) - toFloat(f.getString("coupon_price")));
            }
        }
        LocalDate today = LocalDate.now();
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("name", u.name);
        o.put("phone", u.phone.substring(0, 3) + "****" + u.phone.substring(7));
        o.put("phoneAll", u.phone);
        o.put("gender", u.gender);
        o.put("avatar", u.avatar);
        o.put("coin", u.coin);
        o.put("save_money", saved);
        o.put("days_of_coin", today.equals(u.signed) || today.minusDays(1).equals(u.signed) ? u.streak : 0);
        o.put("is_coin_today", today.equals(u.signed) ? 1 : 0);
        return o;
    }

    /** Changes the balance and writes the ledger, newest first. */
    private void credit(User u, String action, int coin) {
        u.coin += coin;
        JSONObject row = new JSONObject(true);
        row.put("action", action);
        row.put("coin", (coin >= 0 ? "+" : "") + coin);
        row.put("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        u.ledger.add(0, row);
    }

    private List<JSONObject> prizes(boolean weights) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject prize : list(seed.getJSONObject("prize").getJSONArray("items"))) {
            JSONObject o = new JSONObject(true);
            o.put("id", prize.getIntValue("id"));
            o.put("coin", prize.getIntValue("coin"));
            if (weights) {
                o.put("weight", prize.getIntValue("weight"));
            }
            l.add(o);
        }
        return l;
    }

    /**
     * A goods snapshot for history or favourites: from the catalogue when num_iid is known, else
     * from the posted goods (or history) fields. The same goods again moves to the top.
     */
    private JSONObject record(User u, List<JSONObject> records, String type, Map<String, String> p) {
        String numIid = p.get("num_iid");
        JSONObject g = null;
        for (JSONObject candidate : goods) {
            if (candidate.getString("num_iid").equals(numIid)) {
                g = candidate;
            }
        }
        JSONObject rec = new JSONObject(true);
        rec.put("id", String.valueOf(nextId++));
        rec.put("member_id", String.valueOf(u.id));
        rec.put("num_iid", numIid);
        rec.put("title", g != null ? g.getString("title") : p.get("title"));
        rec.put("zk_final_price", g != null ? g.getString("zk_final_price") : p.get("zk_final_price"));
        rec.put("coupon_price", g != null ? g.getString("price") : first(p.get("coupon_price"), p.get("price")));
        rec.put("image_url", g != null ? g.getString("pict_url") : first(p.get("image_url"), p.get("pict_url")));
        rec.put("url", g != null ? g.getString("item_url") : first(p.get("url"), p.get("item_url")));
        rec.put("taxonomy_id", g != null ? g.getString("taxonomy_id") : first(p.get("taxonomy_id"), ""));
        rec.put("coupon_end_time", g != null ? g.getString("coupon_end_time") : first(p.get("coupon_end_time"), config.getString("coupon_end_time")));
        rec.put("created_at", Instant.now().getEpochSecond());
        if (numIid == null || rec.getString("title") == null || toFloat(rec.getString("zk_final_price")) < 0 || toFloat(rec.getString("coupon_price")) < 0) {
            return err(1001, "商品不存在");
        }
        if (type != null) {
            rec.put("type", type);
        }
        records.removeIf(old -> old.getString("num_iid").equals(numIid) && Objects.equals(old.getString("type"), type));
        records.add(0, rec);
        return ok(rec);
    }

    /** Only the owner's own list is searched, so another user's id is not found. */
    private static JSONObject delete(List<JSONObject> records, String id) {
        return records.removeIf(rec -> rec.getString("id").equals(id)) ? ok(null) : err(1001, "记录不存在");
    }

    private List<JSONObject> filter(Predicate<JSONObject> test) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : goods) {
            if (test.test(g)) {
                l.add(g);
            }
        }
        return l;
    }

    /** 1 recommended first, 2 newest (last added) first, 3 best sold first. */
    private static List<JSONObject> sorted(List<JSONObject> l, String sort) {
        List<JSONObject> s = new ArrayList<>(l);
        if ("2".equals(sort)) {
            s.sort(Comparator.comparing((JSONObject g) -> g.getIntValue("num_iid")).reversed());
        } else if ("3".equals(sort)) {
            s.sort(Comparator.comparing((JSONObject g) -> g.getIntValue("volume")).reversed());
        } else {
            s.sort(Comparator.comparing((JSONObject g) -> g.getIntValue("recommend")).reversed());
        }
        return s;
    }

    private static List<JSONObject> page(List<JSONObject> l, int page) {
        int from = Math.min(l.size(), Math.max(0, (page - 1) * PAGE));
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    private boolean inTaxonomy(JSONObject g, String id) {
        for (String t = g.getString("taxonomy_id"); t != null; t = parents.get(t)) {
            if (t.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Goods of a category kept for one gender are left out for the other. */
    private boolean genderOk(JSONObject g, String gender) {
        String t = g.getString("taxonomy_id");
        while (parents.containsKey(t)) {
            t = parents.get(t);
        }
        return forGender(categories.get(t), gender);
    }

    private static boolean forGender(JSONObject category, String gender) {
        int only = category == null ? 0 : category.getIntValue("gender");
        return only == 0 || gender == null || String.valueOf(only).equals(gender);
    }

    private boolean matches(JSONObject g, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String name = categories.get(g.getString("taxonomy_id")).getString("name");
        return g.getString("title").contains(keyword.trim()) || name.contains(keyword.trim()) || keyword.contains(name);
    }

    /** Top-level categories for the gender, from index skip on. */
    private JSONArray tops(String gender, int skip) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : list(seed.getJSONArray("categories"))) {
            if (forGender(c, gender)) {
                l.add(c);
            }
        }
        return cats(l.subList(Math.min(skip, l.size()), l.size()));
    }

    private static JSONArray cats(List<JSONObject> l) {
        JSONArray a = new JSONArray();
        for (JSONObject c : l) {
            JSONObject o = new JSONObject(true);
            o.put("id", c.getString("id"));
            o.put("name", c.getString("name"));
            o.put("pic_url", c.getString("pic_url"));
            a.add(o);
        }
        return a;
    }

    /** The home banners for null, else those of the category. */
    private List<JSONObject> banners(String taxonomy) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject b : list(seed.getJSONArray("banners"))) {
            if (Objects.equals(b.getString("taxonomy"), taxonomy)) {
                l.add(b);
            }
        }
        return l;
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                l.add(a.getJSONObject(i));
            }
        }
        return l;
    }

    private static String first(String a, String b) {
        return a == null || a.isEmpty() ? b : a;
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static float toFloat(String s) {
        try {
            return Float.parseFloat(s);
        } catch (Exception e) {
            return -1;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** A plain PNG of one colour picked from the path: 720x300 for banners and the splash, else 200x200. */
    private static byte[] png(String path) throws IOException {
        boolean wide = path.startsWith("img/banner/") || path.startsWith("img/splash");
        int w = wide ? 720 : 200, h = wide ? 300 : 200, hash = path.hashCode();
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + 3 * w);
            raw[i] = (byte) (x == 0 ? 0 : 96 + ((hash >> ((x - 1) % 3 * 8)) & 0x7f));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(z)) {
            deflater.write(raw);
        }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(ISO_8859_1));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
