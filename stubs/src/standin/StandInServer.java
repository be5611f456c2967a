// Stand-in for the app's backend, which can't be had here: a small HTTPS server with in-memory state seeded from JSON.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInServer {

    /** One request as the server received it. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final String authorization;

        Recorded(String method, String path, String query, String body, String authorization) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.authorization = authorization;
        }
    }

    /** An error answer: HTTP status and Chinese message. */
    private static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static StandInServer instance;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final HttpsServer server;

    private JsonObject state;
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> transferIds = new HashSet<>();
    private final List<Recorded> recorded = new ArrayList<>();
    private final Map<String, JsonObject> supportGuests = new HashMap<>();
    private final Map<String, JsonObject> gameSessions = new HashMap<>();
    private String requestHost = "";
    private int ledgerSeq;
    /** Uploaded images by path, served back under /uploads/. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** The raw body and content type of the request being routed (multipart uploads need them). */
    private byte[] rawBody;
    private String contentType;
    private int walletAddressSeq;

    public static synchronized StandInServer get() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server failed to start", e);
            }
        }
        return instance;
    }

    private StandInServer() throws Exception {
        try (Reader r = new InputStreamReader(
                new FileInputStream(System.getProperty("standin.seed", "stubs/seed.json")), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        reset();

        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        int port = Integer.parseInt(System.getProperty("standin.port", "443"));
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void reset() {
        state = seed.deepCopy();
        tokens.clear();
        transferIds.clear();
        recorded.clear();
        gameSessions.clear();
        ledgerSeq = 0;
        clockOffsetMillis = 0;
        lottery = new Lottery();
        walletAddressSeq = 0;
        uploads.clear();
        supportGuests.clear();
        stampSeedTimes("ledgers");
        stampSeedTimes("bets");
        stampSeedTimes("users");
    }

    /** Seed rows give their time as "days_ago" (from now, Beijing time), so "today" has data on every run. */
    private void stampSeedTimes(String key) {
        if (!state.has(key)) return;
        for (JsonElement e : state.getAsJsonArray(key)) {
            JsonObject row = e.getAsJsonObject();
            if (!row.has("days_ago")) continue;
            String at = now().minusDays(row.remove("days_ago").getAsLong()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            row.addProperty("created_at", at);
            if (row.has("settled_at") && !row.get("settled_at").isJsonNull()) row.addProperty("settled_at", at);
        }
    }

    public synchronized List<Recorded> requests() {
        return new ArrayList<>(recorded);
    }

    public synchronized void forgetTokens() {
        tokens.clear();
    }

    public static void main(String[] args) throws InterruptedException {
        get();
        System.out.println("stand-in server listening on 127.0.0.1:" + System.getProperty("standin.port", "443"));
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            // like common web servers, repeated slashes count as one ("//uploads/x" from the image
            // resolver, which java.net.URI reads as an authority)
            java.net.URI uri = ex.getRequestURI();
            String rawPath = uri.getScheme() == null && uri.getRawAuthority() != null
                    ? "/" + uri.getRawAuthority() + uri.getPath() : uri.getPath();
            String path = rawPath.replaceAll("/{2,}", "/");
            String query = ex.getRequestURI().getRawQuery();
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            int status = 200;
            String text;
            synchronized (this) {
                recorded.add(new Recorded(method, path, query, body, auth));
                rawBody = raw;
                contentType = ex.getRequestHeaders().getFirst("Content-Type");
                if (method.equals("GET") && path.startsWith("/uploads/")) {
                    byte[] png = uploads.containsKey(path) ? uploads.get(path) : png(path);
                    ex.getResponseHeaders().set("Content-Type", path.endsWith(".jpg") ? "image/jpeg" : "image/png");
                    ex.sendResponseHeaders(200, png.length);
                    ex.getResponseBody().write(png);
                    return;
                }
                if (method.equals("GET") && path.startsWith("/play/")) {
                    playPage(ex, path.substring("/play/".length()));
                    return;
                }
                requestHost = ex.getRequestHeaders().getFirst("Host");
                JsonElement data;
                try {
                    data = isSupportPath(path) ? support(method, path, ex.getRequestHeaders().getFirst("X-Support-Token"))
                            : route(method, path, params(query), body, auth);
                    text = envelope(200, "success", data);
                } catch (Fail f) {
                    status = f.status;
                    text = envelope(f.status, f.getMessage(), JsonNull.INSTANCE);
                }
            }
            byte[] out = text.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private String envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        o.addProperty("server_time", now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        return gson.toJson(o);
    }

    /** The backend keeps Beijing time: ledgers and today's detail count days from midnight there. */
    private static final ZoneOffset BEIJING = ZoneOffset.ofHours(8);

    private static OffsetDateTime now() {
        return OffsetDateTime.ofInstant(java.time.Instant.ofEpochMilli(nowMillis()), BEIJING)
                .truncatedTo(ChronoUnit.SECONDS);
    }

    /** The stand-in's clock: the machine's, moved by {@link #setClock}; issues run on it. */
    private static volatile long clockOffsetMillis;

    private static long nowMillis() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    /** Moves the stand-in's clock to the given instant (reset() puts it back). */
    public synchronized void setClock(java.time.Instant instant) {
        clockOffsetMillis = instant.toEpochMilli() - System.currentTimeMillis();
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> p = new HashMap<>();
        if (rawQuery == null) return p;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return p;
    }

    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (path.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- endpoints ----

    private JsonElement route(String method, String path, Map<String, String> q, String body, String auth)
            throws Fail {
        String key = method + " " + path;
        if (method.equals("DELETE") && path.startsWith("/api/wallet-addresses/")) {
            return deleteWalletAddress(userFor(auth), path.substring("/api/wallet-addresses/".length()));
        }
        if (key.equals("GET /api/issues") && q.getOrDefault("game", "").equals("miaomiao28")) {
            return miaoMiaoIssues(q);
        }
        switch (key) {
            case "POST /api/login":
                return login(body);
            case "POST /api/register":
                return register(body);
            case "POST /api/password/reset-by-private-key":
                return resetByPrivateKey(body);
            case "GET /api/me":
                return publicUser(userFor(auth));
            case "GET /api/banners":
                return banners();
            case "GET /api/announcements/latest":
                return latestAnnouncement();
            case "GET /api/games/settings": {
                userFor(auth);
                JsonElement s = state.getAsJsonObject("game_settings").get(q.getOrDefault("game", ""));
                if (s == null) throw new Fail(404, "游戏不存在");
                return s;
            }
            case "GET /api/games/rooms": {
                userFor(auth);
                JsonElement rooms = state.getAsJsonObject("game_rooms").get(q.getOrDefault("game", ""));
                if (rooms == null) throw new Fail(404, "游戏不存在");
                return rooms;
            }
            case "POST /api/games/settings":
                return updateGameSettings(userFor(auth), body);
            case "GET /api/games/room-members":
                return roomMembers(userFor(auth), q);
            case "POST /api/games/miaomiao28/draw":
                return miaoMiaoDraw(userFor(auth), body);
            case "GET /api/games/pg/categories":
                return state.get("pgx_categories");
            case "GET /api/games/pg/games/hidden":
                return state.get("hidden_games");
            case "GET /api/games/pg/providers": {
                String category = q.getOrDefault("category", "");
                JsonArray out = new JsonArray();
                for (JsonElement p : state.getAsJsonArray("providers")) {
                    if (str(p, "lobby_category").equals(category)) out.add(p);
                }
                return out;
            }
            case "GET /api/games/pg/games/category":
                return gamesPage(q);
            case "GET /api/games/pg/games/page":
                return legacyGamesPage(q);
            case "GET /api/games/pg/wallet":
                return walletSummary(userFor(auth), q);
            case "POST /api/games/pg/transfer":
                return gameWalletTransfer(userFor(auth), body);
            case "POST /api/games/pg/launch":
                return launchGame(userFor(auth), body);
            case "POST /api/games/pg/exit":
                return exitGame(userFor(auth), body);
            case "POST /api/me/transfer":
                return transfer(userFor(auth), body);
            case "GET /api/avatar-assets":
                return state.get("avatar_assets");
            case "POST /api/me/avatar/system":
                return systemAvatar(userFor(auth), body);
            case "POST /api/me/avatar/upload":
                return uploadAvatar(userFor(auth));
            case "PATCH /api/me/nickname":
                return nickname(userFor(auth), body);
            case "GET /api/me/ledgers":
                return page(ownRows("ledgers", "user_id", str(userFor(auth), "id")), q);
            case "GET /api/bets":
                return page(ownRows("bets", "player", str(userFor(auth), "username")), q);
            case "GET /api/me/today-detail":
                return todayDetail(userFor(auth), q);
            case "GET /api/announcements":
                return announcements();
            case "GET /api/promotions":
                return promotions();
            case "GET /api/discover":
                return discoverFeed();
            case "POST /api/recharge":
                return createRechargeOrder(userFor(auth), body);
            case "GET /api/recharge/orders":
                return rechargeOrders(userFor(auth), q);
            case "GET /api/withdraw/quote":
                userFor(auth);
                return withdrawQuote(q.containsKey("amount") ? new BigDecimal(q.get("amount")) : BigDecimal.ZERO);
            case "GET /api/wallet-addresses":
                return walletAddresses(userFor(auth));
            case "POST /api/wallet-addresses":
                return createWalletAddress(userFor(auth), body);
            case "POST /api/withdraw":
                return withdraw(userFor(auth), body);
            case "POST /standin/recharge/review": {
                JsonObject req = parseObject(body);
                return reviewRechargeOrder(str(req, "order_id"), str(req, "status").equals("approved"));
            }
            case "GET /api/me/detail":
                return userDetail(userFor(auth));
            case "GET /api/vip/tiers":
                return state.getAsJsonObject("vip").get("tiers");
            case "GET /api/vip/rewards":
                return vipRewards(userFor(auth));
            case "POST /api/vip/rewards":
                return claimVipReward(userFor(auth), body);
            case "GET /api/vip/monthly-rewards":
                return vipBenefits(userFor(auth), "monthly");
            case "POST /api/vip/monthly-rewards":
                return claimVipBenefit(userFor(auth), "monthly", body);
            case "GET /api/vip/birthday-rewards":
                return vipBenefits(userFor(auth), "birthday");
            case "POST /api/vip/birthday-rewards":
                return claimVipBenefit(userFor(auth), "birthday", body);
            case "GET /api/invite/member-report":
                return memberReport(userFor(auth), q);
            case "GET /api/invite":
                return inviteOverview(userFor(auth), Boolean.parseBoolean(q.getOrDefault("include_records", "false")));
            case "GET /api/issues":
                return lottery.issues(q);
            case "GET /api/games/room-chat":
                return lottery.roomChat(q);
            case "GET /api/games/trend":
                return lottery.trend(q);
            case "GET /api/games/roadmap":
                return lottery.roadmap(q);
            case "GET /api/games/omission":
                return lottery.omission(q);
            default:
                if (path.startsWith("/api/issues/")) return lottery.route(method, path, q, body, auth);
                if (path.matches("/api/invite/members/[^/]+/points") && method.equals("PATCH")) {
                    return memberPoints(userFor(auth), path.split("/")[4], body);
                }
                if (path.matches("/api/invite/members/[^/]+/detail") && method.equals("GET")) {
                    return memberDetail(userFor(auth), path.split("/")[4]);
                }
                if (path.matches("/api/invite/members/[^/]+/recharge") && method.equals("POST")) {
                    return rechargeMember(userFor(auth), path.split("/")[4], body);
                }
                if (path.matches("/api/announcements/[^/]+/comments")) {
                    return announcementComments(method, path.split("/")[3], body, auth);
                }
                if (method.equals("GET") && path.matches("/api/discover/\\d+")) {
                    userFor(auth);
                    return discoverDetail(path.substring("/api/discover/".length()));
                }
                throw new Fail(404, "接口不存在");
        }
    }

    private JsonElement login(String body) throws Fail {
        JsonObject req = parseObject(body);
        JsonObject user = findUser(str(req, "username"));
        if (user == null || !str(user, "password").equals(str(req, "password"))) {
            throw new Fail(401, "账号或密码错误");
        }
        String token = randomHex(24);
        tokens.put(token, str(user, "username"));
        user.addProperty("last_login_at", now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("expires_at", now().plusDays(7).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        out.add("user", publicUser(user));
        return out;
    }

    // ---- register and reset by private key: "private_keys" maps a username to its key ----

    private static final String USERNAME_RULE = "^[A-Za-z0-9_]{4,24}$";
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private JsonElement register(String body) throws Fail {
        JsonObject req = parseObject(body);
        String username = str(req, "username");
        if (!username.matches(USERNAME_RULE)) throw new Fail(400, "账号需为 4-24 位字母、数字或下划线");
        checkNewPassword(str(req, "password"));
        if (findUser(username) != null) throw new Fail(409, "该账号已被注册");
        String inviterId = "";
        String inviteCode = str(req, "invite_code").trim();
        if (!inviteCode.isEmpty()) {
            JsonObject inviter = findByInviteCode(inviteCode);
            if (inviter == null) throw new Fail(400, "邀请码无效");
            inviterId = str(inviter, "id");
        }
        JsonArray users = state.getAsJsonArray("users");
        int n = users.size() + 1;
        while (findUserById("u" + n) != null || findByInviteCode(String.format("INV%04d", n)) != null) n++;
        JsonObject user = state.getAsJsonObject("new_user").deepCopy();
        user.addProperty("id", "u" + n);
        user.addProperty("username", username);
        user.addProperty("password", str(req, "password"));
        user.addProperty("nickname", str(req, "nickname").isBlank() ? username : str(req, "nickname"));
        user.addProperty("invite_code", String.format("INV%04d", n));
        user.addProperty("inviter_id", inviterId);
        user.addProperty("created_at", now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        users.add(user);
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 10; i++) key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        state.getAsJsonObject("private_keys").addProperty(username, key.toString());
        JsonObject out = new JsonObject();
        out.add("user", publicUser(user));
        out.addProperty("private_key", key.toString());
        out.addProperty("private_key_tip", "请妥善保存私钥，找回密码时需要用它验证身份，丢失后无法补发");
        return out;
    }

    private JsonElement resetByPrivateKey(String body) throws Fail {
        JsonObject req = parseObject(body);
        String username = str(req, "username");
        JsonObject user = findUser(username);
        JsonElement key = state.getAsJsonObject("private_keys").get(username);
        if (user == null || key == null || !key.getAsString().equals(str(req, "private_key"))) {
            throw new Fail(400, "账号或私钥错误");
        }
        checkNewPassword(str(req, "password"));
        user.addProperty("password", str(req, "password"));
        JsonObject out = new JsonObject();
        out.addProperty("username", username);
        return out;
    }

    private JsonObject findByInviteCode(String code) {
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (str(u, "invite_code").equalsIgnoreCase(code)) return u.getAsJsonObject();
        }
        return null;
    }

    private static void checkNewPassword(String password) throws Fail {
        if (password.length() < 6 || password.contains(" ")
                || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) {
            throw new Fail(400, "密码至少 6 位，需包含字母和数字且不含空格");
        }
    }

    private JsonElement banners() {
        List<JsonObject> active = new ArrayList<>();
        for (JsonElement b : state.getAsJsonArray("banners")) {
            if (str(b, "status").equals("active")) active.add(b.getAsJsonObject());
        }
        active.sort((a, b) -> Integer.compare(a.get("sort_order").getAsInt(), b.get("sort_order").getAsInt()));
        JsonArray out = new JsonArray();
        active.forEach(out::add);
        return out;
    }

    private JsonElement latestAnnouncement() throws Fail {
        JsonObject newest = null;
        for (JsonElement a : state.getAsJsonArray("announcements")) {
            JsonObject o = a.getAsJsonObject();
            if (newest == null || OffsetDateTime.parse(str(o, "created_at"))
                    .isAfter(OffsetDateTime.parse(str(newest, "created_at")))) {
                newest = o;
            }
        }
        if (newest == null) throw new Fail(404, "暂无公告");
        return newest;
    }

    // ---- game settings, room members and MiaoMiao instant draws ----

    /** A player may set only the hot/cold statistics period; the other settings are the operator's. */
    private JsonElement updateGameSettings(JsonObject user, String body) throws Fail {
        JsonObject req = parseObject(body);
        JsonElement stored = state.getAsJsonObject("game_settings").get(str(req, "game_id"));
        if (stored == null) throw new Fail(404, "游戏不存在");
        int period = req.has("hot_stat_period") ? req.get("hot_stat_period").getAsInt() : 0;
        if (period != 30 && period != 50 && period != 100) throw new Fail(400, "统计期数仅支持30、50、100期");
        stored.getAsJsonObject().addProperty("hot_stat_period", period);
        return stored;
    }

    private JsonElement roomMembers(JsonObject user, Map<String, String> q) {
        String game = q.getOrDefault("game", "");
        int roomNo = Integer.parseInt(q.getOrDefault("room_no", "1"));
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int pageSize = Math.max(1, Integer.parseInt(q.getOrDefault("page_size", "30")));
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement m : state.getAsJsonArray("room_members")) {
            if (str(m, "game").equals(game) && m.getAsJsonObject().get("room_no").getAsInt() == roomNo) {
                JsonObject row = m.getAsJsonObject().deepCopy();
                row.addProperty("is_self", str(m, "username").equals(str(user, "username")));
                members.add(row);
            }
        }
        int from = Math.min((page - 1) * pageSize, members.size());
        int to = Math.min(from + pageSize, members.size());
        JsonArray items = new JsonArray();
        members.subList(from, to).forEach(items::add);
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("page", page);
        out.addProperty("page_size", pageSize);
        out.addProperty("total", members.size());
        out.addProperty("has_more", to < members.size());
        return out;
    }

    /** Settled MiaoMiao draws, oldest first. */
    private JsonArray miaoMiaoIssues() {
        if (!state.has("miaomiao_issues")) state.add("miaomiao_issues", new JsonArray());
        return state.getAsJsonArray("miaomiao_issues");
    }

    /** The newest stored draws, at most limit; start_date and end_date (Beijing days, both included) bound their day. */
    private JsonArray miaoMiaoIssues(Map<String, String> q) {
        int limit = Math.max(1, Integer.parseInt(q.getOrDefault("limit", "200")));
        String start = q.getOrDefault("start_date", "");
        String end = q.getOrDefault("end_date", "");
        JsonArray out = new JsonArray();
        JsonArray all = miaoMiaoIssues();
        for (int i = all.size() - 1; i >= 0 && out.size() < limit; i--) {
            if (within(day(all.get(i), "opened_at"), start.isEmpty() ? null : LocalDate.parse(start),
                    end.isEmpty() ? null : LocalDate.parse(end))) out.add(all.get(i));
        }
        return out;
    }

    /**
     * One instant draw: the stakes are taken from the balance, three digits are drawn, every bet is
     * settled at its group's odds and the winnings are paid at once.
     */
    private JsonElement miaoMiaoDraw(JsonObject user, String body) throws Fail {
        JsonElement list = parseObject(body).get("bets");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new Fail(400, "请选择下注项");
        JsonObject config = JsonParser.parseString(str(state.getAsJsonObject("game_settings").get("miaomiao28"), "odds"))
                .getAsJsonObject();
        List<Object[]> priced = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject bet = e.getAsJsonObject();
            JsonObject group = config.getAsJsonObject("groups").getAsJsonObject(str(bet, "odds_group"));
            if (group == null) throw new Fail(400, "赔率组不存在");
            String type = str(bet, "type");
            String itemKey = type.equals("exact") ? "exact_" + str(bet, "value") : type;
            JsonObject items = group.getAsJsonObject("items");
            JsonObject categories = group.getAsJsonObject("categories");
            JsonElement odds = items != null && items.has(itemKey) ? items.get(itemKey)
                    : categories != null ? categories.get(str(bet, "bet_category")) : null;
            if (odds == null || odds.getAsDouble() <= 0) throw new Fail(400, "不支持的玩法");
            BigDecimal stake = bet.get("stake").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
            if (stake.signum() <= 0) throw new Fail(400, "下注金额必须大于0");
            total = total.add(stake);
            priced.add(new Object[] {bet, odds.getAsBigDecimal(), stake});
        }
        if (total.compareTo(user.get("balance").getAsBigDecimal()) > 0) throw new Fail(400, "余额不足");

        int[] n = {random.nextInt(10), random.nextInt(10), random.nextInt(10)};
        int sum = n[0] + n[1] + n[2];
        String hash = randomHex(32);
        JsonArray numbers = new JsonArray();
        for (int d : n) numbers.add(d);
        String at = now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        int seq = miaoMiaoIssues().size() + 1;
        JsonObject issue = new JsonObject();
        issue.addProperty("id", now().toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%05d", seq));
        issue.addProperty("source_issue_id", String.valueOf(70_000_000 + seq));
        issue.addProperty("game", "miaomiao28");
        issue.addProperty("status", "settled");
        issue.addProperty("hash", hash);
        issue.add("winning_numbers", numbers);
        issue.addProperty("sum", sum);
        issue.addProperty("opened_at", at);
        issue.addProperty("countdown_at", at);
        issue.addProperty("settled_at", at);

        addLedger(user, total.negate(), "投注", "秒秒28投注").addProperty("game_category", "秒秒28");
        JsonArray bets = new JsonArray();
        BigDecimal payout = BigDecimal.ZERO;
        for (Object[] p : priced) {
            JsonObject req = (JsonObject) p[0];
            BigDecimal stake = (BigDecimal) p[2];
            String type = str(req, "type");
            boolean win = wins(type.equals("exact") ? str(req, "value") : type, n, sum);
            BigDecimal won = win ? stake.multiply((BigDecimal) p[1]).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
            payout = payout.add(won);
            JsonObject b = new JsonObject();
            b.addProperty("id", "MB" + seq + "-" + (bets.size() + 1));
            b.addProperty("order_id", b.get("id").getAsString());
            b.addProperty("issue_id", issue.get("id").getAsString());
            b.addProperty("issue_no", issue.get("id").getAsString());
            b.addProperty("game", "miaomiao28");
            b.addProperty("platform", "lottery");
            b.addProperty("issue_status", "settled");
            b.add("room_no", req.get("room_no"));
            b.addProperty("player", str(user, "username"));
            b.addProperty("odds_group", str(req, "odds_group"));
            b.addProperty("bet_category", str(req, "bet_category"));
            b.addProperty("odds", (BigDecimal) p[1]);
            b.addProperty("type", type);
            b.addProperty("value", str(req, "value"));
            b.addProperty("stake", stake);
            b.addProperty("win", win);
            b.addProperty("payout", won);
            b.addProperty("hash", hash);
            b.add("winning_numbers", numbers);
            b.addProperty("winning_sum", sum);
            b.addProperty("settled_at", at);
            b.addProperty("created_at", at);
            state.getAsJsonArray("bets").add(b);
            bets.add(b);
        }
        if (payout.signum() > 0) addLedger(user, payout, "派奖", "秒秒28派奖").addProperty("game_category", "秒秒28");
        miaoMiaoIssues().add(issue);
        JsonObject out = new JsonObject();
        out.add("issue", issue);
        out.addProperty("odds_group", str(list.getAsJsonArray().get(0), "odds_group"));
        out.add("bets", bets);
        out.add("stats", JsonNull.INSTANCE);
        out.add("settlement_notices", new JsonArray());
        return out;
    }

    /** Whether a bet on kind (a value such as big or pair, or a sum) wins with the drawn numbers n: MiaoMiao's and the rooms'. */
    private static boolean wins(String kind, int[] n, int sum) {
        int[] s = n.clone();
        java.util.Arrays.sort(s);
        boolean big = sum >= 14, odd = sum % 2 == 1;
        switch (kind) {
            case "big": return big;
            case "small": return !big;
            case "odd": return odd;
            case "even": return !odd;
            case "big_odd": return big && odd;
            case "big_even": return big && !odd;
            case "small_odd": return !big && odd;
            case "small_even": return !big && !odd;
            case "extreme_big": return sum >= 22;
            case "extreme_small": return sum <= 5;
            case "dragon": return n[0] > n[2];
            case "tiger": return n[0] < n[2];
            case "leopard":
            case "triple": return s[0] == s[2];
            case "pair": return (s[0] == s[1] || s[1] == s[2]) && s[0] != s[2];
            case "straight": return s[1] == s[0] + 1 && s[2] == s[1] + 1;
            default: return kind.equals(String.valueOf(sum));
        }
    }

    private JsonElement gamesPage(Map<String, String> q) {
        String category = q.getOrDefault("category", "");
        String vendor = q.getOrDefault("vendor_code", "");
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int pageSize = Math.max(1, Integer.parseInt(q.getOrDefault("page_size", "15")));
        List<JsonElement> matching = new ArrayList<>();
        Set<String> providers = new HashSet<>();
        for (JsonElement g : state.getAsJsonArray("games")) {
            if (!str(g, "lobby_category").equals(category)) continue;
            if (!vendor.isEmpty() && !str(g, "vendor_code").equals(vendor)) continue;
            matching.add(g);
            providers.add(str(g, "vendor_code"));
        }
        return pageOf(matching, category, page, pageSize, providers.size());
    }

    private static JsonObject pageOf(List<JsonElement> matching, String category, int page, int pageSize,
            int providers) {
        int from = Math.min((page - 1) * pageSize, matching.size());
        int to = Math.min(from + pageSize, matching.size());
        JsonArray items = new JsonArray();
        matching.subList(from, to).forEach(items::add);
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("category", category);
        out.addProperty("page", page);
        out.addProperty("page_size", pageSize);
        out.addProperty("total_providers", providers);
        out.addProperty("has_more", to < matching.size());
        return out;
    }

    /** The PG platform's own catalogue: every game is an electronic (电子) game of one provider. */
    private JsonElement legacyGamesPage(Map<String, String> q) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int pageSize = Math.max(1, Integer.parseInt(q.getOrDefault("page_size", "15")));
        List<JsonElement> all = new ArrayList<>();
        state.getAsJsonArray("legacy_pg_games").forEach(all::add);
        return pageOf(all, "电子", page, pageSize, 1);
    }

    // ---- game wallets: one electronic wallet per user ("game_balance"), shared by the pg and pgx
    // platforms, and an old PG balance ("legacy_pg_balance") that can only go back to the centre ----

    private JsonElement walletSummary(JsonObject user, Map<String, String> q) throws Fail {
        String platform = q.getOrDefault("platform", "pg").trim().toLowerCase();
        String vendor = q.getOrDefault("vendor_code", "").trim();
        checkVenue(platform, vendor);
        return wallet(user, platform, vendor);
    }

    private void checkVenue(String platform, String vendor) throws Fail {
        if (!platform.equals("pg") && !platform.equals("pgx")) throw new Fail(400, "不支持的游戏平台");
        if (!platform.equals("pgx")) return;
        if (vendor.isEmpty()) throw new Fail(400, "请选择游戏厂商");
        for (JsonElement p : state.getAsJsonArray("providers")) {
            if (str(p, "vendor_code").equalsIgnoreCase(vendor)) return;
        }
        throw new Fail(404, "游戏厂商不存在");
    }

    private JsonObject wallet(JsonObject user, String platform, String vendor) {
        JsonObject out = new JsonObject();
        out.addProperty("main_balance", money(user, "balance"));
        out.addProperty("game_balance", money(user, "game_balance"));
        String session = "";
        for (Map.Entry<String, JsonObject> e : gameSessions.entrySet()) {
            if (str(e.getValue(), "username").equals(str(user, "username"))
                    && str(e.getValue(), "platform").equals(platform)) session = e.getKey();
        }
        out.addProperty("active_session_id", session);
        out.addProperty("platform", platform);
        out.addProperty("vendor_code", platform.equals("pgx") ? vendor : null);
        out.addProperty("shared_wallet", true);
        out.addProperty("legacy_wallet_exists", user.has("legacy_pg_balance"));
        out.add("legacy_game_balance", user.has("legacy_pg_balance")
                ? new JsonPrimitive(money(user, "legacy_pg_balance")) : JsonNull.INSTANCE);
        return out;
    }

    private JsonElement gameWalletTransfer(JsonObject user, String body) throws Fail {
        JsonObject req = parseObject(body);
        String direction = str(req, "direction");
        String platform = str(req, "platform").trim().toLowerCase();
        String vendor = str(req, "vendor_code").trim();
        BigDecimal amount = amountOf(req);
        if (str(req, "wallet_scope").equals("legacy_pg")) {
            if (!direction.equals("to_center")) throw new Fail(400, "历史余额仅可转回中心钱包");
            if (!user.has("legacy_pg_balance")) throw new Fail(404, "没有历史余额");
            move(user, "legacy_pg_balance", "balance", amount);
        } else {
            checkVenue(platform, vendor);
            if (direction.equals("to_game")) move(user, "balance", "game_balance", amount);
            else if (direction.equals("to_center")) move(user, "game_balance", "balance", amount);
            else throw new Fail(400, "不支持的划转方向");
        }
        JsonObject w = wallet(user, platform, vendor);
        JsonObject out = new JsonObject();
        out.addProperty("direction", direction);
        out.addProperty("transferred_amount", amount);
        for (String k : new String[] {"main_balance", "game_balance", "active_session_id", "platform", "vendor_code"}) {
            out.add(k, w.get(k));
        }
        return out;
    }

    private JsonElement launchGame(JsonObject user, String body) throws Fail {
        JsonObject req = parseObject(body);
        String platform = str(req, "platform").trim().toLowerCase();
        String vendor = str(req, "vendor_code").trim();
        String gameId = str(req, "game_id");
        checkVenue(platform, vendor);
        JsonObject game = null;
        for (JsonElement g : state.getAsJsonArray(platform.equals("pg") ? "legacy_pg_games" : "games")) {
            if (str(g, "game_id").equals(gameId)
                    && (platform.equals("pg") || str(g, "vendor_code").equalsIgnoreCase(vendor))) {
                game = g.getAsJsonObject();
            }
        }
        if (game == null) throw new Fail(404, "游戏不存在");
        if (!game.get("launch_enabled").getAsBoolean()) throw new Fail(400, "游戏维护中");
        BigDecimal amount = req.has("amount") ? req.get("amount").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP)
                : BigDecimal.ZERO;
        if (amount.signum() < 0) throw new Fail(400, "划转金额不能为负");
        if (amount.signum() > 0) move(user, "balance", "game_balance", amount);
        gameSessions.values().removeIf(s -> str(s, "username").equals(str(user, "username"))
                && str(s, "platform").equals(platform));
        String id = "GS" + randomHex(8);
        JsonObject session = new JsonObject();
        session.addProperty("username", str(user, "username"));
        session.addProperty("platform", platform);
        session.addProperty("title", str(game, "name"));
        gameSessions.put(id, session);
        JsonObject out = new JsonObject();
        out.addProperty("session_id", id);
        out.addProperty("play_url", "https://" + requestHost + "/play/" + id);
        out.addProperty("game_id", gameId);
        out.addProperty("vendor_code", str(game, "vendor_code"));
        out.addProperty("transfer_amount", amount);
        out.addProperty("balance_after_launch", money(user, "balance"));
        return out;
    }

    /** Ends the session and brings the game wallet back to the centre balance. */
    private JsonElement exitGame(JsonObject user, String body) throws Fail {
        String sessionId = str(parseObject(body), "session_id");
        JsonObject session = gameSessions.get(sessionId);
        if (session == null || !str(session, "username").equals(str(user, "username"))) {
            throw new Fail(404, "游戏会话不存在");
        }
        gameSessions.remove(sessionId);
        BigDecimal returned = money(user, "game_balance");
        if (returned.signum() > 0) move(user, "game_balance", "balance", returned);
        JsonObject out = new JsonObject();
        out.addProperty("session_id", sessionId);
        out.addProperty("returned_amount", returned);
        out.addProperty("balance_after_exit", money(user, "balance"));
        return out;
    }

    /** The game itself can't be had: a small page on this host that stands for it. */
    private void playPage(HttpExchange ex, String sessionId) throws IOException {
        JsonObject session = gameSessions.get(sessionId);
        String html = session == null ? "<!doctype html><title>404</title><p>游戏会话不存在</p>"
                : "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + str(session, "title")
                + "</title></head><body style=\"margin:0;background:#1b2a4a;color:#fff;font:18px sans-serif\">"
                + "<h1 style=\"padding:24px\">" + str(session, "title") + "</h1>"
                + "<button style=\"margin:24px;font-size:18px\" onclick=\"AndroidPGBridge.closeGame()\">退出游戏</button>"
                + "</body></html>";
        byte[] out = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(session == null ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
    }

    private static BigDecimal money(JsonObject user, String field) {
        JsonElement v = user.get(field);
        return (v == null || v.isJsonNull() ? BigDecimal.ZERO : v.getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal amountOf(JsonObject req) throws Fail {
        BigDecimal amount = req.has("amount") ? req.get("amount").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP)
                : BigDecimal.ZERO;
        if (amount.signum() <= 0) throw new Fail(400, "划转金额必须大于0");
        return amount;
    }

    /** Moves [amount] between two of [user]'s wallets; a change of the main balance is a ledger row. */
    private void move(JsonObject user, String from, String to, BigDecimal amount) throws Fail {
        if (amount.compareTo(money(user, from)) > 0) throw new Fail(400, "余额不足");
        String reason = from.equals("balance") ? "转入电子钱包"
                : from.equals("legacy_pg_balance") ? "历史余额转回中心钱包" : "电子钱包转回中心钱包";
        if (from.equals("balance")) addLedger(user, amount.negate(), "游戏划转", reason);
        else user.addProperty(from, money(user, from).subtract(amount));
        if (to.equals("balance")) addLedger(user, amount, "游戏划转", reason);
        else user.addProperty(to, money(user, to).add(amount));
    }

    private JsonElement transfer(JsonObject sender, String body) throws Fail {
        JsonObject req = parseObject(body);
        String requestId = str(req, "request_id");
        if (transferIds.contains(requestId)) throw new Fail(409, "重复的转账请求");
        JsonObject recipient = findUser(str(req, "username"));
        if (recipient == null) throw new Fail(404, "收款用户不存在");
        BigDecimal amount = req.has("amount") ? req.get("amount").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP)
                : BigDecimal.ZERO;
        BigDecimal balance = sender.get("balance").getAsBigDecimal();
        if (amount.signum() <= 0) throw new Fail(400, "转账金额必须大于0");
        if (amount.compareTo(balance) > 0) throw new Fail(400, "余额不足");
        JsonObject ledger = addLedger(sender, amount.negate(), "转账", "转账给 " + str(recipient, "username"));
        BigDecimal after = sender.get("balance").getAsBigDecimal();
        addLedger(recipient, amount, "转账", "收到 " + str(sender, "username") + " 的转账");
        transferIds.add(requestId);
        JsonObject out = new JsonObject();
        out.addProperty("recipient_username", str(recipient, "username"));
        out.addProperty("recipient_nickname", str(recipient, "nickname"));
        out.addProperty("amount", amount);
        out.addProperty("balance_after", after);
        out.addProperty("ledger_id", str(ledger, "id"));
        return out;
    }

    /** Changes [user]'s balance by [amount] and writes the ledger row that records it. */
    private JsonObject addLedger(JsonObject user, BigDecimal amount, String type, String reason) {
        BigDecimal before = user.get("balance").getAsBigDecimal();
        BigDecimal after = before.add(amount).setScale(2, RoundingMode.HALF_UP);
        user.addProperty("balance", after);
        JsonObject row = new JsonObject();
        row.addProperty("id", "L" + (++ledgerSeq));
        row.addProperty("user_id", str(user, "id"));
        row.add("admin_id", JsonNull.INSTANCE);
        row.addProperty("direction", amount.signum() < 0 ? "debit" : "credit");
        row.addProperty("amount", amount);
        row.addProperty("balance_before", before);
        row.addProperty("balance_after", after);
        row.addProperty("reason", reason);
        row.addProperty("type", type);
        row.addProperty("wallet_type", "main");
        row.addProperty("game_category", "");
        row.addProperty("status", "success");
        row.addProperty("order_no", "");
        row.addProperty("created_at", now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        state.getAsJsonArray("ledgers").add(row);
        if (type.equals("充值") || type.equals("投注") || type.equals("撤单")) countForVip(user, type, amount);
        return row;
    }

    /** The rows of state[key] whose [field] is [value], newest (last added) first. */
    private List<JsonElement> ownRows(String key, String field, String value) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray(key)) {
            if (str(e, field).equals(value)) rows.add(0, e);
        }
        return rows;
    }

    private static JsonElement page(List<JsonElement> rows, Map<String, String> q) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int pageSize = Math.max(1, Integer.parseInt(q.getOrDefault("page_size", "40")));
        int from = Math.min((page - 1) * pageSize, rows.size());
        int to = Math.min(from + pageSize, rows.size());
        JsonArray items = new JsonArray();
        rows.subList(from, to).forEach(items::add);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", page);
        pagination.addProperty("page_size", pageSize);
        pagination.addProperty("total", rows.size());
        pagination.addProperty("total_page", (rows.size() + pageSize - 1) / pageSize);
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.add("pagination", pagination);
        return out;
    }

    private JsonElement nickname(JsonObject user, String body) throws Fail {
        String nickname = str(parseObject(body), "nickname").trim();
        int length = nickname.codePointCount(0, nickname.length());
        if (length < 2 || length > 20) throw new Fail(400, "昵称长度需为 2-20 位");
        user.addProperty("nickname", nickname);
        return publicUser(user);
    }

    private JsonElement systemAvatar(JsonObject user, String body) throws Fail {
        String assetId = str(parseObject(body), "avatar_asset_id");
        for (JsonElement a : state.getAsJsonArray("avatar_assets")) {
            if (str(a, "id").equals(assetId) && str(a, "status").equals("active")) {
                user.addProperty("avatar_url", str(a, "image_url"));
                user.addProperty("avatar_source", "system");
                user.addProperty("avatar_asset_id", assetId);
                return publicUser(user);
            }
        }
        throw new Fail(404, "头像不存在");
    }

    /** Takes the multipart "file" part, checks that it is a PNG or JPEG image, and serves it back. */
    private JsonElement uploadAvatar(JsonObject user) throws Fail {
        String type = contentType == null ? "" : contentType;
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || b < 0) throw new Fail(400, "请求格式错误");
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char and back, so the image bytes survive the split
        String all = new String(rawBody, StandardCharsets.ISO_8859_1);
        byte[] image = null;
        String partType = "";
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.substring(0, end).contains("name=\"file\"")) continue;
            for (String header : part.substring(0, end).split("\r\n")) {
                if (header.toLowerCase().startsWith("content-type:")) partType = header.substring(13).trim();
            }
            image = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
        }
        if (image == null || image.length == 0) throw new Fail(400, "请选择图片");
        if (!partType.equals("image/png") && !partType.equals("image/jpeg")) throw new Fail(400, "仅支持 JPG、PNG 图片");
        try {
            if (ImageIO.read(new java.io.ByteArrayInputStream(image)) == null) throw new Fail(400, "图片内容无效或已损坏");
        } catch (IOException e) {
            throw new Fail(400, "图片内容无效或已损坏");
        }
        String path = "/uploads/avatars/" + str(user, "id") + "-" + (uploads.size() + 1)
                + (partType.equals("image/jpeg") ? ".jpg" : ".png");
        uploads.put(path, image);
        user.addProperty("avatar_url", path);
        user.addProperty("avatar_source", "upload");
        user.addProperty("avatar_asset_id", "");
        return publicUser(user);
    }

    /**
     * Sums the user's ledger rows of the days from start_date to end_date (Beijing time, both
     * included): recharges, bets (turnover), payouts, red packets, rebates and commissions.
     */
    private JsonElement todayDetail(JsonObject user, Map<String, String> q) throws Fail {
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(q.getOrDefault("start_date", now().toLocalDate().toString()));
            end = LocalDate.parse(q.getOrDefault("end_date", start.toString()));
        } catch (RuntimeException e) {
            throw new Fail(400, "日期格式错误");
        }
        if (end.isBefore(start)) throw new Fail(400, "结束日期不能早于开始日期");
        if (ChronoUnit.DAYS.between(start, end) + 1 > 366) throw new Fail(400, "最多可查询366天");
        Map<String, BigDecimal> sums = new HashMap<>();
        Map<String, BigDecimal[]> games = new java.util.LinkedHashMap<>();
        JsonArray commissions = new JsonArray();
        for (JsonElement e : ownRows("ledgers", "user_id", str(user, "id"))) {
            LocalDate day = OffsetDateTime.parse(str(e, "created_at")).atZoneSameInstant(BEIJING).toLocalDate();
            if (day.isBefore(start) || day.isAfter(end)) continue;
            BigDecimal amount = e.getAsJsonObject().get("amount").getAsBigDecimal();
            String type = str(e, "type");
            sums.merge(type, amount, BigDecimal::add);
            if (type.equals("投注") || type.equals("派奖")) {
                BigDecimal[] g = games.computeIfAbsent(str(e, "game_category"), k -> new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO});
                if (type.equals("投注")) g[0] = g[0].subtract(amount);
                g[1] = g[1].add(amount);
            } else if (type.equals("返点")) {
                JsonObject c = new JsonObject();
                c.addProperty("game_name", str(e, "game_category"));
                c.addProperty("game_category", str(e, "game_category"));
                c.addProperty("source_username", str(e, "reason"));
                c.addProperty("amount", amount);
                commissions.add(c);
            }
        }
        BigDecimal turnover = sums.getOrDefault("投注", BigDecimal.ZERO).negate();
        JsonObject out = new JsonObject();
        out.addProperty("start_date", start.toString());
        out.addProperty("end_date", end.toString());
        out.addProperty("recharge_amount", sums.getOrDefault("充值", BigDecimal.ZERO));
        out.addProperty("turnover_amount", turnover);
        out.addProperty("win_loss_amount", sums.getOrDefault("派奖", BigDecimal.ZERO).subtract(turnover));
        out.addProperty("bonus_amount", sums.getOrDefault("红包", BigDecimal.ZERO));
        out.addProperty("rebate_amount", sums.getOrDefault("回水", BigDecimal.ZERO));
        out.addProperty("commission_amount", sums.getOrDefault("返点", BigDecimal.ZERO));
        JsonArray details = new JsonArray();
        games.forEach((name, g) -> {
            JsonObject d = new JsonObject();
            d.addProperty("game_name", name);
            d.addProperty("game_category", name);
            d.addProperty("turnover_amount", g[0]);
            d.addProperty("win_loss_amount", g[1]);
            details.add(d);
        });
        out.add("game_details", details);
        out.add("commission_details", commissions);
        return out;
    }

    // ---- announcements, promotions, discover ----

    private JsonElement announcements() {
        List<JsonObject> active = new ArrayList<>();
        for (JsonElement a : state.getAsJsonArray("announcements")) {
            if (str(a, "status").equals("active")) active.add(a.getAsJsonObject());
        }
        active.sort((a, b) -> OffsetDateTime.parse(str(b, "created_at"))
                .compareTo(OffsetDateTime.parse(str(a, "created_at"))));
        JsonArray out = new JsonArray();
        active.forEach(out::add);
        return out;
    }

    /** GET lists an announcement's comments; POST adds one by the caller. */
    private JsonElement announcementComments(String method, String id, String body, String auth) throws Fail {
        boolean known = false;
        for (JsonElement a : state.getAsJsonArray("announcements")) known |= str(a, "id").equals(id);
        if (!known) throw new Fail(404, "公告不存在");
        JsonObject all = state.getAsJsonObject("announcement_comments");
        if (!all.has(id)) all.add(id, new JsonArray());
        JsonArray comments = all.getAsJsonArray(id);
        if (method.equals("GET")) return comments;
        if (!method.equals("POST")) throw new Fail(404, "接口不存在");
        JsonObject user = userFor(auth);
        String content = str(parseObject(body), "content").trim();
        if (content.isEmpty()) throw new Fail(400, "评论内容不能为空");
        if (content.length() > 500) throw new Fail(400, "评论不能超过500个字符");
        JsonObject c = new JsonObject();
        c.addProperty("id", id + "-c" + (comments.size() + 1));
        c.addProperty("announcement_id", id);
        c.addProperty("user_id", str(user, "id"));
        c.addProperty("username", str(user, "username"));
        c.addProperty("nickname", str(user, "nickname"));
        c.addProperty("avatar_url", str(user, "avatar_url"));
        c.addProperty("content", content);
        c.addProperty("created_at", DateTimeFormatter.ISO_INSTANT.format(now()));
        comments.add(c);
        return c;
    }

    private JsonElement promotions() {
        List<JsonObject> active = new ArrayList<>();
        for (JsonElement p : state.getAsJsonArray("promotions")) {
            if (str(p, "status").equals("active")) active.add(p.getAsJsonObject());
        }
        active.sort((a, b) -> Integer.compare(a.get("sort_order").getAsInt(), b.get("sort_order").getAsInt()));
        JsonArray out = new JsonArray();
        active.forEach(out::add);
        return out;
    }

    /** The feed is the discover entries without their content, which only the detail gives. */
    private JsonElement discoverFeed() {
        JsonArray out = new JsonArray();
        for (JsonElement d : state.getAsJsonArray("discover")) {
            JsonObject item = d.getAsJsonObject().deepCopy();
            item.remove("content");
            out.add(item);
        }
        return out;
    }

    private JsonElement discoverDetail(String id) throws Fail {
        for (JsonElement d : state.getAsJsonArray("discover")) {
            if (str(d, "id").equals(id)) return d;
        }
        throw new Fail(404, "内容不存在");
    }

    // ---- recharge: orders wait for a payment that happens outside the app; reviewRechargeOrder
    // (or POST /standin/recharge/review {"order_id", "status"}) approves or rejects one ----

    private JsonElement createRechargeOrder(JsonObject user, String body) throws Fail {
        JsonObject req = parseObject(body);
        JsonObject config = state.getAsJsonObject("recharge");
        BigDecimal amount = req.has("amount") ? req.get("amount").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP)
                : BigDecimal.ZERO;
        if (amount.signum() <= 0) throw new Fail(400, "充值金额必须大于0");
        JsonObject address = null;
        for (JsonElement a : config.getAsJsonArray("receive_addresses")) {
            if (str(a, "network").equals(str(req, "network"))) address = a.getAsJsonObject();
        }
        if (address == null) throw new Fail(400, "不支持的充值网络");
        // the payment is matched by its amount, so no two open orders to one address share one
        Set<BigDecimal> taken = new HashSet<>();
        for (JsonElement o : state.getAsJsonArray("recharge_orders")) {
            if (expireIfDue(o.getAsJsonObject()).equals("pending") && str(o, "receive_address_id").equals(str(address, "id"))) {
                taken.add(o.getAsJsonObject().get("unique_amount").getAsBigDecimal());
            }
        }
        BigDecimal increment = null;
        for (int cents = 1; cents < 100 && increment == null; cents++) {
            BigDecimal step = BigDecimal.valueOf(cents, 2);
            if (!taken.contains(amount.add(step))) increment = step;
        }
        if (increment == null) throw new Fail(409, "同金额订单过多，请稍后再试");
        String time = now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        JsonObject order = new JsonObject();
        order.addProperty("id", "R" + (state.getAsJsonArray("recharge_orders").size() + 1));
        order.addProperty("user_id", str(user, "id"));
        order.addProperty("username", str(user, "username"));
        order.addProperty("amount", amount);
        order.addProperty("unique_amount", amount.add(increment));
        order.addProperty("unique_amount_increment", increment);
        order.addProperty("network", str(address, "network"));
        order.addProperty("receive_address_id", str(address, "id"));
        order.addProperty("receive_address_label", str(address, "label"));
        order.addProperty("receive_address", str(address, "address"));
        order.addProperty("status", "pending");
        order.addProperty("expires_at", now().plusMinutes(config.get("expire_minutes").getAsLong())
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        order.add("review_note", JsonNull.INSTANCE);
        order.addProperty("created_at", time);
        order.addProperty("updated_at", time);
        state.getAsJsonArray("recharge_orders").add(order);
        return order;
    }

    private JsonElement rechargeOrders(JsonObject user, Map<String, String> q) {
        JsonArray out = new JsonArray();
        JsonArray all = state.getAsJsonArray("recharge_orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (!str(o, "user_id").equals(str(user, "id"))) continue;
            String status = expireIfDue(o);
            if (q.getOrDefault("active_only", "false").equals("true") && !status.equals("pending")) continue;
            out.add(o);
        }
        return out;
    }

    /** Marks a pending order past its expiry as expired; answers its status. */
    private static String expireIfDue(JsonObject order) {
        if (str(order, "status").equals("pending") && !OffsetDateTime.parse(str(order, "expires_at")).isAfter(now())) {
            order.addProperty("status", "expired");
        }
        return str(order, "status");
    }

    /** The payment check: approving credits the amount to the user's balance. */
    public synchronized JsonObject reviewRechargeOrder(String orderId, boolean approve) throws Fail {
        for (JsonElement e : state.getAsJsonArray("recharge_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "id").equals(orderId)) continue;
            if (!expireIfDue(o).equals("pending")) throw new Fail(409, "订单已处理或已失效");
            o.addProperty("status", approve ? "approved" : "rejected");
            o.addProperty("review_note", approve ? "已到账" : "未收到付款");
            o.addProperty("updated_at", now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            if (approve) {
                JsonObject user = findUser(str(o, "username"));
                BigDecimal amount = o.get("amount").getAsBigDecimal();
                addLedger(user, amount, "充值", "USDT充值到账").addProperty("order_no", orderId);
                user.addProperty("total_recharge_amount", user.get("total_recharge_amount").getAsBigDecimal().add(amount));
            }
            return o;
        }
        throw new Fail(404, "订单不存在");
    }

    /** Moves a pending order's expiry to now, as if its time had run out. */
    public synchronized void expireRechargeOrder(String orderId) {
        for (JsonElement e : state.getAsJsonArray("recharge_orders")) {
            if (str(e, "id").equals(orderId)) {
                e.getAsJsonObject().addProperty("expires_at", now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            }
        }
    }

    // ---- withdraw: a CNY amount at the seed's rate to one of the user's saved USDT addresses ----

    private static final Map<String, String> ADDRESS_RULES = Map.of(
            "usdt_trc20", "^T[1-9A-HJ-NP-Za-km-z]{33}$",
            "usdt_erc20", "^0x[0-9a-fA-F]{40}$");

    private JsonObject withdrawQuote(BigDecimal amount) {
        JsonObject config = state.getAsJsonObject("withdraw");
        JsonObject rate = config.getAsJsonObject("rate");
        JsonObject out = new JsonObject();
        out.add("rate", rate);
        out.addProperty("input_amount_cny", amount.setScale(2, RoundingMode.HALF_UP));
        out.addProperty("output_amount_usdt",
                amount.divide(rate.get("cny_per_usdt").getAsBigDecimal(), 2, RoundingMode.DOWN));
        out.add("minimum_amount_cny", config.get("minimum_amount_cny"));
        return out;
    }

    private JsonArray walletAddresses(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement a : state.getAsJsonArray("wallet_addresses")) {
            if (!str(a, "user_id").equals(str(user, "id"))) continue;
            JsonObject copy = a.getAsJsonObject().deepCopy();
            copy.remove("user_id");
            out.add(copy);
        }
        return out;
    }

    /** The user's own private key (the one registration hands out) confirms a new address. */
    private JsonElement createWalletAddress(JsonObject user, String body) throws Fail {
        JsonObject req = parseObject(body);
        String network = str(req, "network");
        String address = str(req, "address").trim();
        if (str(req, "label").isBlank()) throw new Fail(400, "请填写地址备注");
        if (!ADDRESS_RULES.containsKey(network)) throw new Fail(400, "不支持的网络");
        if (!address.matches(ADDRESS_RULES.get(network))) throw new Fail(400, "地址格式与网络不符");
        JsonObject keys = state.getAsJsonObject("private_keys");
        JsonElement own = keys == null ? null : keys.get(str(user, "username"));
        if (own == null || !own.getAsString().equals(str(req, "private_key"))) throw new Fail(403, "私钥错误");
        JsonArray saved = walletAddresses(user);
        for (JsonElement a : saved) {
            if (str(a, "address").equals(address)) throw new Fail(409, "该地址已添加");
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", "W" + (++walletAddressSeq));
        out.addProperty("label", str(req, "label").trim());
        out.addProperty("network", network);
        out.addProperty("address", address);
        out.addProperty("is_default", saved.size() == 0);
        JsonObject stored = out.deepCopy();
        stored.addProperty("user_id", str(user, "id"));
        state.getAsJsonArray("wallet_addresses").add(stored);
        return out;
    }

    private JsonElement deleteWalletAddress(JsonObject user, String id) throws Fail {
        JsonArray all = state.getAsJsonArray("wallet_addresses");
        for (int i = 0; i < all.size(); i++) {
            JsonObject a = all.get(i).getAsJsonObject();
            if (!str(a, "id").equals(id) || !str(a, "user_id").equals(str(user, "id"))) continue;
            all.remove(i);
            if (a.get("is_default").getAsBoolean()) {
                for (JsonElement rest : all) {
                    if (str(rest, "user_id").equals(str(user, "id"))) {
                        rest.getAsJsonObject().addProperty("is_default", true);
                        break;
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            return out;
        }
        throw new Fail(404, "地址不存在");
    }

    private JsonElement withdraw(JsonObject user, String body) throws Fail {
        JsonObject req = parseObject(body);
        BigDecimal amount = req.has("amount") ? req.get("amount").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP)
                : BigDecimal.ZERO;
        JsonObject quote = withdrawQuote(amount);
        BigDecimal minimum = quote.get("minimum_amount_cny").getAsBigDecimal();
        if (amount.compareTo(minimum) < 0) throw new Fail(400, "最低提现金额为 " + minimum.setScale(2) + " 元");
        JsonObject address = null;
        for (JsonElement a : walletAddresses(user)) {
            if (str(a, "id").equals(str(req, "address_id"))) address = a.getAsJsonObject();
        }
        if (address == null) throw new Fail(404, "提现地址不存在");
        BigDecimal balance = user.get("balance").getAsBigDecimal();
        if (amount.compareTo(balance) > 0) throw new Fail(400, "余额不足");
        String orderId = "D" + (state.getAsJsonArray("withdraw_orders").size() + 1);
        JsonObject ledger = addLedger(user, amount.negate(), "提现", "USDT提现至 " + str(address, "label"));
        ledger.addProperty("order_no", orderId);
        user.addProperty("total_withdraw_amount", user.get("total_withdraw_amount").getAsBigDecimal().add(amount));
        JsonObject rate = quote.getAsJsonObject("rate");
        String time = now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        JsonObject order = new JsonObject();
        order.addProperty("id", orderId);
        order.addProperty("user_id", str(user, "id"));
        order.addProperty("username", str(user, "username"));
        order.addProperty("amount", amount);
        order.addProperty("network", str(address, "network"));
        order.addProperty("wallet_address_id", str(address, "id"));
        order.addProperty("wallet_address_label", str(address, "label"));
        order.addProperty("wallet_address", str(address, "address"));
        order.add("exchange_rate", rate.get("cny_per_usdt"));
        order.add("exchange_source", rate.get("source"));
        order.add("receive_amount", quote.get("output_amount_usdt"));
        order.addProperty("status", "pending");
        order.add("review_note", JsonNull.INSTANCE);
        order.addProperty("created_at", time);
        order.addProperty("updated_at", time);
        state.getAsJsonArray("withdraw_orders").add(order);
        address.remove("is_default");
        JsonObject out = new JsonObject();
        out.add("user", publicUser(user));
        out.add("order", order);
        out.add("ledger", ledger);
        out.addProperty("withdraw_amount_cny", amount);
        out.add("withdraw_amount_usdt", quote.get("output_amount_usdt"));
        out.add("exchange_rate", rate);
        out.add("wallet_address", address);
        return out;
    }

    // ---- VIP: progress, upgrade rewards, monthly and birthday benefits ----

    /** Release times are Beijing time; runs may set this clock with -Dstandin.now (ISO offset date-time). */
    private static OffsetDateTime vipNow() {
        String fixed = System.getProperty("standin.now");
        return fixed != null ? OffsetDateTime.parse(fixed) : now();
    }

    /** The member's VIP record (totals, turnover by day, claims), made empty on first use. */
    private JsonObject vipMember(JsonObject user) {
        JsonObject members = state.getAsJsonObject("vip").getAsJsonObject("members");
        String name = str(user, "username");
        if (!members.has(name)) members.add(name, new JsonObject());
        return members.getAsJsonObject(name);
    }

    /**
     * An approved recharge counts as deposit; a bet, less a cancelled one, as bet and as its Beijing
     * day's turnover. The level then rises while the next tier's deposit and bet are both reached.
     */
    private void countForVip(JsonObject user, String type, BigDecimal amount) {
        JsonObject member = vipMember(user);
        if (type.equals("充值")) {
            member.addProperty("total_deposit", amount(member, "total_deposit").add(amount));
        } else {
            member.addProperty("total_bet", amount(member, "total_bet").subtract(amount));
            JsonObject turnover = child(member, "turnover");
            String day = vipNow().atZoneSameInstant(BEIJING).toLocalDate().toString();
            turnover.addProperty(day, amount(turnover, day).subtract(amount));
        }
        JsonObject next;
        while ((next = vipTier(user.get("vip_level").getAsInt() + 1)) != null
                && amount(member, "total_deposit").compareTo(amount(next, "required_deposit")) >= 0
                && amount(member, "total_bet").compareTo(amount(next, "required_bet")) >= 0) {
            user.addProperty("vip_level", next.get("level").getAsInt());
            user.addProperty("vip_name", str(next, "name"));
        }
    }

    private static JsonObject child(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    private JsonObject vipTier(int level) {
        for (JsonElement t : state.getAsJsonObject("vip").getAsJsonArray("tiers")) {
            if (t.getAsJsonObject().get("level").getAsInt() == level) return t.getAsJsonObject();
        }
        return null;
    }

    private static BigDecimal amount(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsBigDecimal() : BigDecimal.ZERO;
    }

    /** Share of [required] that [done] reaches, in percent, at most 100. */
    private static BigDecimal percent(BigDecimal done, BigDecimal required) {
        if (required.signum() <= 0 || done.compareTo(required) >= 0) return BigDecimal.valueOf(100);
        return done.multiply(BigDecimal.valueOf(100)).divide(required, 2, RoundingMode.DOWN);
    }

    private JsonElement userDetail(JsonObject user) {
        JsonObject member = vipMember(user);
        int level = user.get("vip_level").getAsInt();
        JsonObject current = vipTier(level);
        JsonObject next = vipTier(level + 1) != null ? vipTier(level + 1) : current;
        BigDecimal deposit = amount(member, "total_deposit");
        BigDecimal bet = amount(member, "total_bet");
        BigDecimal needDeposit = amount(next, "required_deposit").subtract(deposit).max(BigDecimal.ZERO);
        BigDecimal needBet = amount(next, "required_bet").subtract(bet).max(BigDecimal.ZERO);
        JsonObject progress = new JsonObject();
        progress.addProperty("current_level", level);
        progress.addProperty("current_name", str(current, "name"));
        progress.addProperty("total_deposit", deposit);
        progress.addProperty("total_bet", bet);
        progress.addProperty("next_level", next.get("level").getAsInt());
        progress.addProperty("next_name", str(next, "name"));
        progress.addProperty("need_deposit", needDeposit);
        progress.addProperty("need_bet", needBet);
        progress.addProperty("deposit_progress", percent(deposit, amount(next, "required_deposit")));
        progress.addProperty("bet_progress", percent(bet, amount(next, "required_bet")));
        progress.addProperty("ready_for_next_upgrade",
                next != current && needDeposit.signum() == 0 && needBet.signum() == 0);
        JsonObject out = new JsonObject();
        out.add("user", publicUser(user));
        out.add("vip_progress", progress);
        JsonArray ledgers = new JsonArray();
        ownRows("ledgers", "user_id", str(user, "id")).stream().limit(10).forEach(ledgers::add);
        out.add("recent_ledgers", ledgers);
        out.add("wallet_addresses", walletAddresses(user));
        return out;
    }

    /** One upgrade reward per tier above 0: unlocked up to the user's level, claimable once. */
    private JsonElement vipRewards(JsonObject user) {
        int level = user.get("vip_level").getAsInt();
        JsonObject claims = child(vipMember(user), "reward_claims");
        JsonArray items = new JsonArray();
        for (JsonElement e : state.getAsJsonObject("vip").getAsJsonArray("tiers")) {
            JsonObject tier = e.getAsJsonObject();
            int tierLevel = tier.get("level").getAsInt();
            if (tierLevel < 1) continue;
            boolean unlocked = tierLevel <= level;
            JsonElement claimedAt = claims.get(String.valueOf(tierLevel));
            JsonObject item = new JsonObject();
            item.addProperty("level", tierLevel);
            item.addProperty("name", str(tier, "name"));
            item.addProperty("reward_amount", amount(tier, "upgrade_bonus"));
            item.addProperty("unlocked", unlocked);
            item.addProperty("claimed", claimedAt != null);
            item.addProperty("claimable", unlocked && claimedAt == null && amount(tier, "upgrade_bonus").signum() > 0);
            item.add("claimed_at", claimedAt == null ? JsonNull.INSTANCE : claimedAt);
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("current_level", level);
        out.addProperty("current_name", str(user, "vip_name"));
        out.add("items", items);
        return out;
    }

    private JsonElement claimVipReward(JsonObject user, String body) throws Fail {
        JsonObject req = parseObject(body);
        int level = req.has("level") ? req.get("level").getAsInt() : -1;
        JsonObject tier = vipTier(level);
        if (tier == null || level < 1) throw new Fail(404, "等级不存在");
        if (level > user.get("vip_level").getAsInt()) throw new Fail(400, "等级未解锁");
        JsonObject claims = child(vipMember(user), "reward_claims");
        if (claims.has(String.valueOf(level))) throw new Fail(409, "该等级礼金已领取");
        BigDecimal reward = amount(tier, "upgrade_bonus");
        if (reward.signum() <= 0) throw new Fail(400, "该等级无晋级礼金");
        String claimedAt = vipNow().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        JsonObject ledger = addLedger(user, reward, "红包", str(tier, "name") + "晋级礼金");
        claims.addProperty(String.valueOf(level), claimedAt);
        JsonObject out = new JsonObject();
        out.addProperty("level", level);
        out.addProperty("name", str(tier, "name"));
        out.addProperty("reward_amount", reward);
        out.add("balance", ledger.get("balance_after"));
        out.addProperty("ledger_id", str(ledger, "id"));
        out.addProperty("claimed_at", claimedAt);
        return out;
    }

    private JsonElement vipBenefits(JsonObject user, String type) {
        JsonArray items = new JsonArray();
        benefitItems(user, type).forEach(items::add);
        JsonObject out = new JsonObject();
        out.addProperty("benefit_type", type);
        out.addProperty("current_level", user.get("vip_level").getAsInt());
        out.addProperty("current_name", str(user, "vip_name"));
        out.add("items", items);
        return out;
    }

    /**
     * Monthly: half the level's monthly bonus at 04:00 on the 1st (last month's turnover) and the
     * 16th (turnover of the 1st to the 15th), each needing 3000; the last four released batches.
     * Birthday: the level's birthday bonus on each anniversary of registration; the last two.
     * Each can be claimed within 30 days of its release.
     */
    private List<JsonObject> benefitItems(JsonObject user, String type) {
        OffsetDateTime now = vipNow();
        LocalDate today = now.toLocalDate();
        JsonObject member = vipMember(user);
        JsonObject tier = vipTier(user.get("vip_level").getAsInt());
        List<JsonObject> items = new ArrayList<>();
        if (type.equals("birthday")) {
            LocalDate registered = OffsetDateTime.parse(str(user, "created_at")).withOffsetSameInstant(BEIJING).toLocalDate();
            for (int year = today.getYear(); year > registered.getYear() && items.size() < 2; year--) {
                OffsetDateTime release = registered.withYear(year).atStartOfDay().atOffset(BEIJING);
                if (release.isAfter(now)) continue;
                items.add(benefitItem(member, type, String.valueOf(year), year + "年生日礼金",
                        amount(tier, "birthday_bonus"), BigDecimal.ZERO, BigDecimal.ZERO, release, now));
            }
            return items;
        }
        BigDecimal half = amount(tier, "monthly_bonus").divide(BigDecimal.valueOf(2), 2, RoundingMode.DOWN);
        BigDecimal required = BigDecimal.valueOf(3000);
        JsonObject turnover = child(member, "turnover");
        LocalDate batch = today.withDayOfMonth(today.getDayOfMonth() >= 16 ? 16 : 1);
        while (items.size() < 4) {
            OffsetDateTime release = batch.atTime(4, 0).atOffset(BEIJING);
            if (!release.isAfter(now)) {
                LocalDate from = batch.getDayOfMonth() == 1 ? batch.minusMonths(1) : batch.withDayOfMonth(1);
                BigDecimal done = BigDecimal.ZERO;
                for (Map.Entry<String, JsonElement> day : turnover.entrySet()) {
                    LocalDate date = LocalDate.parse(day.getKey());
                    if (!date.isBefore(from) && date.isBefore(batch)) done = done.add(day.getValue().getAsBigDecimal());
                }
                items.add(benefitItem(member, type, batch.toString(),
                        batch.getMonthValue() + "月" + batch.getDayOfMonth() + "日红包", half, done, required, release, now));
            }
            batch = batch.getDayOfMonth() == 16 ? batch.withDayOfMonth(1) : batch.minusMonths(1).withDayOfMonth(16);
        }
        return items;
    }

    private static JsonObject benefitItem(JsonObject member, String type, String key, String title, BigDecimal amount,
            BigDecimal turnover, BigDecimal required, OffsetDateTime release, OffsetDateTime now) {
        JsonElement claimedAt = child(member, "benefit_claims").get(type + ":" + key);
        OffsetDateTime expires = release.plusDays(30);
        String status = claimedAt != null ? "claimed"
                : now.isAfter(expires) ? "expired"
                : amount.signum() <= 0 || turnover.compareTo(required) < 0 ? "unqualified"
                : "claimable";
        JsonObject item = new JsonObject();
        item.addProperty("period_key", key);
        item.addProperty("title", title);
        item.addProperty("amount", amount);
        item.addProperty("status", status);
        item.addProperty("eligible", status.equals("claimable"));
        item.addProperty("qualified_turnover", turnover);
        item.addProperty("required_turnover", required);
        item.addProperty("release_at", release.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        item.addProperty("expires_at", expires.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        item.add("claimed_at", claimedAt == null ? JsonNull.INSTANCE : claimedAt);
        return item;
    }

    private JsonElement claimVipBenefit(JsonObject user, String type, String body) throws Fail {
        String key = str(parseObject(body), "period_key");
        for (JsonObject item : benefitItems(user, type)) {
            if (!str(item, "period_key").equals(key)) continue;
            switch (str(item, "status")) {
                case "claimed":
                    throw new Fail(409, "该期已领取");
                case "expired":
                    throw new Fail(400, "已过期，无法领取");
                case "unqualified":
                    throw new Fail(400, "未满足领取条件");
                default:
                    break;
            }
            String claimedAt = vipNow().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            JsonObject ledger = addLedger(user, item.get("amount").getAsBigDecimal(), "红包", str(item, "title"));
            child(vipMember(user), "benefit_claims").addProperty(type + ":" + key, claimedAt);
            JsonObject out = new JsonObject();
            out.addProperty("benefit_type", type);
            out.addProperty("period_key", key);
            out.addProperty("title", str(item, "title"));
            out.add("amount", item.get("amount"));
            out.add("balance", ledger.get("balance_after"));
            out.addProperty("ledger_id", str(ledger, "id"));
            out.addProperty("claimed_at", claimedAt);
            return out;
        }
        throw new Fail(404, "领取周期不存在");
    }

    // ---- support chat: agents are the users of type "support"; a caller is named by X-Support-Token,
    // a login token or an anonymous session's ----

    private static boolean isSupportPath(String path) {
        return path.startsWith("/api/support/") || path.equals("/api/chats") || path.startsWith("/api/chats/");
    }

    private JsonElement support(String method, String path, String token) throws Fail {
        if (method.equals("POST") && path.equals("/api/support/anonymous-session")) return anonymousSession();
        JsonObject caller = supportCaller(token);
        String[] parts = path.split("/"); // "", "api", "chats" | "support", ...
        if (method.equals("GET") && path.equals("/api/support/agents")) return supportAgents();
        if (method.equals("GET") && path.equals("/api/support/auto-replies")) return activeAutoReplies();
        if (method.equals("POST") && parts.length == 6 && parts[3].equals("agents") && parts[5].equals("select")) {
            return selectAgent(caller, parts[4]);
        }
        if (method.equals("GET") && parts.length == 3) return chatSessions(caller);
        if (parts.length >= 4 && parts[2].equals("chats")) {
            JsonObject session = sessionFor(caller, parts[3]);
            if (parts.length == 4 && method.equals("GET")) return chatDetail(caller, session);
            if (parts.length == 4 && method.equals("POST")) {
                JsonObject req = parseObject(new String(rawBody, StandardCharsets.UTF_8));
                String type = str(req, "content_type");
                if (!type.equals("text") && !type.equals("emoji")) throw new Fail(400, "不支持的消息类型");
                return addMessage(caller, session, type, str(req, "content").trim());
            }
            if (parts.length == 5 && parts[4].equals("image") && method.equals("POST")) {
                return addMessage(caller, session, "image", storeImage(session));
            }
        }
        throw new Fail(404, "接口不存在");
    }

    private JsonElement anonymousSession() {
        String token = randomHex(24);
        JsonObject guest = new JsonObject();
        guest.addProperty("id", "G" + token.substring(0, 8));
        guest.addProperty("username", "guest_" + token.substring(0, 8));
        guest.addProperty("nickname", "访客" + token.substring(0, 4));
        guest.addProperty("avatar_url", "");
        guest.addProperty("user_type", "guest");
        supportGuests.put(token, guest);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("expires_at", now().plusDays(1).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        out.add("user", guest);
        return out;
    }

    /** Random bytes in hex: the tokens, hashes and session ids the stand-in makes. */
    private String randomHex(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder hex = new StringBuilder();
        for (byte b : raw) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private JsonObject supportCaller(String token) throws Fail {
        String username = token == null ? null : tokens.get(token);
        JsonObject caller = username != null ? findUser(username) : token == null ? null : supportGuests.get(token);
        if (caller == null) throw new Fail(401, "客服会话已失效，请重试");
        return caller;
    }

    private JsonElement supportAgents() {
        JsonArray out = new JsonArray();
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (!str(u, "user_type").equals("support")) continue;
            JsonObject agent = new JsonObject();
            agent.addProperty("id", str(u, "id"));
            agent.addProperty("name", displayName(u));
            agent.addProperty("avatar_url", str(u, "avatar_url"));
            agent.addProperty("online", str(u, "status").equals("active"));
            out.add(agent);
        }
        return out;
    }

    private JsonElement activeAutoReplies() {
        List<JsonObject> active = new ArrayList<>();
        for (JsonElement r : state.getAsJsonArray("support_auto_replies")) {
            if (str(r, "status").equals("active")) active.add(r.getAsJsonObject());
        }
        active.sort((a, b) -> Integer.compare(a.get("sort_order").getAsInt(), b.get("sort_order").getAsInt()));
        JsonArray out = new JsonArray();
        active.forEach(out::add);
        return out;
    }

    private JsonElement selectAgent(JsonObject caller, String agentId) throws Fail {
        JsonObject agent = null;
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (str(u, "id").equals(agentId) && str(u, "user_type").equals("support")) agent = u.getAsJsonObject();
        }
        if (agent == null || !str(agent, "status").equals("active")) throw new Fail(409, "该客服当前不可用");
        JsonArray sessions = state.getAsJsonArray("support_sessions");
        for (JsonElement s : sessions) {
            if (str(s, "user_id").equals(str(caller, "id")) && str(s, "support_id").equals(agentId)) {
                return sessionView(caller, s.getAsJsonObject());
            }
        }
        JsonObject session = new JsonObject();
        session.addProperty("id", "S" + (sessions.size() + 1));
        session.addProperty("user_id", str(caller, "id"));
        session.addProperty("support_id", agentId);
        session.addProperty("user_name", displayName(caller));
        session.addProperty("support_name", displayName(agent));
        session.addProperty("user_avatar_url", str(caller, "avatar_url"));
        session.addProperty("support_avatar_url", str(agent, "avatar_url"));
        session.addProperty("last_message", "");
        session.addProperty("updated_at", now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        session.addProperty("user_read", 0);
        session.addProperty("support_read", 0);
        sessions.add(session);
        return sessionView(caller, session);
    }

    /** A support account's sessions are those it serves; anyone else's are those it opened. Newest first. */
    private JsonElement chatSessions(JsonObject caller) {
        String side = str(caller, "user_type").equals("support") ? "support_id" : "user_id";
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement s : state.getAsJsonArray("support_sessions")) {
            if (str(s, side).equals(str(caller, "id"))) mine.add(s.getAsJsonObject());
        }
        mine.sort((a, b) -> OffsetDateTime.parse(str(b, "updated_at")).compareTo(OffsetDateTime.parse(str(a, "updated_at"))));
        JsonArray out = new JsonArray();
        for (JsonObject s : mine) out.add(sessionView(caller, s));
        return out;
    }

    private JsonObject sessionFor(JsonObject caller, String id) throws Fail {
        for (JsonElement s : state.getAsJsonArray("support_sessions")) {
            if (str(s, "id").equals(id) && (str(s, "user_id").equals(str(caller, "id"))
                    || str(s, "support_id").equals(str(caller, "id")))) {
                return s.getAsJsonObject();
            }
        }
        throw new Fail(404, "会话不存在");
    }

    private String role(JsonObject caller, JsonObject session) {
        return str(session, "support_id").equals(str(caller, "id")) ? "support" : "user";
    }

    private List<JsonObject> messagesOf(JsonObject session) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement m : state.getAsJsonArray("support_messages")) {
            if (str(m, "session_id").equals(str(session, "id"))) out.add(m.getAsJsonObject());
        }
        return out;
    }

    /** The session as [caller] sees it: unread_count counts the other side's messages since the caller last read. */
    private JsonObject sessionView(JsonObject caller, JsonObject session) {
        String role = role(caller, session);
        List<JsonObject> messages = messagesOf(session);
        int unread = 0;
        for (JsonObject m : messages.subList(session.get(role + "_read").getAsInt(), messages.size())) {
            if (!str(m, "sender_role").equals(role)) unread++;
        }
        JsonObject view = session.deepCopy();
        view.remove("user_read");
        view.remove("support_read");
        view.addProperty("unread_count", unread);
        return view;
    }

    private JsonElement chatDetail(JsonObject caller, JsonObject session) {
        List<JsonObject> messages = messagesOf(session);
        session.addProperty(role(caller, session) + "_read", messages.size());
        JsonObject out = new JsonObject();
        out.add("session", sessionView(caller, session));
        JsonArray list = new JsonArray();
        messages.forEach(list::add);
        out.add("messages", list);
        return out;
    }

    /** Stores a message; a user's text that holds an active auto-reply keyword gets that reply from the support side. */
    private JsonElement addMessage(JsonObject caller, JsonObject session, String type, String content) throws Fail {
        if (content.isEmpty()) throw new Fail(400, "消息内容不能为空");
        String role = role(caller, session);
        JsonObject message = storeMessage(session, str(caller, "id"), displayName(caller), role, type, content);
        if (role.equals("user") && type.equals("text")) {
            for (JsonElement r : activeAutoReplies().getAsJsonArray()) {
                String support = str(r, "support_id");
                if (!support.isEmpty() && !support.equals(str(session, "support_id"))) continue;
                for (JsonElement k : r.getAsJsonObject().getAsJsonArray("keywords")) {
                    if (content.contains(k.getAsString())) {
                        storeMessage(session, str(session, "support_id"), str(session, "support_name"), "support", "text", str(r, "reply"));
                        return message;
                    }
                }
            }
        }
        return message;
    }

    private JsonObject storeMessage(JsonObject session, String senderId, String senderName, String role, String type,
            String content) {
        JsonArray all = state.getAsJsonArray("support_messages");
        JsonObject m = new JsonObject();
        m.addProperty("id", "M" + (all.size() + 1));
        m.addProperty("session_id", str(session, "id"));
        m.addProperty("sender_id", senderId);
        m.addProperty("sender_name", senderName);
        m.addProperty("sender_role", role);
        m.addProperty("content_type", type);
        m.addProperty("content", content);
        m.addProperty("created_at", now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        all.add(m);
        session.addProperty("last_message", type.equals("image") ? "[图片]" : content);
        session.addProperty("updated_at", m.get("created_at").getAsString());
        return m;
    }

    /** Keeps the multipart part "file" (JPEG or PNG) under /uploads/support/, where GET /uploads/ serves it. */
    private String storeImage(JsonObject session) throws Fail {
        String type = String.valueOf(contentType);
        int b = type.indexOf("boundary=");
        if (b < 0) throw new Fail(400, "请求格式错误");
        String boundary = "--" + type.substring(b + "boundary=".length()).replace("\"", "");
        String text = new String(rawBody, StandardCharsets.ISO_8859_1); // one char a byte
        for (int at = text.indexOf(boundary), next; at >= 0; at = next) {
            next = text.indexOf(boundary, at + boundary.length());
            if (next < 0) break;
            String part = text.substring(at + boundary.length(), next);
            int split = part.indexOf("\r\n\r\n");
            String headers = split < 0 ? "" : part.substring(0, split).toLowerCase();
            if (!headers.contains("name=\"file\"")) continue;
            byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String ext = headers.contains("image/png") ? "png" : headers.contains("image/jpeg") ? "jpg" : null;
            if (ext == null) throw new Fail(400, "仅支持 JPG、PNG 图片");
            if (data.length == 0) throw new Fail(400, "图片不能为空");
            String path = "/uploads/support/" + str(session, "id") + "-" + (uploads.size() + 1) + "." + ext;
            uploads.put(path, data);
            return path;
        }
        throw new Fail(400, "缺少图片文件");
    }

    private static String displayName(JsonElement user) {
        String nickname = str(user, "nickname");
        return nickname.isEmpty() ? str(user, "username") : nickname;
    }

    // ---- invite and agent: a member is a user whose chain of inviters (inviter_id, set by the
    // invite code at registration) leads to the caller; direct members are level 1 ----

    private static final String[] POINTS = {"multiplier", "ratio_1_8", "ratio_1_88", "ratio_2_0", "ratio_2_7",
            "ratio_2_8", "ratio_3_2", "ratio_pg", "ratio_live", "ratio_electronic", "ratio_fishing", "ratio_mini"};

    /** The caller's members in order of level, each with its level. */
    private Map<JsonObject, Integer> team(JsonObject user) {
        Map<JsonObject, Integer> levels = new java.util.LinkedHashMap<>();
        Set<String> parents = new HashSet<>(List.of(str(user, "id")));
        Set<String> seen = new HashSet<>(parents);
        for (int level = 1; !parents.isEmpty(); level++) {
            Set<String> next = new HashSet<>();
            for (JsonElement u : state.getAsJsonArray("users")) {
                if (parents.contains(str(u, "inviter_id")) && seen.add(str(u, "id"))) {
                    levels.put(u.getAsJsonObject(), level);
                    next.add(str(u, "id"));
                }
            }
            parents = next;
        }
        return levels;
    }

    private static LocalDate day(JsonElement row, String field) {
        return OffsetDateTime.parse(str(row, field)).atZoneSameInstant(BEIJING).toLocalDate();
    }

    private static boolean within(LocalDate day, LocalDate from, LocalDate to) {
        return (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
    }

    /** The sum of [userId]'s ledger amounts of [type] from [from] to [to] (null: unbounded), signed. */
    private BigDecimal sum(String userId, String type, LocalDate from, LocalDate to) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : ownRows("ledgers", "user_id", userId)) {
            if (str(e, "type").equals(type) && within(day(e, "created_at"), from, to)) {
                total = total.add(e.getAsJsonObject().get("amount").getAsBigDecimal());
            }
        }
        return total;
    }

    private int count(String userId, String type, LocalDate from, LocalDate to) {
        int n = 0;
        for (JsonElement e : ownRows("ledgers", "user_id", userId)) {
            if (str(e, "type").equals(type) && within(day(e, "created_at"), from, to)) n++;
        }
        return n;
    }

    /** Logged in, or any money moved, from [from] to [to]. */
    private boolean active(JsonObject member, LocalDate from, LocalDate to) {
        if (!str(member, "last_login_at").isEmpty() && within(day(member, "last_login_at"), from, to)) return true;
        for (JsonElement e : ownRows("ledgers", "user_id", str(member, "id"))) {
            if (within(day(e, "created_at"), from, to)) return true;
        }
        return false;
    }

    /** A member's figures from [from] to [to]; its net win is recharge - withdraw - balance - bonus. */
    private JsonObject memberJson(JsonObject m, int level, LocalDate from, LocalDate to) {
        String id = str(m, "id");
        LocalDate today = now().toLocalDate();
        LocalDate month = today.withDayOfMonth(1);
        BigDecimal recharge = sum(id, "充值", from, to);
        BigDecimal withdraw = sum(id, "提现", from, to).negate();
        BigDecimal bonus = sum(id, "红包", from, to);
        BigDecimal balance = amount(m, "balance");
        JsonObject o = new JsonObject();
        o.addProperty("user_id", id);
        o.addProperty("inviter_id", str(m, "inviter_id"));
        o.addProperty("level", level);
        o.addProperty("direct", level == 1);
        o.addProperty("username", str(m, "username"));
        o.addProperty("nickname", str(m, "nickname"));
        o.addProperty("registered_at", str(m, "created_at"));
        o.addProperty("total_recharge_amount", recharge);
        o.addProperty("total_withdraw_amount", withdraw);
        o.addProperty("wallet_balance", balance);
        o.addProperty("total_rebate_amount", sum(id, "回水", from, to));
        o.addProperty("total_bonus_amount", bonus);
        o.addProperty("total_turnover_amount", sum(id, "投注", from, to).negate());
        o.addProperty("total_payout_amount", sum(id, "派奖", from, to));
        o.addProperty("total_net_win", recharge.subtract(withdraw).subtract(balance).subtract(bonus));
        o.addProperty("bet_period_count", count(id, "投注", from, to));
        o.add("last_login_at", str(m, "last_login_at").isEmpty() ? JsonNull.INSTANCE : m.get("last_login_at"));
        o.addProperty("today_active", active(m, today, today));
        o.addProperty("month_active", active(m, month, today));
        o.addProperty("month_valid", sum(id, "充值", month, today).signum() > 0);
        for (String k : POINTS) o.addProperty(k, amount(m, k));
        return o;
    }

    private JsonElement inviteOverview(JsonObject user, boolean records) {
        String uid = str(user, "id");
        LocalDate today = now().toLocalDate();
        LocalDate month = today.withDayOfMonth(1);
        boolean agent = str(user, "user_type").equals("agent");
        JsonArray members = new JsonArray();
        JsonArray teamLedgers = new JsonArray();
        Map<String, BigDecimal> stat = new java.util.LinkedHashMap<>();
        java.util.function.BiConsumer<String, BigDecimal> add = (k, v) -> stat.merge(k, v, BigDecimal::add);
        BigDecimal one = BigDecimal.ONE;
        int maxLevel = 0;
        BigDecimal balances = BigDecimal.ZERO;
        for (Map.Entry<JsonObject, Integer> entry : team(user).entrySet()) {
            JsonObject m = entry.getKey();
            String id = str(m, "id");
            maxLevel = Math.max(maxLevel, entry.getValue());
            members.add(memberJson(m, entry.getValue(), null, null));
            LocalDate registered = day(m, "created_at");
            add.accept("total_members", one);
            add.accept(entry.getValue() == 1 ? "direct_members" : "indirect_members", one);
            if (within(registered, month, today)) add.accept("month_registered", one);
            if (registered.equals(today)) add.accept("today_registered", one);
            if (active(m, month, today)) add.accept("month_active", one);
            if (active(m, today, today)) add.accept("today_active", one);
            boolean valid = sum(id, "充值", month, today).signum() > 0;
            if (valid) add.accept("month_valid", one);
            if (valid && within(registered, month, today)) add.accept("month_new_valid", one);
            if (valid && sum(id, "充值", null, month.minusDays(1)).signum() == 0) add.accept("month_first_deposit_members", one);
            add.accept("total_recharge_amount", sum(id, "充值", null, null));
            add.accept("total_withdraw_amount", sum(id, "提现", null, null).negate());
            add.accept("total_rebate_amount", sum(id, "回水", null, null));
            add.accept("total_bonus_amount", sum(id, "红包", null, null));
            add.accept("total_turnover_amount", sum(id, "投注", null, null).negate());
            add.accept("month_recharge_amount", sum(id, "充值", month, today));
            add.accept("month_withdraw_amount", sum(id, "提现", month, today).negate());
            add.accept("month_turnover_amount", sum(id, "投注", month, today).negate());
            add.accept("month_payout_amount", sum(id, "派奖", month, today));
            add.accept("month_bonus_amount", sum(id, "红包", month, today));
            add.accept("month_promotion_amount", sum(id, "活动", month, today));
            add.accept("month_rebate_amount", sum(id, "回水", month, today));
            add.accept("today_recharge_amount", sum(id, "充值", today, today));
            add.accept("today_withdraw_amount", sum(id, "提现", today, today).negate());
            add.accept("today_turnover_amount", sum(id, "投注", today, today).negate());
            add.accept("today_payout_amount", sum(id, "派奖", today, today));
            balances = balances.add(amount(m, "balance"));
            if (records) ownRows("ledgers", "user_id", id).forEach(teamLedgers::add);
        }
        BigDecimal zero = BigDecimal.ZERO;
        // the platform's side of the members' play this month, less what it gave back
        BigDecimal gross = stat.getOrDefault("month_turnover_amount", zero).subtract(stat.getOrDefault("month_payout_amount", zero));
        BigDecimal net = gross.subtract(stat.getOrDefault("month_promotion_amount", zero)).subtract(stat.getOrDefault("month_rebate_amount", zero));
        stat.put("month_gross_win_loss", gross);
        stat.put("month_net_win", gross);
        stat.put("month_total_net_win", net);
        stat.put("month_estimated_commission", net.multiply(amount(user, "commission_rate")).setScale(2, RoundingMode.HALF_UP));
        stat.put("subordinate_net_win_amount", stat.getOrDefault("month_recharge_amount", zero)
                .subtract(stat.getOrDefault("month_withdraw_amount", zero)).subtract(balances)
                .subtract(stat.getOrDefault("month_bonus_amount", zero)));
        String prefix = agent ? "agent_commission" : "normal_invite_rebate";
        stat.put("total_" + prefix, sum(uid, "佣金", null, null));
        stat.put("today_" + prefix, sum(uid, "佣金", today, today));
        stat.put("month_" + prefix, sum(uid, "佣金", month, today));
        stat.put("today_agent_recharge_amount", sum(uid, "代充", today, today).negate());
        stat.put("month_agent_recharge_amount", sum(uid, "代充", month, today).negate());
        stat.put("today_agent_recharge_count", BigDecimal.valueOf(count(uid, "代充", today, today)));
        stat.put("month_agent_recharge_count", BigDecimal.valueOf(count(uid, "代充", month, today)));
        JsonObject stats = new JsonObject();
        stat.forEach(stats::addProperty);
        stats.addProperty("max_team_level", maxLevel);
        stats.addProperty("agent_wallet_balance", amount(user, "agent_wallet_balance"));
        JsonObject self = new JsonObject();
        for (String k : POINTS) self.addProperty(k, amount(user, k));
        String code = str(user, "invite_code");
        JsonObject out = new JsonObject();
        out.addProperty("invite_code", code);
        out.addProperty("invite_url", "https://register.primary.example/register.html?invite_code=" + code);
        out.addProperty("invite_text", "注册时填写邀请码 " + code + "，一起来玩");
        out.add("stats", stats);
        out.add("self_multiplier", self);
        out.add("members", members);
        out.addProperty("user_type", str(user, "user_type"));
        out.addProperty("can_manage_subordinate_points", agent);
        JsonArray commissions = new JsonArray();
        ownRows("ledgers", "user_id", uid).stream().filter(e -> str(e, "type").equals("佣金")).forEach(commissions::add);
        out.add("commission_records", commissions);
        JsonArray agentRecharges = new JsonArray();
        ownRows("ledgers", "user_id", uid).stream().filter(e -> str(e, "type").equals("代充")).forEach(agentRecharges::add);
        out.add("agent_recharge_records", agentRecharges);
        out.add("team_ledgers", teamLedgers);
        out.add("ledger_type_stats", records ? ledgerTypeStats(teamLedgers, today, month) : new JsonArray());
        return out;
    }

    /** The team's ledger rows summed per type: all of them, today's and this month's. */
    private static JsonArray ledgerTypeStats(JsonArray rows, LocalDate today, LocalDate month) {
        Map<String, JsonObject> byType = new java.util.LinkedHashMap<>();
        for (JsonElement e : rows) {
            JsonObject t = byType.computeIfAbsent(str(e, "type"), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("type", k);
                o.addProperty("count", 0);
                for (String f : List.of("credit_amount", "debit_amount", "net_amount", "today_credit_amount",
                        "today_debit_amount", "month_credit_amount", "month_debit_amount")) o.addProperty(f, BigDecimal.ZERO);
                return o;
            });
            BigDecimal amount = e.getAsJsonObject().get("amount").getAsBigDecimal();
            String side = amount.signum() < 0 ? "debit_amount" : "credit_amount";
            LocalDate d = day(e, "created_at");
            t.addProperty("count", t.get("count").getAsInt() + 1);
            t.addProperty(side, amount(t, side).add(amount.abs()));
            t.addProperty("net_amount", amount(t, "net_amount").add(amount));
            if (d.equals(today)) t.addProperty("today_" + side, amount(t, "today_" + side).add(amount.abs()));
            if (within(d, month, today)) t.addProperty("month_" + side, amount(t, "month_" + side).add(amount.abs()));
        }
        JsonArray out = new JsonArray();
        byType.values().forEach(out::add);
        return out;
    }

    /** An agent sets a direct member's multiplier and points, each at most the agent's own. */
    private JsonElement memberPoints(JsonObject user, String memberId, String body) throws Fail {
        if (!str(user, "user_type").equals("agent")) throw new Fail(403, "仅代理可以设置下级点位");
        JsonObject member = findUserById(memberId);
        if (member == null || !str(member, "inviter_id").equals(str(user, "id"))) throw new Fail(404, "下级不存在");
        JsonObject req = parseObject(body);
        for (String k : POINTS) {
            BigDecimal value = amount(req, k);
            if (value.signum() < 0) throw new Fail(400, "点位不能为负数");
            if (value.compareTo(amount(user, k)) > 0) {
                throw new Fail(400, "点位不能超过上级点位 " + amount(user, k).stripTrailingZeros().toPlainString());
            }
        }
        for (String k : POINTS) member.addProperty(k, amount(req, k));
        return publicUser(member);
    }

    /** The team's figures from date_from to date_to (at most 45 days), filtered, sorted and paged. */
    private JsonElement memberReport(JsonObject user, Map<String, String> q) throws Fail {
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(q.getOrDefault("date_from", ""));
            to = LocalDate.parse(q.getOrDefault("date_to", ""));
        } catch (RuntimeException e) {
            throw new Fail(400, "日期格式错误");
        }
        if (to.isBefore(from)) throw new Fail(400, "结束日期不能早于开始日期");
        if (ChronoUnit.DAYS.between(from, to) > 45) throw new Fail(400, "自定义时间最大不能超过45天");
        String uid = q.getOrDefault("member_uid", "").trim();
        String teamType = q.getOrDefault("team_type", "0"); // 1: direct members only, 2: the others
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<JsonObject, Integer> e : team(user).entrySet()) {
            if (!uid.isEmpty() && !str(e.getKey(), "id").equals(uid)) continue;
            if (teamType.equals("1") && e.getValue() != 1 || teamType.equals("2") && e.getValue() == 1) continue;
            rows.add(memberJson(e.getKey(), e.getValue(), from, to));
        }
        String field = Map.of("recharge_amount", "total_recharge_amount", "withdraw_amount", "total_withdraw_amount",
                "effective_turnover", "total_turnover_amount", "gross_win_loss", "total_net_win", "bet_period_count",
                "bet_period_count", "registered_at", "registered_at").getOrDefault(q.getOrDefault("sort_by", ""), "last_login_at");
        java.util.Comparator<JsonObject> order = field.endsWith("_at")
                ? java.util.Comparator.comparing(o -> str(o, field))
                : java.util.Comparator.comparing(o -> amount(o, field));
        rows.sort(q.getOrDefault("sort_order", "desc").equals("asc") ? order : order.reversed());
        JsonObject out = page(new ArrayList<>(rows), Map.of("page", q.getOrDefault("page", "1"),
                "page_size", q.getOrDefault("page_size", "15"))).getAsJsonObject();
        out.addProperty("date_from", from.toString());
        out.addProperty("date_to", to.toString());
        return out;
    }

    private JsonObject teamMember(JsonObject user, String memberId) throws Fail {
        for (Map.Entry<JsonObject, Integer> e : team(user).entrySet()) {
            if (str(e.getKey(), "id").equals(memberId)) return memberJson(e.getKey(), e.getValue(), null, null);
        }
        throw new Fail(404, "下级不存在");
    }

    /** A member's all-time figures and its game records (bets and payouts). */
    private JsonElement memberDetail(JsonObject user, String memberId) throws Fail {
        JsonObject member = teamMember(user, memberId);
        LocalDate today = now().toLocalDate();
        BigDecimal bets = sum(memberId, "投注", null, null).negate();
        JsonObject out = new JsonObject();
        out.add("member", member);
        out.addProperty("wallet_balance", amount(member, "wallet_balance"));
        out.addProperty("agent_recharge_amount", sum(memberId, "代充", null, null));
        out.addProperty("total_bet_amount", bets);
        out.addProperty("today_win_loss", sum(memberId, "派奖", today, today).add(sum(memberId, "投注", today, today)));
        out.addProperty("total_win_loss", sum(memberId, "派奖", null, null).subtract(bets));
        JsonArray games = new JsonArray();
        for (JsonElement e : ownRows("ledgers", "user_id", memberId)) {
            if (str(e, "type").equals("投注") || str(e, "type").equals("派奖")) games.add(e);
        }
        out.add("game_records", games);
        return out;
    }

    /** An agent moves [amount] from its agent wallet to a member's balance; both sides get a ledger row. */
    private JsonElement rechargeMember(JsonObject user, String memberId, String body) throws Fail {
        if (!str(user, "user_type").equals("agent")) throw new Fail(403, "仅代理可以代充");
        teamMember(user, memberId);
        JsonObject req = parseObject(body);
        BigDecimal value = amount(req, "amount").setScale(2, RoundingMode.HALF_UP);
        BigDecimal wallet = amount(user, "agent_wallet_balance");
        if (value.signum() <= 0) throw new Fail(400, "代充金额必须大于0");
        if (value.compareTo(wallet) > 0) throw new Fail(400, "代理钱包余额不足");
        JsonObject member = findUserById(memberId);
        JsonObject row = addLedger(member, value, "代充", "代理 " + str(user, "username") + " 代充");
        JsonObject own = row.deepCopy();
        own.addProperty("id", "L" + (++ledgerSeq));
        own.addProperty("user_id", str(user, "id"));
        own.addProperty("direction", "debit");
        own.addProperty("amount", value.negate());
        own.addProperty("balance_before", wallet);
        own.addProperty("balance_after", wallet.subtract(value));
        own.addProperty("reason", "代充给 " + str(member, "username"));
        own.addProperty("wallet_type", "agent");
        state.getAsJsonArray("ledgers").add(own);
        user.addProperty("agent_wallet_balance", wallet.subtract(value));
        JsonObject out = new JsonObject();
        out.add("agent", publicUser(user));
        out.add("member", publicUser(member));
        out.add("ledger", row);
        return out;
    }

    private JsonObject findUserById(String id) {
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (str(u, "id").equals(id)) return u.getAsJsonObject();
        }
        return null;
    }

    // ---- helpers ----

    private JsonObject userFor(String auth) throws Fail {
        String username = null;
        if (auth != null && auth.startsWith("Bearer ")) {
            username = tokens.get(auth.substring("Bearer ".length()).trim());
        }
        JsonObject user = username == null ? null : findUser(username);
        if (user == null) throw new Fail(401, "登录已失效，请重新登录");
        return user;
    }

    private JsonObject findUser(String username) {
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (str(u, "username").equals(username)) return u.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonObject parseObject(String body) throws Fail {
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through to the 400 below
        }
        throw new Fail(400, "请求格式错误");
    }

    private static String str(JsonElement o, String field) {
        JsonElement v = o.getAsJsonObject().get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    // ---- lottery rooms: issues on the clock, bets, cancels, settlement and the room chat ----

    private Lottery lottery;

    /** Values each odds category takes, with their names in the rooms. */
    private static final Map<String, String[]> CATEGORY_VALUES = new HashMap<>();
    private static final Map<String, String> VALUE_NAMES = new HashMap<>();

    static {
        String[][] rows = {
            {"big_small", "big", "大", "small", "小"}, {"odd_even", "odd", "单", "even", "双"},
            {"combo_a", "big_even", "大双", "small_odd", "小单"}, {"combo_b", "big_odd", "大单", "small_even", "小双"},
            {"extreme", "extreme_big", "极大", "extreme_small", "极小"}, {"dragon", "dragon", "龙"},
            {"tiger", "tiger", "虎"}, {"leopard", "leopard", "豹子"}, {"pair", "pair", "对子"},
            {"straight", "straight", "顺子"}};
        for (String[] row : rows) {
            String[] values = new String[(row.length - 1) / 2];
            for (int i = 1; i < row.length; i += 2) {
                values[i / 2] = row[i];
                VALUE_NAMES.put(row[i], row[i + 1]);
            }
            CATEGORY_VALUES.put(row[0], values);
        }
        String[] numbers = new String[28];
        for (int i = 0; i < 28; i++) numbers[i] = String.valueOf(i);
        CATEGORY_VALUES.put("exact", numbers);
    }

    private final class Lottery {
        /** Draws by game and issue index, made when an issue's draw time comes. */
        private final Map<String, JsonObject> draws = new HashMap<>();
        /** The bets of the rooms join the users' bet history (state "bets"). */
        private final JsonArray bets = state.getAsJsonArray("bets");
        private final JsonArray chat = state.has("room_chat") ? state.getAsJsonArray("room_chat") : new JsonArray();
        private int seq;

        JsonElement route(String method, String path, Map<String, String> q, String body, String auth) throws Fail {
            String rest = path.substring("/api/issues/".length());
            boolean betsPath = rest.endsWith("/bets");
            String id = betsPath ? rest.substring(0, rest.length() - "/bets".length()) : rest;
            if (!betsPath && method.equals("GET")) return detail(id, q.get("odds_group"), auth);
            if (betsPath && method.equals("POST")) return place(userFor(auth), id, body);
            if (betsPath && method.equals("DELETE")) return cancel(userFor(auth), id, body);
            throw new Fail(404, "接口不存在");
        }

        private JsonObject settings(String game) throws Fail {
            JsonElement s = state.getAsJsonObject("game_settings").get(game);
            if (s == null || s.getAsJsonObject().get("interval_seconds").getAsLong() <= 0) throw new Fail(404, "游戏不存在");
            return s.getAsJsonObject();
        }

        private long intervalMillis(String game) throws Fail {
            return settings(game).get("interval_seconds").getAsLong() * 1000L;
        }

        private String issueId(String game, long index) {
            return game.equals("hash28") ? String.format("%012d", index) : String.valueOf(index);
        }

        /** The game and index of an issue id. */
        private Object[] find(String id) throws Fail {
            for (String game : state.getAsJsonObject("game_settings").keySet()) {
                if (game.equals("miaomiao28")) continue;
                try {
                    long index = Long.parseLong(id);
                    if (issueId(game, index).equals(id)) return new Object[] {game, index};
                } catch (NumberFormatException ignored) {
                    // not an issue id
                }
            }
            throw new Fail(404, "期号不存在");
        }

        private String time(long millis) {
            return OffsetDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), java.time.ZoneOffset.ofHours(8))
                    .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        }

        private JsonObject draw(String game, long index) {
            return draws.computeIfAbsent(game + "#" + index, k -> {
                JsonObject d = new JsonObject();
                JsonArray numbers = new JsonArray();
                int sum = 0;
                for (int i = 0; i < 3; i++) {
                    int n = random.nextInt(10);
                    numbers.add(n);
                    sum += n;
                }
                d.add("numbers", numbers);
                d.addProperty("sum", sum);
                d.addProperty("hash", game.equals("hash28") ? randomHex(32) : null);
                return d;
            });
        }

        private JsonObject issue(String game, long index) throws Fail {
            long interval = intervalMillis(game);
            long drawAt = (index + 1) * interval;
            boolean settled = nowMillis() >= drawAt;
            JsonObject o = new JsonObject();
            String id = issueId(game, index);
            o.addProperty("id", id);
            o.addProperty("source_issue_id", game.equals("hash28") ? String.valueOf(index * 20) : id);
            o.addProperty("game", game);
            o.addProperty("status", settled ? "settled" : "open");
            JsonObject d = settled ? draw(game, index) : null;
            o.add("hash", d == null ? JsonNull.INSTANCE : d.get("hash"));
            o.add("winning_numbers", d == null ? JsonNull.INSTANCE : d.get("numbers"));
            o.add("sum", d == null ? JsonNull.INSTANCE : d.get("sum"));
            o.addProperty("opened_at", time(index * interval));
            o.addProperty("countdown_at", time(drawAt));
            o.add("settled_at", settled ? new com.google.gson.JsonPrimitive(time(drawAt)) : JsonNull.INSTANCE);
            return o;
        }

        JsonElement issues(Map<String, String> q) throws Fail {
            String game = q.getOrDefault("game", "");
            settleDue();
            long current = nowMillis() / intervalMillis(game);
            int limit = Math.max(1, Integer.parseInt(q.getOrDefault("limit", "200")));
            JsonArray out = new JsonArray();
            if (q.containsKey("scope") || q.containsKey("start_date") || q.containsKey("end_date")) {
                for (long index : drawn(game, q, limit)) out.add(issue(game, index));
                return out;
            }
            for (long index = current; index > current - limit; index--) out.add(issue(game, index));
            return out;
        }

        /**
         * Indexes of the game's drawn issues, newest first, at most limit of them; start_date and
         * end_date (Beijing days, both included) bound the day the issue opened.
         */
        private List<Long> drawn(String game, Map<String, String> q, int limit) throws Fail {
            long interval = intervalMillis(game);
            long newest = nowMillis() / interval - 1;
            long oldest = 0;
            String start = q.get("start_date");
            String end = q.get("end_date");
            if (start != null && !start.isEmpty()) {
                long from = LocalDate.parse(start).atStartOfDay(BEIJING).toInstant().toEpochMilli();
                oldest = (from + interval - 1) / interval;
            }
            if (end != null && !end.isEmpty()) {
                long to = LocalDate.parse(end).plusDays(1).atStartOfDay(BEIJING).toInstant().toEpochMilli();
                newest = Math.min(newest, (to - 1) / interval);
            }
            List<Long> out = new ArrayList<>();
            for (long index = newest; index >= oldest && out.size() < limit; index--) out.add(index);
            return out;
        }

        private int limit(Map<String, String> q) {
            return Math.max(1, Integer.parseInt(q.getOrDefault("limit", "100")));
        }

        /**
         * The drawn issues' numbers and sum with their big/small and odd/even (big from 14); MiaoMiao's
         * are its stored instant draws.
         */
        JsonElement trend(Map<String, String> q) throws Fail {
            String game = q.getOrDefault("game", "");
            JsonArray out = new JsonArray();
            if (game.equals("miaomiao28")) {
                for (JsonElement e : miaoMiaoIssues(q)) out.add(trendRow(str(e, "id"), e.getAsJsonObject().get("winning_numbers"), e.getAsJsonObject().get("sum").getAsInt()));
                return out;
            }
            for (long index : drawn(game, q, limit(q))) {
                JsonObject d = draw(game, index);
                out.add(trendRow(issueId(game, index), d.get("numbers"), d.get("sum").getAsInt()));
            }
            return out;
        }

        private JsonObject trendRow(String issueNo, JsonElement numbers, int sum) {
            JsonObject t = new JsonObject();
            t.addProperty("issue_no", issueNo);
            t.add("result", numbers);
            t.addProperty("sum", sum);
            t.addProperty("big", sum >= 14);
            t.addProperty("small", sum < 14);
            t.addProperty("odd", sum % 2 == 1);
            t.addProperty("even", sum % 2 == 0);
            return t;
        }

        /** The last draws, oldest first, as columns of equal results: big/small and odd/even. */
        JsonElement roadmap(Map<String, String> q) throws Fail {
            String game = q.getOrDefault("game", "");
            List<Long> indexes = drawn(game, q, limit(q));
            java.util.Collections.reverse(indexes);
            JsonArray bigSmall = new JsonArray();
            JsonArray oddEven = new JsonArray();
            for (long index : indexes) {
                int sum = draw(game, index).get("sum").getAsInt();
                addToRun(bigSmall, sum >= 14 ? "大" : "小");
                addToRun(oddEven, sum % 2 == 0 ? "双" : "单");
            }
            JsonObject out = new JsonObject();
            out.add("big_small", bigSmall);
            out.add("odd_even", oddEven);
            return out;
        }

        private void addToRun(JsonArray columns, String value) {
            JsonArray last = columns.size() == 0 ? null : columns.get(columns.size() - 1).getAsJsonArray();
            if (last == null || !last.get(0).getAsString().equals(value)) {
                last = new JsonArray();
                columns.add(last);
            }
            last.add(value);
        }

        /**
         * Per sum 0-27 over the last draws: the draws since it came (current), its longest gap
         * (max) and how often it came (frequency).
         */
        JsonElement omission(Map<String, String> q) throws Fail {
            String game = q.getOrDefault("game", "");
            List<Long> indexes = drawn(game, q, Math.max(1, Integer.parseInt(q.getOrDefault("limit", "1000"))));
            int[] current = new int[28];
            int[] gap = new int[28];
            int[] max = new int[28];
            int[] frequency = new int[28];
            for (long index : indexes) {
                int sum = draw(game, index).get("sum").getAsInt();
                for (int n = 0; n < 28; n++) {
                    if (n == sum) {
                        if (frequency[n] == 0) current[n] = gap[n];
                        frequency[n]++;
                        gap[n] = 0;
                    } else {
                        gap[n]++;
                        max[n] = Math.max(max[n], gap[n]);
                    }
                }
            }
            JsonObject numbers = new JsonObject();
            for (int n = 0; n < 28; n++) {
                JsonObject o = new JsonObject();
                o.addProperty("current_omission", frequency[n] == 0 ? indexes.size() : current[n]);
                o.addProperty("max_omission", max[n]);
                o.addProperty("frequency", frequency[n]);
                numbers.add(String.valueOf(n), o);
            }
            JsonObject out = new JsonObject();
            out.add("numbers", numbers);
            return out;
        }

        private JsonElement detail(String id, String oddsGroup, String auth) throws Fail {
            Object[] ref = find(id);
            settleDue();
            String player = null;
            try {
                player = str(userFor(auth), "username");
            } catch (Fail guest) {
                // a guest sees the issue without orders
            }
            JsonArray mine = new JsonArray();
            Map<String, JsonObject> stats = new java.util.LinkedHashMap<>();
            Map<String, Set<String>> players = new HashMap<>();
            double total = 0;
            int count = 0;
            for (JsonElement e : bets) {
                JsonObject b = e.getAsJsonObject();
                if (!str(b, "issue_id").equals(id)) continue;
                if (str(b, "player").equals(player)) mine.add(publicBet(b));
                if (oddsGroup != null && !oddsGroup.isEmpty() && !str(b, "odds_group").equals(oddsGroup)) continue;
                String key = str(b, "type") + ":" + str(b, "value");
                JsonObject s = stats.computeIfAbsent(key, k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("type", str(b, "type"));
                    n.addProperty("value", str(b, "value"));
                    n.addProperty("category", str(b, "bet_category"));
                    n.addProperty("player_count", 0);
                    n.addProperty("total_stake", 0.0);
                    return n;
                });
                players.computeIfAbsent(key, k -> new HashSet<>()).add(str(b, "player"));
                s.addProperty("player_count", players.get(key).size());
                s.addProperty("total_stake", s.get("total_stake").getAsDouble() + b.get("stake").getAsDouble());
                total += b.get("stake").getAsDouble();
                count++;
            }
            JsonObject st = new JsonObject();
            st.addProperty("issue_id", id);
            st.addProperty("total_bets", count);
            st.addProperty("total_stake", total);
            JsonArray list = new JsonArray();
            stats.values().forEach(list::add);
            st.add("bet_stats", list);
            JsonObject out = new JsonObject();
            out.add("issue", issue((String) ref[0], (Long) ref[1]));
            out.addProperty("odds_group", oddsGroup == null ? "" : oddsGroup);
            out.add("bets", mine);
            out.add("stats", st);
            out.add("settlement_notices", new JsonArray());
            return out;
        }

        /** Throws unless the issue is the game's current one and before its cutoff. */
        private void requireOpen(String game, long index, String message) throws Fail {
            long interval = intervalMillis(game);
            long cutoff = (index + 1) * interval - settings(game).get("cutoff_seconds").getAsLong() * 1000L;
            if (nowMillis() / interval != index || nowMillis() >= cutoff) throw new Fail(400, message);
        }

        private JsonObject oddsGroup(String game, String key) throws Fail {
            JsonObject config = JsonParser.parseString(str(settings(game), "odds")).getAsJsonObject();
            JsonObject groups = config.getAsJsonObject("groups");
            JsonElement g = groups == null ? null : groups.get(key);
            if (g == null) throw new Fail(400, "赔率组不存在");
            return g.getAsJsonObject();
        }

        private Double odds(JsonObject group, String category, String value) {
            String[] values = CATEGORY_VALUES.get(category);
            if (values == null || !java.util.Arrays.asList(values).contains(value)) return null;
            JsonObject items = group.getAsJsonObject("items");
            JsonObject categories = group.getAsJsonObject("categories");
            String itemKey = category.equals("exact") ? "exact_" + value : value;
            if (items != null && items.has(itemKey)) return items.get(itemKey).getAsDouble();
            if (categories != null && categories.has(category)) return categories.get(category).getAsDouble();
            return null;
        }

        private JsonElement place(JsonObject user, String id, String body) throws Fail {
            Object[] ref = find(id);
            String game = (String) ref[0];
            long index = (Long) ref[1];
            settleDue();
            requireOpen(game, index, "本期已封盘，请等待下一期");
            JsonElement list = parseObject(body).get("bets");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new Fail(400, "请选择下注项");
            List<JsonObject> made = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String category = str(item, "bet_category");
                String value = str(item, "value");
                Double odds = odds(oddsGroup(game, str(item, "odds_group")), category, value);
                if (odds == null) throw new Fail(400, "不支持的玩法");
                BigDecimal stake = item.get("stake").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
                if (stake.signum() <= 0) throw new Fail(400, "下注金额必须大于0");
                total = total.add(stake);
                JsonObject b = new JsonObject();
                b.addProperty("id", "B" + (++seq));
                b.addProperty("order_id", "O" + seq);
                b.addProperty("issue_id", id);
                b.addProperty("issue_no", id);
                b.addProperty("game", game);
                b.addProperty("platform", "lottery");
                b.addProperty("issue_status", "open");
                b.addProperty("room_no", item.get("room_no").getAsInt());
                b.addProperty("player", str(user, "username"));
                b.addProperty("odds_group", str(item, "odds_group"));
                b.addProperty("bet_category", category);
                b.addProperty("odds", odds);
                b.addProperty("type", str(item, "type"));
                b.addProperty("value", value);
                b.addProperty("stake", stake);
                b.addProperty("win", false);
                b.addProperty("payout", 0.0);
                b.addProperty("created_at", now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                made.add(b);
            }
            if (total.compareTo(user.get("balance").getAsBigDecimal()) > 0) throw new Fail(400, "余额不足");
            JsonArray items = new JsonArray();
            JsonArray entries = new JsonArray();
            for (JsonObject b : made) {
                addLedger(user, b.get("stake").getAsBigDecimal().negate(), "投注", reason(b, ""));
                bets.add(b);
                items.add(publicBet(b));
                JsonObject entry = new JsonObject();
                String value = str(b, "value");
                entry.addProperty("label", VALUE_NAMES.getOrDefault(value, value));
                entry.add("amount", b.get("stake"));
                entries.add(entry);
            }
            JsonObject first = made.get(0);
            JsonObject message = message(game, first.get("room_no").getAsInt(), str(first, "odds_group"), id, "bet_order");
            message.addProperty("sender", str(user, "nickname"));
            message.addProperty("sender_id", str(user, "id"));
            message.addProperty("title", "第" + id + "期");
            message.add("follow_entries", entries);
            chat.add(message);
            JsonObject out = new JsonObject();
            out.add("items", items);
            out.addProperty("total_stake", total);
            return out;
        }

        private JsonElement cancel(JsonObject user, String id, String body) throws Fail {
            Object[] ref = find(id);
            settleDue();
            requireOpen((String) ref[0], (Long) ref[1], "本期已封盘，无法撤单");
            JsonObject req = parseObject(body);
            boolean all = req.has("cancel_all") && req.get("cancel_all").getAsBoolean();
            BigDecimal refund = BigDecimal.ZERO;
            JsonArray items = new JsonArray();
            for (int i = bets.size() - 1; i >= 0; i--) {
                JsonObject b = bets.get(i).getAsJsonObject();
                if (!str(b, "issue_id").equals(id) || !str(b, "player").equals(str(user, "username"))) continue;
                if (req.has("room_no") && b.get("room_no").getAsInt() != req.get("room_no").getAsInt()) continue;
                if (!str(req, "odds_group").isEmpty() && !str(b, "odds_group").equals(str(req, "odds_group"))) continue;
                if (!all && !(str(b, "type").equals(str(req, "type")) && str(b, "value").equals(str(req, "value"))
                        && b.get("stake").getAsBigDecimal().compareTo(req.get("stake").getAsBigDecimal()) == 0)) continue;
                bets.remove(i);
                refund = refund.add(b.get("stake").getAsBigDecimal());
                addLedger(user, b.get("stake").getAsBigDecimal(), "撤单", reason(b, " 撤单"));
                JsonObject item = new JsonObject();
                for (String k : new String[] {"id", "issue_id", "type", "value", "stake"}) item.add(k, b.get(k));
                item.add("refund", b.get("stake"));
                items.add(item);
            }
            if (items.size() == 0) throw new Fail(404, "没有可撤销的注单");
            JsonObject out = new JsonObject();
            out.add("items", items);
            out.addProperty("total_refund", refund);
            return out;
        }

        /** Settles every bet whose issue has been drawn, pays the winners and posts the result to the room. */
        private void settleDue() throws Fail {
            Set<String> announced = new HashSet<>();
            for (JsonElement e : bets) {
                JsonObject b = e.getAsJsonObject();
                if (str(b, "issue_status").equals("settled")) continue;
                String game = str(b, "game");
                Object[] ref;
                try {
                    ref = find(str(b, "issue_id"));
                } catch (Fail notARoomIssue) {
                    continue;
                }
                if (!game.equals(ref[0])) continue;
                long index = (Long) ref[1];
                long drawAt = (index + 1) * intervalMillis(game);
                if (nowMillis() < drawAt) continue;
                JsonObject d = draw(game, index);
                int sum = d.get("sum").getAsInt();
                JsonObject group = oddsGroup(game, str(b, "odds_group"));
                double odds = b.get("odds").getAsDouble();
                String category = str(b, "bet_category");
                if ((sum == 13 || sum == 14) && group.has("rule_special_1314") && group.get("rule_special_1314").getAsBoolean()
                        && (category.equals("big_small") || category.equals("odd_even")) && group.has("odds_bsoe_1314")) {
                    odds = group.get("odds_bsoe_1314").getAsDouble();
                }
                JsonArray drawNumbers = d.getAsJsonArray("numbers");
                int[] numbers = {drawNumbers.get(0).getAsInt(), drawNumbers.get(1).getAsInt(), drawNumbers.get(2).getAsInt()};
                boolean win = wins(str(b, "value"), numbers, sum);
                BigDecimal payout = win ? b.get("stake").getAsBigDecimal().multiply(BigDecimal.valueOf(odds)).setScale(2, RoundingMode.HALF_UP)
                        : BigDecimal.ZERO;
                b.addProperty("issue_status", "settled");
                b.addProperty("win", win);
                b.addProperty("payout", payout);
                b.add("hash", d.get("hash"));
                b.add("winning_numbers", d.get("numbers"));
                b.addProperty("winning_sum", sum);
                b.addProperty("settled_at", time(drawAt));
                JsonObject user = findUser(str(b, "player"));
                if (user != null && payout.signum() > 0) addLedger(user, payout, "派奖", reason(b, " 中奖"));
                String room = game + "#" + b.get("room_no").getAsInt() + "#" + str(b, "issue_id");
                if (announced.add(room)) {
                    JsonObject m = message(game, b.get("room_no").getAsInt(), null, str(b, "issue_id"), "draw_result");
                    m.addProperty("sender", "开奖播报");
                    m.addProperty("title", "第" + str(b, "issue_id") + "期开奖");
                    m.add("draw_numbers", d.get("numbers"));
                    m.addProperty("draw_sum", sum);
                    m.addProperty("content", (sum >= 14 ? "大" : "小") + (sum % 2 == 0 ? "双" : "单"));
                    m.addProperty("created_at", time(drawAt));
                    chat.add(m);
                }
            }
        }

        private JsonObject message(String game, int roomNo, String oddsGroup, String issueId, String type) {
            JsonObject m = new JsonObject();
            m.addProperty("id", String.format("M%09d", ++seq)); // the app breaks a tie of times by comparing ids as text
            m.addProperty("game", game);
            m.addProperty("room_no", roomNo);
            m.addProperty("odds_group", oddsGroup);
            m.addProperty("issue_id", issueId);
            m.addProperty("type", type);
            m.addProperty("content", "");
            m.addProperty("created_at", now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            return m;
        }

        private String reason(JsonObject bet, String suffix) throws Fail {
            return str(settings(str(bet, "game")), "game_name") + " 第" + str(bet, "issue_id") + "期 " + str(bet, "value") + suffix;
        }

        private JsonObject publicBet(JsonObject b) {
            return b.deepCopy();
        }

        JsonElement roomChat(Map<String, String> q) throws Fail {
            settleDue();
            String game = q.getOrDefault("game", "");
            int roomNo = Integer.parseInt(q.getOrDefault("room_no", "1"));
            String group = q.getOrDefault("odds_group", "");
            String before = q.get("before");
            List<JsonObject> matching = new ArrayList<>();
            for (JsonElement e : chat) {
                JsonObject m = e.getAsJsonObject();
                if (!str(m, "game").equals(game) || m.get("room_no").getAsInt() != roomNo) continue;
                if (!group.isEmpty() && !str(m, "odds_group").isEmpty() && !str(m, "odds_group").equals(group)) continue;
                long at = OffsetDateTime.parse(str(m, "created_at")).toInstant().toEpochMilli();
                if (q.containsKey("since") && at <= OffsetDateTime.parse(q.get("since")).toInstant().toEpochMilli()) continue;
                if (before != null) {
                    long limitAt = OffsetDateTime.parse(before).toInstant().toEpochMilli();
                    if (at > limitAt || (at == limitAt && str(m, "id").equals(q.getOrDefault("before_id", "")))) continue;
                }
                matching.add(m);
            }
            matching.sort((a, b) -> OffsetDateTime.parse(str(a, "created_at")).compareTo(OffsetDateTime.parse(str(b, "created_at"))));
            int limit = Integer.parseInt(q.getOrDefault("limit", "50"));
            JsonArray out = new JsonArray();
            matching.subList(Math.max(0, matching.size() - limit), matching.size()).forEach(out::add);
            return out;
        }
    }
}
