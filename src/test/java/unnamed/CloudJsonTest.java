/*
 * Checks that JsonCodec.DEFAULT decodes cloud API JSON into CloudFetch, CloudList and User and
 * encodes each one back to exactly the same string, so field names, field order and enum spellings
 * must match on both sides. The second test covers the fields that may be absent: a missing status
 * reads as UNKNOWN and is left out again when encoded, while a missing title is an error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import kotlinx.serialization.MissingFieldException;
import org.junit.Test;

/** Cloud API objects read and written with the shared Json through the app's own serializers. */
public class CloudJsonTest {

    @Test
    public void cloudFetchAndFileListRoundTrip() {
        String fetchJson = "{\"id\":\"f1\",\"title\":\"Clip\",\"status\":\"downloading\",\"progress\":0.5,\"bytesDownloaded\":1024,"
                + "\"totalBytes\":2048,\"createdAt\":\"2024-05-01T10:00:00Z\",\"updatedAt\":\"2024-05-01T10:01:00Z\"}";
        // The lowercase "downloading" decodes to DOWNLOADING.
        CloudFetch fetch = JsonCodec.DEFAULT.decode(CloudFetch.serializer(), fetchJson);
        assertEquals(DownloadStatus.DOWNLOADING, fetch.status);
        assertEquals(Long.valueOf(2048), fetch.totalBytes);
        // Equal to the character: 0.5 stays 0.5, and the timestamps stay strings in the same
        // order.
        assertEquals(fetchJson, JsonCodec.DEFAULT.encode(CloudFetch.serializer(), fetch));

        String listJson = "{\"files\":[{\"id\":\"c1\",\"name\":\"clip.mp4\",\"sizeBytes\":5000,\"createdAt\":\"2024-05-01T10:02:00Z\"}],"
                + "\"storage\":{\"used\":5000,\"limit\":6000,\"state\":\"warn\"}}";
        CloudList list = JsonCodec.DEFAULT.decode(CloudList.serializer(), listJson);
        assertEquals("clip.mp4", list.files.get(0).name);
        // "warn" decodes to WARN.
        assertEquals(QuotaState.WARN, list.storage.state);
        assertEquals(listJson, JsonCodec.DEFAULT.encode(CloudList.serializer(), list));

        String userJson = "{\"id\":\"u1\",\"email\":\"a@b.c\",\"plan\":{\"tier\":\"pro\",\"expiresAt\":1900000000,\"trial\":true},"
                + "\"storage\":{\"used\":0,\"limit\":6000,\"state\":\"ok\"},\"price\":{\"amount\":499,\"currency\":\"EUR\"},"
                + "\"subscription\":{\"status\":\"past_due\"}}";
        User user = JsonCodec.DEFAULT.decode(User.serializer(), userJson);
        assertEquals(PlanTier.PRO, user.plan.tier);
        // "past_due" decodes to PAST_DUE.
        assertEquals(SubscriptionStatus.PAST_DUE, user.subscription.status);
        assertEquals(userJson, JsonCodec.DEFAULT.encode(User.serializer(), user));
    }

    @Test
    public void missingStatusIsUnknownAndMissingTitleFails() {
        CloudFetch fetch = JsonCodec.DEFAULT.decode(CloudFetch.serializer(),
                "{\"id\":\"f2\",\"title\":\"T\",\"createdAt\":\"2024-05-01T10:00:00Z\",\"updatedAt\":\"2024-05-01T10:00:00Z\"}");
        assertEquals(DownloadStatus.UNKNOWN, fetch.status);
        // Encoding leaves status out, so the default is not written and the output equals the
        // input.
        assertEquals("{\"id\":\"f2\",\"title\":\"T\",\"createdAt\":\"2024-05-01T10:00:00Z\",\"updatedAt\":\"2024-05-01T10:00:00Z\"}",
                JsonCodec.DEFAULT.encode(CloudFetch.serializer(), fetch));
        // Without title the decoder throws MissingFieldException, since title has no default.
        assertThrows(MissingFieldException.class, () -> JsonCodec.DEFAULT.decode(CloudFetch.serializer(),
                "{\"id\":\"f3\",\"createdAt\":\"2024-05-01T10:00:00Z\",\"updatedAt\":\"2024-05-01T10:00:00Z\"}"));
    }
}
