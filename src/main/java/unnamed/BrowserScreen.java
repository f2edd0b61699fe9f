/*
 * Builds the browser screen in Compose: a web view made by the view model, an address bar, a
 * loading indicator, two notice banners, the embedded web view, a message host, and optional
 * bookmark and streams dialogs. View model flows become State through collectState, and each
 * helper object is kept across recompositions in a remembered slot that is rebuilt only when its
 * keys change. The toolbar's visibility is shared state: toolbarVisible, toolbarShown,
 * toolbarOffset and barHeight are written by effects and listeners and read by layer modifiers on
 * the column and on the content box. Layout nodes must be opened and closed in nested order, and
 * each conditional branch opens its own replace group so the composer's slot layout stays aligned.
 * hasTextClip reports whether the clipboard holds text.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import dev.pridara.videodownloader.App;
import androidx.compose.runtime.Composer;
import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.unit.Density;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import dev.pridara.videodownloader.R;

public abstract class BrowserScreen {
    /**
     * Shared static instance built from EmptyAttributes and the string "browser".
     */
    public static final Logger2 browserRoute = new Logger2(EmptyAttributes.INSTANCE, "browser");

    /**
     * Composable entry point; changed carries the caller's per-parameter change bits, and clock,
     * boxWriter and clock2 are used only to build the streams dialog handlers near the end.
     */
    public static final void showBrowser(BrowserViewModel viewModel, Modifier sizeSpec, boolean showStreams, Function0 clock, Function1 boxWriter, Function0 clock2, Composer composer, int changed) {
        composer.startRestartGroup(-1985984240);
        // Each parameter adds one of two values to the flags word, a higher one when it changed
        // and a lower one when it did not. For example, viewModel adds 4 or 2 and sizeSpec adds 32
        // or 16, so a call where only showStreams differs carries 256 for it and the lower value
        // for every other parameter.
        int flags = changed | (composer.changedInstance(viewModel) ? 4 : 2) | (composer.changed(sizeSpec) ? 32 : 16) | (composer.changed(showStreams) ? 256 : 128) | (composer.changedInstance(clock) ? 2048 : 1024)
                | (composer.changedInstance(boxWriter) ? 16384 : 8192) | (composer.changedInstance(clock2) ? 131072 : 65536);
        // 74898 is 2+16+128+1024+8192+65536, the sum of the "unchanged" values from the line
        // above. The masked word equals it only when every parameter reports unchanged and the low
        // bit is clear, and then the whole body is skipped if the composer allows skipping.
        if ((0x12493 & flags) != 74898 || !composer.getSkipping()) {
            CompositionLocal contextKey = ContextKeys.LOCAL_CONTEXT;
            Context context = (Context) composer.consume(contextKey);
            FocusManager dismisser = (FocusManager) composer.consume(LocalsHolder.LOCAL_DISMISSER);
            Density density = (Density) composer.consume(LocalsHolder.LOCAL_DENSITY);
            // The web view is recreated whenever its key or the context changes
            boolean webViewChanged = composer.changed(((Number) FailureUtils.collectState(viewModel.pageCount, composer).getValue()).intValue()) | composer.changed(context);
            Object webViewSlot = composer.rememberedValue();
            // rememberedValue returns this sentinel on first composition, so every slot below
            // follows the same pattern: build the object when the slot is empty or a key changed,
            // then store it back.
            Object empty = ComposeEmpty.empty;
            if (webViewChanged || webViewSlot == empty) {
                webViewSlot = viewModel.createWebView(context);
                composer.updateRememberedValue(webViewSlot);
            }
            WebView webView = (WebView) webViewSlot;
            String addressLabel = StringResources.getString(R.string.browser_address, composer);
            String pasteLabel = StringResources.getString(R.string.browser_paste, composer);
            State urlState = FailureUtils.collectState(viewModel.pageUrl, composer);
            State loadingState = FailureUtils.collectState(viewModel.isCapturing, composer);
            State progressState = FailureUtils.collectState(viewModel.loadProgress, composer);
            State canGoBack = FailureUtils.collectState(viewModel.canGoBack, composer);
            State canGoForward = FailureUtils.collectState(viewModel.canGoForward, composer);
            State streams = FailureUtils.collectState(viewModel.getVisibleStreams(), composer);
            State titleState = FailureUtils.collectState(viewModel.referer, composer);
            State bookmarkHidden = FailureUtils.collectState(viewModel.isBlockedSite, composer);
            Context applicationContext = context.getApplicationContext();
            // The application context is cast directly, so the screen only runs inside the App
            // application; another type would throw ClassCastException here.
            App app = (App) applicationContext;
            State bookmarks = FailureUtils.collectState(app.getBookmarks().items, composer);
            Object[] noInputs = new Object[0];
            Object dialogSlot = composer.rememberedValue();
            if (dialogSlot == empty) {
                // Remembered once with no keys, so the same initializer object is handed to
                // rememberSaved on every recomposition.
                dialogSlot = new ByteLambda((byte) 29);
                composer.updateRememberedValue(dialogSlot);
            }
            // Saved state for the bookmark dialog; it is read at the end of the method to decide
            // whether the dialog is shown.
            MutableState showBookmarkDialog = (MutableState) LayoutUtils.rememberSaved(noInputs, (Function0) dialogSlot, composer, 48);
            Object hostSlot = composer.rememberedValue();
            if (hostSlot == empty) {
                // One snackbar host per composition; SearchBlock gets it to post messages, and
                // messageHost renders it at the bottom of the root box.
                hostSlot = new SnackbarHostState();
                composer.updateRememberedValue(hostSlot);
            }
            SnackbarHostState messages = (SnackbarHostState) hostSlot;
            Object scopeSlot = composer.rememberedValue();
            if (scopeSlot == empty) {
                // Coroutine scope tied to this composition and kept across recompositions; it is
                // passed to the bookmark trailing action.
                scopeSlot = FlowUtils.createScope(composer);
                composer.updateRememberedValue(scopeSlot);
            }
            CoroutineScope scope = (CoroutineScope) scopeSlot;
            Object[] noTextInputs = new Object[0];
            boolean urlChanged = composer.changed(urlState);
            Object textSlot = composer.rememberedValue();
            if (urlChanged || textSlot == empty) {
                // Initializer built over the URL state and rebuilt when that State object changes;
                // rememberSaved with no inputs calls it only when no saved value exists.
                textSlot = new StateReader(urlState, (byte) 0);
                composer.updateRememberedValue(textSlot);
            }
            MutableState addressText = (MutableState) LayoutUtils.rememberSaved(noTextInputs, (Function0) textSlot, composer, 0);
            Object sheetSlot = composer.rememberedValue();
            if (sheetSlot == empty) {
                // One focus requester shared by the address field modifier and the clear-text
                // trailing action.
                sheetSlot = new FocusRequester();
                composer.updateRememberedValue(sheetSlot);
            }
            FocusRequester sheet = (FocusRequester) sheetSlot;
            SoftwareKeyboardController keyboard = (SoftwareKeyboardController) composer.consume(LocalsHolder.LOCAL_DISPOSABLE);
            Object focusedSlot = composer.rememberedValue();
            if (focusedSlot == empty) {
                // Focus flag for the address field, starting false; the focus-change listener
                // built from ClipCheck receives it as an argument.
                focusedSlot = RememberedStates.mutableOf(Boolean.FALSE);
                composer.updateRememberedValue(focusedSlot);
            }
            State addressFocused = (MutableState) focusedSlot;
            boolean contextChanged = composer.changed(context);
            Object clipboardSlot = composer.rememberedValue();
            if (contextChanged || clipboardSlot == empty) {
                // Looked up again only when the context changes; the clipboard listener and the
                // paste button both key on this instance.
                clipboardSlot = (ClipboardManager) context.getSystemService(ClipboardManager.class);
                composer.updateRememberedValue(clipboardSlot);
            }
            ClipboardManager clipboard = (ClipboardManager) clipboardSlot;
            Object clipSlot = composer.rememberedValue();
            if (clipSlot == empty) {
                clipSlot = RememberedStates.mutableOf(Boolean.FALSE);
                composer.updateRememberedValue(clipSlot);
            }
            State hasClip = (MutableState) clipSlot;
            boolean clipboardChanged = composer.changedInstance(clipboard);
            Object clipListenerSlot = composer.rememberedValue();
            if (clipboardChanged || clipListenerSlot == empty) {
                // Listener object built from the clipboard and hasClip; a new clipboard instance
                // rebuilds it, and the disposable effect below re-registers it.
                clipListenerSlot = new Handler(clipboard, hasClip, (byte) 23);
                composer.updateRememberedValue(clipListenerSlot);
            }
            // Disposable effect keyed on the clipboard, so the listener object is set up for the
            // current clipboard and torn down when it changes or the screen leaves composition.
            FlowUtils.disposable(clipboard, (BoxWriter) clipListenerSlot, composer);
            boolean openChanged = composer.changed(addressText) | composer.changedInstance(webView) | composer.changedInstance(dismisser);
            Object openSlot = composer.rememberedValue();
            if (openChanged || openSlot == empty) {
                // Shared "open this address" handler, built from the web view, focus manager and
                // address text; the paste button, suggestion list and bookmark dialog all reuse
                // this one instance.
                openSlot = new ViewSupplier(webView, dismisser, addressText, (byte) 0);
                composer.updateRememberedValue(openSlot);
            }
            BoxWriter openAddress = (BoxWriter) openSlot;
            String url = (String) urlState.getValue();
            boolean syncChanged = composer.changed(urlState) | composer.changed(addressText);
            Object syncSlot = composer.rememberedValue();
            if (syncChanged || syncSlot == empty) {
                // Job built from the URL state and address text; it is keyed on url below, so it
                // reruns each time the page URL changes.
                syncSlot = new BackgroundJob(urlState, addressText, null, (byte) 3);
                composer.updateRememberedValue(syncSlot);
            }
            // The effect key is the URL string itself, not the State, so only a new value restarts
            // the job.
            FlowUtils.keyedEffect((EffectBlock) syncSlot, composer, url);
            String loadRequest = (String) FailureUtils.collectState(viewModel.pendingLoad, composer).getValue();
            int viewModelFlags = flags & 0xe;
            // viewModelFlags equals 4 when changedInstance(viewModel) was true at the top;
            // otherwise the composer is asked again only when the incoming bits include 8. A new
            // web view also forces a rebuild.
            boolean loadChanged = (viewModelFlags == 4 || (flags & 8) != 0 && composer.changedInstance(viewModel)) | composer.changedInstance(webView);
            Object loadSlot = composer.rememberedValue();
            if (loadChanged || loadSlot == empty) {
                loadSlot = new BackgroundJob(viewModel, webView, null, (byte) 4);
                composer.updateRememberedValue(loadSlot);
            }
            // Restarts the load job whenever the pending load request or the web view instance
            // changes.
            FlowUtils.pairEffect(loadRequest, webView, (EffectBlock) loadSlot, composer);
            boolean backEnabled = (Boolean) canGoBack.getValue();
            boolean backChanged = composer.changedInstance(webView);
            Object backSlot = composer.rememberedValue();
            if (backChanged || backSlot == empty) {
                backSlot = new ScopeLambda(webView, (byte) 12);
                composer.updateRememberedValue(backSlot);
            }
            // Callback built from the web view, registered with canGoBack's current value as its
            // enabled flag.
            Visibility.onEnabled(backEnabled, (Clock) backSlot, composer, 0);
            boolean focused = (Boolean) addressFocused.getValue();
            boolean clearChanged = composer.changed(addressText) | composer.changed(urlState) | composer.changedInstance(dismisser);
            Object clearSlot = composer.rememberedValue();
            if (clearChanged || clearSlot == empty) {
                // Handler built from the focus manager, URL state and address text; it is
                // registered below with the address focus flag as its enabled flag.
                clearSlot = new DismissHandler(dismisser, urlState, addressText, (byte) 6);
                composer.updateRememberedValue(clearSlot);
            }
            Visibility.onEnabled(focused, (Clock) clearSlot, composer, 0);
            Context localContext = (Context) composer.consume(contextKey);
            boolean localContextChanged = composer.changed(localContext);
            Object accessibilitySlot = composer.rememberedValue();
            if (localContextChanged || accessibilitySlot == empty) {
                accessibilitySlot = (AccessibilityManager) localContext.getSystemService(AccessibilityManager.class);
                composer.updateRememberedValue(accessibilitySlot);
            }
            AccessibilityManager accessibility = (AccessibilityManager) accessibilitySlot;
            Object touchSlot = composer.rememberedValue();
            if (touchSlot == empty) {
                // Touch exploration is read once when the slot is created; a null
                // AccessibilityManager gives false, and later changes arrive through the listener
                // registered below.
                touchSlot = RememberedStates.mutableOf(accessibility != null && accessibility.isTouchExplorationEnabled());
                composer.updateRememberedValue(touchSlot);
            }
            State touchExploration = (MutableState) touchSlot;
            boolean accessibilityChanged = composer.changedInstance(accessibility);
            Object touchListenerSlot = composer.rememberedValue();
            if (accessibilityChanged || touchListenerSlot == empty) {
                touchListenerSlot = new Handler(accessibility, touchExploration, (byte) 25);
                composer.updateRememberedValue(touchListenerSlot);
            }
            // Keyed on the AccessibilityManager instance, so the touch exploration listener is
            // replaced whenever that instance changes.
            FlowUtils.disposable(accessibility, (BoxWriter) touchListenerSlot, composer);
            boolean touchEnabled = (Boolean) touchExploration.getValue();
            // The toolbar stays pinned while the address is edited or touch exploration is on
            boolean keepToolbar;
            // keepToolbar is false only when the field is unfocused and touch exploration is off;
            // either condition alone pins the toolbar.
            if (!(Boolean) addressFocused.getValue() && !touchEnabled) {
                keepToolbar = false;
            } else {
                keepToolbar = true;
            }
            Object heightSlot = composer.rememberedValue();
            if (heightSlot == empty) {
                // 48 dp converted to pixels once; at density 2.75 that is round(132.0) = 132. The
                // slot has no key, so a later density change does not update it.
                int toolbarPixels = Math.round(48.0F * density.getDensity());
                PxSize size = new PxSize(toolbarPixels);
                composer.updateRememberedValue(size);
                heightSlot = size;
            }
            PxSize toolbarHeight = (PxSize) heightSlot;
            Object visibleSlot = composer.rememberedValue();
            if (visibleSlot == empty) {
                // Whether the toolbar should be visible; the reset job, the loading effect and the
                // scroll listener write it, and the animation effect reads it.
                visibleSlot = RememberedStates.mutableOf(Boolean.TRUE);
                composer.updateRememberedValue(visibleSlot);
            }
            MutableState toolbarVisible = (MutableState) visibleSlot;
            // 56 dp in pixels, recomputed on each composition (154.0 at density 2.75); a changed
            // value rebuilds the scroll listener because it is one of that listener's keys.
            float threshold = 56.0F * density.getDensity();
            // Wrapped in updated State so the long-lived scroll listener reads the current
            // keepToolbar value without being rebuilt when it flips.
            State keepToolbarState = RememberedStates.rememberUpdated(keepToolbar, composer);
            String resetUrl = (String) urlState.getValue();
            boolean heightChanged = composer.changedInstance(toolbarHeight);
            Object resetSlot = composer.rememberedValue();
            if (heightChanged || resetSlot == empty) {
                // Job built from the toolbar height and visibility state; it is keyed on the page
                // URL below, so it runs again after each navigation.
                resetSlot = new BackgroundJob(toolbarHeight, toolbarVisible, null, (byte) 5);
                composer.updateRememberedValue(resetSlot);
            }
            FlowUtils.keyedEffect((EffectBlock) resetSlot, composer, resetUrl);
            Boolean loading = (Boolean) loadingState.getValue();
            Boolean keepToolbarKey = keepToolbar;
            boolean showChanged = composer.changed(loadingState) | composer.changed(keepToolbar) | composer.changedInstance(toolbarHeight);
            Object showSlot = composer.rememberedValue();
            if (showChanged || showSlot == empty) {
                // Task built from keepToolbar, the toolbar height, loading state and visibility
                // state; it restarts when loading or keepToolbar changes.
                showSlot = new SuspendTask(keepToolbar, toolbarHeight, loadingState, toolbarVisible, null);
                composer.updateRememberedValue(showSlot);
            }
            FlowUtils.pairEffect(loading, keepToolbarKey, (EffectBlock) showSlot, composer);
            boolean scrollChanged = composer.changedInstance(webView) | composer.changedInstance(toolbarHeight) | composer.changed(keepToolbarState) | composer.changed(threshold);
            Object scrollSlot = composer.rememberedValue();
            if (scrollChanged || scrollSlot == empty) {
                // Scroll listener on the web view built from the threshold, toolbar height,
                // keepToolbar state and visibility state; the disposable effect attaches it to the
                // current web view.
                scrollSlot = new LayoutListener(webView, threshold, toolbarHeight, keepToolbarState, toolbarVisible, (byte) 0);
                composer.updateRememberedValue(scrollSlot);
            }
            FlowUtils.disposable(webView, (BoxWriter) scrollSlot, composer);
            Object offsetSlot = composer.rememberedValue();
            if (offsetSlot == empty) {
                // Animated offset of the toolbar, starting at 0; the column and the content box
                // layer modifiers both read it.
                offsetSlot = IconButtonPanel.animatableOf(0.0F);
                composer.updateRememberedValue(offsetSlot);
            }
            Animatable toolbarOffset = (Animatable) offsetSlot;
            Object shownSlot = composer.rememberedValue();
            if (shownSlot == empty) {
                shownSlot = RememberedStates.mutableOf(Boolean.TRUE);
                composer.updateRememberedValue(shownSlot);
            }
            // Separate from toolbarVisible: this flag controls whether the address bar is composed
            // at all, and the animation task receives both.
            MutableState toolbarShown = (MutableState) shownSlot;
            Object barHeightSlot = composer.rememberedValue();
            if (barHeightSlot == empty) {
                // Measured pixel height of the address bar, 0 until the first layout pass records
                // it.
                barHeightSlot = SnapshotIntStateKt.mutableIntStateOf(0);
                composer.updateRememberedValue(barHeightSlot);
            }
            MutableIntState barHeight = (MutableIntState) barHeightSlot;
            Boolean visible = (Boolean) toolbarVisible.getValue();
            boolean offsetChanged = composer.changedInstance(toolbarOffset);
            Object animateSlot = composer.rememberedValue();
            if (offsetChanged || animateSlot == empty) {
                // Effect built from the offset, visibility and shown states; it is keyed on the
                // visibility value, so it restarts each time visibility flips.
                animateSlot = new AlphaTask(toolbarOffset, toolbarVisible, toolbarShown, null, (byte) 2);
                composer.updateRememberedValue(animateSlot);
            }
            FlowUtils.rememberEffectScope((Function2) animateSlot, composer, visible);
            int showBookmark;
            // The bookmark action appears only when the site is not blocked and the current URL
            // yields a host; a null URL or a URL without a host gives 0.
            if (!(Boolean) bookmarkHidden.getValue()) {
                String pageUrl = (String) urlState.getValue();
                if ((pageUrl != null ? CommonUtils.hostOf(pageUrl) : null) != null) {
                    showBookmark = 1;
                } else {
                    showBookmark = 0;
                }
            } else {
                showBookmark = 0;
            }
            String currentUrl = (String) urlState.getValue();
            String host;
            if (currentUrl != null) {
                host = CommonUtils.hostOf(currentUrl);
            } else {
                host = null;
            }
            boolean bookmarked = false;
            if (host != null) {
                List bookmarkList = (List) bookmarks.getValue();
                // Scans the bookmarks and stops at the first whose domain equals the current host;
                // with no host, bookmarked stays false.
                if (bookmarkList == null || !bookmarkList.isEmpty()) {
                    Iterator iterator = bookmarkList.iterator();
                    while (iterator.hasNext()) {
                        if (FlowUtils.areEqual(((Bookmark) iterator.next()).domain, host)) {
                            bookmarked = true;
                            break;
                        }
                    }
                }
            }
            List suggestions;
            // Suggestions are empty while the field is unfocused. While focused, an untouched
            // field (text still equal to the page URL) queries with "", so typed text is used only
            // after it differs from the URL.
            if (!(Boolean) addressFocused.getValue()) {
                suggestions = EmptyResult.INSTANCE;
            } else {
                List bookmarkList = (List) bookmarks.getValue();
                suggestions = CommonUtils.suggestionsFor(FlowUtils.areEqual((String) addressText.getValue(), (String) urlState.getValue()) ? "" : (String) addressText.getValue(), bookmarkList);
            }
            // Root box holding the toolbar column, the banners and the web view
            Modifier rootModifier = sizeSpec.then(ColorDefaults.FILL_MAX);
            Alignment contentAlignment = Alignment.Companion.getTopStart();
            MeasurePolicy rootPolicy = BoxMeasure.boxPolicy(contentAlignment, false);
            // Compose key hash for the root node; each nested node below takes its own hash in the
            // same way before it opens.
            int hashCode = Long.hashCode(CommonUtils.keyHash(composer));
            CompositionLocalMap rootLocals = composer.getCurrentCompositionLocalMap();
            Modifier rootMaterialized = ModifierLayout.materialize(composer, rootModifier);
            composer.startNode();
            boolean inserting = composer.getInserting();
            Function0 constructor = ThemeTokens.NODE_CONSTRUCTOR;
            // A new node is created on first insertion and the existing one reused on
            // recomposition; the setters below then update its properties.
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeKeys.SET_MEASURE_POLICY;
            ComposerSetter.set(setMeasurePolicy, composer, rootPolicy);
            Function2 setLocals = ComposeKeys.SET_LOCALS;
            ComposerSetter.set(setLocals, composer, rootLocals);
            Integer hash = hashCode;
            Function2 setHash = ComposeKeys.SET_HASH;
            ComposerSetter.set(setHash, composer, hash);
            // Finishes node setup after the policy, locals and hash are set and before the
            // modifier is applied, matching the order used for the root.
            ComposerSetter.finishSetup(composer);
            Function2 setModifier = ComposeKeys.SET_MODIFIER;
            ComposerSetter.set(setModifier, composer, rootMaterialized);
            Modifier base = Modifier.Companion;
            // The outer column fills the size and applies insets; the layer below moves it by the
            // toolbar offset.
            Modifier columnModifier = ComposeStrings.withInsets(ColorDefaults.fillSize(base));
            boolean offsetChanged2 = composer.changedInstance(toolbarOffset);
            Object offsetUpdateSlot = composer.rememberedValue();
            if (offsetChanged2 || offsetUpdateSlot == empty) {
                offsetUpdateSlot = new Handler(toolbarOffset, barHeight, (byte) 24);
                composer.updateRememberedValue(offsetUpdateSlot);
            }
            BoxWriter offsetUpdate = (BoxWriter) offsetUpdateSlot;
            // Layer modifier built from the offset animatable and the bar height, so the whole
            // column, toolbar included, moves with the animation.
            Modifier offsetModifier = ComposeStrings.withLayer(columnModifier, offsetUpdate);
            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            Alignment.Horizontal start = ComposeKeys.startAlignment;
            MeasurePolicy columnPolicy = PaddingFactory.columnPolicy(top, start, composer, 0);
            int columnHash = Long.hashCode(CommonUtils.keyHash(composer));
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ModifierLayout.materialize(composer, offsetModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerSetter.set(setMeasurePolicy, composer, columnPolicy);
            ComposerSetter.set(setLocals, composer, columnLocals);
            HashSetter.apply(columnHash, composer, setHash, composer);
            ComposerSetter.set(setModifier, composer, columnMaterialized);
            // The address bar and its suggestions are composed only while toolbarShown is true;
            // the else branch opens an empty group under a different key.
            if ((Boolean) toolbarShown.getValue()) {
                composer.startReplaceGroup(-171895638);
                Modifier barWidth = ColorDefaults.fillWidth(base);
                Object measureSlot = composer.rememberedValue();
                if (measureSlot == empty) {
                    // Positioning callback built over barHeight; the bar's layout reports through
                    // it, and the content box layer reads barHeight later.
                    measureSlot = new ScopeGroup(barHeight, (byte) 0);
                    composer.updateRememberedValue(measureSlot);
                }
                // The "addressBar" tag marks this column so it can be found by that tag.
                Modifier barModifier = TestTagKt.testTag(OnGloballyPositionedModifierKt.onGloballyPositioned(barWidth, (Function1) measureSlot), "addressBar");
                MeasurePolicy barPolicy = PaddingFactory.columnPolicy(top, start, composer, 0);
                int barHash = Long.hashCode(CommonUtils.keyHash(composer));
                CompositionLocalMap barLocals = composer.getCurrentCompositionLocalMap();
                Modifier barMaterialized = ModifierLayout.materialize(composer, barModifier);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposerSetter.set(setMeasurePolicy, composer, barPolicy);
                ComposerSetter.set(setLocals, composer, barLocals);
                HashSetter.apply(barHash, composer, setHash, composer);
                ComposerSetter.set(setModifier, composer, barMaterialized);
                Modifier rowModifier = Paddings.padding(ColorDefaults.fillWidth(base), 4.0F, 0.0F, 2);
                Alignment.Vertical rowAlignment = Alignment.Companion.getCenterVertically();
                // Row of back, optional forward, address field and reload, centered vertically.
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), rowAlignment, composer, 48);
                int rowHash = Long.hashCode(CommonUtils.keyHash(composer));
                CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ModifierLayout.materialize(composer, rowModifier);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposerSetter.set(setMeasurePolicy, composer, rowPolicy);
                ComposerSetter.set(setLocals, composer, rowLocals);
                HashSetter.apply(rowHash, composer, setHash, composer);
                ComposerSetter.set(setModifier, composer, rowMaterialized);
                boolean backButtonChanged = composer.changedInstance(webView);
                Object backButtonSlot = composer.rememberedValue();
                if (backButtonChanged || backButtonSlot == empty) {
                    backButtonSlot = new ActionHandler(webView, (byte) 8);
                    composer.updateRememberedValue(backButtonSlot);
                }
                // Back button built from the web view; its enabled flag is canGoBack's current
                // value.
                IconButtonPanel.iconButton((Clock) backButtonSlot, null, (Boolean) canGoBack.getValue(), null, null, Launcher.BACK_ICON, composer, 1572864, 58);
                // The forward button is composed only while forward history exists; both branches
                // open a group that the single endReplaceGroup after them closes.
                if ((Boolean) canGoForward.getValue()) {
                    composer.startReplaceGroup(-1622621409);
                    boolean forwardChanged = composer.changedInstance(webView);
                    Object forwardSlot = composer.rememberedValue();
                    if (forwardChanged || forwardSlot == empty) {
                        forwardSlot = new ActionHandler(webView, (byte) 9);
                        composer.updateRememberedValue(forwardSlot);
                    }
                    IconButtonPanel.iconButton((Clock) forwardSlot, null, false, null, null, Launcher.FORWARD_ICON, composer, 1572864, 62);
                } else {
                    composer.startReplaceGroup(1238466883);
                }
                composer.endReplaceGroup();
                String text = (String) addressText.getValue();
                Function2 trailing;
                // Trailing slot: unfocused with a bookmarkable host shows the bookmark action;
                // otherwise an empty field shows nothing and a non-empty field shows the clear
                // action built from the text, keyboard and focus requester.
                if (!(Boolean) addressFocused.getValue() && showBookmark != 0) {
                    composer.startReplaceGroup(1238883182);
                    // The bookmark action receives the bookmarked flag, URL, context, app, title
                    // state, scope, dialog state and snackbar host.
                    trailing = ComposeStrings.composable(640255077, new SearchBlock(bookmarked, urlState, context, app, titleState, scope, showBookmarkDialog, messages), composer);
                    composer.endReplaceGroup();
                } else {
                    if (((String) addressText.getValue()).length() == 0) {
                        composer.startReplaceGroup(1239221918);
                        composer.endReplaceGroup();
                        trailing = null;
                    } else {
                        composer.startReplaceGroup(1239268109);
                        trailing = ComposeStrings.composable(-586781572, new Callback(addressText, keyboard, sheet), composer);
                        composer.endReplaceGroup();
                    }
                }
                KeyboardOptions keyboardOptions = KeyboardSettings.goKeyboard();
                boolean goChanged = composer.changed(addressText) | composer.changedInstance(webView) | composer.changedInstance(dismisser);
                Object goSlot = composer.rememberedValue();
                if (goChanged || goSlot == empty) {
                    // Same inputs as openAddress but a different variant, used as the keyboard Go
                    // action.
                    goSlot = new ViewSupplier(webView, dismisser, addressText, (byte) 1);
                    composer.updateRememberedValue(goSlot);
                }
                BoxWriter onGo = (BoxWriter) goSlot;
                // In KeyboardActions the second argument is onGo, so only the Go key triggers this
                // handler.
                KeyboardActions keyboardActions = new KeyboardActions(null, onGo, null, null, null, null);
                // weight 1 with fill lets the field take the row's width left over by the buttons;
                // the focus requester attaches here.
                Modifier fieldModifier = FocusRequesterModifierKt.focusRequester(Paddings.padding(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), 0.0F, 4.0F, 1), sheet);
                boolean focusClipboardChanged = composer.changedInstance(clipboard);
                Object focusListenerSlot = composer.rememberedValue();
                if (focusClipboardChanged || focusListenerSlot == empty) {
                    // Focus-change listener built from the clipboard, focus state and hasClip; it
                    // is rebuilt when the clipboard instance changes.
                    focusListenerSlot = new ClipCheck(clipboard, addressFocused, hasClip, (byte) 8);
                    composer.updateRememberedValue(focusListenerSlot);
                }
                Modifier addressModifier = TestTagKt.testTag(FocusChangedModifierKt.onFocusChanged(fieldModifier, (Function1) focusListenerSlot), "address");
                boolean labelChanged = composer.changed(addressLabel);
                Object labelSlot = composer.rememberedValue();
                if (labelChanged || labelSlot == empty) {
                    // Semantics block built from the localized address label and rebuilt when the
                    // label string changes.
                    labelSlot = new ActionReducer(addressLabel, (byte) 11);
                    composer.updateRememberedValue(labelSlot);
                }
                Modifier describedModifier = SemanticsModifierKt.semantics(addressModifier, false, (Function1) labelSlot);
                boolean textChanged = composer.changed(addressText);
                Object updateSlot = composer.rememberedValue();
                if (textChanged || updateSlot == empty) {
                    // Text change handler writing into addressText; it is rebuilt when that State
                    // object changes.
                    updateSlot = new TextUpdater(addressText, (byte) 7);
                    composer.updateRememberedValue(updateSlot);
                }
                TextFields.addressField(text, (BoxWriter) updateSlot, describedModifier, false, false, null, null, Launcher.ADDRESS_PLACEHOLDER, null, trailing, null, null, keyboardOptions, keyboardActions, true, 0, 0,
                        null, null, composer, 12582912, 12779520, 8158584);
                boolean dialogChanged = composer.changedInstance(dismisser) | composer.changed(showBookmarkDialog);
                Object dialogEffectSlot = composer.rememberedValue();
                if (dialogChanged || dialogEffectSlot == empty) {
                    // Effect built from the focus manager and the bookmark dialog state, run on
                    // every composition of the bar.
                    dialogEffectSlot = new PairAction(dismisser, showBookmarkDialog, (byte) 17);
                    composer.updateRememberedValue(dialogEffectSlot);
                }
                Clock onDialogChange = (Clock) dialogEffectSlot;
                ComposeEmpty.runEffect(onDialogChange, composer, 0);
                boolean reloadChanged = composer.changed(loadingState) | composer.changedInstance(webView);
                Object reloadSlot = composer.rememberedValue();
                if (reloadChanged || reloadSlot == empty) {
                    // Reload button handler built from the web view and loading state; the icon
                    // built from the same loading state is composed with it.
                    reloadSlot = new PairAction(webView, loadingState, (byte) 18);
                    composer.updateRememberedValue(reloadSlot);
                }
                Clock onReload = (Clock) reloadSlot;
                Function2 reloadIcon = ComposeStrings.composable(913526986, new ZeroBox(loadingState, (byte) 3), composer);
                IconButtonPanel.iconButton(onReload, null, false, null, null, reloadIcon, composer, 1572864, 62);
                // Closes the row; the paste button and suggestion list below go directly into the
                // address bar column.
                composer.endNode();
                // The paste button appears only while the field is focused and the clipboard
                // listener has set hasClip.
                if ((Boolean) addressFocused.getValue() && (Boolean) hasClip.getValue()) {
                    composer.startReplaceGroup(-841689526);
                    boolean pasteChanged = composer.changedInstance(clipboard) | composer.changedInstance(context) | composer.changed(openAddress) | composer.changed(pasteLabel);
                    Object pasteSlot = composer.rememberedValue();
                    if (pasteChanged || pasteSlot == empty) {
                        // Paste handler built from the clipboard, context, label and the shared
                        // openAddress handler.
                        pasteSlot = new ActionRunner(clipboard, context, openAddress, pasteLabel, (byte) 3);
                        composer.updateRememberedValue(pasteSlot);
                    }
                    IconButtonPanel.textButton((Clock) pasteSlot, ComposeStrings.tagged(Launcher.padding(base, 8.0F, 0.0F, 2), "pasteLink"), false, null, null, null, Launcher.PASTE_LABEL, composer,
                            805306416, 508);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-840654529);
                    composer.endReplaceGroup();
                }
                boolean suggestionChanged = composer.changed(openAddress);
                Object suggestionSlot = composer.rememberedValue();
                if (suggestionChanged || suggestionSlot == empty) {
                    // The suggestion list gets the same openAddress instance, so picking a
                    // suggestion opens it the same way as Go or paste.
                    suggestionSlot = openAddress;
                    composer.updateRememberedValue(suggestionSlot);
                }
                ComposeEmpty.suggestionList(suggestions, (BoxWriter) suggestionSlot, composer, 0);
                // Closes the address bar column; the replace group opened for the shown branch
                // closes next.
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1029686322);
                composer.endReplaceGroup();
            }
            // The progress bar shows while isCapturing is true; its progress comes from a reader
            // over loadProgress. Each branch opens a group closed by the shared endReplaceGroup
            // after the else.
            if ((Boolean) loadingState.getValue()) {
                composer.startReplaceGroup(-171762225);
                boolean progressChanged = composer.changed(progressState);
                Object progressSlot = composer.rememberedValue();
                if (progressChanged || progressSlot == empty) {
                    progressSlot = new StateReader(progressState, (byte) 1);
                    composer.updateRememberedValue(progressSlot);
                }
                ListItemButton.indicator((Clock) progressSlot, ColorDefaults.fillWidth(base), 0L, 0L, 0, 0.0F, null, composer, 48, 124);
            } else {
                composer.startReplaceGroup(-1029574226);
            }
            composer.endReplaceGroup();
            // The first notice banner shows while isSiteOutOfSupport is true, drawn on the theme
            // background color.
            if ((Boolean) FailureUtils.collectState(viewModel.isSiteOutOfSupport, composer).getValue()) {
                composer.startReplaceGroup(-1029375113);
                long color = Panel.background(composer);
                Panel.surface(ColorDefaults.fillWidth(base), null, color, 0L, 0.0F, 0.0F, Launcher.FIRST_NOTICE, composer, 12582918, 122);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1029035570);
                composer.endReplaceGroup();
            }
            // The second notice banner follows the same pattern, driven by isStoreEdition.
            if ((Boolean) FailureUtils.collectState(viewModel.isStoreEdition, composer).getValue()) {
                composer.startReplaceGroup(-1028853197);
                long color = Panel.background(composer);
                Panel.surface(ColorDefaults.fillWidth(base), null, color, 0L, 0.0F, 0.0F, Launcher.SECOND_NOTICE, composer, 12582918, 122);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1028509810);
                composer.endReplaceGroup();
            }
            // weight 1 lets the content box take the column's remaining height below the bar,
            // progress bar and banners.
            Modifier contentModifier = ColorDefaults.fillWidth(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true));
            boolean layerChanged = composer.changedInstance(toolbarOffset);
            Object layerSlot = composer.rememberedValue();
            if (layerChanged || layerSlot == empty) {
                // Layer built from the offset, shown state and bar height, so the web view area
                // moves in step with the toolbar.
                layerSlot = new AnimationTask(toolbarOffset, toolbarShown, barHeight, (byte) 0);
                composer.updateRememberedValue(layerSlot);
            }
            Modifier layered = ComposeStrings.withLayer(contentModifier, (Function1) layerSlot);
            MeasurePolicy contentPolicy = BoxMeasure.boxPolicy(contentAlignment, false);
            int contentHash = Long.hashCode(CommonUtils.keyHash(composer));
            CompositionLocalMap contentLocals = composer.getCurrentCompositionLocalMap();
            Modifier contentMaterialized = ModifierLayout.materialize(composer, layered);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerSetter.set(setMeasurePolicy, composer, contentPolicy);
            ComposerSetter.set(setLocals, composer, contentLocals);
            HashSetter.apply(contentHash, composer, setHash, composer);
            ComposerSetter.set(setModifier, composer, contentMaterialized);
            // Keyed on the web view so a new instance replaces the embedded view
            composer.startMovableGroup(2138371961, webView);
            boolean viewChanged = composer.changedInstance(webView);
            Object factorySlot = composer.rememberedValue();
            if (viewChanged || factorySlot == empty) {
                // Factory built over the current web view and rebuilt when the instance changes;
                // inside the movable group a new web view gets a new embed.
                factorySlot = new ObjectHolder(webView, (byte) 16);
                composer.updateRememberedValue(factorySlot);
            }
            BoxWriter factory = (BoxWriter) factorySlot;
            Modifier viewModifier = ColorDefaults.fillSize(base);
            Object viewUpdateSlot = composer.rememberedValue();
            if (viewUpdateSlot == empty) {
                // Remembered once with no keys and passed to embed as its update callback.
                viewUpdateSlot = new Ui((byte) 19);
                composer.updateRememberedValue(viewUpdateSlot);
            }
            CurveFactory.embed(factory, viewModifier, (BoxWriter) viewUpdateSlot, composer, 432);
            composer.endMovableGroup();
            // Closes the content box, then the column, leaving the root box open for the message
            // host.
            composer.endNode();
            composer.endNode();
            Alignment hostAlignment = Alignment.Companion.getBottomCenter();
            // Snackbar host aligned to the bottom center of the root box, drawn over the column.
            FailureUtils.messageHost(messages, ModifierFactories.INSTANCE.align(base, hostAlignment), null, composer, 6);
            composer.endNode();
            // The bookmark dialog shows while its saved flag is true; picking goes through
            // openAddress together with the dialog state, and closing is built from the dialog
            // state alone.
            if ((Boolean) showBookmarkDialog.getValue()) {
                composer.startReplaceGroup(-1564971602);
                boolean pickChanged = composer.changed(showBookmarkDialog) | composer.changed(openAddress);
                Object pickSlot = composer.rememberedValue();
                if (pickChanged || pickSlot == empty) {
                    pickSlot = new Handler(openAddress, showBookmarkDialog, (byte) 21);
                    composer.updateRememberedValue(pickSlot);
                }
                BoxWriter onPick = (BoxWriter) pickSlot;
                boolean closeChanged = composer.changed(showBookmarkDialog);
                Object closeSlot = composer.rememberedValue();
                if (closeChanged || closeSlot == empty) {
                    closeSlot = new ScopeGroup2(showBookmarkDialog, (byte) 12);
                    composer.updateRememberedValue(closeSlot);
                }
                ComposeEmpty.bookmarkDialog(onPick, (Clock) closeSlot, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1269358318);
                composer.endReplaceGroup();
            }
            // Stream list dialog shown only when the caller passes showStreams; its list comes
            // from the view model's visible streams.
            if (showStreams) {
                composer.startReplaceGroup(-1564966837);
                List streamList = (List) streams.getValue();
                int clockFlags = flags & 0x1c00;
                // Change checks come from the flags word instead of the composer: 16384 means
                // boxWriter reported a new instance and 2048 means clock did, and either one
                // rebuilds the start handler.
                int startChanged = ((0xe000 & flags) == 16384 ? 1 : 0) | (clockFlags == 2048 ? 1 : 0);
                Object startSlot = composer.rememberedValue();
                if (startChanged != 0 || startSlot == empty) {
                    startSlot = new Handler(clock, boxWriter, (byte) 22);
                    composer.updateRememberedValue(startSlot);
                }
                BoxWriter onStart = (BoxWriter) startSlot;
                // 131072 means clock2 reported a new instance; this handler also rebuilds when
                // clock changed.
                int completeChanged = ((0x70000 & flags) == 131072 ? 1 : 0) | (clockFlags == 2048 ? 1 : 0);
                Object completeSlot = composer.rememberedValue();
                if (completeChanged != 0 || completeSlot == empty) {
                    completeSlot = new PairAction(clock, clock2, (byte) 15);
                    composer.updateRememberedValue(completeSlot);
                }
                // Change bits for the child call: 8 plus viewModel's slot, plus clock's slot
                // shifted right by 3, so clock's 2048 becomes 256 inside the 0x380 window.
                ModifierLayout.streamsDialog(viewModel, streamList, clock, onStart, (Clock) completeSlot, composer, 8 | viewModelFlags | flags >> 3 & 0x380);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1269121230);
                composer.endReplaceGroup();
            }
        } else {
            // Nothing changed and skipping is allowed, so the composer reuses everything already
            // emitted for this group.
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope update = composer.endRestartGroup();
        if (update != null) {
            // Recomposition restarts this function with the same arguments; the low bit is set in
            // changed before updateChangedFlags adjusts it.
            update.updateScope((restartComposer, ignored) -> { showBrowser(viewModel, sizeSpec, showStreams, clock, boxWriter, clock2, restartComposer, CommonUtils.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    public static final boolean hasTextClip(ClipboardManager clipboardManager) {
        if (clipboardManager.hasPrimaryClip()) {
            ClipDescription primaryClipDescription = clipboardManager.getPrimaryClipDescription();
            if (primaryClipDescription != null && (primaryClipDescription.hasMimeType("text/*")
                    || primaryClipDescription.hasMimeType("text/uri-list"))) {
                return true;
            }
        }
        return false;
    }
}
