package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import dev.pridara.videodownloader.App;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds one of nine actions behind a single Clock. The four slots mean different things for each
 * type, so each constructor must fill them in the order the matching branch of run() casts them.
 */
public final class ActionRunner implements Clock {
    // selects which action run() performs
    public final byte type;
    public final Object second;
    public final Object first;
    public final Object third;
    public final Object fourth;

    /**
     * Builds the sheet-hide action, which run() handles in its default branch.
     */
    /* Out of the build: kind 8, which nothing builds (CoroutineSource and AnimationHandle copy sheet internals).
    public ActionRunner(CoroutineSource sheetState, CoroutineScope scope, AnimationHandle animation, Clock onHidden) {
        this.type = (byte) 8;
        this.second = sheetState;
        this.third = scope;
        this.fourth = animation;
        this.first = onHidden;
    }
    */

    /**
     * General form: the slots must hold the types that the branch chosen by type casts them to, or
     * run() throws ClassCastException.
     */
    public ActionRunner(Object first, Object second, Object third, Object fourth, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        return run();
    }

    @Override // unnamed.Clock
    public final Object run() {
        Unit done = Unit.INSTANCE;
        String clipText = null;
        Object fourth = this.fourth;
        Object third = this.third;
        Object first = this.first;
        switch (this.type) {
            /* Out of the build: nothing builds kinds 0 to 2 (kind 1 needs SuspendTask kind 3, kind 2 EffectHost; neither is written).
            // Runs the clock before anything else. With a null activity only the clock runs.
            // Otherwise a signed-in account opens purchases and a signed-out one gets the paywall.
            case 0:
                Clock clock = (Clock) first;
                Activity activity = (Activity) this.second;
                App app = (App) third;
                ValueSource accountSource = (ValueSource) fourth;
                clock.run();
                if (activity != null) {
                    if (((AccountState) accountSource.getValue()).isSignedIn) {
                        app.getPurchases().open(activity);
                    } else {
                        app.getAccount().showPaywall(activity);
                    }
                }
                return done;
            case 1:
                Launcher.launch((CoroutineScope) this.second, null, null, new SuspendTask((CloudUploader) third, (Clock) first, (MutableState) fourth, null, (byte) 3), 3);
                return done;
            case 2:
                ((EffectHost) this.second).perform((Clock) first, (EffectKey) third, (EffectState) fourth);
                return done;
            */
            // Only the first clip item is read. A missing clip, an empty clip or an item with no
            // text leaves clipText null, and the finder then gets "".
            case 3:
                ClipboardManager clipboard = (ClipboardManager) first;
                Context context = (Context) this.second;
                Function1 boxWriter = (Function1) third;
                String str = (String) fourth;
                Logger2 logger2 = BrowserScreen.browserRoute;
                ClipData primaryClip = clipboard.getPrimaryClip();
                if (primaryClip != null) {
                    if (primaryClip.getItemCount() <= 0) {
                        primaryClip = null;
                    }
                    if (primaryClip != null) {
                        ClipData.Item itemAt = primaryClip.getItemAt(0);
                        if (itemAt != null) {
                            CharSequence coerceToText = itemAt.coerceToText(context);
                            if (coerceToText != null) {
                                clipText = coerceToText.toString();
                            }
                        }
                    }
                }
                String link = UrlExtractor.extract(clipText == null ? "" : clipText);
                if (link != null) {
                    int queryStart = StringUtils.indexOf(link, '?', 0, 6);
                    Map singletonMap = Collections.singletonMap("pageURL", queryStart < 0 ? StringUtils.substringBefore(link, '#') : link.substring(0, queryStart).concat("?…"));
                    singletonMap.getClass();
                    logger2.getClass();
                    logger2.log(LogLevel.INFO, "Pasted a link from the clipboard", singletonMap);
                    boxWriter.invoke(link);
                } else {
                    logger2.info("Paste: no link in the clipboard");
                    // With no link found the user only sees the toast and nothing is written.
                    Toast.makeText(context, str, 0).show();
                }
                return done;
            // Opens the folder of a saved download (the job card's folder link), else says where the file is.
            case 4:
                Context context2 = (Context) first;
                StorageLocation storageLocation = (StorageLocation) this.second;
                Map map = (Map) third;
                BoxWriter boxWriter2 = (BoxWriter) fourth;
                context2.getClass();
                storageLocation.getClass();
                // The order of the candidates is the order they are tried: the folder itself when
                // a URI is known, then the downloads view.
                List intents = FailureUtils.newList();
                Uri uri = storageLocation.folderUri;
                if (uri != null) {
                    intents.add(new Intent("android.intent.action.VIEW").setDataAndType(uri, "vnd.android.document/directory").addFlags(1));
                }
                if (storageLocation.inDownloads) {
                    intents.add(new Intent("android.intent.action.VIEW_DOWNLOADS"));
                }
                Iterator it = FailureUtils.finish(intents).iterator();
                while (it.hasNext()) {
                    // The first activity that starts ends the action. ActivityNotFoundException
                    // and SecurityException move on to the next candidate.
                    try {
                        context2.startActivity(((Intent) it.next()).addFlags(268468224));
                        return done;
                    } catch (ActivityNotFoundException | SecurityException ignored) {
                    }
                }
                // Reached only when no candidate could start, including when there were none. The
                // user is then told the location as text.
                Logger2 folderLogger = FilesScreen.logger;
                folderLogger.getClass();
                folderLogger.log(LogLevel.WARNING, "No app shows the folder: said where the file is", map);
                Set knownFolders = DownloadPaths.knownFolders;
                boxWriter2.writeTo(DownloadPaths.describe(storageLocation.displayName, storageLocation.pathParts));
                return done;
            /* Out of the build: nothing builds kinds 5 to 8 (kind 5 launches SuspendBlock kind 10, which is out of the build; kinds 6 to 8
               copy Compose animation and sheet internals).
            case 5:
                CoroutineScope coroutineScope2 = (CoroutineScope) this.second;
                MutableState mutableState = (MutableState) fourth;
                Clock clock3 = (Clock) first;
                App app2 = (App) third;
                // Set to true before the launch, so the state is already true when the coroutine
                // starts.
                mutableState.setValue(Boolean.TRUE);
                Launcher.launch(coroutineScope2, null, null, new SuspendBlock(clock3, app2, mutableState, null, (byte) 10), 3);
                return done;
            case 6:
                Float initial = (Float) first;
                AnimatedValue animatedValue = (AnimatedValue) this.second;
                Float target = (Float) third;
                ValueSpec spec = (ValueSpec) fourth;
                // Restarts the animation only when the initial or target value changed. Equal
                // values leave a running animation untouched.
                if (!initial.equals(animatedValue.initialValue) || !target.equals(animatedValue.targetValue)) {
                    animatedValue.initialValue = initial;
                    animatedValue.targetValue = target;
                    animatedValue.animation = new TargetAnimation(spec, FailureUtils.floatConverter, initial, target, null);
                    animatedValue.owner.refreshPending.setValue(Boolean.TRUE);
                    animatedValue.finished = false;
                    animatedValue.startOnNextFrame = true;
                }
                return done;
            case 7:
                CoroutineSource sheet = (CoroutineSource) first;
                sheet.expandHandler = (SheetHandler) this.second;
                sheet.collapseHandler = (SheetHandler) third;
                sheet.hideHandler = (SheetHandler) fourth;
                return done;
            default:
                CoroutineSource sheet2 = (CoroutineSource) this.second;
                CoroutineScope coroutineScope3 = (CoroutineScope) third;
                AnimationHandle animation = (AnimationHandle) fourth;
                Clock clock4 = (Clock) first;
                // From Expanded with a PartiallyExpanded anchor present, two coroutines are
                // launched side by side and the clock is not run.
                if (sheet2.anchoredState.currentValue.getValue() == SheetValue.Expanded && sheet2.anchoredState.anchors().positions.containsKey(SheetValue.PartiallyExpanded)) {
                    Launcher.launch(coroutineScope3, null, null, new HttpRequestCoroutine(animation, null, (byte) 6), 3);
                    Launcher.launch(coroutineScope3, null, null, new DispatchSuspend(sheet2, null, (byte) 0), 3);
                    return done;
                }
                // Otherwise the clock runs only after the launched job completes.
                Launcher.launch(coroutineScope3, null, null, new DispatchSuspend(sheet2, null, (byte) 1), 3).onCompletion(new CompletionHandler(clock4, (byte) 3));
                return done;
            */
            default:
                throw new IllegalStateException("kind " + this.type);
        }
    }

    /**
     * Builds the upload action, type 1.
     */
    /* Out of the build: kind 1, which nothing builds.
    public ActionRunner(CoroutineScope coroutineScope, CloudUploader cloudUploader, Clock clock, MutableState mutableState) {
        this.type = (byte) 1;
        this.second = coroutineScope;
        this.third = cloudUploader;
        this.first = clock;
        this.fourth = mutableState;
    }
    */

    /**
     * Builds type 5: the state flag is set to true before the coroutine is launched.
     */
    /* Out of the build: kind 5, which nothing builds.
    public ActionRunner(CoroutineScope coroutineScope, MutableState mutableState, Clock clock, App app) {
        this.type = (byte) 5;
        this.second = coroutineScope;
        this.fourth = mutableState;
        this.first = clock;
        this.third = app;
    }
    */

    /**
     * Builds type 2, which hands the clock, key and state to the host.
     */
    /* Out of the build: kind 2, which nothing builds.
    public ActionRunner(EffectHost effectHost, Clock clock, EffectKey effectKey, EffectState effectState) {
        this.type = (byte) 2;
        this.second = effectHost;
        this.first = clock;
        this.third = effectKey;
        this.fourth = effectState;
    }
    */
}
