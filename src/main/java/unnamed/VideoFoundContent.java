/*
 * Renders the found-videos panel inside a column scope, as a Compose function called with a scope,
 * a composer and change flags. It opens a padded clickable column that holds a header row with a
 * title and a clear button, then the snackbar state with onDismiss, notices driven by
 * isSiteOutOfSupport and isStoreEdition, a lookup row for full-flavor builds, a history offer and
 * an empty-state message. It ends with a scaffold whose list content is a remembered
 * VideoListContent. View-model flows are collected into Compose State, and callbacks are cached in
 * remembered slots so they are rebuilt only when their inputs change. Nodes and replace groups
 * must open and close in matching pairs.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import dev.pridara.videodownloader.App;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import dev.pridara.videodownloader.R;

public final class VideoFoundContent implements ThreeArgFunction {
    public final BrowserViewModel viewModel;
    public final Clock onDismiss;
    public final App app;
    /**
     * The list is passed to the list content. When it is empty, it also decides whether the
     * empty-state text and the page report appear.
     */
    public final List videos;
    public final BoxWriter onSettings;
    public final BoxWriter onDownload;
    /**
     * Read once to render the snackbar area, and also captured as an input of the remembered list
     * content.
     */
    public final State snackbarState;
    /**
     * Passed only to the list content; it is not part of that content's change check.
     */
    public final MutableState contentPadding;

    public VideoFoundContent(BrowserViewModel viewModel, Clock onDismiss, App app, List videos, BoxWriter onSettings, BoxWriter onDownload, State snackbarState, MutableState contentPadding) {
        this.viewModel = viewModel;
        this.onDismiss = onDismiss;
        this.app = app;
        this.videos = videos;
        this.onSettings = onSettings;
        this.onDownload = onDownload;
        this.snackbarState = snackbarState;
        this.contentPadding = contentPadding;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        App app = this.app;
        BuildFlavor flavor = app.flavor;
        ColumnScope scope = (ColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int flags = (Integer) flagsArg;
        scope.getClass();
        // The body is skipped only when the flag bits 0x11 equal 16 and the composer allows
        // skipping. For example, flags 0x10 with skipping allowed go to skipToGroupEnd, while
        // flags 0x11 always recompose.
        if ((flags & 0x11) != 16 || !composer.getSkipping()) {
            Modifier base = Modifier.Companion;
            Modifier padded = Paddings.padding(base, 16.0F, 0.0F, 2);
            // The no-op click lambda is created when the slot still holds the empty marker, which
            // is the first composition. Later recompositions reuse it, so the clickable modifier
            // keeps receiving the same instance.
            Object clickCallback = composer.rememberedValue();
            Object empty = ComposeEmpty.empty;
            if (clickCallback == empty) {
                clickCallback = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(clickCallback);
            }
            Modifier clickable = FoundPanel.clickable(padded, false, (Function0) clickCallback);
            MeasurePolicy column = PaddingFactory.columnPolicy(Arrangement.INSTANCE.getTop(), ComposeKeys.startAlignment, composer, 0);
            int columnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ModifierLayout.materialize(composer, clickable);
            ComposeUiNode.Companion.getClass();
            // Opening a layout node: the first insertion creates a node from the factory, and
            // recomposition reuses the existing one. The setters that follow apply the measure
            // policy, locals, key hash and modifier. This column node stays open until the final
            // endNode of the body.
            composer.startNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 factoryKey = ComposeKeys.setMeasurePolicy;
            ComposerSetter.set(factoryKey, composer, column);
            Function2 updateKey = ComposeKeys.setLocalMap;
            ComposerSetter.set(updateKey, composer, columnLocals);
            Integer columnHashValue = columnHash;
            Function2 hashKey = ComposeKeys.setKeyHash;
            ComposerSetter.set(hashKey, composer, columnHashValue);
            ComposerSetter.prepare(composer);
            Function2 modifierKey = ComposeKeys.setModifier;
            ComposerSetter.set(modifierKey, composer, columnModifier);
            BrowserViewModel viewModel = this.viewModel;
            // Each collectAsState call ties a view-model flow to this composition, so a new
            // emission triggers recomposition.
            State pageInfo = Preconditions.collectAsState(viewModel.pageInfo, composer);
            State hasHistory = Preconditions.collectAsState(viewModel.hasHistory, composer);
            State historyRestored = Preconditions.collectAsState(viewModel.isHistoryRestored, composer);
            State candidateStreams = Preconditions.collectAsState(viewModel.candidateStreamsFlow, composer);
            // True only while pageInfo equals LookupLoading. It disables the find button, shows
            // the progress indicator, selects the first empty-state strings and blocks the
            // empty-list path to the page report.
            boolean isDefaultToolState = FlowUtils.equalsNullable((ExtractionResult) pageInfo.getValue(), LookupLoading.INSTANCE);
            Alignment.Vertical labelKey = Alignment.Companion.getCenterVertically();
            // The header row spaces the title and the clear button apart and centers them
            // vertically.
            RowMeasurePolicy headerRow = RememberHelper.rememberValue(Arrangement.INSTANCE.getSpaceBetween(), labelKey, composer, 48);
            int headerHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
            Modifier headerModifier = ModifierLayout.materialize(composer, base);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetter.set(factoryKey, composer, headerRow);
            ComposerSetter.set(updateKey, composer, headerLocals);
            ComposerSetter.set(hashKey, composer, headerHash);
            ComposerSetter.set(modifierKey, composer, headerModifier);
            String title = StringResources.getString(R.string.found_title, composer);
            ProvidableCompositionLocal typographyKey = TypographyKt.getLocalTypography();
            TextStyle headlineStyle = ((Typography) composer.consume(typographyKey)).getTitleLarge();
            // A weight of 1 with fill true lets the title take all the width the clear button
            // leaves.
            FoundPanel.text(title, RowScopeInstance.INSTANCE.weight(base, 1.0F, true), headlineStyle, composer);
            // The clear action wraps clearFound on the current view model. It is rebuilt when that
            // instance changes or when nothing has been remembered yet.
            boolean clearChanged = composer.changedInstance(viewModel);
            Object clearAction = composer.rememberedValue();
            if (clearChanged || clearAction == empty) {
                clearAction = new ActionHandler(0, viewModel, BrowserViewModel.class, "clearFound", "clearFound()V", 0, (byte) 15);
                composer.updateRememberedValue(clearAction);
            }
            IconButtonPanel.show((Clock) (Action) clearAction, null, false, null, null, null, ComposeStrings.commonTitle, composer, 805306368, 510);
            // This closes only the header row node; the outer column node is still open.
            composer.endNode();
            State snackbarState = this.snackbarState;
            CurveFactory.renderAccount((AccountState) snackbarState.getValue(), this.onDismiss, null, composer, 8);
            State siteOutOfSupport = Preconditions.collectAsState(viewModel.isSiteOutOfSupport, composer);
            State storeEdition = Preconditions.collectAsState(viewModel.isStoreEdition, composer);
            if ((Boolean) siteOutOfSupport.getValue()) {
                // Each conditional opens a replace group with its own key in both branches,
                // including the empty one. This lets the composer tell the shown case from the
                // hidden case across recompositions.
                composer.startReplaceGroup(-1998339587);
                String notice = StringResources.getString(R.string.found_notice_lookup, composer);
                TextStyle captionStyle = ((Typography) composer.consume(typographyKey)).getBodySmall();
                // The notice gets 8 units of vertical padding and the small body style. The
                // found_notice_drm branch below renders in the same way.
                TextView2.text(notice, Paddings.padding(base, 0.0F, 8.0F, 1), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 48, 0, 131068);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1998187315);
                composer.endReplaceGroup();
            }

            if ((Boolean) storeEdition.getValue()) {
                composer.startReplaceGroup(-1998131205);
                String notice = StringResources.getString(R.string.found_notice_drm, composer);
                TextStyle captionStyle = ((Typography) composer.consume(typographyKey)).getBodySmall();
                TextView2.text(notice, Paddings.padding(base, 0.0F, 8.0F, 1), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 48, 0, 131068);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1997977011);
                composer.endReplaceGroup();
            }

            // The lookup row appears only in a full flavor that is not a store edition.
            if (flavor.isFull() && !(Boolean) storeEdition.getValue()) {
                composer.startReplaceGroup(-1997767699);
                RowMeasurePolicy toolRow = RememberHelper.rememberValue(FoundPanel.spacedBy(8.0F), labelKey, composer, 54);
                int toolRowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap toolRowLocals = composer.getCurrentCompositionLocalMap();
                Modifier toolRowModifier = ModifierLayout.materialize(composer, base);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposerSetter.set(factoryKey, composer, toolRow);
                ComposerSetter.set(updateKey, composer, toolRowLocals);
                ComposerSetter.set(hashKey, composer, toolRowHash);
                ComposerSetter.set(modifierKey, composer, toolRowModifier);
                // The find button stays disabled while pageInfo is LookupLoading.
                boolean buttonEnabled = !isDefaultToolState;
                Modifier findModifier = ComposeStrings.testTag(base, "findWithYtDlp");
                boolean findChanged = composer.changedInstance(viewModel);
                Object findAction = composer.rememberedValue();
                if (findChanged || findAction == empty) {
                    // Running lookUp with a null second argument starts a lookup; the history
                    // offer below passes Boolean.TRUE instead.
                    findAction = (Clock) () -> FoundPanel.lookUp(viewModel, null);
                    composer.updateRememberedValue(findAction);
                }
                IconButtonPanel.actionButton((Clock) findAction, findModifier, buttonEnabled, null, null, null, null, ComposeStrings.commonAction, composer, 805306416, 504);
                // Both branches open a group with a distinct key and share the single
                // endReplaceGroup that follows. The 20-unit indicator appears only while loading.
                if (isDefaultToolState) {
                    composer.startReplaceGroup(-1041847921);
                    ListItemButton.indicator(ColorDefaults.sized(base, 20.0F), 0L, 2.0F, 0L, 0, 0.0F, composer, 390, 58);
                } else {
                    composer.startReplaceGroup(2062517206);
                }
                composer.endReplaceGroup();
                // This closes the lookup row node before the status text, which is therefore laid
                // out in the column rather than the row.
                composer.endNode();
                FoundPanel.showStatus((ExtractionResult) pageInfo.getValue(), composer, 0);
                Object status = Preconditions.collectAsState(app.getYtDlp().getVersionFlow(), composer).getValue();
                // The status is only shown while the tool is installing or has failed
                if (status == null || !((ExtractionResult) pageInfo.getValue() instanceof LookupEmpty) && !((ExtractionResult) pageInfo.getValue() instanceof LookupFailed)) {
                    status = null;
                }
                if (status == null) {
                    composer.startReplaceGroup(-1997102161);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1997102160);
                    // This retry callback performs the same lookUp(viewModel, null) as the find
                    // button but is remembered in a separate slot.
                    boolean requestChanged = composer.changedInstance(viewModel);
                    Object requestAction = composer.rememberedValue();
                    if (requestChanged || requestAction == empty) {
                        requestAction = (Clock) () -> FoundPanel.lookUp(viewModel, null);
                        composer.updateRememberedValue(requestAction);
                    }
                    Clock onRequest = (Clock) requestAction;
                    ModifierLayout.showRequest(app, status, onRequest, composer, 8);
                    composer.endReplaceGroup();
                }
                // This closes the group opened for the full-flavor branch, after the nested status
                // group has closed.
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1997029651);
                composer.endReplaceGroup();
            }

            // The history offer accepts by calling lookUp with Boolean.TRUE and dismisses through
            // dismissPlaylistOffer on the view model. Each callback is remembered separately and
            // rebuilt when the view model changes.
            if ((Boolean) hasHistory.getValue()) {
                composer.startReplaceGroup(351222823);
                boolean offerChanged = composer.changedInstance(viewModel);
                Object offerAction = composer.rememberedValue();
                if (offerChanged || offerAction == empty) {
                    offerAction = (Clock) () -> FoundPanel.lookUp(viewModel, Boolean.TRUE);
                    composer.updateRememberedValue(offerAction);
                }
                Clock onAccept = (Clock) offerAction;
                boolean dismissChanged = composer.changedInstance(viewModel);
                Object dismissAction = composer.rememberedValue();
                if (dismissChanged || dismissAction == empty) {
                    dismissAction = new ActionHandler(0, viewModel, BrowserViewModel.class, "dismissPlaylistOffer", "dismissPlaylistOffer()V", 0, (byte) 16);
                    composer.updateRememberedValue(dismissAction);
                }
                ModifierLayout.showOffer(onAccept, (Clock) (Action) dismissAction, composer, 0);
            } else {
                composer.startReplaceGroup(-1996884819);
            }

            // This single endReplaceGroup closes whichever group the history branch opened.
            composer.endReplaceGroup();
            int hasNotice;
            // hasNotice is 1 when either notice above was shown. It then suppresses both the
            // empty-state text and the page report.
            if (!(Boolean) siteOutOfSupport.getValue() && !(Boolean) storeEdition.getValue()) {
                hasNotice = 0;
            } else {
                hasNotice = 1;
            }

            Reports reports = app.getSupport();
            // A null support object stops composition through throwUninitialized before any report
            // state is collected.
            if (reports == null) {
                FlowUtils.throwUninitialized("reports");
                throw null;
            }
            State pageReports = Preconditions.collectAsState(reports.pages, composer);
            State pageUrl = Preconditions.collectAsState(viewModel.pageUrl, composer);
            UrlRedactor redactor = UrlRedactor.INSTANCE;
            String url = (String) pageUrl.getValue();
            String sanitized;
            // Key of the current page, built from its sanitized address
            String pageKey;
            // pageKey is null when the URL is null or sanitizeUrl returns null. Otherwise it is
            // "page:" followed by the sanitized value.
            if (url != null && (sanitized = UrlRedactor.sanitizeUrl(url)) != null) {
                pageKey = "page:".concat(sanitized);
            } else {
                pageKey = null;
            }
            List videos = this.videos;
            boolean showPageReport;
            // The page report needs a page key and no notice. It then shows when the reports map
            // already contains the key, or when the video list is empty and pageInfo is not
            // LookupLoading. For example, an empty list after loading, with a key and no notice,
            // gives true even if the map lacks the key.
            if (pageKey != null && hasNotice == 0 && (((Map) pageReports.getValue()).containsKey(pageKey) || videos.isEmpty() && !isDefaultToolState)) {
                showPageReport = true;
            } else {
                showPageReport = false;
            }

            if (videos.isEmpty() && hasNotice == 0) {
                composer.startReplaceGroup(-1996319131);
                // The title and hint switch to the first strings while loading. Otherwise the hint
                // depends on the flavor: the full variant for full builds and the store variant
                // for the rest.
                String emptyTitle = StringResources.getString(isDefaultToolState ? R.string.found_empty_title : R.string.found_empty_title_page, composer);
                TextStyle bodyStyle = ((Typography) composer.consume(typographyKey)).getBodyLarge();
                TextView2.text(emptyTitle, ComposeStrings.testTag(Paddings.paddingEdges(base, 0.0F, 16.0F, 0.0F, 0.0F, 13), "foundEmpty"), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0, 131068);
                String emptyHint = StringResources.getString(isDefaultToolState ? R.string.found_empty_hint : flavor.isFull() ? R.string.found_empty_hint_full : R.string.found_empty_hint_store, composer);
                TextStyle captionStyle = ((Typography) composer.consume(typographyKey)).getBodySmall();
                TextView2.text(emptyHint, Paddings.padding(base, 0.0F, 8.0F, 1), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 48, 0, 131068);
                // The 24-unit spacer is added only when no page report follows the empty-state
                // text.
                if (!showPageReport) {
                    composer.startReplaceGroup(351269236);
                    Spacers.spacer(composer, Paddings.height(base, 24.0F));
                } else {
                    composer.startReplaceGroup(-1995525779);
                }

                composer.endReplaceGroup();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1995511891);
                composer.endReplaceGroup();
            }

            Arrangement.Vertical listSpacing = FoundPanel.spacedBy(8.0F);
            Modifier listModifier = Paddings.paddingEdges(base, 0.0F, 0.0F, 0.0F, 24.0F, 7);
            // The list content is rebuilt when any captured input changes: the report flag, page
            // key, view model, the two collected states, both callbacks, the video list, app or
            // snackbar state. The non-short-circuit OR makes every changed call run, so each one
            // records its current value.
            boolean keysChanged = composer.changed(showPageReport) | composer.changed(pageKey) | composer.changedInstance(viewModel) | composer.changed(historyRestored) | composer.changed(candidateStreams);
            BoxWriter onSettings = this.onSettings;
            boolean settingsChanged = keysChanged | composer.changed(onSettings);
            BoxWriter onDownload = this.onDownload;
            boolean anyChanged = settingsChanged | composer.changed(onDownload) | composer.changedInstance(videos) | composer.changedInstance(app) | composer.changed(snackbarState);
            Object listContent = composer.rememberedValue();
            if (anyChanged || listContent == empty) {
                VideoListContent created = new VideoListContent(showPageReport, videos, pageKey, viewModel, historyRestored, candidateStreams, onSettings, onDownload, app, this.contentPadding, snackbarState);
                composer.updateRememberedValue(created);
                listContent = created;
            }
            // The scaffold receives 8-unit item spacing, 24 units of bottom padding and the
            // remembered list content.
            ScaffoldLayout.scaffold(24582, 494, null, null, listSpacing, null, (BoxWriter) listContent, composer, null, listModifier, null, false);
            // This closes the outer column node opened at the start of the body.
            composer.endNode();
        } else {
            // When skipping, the composer keeps the previous output for the whole group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
