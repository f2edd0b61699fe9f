/*
 * Checks the crash path. ErrorReporter, set as a thread's uncaught-exception handler, writes a
 * report to crash/last.txt in the app's files dir and also passes the exception to the handler it
 * wraps. CrashActivity shows that report, copies it to the clipboard and shares it through a
 * chooser, and neither action deletes the file. Close deletes the file, and afterwards
 * MainActivity starts no other activity on creation. Without a report file the crash screen
 * finishes at once. The helpers walk the decor view tree to find texts and buttons.
 */
package dev.pridara.videodownloader.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import dev.pridara.videodownloader.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.ErrorReporter;

@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {

    @Test
    public void uncaughtExceptionIsReportedThenShownCopiedSharedAndClosedForGood() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // The lambda is the handler ErrorReporter passes on to; it keeps the throwable so the test
        // can check that it was handed on.
        Thread.UncaughtExceptionHandler reporter = new ErrorReporter(app, (t, e) -> handedOn.set(e));
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom in worker");
        }, "worker-1");
        worker.setUncaughtExceptionHandler(reporter);
        worker.start();
        // Uncaught-exception handlers run on the dying thread before it terminates, so after join
        // the report is already on disk.
        worker.join();

        File last = new File(app.getFilesDir(), "crash/last.txt");
        String report = new String(Files.readAllBytes(last.toPath()), "UTF-8");
        assertTrue(report, report.contains("IllegalStateException: boom in worker"));
        // The thread name worker-1 must appear, so the report records which thread failed.
        assertTrue(report, report.contains("worker-1"));
        assertEquals("boom in worker", handedOn.get().getMessage());

        try (ActivityController<CrashActivity> controller = Robolectric.buildActivity(CrashActivity.class).setup()) {
            CrashActivity activity = controller.get();
            List<View> views = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), views);
            // One TextView must hold the whole report, matched exactly rather than by substring.
            assertTrue(texts(views).contains(report));

            button(views, "Copy").performClick();
            ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
            assertEquals(report, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            button(views, "Share").performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the actual SEND intent in EXTRA_INTENT, so the report text is read
            // from that inner intent.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(report, send.getStringExtra(Intent.EXTRA_TEXT));

            assertTrue("Copy and Share leave the report", last.exists());

            button(views, "Close").performClick();
            assertTrue(activity.isFinishing());
            assertFalse("Close removes the report", last.exists());
        }
        // So the next start opens the main screen, not the crash screen again.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create()) {
            // create() alone is enough here: a null next activity means that, with the report
            // deleted, MainActivity started nothing else.
            assertNull(shadowOf(main.get()).getNextStartedActivity());
        }
    }

    @Test
    public void withoutReportTheScreenClosesAtOnce() {
        try (ActivityController<CrashActivity> controller = Robolectric.buildActivity(CrashActivity.class).setup()) {
            // isFinishing is already true after setup, so the activity called finish while
            // starting.
            assertTrue(controller.get().isFinishing());
        }
    }

    /**
     * Depth-first with each parent before its children, so the list holds every view under the
     * root in tree order.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(List<View> views) {
        List<String> out = new ArrayList<>();
        for (View v : views) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /**
     * contentEquals compares the label with the button's CharSequence text whatever its type. The
     * first match in tree order wins, and a missing label fails the test with an AssertionError.
     */
    private static Button button(List<View> views, String label) {
        for (View v : views) {
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
                return (Button) v;
            }
        }
        throw new AssertionError("no button " + label);
    }
}
