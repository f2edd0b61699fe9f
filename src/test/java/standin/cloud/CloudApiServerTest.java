// The cloud API stand-in's rules that bookmark sync and resumable uploads rest on.
package standin.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Base64;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CloudApiServerTest {
    private final CloudApiServer server = new CloudApiServer();
    private final HttpClient http = HttpClient.newHttpClient();
    private String base;
    private String token;

    @Before
    public void signIn() throws Exception {
        base = server.start(0);
        server.grantPro(server.defaultEmail, true, Instant.now().plusSeconds(3600));
        String verifier = "v".repeat(43);
        String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        String location = call("GET", "/oauth/authorize?client_id=android&response_type=code&redirect_uri=app%3A%2F%2Fauth"
                + "&code_challenge=" + challenge + "&code_challenge_method=S256&state=s", null, 302)
                .headers().firstValue("Location").orElseThrow();
        String code = location.replaceAll(".*[?&]code=([^&]*).*", "$1");
        token = field(call("POST", "/oauth/token", "grant_type=authorization_code&client_id=android&redirect_uri=app%3A%2F%2Fauth"
                + "&code=" + code + "&code_verifier=" + URLEncoder.encode(verifier, StandardCharsets.UTF_8), 200).body(), "access_token");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pullAfterCursorReturnsOnlyLaterChangesAndNewerEditsWin() throws Exception {
        push("{\"id\":\"a\",\"url\":\"https://a.test/\",\"title\":\"A\",\"updatedAt\":10}");
        push("{\"id\":\"b\",\"url\":\"https://b.test/\",\"title\":\"B\",\"updatedAt\":10}");
        JsonObject first = json(call("GET", "/api/bookmarks?cursor=0&limit=1", null, 200).body());
        assertEquals("[\"a\"] true", ids(first.toString()) + " " + first.get("has_more"));
        JsonObject second = json(call("GET", "/api/bookmarks?cursor=" + first.get("cursor") + "&limit=1", null, 200).body());
        assertEquals("[\"b\"] false", ids(second.toString()) + " " + second.get("has_more"));

        push("{\"id\":\"a\",\"url\":\"https://old.test/\",\"title\":\"stale\",\"updatedAt\":5}");
        String after = "/api/bookmarks?cursor=" + second.get("cursor");
        assertEquals("[]", ids(call("GET", after, null, 200).body()));
        push("{\"id\":\"a\",\"url\":\"https://a.test/\",\"title\":\"A\",\"updatedAt\":20,\"deleted\":true}");
        String rest = call("GET", after, null, 200).body();
        assertEquals("[\"a\"]", ids(rest));
        assertTrue(rest.contains("\"deleted\":true"));

        String ahead = call("GET", "/api/bookmarks?cursor=99", null, 200).body();
        assertTrue(ahead.contains("\"reset\":true"));
        assertEquals("[\"b\",\"a\"]", ids(ahead));
    }

    @Test
    public void uploadResumesWithTheSentPartsAndCompletesOnlyWhenAllAreIn() throws Exception {
        server.partSizeBytes = 4;
        String plan = call("POST", "/api/cloud/files", "{\"name\":\"v.mp4\",\"contentType\":\"video/mp4\",\"sizeBytes\":6,\"deviceId\":\"d\"}", 200).body();
        String id = field(json(plan).get("file").toString(), "id");
        String partUrl = plan.replaceAll(".*?\"url\":\"([^\"]*)/1\".*", "$1");
        http.send(HttpRequest.newBuilder(URI.create(partUrl + "/1")).PUT(HttpRequest.BodyPublishers.ofString("abcd")).build(),
                HttpResponse.BodyHandlers.discarding());
        call("POST", "/api/cloud/files/" + id + "/complete", null, 409);
        assertTrue(!call("GET", "/api/cloud/files", null, 200).body().contains(id));

        String resumed = call("GET", "/api/cloud/files/" + id + "/upload", null, 200).body();
        assertTrue(resumed.contains("/1\",\"uploaded\":true") && resumed.contains("/2\",\"uploaded\":false"));
        http.send(HttpRequest.newBuilder(URI.create(partUrl + "/2")).PUT(HttpRequest.BodyPublishers.ofString("ef")).build(),
                HttpResponse.BodyHandlers.discarding());
        call("POST", "/api/cloud/files/" + id + "/complete", null, 200);
        assertTrue(call("GET", "/api/cloud/files", null, 200).body().contains(id));
        String link = field(call("GET", "/api/cloud/files/" + id + "/download", null, 200).body(), "url");
        assertEquals("abcdef", http.send(HttpRequest.newBuilder(URI.create(link)).build(), HttpResponse.BodyHandlers.ofString()).body());
    }

    private void push(String record) throws Exception {
        call("POST", "/api/bookmarks", "{\"records\":[" + record + "]}", 204);
    }

    private HttpResponse<String> call(String method, String path, String body, int expected) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (token != null) request.header("Authorization", "Bearer " + token);
        if (body != null) request.header("Content-Type", path.startsWith("/oauth") ? "application/x-www-form-urlencoded" : "application/json");
        HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(response.body(), expected, response.statusCode());
        return response;
    }

    private static JsonObject json(String text) {
        return JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(text));
    }

    private static String field(String text, String key) {
        return JsonElementKt.getJsonPrimitive(json(text).get(key)).getContent();
    }

    private static String ids(String page) {
        return json(page).get("records").toString().replaceAll("\\{\"id\":(\"[^\"]*\")[^}]*}", "$1");
    }
}
