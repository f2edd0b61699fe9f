/*
 * Drives the settings section's UI under Robolectric against a local CloudApiServer. The server
 * publishes version 9.0.0 for the app's flavor, the server's base URL goes into the app's
 * settings, and the composed section is hosted in SectionHost. Clicking the node tagged
 * checkUpdates must fill updateStatus with the offered version, and clicking backgroundOpen must
 * start the application-details settings activity. The server is stopped in finally, so a failed
 * assertion does not leave it running.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import dev.pridara.videodownloader.App;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.cloud.CloudApiServer;

/** The settings section's manual check reports the app update the cloud API offers; its background-work card opens the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsUpdateTest {
    /**
     * Clicks through semantics rather than input events: it looks up the node's OnClick action and
     * invokes its lambda directly.
     */
    private static void click(SemanticsNode node) {
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    @Test
    public void theManualCheckReportsTheAvailableUpdateAndTheBackgroundCardOpensTheSettings() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        CloudApiServer server = new CloudApiServer();
        try {
            // Port 0 lets the system pick a free port; the returned base URL is the address the
            // settings are then given.
            String base = server.start(0);
            server.publishApp(app.flavor.id, "9.0.0", new byte[]{1});
            // From Java, the suspending update and the data-class copy need their continuation and
            // every argument passed explicitly; base is the value taken from the server.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> app.getSettings().update(old -> FetchResponse.copy(old, null, null, false, base,
                    null, null, 0, 0, 0, false, null, null, null, false, false, null, null, 0x1fff7), next));
            // try-with-resources closes the SectionHost when the checks end, including when one
            // fails.
            try (SectionHost host = new SectionHost((composer, changed) -> {
                SettingsSection.show(app, Modifier.Companion, composer, 0);
                return Unit.INSTANCE;
            })) {
                click(host.await("checkUpdates").get(0));
                List<SemanticsNode> status = host.await("updateStatus");
                // The status text must name the 9.0.0 release published above.
                assertEquals("Update available: 9.0.0", SectionHost.text(status.get(0)));

                // Android optimizes the app's background use (Robolectric's default): the card explains it and opens the app's settings.
                click(host.await("backgroundOpen").get(0));
                // Robolectric records started activities instead of launching them; the next one
                // recorded must carry the application-details settings action.
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
            }
        } finally {
            // Runs whether or not the UI checks passed.
            server.stop();
        }
    }
}
