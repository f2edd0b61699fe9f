/*
 * Renders one cloud download as a Compose row: a status icon beside a column that holds the title,
 * an optional line joined from variantLabel and audioLabel, a progress bar while the download is
 * active or paused, a status line in English or Russian, and, when expanded, error details and
 * actions. invoke takes the column scope, composer and change flags, opens a row node and a nested
 * column node directly through the composer, and closes both with endNode in reverse order. The
 * constructor captures five values: the expanded flag, the CloudFetch, a Context, a Boolean
 * MutableState and a BoxWriter. These drive every branch, and the MutableState decides whether the
 * error details are visible. Each conditional block that composes content starts a replace group
 * in both of its branches, and callbacks are cached with rememberedValue and rebuilt when their
 * inputs change.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.WarningKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import dev.pridara.videodownloader.R;

public final class DownloadStatusContent implements Function3 {
    /**
     * When true, selects the warning icon and error colours and enables the error-details and
     * fetch-effect blocks; when false, the primary and onSurfaceVariant colours are used instead.
     */
    public final boolean $expanded;
    /**
     * The download shown in this row: its title, labels, status, progress, error fields, id and
     * isCloudFull() feed the content, and the instance itself is a remember key for both
     * FetchEffect objects and for TaskRunner.
     */
    public final CloudFetch $download;
    public final Context $context;
    /**
     * Holds a Boolean that is read during composition to decide whether the error details and the
     * second button appear; the remembered ErrorDialogAction receives this same state object.
     */
    public final MutableState $showError$delegate;
    /**
     * Handed unchanged to the ComposeContentLambda that builds the flow row at the end of the
     * column.
     */
    public final BoxWriter $onNavigate;

    /**
     * Only stores the captured values; all reading happens later, inside invoke.
     */
    public DownloadStatusContent(boolean $expanded, CloudFetch $download, Context $context, MutableState $showError$delegate, BoxWriter $onNavigate) {
        this.$expanded = $expanded;
        this.$download = $download;
        this.$context = $context;
        this.$showError$delegate = $showError$delegate;
        this.$onNavigate = $onNavigate;
    }

    /**
     * The three arguments arrive untyped and are cast to ColumnScope, Composer and Integer. A null
     * changedArg fails on unboxing. The whole body is skipped when the composer is skipping and the
     * change flags allow it, e.g. changed = 0x10 gives (changed & 0x11) == 16. In that case
     * composer.skipToGroupEnd() runs instead.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // errorCode and status are read once into locals and reused by the status switch, the
        // cloud-full checks and the fetch-effect condition.
        CloudFetch download = this.$download;
        String errorCode = download.errorCode;
        DownloadStatus status = download.status;
        ColumnScope scope = (ColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Calling getClass() throws a NullPointerException when scopeArg is null, so this works as
        // a null check on the scope.
        scope.getClass();
        // The body runs whenever the flags are not exactly the skippable pattern, or whenever the
        // composer is not in a skipping pass, for example on first insertion.
        if ((changed & 0x11) != 16 || !composer.getSkipping()) {
            Modifier modifierCompanion = Modifier.Companion;
            Modifier paddedModifier = Paddings.padding(modifierCompanion, 12.0F);
            // The row places its children 12 apart and aligns them to the top; its direct children
            // are the icon and the text column, and the flow row sits inside that column.
            MeasurePolicy rowPolicy = RememberHelper.rememberValue(FoundPanel.spacedBy(12.0F), Alignment.Companion.getTop(), composer, 6);
            // The key hash and locals are captured before startNode, so they describe the position
            // of the row node about to be opened.
            int rowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ModifierLayout.materialize(composer, paddedModifier);
            ComposeUiNode.Companion.getClass();
            // startNode must come before createNode or useNode; this row node stays open until the
            // second endNode near the end, so everything composed in between becomes its content.
            composer.startNode();
            boolean inserting = composer.getInserting();
            NodeFactory nodeFactory = ThemeTokens.layoutNodeFactory;
            // On first composition a new layout node is created; on recomposition the node already
            // at this position is reused, and only the setters below update it.
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // The setters run in a fixed order (measure policy, locals, key hash, modifier), and
            // the same NodeSetter references are reused later for the column node.
            NodeSetter setMeasurePolicy = ComposeKeys.setMeasurePolicy;
            ComposerSetter.set(setMeasurePolicy, composer, rowPolicy);
            NodeSetter setLocals = ComposeKeys.setCompositionLocals;
            ComposerSetter.set(setLocals, composer, rowLocals);
            Integer rowKeyHashBoxed = rowKeyHash;
            NodeSetter setKeyHash = ComposeKeys.setCompositeKeyHash;
            ComposerSetter.set(setKeyHash, composer, rowKeyHashBoxed);
            ComposerSetter.initUpdater(composer);
            NodeSetter setModifier = ComposeKeys.setModifier;
            ComposerSetter.set(setModifier, composer, rowModifier);
            boolean expanded = this.$expanded;
            // Expanded rows use the warning icon tinted with the error colour. Collapsed rows use
            // the cloud icon tinted with the primary colour.
            ImageVector icon = expanded ? WarningKt.getWarning(Icons.Filled.INSTANCE) : Launcher.cloudIcon();
            long iconTint;
            if (expanded) {
                // Every startReplaceGroup(key) is closed by an endReplaceGroup(), and both branches open a
                // group with its own key. This keeps the group structure identical whichever
                // branch runs.
                composer.startReplaceGroup(-1649846206);
                iconTint = Preconditions.colors(composer).error;
            } else {
                composer.startReplaceGroup(-1649845020);
                iconTint = Preconditions.colors(composer).primary;
            }
            composer.endReplaceGroup();
            // Draws the chosen icon with the chosen tint as the first child of the row.
            IconView.icon(icon, null, null, iconTint, composer, 48, 4);
            // A weight of 1 with fill set to true makes the column take the row width that remains
            // after the icon and the 12 spacing.
            Modifier weightModifier = RowScopeInstance.INSTANCE.weight(modifierCompanion, 1.0F, true);
            // Column children are stacked 4 apart and aligned to the start edge.
            MeasurePolicy columnPolicy = PaddingFactory.columnPolicy(FoundPanel.spacedBy(4.0F), ComposeKeys.startAlignment, composer, 6);
            int columnKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ModifierLayout.materialize(composer, weightModifier);
            // Opens the second node, the column, inside the row, using the same create-or-reuse
            // step as the row.
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetter.set(setMeasurePolicy, composer, columnPolicy);
            ComposerSetter.set(setLocals, composer, columnLocals);
            // Sets the column's key hash, as the boxed set did for the row.
            ComposerHelper.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer);
            ComposerSetter.set(setModifier, composer, columnModifier);
            // The title is always the first text in the column, styled with titleSmall.
            TextView2.text(download.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, Preconditions.typography(composer).titleSmall, composer, 0, 0, 131070);
            // listOfNotNull drops null labels and the loop then drops blank ones; for variantLabel
            // "1080p" and audioLabel " " only "1080p" remains, while two non-blank labels such as
            // "1080p" and "AAC" become "1080p · AAC".
            ArrayList infoParts = new ArrayList<>(CollectionsKt.listOfNotNull(new String[]{download.variantLabel, download.audioLabel}));
            ArrayList nonBlankParts = new ArrayList<>();
            int partCount = infoParts.size();
            int index = 0;
            while (index < partCount) {
                Object part = infoParts.get(index);
                index++;
                if (!StringsKt.isBlank((String) part)) {
                    nonBlankParts.add(part);
                }
            }
            // An empty list is replaced by null so that one null check selects the empty group,
            // and no info line is drawn in that case.
            if (nonBlankParts.isEmpty()) {
                nonBlankParts = null;
            }
            if (nonBlankParts == null) {
                composer.startReplaceGroup(124998194);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(124998195);
                // The labels are joined with a space, a middle dot and a space between them.
                String infoLine = ListUtils.joinToString(nonBlankParts, " \u00b7 ", null, null, null, 62);
                TextStyle infoStyle = Preconditions.typography(composer).bodySmall;
                TextView2.text(infoLine, null, Preconditions.colors(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, infoStyle, composer, 0, 0, 131066);
                composer.endReplaceGroup();
            }
            // A progress bar appears only when status reports active or equals PAUSED; every other
            // status composes an empty group.
            boolean active = status.isActive();
            Object emptyMarker = ComposeEmpty.empty;
            if (!active && status != DownloadStatus.PAUSED) {
                composer.startReplaceGroup(125402683);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(125251806);
                // FetchEffect with tag 0 is rebuilt only when a different download instance
                // arrives or nothing has been remembered yet; otherwise the cached object is
                // passed to ProgressIndicator.linear.
                boolean downloadChanged = composer.changedInstance(download);
                Object buttonAction = composer.rememberedValue();
                if (downloadChanged || buttonAction == emptyMarker) {
                    buttonAction = new FetchEffect(download, (byte) 0);
                    composer.updateRememberedValue(buttonAction);
                }
                ProgressIndicator.linear((Clock) buttonAction, ColorDefaults.fillWidth(modifierCompanion), 0L, 0L, 0, 0.0F, null, composer, 48, 124);
                composer.endReplaceGroup();
            }
            // The language comes from the default locale's tag: it is lowercased with Locale.ROOT
            // so that locale-specific case rules cannot alter it, split on '-' or '_', and the
            // first part kept. "ru-RU" gives "ru" and Language.RU, while "en-US", "uk" or a null
            // tag give Language.EN.
            String languageTag = Locale.getDefault().toLanguageTag();
            String languageCode;
            if (languageTag != null) {
                String lowerTag = languageTag.toLowerCase(Locale.ROOT);
                lowerTag.getClass();
                languageCode = (String) ListUtils.firstOrNull(StringUtils.split(lowerTag, new char[]{'-', '_'}));
            } else {
                languageCode = null;
            }
            Language language;
            if (Intrinsics.areEqual(languageCode, "ru")) {
                language = Language.RU;
            } else {
                language = Language.EN;
            }
            String statusText;
            // In every case, language ordinal 0 takes the English text and ordinal 1 the escaped
            // text. Any other ordinal, like an unlisted status ordinal, calls Unreachable.fail() and returns
            // null.
            switch (status.ordinal()) {
                case 0:
                    {
                        int ordinal = language.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                statusText = "\u0412 \u043e\u0447\u0435\u0440\u0435\u0434\u0438 \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435";
                                break;
                            }
                            Unreachable.fail();
                            return null;
                        }
                        statusText = "Queued on the server";
                        break;
                    }
                case 1:
                case 2:
                case 3:
                case 8:
                    {
                        // Progress is clamped to 0..1 before scaling, and the int cast truncates
                        // rather than rounds: 0.456 gives 45%, 0.999 gives 99%, 1.7 gives 100% and
                        // -0.2 gives 0%.
                        int percent = (int) (RangesKt.coerceIn(download.progress, 0.0, 1.0) * 100.0);
                        int ordinal = language.ordinal();
                        String prefix;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                Unreachable.fail();
                                return null;
                            }
                            prefix = "\u0421\u043a\u0430\u0447\u0438\u0432\u0430\u0435\u0442\u0441\u044f \u0432 \u043e\u0431\u043b\u0430\u043a\u043e: ";
                        } else {
                            prefix = "Downloading to the cloud: ";
                        }
                        statusText = prefix + percent + "%";
                        break;
                    }
                case 4:
                    {
                        int ordinal = language.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                statusText = "\u041f\u0440\u0438\u043e\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u043e \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435";
                                break;
                            }
                            Unreachable.fail();
                            return null;
                        }
                        statusText = "Paused on the server";
                        break;
                    }
                case 5:
                    {
                        // Within ordinal 5 a full cloud is checked first, so the cloud-full text
                        // wins even when errorCode is "site_unreachable".
                        if (download.isCloudFull()) {
                            int ordinal = language.ordinal();
                            if (ordinal != 0) {
                                if (ordinal == 1) {
                                    statusText = "\u041e\u0431\u043b\u0430\u043a\u043e \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u043e";
                                    break;
                                }
                                Unreachable.fail();
                                return null;
                            }
                            statusText = "The cloud is full";
                            break;
                        }
                        // The unreachable-site text requires status to equal FAILED and errorCode
                        // to equal exactly "site_unreachable"; any other combination falls through
                        // to the generic message.
                        if (status == DownloadStatus.FAILED && Intrinsics.areEqual(errorCode, "site_unreachable")) {
                            int ordinal = language.ordinal();
                            if (ordinal != 0) {
                                if (ordinal == 1) {
                                    statusText = "\u0421\u0435\u0440\u0432\u0435\u0440 Video Tracker \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u044d\u0442\u043e\u0442 \u0441\u0430\u0439\u0442 \u2014 \u043e\u043d \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d \u0438\u0437 \u0441\u0442\u0440\u0430\u043d\u044b \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u0421\u043a\u0430\u0447\u0430\u0439\u0442\u0435 \u0432\u0438\u0434\u0435\u043e \u043d\u0430 \u044d\u0442\u043e\u043c \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435.";
                                    break;
                                }
                                Unreachable.fail();
                                return null;
                            }
                            statusText = "The Video Tracker server cannot open this site \u2014 it is not reachable from the server's country. Download the video on this device.";
                            break;
                        }
                        // The generic message appends the trimmed error text. A null error becomes
                        // an empty string, so the message then ends right after the colon and
                        // space, while an error of "  timeout\n" gives "Not downloaded to the
                        // cloud: timeout".
                        String errorMessage = download.error;
                        String trimmedMessage;
                        if (errorMessage != null) {
                            trimmedMessage = StringsKt.trim(errorMessage).toString();
                        } else {
                            trimmedMessage = null;
                        }
                        if (trimmedMessage == null) {
                            trimmedMessage = "";
                        }
                        int ordinal = language.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                statusText = "\u041d\u0435 \u0441\u043a\u0430\u0447\u0430\u043d\u043e \u0432 \u043e\u0431\u043b\u0430\u043a\u043e: "
                                        .concat(trimmedMessage);
                                break;
                            }
                            Unreachable.fail();
                            return null;
                        }
                        statusText = "Not downloaded to the cloud: ".concat(trimmedMessage);
                        break;
                    }
                case 6:
                    {
                        int ordinal = language.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                statusText = "\u0421\u043a\u0430\u0447\u0438\u0432\u0430\u043d\u0438\u0435 \u0432 \u043e\u0431\u043b\u0430\u043a\u043e \u043e\u0442\u043c\u0435\u043d\u0435\u043d\u043e";
                                break;
                            }
                            Unreachable.fail();
                            return null;
                        }
                        statusText = "Download to the cloud cancelled";
                        break;
                    }
                case 7:
                    {
                        int ordinal = language.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                statusText = "\u0412 \u043e\u0431\u043b\u0430\u043a\u0435";
                                break;
                            }
                            Unreachable.fail();
                            return null;
                        }
                        statusText = "In the cloud";
                        break;
                    }
                default:
                    Unreachable.fail();
                    return null;
            }
            ProvidableCompositionLocal typographyLocal = TypographyKt.getLocalTypography();
            // The status style is read directly from LocalTypography through consume.
            TextStyle statusStyle = ((Typography) composer.consume(typographyLocal)).getBodySmall();
            long statusColor;
            ProvidableCompositionLocal colorLocal;
            // colorLocal is set to LocalColorScheme in both branches. The cloud-full hint below also reads
            // from it.
            if (expanded) {
                composer.startReplaceGroup(-827233524);
                colorLocal = ColorSchemeKt.getLocalColorScheme();
                statusColor = new ColorTokens((ColorScheme) composer.consume(colorLocal)).error;
            } else {
                composer.startReplaceGroup(-827232329);
                colorLocal = ColorSchemeKt.getLocalColorScheme();
                statusColor = new ColorTokens((ColorScheme) composer.consume(colorLocal)).onSurfaceVariant;
            }
            composer.endReplaceGroup();
            // The status text carries the test tag "fetchStatus", so UI tests can locate it by
            // that tag.
            TextView2.text(statusText, ComposeStrings.testTag(modifierCompanion, "fetchStatus"), statusColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, statusStyle, composer, 48, 0, 131064);
            // The cloud-full hint comes from the cloud_full_hint string resource and is always
            // tinted with the error colour, whether the row is expanded or not; both branches
            // start a group that the single endReplaceGroup after the if closes.
            if (download.isCloudFull()) {
                composer.startReplaceGroup(125709304);
                String cloudFullHint = StringResources.stringResource(R.string.cloud_full_hint, composer);
                TextStyle hintStyle = ((Typography) composer.consume(typographyLocal)).getBodySmall();
                TextView2.text(cloudFullHint, null, new ColorTokens((ColorScheme) composer.consume(colorLocal)).error, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 0, 0, 131066);
            } else {
                composer.startReplaceGroup(125835195);
            }
            composer.endReplaceGroup();
            // Error details appear only in an expanded row and only when errorDetails is non-null
            // and not blank; blank details are mapped to null so that one check covers both cases.
            if (expanded) {
                composer.startReplaceGroup(-827221742);
                String errorDetails = download.errorDetails;
                if (errorDetails == null || StringsKt.isBlank(errorDetails)) {
                    errorDetails = null;
                }
                if (errorDetails == null) {
                    composer.startReplaceGroup(125929775);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(125929776);
                    // This callback is remembered without any input keys, so it is created once
                    // for this group position and then reused on every recomposition.
                    Object toggleAction = composer.rememberedValue();
                    MutableState showError = this.$showError$delegate;
                    if (toggleAction == emptyMarker) {
                        toggleAction = new ErrorDialogAction(showError, (byte) 23);
                        composer.updateRememberedValue(toggleAction);
                    }
                    IconButtonPanel.textButton((Clock) toggleAction, null, false, null, null, null, IconButtonPanel.TOGGLE_CONTENT, composer, 805306374, 510);
                    // Reading showError here makes this composition depend on that state, so
                    // toggling it recomposes the group and shows or hides the monospace details
                    // and the second button.
                    if ((Boolean) showError.getValue()) {
                        composer.startReplaceGroup(-1776124542);
                        TextStyle detailsStyle = ((Typography) composer.consume(typographyLocal)).getBodySmall();
                        TextView2.text(errorDetails, null, 0L, 0L, FontFamily.Companion.getMonospace(), 0L, null, 0L, 0, false, 0, 0, detailsStyle, composer, 0, 0, 130942);
                        Context context = this.$context;
                        // The non-short-circuit | makes all three change checks run on every pass;
                        // with ||, a true first check would skip the others, and the composer's
                        // stored comparisons would fall out of step.
                        boolean inputsChanged = composer.changedInstance(context) | composer.changedInstance(download) | composer.changed(errorDetails);
                        Object detailsAction = composer.rememberedValue();
                        if (inputsChanged || detailsAction == emptyMarker) {
                            // TaskRunner receives the context, the download and the details text,
                            // and is rebuilt whenever any of the three changes.
                            detailsAction = new TaskRunner(context, download, errorDetails, (byte) 13);
                            composer.updateRememberedValue(detailsAction);
                        }
                        IconButtonPanel.textButton((Clock) detailsAction, null, false, null, null, null, IconButtonPanel.ACTION_CONTENT, composer, 805306368, 510);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1775742064);
                        composer.endReplaceGroup();
                    }
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(126493883);
                composer.endReplaceGroup();
            }
            // The fetch effect runs only for expanded rows that are neither cloud-full nor a
            // FAILED download with errorCode "site_unreachable", which are the two special cases
            // of ordinal 5.
            if (expanded && !download.isCloudFull() && (status != DownloadStatus.FAILED || !Intrinsics.areEqual(errorCode, "site_unreachable"))) {
                composer.startReplaceGroup(-827196694);
                UrlRedactor redactor = UrlRedactor.instance;
                // The key is the prefix plus the id, so id 42 gives "fetch:42", and a download
                // with another id gives LaunchedEffect.run a different key.
                String fetchKey = "fetch:" + download.id;
                boolean downloadChanged = composer.changedInstance(download);
                Object fetchAction = composer.rememberedValue();
                // FetchEffect with tag 1 is remembered the same way as the tag 0 object and
                // rebuilt when the download instance changes.
                if (downloadChanged || fetchAction == emptyMarker) {
                    fetchAction = new FetchEffect(download, (byte) 1);
                    composer.updateRememberedValue(fetchAction);
                }
                LaunchedEffect.run(fetchKey, (Clock) fetchAction, null, composer, 0);
            } else {
                // Both branches start a group here, and the single endReplaceGroup after the if
                // closes it.
                composer.startReplaceGroup(126770651);
            }
            composer.endReplaceGroup();
            // The flow row is composed inside the still-open column; its content lambda is built
            // from the download and onNavigate under a fixed composable key.
            LayoutUtils.flowRow(null, null, null, null, 0, 0, ComposeStrings.composableLambda(765249090, new ComposeContentLambda(download, this.$onNavigate, (byte) 5), composer), composer, 1572864, 63);
            // The first endNode closes the column and the second closes the row, the reverse of
            // the order in which they were started.
            composer.endNode();
            composer.endNode();
        } else {
            // In a skipping pass with unchanged inputs, the composer keeps everything it
            // previously emitted for this group.
            composer.skipToGroupEnd();
        }
        // Unit is returned after both the composing path and the skipping path.
        return Unit.INSTANCE;
    }
}
