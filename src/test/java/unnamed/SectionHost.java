package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: hosts one of the main screen's sections in a plain ComponentActivity (or opens an activity) and finds its nodes by test tag. */
final class SectionHost implements AutoCloseable {
    private final ActivityController<? extends ComponentActivity> controller;

    SectionHost(Function2<Composer, Integer, Unit> content) {
        controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivityKt.setContent(controller.get(), null, content);
    }

    /** An activity that sets its own content (MainActivity). */
    SectionHost(Class<? extends ComponentActivity> activity) {
        controller = Robolectric.buildActivity(activity).setup();
    }

    ComponentActivity activity() {
        return controller.get();
    }

    /** The nodes tagged tag, once the main looper has run until there is one (or 30 s passed). */
    List<SemanticsNode> await(String tag) throws InterruptedException {
        List<SemanticsNode> found = new ArrayList<>();
        long until = System.currentTimeMillis() + 30000;
        while (found.isEmpty() && System.currentTimeMillis() < until) {
            // Compose's apply notifier is started once per process, on the first test's main looper: hand it on by hand.
            Snapshot.Companion.sendApplyNotifications();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The host's draw, which Robolectric leaves out: it lays out what the frames composed (a lazy list composes its items then).
            ViewRootForTest root = root(controller.get().getWindow().getDecorView());
            root.measureAndLayoutForTest();
            collect(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), tag, found);
            if (found.isEmpty()) {
                Thread.sleep(20);
            }
        }
        return found;
    }

    /** The text of a node (Text nodes carry one). */
    static String text(SemanticsNode node) {
        return node.getConfig().get(SemanticsProperties.INSTANCE.getText()).get(0).getText();
    }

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

    private static void collect(SemanticsNode node, String tag, List<SemanticsNode> out) {
        if (tag.equals(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getTestTag(), () -> null))) {
            out.add(node);
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, tag, out);
        }
    }

    @Override
    public void close() {
        controller.close();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
