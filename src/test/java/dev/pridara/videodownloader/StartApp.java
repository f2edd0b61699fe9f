/*
 * Opens one screen of the app with a local CloudApiServer behind it and reports what that screen
 * shows. start launches the server, writes its base URL into the settings, optionally seeds cloud
 * files, and stops the server after open returns or throws. open picks the activity, builds the
 * intent, and pumps the looper through run, which every later wait also uses. It then plays the
 * WebView's page callbacks, optionally approves the TV code, prints the texts gathered from views
 * and semantics nodes, and saves the PNG. All options are read through option, so an empty or
 * unexpanded property counts as unset.
 */
package dev.pridara.videodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import standin.cloud.CloudApiServer;
import unnamed.ErrorReporter;
import unnamed.FetchResponse;

/**
 * The start command (not a test: surefire runs it only when asked with -Dtest=StartApp). Opens a
 * screen of the app under Robolectric, lets the main looper run, prints the texts it shows and
 * saves a PNG of it to app/target/start.png. The cloud API stand-in runs on 127.0.0.1 meanwhile,
 * and the app's server-URL setting points at it.
 *   -Dstart.screen=main|tv|crash   which screen (main by default; crash first records a crash)
 *   -Dstart.url=URL                opens URL as a VIEW intent
 *   -Dstart.share=TEXT             hands TEXT over as a SEND intent
 *   -Dstart.seconds=N              how long the looper runs (3 by default)
 *   -Dstart.approve                (tv) the stand-in approves the code the screen shows, as opening its link does, and
 *                                  the TV lists the account's cloud files (two example files put there)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        CloudApiServer server = new CloudApiServer();
        // The base URL returned here is what the settings receive and what approve later opens.
        String base = server.start(0);
        App app = (App) RuntimeEnvironment.getApplication();
        // runBlocking makes the settings update finish before any screen is opened, so the app
        // already points at base when its activity starts.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> app.getSettings().update(
                old -> FetchResponse.copy(old, null, null, false, base, null, null, 0, 0, 0, false, null, null, null,
                        false, false, null, null, ~(1 << 3)), next));
        System.out.println("Cloud API stand-in at " + base);
        if (option("start.approve", null) != null) {
            server.deviceCodeInterval = 1;
            // Both files are zero-filled: 3 × 1024 × 1024 = 3 145 728 bytes and 700 × 1024 = 716
            // 800 bytes.
            server.addCloudFile(server.defaultEmail, "example-1.bin", "application/octet-stream", new byte[3 * 1024 * 1024]);
            server.addCloudFile(server.defaultEmail, "example-2.bin", "application/octet-stream", new byte[700 * 1024]);
        }
        try {
            open(base);
        } finally {
            server.stop();
        }
    }

    private void open(String base) throws Exception {
        String screen = option("start.screen", "main");
        // Any value other than tv or crash opens MainActivity; for example, start.screen=settings
        // gives the main screen.
        String name = screen.equals("tv") ? "dev.pridara.videodownloader.tv.TvActivity"
                : screen.equals("crash") ? "dev.pridara.videodownloader.crash.CrashActivity"
                : "dev.pridara.videodownloader.MainActivity";
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println(name + " is not in the build yet: opening the crash screen");
            // On this path screen is also set to crash, so recordCrash below runs and the crash
            // screen has a report to show.
            type = Class.forName("dev.pridara.videodownloader.crash.CrashActivity").asSubclass(Activity.class);
            screen = "crash";
        }
        if (screen.equals("crash")) {
            // The crash is recorded before the activity is built, so the report already exists
            // when the screen opens.
            recordCrash();
        }
        if (screen.equals("tv")) {
            // The qualifiers are set before the activity is built, so the TV configuration is in
            // force when it is created.
            RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        String url = option("start.url", null);
        String share = option("start.share", null);
        // When both start.url and start.share are given, the URL is used and the share text is
        // ignored.
        if (url != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        } else if (share != null) {
            intent.setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share);
        }
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup()) {
            // Long.parseLong throws on a non-numeric value; the default of 3 gives 3000 ms of
            // running.
            long until = System.currentTimeMillis() + 1000L * Long.parseLong(option("start.seconds", "3"));
            run(until);
            Activity activity = controller.get();
            // Robolectric's WebView loads nothing: play the host's part for the page the app asked for.
            WebView web = find(activity.getWindow().getDecorView(), WebView.class);
            // When no WebView is on the screen, loaded stays null and the page callbacks are
            // skipped.
            String loaded = web != null ? shadowOf(web).getLastLoadedUrl() : null;
            if (loaded != null) {
                System.out.println("WebView asked to load: " + loaded);
                WebViewClient client = shadowOf(web).getWebViewClient();
                // The callbacks come in page order, started then finished, followed by one more
                // second of looper time for the app to react.
                client.onPageStarted(web, loaded, null);
                client.onPageFinished(web, loaded);
                run(System.currentTimeMillis() + 1000);
            }
            if (screen.equals("tv") && option("start.approve", null) != null) {
                approve(activity, base);
            }
            // Only the next started activity is printed, for example TvActivity when MainActivity
            // hands over.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("Started: " + next);
            }
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("Screen " + type.getSimpleName() + " shows:");
            for (String text : texts) {
                System.out.println("  " + text);
            }
            // The relative path resolves against the JVM's working directory.
            savePng(root, new File("target/start.png"));
        }
    }

    /** Runs the main looper (and Compose's apply notifications) until the given time, its clock going with the real one. */
    private static void run(long until) throws InterruptedException {
        // The do-while runs at least one round even when until has already passed. Each round
        // gives the looper 50 ms and then sleeps 50 ms, so the looper clock keeps pace with the
        // real one.
        do {
            Snapshot.Companion.sendApplyNotifications();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        } while (System.currentTimeMillis() < until);
    }

    /** Opens the activation link of the code the TV shows (what the phone that scans the QR code does), then waits for the list. */
    private static void approve(Activity activity, String base) throws Exception {
        List<String> code = new ArrayList<>();
        collectTagged(activity.getWindow().getDecorView(), "tvSignInCode", code);
        // Only the text of the first tagged node is used; no node, or one with empty text, means
        // there is nothing to approve.
        if (code.isEmpty() || code.get(0).isEmpty()) {
            System.out.println("No sign-in code on the screen to approve");
            return;
        }
        // openConnection sends nothing; the GET goes out when getResponseCode is called on the
        // next line.
        HttpURLConnection page = (HttpURLConnection) new URL(base + "/activate?code=" + code.get(0)).openConnection();
        System.out.println("Approved the code " + code.get(0) + " at the stand-in: HTTP " + page.getResponseCode());
        long until = System.currentTimeMillis() + 20_000;
        List<String> signOut = new ArrayList<>();
        // Waits for up to 20 000 ms, in 500 ms runs, for a tvSignOut node. If none appears, the
        // method returns without complaint.
        while (signOut.isEmpty() && System.currentTimeMillis() < until) {
            run(System.currentTimeMillis() + 500);
            collectTagged(activity.getWindow().getDecorView(), "tvSignOut", signOut);
        }
    }

    /** The texts of the Compose nodes tagged [tag] (with their children's). */
    private static void collectTagged(View view, String tag, List<String> out) {
        // Without a Compose root in the tree, nothing is collected and out stays unchanged.
        ViewRootForTest root = find(view, ViewRootForTest.class);
        if (root != null) {
            collectTagged(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), tag, out);
        }
    }

    private static void collectTagged(SemanticsNode node, String tag, List<String> out) {
        // A matching node's whole subtree is joined without separators, and the search stops
        // there, so a tagged node nested inside it is not listed separately.
        if (tag.equals(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getTestTag(), () -> null))) {
            List<String> texts = new ArrayList<>();
            collectSemantics(node, texts);
            out.add(String.join("", texts));
            return;
        }
        for (SemanticsNode child : node.getChildren()) {
            collectTagged(child, tag, out);
        }
    }

    /**
     * The view itself is checked first, then its children depth-first; the first match wins, and
     * null means none was found.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A -Dstart.* option; Maven hands an unset one on as "" or as its own ${...}. */
    private static String option(String name, String fallback) {
        String value = System.getProperty(name);
        // For example, an unset start.url arriving as "${start.url}" or "" falls back to the
        // default value.
        return value == null || value.isEmpty() || value.startsWith("${") ? fallback : value;
    }

    /** A crash in a "previous run": the report the crash screen shows. */
    private static void recordCrash() throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("example crash recorded by the start command");
        }, "main-example");
        // The ErrorReporter installed as the thread's handler writes the report as a real crash
        // would, and join waits for it to finish.
        thread.setUncaughtExceptionHandler(new ErrorReporter(RuntimeEnvironment.getApplication(), null));
        thread.start();
        thread.join();
    }

    private static void collectTexts(View view, List<String> out) {
        // GONE and INVISIBLE views are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The Compose root's semantics texts are added, and its child views are still walked by
        // the ViewGroup branch below.
        if (view instanceof ViewRootForTest) {
            collectSemantics(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static void collectSemantics(SemanticsNode node, List<String> out) {
        // Both Text and EditableText are collected, in pre-order, so a field's content appears
        // after its label.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                out.add(text.getText());
            }
        }
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getEditableText())) {
            out.add(node.getConfig().get(SemanticsProperties.INSTANCE.getEditableText()).getText());
        }
        for (SemanticsNode child : node.getChildren()) {
            collectSemantics(child, out);
        }
    }

    private static void savePng(View root, File file) throws Exception {
        // Math.max keeps each side at least 1, since createBitmap rejects a zero width or height
        // before layout.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled white first, so transparent areas come out white in the PNG.
        canvas.drawColor(0xFFFFFFFF);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath() + " (" + width + "x" + height + ")");
    }
}
