// Stand-in for the app's cloud API: a small working HTTP server on 127.0.0.1 (JDK only), state in memory; sign-in is a plain stand-in.
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * The endpoints the app's cloud client calls: OIDC discovery, browser sign-in (authorization code
 * with PKCE) and device-code sign-in, token refresh and revocation, the profile with plan, trial,
 * storage and block, devices, resumable uploads in parts, the cloud file list, share and download
 * links, cloud fetches, bookmark push and cursor pull, support reports, the update manifest and
 * account deletion. Errors come as {"status","error","message","correlationId"} (426 adds
 * "minVersion"); the OAuth endpoints answer {"error","error_description"} as RFC 6749 says.
 *
 * <p>Start with {@code new CloudApiServer().start(0)}; the public fields and methods below the
 * settings line are for tests and the start command (Pro, blocks, releases).
 */
public final class CloudApiServer {
    public static final String CLIENT_ID = "android";

    // Settings a test may change before or while the server runs.
    public volatile long accessTokenSeconds = 3600;
    public volatile long partSizeBytes = 8L * 1024 * 1024;
    public volatile long proStorageBytes = 50L * 1024 * 1024 * 1024;
    public volatile int deviceCodeInterval = 5;
    public volatile int bookmarkLimit = 5000;
    public volatile String defaultEmail = "user@example.org";

    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;
    private String base;
    private long nextId = 1;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Grant> grants = new LinkedHashMap<>();
    private final Map<String, AccessToken> accessTokens = new LinkedHashMap<>();
    private final Map<String, AuthCode> authCodes = new LinkedHashMap<>();
    private final Map<String, DeviceCode> deviceCodes = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, CloudFile> files = new LinkedHashMap<>();
    private final Map<String, Link> links = new LinkedHashMap<>();
    private final Map<String, Fetch> fetches = new LinkedHashMap<>();
    private final List<String> reports = new ArrayList<>();
    private final Map<String, Release> appReleases = new LinkedHashMap<>();
    private final List<String> blockedSites = new ArrayList<>();
    private Release ytDlpRelease;
    private String minimumVersion;

    // ---- start, stop, test controls ----

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /** Gives the account (made if new) Pro until [until]; a trial has no subscription. */
    public void grantPro(String email, boolean trial, Instant until) {
        synchronized (lock) {
            User user = userFor(email);
            user.pro = true;
            user.trial = trial;
            user.planExpiresAt = until;
        }
    }

    /** Blocks the account (made if new) until [until] (null: no end), or lifts the block. */
    public void setBlocked(String email, boolean blocked, Instant until) {
        synchronized (lock) {
            User user = userFor(email);
            user.blocked = blocked;
            user.blockedUntil = until;
        }
    }

    /** How many sign-ins of the account are live (a revoked or deleted one is not). */
    public int sessions(String email) {
        synchronized (lock) {
            return (int) grants.values().stream().filter(g -> users.containsKey(g.userId()) && users.get(g.userId()).email.equalsIgnoreCase(email)).count();
        }
    }

    /** Whether the server holds the account (a deleted one is gone). */
    public boolean hasAccount(String email) {
        synchronized (lock) {
            return users.values().stream().anyMatch(u -> u.email.equalsIgnoreCase(email));
        }
    }

    /** Clients below this version get 426 update_required; it is also the manifest's minimum. */
    public void setMinimumVersion(String version) {
        synchronized (lock) { minimumVersion = version; }
    }

    /** Publishes an app build for one edition; the manifest points at its APK here. */
    public void publishApp(String edition, String version, byte[] apk) {
        synchronized (lock) { appReleases.put(edition, new Release("app-" + edition + "-" + version + ".apk", version, apk)); }
    }

    public void publishYtDlp(String version, byte[] file) {
        synchronized (lock) { ytDlpRelease = new Release("yt-dlp-" + version, version, file); }
    }

    public void blockSite(String host) {
        synchronized (lock) { blockedSites.add(host); }
    }

    /** Puts a file into the account's cloud (the account made if new) as a finished upload leaves it; returns its id. */
    public String addCloudFile(String email, String name, String contentType, byte[] data) {
        synchronized (lock) {
            CloudFile file = new CloudFile();
            file.id = id("f");
            file.userId = userFor(email).id;
            file.name = name;
            file.contentType = contentType;
            file.size = data.length;
            file.data = data;
            file.ready = true;
            file.createdAt = now();
            files.put(file.id, file);
            return file.id;
        }
    }

    /** The support reports received, as sent. */
    public List<String> supportReports() {
        synchronized (lock) { return new ArrayList<>(reports); }
    }

    public static void main(String[] args) throws IOException {
        String url = new CloudApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Cloud API stand-in at " + url);
    }

    // ---- the model ----

    private static final class User {
        String id, email;
        boolean pro, trial;
        Instant planExpiresAt;
        boolean blocked;
        Instant blockedUntil;
        long bookmarkSeq;
        final Map<String, Bookmark> bookmarks = new LinkedHashMap<>();
    }

    private record Grant(String id, String userId, String refreshToken) {}

    private record AccessToken(String grantId, Instant expiresAt) {}

    private record AuthCode(String userId, String redirectUri, String challenge, Instant expiresAt) {}

    private static final class DeviceCode {
        String userCode, challenge, userId;
        Instant expiresAt, lastPoll;
        boolean denied;
    }

    private static final class Device {
        String id, userId, grantId, name, platform, edition, appVersion, pushToken;
        Instant lastSeenAt;
    }

    private static final class CloudFile {
        String id, userId, name, contentType, uploadToken;
        long size, partSize;
        boolean ready;
        Instant createdAt, uploadExpiresAt;
        byte[][] parts;
        byte[] data;
    }

    private record Link(String fileId, Instant expiresAt) {}

    private static final class Fetch {
        String id, userId, title, variantLabel, audioLabel, sourceUrl, deviceId;
        Map<String, String> headers = new LinkedHashMap<>();
        String status = "queued", error, errorCode, errorDetails, cloudFileId;
        long bytesDownloaded;
        Long totalBytes;
        Instant createdAt, updatedAt;
    }

    private record Bookmark(String id, String url, String title, long updatedAt, boolean deleted, long seq) {}

    private record Release(String fileName, String version, byte[] bytes) {}

    // ---- HTTP plumbing ----

    private record Req(String method, String path, Map<String, String> query, Map<String, List<String>> headers, byte[] body) {
        String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String text() { return new String(body, StandardCharsets.UTF_8); }
    }

    private record Reply(int status, String contentType, byte[] body, Map<String, String> headers) {}

    /** An error answer; [oauth] gives the RFC 6749 body. */
    private static final class Failure extends RuntimeException {
        final int status;
        final String code;
        final boolean oauth;
        String minVersion;

        Failure(int status, String code, String message, boolean oauth) {
            super(message);
            this.status = status;
            this.code = code;
            this.oauth = oauth;
        }
    }

    private static Failure fail(int status, String code, String message) { return new Failure(status, code, message, false); }

    private static Failure oauth(int status, String code, String message) { return new Failure(status, code, message, true); }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try (InputStream in = exchange.getRequestBody()) {
            URI uri = exchange.getRequestURI();
            Req req = new Req(exchange.getRequestMethod(), uri.getRawPath(), form(uri.getRawQuery()),
                    exchange.getRequestHeaders(), in.readAllBytes());
            List<Runnable> later = new ArrayList<>();
            synchronized (lock) {
                reply = route(req, later);
            }
            for (Runnable task : later) executor.submit(task);
        } catch (Failure f) {
            Map<String, Object> body = new LinkedHashMap<>();
            if (f.oauth) {
                body.put("error", f.code);
                body.put("error_description", f.getMessage());
            } else {
                body.put("status", f.status);
                body.put("error", f.code);
                body.put("message", f.getMessage());
                body.put("correlationId", "c" + Long.toHexString(random.nextLong()));
                if (f.minVersion != null) body.put("minVersion", f.minVersion);
            }
            reply = json(f.status, body);
        } catch (RuntimeException e) {
            reply = json(500, Map.of("status", 500, "error", "internal", "message", String.valueOf(e)));
        }
        reply.headers().forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        if (reply.contentType() != null) exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        boolean empty = reply.body().length == 0 || exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(reply.status(), empty ? -1 : reply.body().length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) { out.write(reply.body()); }
        }
        exchange.close();
    }

    private Reply route(Req r, List<Runnable> later) {
        String[] p = r.path().replaceAll("^/+|/+$", "").split("/");
        String m = r.method();
        String route = m + " /" + String.join("/", p);
        switch (route) {
            case "GET /.well-known/openid-configuration": return discovery();
            case "GET /oauth/authorize": return authorize(r);
            case "POST /oauth/token": return token(form(r.text()));
            case "POST /oauth/device": return deviceStart(form(r.text()));
            case "POST /oauth/revoke": return revoke(form(r.text()));
            case "GET /activate": return activate(r.query());
            default: break;
        }
        if (p.length == 2 && p[0].equals("links") && (m.equals("GET") || m.equals("HEAD"))) return serveLink(p[1], r);
        if (p.length == 3 && p[0].equals("upload") && m.equals("PUT")) return putPart(p[1], p[2], r.body());
        if (p.length == 2 && p[0].equals("releases") && m.equals("GET")) return serveRelease(p[1]);
        if (p.length < 2 || !p[0].equals("api")) throw fail(404, "not_found", "No such endpoint");

        if (route.equals("GET /api/updates")) return updates(r.query());
        checkVersion(r);
        if (route.equals("GET /api/client-config")) {
            return json(200, obj("issuer", base, "clientId", CLIENT_ID));
        }

        Grant grant = authed(r);
        User user = users.get(grant.userId());
        boolean profile = p.length == 2 && p[1].equals("me");
        if (user.blocked && !profile) throw fail(403, "account_blocked", "The account is blocked");

        switch (route) {
            case "GET /api/me": return json(200, userJson(user));
            case "DELETE /api/me": deleteUser(user); return empty(204);
            case "GET /api/devices": return json(200, devicesOf(user));
            case "POST /api/devices": return registerDevice(user, grant, r);
            case "GET /api/cloud/files": return json(200, obj("files", filesOf(user), "storage", storageJson(user)));
            case "POST /api/cloud/files": return createUpload(user, body(r));
            case "GET /api/cloud/fetches": return json(200, fetchesOf(user));
            case "POST /api/cloud/fetches": return createFetch(user, grant, body(r), later);
            case "GET /api/bookmarks": return pullBookmarks(user, r.query());
            case "POST /api/bookmarks": return pushBookmarks(user, body(r));
            case "POST /api/support/reports": return report(user, r);
            default: break;
        }
        if (p.length == 3 && p[1].equals("devices") && m.equals("DELETE")) return deleteDevice(user, p[2]);
        if (p.length >= 4 && p[1].equals("cloud") && p[2].equals("files")) {
            CloudFile file = files.get(p[3]);
            if (file == null || !file.userId.equals(user.id)) throw fail(404, "not_found", "No such file");
            String action = p.length == 5 ? p[4] : "";
            switch (m + " " + action) {
                case "DELETE ": deleteFile(file); return empty(204);
                case "GET upload": return json(200, uploadPlan(user, openUpload(file)));
                case "POST complete": return json(200, completeUpload(file));
                case "POST links": requirePro(user); return json(200, link(ready(file), Duration.ofDays(7)));
                case "GET download": return json(200, link(ready(file), Duration.ofHours(1)));
                default: break;
            }
        }
        if (p.length >= 3 && p[1].equals("download-items")) {
            Fetch fetch = fetches.get(p[2]);
            if (fetch == null || !fetch.userId.equals(user.id)) throw fail(404, "not_found", "No such download item");
            String action = p.length == 4 ? p[3] : "";
            switch (m + " " + action) {
                case "DELETE ": fetches.remove(fetch.id); return empty(204);
                case "POST cancel":
                    if (fetch.status.equals("queued") || fetch.status.equals("downloading")) setFetchStatus(fetch, "cancelled");
                    return empty(204);
                case "POST resume":
                    requirePro(user);
                    if (!fetch.status.equals("completed")) {
                        fetch.error = fetch.errorCode = fetch.errorDetails = null;
                        setFetchStatus(fetch, "queued");
                        later.add(() -> runFetch(fetch.id));
                    }
                    return empty(204);
                default: break;
            }
        }
        throw fail(404, "not_found", "No such endpoint");
    }

    // ---- sign-in ----

    private Reply discovery() {
        // This discovery answer lists only the issuer and four endpoints. An OpenID Connect
        // provider's discovery document must also give jwks_uri, response_types_supported,
        // subject_types_supported and id_token_signing_alg_values_supported, so a client that
        // reads any of those finds nothing here.
        return json(200, obj("issuer", base,
                "authorization_endpoint", base + "/oauth/authorize",
                "token_endpoint", base + "/oauth/token",
                "device_authorization_endpoint", base + "/oauth/device",
                "revocation_endpoint", base + "/oauth/revoke"));
    }

    /** The stand-in sign-in: the user (login_hint, or the default one) is signed in at once. */
    private Reply authorize(Req r) {
        Map<String, String> q = r.query();
        String redirect = q.get("redirect_uri");
        if (redirect == null || !CLIENT_ID.equals(q.get("client_id"))) {
            return text(400, "Unknown client or no redirect_uri");
        }
        String target;
        if (!"code".equals(q.get("response_type")) || q.get("code_challenge") == null
                || !"S256".equals(q.get("code_challenge_method"))) {
            target = redirect + (redirect.contains("?") ? "&" : "?") + "error=invalid_request";
        } else {
            User user = userFor(q.getOrDefault("login_hint", defaultEmail));
            String code = secret();
            authCodes.put(code, new AuthCode(user.id, redirect, q.get("code_challenge"), now().plusSeconds(600)));
            target = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + enc(code);
        }
        if (q.get("state") != null) target += "&state=" + enc(q.get("state"));
        return new Reply(302, null, new byte[0], Map.of("Location", target));
    }

    private Reply deviceStart(Map<String, String> f) {
        if (!CLIENT_ID.equals(f.get("client_id"))) throw oauth(401, "invalid_client", "Unknown client");
        DeviceCode code = new DeviceCode();
        String alphabet = "BCDFGHJKLMNPQRSTVWXZ";
        StringBuilder userCode = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            if (i == 4) userCode.append('-');
            userCode.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        code.userCode = userCode.toString();
        code.challenge = f.get("code_challenge");
        code.expiresAt = now().plusSeconds(600);
        String deviceCode = secret();
        deviceCodes.put(deviceCode, code);
        return json(200, obj("device_code", deviceCode, "user_code", code.userCode,
                "verification_uri", base + "/activate",
                "verification_uri_complete", base + "/activate?code=" + code.userCode,
                "expires_in", 600, "interval", deviceCodeInterval));
    }

    /** The page the device-code sign-in points at: with a code it signs that device in at once. */
    private Reply activate(Map<String, String> q) {
        String entered = q.get("code");
        if (entered == null) {
            return html(200, "<form>Code: <input name=code> <button>Sign in</button></form>");
        }
        String wanted = entered.replace("-", "").toUpperCase(Locale.ROOT);
        for (DeviceCode code : deviceCodes.values()) {
            if (code.userCode.replace("-", "").equals(wanted) && code.expiresAt.isAfter(now()) && code.userId == null) {
                if (q.containsKey("deny")) {
                    code.denied = true;
                    return html(200, "Sign-in refused.");
                }
                code.userId = userFor(q.getOrDefault("login_hint", defaultEmail)).id;
                return html(200, "The device is signed in.");
            }
        }
        return html(404, "Unknown or expired code.");
    }

    private Reply token(Map<String, String> f) {
        if (!CLIENT_ID.equals(f.get("client_id"))) throw oauth(401, "invalid_client", "Unknown client");
        String type = String.valueOf(f.get("grant_type"));
        switch (type) {
            case "authorization_code": {
                AuthCode code = authCodes.remove(String.valueOf(f.get("code")));
                if (code == null || code.expiresAt().isBefore(now()) || !code.redirectUri().equals(f.get("redirect_uri"))
                        || !pkceMatches(code.challenge(), f.get("code_verifier"))) {
                    throw oauth(400, "invalid_grant", "The code is unknown, used, expired or does not match");
                }
                return issue(code.userId());
            }
            case "refresh_token": {
                Grant grant = grants.values().stream()
                        .filter(g -> g.refreshToken().equals(f.get("refresh_token"))).findFirst().orElse(null);
                if (grant == null || !users.containsKey(grant.userId())) throw oauth(400, "invalid_grant", "The refresh token is not valid");
                return json(200, obj("access_token", newAccessToken(grant), "token_type", "Bearer",
                        "expires_in", accessTokenSeconds, "scope", "openid email profile offline_access"));
            }
            case "urn:ietf:params:oauth:grant-type:device_code": {
                String key = String.valueOf(f.get("device_code"));
                DeviceCode code = deviceCodes.get(key);
                if (code == null) throw oauth(400, "invalid_grant", "Unknown device code");
                if (code.expiresAt.isBefore(now())) {
                    deviceCodes.remove(key);
                    throw oauth(400, "expired_token", "The code has expired");
                }
                if (code.denied) {
                    deviceCodes.remove(key);
                    throw oauth(400, "access_denied", "The sign-in was refused");
                }
                Instant previous = code.lastPoll;
                code.lastPoll = now();
                if (code.userId == null) {
                    if (previous != null && previous.plusSeconds(deviceCodeInterval).isAfter(code.lastPoll.plusMillis(500))) {
                        throw oauth(400, "slow_down", "Polled too often");
                    }
                    throw oauth(400, "authorization_pending", "Not signed in yet");
                }
                if (code.challenge != null && !pkceMatches(code.challenge, f.get("code_verifier"))) {
                    throw oauth(400, "invalid_grant", "The code_verifier does not match");
                }
                deviceCodes.remove(key);
                return issue(code.userId);
            }
            default:
                throw oauth(400, "unsupported_grant_type", "Unsupported grant_type " + type);
        }
    }

    private Reply issue(String userId) {
        if (!users.containsKey(userId)) throw oauth(400, "invalid_grant", "The account no longer exists");
        Grant grant = new Grant(id("g"), userId, secret());
        grants.put(grant.id(), grant);
        return json(200, obj("access_token", newAccessToken(grant), "token_type", "Bearer",
                "expires_in", accessTokenSeconds, "refresh_token", grant.refreshToken(),
                "scope", "openid email profile offline_access"));
    }

    private String newAccessToken(Grant grant) {
        String token = secret();
        accessTokens.put(token, new AccessToken(grant.id(), now().plusSeconds(accessTokenSeconds)));
        return token;
    }

    /** RFC 7009: an unknown token is not an error. */
    private Reply revoke(Map<String, String> f) {
        String token = f.containsKey("refresh_token") ? f.get("refresh_token") : f.get("token");
        // Only a refresh token is looked up, whether it comes as refresh_token or as token. An
        // access token sent here matches no grant, so it stays usable until its own expiry, while
        // RFC 7009 asks servers to revoke access tokens as well.
        grants.values().stream().filter(g -> g.refreshToken().equals(token)).findFirst().ifPresent(this::endGrant);
        return empty(200);
    }

    private void endGrant(Grant grant) {
        grants.remove(grant.id());
        accessTokens.values().removeIf(t -> t.grantId().equals(grant.id()));
        devices.values().removeIf(d -> grant.id().equals(d.grantId));
    }

    private Grant authed(Req r) {
        String header = r.header("Authorization");
        AccessToken token = header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7)) : null;
        Grant grant = token == null ? null : grants.get(token.grantId());
        if (token == null || token.expiresAt().isBefore(now()) || grant == null || !users.containsKey(grant.userId())) {
            throw fail(401, "unauthorized", "The access token is missing, expired or revoked");
        }
        for (Device d : devices.values()) {
            if (grant.id().equals(d.grantId)) d.lastSeenAt = now();
        }
        return grant;
    }

    /** 426 when X-Client ("platform/edition/version") is older than the minimum version. */
    private void checkVersion(Req r) {
        String version = clientPart(r, 2);
        if (minimumVersion != null && version != null && compareVersions(version, minimumVersion) < 0) {
            Failure f = fail(426, "update_required", "This version is no longer supported");
            f.minVersion = minimumVersion;
            throw f;
        }
    }

    // ---- account ----

    private User userFor(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) return u;
        }
        User user = new User();
        user.id = id("u");
        user.email = email;
        users.put(user.id, user);
        return user;
    }

    private boolean isPro(User user) {
        return user.pro && user.planExpiresAt != null && user.planExpiresAt.isAfter(now());
    }

    private void requirePro(User user) {
        if (!isPro(user)) throw fail(403, "pro_required", "Pro is required");
    }

    private Map<String, Object> userJson(User user) {
        boolean pro = isPro(user);
        return obj("id", user.id,
                "userName", user.email.substring(0, Math.max(0, user.email.indexOf('@'))),
                "email", user.email,
                "plan", obj("tier", pro ? "pro" : "free", "trial", pro && user.trial,
                        "expiresAt", pro ? user.planExpiresAt.getEpochSecond() : null, "cancelling", false),
                "storage", storageJson(user),
                "price", obj("amount", 299, "currency", "RUB"),
                "subscription", pro && !user.trial ? obj("status", "active", "autoRenews", true) : null,
                "block", !user.blocked ? null : obj("expiresAt", user.blockedUntil));
    }

    private long used(User user) {
        return files.values().stream().filter(f -> f.userId.equals(user.id)).mapToLong(f -> f.size).sum();
    }

    private long limit(User user) {
        return isPro(user) ? proStorageBytes : 0;
    }

    /** state: "full" at the limit, "warn" from 90% of it, else "ok". */
    private Map<String, Object> storageJson(User user) {
        long used = used(user), limit = limit(user);
        String state = limit > 0 && used >= limit ? "full" : limit > 0 && used * 10 >= limit * 9 ? "warn" : "ok";
        return obj("used", used, "limit", limit, "state", state);
    }

    private void deleteUser(User user) {
        for (Grant g : new ArrayList<>(grants.values())) {
            if (g.userId().equals(user.id)) endGrant(g);
        }
        for (CloudFile f : new ArrayList<>(files.values())) {
            if (f.userId.equals(user.id)) deleteFile(f);
        }
        fetches.values().removeIf(f -> f.userId.equals(user.id));
        users.remove(user.id);
    }

    // ---- devices ----

    /** One device per sign-in: registering again from the same sign-in updates it. */
    private Reply registerDevice(User user, Grant grant, Req r) {
        JsonObject body = body(r);
        Device device = devices.values().stream().filter(d -> grant.id().equals(d.grantId)).findFirst().orElse(null);
        if (device == null) {
            device = new Device();
            device.id = id("d");
            device.userId = user.id;
            device.grantId = grant.id();
            devices.put(device.id, device);
        }
        device.name = required(body, "name");
        device.platform = string(body, "platform") != null ? string(body, "platform") : clientPart(r, 0);
        device.pushToken = string(body, "apnsToken");
        device.edition = clientPart(r, 1);
        device.appVersion = clientPart(r, 2);
        device.lastSeenAt = now();
        return json(200, obj("deviceId", device.id, "account", userJson(user)));
    }

    private List<Object> devicesOf(User user) {
        List<Object> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (d.userId.equals(user.id)) {
                list.add(obj("id", d.id, "name", d.name, "platform", orEmpty(d.platform), "edition", orEmpty(d.edition),
                        "appVersion", orEmpty(d.appVersion), "lastSeenAt", d.lastSeenAt));
            }
        }
        return list;
    }

    /** Removing a device signs it out. */
    private Reply deleteDevice(User user, String id) {
        Device device = devices.get(id);
        if (device == null || !device.userId.equals(user.id)) throw fail(404, "not_found", "No such device");
        devices.remove(id);
        Grant grant = grants.get(device.grantId);
        if (grant != null) endGrant(grant);
        return empty(204);
    }

    // ---- cloud files and uploads ----

    private Map<String, Object> fileJson(CloudFile f) {
        return obj("id", f.id, "name", f.name, "sizeBytes", f.size, "createdAt", f.createdAt, "status", f.ready ? "stored" : "uploading");
    }

    /** Stored files and open uploads (status "uploading"); an expired upload is no longer listed. */
    private List<Object> filesOf(User user) {
        List<Object> list = new ArrayList<>();
        for (CloudFile f : files.values()) {
            if (f.userId.equals(user.id) && (f.ready || !f.uploadExpiresAt.isBefore(now()))) list.add(fileJson(f));
        }
        return list;
    }

    /** Body {"name","contentType","sizeBytes","deviceId"}; the size counts against the storage at once. */
    private Reply createUpload(User user, JsonObject body) {
        requirePro(user);
        long size = number(body, "sizeBytes");
        if (size < 0) throw fail(400, "invalid_request", "sizeBytes must not be negative");
        if (used(user) + size > limit(user)) throw fail(409, "cloud_full", "The cloud is full");
        CloudFile file = new CloudFile();
        file.id = id("f");
        file.userId = user.id;
        file.name = required(body, "name");
        file.contentType = string(body, "contentType") != null ? string(body, "contentType") : "application/octet-stream";
        file.size = size;
        file.createdAt = now();
        file.uploadExpiresAt = now().plus(1, ChronoUnit.DAYS);
        file.uploadToken = secret();
        file.partSize = partSizeBytes;
        file.parts = new byte[(int) Math.max(1, (size + file.partSize - 1) / file.partSize)][];
        files.put(file.id, file);
        return json(200, uploadPlan(user, file));
    }

    private CloudFile openUpload(CloudFile file) {
        if (file.ready || file.uploadExpiresAt.isBefore(now())) throw fail(404, "not_found", "No open upload for this file");
        return file;
    }

    private Map<String, Object> uploadPlan(User user, CloudFile f) {
        List<Object> parts = new ArrayList<>();
        for (int i = 0; i < f.parts.length; i++) {
            parts.add(obj("number", i + 1, "url", base + "/upload/" + f.uploadToken + "/" + (i + 1), "uploaded", f.parts[i] != null));
        }
        return obj("file", fileJson(f), "partSizeBytes", f.partSize, "parts", parts,
                "expiresAt", f.uploadExpiresAt, "storage", storageJson(user));
    }

    /** A part URL needs no token; every part but the last is exactly partSizeBytes long. */
    private Reply putPart(String token, String number, byte[] bytes) {
        CloudFile file = files.values().stream().filter(f -> token.equals(f.uploadToken)).findFirst().orElse(null);
        if (file == null || file.ready || file.uploadExpiresAt.isBefore(now())) throw fail(404, "not_found", "No such upload");
        int index;
        try {
            index = Integer.parseInt(number) - 1;
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (index < 0 || index >= file.parts.length) throw fail(404, "not_found", "No such part");
        long expected = index < file.parts.length - 1 ? file.partSize : file.size - file.partSize * (file.parts.length - 1);
        if (bytes.length != expected) throw fail(400, "invalid_part", "Part " + (index + 1) + " must be " + expected + " bytes");
        file.parts[index] = bytes;
        return empty(200);
    }

    private Map<String, Object> completeUpload(CloudFile file) {
        if (file.ready) return fileJson(file);
        openUpload(file);
        byte[] data = new byte[(int) file.size];
        int at = 0;
        for (byte[] part : file.parts) {
            if (part == null) throw fail(409, "upload_incomplete", "Not every part has been uploaded");
            System.arraycopy(part, 0, data, at, part.length);
            at += part.length;
        }
        file.data = data;
        file.parts = null;
        file.uploadToken = null;
        file.ready = true;
        return fileJson(file);
    }

    private void deleteFile(CloudFile file) {
        files.remove(file.id);
        links.values().removeIf(l -> l.fileId().equals(file.id));
    }

    private CloudFile ready(CloudFile file) {
        if (!file.ready) throw fail(409, "upload_incomplete", "The file is still uploading");
        return file;
    }

    private Map<String, Object> link(CloudFile file, Duration life) {
        String token = secret();
        Instant expires = now().plus(life);
        links.put(token, new Link(file.id, expires));
        return obj("url", base + "/links/" + token, "expiresAt", expires);
    }

    /** A share or download link: the file's bytes, with single byte ranges for players. */
    private Reply serveLink(String token, Req r) {
        Link link = links.get(token);
        CloudFile file = link == null ? null : files.get(link.fileId());
        if (file == null || link.expiresAt().isBefore(now())) return text(404, "The link is unknown or expired");
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept-Ranges", "bytes");
        headers.put("Content-Disposition", "attachment; filename=\"" + file.name.replace("\"", "") + "\"");
        String range = r.header("Range");
        if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
            String[] ends = range.substring(6).split("-", -1);
            long size = file.data.length;
            long start = ends[0].isEmpty() ? Math.max(0, size - Long.parseLong(ends[1])) : Long.parseLong(ends[0]);
            long end = ends[0].isEmpty() || ends[1].isEmpty() ? size - 1 : Math.min(size - 1, Long.parseLong(ends[1]));
            if (start >= size || start > end) {
                headers.put("Content-Range", "bytes */" + size);
                return new Reply(416, null, new byte[0], headers);
            }
            headers.put("Content-Range", "bytes " + start + "-" + end + "/" + size);
            byte[] slice = java.util.Arrays.copyOfRange(file.data, (int) start, (int) end + 1);
            return new Reply(206, file.contentType, slice, headers);
        }
        return new Reply(200, file.contentType, file.data, headers);
    }

    // ---- cloud fetches: the server downloads a video for the user ----

    private Map<String, Object> fetchJson(Fetch f) {
        double progress = f.status.equals("completed") ? 1.0
                : f.totalBytes != null && f.totalBytes > 0 ? (double) f.bytesDownloaded / f.totalBytes : 0.0;
        return obj("id", f.id, "title", f.title, "variantLabel", f.variantLabel, "audioLabel", f.audioLabel,
                "status", f.status, "progress", progress, "bytesDownloaded", f.bytesDownloaded,
                "totalBytes", f.totalBytes, "speedBytesPerSecond", null, "error", f.error, "errorCode", f.errorCode,
                "errorDetails", f.errorDetails, "cloudFileId", f.cloudFileId, "sourceDeviceId", f.deviceId,
                "createdAt", f.createdAt, "updatedAt", f.updatedAt);
    }

    private List<Object> fetchesOf(User user) {
        List<Object> list = new ArrayList<>();
        for (Fetch f : fetches.values()) {
            if (f.userId.equals(user.id)) list.add(0, fetchJson(f));
        }
        return list;
    }

    /**
     * Body: "pageUrl" (required), "mediaUrl" (the file to fetch; the page itself when absent),
     * "title", "variantLabel", "audioLabel", "headers" {name: value}; other fields are ignored.
     */
    private Reply createFetch(User user, Grant grant, JsonObject body, List<Runnable> later) {
        requirePro(user);
        String pageUrl = required(body, "pageUrl");
        String host;
        try {
            host = pageUrl.matches("(?i)https?:.*") ? URI.create(pageUrl).getHost() : null;
        } catch (IllegalArgumentException e) {
            host = null;
        }
        if (host == null) throw fail(400, "invalid_request", "pageUrl must be an http(s) URL");
        for (String site : blockedSites) {
            if (host.equals(site) || host.endsWith("." + site)) throw fail(451, "site_blocked", "The site is out of support");
        }
        if (limit(user) > 0 && used(user) >= limit(user)) throw fail(409, "cloud_full", "The cloud is full");
        Fetch fetch = new Fetch();
        fetch.id = id("x");
        fetch.userId = user.id;
        fetch.sourceUrl = string(body, "mediaUrl") != null ? string(body, "mediaUrl") : pageUrl;
        fetch.title = string(body, "title") != null ? string(body, "title") : host;
        fetch.variantLabel = string(body, "variantLabel");
        fetch.audioLabel = string(body, "audioLabel");
        if (body.get("headers") instanceof JsonObject headers) {
            headers.forEach((k, v) -> fetch.headers.put(k, JsonElementKt.getJsonPrimitive(v).getContent()));
        }
        fetch.deviceId = devices.values().stream().filter(d -> grant.id().equals(d.grantId)).map(d -> d.id).findFirst().orElse(null);
        fetch.createdAt = fetch.updatedAt = now();
        fetches.put(fetch.id, fetch);
        later.add(() -> runFetch(fetch.id));
        return json(200, fetchJson(fetch));
    }

    private void setFetchStatus(Fetch fetch, String status) {
        fetch.status = status;
        fetch.updatedAt = now();
    }

    /** Runs off the lock: downloads the source, then stores it as a cloud file of the user. */
    private void runFetch(String id) {
        String url;
        Map<String, String> headers;
        synchronized (lock) {
            Fetch fetch = fetches.get(id);
            if (fetch == null || !fetch.status.equals("queued")) return;
            setFetchStatus(fetch, "downloading");
            url = fetch.sourceUrl;
            headers = new LinkedHashMap<>(fetch.headers);
        }
        byte[] data = null;
        String contentType = null, problem = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
            headers.forEach(connection::setRequestProperty);
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(30_000);
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                problem = "HTTP " + status;
            } else {
                contentType = connection.getContentType();
                try (InputStream in = connection.getInputStream()) { data = in.readAllBytes(); }
            }
        } catch (IOException | IllegalArgumentException e) {
            problem = e.getClass().getSimpleName() + ": " + e.getMessage();
        }
        synchronized (lock) {
            Fetch fetch = fetches.get(id);
            User user = fetch == null ? null : users.get(fetch.userId);
            if (user == null || !fetch.status.equals("downloading")) return;
            if (problem != null) {
                fetch.error = "The site could not be downloaded";
                fetch.errorCode = "site_unreachable";
                fetch.errorDetails = problem;
                setFetchStatus(fetch, "failed");
            } else if (used(user) + data.length > limit(user)) {
                fetch.error = "The cloud is full";
                fetch.errorCode = "cloud_full";
                setFetchStatus(fetch, "failed");
            } else {
                CloudFile file = new CloudFile();
                file.id = id("f");
                file.userId = user.id;
                file.name = fetch.title;
                file.contentType = contentType != null ? contentType : "application/octet-stream";
                file.size = data.length;
                file.data = data;
                file.ready = true;
                file.createdAt = now();
                files.put(file.id, file);
                fetch.bytesDownloaded = data.length;
                fetch.totalBytes = (long) data.length;
                fetch.cloudFileId = file.id;
                setFetchStatus(fetch, "completed");
            }
        }
    }

    // ---- bookmarks: push, then pull everything after a cursor ----

    private Map<String, Object> bookmarkJson(Bookmark b) {
        return obj("id", b.id(), "url", b.url(), "title", b.title(), "updatedAt", b.updatedAt(), "deleted", b.deleted());
    }

    /**
     * Body {"records":[{"id","url","title","updatedAt","deleted"}]}, times in epoch ms.
     * The newer updatedAt wins; a batch that would pass the limit is refused whole (409).
     */
    private Reply pushBookmarks(User user, JsonObject body) {
        requirePro(user);
        if (!(body.get("records") instanceof JsonArray records)) throw fail(400, "invalid_request", "records is required");
        Map<String, Bookmark> accepted = new LinkedHashMap<>();
        for (JsonElement element : records) {
            if (!(element instanceof JsonObject o)) throw fail(400, "invalid_request", "A record is not an object");
            String id = required(o, "id");
            boolean deleted = bool(o, "deleted");
            long updatedAt = number(o, "updatedAt");
            Bookmark current = accepted.containsKey(id) ? accepted.get(id) : user.bookmarks.get(id);
            if (current != null && current.updatedAt() >= updatedAt) continue;
            String url = deleted ? orEmpty(string(o, "url")) : required(o, "url");
            accepted.put(id, new Bookmark(id, url, orEmpty(string(o, "title")), updatedAt, deleted, 0));
        }
        Map<String, Bookmark> after = new LinkedHashMap<>(user.bookmarks);
        after.putAll(accepted);
        if (after.values().stream().filter(b -> !b.deleted()).count() > bookmarkLimit) {
            throw fail(409, "bookmarks_limit", "The account holds at most " + bookmarkLimit + " bookmarks");
        }
        for (Bookmark b : accepted.values()) {
            user.bookmarks.remove(b.id());
            user.bookmarks.put(b.id(), new Bookmark(b.id(), b.url(), b.title(), b.updatedAt(), b.deleted(), ++user.bookmarkSeq));
        }
        return empty(204);
    }

    /**
     * ?cursor=N&limit=L: the records changed after N in change order, and the cursor of the last
     * one. A cursor the server never gave (ahead of it) restarts the list: "reset" on that page.
     */
    private Reply pullBookmarks(User user, Map<String, String> q) {
        requirePro(user);
        long cursor, limit;
        try {
            cursor = Long.parseLong(q.getOrDefault("cursor", "0"));
            limit = Math.min(1000, Math.max(1, Long.parseLong(q.getOrDefault("limit", "500"))));
        } catch (NumberFormatException e) {
            throw fail(400, "invalid_request", "cursor and limit are numbers");
        }
        boolean reset = cursor > user.bookmarkSeq || cursor < 0;
        if (reset) cursor = 0;
        List<Object> page = new ArrayList<>();
        boolean more = false;
        for (Bookmark b : user.bookmarks.values()) {
            if (b.seq() <= cursor) continue;
            if (page.size() == limit) {
                more = true;
                break;
            }
            page.add(bookmarkJson(b));
            cursor = b.seq();
        }
        return json(200, obj("records", page, "cursor", cursor, "has_more", more, "reset", reset));
    }

    // ---- support reports and the update manifest ----

    private Reply report(User user, Req r) {
        body(r);
        reports.add(r.text());
        return json(201, obj("id", id("r")));
    }

    /** ?platform&edition&version: the latest build of that edition, yt-dlp, and sites out of support. */
    private Reply updates(Map<String, String> q) {
        if (!"android".equals(q.get("platform")) || q.get("edition") == null) {
            throw fail(400, "invalid_request", "platform=android and edition are required");
        }
        Release app = appReleases.get(q.get("edition"));
        List<Object> components = new ArrayList<>();
        if (app != null) components.add(obj("name", "app", "version", app.version()));
        if (ytDlpRelease != null) components.add(obj("name", "yt-dlp", "version", ytDlpRelease.version()));
        return json(200, obj("checkAfter", 21600,
                "app", app == null ? null : obj("latest", app.version(), "minimum", minimumVersion,
                        "url", base + "/releases/" + app.fileName(), "sha256", sha256(app.bytes()), "size", app.bytes().length),
                "ytDlp", ytDlpRelease == null ? null : obj("version", ytDlpRelease.version(),
                        "url", base + "/releases/" + ytDlpRelease.fileName(), "sha256", sha256(ytDlpRelease.bytes())),
                "sites", new ArrayList<Object>(blockedSites),
                "components", components));
    }

    private Reply serveRelease(String name) {
        List<Release> all = new ArrayList<>(appReleases.values());
        if (ytDlpRelease != null) all.add(ytDlpRelease);
        for (Release release : all) {
            if (release.fileName().equals(name)) return new Reply(200, "application/octet-stream", release.bytes(), Map.of());
        }
        return text(404, "No such release");
    }

    // ---- small helpers ----

    private static Instant now() { return Instant.now().truncatedTo(ChronoUnit.MILLIS); }

    private String id(String prefix) { return prefix + (nextId++); }

    private String secret() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static boolean pkceMatches(String challenge, String verifier) {
        if (verifier == null) return false;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest).equals(challenge);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Part [index] of X-Client "platform/edition/version", or null. */
    private static String clientPart(Req r, int index) {
        String client = r.header("X-Client");
        String[] parts = client == null ? new String[0] : client.split("/");
        return index < parts.length ? parts[index] : null;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length ? parseOrZero(x[i]) : 0, v = i < y.length ? parseOrZero(y[i]) : 0;
            if (u != v) return Long.compare(u, v);
        }
        return 0;
    }

    private static long parseOrZero(String s) {
        try {
            return Long.parseLong(s.replaceAll("\\D.*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static String orEmpty(String s) { return s == null ? "" : s; }

    private static JsonObject body(Req r) {
        try {
            return JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(r.text()));
        } catch (RuntimeException e) {
            throw fail(400, "invalid_request", "The body is not a JSON object");
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e instanceof JsonPrimitive p && !(e instanceof JsonNull) ? p.getContent() : null;
    }

    private static String required(JsonObject o, String key) {
        String value = string(o, key);
        if (value == null || value.isBlank()) throw fail(400, "invalid_request", key + " is required");
        return value;
    }

    private static long number(JsonObject o, String key) {
        Long value = o.get(key) instanceof JsonPrimitive p ? JsonElementKt.getLongOrNull(p) : null;
        if (value == null) throw fail(400, "invalid_request", key + " must be a whole number");
        return value;
    }

    private static boolean bool(JsonObject o, String key) {
        Boolean value = o.get(key) instanceof JsonPrimitive p ? JsonElementKt.getBooleanOrNull(p) : null;
        return value != null && value;
    }

    /** An ordered JSON object from key, value pairs. */
    private static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static Reply json(int status, Object value) {
        StringBuilder out = new StringBuilder();
        write(out, value);
        return new Reply(status, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private static Reply html(int status, String body) {
        return new Reply(status, "text/html; charset=utf-8",
                ("<!doctype html><title>Sign in</title><p>" + body).getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private static Reply empty(int status) { return new Reply(status, null, new byte[0], Map.of()); }

    /** Writes maps, lists, strings, numbers, booleans, Instants (ISO-8601) and null as JSON. */
    private static void write(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Map<?, ?> map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : map.entrySet()) {
                if (!first) out.append(',');
                first = false;
                write(out, String.valueOf(e.getKey()));
                out.append(':');
                write(out, e.getValue());
            }
            out.append('}');
        } else if (value instanceof List<?> list) {
            out.append('[');
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) out.append(',');
                write(out, list.get(i));
            }
            out.append(']');
        } else if (value instanceof Instant instant) {
            write(out, instant.truncatedTo(ChronoUnit.MILLIS).toString());
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            String s = value.toString();
            out.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') out.append('\\').append(c);
                else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                else out.append(c);
            }
            out.append('"');
        }
    }
}
