package com.aldemex.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the program's own back end: the REST paths of ApiService.kt, VisaService.kt and the IM
 * interface (paths in stubs/server/IMApiService-paths.md), the file upload, and the IM socket
 * ({@link ImSocketServer}). It keeps users, tokens, SMS codes, enterprises and their office tree,
 * positions, contact groups, IM groups, subscription accounts, messages (and what each user has not
 * acknowledged yet), the dictionary, visa and command records and uploaded files, all in memory; every
 * answer comes from that state. Listens on 127.0.0.1 only.
 * <p>
 * Answers: the business paths give {"resultCode": 200, "message", "data"}; 500 with a message when the
 * request cannot be done; a request without a token where one is needed gets HTTP 401 with resultCode
 * 401; an unknown or expired token gets resultCode 600006. The IM paths give {"result": "success"} (or
 * "YES" for the server info) and {"result": "fail", "reason"}.
 * <p>
 * Passwords arrive as sent by the app: plain, or encrypted with AES/ECB/PKCS5Padding and Base64 under
 * the key given to {@link #setPasswordKey} (system property im.aes.key for main). Signs are not
 * checked.
 */
public final class BackendServer {

    public static final String APP_ID = "001";
    private static final String DEFAULT_BELONG_TO = "123";

    /**
     * A server-side refusal carrying its HTTP status and body.
     */
    private static final class Denied extends RuntimeException {
        final int status;
        final JSONObject body;

        Denied(int status, JSONObject body) {
            super(body.getString("message"));
            this.status = status;
            this.body = body;
        }
    }

    private interface Route {
        JSONObject handle(Request request) throws IOException;
    }

    private static final class Request {
        final HttpExchange exchange;
        final JSONObject params;
        final List<File> files = new ArrayList<>();

        Request(HttpExchange exchange, JSONObject params) {
            this.exchange = exchange;
            this.params = params;
        }

        String str(String key) {
            Object value = params.get(key);
            return value == null ? null : value.toString();
        }

        String token() {
            String token = str("token");
            return isEmpty(token) ? exchange.getRequestHeaders().getFirst("token") : token;
        }
    }

    private static final class Pending {
        final JSONObject frame;
        final String excludeOs;
        /** Sent on a connection already: not an offline message. */
        boolean pushed;

        Pending(JSONObject frame, String excludeOs) {
            this.frame = frame;
            this.excludeOs = excludeOs;
        }
    }

    // ------------------------------------------------------------------ state (guarded by this)

    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Object[]> tokens = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, JSONObject> enterprises = new LinkedHashMap<>();
    private final Map<String, JSONObject> offices = new LinkedHashMap<>();
    private final Map<String, JSONObject> positions = new LinkedHashMap<>();
    private final List<JSONObject> contactGroups = new ArrayList<>();
    private final Map<String, JSONObject> groups = new LinkedHashMap<>();
    private final Map<String, JSONObject> messages = new LinkedHashMap<>();
    private final Map<String, Map<String, Pending>> pending = new HashMap<>();
    private final Map<String, JSONObject> subscriptions = new LinkedHashMap<>();
    private final List<JSONObject> dictionary = new ArrayList<>();
    private final List<JSONObject> countries = new ArrayList<>();
    private final Map<String, JSONObject> visaRecords = new LinkedHashMap<>();
    private final List<JSONObject> visaLogs = new ArrayList<>();
    private final Map<String, JSONObject> commandRecords = new LinkedHashMap<>();
    private final Map<String, String> scanLogins = new HashMap<>();
    private final Map<String, File> files = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Integer> heartbeats = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    private String passwordKey = System.getProperty("im.aes.key");
    private long tokenLifetimeMillis = 7L * 24 * 3600 * 1000;
    private long recallWindowMillis = 2 * 60 * 1000;

    private HttpServer http;
    private ExecutorService executor;
    private ImSocketServer socket;
    private File storeDir;

    public BackendServer() {
        userRoutes();
        contactRoutes();
        visaRoutes();
        imRoutes();
    }

    // ------------------------------------------------------------------ life cycle

    /**
     * Starts the HTTP server and the IM socket on 127.0.0.1; 0 picks a free port.
     */
    public synchronized void start(int httpPort, int socketPort) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started");
        }
        storeDir = Files.createTempDirectory("backend-files").toFile();
        socket = new ImSocketServer(new ImSocketServer.Listener() {
            @Override
            public void onFrame(ImSocketServer.Session session, JSONObject frame) {
                onSocketFrame(session, frame);
            }

            @Override
            public void onClosed(ImSocketServer.Session session) {
            }
        });
        socket.start(socketPort);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
    }

    public void stop() {
        HttpServer h;
        ImSocketServer s;
        synchronized (this) {
            h = http;
            s = socket;
            http = null;
            socket = null;
        }
        if (h != null) {
            h.stop(0);
            executor.shutdownNow();
        }
        if (s != null) {
            s.stop();
        }
    }

    public synchronized int getPort() {
        if (http == null) {
            throw new IllegalStateException("not started");
        }
        return http.getAddress().getPort();
    }

    public synchronized int getSocketPort() {
        if (socket == null) {
            throw new IllegalStateException("not started");
        }
        return socket.getPort();
    }

    /**
     * "http://127.0.0.1:port/", the base URL the app's REST client is pointed at.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    // ------------------------------------------------------------------ settings

    /**
     * The AES key the app encrypts passwords with (16, 24 or 32 characters); null for plain passwords.
     */
    public synchronized void setPasswordKey(String key) {
        this.passwordKey = key;
    }

    public synchronized void setTokenLifetimeMillis(long millis) {
        this.tokenLifetimeMillis = millis;
    }

    public synchronized void setRecallWindowMillis(long millis) {
        this.recallWindowMillis = millis;
    }

    /**
     * A socket that sends nothing (not even heartBit) for this long is closed; default 60 s.
     */
    public void setSocketIdleTimeoutMillis(int millis) {
        socket.setIdleTimeoutMillis(millis);
    }

    // ------------------------------------------------------------------ state API (tests, start command)

    /**
     * A new enterprise with its root office (type "10"); returns the enterprise id.
     */
    public synchronized String addEnterprise(String name) {
        String id = nextId("E");
        JSONObject enterprise = new JSONObject(true);
        enterprise.put("id", id);
        enterprise.put("name", name);
        enterprises.put(id, enterprise);
        String officeId = addOffice(null, name, "10");
        offices.get(officeId).put("enterpriseId", id);
        enterprise.put("officeId", officeId);
        return id;
    }

    /**
     * An office below parentId (null: a root): type "10" company, "20" project, "30" stage, "60"
     * department (the app shows type "40" entries as people). Returns the office id.
     */
    public synchronized String addOffice(String parentId, String name, String type) {
        String id = nextId("O");
        JSONObject office = new JSONObject(true);
        office.put("id", id);
        office.put("name", name);
        office.put("type", type);
        office.put("parentId", parentId == null ? "0" : parentId);
        if (parentId != null) {
            JSONObject parent = offices.get(parentId);
            if (parent == null) {
                throw new IllegalArgumentException("no office " + parentId);
            }
            office.put("enterpriseId", parent.getString("enterpriseId"));
        }
        offices.put(id, office);
        return id;
    }

    /**
     * A user who logs in with phone (or loginName) and password; returns the user id.
     */
    public synchronized String addUser(String phone, String password, String userName) {
        if (findUserByLogin(phone) != null) {
            throw new IllegalArgumentException("phone already registered: " + phone);
        }
        String id = nextId("U");
        JSONObject user = new JSONObject(true);
        user.put("id", id);
        user.put("loginName", phone);
        user.put("phone", phone);
        user.put("password", password);
        user.put("userName", userName);
        user.put("photo", "");
        user.put("authenticationStatus", 0);
        user.put("telePhoneCode", "+86");
        users.put(id, user);
        return id;
    }

    /**
     * The live record of a user (id, loginName, phone, password, userName, photo, enterpriseId,
     * entrpriseofficeId, authenticationStatus, name, idCard, openid, unionid, pinyin): changes to it are
     * the server's state.
     */
    public synchronized JSONObject user(String userId) {
        return users.get(userId);
    }

    public synchronized void joinEnterprise(String userId, String enterpriseId) {
        JSONObject enterprise = enterprises.get(enterpriseId);
        if (enterprise == null || !users.containsKey(userId)) {
            throw new IllegalArgumentException("no such user or enterprise");
        }
        users.get(userId).put("enterpriseId", enterpriseId);
        users.get(userId).put("entrpriseofficeId", enterprise.getString("officeId"));
    }

    /**
     * A position (job) in an office held by the given users; returns the position id.
     */
    public synchronized String addPosition(String officeId, String positionName, String... userIds) {
        if (!offices.containsKey(officeId)) {
            throw new IllegalArgumentException("no office " + officeId);
        }
        String id = nextId("P");
        JSONObject position = new JSONObject(true);
        position.put("positionId", id);
        position.put("positionName", positionName);
        position.put("officeId", officeId);
        position.put("roleCode", "role" + id);
        position.put("positionType", "1");
        position.put("dataScope", "1");
        position.put("users", new JSONArray(new ArrayList<Object>(java.util.Arrays.asList((Object[]) userIds))));
        positions.put(id, position);
        return id;
    }

    /**
     * One of the user's address-book groups; returns its (numeric) group id.
     */
    public synchronized int addContactGroup(String ownerId, String groupName, String... memberIds) {
        int id = contactGroups.size() + 1;
        JSONObject group = new JSONObject(true);
        group.put("groupId", id);
        group.put("groupName", groupName);
        group.put("ownerId", ownerId);
        group.put("members", new JSONArray(new ArrayList<Object>(java.util.Arrays.asList((Object[]) memberIds))));
        contactGroups.add(group);
        return id;
    }

    /**
     * An IM group owned by adminId with the members; they are told by a groupMessage ("create").
     */
    public synchronized String createGroup(String adminId, String groupName, String... memberIds) {
        List<String> members = new ArrayList<>();
        Collections.addAll(members, memberIds);
        return newGroup(adminId, groupName, members);
    }

    /**
     * A subscription account (belongTo: the value the app filters by; null gives "123"); returns its id.
     */
    public synchronized String addSubscription(String name, String belongTo) {
        String id = nextId("S");
        JSONObject sub = new JSONObject(true);
        sub.put("subscriptionID", id);
        sub.put("subscriptionName", name);
        sub.put("subscriptionIcon", "");
        sub.put("belongTo", belongTo == null ? DEFAULT_BELONG_TO : belongTo);
        for (String flag : new String[]{"userRange", "isInitiative", "isDiscussAllowed", "isReplyAllowed", "isForwardAllowed",
                "isESAllowed", "islSAllowed"}) {
            sub.put(flag, 1);
        }
        sub.put("createTime", System.currentTimeMillis());
        sub.put("menus", new JSONArray());
        sub.put("subscribers", new JSONObject(true));
        subscriptions.put(id, sub);
        return id;
    }

    /**
     * Adds (or changes) a subscriber: role 2 is the account's manager, 3 an ordinary follower.
     */
    public synchronized void subscribe(String subscriptionId, String userId, int role) {
        JSONObject sub = subscription(subscriptionId);
        JSONObject member = new JSONObject(true);
        member.put("userRole", role);
        member.put("noPushing", 0);
        member.put("time", System.currentTimeMillis());
        sub.getJSONObject("subscribers").put(userId, member);
    }

    /**
     * Changes an account's settings (subscriptionName, subscriptionIcon, the is*Allowed flags, userRange
     * ...) and tells every subscriber by a subscriptionMessage.
     */
    public synchronized void updateSubscription(String subscriptionId, Map<String, ?> settings) {
        JSONObject sub = subscription(subscriptionId);
        sub.putAll(settings);
        for (String userId : sub.getJSONObject("subscribers").keySet()) {
            pushSubscription(sub, userId);
        }
    }

    public synchronized void addSubscriptionMenu(String subscriptionId, String menuName, String... subMenuNames) {
        JSONObject menu = new JSONObject(true);
        menu.put("menuName", menuName);
        JSONArray subs = new JSONArray();
        for (String name : subMenuNames) {
            JSONObject sub = new JSONObject(true);
            sub.put("menuName", name);
            sub.put("informationId", nextId("I"));
            subs.add(sub);
        }
        menu.put("subMenus", subs);
        subscription(subscriptionId).getJSONArray("menus").add(menu);
    }

    /**
     * A dictionary entry (business/common/dict/list and the visa dictionary read them by type).
     */
    public synchronized void addDictEntry(String type, String id, String parentId, String value, String label, String remarks) {
        JSONObject entry = new JSONObject(true);
        entry.put("id", id);
        entry.put("type", type);
        entry.put("parentId", parentId == null ? "0" : parentId);
        entry.put("value", value);
        entry.put("label", label);
        entry.put("remarks", remarks);
        entry.put("sort", dictionary.size() + 1);
        dictionary.add(entry);
    }

    public synchronized void addCountry(String countryRegionCn, String countryRegionEn, String telephoneCode, String pinyin) {
        JSONObject country = new JSONObject(true);
        country.put("id", nextId("C"));
        country.put("countryRegionCn", countryRegionCn);
        country.put("countryRegionEn", countryRegionEn);
        country.put("telephoneCode", telephoneCode);
        country.put("pinyin", pinyin);
        country.put("pinyinFirst", pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.ROOT));
        countries.add(country);
    }

    /**
     * A visa (change) record with the fields of VisaListBean.DataBean.ListBean; serialId and id are
     * given if absent, status 0 (to approve). Returns the serialId.
     */
    public synchronized String addVisaRecord(Map<String, ?> fields) {
        JSONObject record = new JSONObject(true);
        record.putAll(fields);
        String serialId = record.containsKey("serialId") ? record.getString("serialId") : nextId("V");
        record.put("serialId", serialId);
        if (!record.containsKey("id")) {
            record.put("id", serialId);
        }
        if (!record.containsKey("status")) {
            record.put("status", 0);
        }
        if (!record.containsKey("createTime")) {
            record.put("createTime", System.currentTimeMillis());
        }
        visaRecords.put(serialId, record);
        return serialId;
    }

    /**
     * A command record with the fields of CommandListBean.DataBean.ListBean; returns its id.
     */
    public synchronized String addCommandRecord(Map<String, ?> fields) {
        JSONObject record = new JSONObject(true);
        record.putAll(fields);
        String id = record.containsKey("id") ? record.getString("id") : nextId("K");
        record.put("id", id);
        if (!record.containsKey("recommandStatus")) {
            record.put("recommandStatus", "0");
        }
        commandRecords.put(id, record);
        return id;
    }

    public synchronized JSONObject visaRecord(String serialId) {
        return visaRecords.get(serialId);
    }

    public synchronized JSONObject commandRecord(String id) {
        return commandRecords.get(id);
    }

    /**
     * The last SMS code sent to a phone number, or null.
     */
    public synchronized String lastSmsCode(String mobile) {
        String[] code = smsCodes.get(mobile);
        return code == null ? null : code[0];
    }

    /**
     * A valid token for the user, as a login gives.
     */
    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Object[]{userId, System.currentTimeMillis() + tokenLifetimeMillis});
        return token;
    }

    /**
     * Makes the token expired: later calls with it get resultCode 600006.
     */
    public synchronized void expireToken(String token) {
        Object[] entry = tokens.get(token);
        if (entry != null) {
            entry[1] = 0L;
        }
    }

    /**
     * A message sent as the IM send path does (params as IMApiService.sendMessage sends them).
     */
    public synchronized JSONObject sendMessage(Map<String, ?> params) {
        JSONObject p = new JSONObject(true);
        p.putAll(params);
        return send(p);
    }

    /**
     * Sends offlineNotification to the user's connections and closes them.
     */
    public synchronized void kickOut(String userId) {
        for (ImSocketServer.Session session : sessionsOf(userId, null)) {
            session.send(notice("offlineNotification", "您的账号已在其他设备登录"));
            session.close();
        }
    }

    public synchronized boolean isOnline(String userId) {
        return !sessionsOf(userId, null).isEmpty();
    }

    /**
     * How many heartBit frames the user's registered connections have sent.
     */
    public synchronized int heartbeats(String userId) {
        Integer count = heartbeats.get(userId);
        return count == null ? 0 : count;
    }

    /**
     * The ids of the frames the user has not acknowledged yet (chat messageID, group notice messageID,
     * subscriptionID ...).
     */
    public synchronized List<String> unacknowledged(String userId) {
        Map<String, Pending> map = pending.get(userId);
        return map == null ? new ArrayList<String>() : new ArrayList<>(map.keySet());
    }

    /**
     * A group's record as the group info path gives it, or null.
     */
    public synchronized JSONObject group(String groupId) {
        JSONObject group = groups.get(groupId);
        return group == null ? null : groupJson(group, null);
    }

    /**
     * The state of a scanned web login (uuid from the QR code): "scanned" or "confirmed", or null.
     */
    public synchronized String scanLoginState(String uuid) {
        return scanLogins.get(uuid);
    }

    /**
     * Loads a seed: {"enterprises": [{"name", "offices": [{"name", "type", "offices": [...]}]}],
     * "users": [{"phone", "password", "userName", "enterprise", "office", "position", "photo"}],
     * "groups": [{"name", "admin", "members": [phones]}], "subscriptions": [{"name", "belongTo",
     * "managers": [phones], "followers": [phones]}], "dict": [{"type", "id", "parentId", "value",
     * "label", "remarks"}], "countries": [{"countryRegionCn", "countryRegionEn", "telephoneCode",
     * "pinyin"}], "visaRecords": [{...}], "commandRecords": [{...}]}. Users are named by phone.
     */
    public synchronized void seed(JSONObject seed) {
        Map<String, String> officeByName = new HashMap<>();
        Map<String, String> enterpriseByName = new HashMap<>();
        for (JSONObject e : objects(seed.getJSONArray("enterprises"))) {
            String id = addEnterprise(e.getString("name"));
            enterpriseByName.put(e.getString("name"), id);
            officeByName.put(e.getString("name"), enterprises.get(id).getString("officeId"));
            seedOffices(enterprises.get(id).getString("officeId"), e.getJSONArray("offices"), officeByName);
        }
        Map<String, String> userByPhone = new HashMap<>();
        for (JSONObject u : objects(seed.getJSONArray("users"))) {
            String id = addUser(u.getString("phone"), u.getString("password"), u.getString("userName"));
            userByPhone.put(u.getString("phone"), id);
            if (u.containsKey("photo")) {
                users.get(id).put("photo", u.getString("photo"));
            }
            if (u.containsKey("enterprise")) {
                joinEnterprise(id, enterpriseByName.get(u.getString("enterprise")));
            }
            if (u.containsKey("office")) {
                addPosition(officeByName.get(u.getString("office")), u.getString("position") == null ? "成员" : u.getString("position"), id);
            }
        }
        for (JSONObject g : objects(seed.getJSONArray("groups"))) {
            createGroup(userByPhone.get(g.getString("admin")), g.getString("name"), ids(g.getJSONArray("members"), userByPhone));
        }
        for (JSONObject s : objects(seed.getJSONArray("subscriptions"))) {
            String id = addSubscription(s.getString("name"), s.getString("belongTo"));
            for (String manager : ids(s.getJSONArray("managers"), userByPhone)) {
                subscribe(id, manager, 2);
            }
            for (String follower : ids(s.getJSONArray("followers"), userByPhone)) {
                subscribe(id, follower, 3);
            }
        }
        for (JSONObject d : objects(seed.getJSONArray("dict"))) {
            addDictEntry(d.getString("type"), d.getString("id"), d.getString("parentId"), d.getString("value"),
                    d.getString("label"), d.getString("remarks"));
        }
        for (JSONObject c : objects(seed.getJSONArray("countries"))) {
            addCountry(c.getString("countryRegionCn"), c.getString("countryRegionEn"), c.getString("telephoneCode"),
                    c.getString("pinyin") == null ? "" : c.getString("pinyin"));
        }
        for (JSONObject v : objects(seed.getJSONArray("visaRecords"))) {
            addVisaRecord(v);
        }
        for (JSONObject c : objects(seed.getJSONArray("commandRecords"))) {
            addCommandRecord(c);
        }
    }

    private void seedOffices(String parentId, JSONArray list, Map<String, String> officeByName) {
        for (JSONObject o : objects(list)) {
            String id = addOffice(parentId, o.getString("name"), o.getString("type") == null ? "60" : o.getString("type"));
            officeByName.put(o.getString("name"), id);
            seedOffices(id, o.getJSONArray("offices"), officeByName);
        }
    }

    private static String[] ids(JSONArray phones, Map<String, String> userByPhone) {
        List<String> result = new ArrayList<>();
        if (phones != null) {
            for (Object phone : phones) {
                result.add(userByPhone.get(String.valueOf(phone)));
            }
        }
        return result.toArray(new String[0]);
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                result.add(array.getJSONObject(i));
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("files/") && "GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, path.substring("files/".length()));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, answer(404, "not found: " + path));
                return;
            }
            Request request = new Request(exchange, new JSONObject(true));
            readParams(request);
            JSONObject body;
            int status = 200;
            try {
                synchronized (this) {
                    body = route.handle(request);
                }
            } catch (Denied denied) {
                status = denied.status;
                body = denied.body;
            }
            send(exchange, status, body);
        } catch (RuntimeException e) {
            send(exchange, 500, answer(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void readParams(Request request) throws IOException {
        HttpExchange exchange = request.exchange;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, request.params);
        }
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(request, body, type);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JSONObject json = JSON.parseObject(text);
            if (json != null) {
                request.params.putAll(json);
            }
        } else {
            parseForm(text, request.params);
        }
    }

    private static void parseForm(String text, JSONObject into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /**
     * multipart/form-data: text parts become parameters, file parts are stored.
     */
    private void parseMultipart(Request request, byte[] body, String type) throws IOException {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0];
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                String id;
                synchronized (this) {
                    id = nextId("F");
                }
                File dir = new File(storeDir, id);
                if (!dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                File file = new File(dir, new File(fileName).getName().isEmpty() ? "file" : new File(fileName).getName());
                Files.write(file.toPath(), content);
                synchronized (this) {
                    files.put(id + "/" + file.getName(), file);
                }
                request.files.add(file);
            } else if (name != null) {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(key + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 2;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void serveFile(HttpExchange exchange, String key) throws IOException {
        File file;
        synchronized (this) {
            file = files.get(key);
        }
        if (file == null) {
            send(exchange, 404, answer(404, "no file"));
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] data = JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ answers

    private static JSONObject answer(int code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("resultCode", code);
        json.put("message", message);
        return json;
    }

    private static JSONObject ok(Object data) {
        JSONObject json = answer(200, "操作成功");
        if (data != null) {
            json.put("data", data);
        }
        return json;
    }

    private static JSONObject fail(String message) {
        return answer(500, message);
    }

    private static JSONObject imResult(String result) {
        JSONObject json = new JSONObject(true);
        json.put("result", result);
        return json;
    }

    private static JSONObject imFail(String reason) {
        JSONObject json = imResult("fail");
        json.put("reason", reason);
        return json;
    }

    private static JSONObject list(List<?> list) {
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    // ------------------------------------------------------------------ users, tokens, SMS

    private String nextId(String prefix) {
        return prefix + (nextId++);
    }

    private JSONObject tokenUser(Request request) {
        String token = request.token();
        if (isEmpty(token)) {
            throw new Denied(401, answer(401, "未登录，请先登录"));
        }
        Object[] entry = tokens.get(token);
        if (entry == null || (Long) entry[1] < System.currentTimeMillis() || !users.containsKey(entry[0])) {
            throw new Denied(200, answer(600006, "登录已过期，请重新登录"));
        }
        return users.get(entry[0]);
    }

    private JSONObject findUserByLogin(String login) {
        if (isEmpty(login)) {
            return null;
        }
        for (JSONObject user : users.values()) {
            if (login.equals(user.getString("phone")) || login.equals(user.getString("loginName"))) {
                return user;
            }
        }
        return null;
    }

    private boolean passwordMatches(JSONObject user, String sent) {
        if (sent == null) {
            return false;
        }
        String stored = user.getString("password");
        return sent.equals(stored) || sent.equals(encrypt(stored)) || stored.equals(decrypt(sent));
    }

    private String decrypt(String text) {
        if (isEmpty(passwordKey)) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(passwordKey.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    private String encrypt(String text) {
        if (isEmpty(passwordKey) || text == null) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(passwordKey.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * True when code is the last code sent to mobile; a code is used once.
     */
    private boolean checkSms(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || code == null || !code.equals(sent[0])
                || System.currentTimeMillis() - Long.parseLong(sent[2]) > 10 * 60 * 1000) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private JSONObject loginAnswer(JSONObject user) {
        JSONObject answer = answer(200, "登录成功");
        answer.put("token", issueToken(user.getString("id")));
        JSONObject brief = new JSONObject(true);
        brief.put("id", user.getString("id"));
        brief.put("userName", user.getString("userName"));
        brief.put("loginName", user.getString("loginName"));
        brief.put("phone", user.getString("phone"));
        answer.put("user", brief);
        return answer;
    }

    /**
     * The user record of business/userCenter/user: the fields of AldemexUserLoginEntity and the
     * positions the user holds.
     */
    private JSONObject userRecord(JSONObject user, String token) {
        JSONObject data = new JSONObject(true);
        String id = user.getString("id");
        data.put("id", id);
        data.put("userId", id);
        for (String key : new String[]{"userName", "loginName", "phone", "photo", "name", "idCard", "enterpriseId",
                "entrpriseofficeId", "authenticationStatus", "telePhoneCode"}) {
            data.put(key, user.get(key));
        }
        JSONObject enterprise = enterprises.get(user.getString("enterpriseId"));
        data.put("enterpriseName", enterprise == null ? null : enterprise.getString("name"));
        data.put("token", token);
        data.put("wechatBound", !isEmpty(user.getString("openid")));
        JSONArray held = new JSONArray();
        for (JSONObject position : positions.values()) {
            if (position.getJSONArray("users").contains(id)) {
                JSONObject office = offices.get(position.getString("officeId"));
                JSONObject parent = offices.get(office.getString("parentId"));
                JSONObject item = new JSONObject(true);
                item.put("positionId", position.getString("positionId"));
                item.put("positionName", position.getString("positionName"));
                item.put("roleCode", position.getString("roleCode"));
                item.put("positionType", position.getString("positionType"));
                item.put("dataScope", position.getString("dataScope"));
                // "0": a project's (or its stage's) position; "1": the company's or a department's
                item.put("isManager", "20".equals(office.getString("type")) || "30".equals(office.getString("type")) ? "0" : "1");
                item.put("officeId", office.getString("id"));
                item.put("officeName", office.getString("name"));
                item.put("projectItemOfficeId", office.getString("id"));
                item.put("projectItemName", office.getString("name"));
                item.put("projectOfficeId", parent == null ? office.getString("id") : parent.getString("id"));
                item.put("projectName", parent == null ? office.getString("name") : parent.getString("name"));
                held.add(item);
            }
        }
        data.put("originalPositionList", held);
        data.put("projectList", held);
        data.put("businessProjectList", new JSONArray());
        return data;
    }

    private JSONObject personJson(JSONObject user) {
        JSONObject person = new JSONObject(true);
        person.put("userId", user.getString("id"));
        person.put("userName", user.getString("userName"));
        person.put("photo", user.getString("photo"));
        person.put("phone", user.getString("phone"));
        return person;
    }

    private void route(String path, Route route) {
        routes.put(path, route);
    }

    private void userRoutes() {
        route("business/userCenter/user/login", r -> {
            JSONObject user;
            if ("phone".equals(r.str("type"))) {
                user = findUserByLogin(r.str("phone"));
                if (user == null || !checkSms(r.str("phone"), r.str("smsCode"))) {
                    return fail("验证码错误或已过期");
                }
            } else {
                user = findUserByLogin(r.str("username"));
                if (user == null || !passwordMatches(user, r.str("password"))) {
                    return fail("用户名或密码错误");
                }
            }
            return loginAnswer(user);
        });
        route("business/userCenter/user/myLogout", r -> {
            tokenUser(r);
            tokens.remove(r.token());
            return answer(200, "退出成功");
        });
        route("business/userCenter/user/scanLogin", r -> {
            tokenUser(r);
            String uuid = firstOf(r, "uuid", "qrCode", "code");
            if (isEmpty(uuid)) {
                return fail("二维码无效");
            }
            scanLogins.put(uuid, "confirmed");
            return answer(200, "扫码登录成功");
        });
        route("business/userCenter/user", r -> ok(userRecord(tokenUser(r), r.token())));
        route("business/common/sms/send", r -> {
            String mobile = r.str("mobile");
            String type = r.str("smsType");
            if (isEmpty(mobile) || mobile.length() < 11) {
                return fail("手机号码格式不正确");
            }
            boolean known = findUserByLogin(mobile) != null;
            if ("sysTypeRegister".equals(type) && known) {
                return fail("该手机号已注册");
            }
            if ("sysTypeChangePassword".equals(type) && !known) {
                return fail("该手机号未注册");
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(mobile, new String[]{code, String.valueOf(type), String.valueOf(System.currentTimeMillis())});
            return answer(200, "短信验证码已发送");
        });
        route("business/userCenter/user/register", r -> {
            String phone = r.str("loginName");
            if (findUserByLogin(phone) != null) {
                return fail("该手机号已注册");
            }
            if (!checkSms(phone, r.str("smsVerifyCode"))) {
                return fail("验证码错误或已过期");
            }
            String id = addUser(phone, decrypt(r.str("password")), isEmpty(r.str("userName")) ? phone : r.str("userName"));
            JSONObject data = new JSONObject(true);
            data.put("id", id);
            data.put("loginName", phone);
            JSONObject answer = ok(data);
            answer.put("message", "注册成功");
            return answer;
        });
        route("business/userCenter/user/changePassword", r -> {
            JSONObject user = findUserByLogin(r.str("phone"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!checkSms(r.str("phone"), r.str("smsCode"))) {
                return fail("验证码错误或已过期");
            }
            user.put("password", decrypt(r.str("password")));
            return answer(200, "密码修改成功");
        });
        route("business/userCenter/user/saveAuthInfo", r -> {
            JSONObject user = tokenUser(r);
            if (isEmpty(r.str("name")) || isEmpty(r.str("idCard"))) {
                return fail("请填写姓名和身份证号");
            }
            user.put("name", r.str("name"));
            user.put("idCard", r.str("idCard"));
            user.put("photo", isEmpty(r.str("userImgUrl")) ? user.getString("photo") : JSON.parseArray(r.str("userImgUrl")).getString(0));
            user.put("authenticationStatus", 1);
            return answer(200, "认证信息已提交");
        });
        route("business/userCenter/user/changePhone", r -> {
            JSONObject user = tokenUser(r);
            String phone = r.str("newPhone");
            JSONObject other = findUserByLogin(phone);
            if (other != null && other != user) {
                return fail("该手机号已被使用");
            }
            if (!checkSms(phone, r.str("smsCode"))) {
                return fail("验证码错误或已过期");
            }
            user.put("phone", phone);
            user.put("loginName", phone);
            if (!isEmpty(r.str("telePhoneCode"))) {
                user.put("telePhoneCode", r.str("telePhoneCode"));
            }
            return answer(200, "手机号修改成功");
        });
        route("business/userCenter/telephoneCode/list", r -> {
            String key = r.str("telephoneCode");
            Map<String, JSONArray> byLetter = new TreeMap<>();
            for (JSONObject country : countries) {
                if (isEmpty(key) || country.getString("telephoneCode").contains(key) || country.getString("countryRegionCn").contains(key)
                        || country.getString("pinyin").toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) {
                    JSONArray list = byLetter.get(country.getString("pinyinFirst"));
                    if (list == null) {
                        list = new JSONArray();
                        byLetter.put(country.getString("pinyinFirst"), list);
                    }
                    list.add(country);
                }
            }
            JSONArray outer = new JSONArray();
            for (Map.Entry<String, JSONArray> entry : byLetter.entrySet()) {
                JSONObject item = new JSONObject(true);
                item.put("letter", entry.getKey());
                item.put("countryList", entry.getValue());
                outer.add(item);
            }
            JSONObject answer = answer(200, "操作成功");
            answer.put("list", outer);
            return answer;
        });
        route("business/userCenter/enterprise/list", r -> {
            tokenUser(r);
            String name = r.str("name");
            JSONArray found = new JSONArray();
            for (JSONObject enterprise : enterprises.values()) {
                if (isEmpty(name) || enterprise.getString("name").contains(name)) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", enterprise.getString("id"));
                    item.put("name", enterprise.getString("name"));
                    found.add(item);
                }
            }
            JSONObject data = list(found);
            data.put("resultCode", 200);
            return ok(data);
        });
        route("business/userCenter/application/enterprise/save", r -> {
            JSONObject user = tokenUser(r);
            if (!enterprises.containsKey(r.str("enterpriseId"))) {
                return fail("企业不存在");
            }
            joinEnterprise(user.getString("id"), r.str("enterpriseId"));
            return answer(200, "已加入企业");
        });
        route("business/wechat/login/wechat", r -> {
            JSONObject user = findByWechat(r.str("openid"), r.str("unionid"));
            return user == null ? fail("该微信未绑定手机号") : loginAnswer(user);
        });
        route("business/wechat/bindWechat", r -> {
            JSONObject user = findUserByLogin(r.str("phone"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!checkSms(r.str("phone"), r.str("smsCode"))) {
                return fail("验证码错误或已过期");
            }
            return bind(user, r);
        });
        route("business/userCenter/bindWechat", r -> bind(tokenUser(r), r));
        route("business/userCenter/unbindWechat", r -> {
            JSONObject user = tokenUser(r);
            user.remove("openid");
            user.remove("unionid");
            return answer(200, "解绑成功");
        });
    }

    private JSONObject findByWechat(String openid, String unionid) {
        for (JSONObject user : users.values()) {
            if ((!isEmpty(openid) && openid.equals(user.getString("openid")))
                    || (!isEmpty(unionid) && unionid.equals(user.getString("unionid")))) {
                return user;
            }
        }
        return null;
    }

    private JSONObject bind(JSONObject user, Request r) {
        if (isEmpty(r.str("openid")) && isEmpty(r.str("unionid"))) {
            return fail("微信授权信息为空");
        }
        JSONObject other = findByWechat(r.str("openid"), r.str("unionid"));
        if (other != null && other != user) {
            return fail("该微信已绑定其他账号");
        }
        user.put("openid", r.str("openid"));
        user.put("unionid", r.str("unionid"));
        return answer(200, "绑定成功");
    }

    private static String firstOf(Request r, String... keys) {
        for (String key : keys) {
            if (!isEmpty(r.str(key))) {
                return r.str(key);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ contacts, organisation, dictionary

    private List<JSONObject> peopleOf(String officeId) {
        List<JSONObject> people = new ArrayList<>();
        for (JSONObject user : users.values()) {
            boolean holds = false;
            boolean anyPosition = false;
            for (JSONObject position : positions.values()) {
                if (position.getJSONArray("users").contains(user.getString("id"))) {
                    anyPosition = true;
                    holds |= officeId.equals(position.getString("officeId"));
                }
            }
            if (holds || (!anyPosition && officeId.equals(user.getString("entrpriseofficeId")))) {
                people.add(user);
            }
        }
        return people;
    }

    private void contactRoutes() {
        // One path answers the project, stage and organisation lists: the offices below id (only the
        // types asked for, when "type" is given) and, with allData "1", the people of that office as
        // entries of type "40".
        route("business/userCenter/office/relationList", r -> {
            JSONObject user = tokenUser(r);
            String id = isEmpty(r.str("id")) ? user.getString("entrpriseofficeId") : r.str("id");
            if (id == null || !offices.containsKey(id)) {
                return fail("组织不存在");
            }
            List<String> types = isEmpty(r.str("type")) ? null : java.util.Arrays.asList(r.str("type").split(","));
            JSONArray result = new JSONArray();
            for (JSONObject office : offices.values()) {
                if (id.equals(office.getString("parentId")) && (types == null || types.contains(office.getString("type")))) {
                    result.add(officeJson(office));
                }
            }
            if ("1".equals(r.str("allData"))) {
                for (JSONObject person : peopleOf(id)) {
                    JSONObject item = personJson(person);
                    item.put("id", person.getString("id"));
                    item.put("name", person.getString("userName"));
                    item.put("type", "40");
                    item.put("userType", 4);
                    result.add(item);
                }
            }
            return ok(list(result));
        });
        route("business/userCenter/office/officeAuthList", r -> ok(list(authOffices(tokenUser(r), r.params.get("listType")))));
        route("business/userCenter/project/list", r -> ok(list(authOffices(tokenUser(r), "20"))));
        route("business/userCenter/project/position/user/list", r -> {
            tokenUser(r);
            JSONArray result = new JSONArray();
            for (JSONObject position : positions.values()) {
                if (position.getString("officeId").equals(r.str("projectItemOfficeId"))) {
                    JSONObject item = new JSONObject(true);
                    item.put("positionId", position.getString("positionId"));
                    item.put("positionName", position.getString("positionName"));
                    JSONArray people = new JSONArray();
                    for (Object userId : position.getJSONArray("users")) {
                        if (users.containsKey(userId)) {
                            JSONObject person = personJson(users.get(userId));
                            person.put("userType", 4);
                            people.add(person);
                        }
                    }
                    item.put("userList", people);
                    result.add(item);
                }
            }
            JSONObject answer = answer(200, "操作成功");
            answer.put("list", result);
            return answer;
        });
        route("business/userCenter/contactGroup/list", r -> {
            JSONObject user = tokenUser(r);
            JSONArray result = new JSONArray();
            for (JSONObject group : contactGroups) {
                if (user.getString("id").equals(group.getString("ownerId"))) {
                    JSONObject item = new JSONObject(true);
                    item.put("groupId", group.getIntValue("groupId"));
                    item.put("groupName", group.getString("groupName"));
                    JSONArray people = new JSONArray();
                    for (Object userId : group.getJSONArray("members")) {
                        if (users.containsKey(userId)) {
                            JSONObject person = personJson(users.get(userId));
                            person.put("userType", 4);
                            people.add(person);
                        }
                    }
                    item.put("contactUserList", people);
                    result.add(item);
                }
            }
            return ok(list(result));
        });
        route("business/userCenter/office/personlist", r -> {
            JSONObject user = tokenUser(r);
            String enterpriseId = isEmpty(r.str("enterpriseId")) ? user.getString("enterpriseId") : r.str("enterpriseId");
            Map<String, JSONArray> byLetter = new TreeMap<>();
            for (JSONObject person : users.values()) {
                if (enterpriseId != null && enterpriseId.equals(person.getString("enterpriseId"))) {
                    String letter = letterOf(person);
                    if (!byLetter.containsKey(letter)) {
                        byLetter.put(letter, new JSONArray());
                    }
                    JSONObject item = personJson(person);
                    item.put("userType", 4);
                    byLetter.get(letter).add(item);
                }
            }
            return ok(new JSONObject(new LinkedHashMap<String, Object>(byLetter)));
        });
        route("business/userCenter/find/bookUsers", r -> {
            String enterpriseId = tokenUser(r).getString("enterpriseId");
            String key = firstOf(r, "keyword", "keyWord", "phone", "name", "userName");
            JSONArray result = new JSONArray();
            for (JSONObject user : users.values()) {
                if (!isEmpty(key) && enterpriseId != null && enterpriseId.equals(user.getString("enterpriseId")) && (user.getString("phone").contains(key) || user.getString("userName").contains(key))) {
                    result.add(personJson(user));
                }
            }
            return ok(list(result));
        });
        route("business/common/dict/list", r -> ok(list(dict(r.str("type")))));
        route("business/messageRecord/messageRecord/proecss/count", r -> {
            String userId = null;
            if (!isEmpty(r.token())) {
                userId = tokenUser(r).getString("id");
            }
            int count = 0;
            for (JSONObject record : visaRecords.values()) {
                if (record.getIntValue("status") == 0 && (userId == null || involves(record, userId))) {
                    count++;
                }
            }
            return ok(count);
        });
    }

    private List<JSONObject> authOffices(JSONObject user, Object listType) {
        List<String> types = new ArrayList<>();
        if (listType instanceof List) {
            for (Object type : (List<?>) listType) {
                types.add(String.valueOf(type));
            }
        } else if (listType != null) {
            Collections.addAll(types, String.valueOf(listType).replaceAll("[\\[\\]\" ]", "").split(","));
        }
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject office : offices.values()) {
            if (office.getString("enterpriseId") != null && office.getString("enterpriseId").equals(user.getString("enterpriseId"))
                    && !"0".equals(office.getString("parentId")) && (types.isEmpty() || types.contains(office.getString("type")))) {
                result.add(officeJson(office));
            }
        }
        return result;
    }

    private static JSONObject officeJson(JSONObject office) {
        JSONObject item = new JSONObject(true);
        item.put("id", office.getString("id"));
        item.put("name", office.getString("name"));
        item.put("type", office.getString("type"));
        item.put("parentId", office.getString("parentId"));
        return item;
    }

    private static String letterOf(JSONObject user) {
        String source = isEmpty(user.getString("pinyin")) ? user.getString("userName") : user.getString("pinyin");
        char first = isEmpty(source) ? '#' : Character.toUpperCase(source.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    private List<JSONObject> dict(String type) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject entry : dictionary) {
            if (type != null && type.equals(entry.getString("type"))) {
                result.add(entry);
            }
        }
        return result;
    }

    private static boolean involves(JSONObject record, String userId) {
        for (Map.Entry<String, Object> field : record.entrySet()) {
            if (field.getKey().endsWith("Id") && userId.equals(String.valueOf(field.getValue()))) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ visa and command records, files

    private void visaRoutes() {
        route("business/rechangeRecord/rechangeRecord/listInfo", r -> {
            tokenUser(r);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject record : visaRecords.values()) {
                if (matches(record, r, "serialType", "projectItemId")) {
                    found.add(record);
                }
            }
            return ok(page(found, r, "createTime"));
        });
        route("business/rechangeRecord/rechangeRecord/findBySerialId", r -> {
            JSONObject user = tokenUser(r);
            JSONObject record = visaRecords.get(r.str("serialId"));
            if (record == null) {
                return fail("签证单不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("rechangeRecord", record);
            data.put("hasPermission", record.getIntValue("status") == 0 && involves(record, user.getString("id")));
            data.put("list", record.containsKey("list") ? record.get("list") : new JSONArray());
            return ok(data);
        });
        route("business/rechangeRecord/rechangeRecord/rechangeRecordApprove", r -> {
            JSONObject user = tokenUser(r);
            JSONObject record = visaRecords.get(r.str("serialId"));
            if (record == null) {
                return fail("签证单不存在");
            }
            if (record.getIntValue("status") != 0) {
                return fail("签证单已审批");
            }
            record.put("status", Integer.parseInt(r.str("status")));
            record.put("updateTime", System.currentTimeMillis());
            addLog(user, r.str("serialId"), null, r);
            return answer(200, "审批成功");
        });
        route("business/rechangeRecordLog/rechangeRecordLog/listForRechange", r -> {
            tokenUser(r);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject log : visaLogs) {
                if (log.getString("serialId").equals(r.str("serialId"))
                        && (isEmpty(r.str("commandId")) || r.str("commandId").equals(log.getString("commandId")))) {
                    found.add(log);
                }
            }
            return ok(list(found));
        });
        route("business/rechangeRecordDict/dict/findByType", r -> {
            tokenUser(r);
            return ok(list(dict(r.str("type"))));
        });
        route("business/recommandRecord/recommandRecord/commandlistinfo", r -> {
            tokenUser(r);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject record : commandRecords.values()) {
                if (matches(record, r, "recommandStatus", "changeReason", "projectItemId")) {
                    found.add(record);
                }
            }
            return ok(page(found, r, "createDate"));
        });
        route("business/recommandRecord/recommandRecord/commanddetailinfo", r -> {
            tokenUser(r);
            JSONObject command = commandRecords.get(r.str("commandid"));
            if (command == null) {
                return fail("命令单不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("enableButton", "0".equals(command.getString("recommandStatus")));
            data.put("recommandRecord", command);
            data.put("rechangeRecord", visaRecords.get(command.getString("serialId")));
            List<JSONObject> logs = new ArrayList<>();
            for (JSONObject log : visaLogs) {
                if (log.getString("serialId").equals(command.getString("serialId"))) {
                    logs.add(log);
                }
            }
            data.put("rechangeRecordLogList", logs);
            data.put("recommandRecordDetail", command.containsKey("details") ? command.get("details") : new JSONArray());
            data.put("changefixedRecordList", new JSONArray());
            return ok(data);
        });
        route("business/recommandRecord/recommandRecord/sureCheck", r -> {
            JSONObject user = tokenUser(r);
            JSONObject command = commandRecords.get(isEmpty(r.str("sureId")) ? r.str("commandId") : r.str("sureId"));
            if (command == null) {
                return fail("命令单不存在");
            }
            if (!"0".equals(command.getString("recommandStatus"))) {
                return fail("命令单已确认");
            }
            command.put("recommandStatus", isEmpty(r.str("status")) ? "1" : r.str("status"));
            addLog(user, command.getString("serialId") == null ? r.str("serialId") : command.getString("serialId"), command.getString("id"), r);
            return answer(200, "确认成功");
        });
        Route upload = r -> {
            if (r.files.isEmpty()) {
                JSONObject answer = answer(500, "没有上传文件");
                answer.put("stateCode", "500");
                return answer;
            }
            JSONArray urls = new JSONArray();
            for (File file : r.files) {
                urls.add(baseUrl(r) + "files/" + file.getParentFile().getName() + "/" + file.getName());
            }
            JSONObject answer = ok(urls);
            answer.put("stateCode", "200");
            answer.put("message", "上传成功");
            return answer;
        };
        route("fileInterface/imgUpload", upload);
        route("fileInterface/upload", upload);
    }

    private static boolean matches(JSONObject record, Request r, String... keys) {
        for (String key : keys) {
            if (!isEmpty(r.str(key)) && !r.str(key).equals(record.getString(key))) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject page(List<JSONObject> found, Request r, final String timeKey) {
        final boolean asc = "asc".equalsIgnoreCase(r.str("orderBy"));
        Collections.sort(found, (a, b) -> {
            int order = String.valueOf(a.get(timeKey)).compareTo(String.valueOf(b.get(timeKey)));
            return asc ? order : -order;
        });
        int pageNo = isEmpty(r.str("pageNo")) ? 1 : Integer.parseInt(r.str("pageNo"));
        int pageSize = isEmpty(r.str("pageSize")) ? 20 : Integer.parseInt(r.str("pageSize"));
        int from = Math.min(found.size(), (pageNo - 1) * pageSize);
        JSONObject data = list(new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageSize))));
        data.put("pageNo", pageNo);
        data.put("pageSize", pageSize);
        data.put("total", found.size());
        return data;
    }

    private void addLog(JSONObject user, String serialId, String commandId, Request r) {
        JSONObject log = new JSONObject(true);
        log.put("id", nextId("L"));
        log.put("serialId", serialId);
        log.put("commandId", commandId);
        log.put("sureId", r.str("sureId"));
        log.put("logUserId", user.getString("id"));
        log.put("logUserName", user.getString("userName"));
        log.put("logUserPhone", user.getString("phone"));
        log.put("logContent", r.str("desc"));
        log.put("status", isEmpty(r.str("status")) ? 0 : Integer.parseInt(r.str("status")));
        log.put("createDate", System.currentTimeMillis());
        log.put("statusTime", time(System.currentTimeMillis()));
        Object images = r.params.get("imgs");
        log.put("images", images instanceof List ? images : new JSONArray());
        visaLogs.add(log);
    }

    private static String baseUrl(Request r) {
        return "http://127.0.0.1:" + r.exchange.getLocalAddress().getPort() + "/";
    }

    // ------------------------------------------------------------------ IM (REST)

    private void imRoutes() {
        route("im/getIMServerInfo", r -> {
            if (!users.containsKey(r.str("userID"))) {
                JSONObject answer = imResult("NO");
                answer.put("reason", "用户不存在");
                return answer;
            }
            JSONObject answer = imResult("YES");
            answer.put("ip", "127.0.0.1");
            answer.put("port", socket.getPort());
            return answer;
        });
        route("im/getOfflineMessage", r -> {
            String userId = r.str("userID");
            if (!users.containsKey(userId)) {
                return imFail("用户不存在");
            }
            Map<String, Pending> map = pending.get(userId);
            int total = 0;
            if (map != null) {
                for (Pending p : map.values()) {
                    if (!p.pushed) {
                        push(userId, p);
                        total++;
                    }
                }
            }
            JSONObject answer = imResult("success");
            answer.put("total", total);
            return answer;
        });
        route("im/message/send", r -> send(r.params));
        route("im/message/recall", this::recall);
        groupRoutes();
        subscriptionRoutes();
    }

    private JSONObject send(JSONObject p) {
        JSONObject sender = users.get(p.getString("userID"));
        String rangeType = p.getString("rangeType");
        if (sender == null) {
            return sendFail("发送者不存在");
        }
        if (isEmpty(p.getString("messageType")) || isEmpty(p.getString("contentType")) || isEmpty(p.getString("messageID"))) {
            return sendFail("消息内容不完整");
        }
        String senderId = sender.getString("id");
        List<String> receivers = new ArrayList<>();
        JSONObject group = null;
        if ("person".equals(rangeType)) {
            if (!users.containsKey(p.getString("personID"))) {
                return sendFail("接收人不存在");
            }
            receivers.add(p.getString("personID"));
        } else if ("group".equals(rangeType)) {
            group = groups.get(p.getString("groupID"));
            if (group == null || !group.getJSONObject("members").containsKey(senderId)) {
                return sendFail("您不在该群中");
            }
            if ("1".equals(group.getString("allMute")) && "member".equals(group.getJSONObject("members").getString(senderId))) {
                return sendFail("全员禁言中");
            }
            receivers.addAll(group.getJSONObject("members").keySet());
            receivers.remove(senderId);
        } else if ("wechat".equals(rangeType)) {
            JSONObject sub = subscriptions.get(p.getString("wechatID"));
            if (sub == null) {
                return sendFail("订阅号不存在");
            }
            boolean toPerson = users.containsKey(p.getString("personID"));
            if (toPerson) {
                receivers.add(p.getString("personID"));
            }
            if (!toPerson || "claim".equals(p.getString("contentType")) || "close".equals(p.getString("contentType"))) {
                for (Map.Entry<String, Object> member : sub.getJSONObject("subscribers").entrySet()) {
                    if (((JSONObject) member.getValue()).getIntValue("userRole") == 2 && !receivers.contains(member.getKey())) {
                        receivers.add(member.getKey());
                    }
                }
            }
            receivers.remove(senderId);
        } else {
            return sendFail("不支持的会话类型");
        }
        long now = System.currentTimeMillis();
        String systemId = nextId("SM");
        JSONObject stored = new JSONObject(true);
        stored.putAll(p);
        stored.put("systemMessageID", systemId);
        stored.put("time", now);
        stored.put("receivers", receivers);
        messages.put(systemId, stored);

        JSONObject frame = chatFrame(p, sender, group, systemId, now);
        for (String receiver : receivers) {
            JSONObject copy = (JSONObject) frame.clone();
            copy.put("userID", receiver);
            deliver(receiver, p.getString("messageID"), copy, null);
        }
        JSONObject sync = (JSONObject) frame.clone();
        sync.put("messageType", "chatMessageSync");
        sync.put("userID", senderId);
        sync.put("userName", sender.getString("userName"));
        sync.put("userIcon", sender.getString("photo"));
        JSONObject peer = users.get(p.getString("personID"));
        if (peer != null) {
            sync.put("fUserID", peer.getString("id"));
            sync.put("fUserName", peer.getString("userName"));
            sync.put("fUserIcon", peer.getString("photo"));
        }
        deliver(senderId, p.getString("messageID"), sync, os(p.getString("os")));

        JSONObject answer = imResult("success");
        answer.put("systemMessageID", systemId);
        answer.put("sendTime", time(now));
        return answer;
    }

    private static JSONObject sendFail(String reason) {
        JSONObject answer = imFail(reason);
        answer.put("systemMessageID", "");
        return answer;
    }

    /**
     * A chat frame as a receiver gets it; the names are those of AldemexIMMessageEntity.
     */
    private JSONObject chatFrame(JSONObject p, JSONObject sender, JSONObject group, String systemId, long time) {
        JSONObject f = new JSONObject(true);
        f.put("messageType", p.getString("messageType"));
        f.put("msgStatus", "success");
        f.put("rangeType", p.getString("rangeType"));
        f.put("contentType", p.getString("contentType"));
        f.put("content", p.getString("content"));
        f.put("title", p.getString("title"));
        f.put("messageID", p.getString("messageID"));
        f.put("systemMessageID", systemId);
        f.put("timestamp", time);
        f.put("sendTime", time(time));
        f.put("appID", APP_ID);
        f.put("fUserID", sender.getString("id"));
        f.put("fAppID", APP_ID);
        f.put("fUserName", sender.getString("userName"));
        f.put("fUserIcon", sender.getString("photo"));
        if (group != null) {
            f.put("groupID", group.getString("groupID"));
            f.put("groupName", group.getString("groupName"));
            f.put("groupIcon", group.getString("groupIcon"));
        }
        f.put("users", p.getString("users"));
        f.put("oldContent", p.getString("oldContent"));
        f.put("url", p.getString("url"));
        f.put("voiceAndVideoUrl", p.getString("url"));
        f.put("imgWidth", p.getString("width"));
        f.put("imgHeight", p.getString("height"));
        f.put("voiceLength", p.getString("length"));
        f.put("wechatID", p.getString("wechatID"));
        f.put("wechatType", p.getString("wechatType") == null ? "" : p.getString("wechatType"));
        f.put("isClaim", p.getString("isClaim"));
        f.put("initiatorId", p.getString("initiatorId"));
        f.put("initiatorName", p.getString("initiatorName"));
        f.put("informationId", p.getString("informationId"));
        f.put("tipType", p.getString("tipType") == null ? "" : p.getString("tipType"));
        f.put("tipContent", p.getString("tipContent"));
        return f;
    }

    private JSONObject recall(Request r) {
        String userId = r.str("userID");
        JSONObject message = messages.get(r.str("systemMessageID"));
        if (message == null) {
            return imFail("消息不存在");
        }
        if (!message.getString("userID").equals(userId)) {
            return imFail("只能撤回自己发送的消息");
        }
        if (message.getBooleanValue("recalled")) {
            return imFail("消息已撤回");
        }
        long now = System.currentTimeMillis();
        if (now - message.getLongValue("time") > recallWindowMillis) {
            return imFail("发送时间超过" + recallWindowMillis / 60000 + "分钟的消息不能撤回");
        }
        message.put("recalled", true);
        JSONObject sender = users.get(userId);
        String systemId = message.getString("systemMessageID");
        JSONObject tip = new JSONObject(true);
        tip.putAll(message);
        tip.put("contentType", "tip");
        tip.put("tipType", "messageRecall");
        tip.put("tipContent", systemId);
        tip.put("content", sender.getString("userName") + "撤回了一条消息");
        tip.put("messageID", "R" + systemId);
        tip.put("url", null);
        JSONObject frame = chatFrame(tip, sender, groups.get(message.getString("groupID")), nextId("SM"), now);
        for (Object receiver : message.getJSONArray("receivers")) {
            JSONObject copy = (JSONObject) frame.clone();
            copy.put("userID", receiver);
            deliver((String) receiver, "R" + systemId, copy, null);
        }
        JSONObject sync = (JSONObject) frame.clone();
        sync.put("messageType", "messageRecallSync");
        sync.put("systemMessageID", systemId);
        sync.put("messageID", message.getString("messageID"));
        sync.put("content", "你撤回了一条消息");
        sync.put("userID", userId);
        sync.put("fUserID", message.getString("personID"));
        deliver(userId, message.getString("messageID"), sync, os(r.str("os")));
        JSONObject answer = imResult("success");
        answer.put("systemMessageID", systemId);
        return answer;
    }

    private void groupRoutes() {
        route("im/group/getUserGroupInfo", r -> {
            String userId = r.str("userID");
            JSONArray mine = new JSONArray();
            for (JSONObject group : groups.values()) {
                if (group.getJSONObject("members").containsKey(userId)) {
                    mine.add(groupJson(group, userId));
                }
            }
            JSONObject answer = imResult("success");
            answer.put("groups", mine);
            return answer;
        });
        route("im/group/getGroupInfo", r -> {
            JSONObject group = groups.get(r.str("groupID"));
            if (group == null) {
                return imFail("群不存在");
            }
            JSONObject answer = imResult("success");
            answer.putAll(groupJson(group, r.str("userID")));
            return answer;
        });
        route("im/group/modifyGroupInfo", r -> {
            JSONObject group = groups.get(r.str("groupID"));
            String userId = r.str("userID");
            if (group == null || !group.getJSONObject("members").containsKey(userId)) {
                return imFail("您不在该群中");
            }
            String role = group.getJSONObject("members").getString(userId);
            if (!isEmpty(r.str("noDisturbing"))) {
                group.getJSONObject("noDisturbing").put(userId, r.str("noDisturbing"));
            }
            boolean owner = "owner".equals(role);
            boolean admin = "admin".equals(role);
            if (!isEmpty(r.str("groupName"))) {
                if (!owner && !(admin && "1".equals(group.getString("isAdminModGName")))) {
                    return imFail("没有修改群名称的权限");
                }
                group.put("groupName", r.str("groupName"));
            }
            for (String key : new String[]{"groupIcon", "groupLabel", "isAdminModGName", "isAdminAddMember", "allMute"}) {
                if (!isEmpty(r.str(key))) {
                    if (!owner && !(admin && ("groupIcon".equals(key) || "groupLabel".equals(key)))) {
                        return imFail("没有修改群设置的权限");
                    }
                    group.put(key, r.str(key));
                }
            }
            groupNotice(group, "modify", group.getJSONObject("members").keySet());
            return imResult("success");
        });
        route("im/group/dissolveGroup", r -> {
            JSONObject group = groups.get(r.str("groupID"));
            String userId = r.str("userID");
            if (group == null || !group.getJSONObject("members").containsKey(userId)) {
                return imFail("您不在该群中");
            }
            boolean owner = "owner".equals(group.getJSONObject("members").getString(userId));
            String operation = isEmpty(r.str("operation")) ? (owner ? "dissolve" : "quit") : r.str("operation");
            List<String> told = new ArrayList<>(group.getJSONObject("members").keySet());
            if ("dissolve".equals(operation)) {
                if (!owner) {
                    return imFail("只有群主可以解散群");
                }
                groups.remove(group.getString("groupID"));
            } else {
                if (owner) {
                    return imFail("群主不能退出群，请先解散");
                }
                group.getJSONObject("members").remove(userId);
            }
            groupNotice(group, operation, told);
            return imResult("success");
        });
        route("im/group/getGroupQRCode", r -> {
            JSONObject group = groups.get(r.str("groupID"));
            if (group == null) {
                return imFail("群不存在");
            }
            // the code (the group and who invites) as a PNG the app's image loader fetches from files/
            String text = "aldemex://group/join?groupID=" + group.getString("groupID") + "&inviter=" + r.str("userID");
            File png = new File(storeDir, "qr-" + group.getString("groupID") + "-" + r.str("userID") + ".png");
            try {
                BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
                BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 240; x++) {
                    for (int y = 0; y < 240; y++) {
                        image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
                    }
                }
                ImageIO.write(image, "png", png);
            } catch (WriterException e) {
                throw new IOException(e);
            }
            files.put("qr/" + png.getName(), png);
            JSONObject answer = imResult("success");
            answer.put("groupID", group.getString("groupID"));
            answer.put("qrCode", baseUrl(r) + "files/qr/" + png.getName());
            return answer;
        });
        route("im/group/groupMemberOperation", r -> {
            String userId = r.str("userID");
            List<String> list = userList(r.str("list"));
            JSONObject group = groups.get(r.str("groupID"));
            String operation = r.str("operation");
            if ("sub".equals(operation)) {
                if (group == null || "member".equals(group.getJSONObject("members").getString(userId))
                        || !group.getJSONObject("members").containsKey(userId)) {
                    return imFail("没有移除成员的权限");
                }
                List<String> told = new ArrayList<>(group.getJSONObject("members").keySet());
                for (String member : list) {
                    if (!"owner".equals(group.getJSONObject("members").getString(member))) {
                        group.getJSONObject("members").remove(member);
                    }
                }
                groupNotice(group, "sub", told);
            } else {
                if (!users.containsKey(userId)) {
                    return imFail("用户不存在");
                }
                for (String member : list) {
                    if (!users.containsKey(member)) {
                        return imFail("用户不存在：" + member);
                    }
                }
                if (group == null) {
                    JSONObject answer = imResult("success");
                    answer.put("groupID", newGroup(userId, r.str("groupName"), list));
                    return answer;
                }
                String role = group.getJSONObject("members").getString(userId);
                if (role == null || ("member".equals(role) && !"1".equals(group.getString("isAdminAddMember")))) {
                    return imFail("没有添加成员的权限");
                }
                for (String member : list) {
                    if (!group.getJSONObject("members").containsKey(member)) {
                        group.getJSONObject("members").put(member, "member");
                    }
                }
                groupNotice(group, "add", group.getJSONObject("members").keySet());
            }
            JSONObject answer = imResult("success");
            answer.put("groupID", group.getString("groupID"));
            return answer;
        });
        route("im/group/setGroupAdministrator", r -> {
            JSONObject group = groups.get(r.str("groupID"));
            if (group == null || !"owner".equals(group.getJSONObject("members").getString(r.str("userID")))) {
                return imFail("只有群主可以设置管理员");
            }
            String role = "sub".equals(r.str("operation")) ? "member" : "admin";
            for (String member : userList(r.str("list"))) {
                if (group.getJSONObject("members").containsKey(member) && !"owner".equals(group.getJSONObject("members").getString(member))) {
                    group.getJSONObject("members").put(member, role);
                }
            }
            groupNotice(group, "admin", group.getJSONObject("members").keySet());
            return imResult("success");
        });
    }

    /**
     * User ids from "uid#name_uid#name", "uid,uid" or a JSON array.
     */
    private static List<String> userList(String text) {
        List<String> ids = new ArrayList<>();
        if (isEmpty(text)) {
            return ids;
        }
        String body = text.trim().startsWith("[") ? text.replaceAll("[\\[\\]\" ]", "") : text;
        for (String part : body.split("[_,]")) {
            String id = part.split("#")[0].trim();
            if (!id.isEmpty() && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private String newGroup(String adminId, String groupName, List<String> memberIds) {
        JSONObject admin = users.get(adminId);
        if (admin == null) {
            throw new IllegalArgumentException("no user " + adminId);
        }
        String id = nextId("G");
        JSONObject group = new JSONObject(true);
        group.put("groupID", id);
        JSONObject members = new JSONObject(true);
        members.put(adminId, "owner");
        StringBuilder names = new StringBuilder(admin.getString("userName"));
        for (String member : memberIds) {
            if (member != null && users.containsKey(member) && !members.containsKey(member)) {
                members.put(member, "member");
                names.append("、").append(users.get(member).getString("userName"));
            }
        }
        group.put("groupName", isEmpty(groupName) ? names.toString() : groupName);
        group.put("groupIcon", "");
        group.put("groupLabel", "");
        group.put("isAdminModGName", "1");
        group.put("isAdminAddMember", "1");
        group.put("allMute", "0");
        group.put("createTime", time(System.currentTimeMillis()));
        group.put("members", members);
        group.put("noDisturbing", new JSONObject());
        groups.put(id, group);
        groupNotice(group, "create", members.keySet());
        return id;
    }

    /**
     * The group as AldemexGroupEntity reads it (members as AldemexGroupMemberEntity plus their role);
     * noDisturbing is the viewer's.
     */
    private JSONObject groupJson(JSONObject group, String viewerId) {
        JSONObject json = new JSONObject(true);
        String ownerId = null;
        JSONArray members = new JSONArray();
        for (Map.Entry<String, Object> member : group.getJSONObject("members").entrySet()) {
            JSONObject user = users.get(member.getKey());
            if ("owner".equals(member.getValue())) {
                ownerId = member.getKey();
            }
            JSONObject item = new JSONObject(true);
            item.put("userID", member.getKey());
            item.put("appID", APP_ID);
            item.put("userName", user == null ? "" : user.getString("userName"));
            item.put("userIcon", user == null ? "" : user.getString("photo"));
            item.put("role", member.getValue());
            members.add(item);
        }
        JSONObject owner = users.get(ownerId);
        for (String key : new String[]{"groupID", "groupName", "groupIcon", "groupLabel", "isAdminModGName", "isAdminAddMember",
                "allMute", "createTime"}) {
            json.put(key, group.get(key));
        }
        json.put("adminID", ownerId);
        json.put("adminAppID", APP_ID);
        json.put("adminName", owner == null ? "" : owner.getString("userName"));
        json.put("adminIcon", owner == null ? "" : owner.getString("photo"));
        json.put("memberCount", String.valueOf(members.size()));
        String quiet = viewerId == null ? null : group.getJSONObject("noDisturbing").getString(viewerId);
        json.put("noDisturbing", quiet == null ? "0" : quiet);
        json.put("members", members);
        return json;
    }

    private void groupNotice(JSONObject group, String operation, java.util.Collection<String> recipients) {
        for (String userId : new ArrayList<>(recipients)) {
            JSONObject frame = groupJson(group, userId);
            String id = nextId("N");
            frame.put("messageType", "groupMessage");
            frame.put("msgStatus", "success");
            frame.put("contentType", "");
            frame.put("wechatType", "");
            frame.put("messageID", id);
            frame.put("operation", operation);
            frame.put("sendTime", time(System.currentTimeMillis()));
            deliver(userId, id, frame, null);
        }
    }

    private JSONObject subscription(String subscriptionId) {
        JSONObject sub = subscriptions.get(subscriptionId);
        if (sub == null) {
            throw new IllegalArgumentException("no subscription " + subscriptionId);
        }
        return sub;
    }

    /**
     * An account as ObserverInfoEntity reads it, seen by one user (subFlag 1 when following).
     */
    private JSONObject subscriptionJson(JSONObject sub, String userId) {
        JSONObject json = new JSONObject(true);
        json.put("appID", APP_ID);
        for (String key : new String[]{"subscriptionID", "subscriptionName", "subscriptionIcon", "belongTo", "userRange", "isInitiative",
                "isDiscussAllowed", "isReplyAllowed", "isForwardAllowed", "isESAllowed", "islSAllowed", "createTime"}) {
            json.put(key, sub.get(key));
        }
        JSONObject subscribers = sub.getJSONObject("subscribers");
        JSONObject me = userId == null ? null : subscribers.getJSONObject(userId);
        JSONObject user = userId == null ? null : users.get(userId);
        json.put("userID", userId);
        json.put("userName", user == null ? null : user.getString("userName"));
        json.put("userIcon", user == null ? null : user.getString("photo"));
        json.put("subFlag", me == null ? 0 : 1);
        json.put("userRole", me == null ? 3 : me.getIntValue("userRole"));
        json.put("noPushing", me == null ? 0 : me.getIntValue("noPushing"));
        json.put("subDate", me == null ? null : time(me.getLongValue("time")));
        json.put("subCount", subscribers.size());
        return json;
    }

    private void pushSubscription(JSONObject sub, String userId) {
        JSONObject frame = subscriptionJson(sub, userId);
        frame.put("messageType", "subscriptionMessage");
        frame.put("msgStatus", "success");
        frame.put("contentType", "");
        frame.put("wechatType", "");
        frame.put("userRole", String.valueOf(frame.getIntValue("userRole")));
        deliver(userId, sub.getString("subscriptionID"), frame, null);
    }

    private void subscriptionRoutes() {
        route("im/subscription/findSubscriptionList", r -> {
            String userId = r.str("userID");
            JSONArray data = new JSONArray();
            for (JSONObject sub : subscriptions.values()) {
                if (sub.getJSONObject("subscribers").containsKey(userId)) {
                    data.add(subscriptionJson(sub, userId));
                }
            }
            JSONObject answer = imResult("success");
            answer.put("total", data.size());
            answer.put("data", data);
            return answer;
        });
        route("im/subscription/findSevenDayMostList", r -> {
            final long since = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject sub : subscriptions.values()) {
                if (isEmpty(r.str("belongTo")) || r.str("belongTo").equals(sub.getString("belongTo"))) {
                    found.add(sub);
                }
            }
            Collections.sort(found, (a, b) -> recent(b, since) - recent(a, since));
            JSONArray data = new JSONArray();
            for (JSONObject sub : found) {
                data.add(subscriptionJson(sub, r.str("userID")));
            }
            JSONObject answer = imResult("success");
            answer.put("total", data.size());
            answer.put("data", data);
            return answer;
        });
        route("im/subscription/findSubscriptionInfoList", r -> {
            String name = r.str("subscriptionName");
            JSONArray data = new JSONArray();
            for (JSONObject sub : subscriptions.values()) {
                if ((isEmpty(r.str("belongTo")) || r.str("belongTo").equals(sub.getString("belongTo")))
                        && (isEmpty(name) || sub.getString("subscriptionName").contains(name))) {
                    data.add(subscriptionJson(sub, r.str("userID")));
                }
            }
            JSONObject answer = imResult("success");
            answer.put("data", data);
            return answer;
        });
        route("im/subscription/findUserSubscriptionList", r -> {
            String userId = isEmpty(r.str("belongTo")) ? r.str("userID") : r.str("belongTo");
            JSONArray data = new JSONArray();
            for (JSONObject sub : subscriptions.values()) {
                JSONObject me = sub.getJSONObject("subscribers").getJSONObject(userId);
                if (me != null && me.getIntValue("userRole") == 2) {
                    data.add(subscriptionJson(sub, userId));
                }
            }
            JSONObject answer = imResult("success");
            answer.put("data", data);
            return answer;
        });
        route("im/subscription/findOfficialAccountDetail", r -> {
            JSONObject sub = subscriptions.get(r.str("subscriptionID"));
            if (sub == null) {
                return imFail("订阅号不存在");
            }
            JSONObject answer = imResult("success");
            answer.put("data", subscriptionJson(sub, r.str("userID")));
            return answer;
        });
        route("im/subscription/getSubscriptionMenu", r -> {
            JSONObject sub = subscriptions.get(r.str("subscriptionID"));
            if (sub == null) {
                return imFail("订阅号不存在");
            }
            JSONObject answer = imResult("success");
            answer.put("menus", sub.getJSONArray("menus"));
            return answer;
        });
        route("im/subscription/setSubscriptionPush", r -> {
            JSONObject sub = subscriptions.get(r.str("subscriptionID"));
            JSONObject me = sub == null ? null : sub.getJSONObject("subscribers").getJSONObject(r.str("userID"));
            if (me == null) {
                return imFail("您未关注该订阅号");
            }
            me.put("noPushing", "0".equals(r.str("pushFlag")) ? 1 : 0);
            pushSubscription(sub, r.str("userID"));
            return imResult("success");
        });
        route("im/subscription/saveUser", r -> {
            JSONObject sub = subscriptions.get(r.str("subscriptionID"));
            String[] parts = String.valueOf(r.str("user")).split("#");
            if (sub == null) {
                return imFail("订阅号不存在");
            }
            if (!users.containsKey(parts[0])) {
                return imFail("用户不存在");
            }
            if (sub.getJSONObject("subscribers").containsKey(parts[0])) {
                return imFail("已关注该订阅号");
            }
            int role = 3;
            if (parts.length > 2 && parts[2].trim().matches("\\d+")) {
                role = Integer.parseInt(parts[2].trim());
            }
            subscribe(sub.getString("subscriptionID"), parts[0], role);
            return imResult("success");
        });
        route("im/subscription/deleteUser", r -> {
            JSONObject sub = subscriptions.get(r.str("subscriptionID"));
            if (sub == null || sub.getJSONObject("subscribers").remove(r.str("userID")) == null) {
                return imFail("您未关注该订阅号");
            }
            return imResult("success");
        });
    }

    private static int recent(JSONObject sub, long since) {
        int count = 0;
        for (Object member : sub.getJSONObject("subscribers").values()) {
            if (((JSONObject) member).getLongValue("time") >= since) {
                count++;
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ IM (socket)

    private static String os(String os) {
        return isEmpty(os) ? "android" : os;
    }

    private List<ImSocketServer.Session> sessionsOf(String userId, String excludeOs) {
        List<ImSocketServer.Session> result = new ArrayList<>();
        if (socket == null) {
            return result;
        }
        for (ImSocketServer.Session session : socket.sessions()) {
            if (userId.equals(session.userId) && (excludeOs == null || !excludeOs.equals(session.os))) {
                result.add(session);
            }
        }
        return result;
    }

    /**
     * Keeps the frame until the user acknowledges its id, and sends it to the user's connections (not
     * to those of excludeOs: the device a sync is about).
     */
    private void deliver(String userId, String id, JSONObject frame, String excludeOs) {
        Map<String, Pending> map = pending.get(userId);
        if (map == null) {
            map = new LinkedHashMap<>();
            pending.put(userId, map);
        }
        Pending p = new Pending(frame, excludeOs);
        map.put(id, p);
        push(userId, p);
    }

    private void push(String userId, Pending p) {
        for (ImSocketServer.Session session : sessionsOf(userId, p.excludeOs)) {
            if (session.send(p.frame)) {
                p.pushed = true;
            }
        }
    }

    private static JSONObject notice(String messageType, String reason) {
        JSONObject frame = new JSONObject(true);
        frame.put("messageType", messageType);
        frame.put("msgStatus", "success");
        frame.put("contentType", "");
        frame.put("wechatType", "");
        frame.put("reason", reason);
        return frame;
    }

    private synchronized void onSocketFrame(ImSocketServer.Session session, JSONObject frame) {
        String type = frame.getString("messageType");
        if ("socketRegister".equals(type)) {
            String userId = frame.getString("userID");
            if (!users.containsKey(userId)) {
                session.close();
                return;
            }
            String os = os(frame.getString("os"));
            for (ImSocketServer.Session old : sessionsOf(userId, null)) {
                if (old != session && os.equals(old.os)) {
                    old.send(notice("offlineNotification", "您的账号已在其他设备登录"));
                    old.close();
                }
            }
            session.userId = userId;
            session.os = os;
            JSONObject reply = notice("socketRegisterReply", null);
            reply.remove("reason");
            reply.put("userID", userId);
            session.send(reply);
            return;
        }
        if (session.userId == null) {
            return;
        }
        if ("socketClose".equals(type)) {
            session.close();
        } else if ("chatReply".equals(type) || "chatMessageSyncReply".equals(type) || "groupMessageReply".equals(type)
                || "subscriptionMessageReply".equals(type) || "messageRecallSync".equals(type)) {
            Map<String, Pending> map = pending.get(session.userId);
            if (map != null) {
                map.remove(frame.getString("systemMessageID"));
            }
        }
        // heartBit: receiving it is enough (it keeps the connection from idling out); it is counted
        if ("heartBit".equals(type)) {
            Integer count = heartbeats.get(session.userId);
            heartbeats.put(session.userId, count == null ? 1 : count + 1);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    /**
     * Starts the back end: BackendServer [httpPort [socketPort [seed.json]]] (ports 0 or absent: free
     * ones); prints the addresses and runs until killed.
     */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        if (args.length > 2) {
            server.seed(JSON.parseObject(new String(Files.readAllBytes(new File(args[2]).toPath()), StandardCharsets.UTF_8)));
        }
        System.out.println("backend " + server.getBaseUrl() + " im 127.0.0.1:" + server.getSocketPort());
    }
}
