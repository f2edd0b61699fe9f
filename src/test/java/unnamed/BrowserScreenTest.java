package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;
import dev.pridara.videodownloader.App;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The browser screen's address bar opens what is typed and bookmarks the page; the address field offers the bookmarks that match. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en")
public class BrowserScreenTest {
    @SuppressWarnings("unchecked")
    private static <T> T action(SemanticsNode node, SemanticsPropertyKey key) {
        return (T) ((AccessibilityAction) node.getConfig().get(key)).getAction();
    }

    /** Lets the main looper's clock run, so the screen recomposes (frames are posted with a delay). */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            Snapshot.Companion.sendApplyNotifications();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void opensATypedAddressAndBookmarksThePage() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        BrowserViewModel browser = new BrowserViewModel(app);
        try (SectionHost host = new SectionHost((composer, changed) -> {
            BrowserScreen.showBrowser(browser, Modifier.Companion, false, () -> Unit.INSTANCE, job -> Unit.INSTANCE, () -> Unit.INSTANCE, composer, 0);
            return Unit.INSTANCE;
        })) {
            SemanticsNode address = host.await("address").get(0);
            WebView webView = browser.webView;

            // A bare host typed into the address bar opens over https when the keyboard's Go is pressed.
            Function1<AnnotatedString, Boolean> setText = action(address, SemanticsActions.INSTANCE.getSetText());
            setText.invoke(new AnnotatedString("example.org", Collections.emptyList(), Collections.emptyList()));
            settle();
            Function0<Boolean> go = action(host.await("address").get(0), SemanticsActions.INSTANCE.getOnImeAction());
            go.invoke();
            settle();
            assertEquals("https://example.org", shadowOf(webView).getLastLoadedUrl());

            // The page the WebView reports gets the bookmark action, which saves it under its title.
            browser.referer.setValue("Example page");
            browser.pageUrl.setValue("https://example.org/");
            settle();
            Function0<Boolean> bookmark = action(host.await("bookmarkAction").get(0), SemanticsActions.INSTANCE.getOnClick());
            bookmark.invoke();
            settle();
            List<Bookmark> saved = app.getBookmarks().items.getValue();
            assertEquals(1, saved.size());
            assertEquals("https://example.org/", saved.get(0).url);
            assertEquals("Example page", saved.get(0).title);
        }
    }

    @Test
    public void suggestsLiveBookmarksMatchingAddressOrTitle() {
        Bookmark news = new Bookmark("1", "https://news.example.com/", "Daily News", 1L, false, false);
        Bookmark video = new Bookmark("2", "https://video.example.org/", "Clips", 2L, false, false);
        Bookmark gone = new Bookmark("3", "https://news.example.net/", "Old News", 3L, true, false);
        List<Bookmark> all = Arrays.asList(news, video, gone);
        // An unedited address asks with an empty query: every bookmark not deleted.
        assertEquals(Arrays.asList(news, video), CommonUtils.suggestionsFor("", all));
        // A query matches the title or the address, whatever the case.
        assertEquals(Arrays.asList(news), CommonUtils.suggestionsFor(" NEWS ", all));
        assertEquals(Arrays.asList(video), CommonUtils.suggestionsFor("example.org", all));
    }
}
