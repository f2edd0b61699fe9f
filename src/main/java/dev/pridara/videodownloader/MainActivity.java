/*
 * Hosts the phone and tablet screen. On create it diverts to a crash screen when a saved crash
 * report can be read, or to a TV activity on devices reported as television. Otherwise it enables
 * edge-to-edge drawing, restores saved browser history into the lazily built browser view model,
 * applies the launch intent and sets Compose content. renderContent collects download, stream,
 * page, update and account state and shows either a required-update column or a scaffold whose
 * bottom bar uses renderTabBadge. The section state and proPurchaseRequested are shared by intent
 * handling, lifecycle callbacks and composition. onResume and onPause start and stop bookmark sync
 * and set and clear this activity as the update manager's pending update.
 */
package dev.pridara.videodownloader;

import android.app.UiModeManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;

import dev.pridara.videodownloader.crash.CrashActivity;
import dev.pridara.videodownloader.tv.TvActivity;

import java.io.File;
import java.time.Instant;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.AccountState;
import unnamed.BaseComponentActivity;
import unnamed.Clock;
import unnamed.FailureUtils;
import unnamed.LazyValue;
import unnamed.ViewModelInitializer;
import unnamed.ErrorResult;
import unnamed.NavigationBarItems;
import unnamed.ActionReducer;
import unnamed.BackgroundJob;
import unnamed.LookupIdle;
import unnamed.BlockInfo;
import unnamed.BookmarkSync;
import unnamed.ChangeTimerLoopLambda;
import unnamed.Launcher;
import unnamed.BrowserNavigation;
import unnamed.BrowserViewModel;
import unnamed.ComposeEmpty;
import unnamed.ComposeKeys;
import unnamed.ComposeStrings;
import unnamed.ComposeViewSetup;
import unnamed.ComposerSetter;
import unnamed.DownloadStatus2;
import unnamed.FileUtils;
import unnamed.Flow2;
import unnamed.FlowUtils;
import unnamed.FoundNavigation;
import unnamed.HashMixer;
import unnamed.IconButtonPanel;
import unnamed.IdleNavigation;
import unnamed.Job;
import unnamed.LabelText;
import unnamed.LayoutUtils;
import unnamed.Logger2;
import unnamed.MainContentLambda;
import unnamed.MainBottomBar;
import unnamed.MainLambdas;
import unnamed.MainScaffoldContent;
import unnamed.ModifierLayout;
import unnamed.Mp4BoxWriter;
import unnamed.Navigation;
import unnamed.NotificationNotifier;
import unnamed.PaddingFactory;
import unnamed.ExtractionResult;
import unnamed.Preconditions;
import unnamed.SavedStateInitializer;
import unnamed.StringResources;
import unnamed.TabIcon;
import unnamed.Unreachable;
import unnamed.UpdateInfo;
import unnamed.UpdateManager;
import unnamed.UpdatePrompt;
import unnamed.UpdateState;
import unnamed.UpdateStatus;
import unnamed.UrlExtractor;

/*
 * The names only the copy of androidx.activity's EdgeToEdge.enable below uses (the shrinker inlined it; it stays in a comment
 * where it stands):
import unnamed.BarStyle;
import unnamed.BaseEdgeToEdge;
import unnamed.EdgeToEdge;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeController;
import unnamed.EdgeToEdgeUpdater;
import unnamed.EdgeToEdgeView;
import unnamed.StyleLambda;
 */

public final class MainActivity extends BaseComponentActivity implements UpdateInfo {
    public static final int INITIAL_TAB_INDEX;

    /**
     * Name of the visible section, starting at "browser". handleIntent sets it from a "section"
     * extra, to "settings" for a pro purchase, or back to "browser" when a URL arrives.
     * renderContent reads it to choose the tab value and to key the section effect. Under the
     * structural equality policy, writing an equal string does not count as a change.
     */
    public final MutableState section = SnapshotStateKt.mutableStateOf("browser", SnapshotStateKt.structuralEqualityPolicy());

    public final MutableState pendingShareUrl = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    /**
     * Set by handleIntent when a buyPro extra arrives and read by the next onResume, which clears
     * it before starting the purchase, so each request opens the purchase flow once.
     */
    public boolean proPurchaseRequested;

    /**
     * Holds the browser view model behind LazyValue, so the model is built on the first getValue
     * call, wherever that happens (onCreate, onDestroy, handleIntent or composition).
     */
    public final LazyValue viewModel;

    static {
        INITIAL_TAB_INDEX = 0;
    }

    public MainActivity() {
        // The result launcher is registered in the constructor, before the activity is created, as
        // registerForActivityResult requires. Its callback ignores the grant result, and the
        // returned launcher is not stored.
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> { });
        // Wrapping the initializer in LazyValue defers creating the view model until
        // viewModel.getValue() is first called.
        ViewModelInitializer initializer = new ViewModelInitializer(this, (byte) 7);
        LazyValue lazyValue = new LazyValue(initializer);
        this.viewModel = lazyValue;
    }

    @Override
    public final ComponentActivity activity() {
        // Returns this instance, the same object onResume passes to setPendingUpdate.
        return this;
    }

    /**
     * Composes one bottom navigation item for a tab, choosing its label and accessibility
     * description by tab kind and passing clock through to NavigationBarItems.item. For example,
     * FoundNavigation with count 3 gets tab_found formatted with 3 as its label and the
     * tab_found_description plural for quantity 3 as its description.
     */
    public final void renderTabBadge(RowScope scope, Navigation tab, Function0 clock, Composer composer, int i) {
        composer.startRestartGroup(-1710135991);
        int dirty = i;
        // Each parameter's bits in i tell whether the caller already knows if it changed. Only
        // when those bits are zero does the composer compare the parameter with the previous call
        // and record changed or unchanged in dirty.
        if ((i & 6) == 0) {
            dirty = i | (composer.changed(scope) ? 4 : 2);
        }
        if ((i & 48) == 0) {
            // Bit 64 of i switches the tab comparison from equals (changed) to identity
            // (changedInstance).
            dirty |= ((i & 64) == 0 ? composer.changed(tab) : composer.changedInstance(tab)) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            dirty |= composer.changedInstance(clock) ? 256 : 128;
        }
        // The body runs unless all three parameters are recorded unchanged and the composer allows
        // skipping. In that case skipToGroupEnd keeps the previous output.
        if ((dirty & 147) != 146 || !composer.getSkipping()) {
            String label;
            boolean isBrowserTab = tab instanceof BrowserNavigation;
            IdleNavigation idle = IdleNavigation.instance;
            if (isBrowserTab) {
                label = HashMixer.groupedString(composer, 1531792593, R.string.tab_browser, composer, false);
            } else if (tab instanceof FoundNavigation) {
                composer.startReplaceGroup(1531795041);
                label = StringResources.format(R.string.tab_found, new Object[]{Integer.valueOf(((FoundNavigation) tab).count)}, composer);
                composer.endReplaceGroup();
            } else {
                // Only BrowserNavigation, FoundNavigation and the idle singleton are handled. Any
                // other tab opens and closes an empty group, calls Unreachable.fail, and nothing
                // more of this method runs.
                if (!tab.equals(idle)) {
                    composer.startReplaceGroup(1531791222);
                    composer.endReplaceGroup();
                    Unreachable.fail();
                    return;
                }
                label = HashMixer.groupedString(composer, 1531798001, R.string.found_empty_title, composer, false);
            }
            String description;
            if (isBrowserTab) {
                composer.startReplaceGroup(241317381);
                Integer num = ((BrowserNavigation) tab).count;
                // A browser tab without a count has no plural description, so its description
                // falls back to the label. With a count of 2, the plural is picked for quantity 2
                // and formatted with 2.
                if (num == null) {
                    composer.startReplaceGroup(241327672);
                    composer.endReplaceGroup();
                    description = null;
                } else {
                    composer.startReplaceGroup(241327673);
                    description = StringResources.plural(R.plurals.tab_browser_description, num.intValue(), new Object[]{num}, composer);
                    composer.endReplaceGroup();
                }
                if (description == null) {
                    description = label;
                }
                composer.endReplaceGroup();
            } else if (tab instanceof FoundNavigation) {
                composer.startReplaceGroup(1531808917);
                description = StringResources.plural(R.plurals.tab_found_description, ((FoundNavigation) tab).count, new Object[]{Integer.valueOf(((FoundNavigation) tab).count)}, composer);
                composer.endReplaceGroup();
            } else {
                // Same closed set of tab kinds as the label choice above, checked again for the
                // description.
                if (!tab.equals(idle)) {
                    composer.startReplaceGroup(1531803751);
                    composer.endReplaceGroup();
                    Unreachable.fail();
                    return;
                }
                description = HashMixer.groupedString(composer, 1531812514, R.string.tab_found_none_description, composer, false);
            }
            // Selection and test tag depend only on tab kind. The browser tab is unselected and
            // tagged "browserTab"; found and idle tabs are selected and tagged "found".
            boolean selected = !isBrowserTab;
            String str = !isBrowserTab ? "found" : "browserTab";
            Modifier tagged = TestTagKt.testTag(Modifier.Companion, str);
            // The semantics block is remembered and rebuilt only when the description string
            // changes, so the same lambda is reused while the description stays equal.
            boolean descriptionChanged = composer.changed(description);
            Object remembered = composer.rememberedValue();
            if (descriptionChanged || remembered == ComposeEmpty.empty) {
                remembered = new ActionReducer(description, (byte) 14);
                composer.updateRememberedValue(remembered);
            }
            Modifier semanticsModifier = SemanticsModifierKt.semantics(tagged, false, (Function1) remembered);
            // Icon and label lambdas are remembered under fixed keys, so recomposition updates
            // their captured tab and label instead of creating new composables.
            Function2 icon = ComposeStrings.rememberLambda(879076868, new TabIcon(tab), composer);
            // The int arguments forward the scope and clock change bits from dirty, so the item
            // can skip on its own when they are unchanged.
            NavigationBarItems.item(scope, selected, clock, icon, semanticsModifier, false, ComposeStrings.rememberLambda(-1246019129, new LabelText(label, (byte) 12), composer), false, null, composer, (dirty & 14) | 1575936 | (dirty & 896), 464);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart lambda lets Compose rerun only this method, with the same arguments, when
        // state it read changes. A null scope means no restart is registered.
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope(new MainLambdas(this, scope, tab, clock, i));
        }
    }

    /**
     * Every value shown on screen is read here as Compose state: the download list from the
     * application, streams and page info from the view model, update status and account state. A
     * change in any of them recomposes this method, which then rebuilds the derived tab value and
     * the effects keyed on section and block.
     */
    public final void renderContent(int i, Composer composer) {
        composer.startRestartGroup(-2120582650);
        // Only the identity of this activity is compared for skipping. Reads of collected state
        // drive recomposition themselves.
        int dirty = i | (composer.changedInstance(this) ? 4 : 2);
        if ((dirty & 3) != 2 || !composer.getSkipping()) {
            Object context = getApplication();
            App application = (App) context;
            BrowserViewModel browserViewModel = (BrowserViewModel) this.viewModel.getValue();
            List downloads = (List) Preconditions.collectAsState(application.getDownloads().items, composer).getValue();
            int activeDownloads;
            // Counts jobs that are not soft-deleted (deletedAt null) and whose status is active or
            // QUEUED. For example, three jobs (one deleted, one queued, one with an inactive
            // non-queued status) give 1.
            if (downloads != null && downloads.isEmpty()) {
                activeDownloads = 0;
            } else {
                Iterator it = downloads.iterator();
                activeDownloads = 0;
                while (it.hasNext()) {
                    Job job = (Job) it.next();
                    Long deletedAt = job.deletedAt;
                    DownloadStatus2 status = job.status;
                    // The incremented count is checked for turning negative, the int overflow
                    // case, which throws through FailureUtils instead of wrapping.
                    if (deletedAt == null && (status.isActive() || status == DownloadStatus2.QUEUED) && ++activeDownloads < 0) {
                        FailureUtils.throwCountOverflow();
                        throw null;
                    }
                }
            }
            String str = (String) this.section.getValue();
            State streamsSource = Preconditions.collectAsState(browserViewModel.visibleStreamsFlow, composer);
            State pageSource = Preconditions.collectAsState(browserViewModel.pageInfo, composer);
            // The tab value depends on section and streams. Outside "browser" it is a
            // BrowserNavigation with the stream count, or null when there are none. Inside, an
            // idle page lookup with no streams gives the idle tab, and anything else gives
            // FoundNavigation. Example: in "settings" with 0 streams it is
            // BrowserNavigation(null); in "browser" with 4 streams it is FoundNavigation(4).
            boolean inBrowser = FlowUtils.equalsNullable(str, "browser");
            int streamCount = ((List) streamsSource.getValue()).size();
            boolean pageBlank = FlowUtils.equalsNullable((ExtractionResult) pageSource.getValue(), LookupIdle.INSTANCE);
            Navigation item = !inBrowser ? new BrowserNavigation(streamCount > 0 ? Integer.valueOf(streamCount) : null) : pageBlank && streamCount == 0 ? IdleNavigation.instance : new FoundNavigation(streamCount);
            Object[] inputs = new Object[0];
            // The initializer is remembered once for this slot. The MutableState from
            // rememberSaved is then handed to the section effect, the bottom bar and the scaffold
            // content, so all three share one value.
            Object initializer = composer.rememberedValue();
            if (initializer == ComposeEmpty.empty) {
                initializer = new SavedStateInitializer((byte) 11);
                composer.updateRememberedValue(initializer);
            }
            MutableState savedState = (MutableState) LayoutUtils.rememberSaved(inputs, (Clock) initializer, composer, 48);
            // The section effect job is rebuilt when the section string or the saved-state object
            // changes, and rememberEffectScope receives the section string with it.
            boolean sectionChanged = composer.changed(str) | composer.changed(savedState);
            Object sectionEffect = composer.rememberedValue();
            if (sectionChanged || sectionEffect == ComposeEmpty.empty) {
                sectionEffect = new BackgroundJob(str, savedState, null, (byte) 13);
                composer.updateRememberedValue(sectionEffect);
            }
            FlowUtils.rememberEffectScope((Function2) sectionEffect, composer, str);
            State updateSource = Preconditions.collectAsState(application.getUpdates().getState(), composer);
            State accountSource = Preconditions.collectAsState(application.getAccount().getState(), composer);
            // Block info counts only when the account reports a signed-in user with a block.
            // Otherwise it and blockedUntil are null, and blockedUntil is passed alongside the
            // block effect.
            BlockInfo blockInfo = ((AccountState) accountSource.getValue()).block;
            if (!((AccountState) accountSource.getValue()).isSignedInWithBlock()) {
                blockInfo = null;
            }
            Instant blockedUntil = blockInfo != null ? blockInfo.expiresAt : null;
            // The block effect is rebuilt when the block object's identity or this activity
            // changes.
            boolean blockChanged = composer.changedInstance(blockInfo) | composer.changedInstance(this);
            Object blockEffect = composer.rememberedValue();
            if (blockChanged || blockEffect == ComposeEmpty.empty) {
                blockEffect = new BackgroundJob(blockInfo, this, null, (byte) 14);
                composer.updateRememberedValue(blockEffect);
            }
            FlowUtils.rememberEffectScope((Function2) blockEffect, composer, blockedUntil);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // A REQUIRED update replaces the scaffold. A column node is emitted by hand, holding
            // the update-required panel and the update prompt.
            if (((UpdateState) updateSource.getValue()).getStatus() == UpdateStatus.REQUIRED) {
                composer.startReplaceGroup(397819249);
                Object semanticsBlock = composer.rememberedValue();
                if (semanticsBlock == ComposeEmpty.empty) {
                    semanticsBlock = new Mp4BoxWriter((byte) 4);
                    composer.updateRememberedValue(semanticsBlock);
                }
                Modifier semanticsModifier = SemanticsModifierKt.semantics(modifierCompanion, false, (Function1) semanticsBlock);
                MeasurePolicy columnPolicy = PaddingFactory.columnPolicy(FlowUtils.defaultHasher, ComposeKeys.startAlignment, composer, 0);
                int keyHash = composer.getCompoundKeyHash();
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ModifierLayout.materialize(composer, semanticsModifier);
                ComposeUiNode.Companion.getClass();
                // Node creation follows Compose's order: start the node, create it on first
                // insertion or reuse it on recomposition, then apply the measure policy, locals,
                // key hash and modifier before any child is composed.
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(ComposeUiNode.Companion.getConstructor());
                } else {
                    composer.useNode();
                }
                ComposerSetter.set(ComposeKeys.setMeasurePolicy, composer, columnPolicy);
                ComposerSetter.set(ComposeKeys.setLocalMap, composer, localMap);
                ComposerSetter.set(ComposeKeys.setKeyHash, composer, Integer.valueOf(keyHash));
                ComposerSetter.prepare(composer);
                ComposerSetter.set(ComposeKeys.setModifier, composer, materialized);
                IconButtonPanel.showUpdateRequired(application.getUpdates(), this, application.flavor, composer, ((dirty << 3) & 112) | 8);
                // Installing it may first wait for «Install unknown apps».
                UpdatePrompt.show(application, this, composer, 0);
                composer.endNode();
                composer.endReplaceGroup();
                // This branch closes the restart group itself and returns, so the code below runs
                // only when no update is required.
                ScopeUpdateScope restartScope = composer.endRestartGroup();
                if (restartScope != null) {
                    restartScope.updateScope(new MainContentLambda(this, i));
                    return;
                }
                return;
            }
            // The empty replace group keeps the group structure matching the required-update
            // branch at the same position.
            composer.startReplaceGroup(397983580);
            composer.endReplaceGroup();
            Object semanticsBlock = composer.rememberedValue();
            if (semanticsBlock == ComposeEmpty.empty) {
                semanticsBlock = new Mp4BoxWriter((byte) 5);
                composer.updateRememberedValue(semanticsBlock);
            }
            // The bottom bar lambda captures the active download count, the tab value, saved state
            // and section. The content lambda captures the application, the block info, section,
            // view model and saved state.
            LayoutUtils.scaffold(SemanticsModifierKt.semantics(modifierCompanion, false, (Function1) semanticsBlock), null, ComposeStrings.rememberLambda(-1055018229, new MainBottomBar(activeDownloads, this, item, savedState, str), composer), null, null, 0, 0L, 0L, null, ComposeStrings.rememberLambda(-1813643179, new MainScaffoldContent(application, this, blockInfo, str, browserViewModel, savedState), composer), composer, 805306752);
            // An available update, or the wait for «Install unknown apps», prompts over the screen.
            UpdatePrompt.show(application, this, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope(new MainContentLambda(this, i));
        }
    }

    public final void setSection(String str) {
        // Writes the section state. An equal string causes no recomposition, under the structural
        // policy.
        this.section.setValue(str);
    }

    /**
     * Applies one intent in this order: a "section" extra, then a buyPro request, then a viewed or
     * shared URL. Because a URL forces "browser" last, an intent with both a section extra and a
     * URL ends in the browser. A null intent is ignored.
     */
    public final void handleIntent(Intent intent) {
        String url;
        if (intent != null) {
            String sectionExtra = intent.getStringExtra("section");
            if (sectionExtra != null) {
                setSection(sectionExtra);
            }
            if (intent.getBooleanExtra("buyPro", false)) {
                // The extra is removed so the same intent handled again does not request the
                // purchase twice. A notification is cancelled, the settings section is shown, and
                // the purchase itself waits for onResume.
                intent.removeExtra("buyPro");
                NotificationNotifier notifications = new NotificationNotifier(this);
                notifications.getManager().cancel(null, 4);
                setSection("settings");
                this.proPurchaseRequested = true;
            }
            String action = intent.getAction();
            if (action != null) {
                int actionHash = action.hashCode();
                // The hash comparisons pick a candidate action, and equals confirms it, so another
                // action with a colliding hash still yields no URL. VIEW takes the intent's data
                // string; SEND takes the text extra.
                if (actionHash != -1173264947) {
                    if (actionHash == -1173171990 && action.equals("android.intent.action.VIEW")) {
                        url = intent.getDataString();
                    } else {
                        url = null;
                    }
                } else if (action.equals("android.intent.action.SEND")) {
                    String sharedText = intent.getStringExtra("android.intent.extra.TEXT");
                    // Shared text is passed through UrlExtractor.extract rather than used as is,
                    // and only a non-null result is loaded.
                    url = sharedText != null ? UrlExtractor.extract(sharedText) : null;
                } else {
                    url = null;
                }
            } else {
                url = null;
            }
            if (url != null) {
                Flow2 urlRequests = ((BrowserViewModel) this.viewModel.getValue()).urlRequests;
                urlRequests.getClass();
                // The URL is written into the view model's urlRequests flow, and the browser
                // section is made visible.
                urlRequests.update(null, url);
                setSection("browser");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The browser, TV and Compose setup below is reached only when the crash file is missing
        // or reading it returns null. Otherwise CrashActivity is started and this activity
        // finishes first.
        File file = new File(getFilesDir(), "crash/last.txt");
        File crashFile = file.exists() ? file : null;
        if ((crashFile != null ? FileUtils.readTextOrNull(crashFile) : null) != null) {
            startActivity(new Intent(this, (Class<?>) CrashActivity.class).addFlags(268468224));
            finish();
            return;
        }
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UiModeManager.class);
        // When the UI mode type is 4 or the leanback feature is present, this whole branch is
        // skipped, and TvActivity is started and this activity finished instead.
        if ((uiModeManager == null || uiModeManager.getCurrentModeType() != 4)
                && !getPackageManager().hasSystemFeature("android.software.leanback")) {
            // androidx.activity's enableEdgeToEdge(), which the first commit has inlined (below, out of the
            // build: its EdgeToEdge implementations, styles and marker view are private to the library).
            SystemBarStyle statusBarStyle = SystemBarStyle.Companion.auto(0, 0);
            // The status bar style uses 0 for both colors, while the navigation bar gets the
            // library's default light and dark scrims.
            int scrimLight = EdgeToEdge.getDefaultLightScrim();
            int scrimDark = EdgeToEdge.getDefaultDarkScrim();
            SystemBarStyle navigationBarStyle = SystemBarStyle.Companion.auto(scrimLight, scrimDark);
            EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
            /* Out of the build: androidx.activity's EdgeToEdge.enable as the shrinker inlined it; its implementations
               (EdgeToEdgeApi35/30, the base), BarStyle and the marker view are private to the library, which runs them above.
            StyleLambda styleLambda = new StyleLambda((byte) 21);
            int index = 0;
            BarStyle statusBarStyle = new BarStyle(0, 0, styleLambda);
            int scrimLight = EdgeToEdge.scrimLight;
            int scrimDark = EdgeToEdge.scrimDark;
            StyleLambda styleLambda2 = new StyleLambda((byte) 21);
            BarStyle navigationBarStyle = new BarStyle(scrimLight, scrimDark, styleLambda2);
            View decorView = getWindow().getDecorView();
            decorView.getClass();
            BaseEdgeToEdge impl = EdgeToEdge.impl;
            // The implementation is picked once per process by SDK level and cached in the static
            // field. Later activities reuse it.
            if (impl == null) {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 35) {
                    impl = new EdgeToEdgeApi35();
                } else if (sdk >= 30) {
                    impl = new EdgeToEdgeApi30();
                } else {
                    impl = new BaseEdgeToEdge();
                }
                EdgeToEdge.impl = impl;
            }
            EdgeToEdgeController controller = impl;
            EdgeToEdgeUpdater updater = new EdgeToEdgeUpdater(controller, statusBarStyle, navigationBarStyle, this, decorView);
            ViewGroup group = (ViewGroup) decorView;
            // Add a hidden marker view unless one carrying a controller is already attached.
            while (true) {
                if (index >= group.getChildCount()) {
                    Context context = group.getContext();
                    View view = new EdgeToEdgeView(updater, context);
                    view.setTag(controller);
                    // 8 is View.GONE. The marker takes no space and never draws.
                    view.setVisibility(8);
                    view.setWillNotDraw(true);
                    group.addView(view);
                    break;
                }
                int next = index + 1;
                View childAt = group.getChildAt(index);
                if (childAt == null) {
                    throw new IndexOutOfBoundsException();
                }
                if (childAt.getTag() instanceof EdgeToEdgeController) {
                    break;
                }
                index = next;
            }
            updater.run();
            Window window = getWindow();
            window.getClass();
            controller.adjustLayout(window);
            */
            BrowserViewModel browserViewModel = (BrowserViewModel) this.viewModel.getValue();
            // Saved history is taken from the bundle only when the view model has no WebView yet.
            // A view model that kept its WebView across recreation ignores the bundle.
            if (browserViewModel.webView == null) {
                browserViewModel.savedState = bundle != null ? bundle.getBundle("browser.history") : null;
            }
            // The launch intent is applied before content is set, so the first composition already
            // sees its section and URL.
            handleIntent(getIntent());
            MainContentLambda content = new MainContentLambda(this, (byte) 1);
            ComposeViewSetup.setComposeContent(this, new ComposableLambdaImpl(-99779084, true, content));
            return;
        }
        startActivity(new Intent(this, (Class<?>) TvActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        // While the activity is only being recreated, the retained WebView's context wrapper is
        // moved from this activity to the application context. The WebView then no longer holds
        // the destroyed activity as its base context.
        if (!isFinishing() || isChangingConfigurations()) {
            BrowserViewModel browserViewModel = (BrowserViewModel) this.viewModel.getValue();
            ContextWrapper contextWrapper = browserViewModel.webContext;
            if ((contextWrapper != null ? contextWrapper.getBaseContext() : null) == this) {
                MutableContextWrapper mutableContextWrapper = browserViewModel.webContext;
                if (mutableContextWrapper != null) {
                    mutableContextWrapper.setBaseContext(browserViewModel.appContext);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // getClass() throws on a null intent before anything is handled.
        intent.getClass();
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        Object context = getApplication();
        UpdateManager updates = ((App) context).getUpdates();
        // The pending update is cleared only when it still points to this activity, so another
        // activity set meanwhile stays set.
        if (updates.pendingUpdate == this) {
            updates.pendingUpdate = null;
        }
        Object context2 = getApplication();
        ((App) context2).getAccount().onPause();
        Object context3 = getApplication();
        BookmarkSync bookmarkSync = ((App) context3).getBookmarkSync();
        // Under the sync lock, the job launched by onResume is cancelled and cleared, so nothing
        // from it runs while paused.
        synchronized (bookmarkSync.lock) {
            kotlinx.coroutines.Job send = bookmarkSync.pendingJob;
            if (send != null) {
                send.cancel(null);
            }
            bookmarkSync.pendingJob = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Object context = getApplication();
        ((App) context).getAccount().onResume();
        Object context2 = getApplication();
        ((App) context2).getPurchases();
        Object context3 = getApplication();
        BookmarkSync bookmarkSync = ((App) context3).getBookmarkSync();
        // A sync is started with reason "resume". Then, under the lock, any earlier job is
        // cancelled before a new one is launched on the sync scope, so at most one job stays
        // pending.
        bookmarkSync.startSync("resume");
        synchronized (bookmarkSync.lock) {
            kotlinx.coroutines.Job send = bookmarkSync.pendingJob;
            if (send != null) {
                send.cancel(null);
            }
            bookmarkSync.pendingJob = Launcher.launch(bookmarkSync.scope, null, null, new ChangeTimerLoopLambda(bookmarkSync, null, (byte) 2), 3);
        }
        // Consumes the flag set by handleIntent, clearing it first so a later resume does not
        // start the purchase again.
        if (this.proPurchaseRequested) {
            this.proPurchaseRequested = false;
            Object context4 = getApplication();
            ((App) context4).getPurchases().startPurchase(this);
        }
        // This activity is set as the pending update on every resume, and onPause clears it only
        // if it is still this one.
        Object context5 = getApplication();
        ((App) context5).getUpdates().setPendingUpdate(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.getClass();
        // WebView history goes into a nested bundle under "browser.history", the key onCreate
        // reads back.
        super.onSaveInstanceState(bundle);
        BrowserViewModel browserViewModel = (BrowserViewModel) this.viewModel.getValue();
        browserViewModel.getClass();
        WebView webView = browserViewModel.webView;
        if (webView != null) {
            Bundle bundle2 = new Bundle();
            Object savedList;
            try {
                // Errors from saveState are wrapped in ErrorResult and then treated like a null
                // result, so a failing WebView leaves no history saved.
                savedList = webView.saveState(bundle2);
            } catch (Throwable e) {
                savedList = new ErrorResult(e);
            }
            if (savedList instanceof ErrorResult) {
                savedList = null;
            }
            if (savedList != null) {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeBundle(bundle2);
                    // The bundle is written to a Parcel only to measure it, and the parcel is
                    // recycled in finally either way. With the 262144-byte limit, a 300000-byte
                    // history is skipped while a 100000-byte one is stored.
                    int dataSize = parcel.dataSize();
                    // Oversized history is logged and dropped instead of being saved.
                    if (dataSize > 262144) {
                        Logger2.warn(browserViewModel.logger, "Browser history not saved: " + dataSize + " bytes");
                    } else {
                        bundle.putBundle("browser.history", bundle2);
                    }
                } finally {
                    parcel.recycle();
                }
            }
        }
    }
}
