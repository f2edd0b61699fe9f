// The found-videos panel's own parts (host, header button, notices, yt-dlp status, playlist offer) and the mangled layout calls it makes.
package unnamed;

import android.content.Context;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.text.TextStyle;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.R;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composes pieces of the found-videos panel. Layout calls whose JVM names carry a mangled suffix
 * are reached through method handles, which are looked up once when the class loads.
 */
public final class FoundPanel {
    /**
     * Each handle is found by its exact JVM name and signature; if the library has no such method,
     * class initialization fails with IllegalStateException.
     */
    private static final MethodHandle HEIGHT = find(SizeKt.class, "height-3ABfNKs", Modifier.class, Modifier.class, float.class);
    private static final MethodHandle SIZE = find(SizeKt.class, "size-3ABfNKs", Modifier.class, Modifier.class, float.class);
    private static final MethodHandle CLICKABLE = find(ClickableKt.class, "clickable-XHw0xAI", Modifier.class, Modifier.class, boolean.class, String.class, Role.class, Function0.class);
    private static final MethodHandle SPINNER = find(ProgressIndicatorKt.class, "CircularProgressIndicator-LxG7B9w", void.class, Modifier.class, long.class, float.class, long.class, int.class, Composer.class, int.class, int.class);
    /**
     * spacedBy is an instance method of Arrangement, so calls through this handle pass
     * Arrangement.INSTANCE as the first argument.
     */
    private static final MethodHandle SPACED_BY;

    static {
        try {
            SPACED_BY = MethodHandles.publicLookup().findVirtual(Arrangement.class, "spacedBy-0680j_4", MethodType.methodType(Arrangement.HorizontalOrVertical.class, float.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private FoundPanel() {
    }

    /**
     * The result type comes first, then the parameter types, as MethodType.methodType expects;
     * publicLookup sees public members only.
     */
    private static MethodHandle find(Class<?> owner, String name, Class<?> result, Class<?>... params) {
        try {
            return MethodHandles.publicLookup().findStatic(owner, name, MethodType.methodType(result, params));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * invokeWithArguments boxes and unboxes to the handle's types; runtime exceptions and errors
     * pass through unchanged, and checked ones are wrapped in IllegalStateException.
     */
    private static Object call(MethodHandle handle, Object... args) {
        try {
            return handle.invokeWithArguments(args);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The dp value is passed as its raw float; e.g. 8f gives a height of 8.dp.
     */
    public static Modifier height(Modifier modifier, float height) {
        return (Modifier) call(HEIGHT, modifier, height);
    }

    public static Modifier size(Modifier modifier, float size) {
        return (Modifier) call(SIZE, modifier, size);
    }

    /** modifier.clickable(enabled, onClick = onClick). */
    public static Modifier clickable(Modifier modifier, boolean enabled, Function0 onClick) {
        // The two nulls are the click label and the role.
        return (Modifier) call(CLICKABLE, modifier, enabled, null, null, onClick);
    }

    /** Arrangement.spacedBy(space.dp). */
    public static Arrangement.HorizontalOrVertical spacedBy(float space) {
        return (Arrangement.HorizontalOrVertical) call(SPACED_BY, Arrangement.INSTANCE, space);
    }

    /** Arrangement.spacedBy(space.dp, alignment): a row's children space.dp apart, together where alignment puts them. */
    public static Arrangement.Horizontal spacedBy(float space, Alignment.Horizontal alignment) {
        // Unlike the other handles, this one is looked up again on every call.
        try {
            return (Arrangement.Horizontal) MethodHandles.publicLookup().findVirtual(Arrangement.class, "spacedBy-D5KLDUw",
                    MethodType.methodType(Arrangement.Horizontal.class, float.class, Alignment.Horizontal.class)).invoke(Arrangement.INSTANCE, space, alignment);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** An indeterminate CircularProgressIndicator with the given stroke width. */
    public static void spinner(Modifier modifier, float strokeWidth, Composer composer) {
        // Default mask 26 (bits 1, 3 and 4) gives the indicator its default color, track color and
        // stroke cap; only modifier and stroke width are taken as given.
        call(SPINNER, modifier, 0L, strokeWidth, 0L, 0, composer, 0, 26);
    }

    /** Text in the given style (ProvideTextStyle around the screens' Text). */
    public static void text(String text, Modifier modifier, TextStyle style, Composer composer) {
        // The text is composed inside ProvideTextStyle's content, so it takes the given style.
        Function2<Composer, Integer, Unit> content = (inner, changed) -> {
            TextView2.text(text, modifier, inner, 0);
            return Unit.INSTANCE;
        };
        TextKt.ProvideTextStyle(style, ComposeStrings.rememberLambda(1418035117, content, composer), composer, 48);
    }

    /**
     * The label is resolved from the string resource id before the button is built.
     */
    private static void textButton(Function0 onClick, Modifier modifier, boolean enabled, int label, Composer composer) {
        String text = StringResources.getString(label, composer);
        Function3<RowScope, Composer, Integer, Unit> content = (row, inner, changed) -> {
            TextView2.text(text, Modifier.Companion, inner, 0);
            return Unit.INSTANCE;
        };
        // Mask 504 (bits 3–8) leaves shape, colors, elevation, border, content padding and
        // interaction source at their defaults; onClick, modifier, enabled and the content are
        // used as passed.
        ButtonKt.TextButton(onClick, modifier, enabled, null, null, null, null, null, null,
                ComposeStrings.rememberLambda(-1630331178, content, composer), composer, 805306368, 504);
    }

    /** The account's message (a sign-in or plan note), when it has one. */
    public static void accountNotice(AccountState state, Function0 onDismiss, Modifier modifier, Composer composer, int changed) {
        // A null state, a null message and an empty message all take the empty branch; a null
        // modifier falls back to Modifier.Companion before the test tag is added.
        if (state != null && state.message != null && !state.message.isEmpty()) {
            // Each branch opens and closes a replace group with its own key, so Compose keeps the
            // shown and empty cases apart when the message appears or goes away.
            composer.startReplaceGroup(-2038207531);
            TextView2.text(state.message, TestTagKt.testTag(modifier != null ? modifier : Modifier.Companion, "foundAccount"), composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-2038203011);
            composer.endReplaceGroup();
        }
    }

    /** What the yt-dlp lookup of the page came to: videos found, none, or its error. */
    public static void showStatus(ExtractionResult result, Composer composer, int changed) {
        // Any other kind of result leaves text null and shows nothing; e.g. an ExtractorMatch with
        // count 3 fills found_lookup_found with 3 and its extractor.
        String text = null;
        if (result instanceof ExtractorMatch) {
            ExtractorMatch match = (ExtractorMatch) result;
            text = StringResources.format(R.string.found_lookup_found, new Object[]{match.count, match.extractor}, composer);
        } else if (result instanceof LookupEmpty) {
            text = StringResources.format(R.string.found_lookup_empty, new Object[]{((LookupEmpty) result).getExtractor()}, composer);
        } else if (result instanceof LookupFailed) {
            text = StringResources.format(R.string.found_lookup_failed, new Object[]{((LookupFailed) result).getMessage()}, composer);
        }
        if (text != null) {
            composer.startReplaceGroup(-1153702381);
            TextView2.text(text, TestTagKt.testTag(Modifier.Companion, "foundLookup"), composer, 48);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1153699245);
            composer.endReplaceGroup();
        }
    }

    /** yt-dlp's own state (its version, or why it did not start) with a button to look the page up again. */
    public static void showRequest(App app, Object status, Function0 onRequest, Composer composer, int changed) {
        String text;
        // Every status other than a start failure shows the version line; a status that is not
        // InstalledVersion, or has a null version, fills it with an empty string.
        if (status instanceof StartFailureState) {
            text = StringResources.format(R.string.found_ytdlp_failed, new Object[]{((StartFailureState) status).message}, composer);
        } else {
            String version = status instanceof InstalledVersion ? ((InstalledVersion) status).version : null;
            text = StringResources.format(R.string.found_ytdlp_version, new Object[]{version != null ? version : ""}, composer);
        }
        TextView2.text(text, TestTagKt.testTag(Modifier.Companion, "foundYtDlp"), composer, 48);
        // The retry button is always enabled and calls onRequest.
        textButton(onRequest, TestTagKt.testTag(Modifier.Companion, "foundRetry"), true, R.string.found_try_again, composer);
    }

    /** The offer to look up the whole playlist the page's video belongs to, or to keep the single video. */
    public static void showOffer(Function0 onAccept, Function0 onDismiss, Composer composer, int changed) {
        TextView2.text(StringResources.getString(R.string.found_offer_text, composer), TestTagKt.testTag(Modifier.Companion, "foundOffer"), composer, 48);
        textButton(onAccept, TestTagKt.testTag(Modifier.Companion, "foundOfferPlaylist"), true, R.string.found_offer_playlist, composer);
        textButton(onDismiss, TestTagKt.testTag(Modifier.Companion, "foundOfferVideo"), true, R.string.found_offer_video, composer);
    }

    /** Looks the page up with yt-dlp now; forcePlaylist true looks up the whole playlist. */
    public static Unit lookUp(BrowserViewModel viewModel, Boolean forcePlaylist) {
        // With no page URL nothing is scheduled; otherwise the current URL is scheduled with
        // forcePlaylist passed on as it is, null included.
        String url = viewModel.pageUrl.getValue();
        if (url != null) {
            viewModel.scheduleCapture(url, forcePlaylist, 0L);
        }
        return Unit.INSTANCE;
    }

    /**
     * The panel BrowserScreen shows while its streams flag is on: the page's videos (streams) in
     * VideoFoundContent. A download is queued with the quality chosen in the list; its job id goes to
     * onStart. The settings button of a row hands over to onComplete.
     */
    @SuppressWarnings("unchecked")
    public static void streamsDialog(BrowserViewModel viewModel, List streams, Function0 onDismiss, Function1 onStart, Function0 onComplete, Composer composer, int changed) {
        // One replace group wraps the whole panel and is closed at the end.
        composer.startReplaceGroup(-1890614005);
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        App app = (App) context.getApplicationContext();
        State account = Preconditions.collectAsState(app.getAccount().getState(), composer);
        // The first composition finds the empty marker and stores a new state holding an empty
        // map; later compositions get the same state back, so chosen qualities survive
        // recomposition.
        Object slot = composer.rememberedValue();
        if (slot == ComposeEmpty.empty) {
            slot = SnapshotStateKt.mutableStateOf(Collections.emptyMap(), SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(slot);
        }
        MutableState choices = (MutableState) slot;
        BoxWriter onDownload = video -> {
            VideoCandidate candidate = (VideoCandidate) video;
            // choices maps a video's id to its chosen quality; with no choice, the job gets an
            // empty string as its variant.
            String variant = ((Map<String, String>) choices.getValue()).get(candidate.id);
            String page = viewModel.pageUrl.getValue();
            // The list has no track picker: the video's subtitles are all chosen (the job keeps those of the chosen quality).
            Set<String> subtitles = new LinkedHashSet<>();
            for (Object track : candidate.subtitleTracks) {
                subtitles.add(((SubtitleTrack) track).id);
            }
            // The page URL is used before the video's own source URL; the id that submit returns
            // is handed to onStart.
            String id = ViewScope.of(app).submit(candidate, null, subtitles, page != null ? page : candidate.sourceUrl, viewModel.userAgent,
                    variant != null ? variant : "", "");
            onStart.invoke(id);
            return Unit.INSTANCE;
        };
        // The settings action does not look at which video it came from and only calls onComplete.
        BoxWriter onSettings = video -> {
            onComplete.invoke();
            return Unit.INSTANCE;
        };
        // The same object serves below as the column's content, cast to Function3.
        VideoFoundContent content = new VideoFoundContent(viewModel, onDismiss::invoke, app, streams, onSettings, onDownload, account, choices);
        // The panel covers the page under it: a surface in the theme's background color holds the column.
        Function2<Composer, Integer, Unit> panel = (surfaceComposer, surfaceChanged) -> {
            // The column fills the surface and lays its children out from the top and the start
            // edge.
            ColumnKt.Column(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                    ComposeStrings.rememberLambda(-1890598211, (Function3<ColumnScope, Composer, Integer, Unit>) content, surfaceComposer), surfaceComposer, 3072, 0);
            return Unit.INSTANCE;
        };
        // The surface fills the screen in the theme's background color from Panel.background, so
        // the page underneath is hidden.
        Panel.surface(TestTagKt.testTag(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), "foundPanel"), null, Panel.background(composer), 0L, 0.0F, 0.0F,
                ComposeStrings.rememberLambda(-1890592771, panel, composer), composer, 0, 122);
        composer.endReplaceGroup();
    }
}
