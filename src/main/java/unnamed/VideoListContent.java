// The found-videos panel's list (LazyColumn content): the page report row, a "download all" row for a looked-up playlist, and a row per video with its quality choice, download and settings buttons.
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.R;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class VideoListContent implements BoxWriter {
    public final boolean showPageReport;
    public final List videos;
    public final String pageKey;
    public final BrowserViewModel viewModel;
    public final State historyRestored;
    public final State candidateStreams;
    public final Function1 onSettings;
    public final Function1 onDownload;
    public final App app;
    /** The quality chosen per video: its id -> the variant id. */
    public final MutableState choices;
    public final State account;

    public VideoListContent(boolean showPageReport, List videos, String pageKey, BrowserViewModel viewModel, State historyRestored, State candidateStreams,
            Function1 onSettings, Function1 onDownload, App app, MutableState choices, State account) {
        this.showPageReport = showPageReport;
        this.videos = videos;
        this.pageKey = pageKey;
        this.viewModel = viewModel;
        this.historyRestored = historyRestored;
        this.candidateStreams = candidateStreams;
        this.onSettings = onSettings;
        this.onDownload = onDownload;
        this.app = app;
        this.choices = choices;
        this.account = account;
    }

    @Override
    public Object invoke(Object listArg) {
        LazyListScope list = (LazyListScope) listArg;
        if (showPageReport) {
            list.item("pageReport", null, itemContent(-477207411, true,
                    (Function3<LazyItemScope, Composer, Integer, Unit>) (item, composer, changed) -> {
                        pageReport(composer);
                        return Unit.INSTANCE;
                    }));
        }
        List playlist = (List) candidateStreams.getValue();
        if ((Boolean) historyRestored.getValue() && playlist.size() > 1) {
            list.item("downloadAll", null, itemContent(-477195310, true,
                    (Function3<LazyItemScope, Composer, Integer, Unit>) (item, composer, changed) -> {
                        Function0<Unit> all = () -> {
                            for (Object video : playlist) {
                                onDownload.invoke(video);
                            }
                            return Unit.INSTANCE;
                        };
                        button(all, "foundDownloadAll", StringResources.format(R.string.found_download_all, new Object[]{playlist.size()}, composer), composer);
                        return Unit.INSTANCE;
                    }));
        }
        for (Object entry : videos) {
            VideoCandidate video = (VideoCandidate) entry;
            list.item(video.id, "video", itemContent(-477180514, true,
                    (Function3<LazyItemScope, Composer, Integer, Unit>) (item, composer, changed) -> {
                        videoCard(video, composer);
                        return Unit.INSTANCE;
                    }));
        }
        return Unit.INSTANCE;
    }

    /** The page's report (BrowserViewModel::notFoundReport, ActionHandler kind 17) through the report button. */
    private void pageReport(Composer composer) {
        ActionHandler notFoundReport = new ActionHandler(0, viewModel, BrowserViewModel.class, "notFoundReport",
                "notFoundReport()Ldev/example/videodownloader/core/SupportSubject;", 0, (byte) 17);
        LaunchedEffect.run(pageKey, notFoundReport, null, composer, 0);
    }

    /** One video's card (ModifierLayout.render) with the settings it defaults to, its chosen quality and its own open state. */
    @SuppressWarnings("unchecked")
    private void videoCard(VideoCandidate video, Composer composer) {
        Object slot = composer.rememberedValue();
        if (slot == ComposeEmpty.empty) {
            slot = new FieldConfig();
            composer.updateRememberedValue(slot);
        }
        FieldConfig config = (FieldConfig) slot;
        FetchResponse settings = (FetchResponse) SnapshotStateKt.collectAsState(app.getSettings().getData(), null, EmptyCoroutineContext.INSTANCE, composer, 48, 0)
                .getValue();
        Function1<String, Unit> choose = variant -> {
            Map<String, String> next = new LinkedHashMap<>((Map<String, String>) choices.getValue());
            next.put(video.id, variant);
            choices.setValue(next);
            config.close();
            return Unit.INSTANCE;
        };
        ModifierLayout.render(video, settings, video.variants.size() > 1, config.isOpen(), ((Map<String, String>) choices.getValue()).get(video.id), config,
                new FieldActions(onDownload, onSettings), choose, composer, 0);
    }

    /**
     * The card's body: the video's title, its quality (the chosen one, else the settings' one, which a download without a choice
     * takes), the download and settings buttons and, while open, the qualities to choose from.
     */
    @SuppressWarnings("unchecked")
    static void videoRow(VideoCandidate video, FetchResponse settings, boolean choosable, boolean open, String chosen, FieldConfig config,
            FieldActions actions, Function1 onChoose, Composer composer) {
        List<MediaVariant> variants = (List<MediaVariant>) video.variants;
        MediaVariant selected = null;
        for (MediaVariant variant : variants) {
            if (variant.id.equals(chosen)) {
                selected = variant;
            }
        }
        TextView2.text(video.title, TestTagKt.testTag(Modifier.Companion, "foundVideoTitle"), composer, 48);
        String quality = selected != null ? selected.label : StringResources.getString(defaultQuality(settings), composer);
        TextView2.text(quality, TestTagKt.testTag(Modifier.Companion, "foundVideoQuality"), composer, 48);
        Function0<Unit> download = () -> {
            actions.download(video);
            return Unit.INSTANCE;
        };
        button(download, "foundDownload", StringResources.getString(R.string.found_download, composer), composer);
        if (choosable) {
            composer.startReplaceGroup(-1215530862);
            Function0<Unit> toggle = () -> {
                config.toggle();
                return Unit.INSTANCE;
            };
            button(toggle, "foundQuality", StringResources.getString(R.string.found_quality, composer), composer);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1215521570);
            composer.endReplaceGroup();
        }
        Function0<Unit> openSettings = () -> {
            actions.settings(video);
            return Unit.INSTANCE;
        };
        button(openSettings, "foundSettings", StringResources.getString(R.string.found_settings, composer), composer);
        if (open) {
            composer.startReplaceGroup(-1215509441);
            for (MediaVariant variant : variants) {
                composer.startMovableGroup(-1215507209, variant.id);
                Function0<Unit> choose = () -> {
                    onChoose.invoke(variant.id);
                    return Unit.INSTANCE;
                };
                button(choose, "foundVariant", variant.label, composer);
                composer.endMovableGroup();
            }
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1215489107);
            composer.endReplaceGroup();
        }
    }

    /** The label of the settings' quality, the one QueueDownloadJob takes when none is chosen (Best quality until the settings are read). */
    private static int defaultQuality(FetchResponse settings) {
        if (settings != null && settings.quality != Provider.BEST) {
            for (SettingChoice row : SettingsRows.choices) {
                if (row.key.equals("quality")) {
                    return row.labels.get(row.values.indexOf(settings.quality));
                }
            }
        }
        return R.string.found_quality_default;
    }

    /** A lazy item's composable content. */
    private static Function3 itemContent(int key, boolean tracked, Function3<LazyItemScope, Composer, Integer, Unit> block) {
        return (Function3) ComposableLambdaKt.composableLambdaInstance(key, tracked, block);
    }

    private static void button(Function0<Unit> onClick, String tag, String label, Composer composer) {
        Function3<RowScope, Composer, Integer, Unit> content = (row, inner, changed) -> {
            TextView2.text(label, Modifier.Companion, inner, 0);
            return Unit.INSTANCE;
        };
        ButtonKt.TextButton(onClick, TestTagKt.testTag(Modifier.Companion, tag), false, null, null, null, null, null, null,
                ComposeStrings.rememberLambda(-1215470315, content, composer), composer, 805306416, 508);
    }
}
