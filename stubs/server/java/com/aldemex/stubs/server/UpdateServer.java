package com.aldemex.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the update server that the update plug-in (com.aldemex.plugin.update, MCCUpdateBuilder /
 * MCCUpdateManager / UpdateManager) talks to. It keeps the published versions per appId and environment
 * (envType) in memory, answers the calls the client makes and serves the package files:
 * <ul>
 * <li>POST appservice/appVersion/checkUpdate {appId, appVersion, envType, ...}: the newest version above
 * appVersion, as {"data": {updated, version, appUrl, pkgMd5, pkgFileSize, pkgType, method, ...}}
 * (UpdateServerInfo.parseFromJson); {"data": {"updated": false}} when there is none;</li>
 * <li>POST appservice/appVersion/reportGrayTagsInfo {appId, UDID, alias, tags, ...}: keeps the tags of
 * the device;</li>
 * <li>POST appVersion/getVersionInfoList {appId, envType}: all versions of the app, newest first;</li>
 * <li>GET files/&lt;id&gt;/&lt;name&gt;: the package (with Range support).</li>
 * </ul>
 * Nothing is answered that was not published first. Listens on 127.0.0.1 only.
 */
public final class UpdateServer {

    /**
     * One published version.
     */
    public static final class Release {
        private final String id;
        private final String appId;
        private final String envType;
        private final String version;
        private final File file;
        private final String md5;
        private final long size;
        private final String updateHints;
        private final int method;
        private final int completeTrigger;
        private final int networkRequire;
        private final long publishTime;

        Release(String id, String appId, String envType, String version, File file, String md5,
                String updateHints, int method, int completeTrigger, int networkRequire) {
            this.id = id;
            this.appId = appId;
            this.envType = envType;
            this.version = version;
            this.file = file;
            this.md5 = md5;
            this.size = file.length();
            this.updateHints = updateHints;
            this.method = method;
            this.completeTrigger = completeTrigger;
            this.networkRequire = networkRequire;
            this.publishTime = System.currentTimeMillis();
        }

        public String getId() {
            return id;
        }

        public String getAppId() {
            return appId;
        }

        public String getEnvType() {
            return envType;
        }

        public String getVersion() {
            return version;
        }

        public String getMd5() {
            return md5;
        }

        public long getSize() {
            return size;
        }

        /**
         * Path of the package below the server root, e.g. "files/3/app-1.0.1.zip".
         */
        public String getPath() {
            return "files/" + id + "/" + file.getName();
        }

        /**
         * "1": a zip that the client unzips into its bundle folder; "0": an apk for the system installer.
         */
        String pkgType() {
            return file.getName().toLowerCase().endsWith(".zip") ? "1" : "0";
        }
    }

    private final Map<String, List<Release>> releases = new HashMap<>();
    private final Map<String, Release> releasesById = new HashMap<>();
    private final Map<String, JSONObject> grayTags = new HashMap<>();
    private int nextId = 1;

    private HttpServer server;
    private ExecutorService executor;
    private File storeDir;

    /**
     * Starts on 127.0.0.1; port 0 picks a free port (see {@link #getPort()}).
     */
    public synchronized void start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        storeDir = Files.createTempDirectory("update-server").toFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new Handler());
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        deleteTree(storeDir);
    }

    public synchronized int getPort() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return server.getAddress().getPort();
    }

    /**
     * The base URL for the client's "mcc.update.baseUrl" setting, e.g. "http://127.0.0.1:8080/".
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * Publishes a version with method 1 (the client asks the user first), complete trigger 0 (the client
     * installs at its next start) and no network requirement.
     */
    public Release publish(String appId, String envType, String version, File pkg, String updateHints) throws IOException {
        return publish(appId, envType, version, pkg, updateHints, 1, 0, 0);
    }

    /**
     * Publishes a version of an app for one environment. The package is copied, so later changes of
     * {@code pkg} do not change what is served.
     *
     * @param envType         environment the client sends as envType ("dev", "test", "prod"...)
     * @param pkg             a .zip (bundle, unzipped by the client) or an .apk (system installer)
     * @param method          2: the client downloads at once; other values: it asks the user first
     * @param completeTrigger for a zip: 0 = installed at the next start, other values = installed at once
     * @param networkRequire  0: any network; other values: the client's prompt asks for Wi-Fi
     */
    public synchronized Release publish(String appId, String envType, String version, File pkg, String updateHints,
                                        int method, int completeTrigger, int networkRequire) throws IOException {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        if (isEmpty(appId) || isEmpty(envType) || isEmpty(version)) {
            throw new IllegalArgumentException("appId, envType and version are required");
        }
        String name = pkg.getName().toLowerCase();
        if (!pkg.isFile() || !(name.endsWith(".zip") || name.endsWith(".apk"))) {
            throw new IllegalArgumentException("package must be an existing .zip or .apk file: " + pkg);
        }
        List<Release> list = releases.get(key(appId, envType));
        if (list != null) {
            for (Release r : list) {
                if (compareVersion(r.version, version) == 0) {
                    throw new IllegalArgumentException("version already published: " + version);
                }
            }
        }
        String id = String.valueOf(nextId++);
        File dir = new File(storeDir, id);
        if (!dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File copy = new File(dir, pkg.getName());
        Files.copy(pkg.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Release release = new Release(id, appId, envType, version, copy, md5(copy),
                updateHints == null ? "" : updateHints, method, completeTrigger, networkRequire);
        if (list == null) {
            list = new ArrayList<>();
            releases.put(key(appId, envType), list);
        }
        list.add(release);
        releasesById.put(id, release);
        return release;
    }

    /**
     * The newest version of an app in an environment above {@code currentVersion}, or null.
     */
    public synchronized Release findUpdate(String appId, String envType, String currentVersion) {
        Release best = null;
        List<Release> list = releases.get(key(appId, envType));
        if (list == null) {
            return null;
        }
        for (Release r : list) {
            if (compareVersion(r.version, currentVersion) > 0 && (best == null || compareVersion(r.version, best.version) > 0)) {
                best = r;
            }
        }
        return best;
    }

    /**
     * What a device last reported through reportGrayTagsInfo ({UDID, alias, tags, appVersion, envType}),
     * or null.
     */
    public synchronized JSONObject getGrayTags(String appId, String udid) {
        JSONObject report = grayTags.get(appId + "\n" + udid);
        return report == null ? null : (JSONObject) report.clone();
    }

    // ------------------------------------------------------------------ handlers

    private final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                String method = exchange.getRequestMethod();
                if (path.startsWith("/files/")) {
                    if ("GET".equals(method) || "HEAD".equals(method)) {
                        serveFile(exchange, path.substring("/files/".length()));
                    } else {
                        sendJson(exchange, 405, error("method not allowed"));
                    }
                    return;
                }
                if (!"POST".equals(method)) {
                    sendJson(exchange, "/appservice/appVersion/checkUpdate".equals(path)
                            || "/appservice/appVersion/reportGrayTagsInfo".equals(path)
                            || "/appVersion/getVersionInfoList".equals(path) ? 405 : 404, error("not found"));
                    return;
                }
                JSONObject body;
                try {
                    body = JSON.parseObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    body = null;
                }
                if (body == null) {
                    sendJson(exchange, 400, error("request body must be a JSON object"));
                    return;
                }
                if ("/appservice/appVersion/checkUpdate".equals(path)) {
                    checkUpdate(exchange, body);
                } else if ("/appservice/appVersion/reportGrayTagsInfo".equals(path)) {
                    reportGrayTags(exchange, body);
                } else if ("/appVersion/getVersionInfoList".equals(path)) {
                    versionInfoList(exchange, body);
                } else {
                    sendJson(exchange, 404, error("not found"));
                }
            } catch (RuntimeException e) {
                sendJson(exchange, 500, error(String.valueOf(e.getMessage())));
            } finally {
                exchange.close();
            }
        }
    }

    private void checkUpdate(HttpExchange exchange, JSONObject body) throws IOException {
        String appId = body.getString("appId");
        String envType = body.getString("envType");
        String appVersion = body.getString("appVersion");
        if (isEmpty(appId) || isEmpty(envType) || isEmpty(appVersion)) {
            sendJson(exchange, 400, error("appId, appVersion and envType are required"));
            return;
        }
        Release release = findUpdate(appId, envType, appVersion);
        JSONObject data;
        if (release == null) {
            data = new JSONObject(true);
            data.put("updated", false);
        } else {
            data = describe(release, baseUrl(exchange));
            data.put("updated", true);
        }
        JSONObject result = new JSONObject(true);
        result.put("data", data);
        sendJson(exchange, 200, result);
    }

    private void reportGrayTags(HttpExchange exchange, JSONObject body) throws IOException {
        String appId = body.getString("appId");
        String udid = body.getString("UDID");
        if (isEmpty(appId) || isEmpty(udid)) {
            sendJson(exchange, 400, error("appId and UDID are required"));
            return;
        }
        JSONObject report = new JSONObject(true);
        report.put("UDID", udid);
        report.put("alias", body.getString("alias"));
        report.put("tags", body.getString("tags"));
        report.put("appVersion", body.getString("appVersion"));
        report.put("envType", body.getString("envType"));
        synchronized (this) {
            grayTags.put(appId + "\n" + udid, report);
        }
        JSONObject result = new JSONObject(true);
        result.put("data", report);
        sendJson(exchange, 200, result);
    }

    private void versionInfoList(HttpExchange exchange, JSONObject body) throws IOException {
        String appId = body.getString("appId");
        String envType = body.getString("envType");
        if (isEmpty(appId) || isEmpty(envType)) {
            sendJson(exchange, 400, error("appId and envType are required"));
            return;
        }
        List<Release> list;
        synchronized (this) {
            List<Release> stored = releases.get(key(appId, envType));
            list = stored == null ? new ArrayList<Release>() : new ArrayList<>(stored);
        }
        Collections.sort(list, new Comparator<Release>() {
            @Override
            public int compare(Release a, Release b) {
                return compareVersion(b.version, a.version);
            }
        });
        JSONArray array = new JSONArray();
        String base = baseUrl(exchange);
        for (Release r : list) {
            JSONObject item = describe(r, base);
            item.put("publishTime", r.publishTime);
            array.add(item);
        }
        JSONObject result = new JSONObject(true);
        result.put("data", array);
        sendJson(exchange, 200, result);
    }

    private static JSONObject describe(Release r, String baseUrl) {
        JSONObject data = new JSONObject(true);
        data.put("id", r.id);
        data.put("version", r.version);
        data.put("info", r.updateHints);
        data.put("updateHints", r.updateHints);
        data.put("appUrl", baseUrl + r.getPath());
        data.put("pkgMd5", r.md5);
        data.put("pkgFileSize", r.size);
        data.put("pkgType", r.pkgType());
        data.put("method", r.method);
        data.put("strategyTrigger", 0);
        data.put("completeTrigger", r.completeTrigger);
        data.put("networkRequire", r.networkRequire);
        return data;
    }

    private void serveFile(HttpExchange exchange, String rest) throws IOException {
        int slash = rest.indexOf('/');
        Release release;
        synchronized (this) {
            release = slash < 0 ? null : releasesById.get(rest.substring(0, slash));
        }
        if (release == null || !release.file.getName().equals(rest.substring(slash + 1))) {
            sendJson(exchange, 404, error("no such file"));
            return;
        }
        long size = release.file.length();
        long start = 0;
        long end = size - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring("bytes=".length()).split("-", 2);
            try {
                start = Long.parseLong(parts[0].trim());
                if (parts.length > 1 && !parts[1].trim().isEmpty()) {
                    end = Math.min(end, Long.parseLong(parts[1].trim()));
                }
            } catch (NumberFormatException e) {
                sendJson(exchange, 400, error("bad Range"));
                return;
            }
            if (start > end || start >= size) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + size);
        }
        long length = end - start + 1;
        exchange.getResponseHeaders().set("Content-Type", release.pkgType().equals("1")
                ? "application/zip" : "application/vnd.android.package-archive");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
        if (length == 0) {
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(release.file, "r");
             OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            long left = length;
            while (left > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                left -= n;
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The base URL as the client reached this server (its Host header), so package URLs work whatever
     * host name the client was given.
     */
    private String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (isEmpty(host)) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host + "/";
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject json) throws IOException {
        byte[] bytes = json.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject error(String msg) {
        JSONObject result = new JSONObject(true);
        result.put("data", null);
        result.put("msg", msg);
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String key(String appId, String envType) {
        return appId + "\n" + envType;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Lower-case hex MD5, the form the client computes (MCCUpdateUtils.fileMd5).
     */
    static String md5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        try (InputStream in = Files.newInputStream(file.toPath())) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Compares versions like "1.2.3" or "1.2.3-1": dotted numbers first (missing parts count as 0),
     * then the numeric "-" suffixes; a version with more suffixes is newer when the rest is equal.
     * Text that is not a number compares as text.
     */
    static int compareVersion(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] pa = a.trim().split("-");
        String[] pb = b.trim().split("-");
        int c = compareParts(pa[0].split("\\."), pb[0].split("\\."), true);
        if (c != 0) {
            return c;
        }
        String[] sa = new String[pa.length - 1];
        String[] sb = new String[pb.length - 1];
        System.arraycopy(pa, 1, sa, 0, sa.length);
        System.arraycopy(pb, 1, sb, 0, sb.length);
        return compareParts(sa, sb, false);
    }

    private static int compareParts(String[] a, String[] b, boolean padWithZero) {
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            if (i >= a.length || i >= b.length) {
                if (!padWithZero) {
                    return i >= a.length ? -1 : 1;
                }
            }
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static void deleteTree(File f) {
        if (f == null) {
            return;
        }
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        f.delete();
    }

    /**
     * {@code java com.aldemex.stubs.server.UpdateServer [port] [appId envType version pkgFile]...}
     * Starts the server (port 0 or none: a free port), publishes the given packages (method 1, complete
     * trigger 0) and prints the base URL; it runs until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        if (args.length > 1 && (args.length - 1) % 4 != 0) {
            throw new IllegalArgumentException("usage: UpdateServer [port] [appId envType version pkgFile]...");
        }
        final UpdateServer server = new UpdateServer();
        server.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        for (int i = 1; i + 3 < args.length; i += 4) {
            Release r = server.publish(args[i], args[i + 1], args[i + 2], new File(args[i + 3]), "");
            System.out.println("published " + r.getAppId() + " " + r.getEnvType() + " " + r.getVersion()
                    + " md5=" + r.getMd5() + " size=" + r.getSize() + " -> " + server.getBaseUrl() + r.getPath());
        }
        System.out.println("UpdateServer listening on " + server.getBaseUrl());
    }
}
