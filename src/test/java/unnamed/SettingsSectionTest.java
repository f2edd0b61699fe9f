package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import dev.pridara.videodownloader.App;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A switch, a choice and a text setting of the settings section store their setting, read back from App.settings.data. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSectionTest {
    private static FetchResponse stored(App app) throws InterruptedException {
        return (FetchResponse) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> FlowKt.first(app.getSettings().getData(), next));
    }

    private static void click(SemanticsNode node) {
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    private static void setText(SemanticsNode node, String text) {
        node.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
    }

    /** The settings as stored, once test holds for them (or 30 s passed, the main looper running meanwhile). */
    private static FetchResponse awaitStored(App app, SectionHost host, java.util.function.Predicate<FetchResponse> test) throws InterruptedException {
        long until = System.currentTimeMillis() + 30000;
        FetchResponse settings = stored(app);
        while (!test.test(settings) && System.currentTimeMillis() < until) {
            host.await("settings");
            Thread.sleep(20);
            settings = stored(app);
        }
        return settings;
    }

    @Test
    public void togglingARowStoresTheSetting() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // DataStore keeps one instance per file for the whole process, so other tests' settings are still there: start from the defaults.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> app.getSettings().update(old -> new FetchResponse(), next));
        assertFalse(stored(app).keepPartial);
        try (SectionHost host = new SectionHost((composer, changed) -> {
            SettingsSection.show(app, Modifier.Companion, composer, 0);
            return Unit.INSTANCE;
        })) {
            click(host.await("setting_keepPartial").get(0));
            assertTrue(awaitStored(app, host, settings -> settings.keepPartial).keepPartial);

            click(host.await("setting_quality_P720").get(0));
            FetchResponse settings = awaitStored(app, host, s -> s.quality == Provider.P720);
            assertEquals(Provider.P720, settings.quality);
            // The other settings stay as they were.
            assertTrue(settings.keepPartial);
            assertEquals(FetchResponse.copy(new FetchResponse(), null, null, false, null, null, null, 0, 0, 0, false, null, null, null, false, false, null, null, -1).format,
                    settings.format);

            // A text setting: Cancel (TaskRunner kind 6) stores nothing, Save stores the field's text (ActionReducer kind 21).
            click(host.await("setting_namePattern").get(0));
            setText(host.await("setting_namePattern_field").get(0), "draft");
            click(host.await("setting_namePattern_cancel").get(0));
            click(host.await("setting_namePattern").get(0));
            SemanticsNode field = host.await("setting_namePattern_field").get(0);
            assertEquals("", field.getConfig().get(SemanticsProperties.INSTANCE.getEditableText()).getText());
            setText(field, "%(title)s");
            click(host.await("setting_namePattern_save").get(0));
            assertEquals("%(title)s", awaitStored(app, host, s -> s.namePattern.equals("%(title)s")).namePattern);

            // Custom headers, one a line (ActionReducer kind 22): stored apart, and the next edit starts from them as stored.
            String headers = "Referer: https://example.org/\nX-Trace: 42";
            click(host.await("setting_customHeaders").get(0));
            setText(host.await("setting_customHeaders_field").get(0), headers);
            click(host.await("setting_customHeaders_save").get(0));
            assertEquals(2, awaitStored(app, host, s -> s.customHeaders.size() == 2).customHeaders.size());
            click(host.await("setting_customHeaders").get(0));
            assertEquals(headers, host.await("setting_customHeaders_field").get(0).getConfig().get(SemanticsProperties.INSTANCE.getEditableText()).getText());
        }
    }
}
