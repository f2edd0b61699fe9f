package unnamed;

import dev.pridara.videodownloader.App;

import java.util.List;
import java.util.Map;

/**
 * Composable body for the found-videos panel: a column with a header row, account state, notices,
 * an optional tool row, a playlist offer, an empty state and the video list. Every group and node
 * it opens must be closed on every branch, or the composer's slot positions shift.
 */
public final class VideoFoundContent implements ThreeArgFunction {
    public final BrowserViewModel viewModel;
    public final Clock onDismiss;
    public final App app;
    public final List videos;
    public final BoxWriter onSettings;
    public final BoxWriter onDownload;
    public final ValueSource snackbarState;
    public final MutableValueSource contentPadding;

    public VideoFoundContent(BrowserViewModel viewModel, Clock onDismiss, App app, List videos, BoxWriter onSettings, BoxWriter onDownload, MutableValueSource snackbarState, MutableValueSource contentPadding) {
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
        LayoutScope scope = (LayoutScope) scopeArg;
        UiComposer composer = (UiComposer) composerArg;
        int flags = (Integer) flagsArg;
        scope.getClass();
        // When the caller reports no changed inputs ((flags & 0x11) == 16), the composer may skip
        // the whole body and jump straight to the group end in the else branch.
        if (composer.shouldRecompose(flags & 1, (flags & 0x11) != 16)) {
            ModifierCompanion base = ModifierCompanion.instance;
            Modifier3 padded = Paddings.padding(base, 16.0F, 0.0F, 2);
            // The callback is created only when the slot still holds the empty marker, so the same
            // instance survives recompositions and the clickable modifier stays equal between
            // passes.
            Object clickCallback = composer.rememberedValue();
            EmptyMarker empty = ComposeEmpty.marker;
            if (clickCallback == empty) {
                clickCallback = new ClickCallback((byte) 29);
                composer.updateRememberedValue(clickCallback);
            }
            Modifier3 clickable = ClickableHelper.clickable(padded, false, (BoxWriter) clickCallback);
            PaddingModifier column = PaddingFactory.create(FlowUtils.defaultHasher, ComposeKeys.spacingKey, composer, 0);
            int columnHash = Long.hashCode(composer.compositeKeyHash);
            ComposeState columnLocals = composer.compositionLocalMap();
            Modifier3 columnModifier = ModifierLayout.compose(composer, clickable);
            NodeDefaults.defaults.getClass();
            // Each startNode here is paired with an endGroup(true) further down; this one is
            // closed by the final endGroup before the else branch.
            composer.startNode();
            boolean inserting = composer.inserting;
            NodeConstructor nodeFactory = ThemeTokens.defaults;
            // A node is created only while inserting for the first time; on later passes the
            // existing node is reused.
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            SetterKey factoryKey = ComposeKeys.factoryKey;
            // The setters run in this order: factory, locals, hash, then modifier, matching the
            // other node blocks in this method.
            ComposerSetter.set(factoryKey, composer, column);
            SetterKey updateKey = ComposeKeys.updateKey;
            ComposerSetter.set(updateKey, composer, columnLocals);
            Integer columnHashValue = columnHash;
            SetterKey hashKey = ComposeKeys.hashKey;
            ComposerSetter.set(hashKey, composer, columnHashValue);
            ComposerSetter.applyHash(composer);
            SetterKey modifierKey = ComposeKeys.modifierKey;
            ComposerSetter.set(modifierKey, composer, columnModifier);
            BrowserViewModel viewModel = this.viewModel;
            ValueSource pageInfo = StateCollector.collect(viewModel.pageInfo, composer);
            ValueSource hasHistory = StateCollector.collect(viewModel.hasHistory, composer);
            MutableValueSource historyRestored = StateCollector.collect(viewModel.isHistoryRestored, composer);
            MutableValueSource candidateStreams = StateCollector.collect(viewModel.candidateStreamsFlow, composer);
            boolean isDefaultToolState = FlowUtils.equalsNullable((ToolState) pageInfo.getValue(), ToolStates.DEFAULT);
            ValueKey labelKey = ComposeKeys.labelKey;
            Density2 headerRow = RememberHelper.rememberValue(FlowUtils.stringEncoderA, labelKey, composer, 48);
            int headerHash = Long.hashCode(composer.compositeKeyHash);
            ComposeState headerLocals = composer.compositionLocalMap();
            Modifier3 headerModifier = ModifierLayout.compose(composer, base);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetter.set(factoryKey, composer, headerRow);
            ComposerSetter.set(updateKey, composer, headerLocals);
            ComposerHelper.updateHash(headerHash, composer, hashKey, composer);
            ComposerSetter.set(modifierKey, composer, headerModifier);
            String title = StringResources.getString(2131821016, composer);
            TypographyKey typographyKey = LocalTypography.key;
            TextAppearance headlineStyle = ((TypographyTokens) composer.consume(typographyKey)).headline;
            TextView2.text(title, new SizeSpec(1.0F, true), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, headlineStyle, composer, 0, 0, 131068);
            // The handler is rebuilt whenever the view model instance changes, so clearFound is
            // never called on a view model that has been replaced.
            boolean clearChanged = composer.changedInstance(viewModel);
            Object clearAction = composer.rememberedValue();
            if (clearChanged || clearAction == empty) {
                clearAction = new ActionHandler(0, viewModel, BrowserViewModel.class, "clearFound", "clearFound()V", 0, (byte) 15);
                composer.updateRememberedValue(clearAction);
            }
            IconButtonPanel.show((Clock) (Action) clearAction, null, false, null, null, null, ComposeStrings.commonTitle, composer, 805306368, 510);
            // Closes the header row node opened above.
            composer.endGroup(true);
            ValueSource snackbarState = this.snackbarState;
            CurveFactory.renderAccount((AccountState) snackbarState.getValue(), this.onDismiss, null, composer, 8);
            ValueSource siteOutOfSupport = StateCollector.collect(viewModel.isSiteOutOfSupport, composer);
            ValueSource storeEdition = StateCollector.collect(viewModel.isStoreEdition, composer);
            if ((Boolean) siteOutOfSupport.getValue()) {
                // Each branch opens a group with its own key, even an empty one, so the slots
                // after it line up whether or not the notice is shown.
                composer.startGroup(-1998339587);
                String notice = StringResources.getString(2131820889, composer);
                TextAppearance captionStyle = ((TypographyTokens) composer.consume(typographyKey)).caption;
                TextView2.text(notice, Paddings.padding(base, 0.0F, 8.0F, 1), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 48, 0, 131068);
                composer.endGroup(false);
            } else {
                composer.startGroup(-1998187315);
                composer.endGroup(false);
            }

            if ((Boolean) storeEdition.getValue()) {
                composer.startGroup(-1998131205);
                String notice = StringResources.getString(2131820890, composer);
                TextAppearance captionStyle = ((TypographyTokens) composer.consume(typographyKey)).caption;
                TextView2.text(notice, Paddings.padding(base, 0.0F, 8.0F, 1), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 48, 0, 131068);
                composer.endGroup(false);
            } else {
                composer.startGroup(-1997977011);
                composer.endGroup(false);
            }

            // The tool row appears only in the full flavor and only when the store-edition notice
            // is off.
            if (flavor.isFull() && !(Boolean) storeEdition.getValue()) {
                composer.startGroup(-1997767699);
                Density2 toolRow = RememberHelper.rememberValue(new PaddingSpec(8.0F, true, new CoroutineErrors((byte) 6)), labelKey, composer, 54);
                int toolRowHash = Long.hashCode(composer.compositeKeyHash);
                ComposeState toolRowLocals = composer.compositionLocalMap();
                Modifier3 toolRowModifier = ModifierLayout.compose(composer, base);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposerSetter.set(factoryKey, composer, toolRow);
                ComposerSetter.set(updateKey, composer, toolRowLocals);
                ComposerHelper.updateHash(toolRowHash, composer, hashKey, composer);
                ComposerSetter.set(modifierKey, composer, toolRowModifier);
                // While the page state equals the default, the find button is disabled and a
                // progress indicator is drawn next to it instead.
                boolean buttonEnabled = !isDefaultToolState;
                Modifier3 findModifier = ComposeStrings.testTag(base, "findWithYtDlp");
                boolean findChanged = composer.changedInstance(viewModel);
                Object findAction = composer.rememberedValue();
                if (findChanged || findAction == empty) {
                    findAction = new ViewAction(viewModel, (byte) 0);
                    composer.updateRememberedValue(findAction);
                }
                IconButtonPanel.actionButton((Clock) findAction, findModifier, buttonEnabled, null, null, null, null, ComposeStrings.commonAction, composer, 805306416, 504);
                if (isDefaultToolState) {
                    composer.startGroup(-1041847921);
                    ListItemButton.indicator(ColorDefaults.sized(base, 20.0F), 0L, 2.0F, 0L, 0, 0.0F, composer, 390, 58);
                } else {
                    composer.startGroup(2062517206);
                }
                // This single endGroup closes whichever of the two groups the branch above opened.
                composer.endGroup(false);
                // Closes the tool row node.
                composer.endGroup(true);
                ModifierLayout.showStatus((ToolState) pageInfo.getValue(), composer, 0);
                YtDlpStatus status = (YtDlpStatus) StateCollector.collect(app.getYtDlp().status, composer).getValue();
                // The status is only shown while the tool is installing or has failed
                if (status == null || !((ToolState) pageInfo.getValue() instanceof ToolInstalling) && !((ToolState) pageInfo.getValue() instanceof ToolFailed)) {
                    status = null;
                }
                if (status == null) {
                    composer.startGroup(-1997102161);
                    composer.endGroup(false);
                } else {
                    composer.startGroup(-1997102160);
                    boolean requestChanged = composer.changedInstance(viewModel);
                    Object requestAction = composer.rememberedValue();
                    if (requestChanged || requestAction == empty) {
                        requestAction = new ViewAction(viewModel, (byte) 1);
                        composer.updateRememberedValue(requestAction);
                    }
                    Clock onRequest = (Clock) requestAction;
                    int initialCode = App.initialCode;
                    ModifierLayout.showRequest(app, status, onRequest, composer, 8);
                    composer.endGroup(false);
                }
                // Closes the group opened for the tool row branch.
                composer.endGroup(false);
            } else {
                composer.startGroup(-1997029651);
                composer.endGroup(false);
            }

            if ((Boolean) hasHistory.getValue()) {
                composer.startGroup(351222823);
                boolean offerChanged = composer.changedInstance(viewModel);
                Object offerAction = composer.rememberedValue();
                if (offerChanged || offerAction == empty) {
                    offerAction = new ViewAction(viewModel, (byte) 2);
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
                composer.startGroup(-1996884819);
            }

            // Shared close for whichever history branch ran above.
            composer.endGroup(false);
            // 1 when either the out-of-support or the store-edition notice is shown; it suppresses
            // both the empty-state text and the page report.
            int hasNotice;
            if (!(Boolean) siteOutOfSupport.getValue() && !(Boolean) storeEdition.getValue()) {
                hasNotice = 0;
            } else {
                hasNotice = 1;
            }

            Reports reports = app.getSupport();
            // A null reports field is treated as uninitialized, and execution never continues past
            // this block with reports null.
            if (reports == null) {
                FlowUtils.throwUninitialized("reports");
                throw null;
            }
            ValueSource pageReports = FlowStateCollector.collectState(reports.pages, composer);
            ValueSource pageUrl = StateCollector.collect(viewModel.pageUrl, composer);
            UrlRedactor redactor = UrlRedactor.instance;
            String url = (String) pageUrl.getValue();
            String sanitized;
            // Key of the current page, built from its sanitized address
            String pageKey;
            // pageKey stays null when there is no URL or sanitizing yields null, and then no page
            // report is shown. A sanitized value "abc" gives the key "page:abc".
            if (url != null && (sanitized = UrlRedactor.sanitizeUrl(url)) != null) {
                pageKey = "page:".concat(sanitized);
            } else {
                pageKey = null;
            }
            List videos = this.videos;
            boolean showPageReport;
            // The page report needs a key and no notice. It also needs either a stored report for
            // this page, or an empty list while the tool state is not the default.
            if (pageKey != null && hasNotice == 0 && (((Map) pageReports.getValue()).containsKey(pageKey) || videos.isEmpty() && !isDefaultToolState)) {
                showPageReport = true;
            } else {
                showPageReport = false;
            }

            if (videos.isEmpty() && hasNotice == 0) {
                composer.startGroup(-1996319131);
                // Both empty-state texts depend on the tool state, and the hint also depends on
                // the flavor.
                String emptyTitle = StringResources.getString(isDefaultToolState ? 2131821014 : 2131821003, composer);
                TextAppearance bodyStyle = ((TypographyTokens) composer.consume(typographyKey)).body;
                TextView2.text(emptyTitle, ComposeStrings.testTag(Paddings.paddingEdges(base, 0.0F, 16.0F, 0.0F, 0.0F, 13), "foundEmpty"), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0, 131068);
                String emptyHint = StringResources.getString(isDefaultToolState ? 2131821023 : flavor.isFull() ? 2131820997 : 2131820996, composer);
                TextAppearance captionStyle = ((TypographyTokens) composer.consume(typographyKey)).caption;
                TextView2.text(emptyHint, Paddings.padding(base, 0.0F, 8.0F, 1), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 48, 0, 131068);
                // The 24 dp spacer is added only when no page report follows, so the report is not
                // pushed further down.
                if (!showPageReport) {
                    composer.startGroup(351269236);
                    Spacers.spacer(composer, Paddings.height(base, 24.0F));
                } else {
                    composer.startGroup(-1995525779);
                }

                composer.endGroup(false);
                composer.endGroup(false);
            } else {
                composer.startGroup(-1995511891);
                composer.endGroup(false);
            }

            PaddingSpec listSpacing = new PaddingSpec(8.0F, true, new CoroutineErrors((byte) 6));
            Modifier3 listModifier = Paddings.paddingEdges(base, 0.0F, 0.0F, 0.0F, 24.0F, 7);
            // Non-short-circuit | is used so every changed() call runs on each pass; each call
            // reads its own slot, and skipping some would misalign the rest.
            boolean keysChanged = composer.changedFlag(showPageReport) | composer.changed(pageKey) | composer.changedInstance(viewModel) | composer.changed(historyRestored) | composer.changed(candidateStreams);
            BoxWriter onSettings = this.onSettings;
            boolean settingsChanged = keysChanged | composer.changed(onSettings);
            BoxWriter onDownload = this.onDownload;
            boolean anyChanged = settingsChanged | composer.changed(onDownload) | composer.changedInstance(videos) | composer.changedInstance(app) | composer.changed(snackbarState);
            Object listContent = composer.rememberedValue();
            // The list content is rebuilt when any of the inputs checked above changes, so it
            // never captures stale values.
            if (anyChanged || listContent == empty) {
                VideoListContent created = new VideoListContent(showPageReport, videos, pageKey, viewModel, historyRestored, candidateStreams, onSettings, onDownload, app, this.contentPadding, snackbarState);
                composer.updateRememberedValue(created);
                listContent = created;
            }
            ScaffoldLayout.scaffold(24582, 494, null, null, listSpacing, null, (BoxWriter) listContent, composer, null, listModifier, null, false);
            // Closes the outer column node opened at the start.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return NoResult.INSTANCE;
    }
}
