/*
 * Robolectric tests, run in native graphics mode, of what browser UI draws and announces. One test
 * checks the browser tab's content description in MainActivity after three visible streams are
 * set. Another hosts BrowserScreen.showBrowser and compares bitmaps drawn before and after
 * clicking the bookmark star. The last layers FoundPanel.streamsDialog over a red view and samples
 * a pixel near the panel's bottom. The static helpers find the window's Compose root and tagged
 * semantics nodes, and render the decor view to a bitmap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.MainActivity;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** What the screens show of the browser: the first tab's description, the bookmark star, the found-videos panel over the page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenDetailsTest {
    /**
     * Ten rounds of flushing snapshot changes and advancing the main looper 50 ms, so
     * recompositions and their posted work run before the tree is read.
     */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            Snapshot.Companion.sendApplyNotifications();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Depth-first search for the first Compose root under the view; returns null when there is
     * none.
     */
    private static ViewRootForTest root(View view) {
        if (view instanceof ViewRootForTest) {
            return (ViewRootForTest) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest found = root(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Pre-order search returning the first node whose test tag equals tag; nodes without a tag
     * yield null and never match.
     */
    private static SemanticsNode tagged(SemanticsNode node, String tag) {
        if (tag.equals(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getTestTag(), () -> null))) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = tagged(child, tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static SemanticsNode tagged(View decor, String tag) {
        // Throws NullPointerException if the window holds no Compose root.
        return tagged(root(decor).getSemanticsOwner().getUnmergedRootSemanticsNode(), tag);
    }

    /**
     * The decor view must already be laid out: Bitmap.createBitmap rejects a zero width or height.
     */
    private static Bitmap draw(View decor) {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static VideoCandidate video(String id) {
        // The id serves as both leading fields and names the stream's URL, so candidates built
        // from different ids differ.
        return new VideoCandidate(id, id, StreamType.DIRECT, "https://example.org/" + id + ".mp4", Collections.emptyMap(), Collections.emptyMap(),
                Collections.emptyList(), Collections.emptyList(), null, null, false, false, Collections.emptyList());
    }

    @Test
    public void outsideTheBrowserItsTabCountsTheFoundVideos() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity activity = controller.get();
            BrowserViewModel browser = (BrowserViewModel) activity.viewModel.getValue();
            // Three streams are set before switching section, so the tab is expected to read a
            // count of 3 once settled.
            browser.getVisibleStreams().setValue(Arrays.asList(video("a"), video("b"), video("c")));
            activity.setSection("downloads");
            settle();
            SemanticsNode tab = tagged(activity.getWindow().getDecorView(), "browserTab");
            // The content description is a list; exactly one entry with this text is expected.
            assertEquals(Collections.singletonList("Browser, 3 videos found"), tab.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()));
        } finally {
            controller.close();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theBookmarkStarChangesOnceThePageIsBookmarked() {
        App app = (App) RuntimeEnvironment.getApplication();
        BrowserViewModel browser = new BrowserViewModel(app);
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        try {
            ComponentActivity activity = controller.get();
            Function2<Composer, Integer, Unit> content = (composer, changed) -> {
                // The browser screen is hosted alone in a plain activity, with callbacks that do
                // nothing.
                BrowserScreen.showBrowser(browser, Modifier.Companion, false, () -> Unit.INSTANCE, job -> Unit.INSTANCE, () -> Unit.INSTANCE, composer, 0);
                return Unit.INSTANCE;
            };
            ComponentActivityKt.setContent(activity, null, content);
            browser.referer.setValue("Example page");
            // The page is set before settling, so the star is drawn for a page that is not yet
            // bookmarked.
            browser.pageUrl.setValue("https://example.org/");
            settle();
            View decor = activity.getWindow().getDecorView();
            SemanticsNode star = tagged(decor, "bookmarkAction");
            androidx.compose.ui.geometry.Rect bounds = star.getBoundsInRoot();
            // Float root bounds are truncated to whole pixels for the pixel comparison below.
            Rect area = new Rect((int) bounds.getLeft(), (int) bounds.getTop(), (int) bounds.getRight(), (int) bounds.getBottom());
            // Drawn before the click, as the reference for the star's unbookmarked look.
            Bitmap before = draw(decor);

            ((Function0<Boolean>) ((AccessibilityAction) star.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction()).invoke();
            settle();
            // Exactly one bookmark after one click; this relies on the app's bookmark list being
            // empty beforehand.
            assertEquals(1, app.getBookmarks().items.getValue().size());
            Bitmap after = draw(decor);
            // Counts pixels inside the star's bounds that differ between the two drawings; any
            // difference shows the star was redrawn differently.
            int changedPixels = 0;
            for (int x = area.left; x < area.right; x++) {
                for (int y = area.top; y < area.bottom; y++) {
                    if (before.getPixel(x, y) != after.getPixel(x, y)) {
                        changedPixels++;
                    }
                }
            }
            assertNotEquals("the star drawn the same for a bookmarked page", 0, changedPixels);
        } finally {
            controller.close();
            // Running the looper after close lets tasks posted during teardown finish inside this
            // test.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theFoundVideosPanelCoversThePage() {
        App app = (App) RuntimeEnvironment.getApplication();
        BrowserViewModel browser = new BrowserViewModel(app);
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        try {
            ComponentActivity activity = controller.get();
            // The page under the panel, in a color the theme does not have.
            FrameLayout frame = new FrameLayout(activity);
            // The red view fills the frame; the panel is added after it, so it draws on top of it.
            View page = new View(activity);
            page.setBackgroundColor(Color.RED);
            frame.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // A ComposeView hosts the panel so it can share a FrameLayout with the plain page
            // view.
            ComposeView panel = new ComposeView(activity);
            Function2<Composer, Integer, Unit> content = (composer, changed) -> {
                FoundPanel.streamsDialog(browser, Collections.emptyList(), () -> Unit.INSTANCE, job -> Unit.INSTANCE, () -> Unit.INSTANCE, composer, 0);
                return Unit.INSTANCE;
            };
            panel.setContent(content);
            frame.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            activity.setContentView(frame);
            settle();
            View decor = activity.getWindow().getDecorView();
            // The panel's tag must be present before its drawing is checked.
            assertTrue(tagged(decor, "foundPanel") != null);
            // Below the panel's few lines nothing is drawn but its own background.
            Bitmap shown = draw(decor);
            int[] location = new int[2];
            panel.getLocationInWindow(location);
            // The sample point is the panel's horizontal middle, 10 px above its bottom, in window
            // coordinates. For instance, a panel at (0, 0) sized 480 by 800 gives (240, 790).
            int x = location[0] + panel.getWidth() / 2;
            int y = location[1] + panel.getHeight() - 10;
            // A red pixel there would show the page through the panel, so the panel must paint
            // that area itself.
            assertNotEquals(Color.RED, shown.getPixel(x, y));
        } finally {
            controller.close();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
