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

import dev.pridara.videodownloader.crash.CrashActivity;
import dev.pridara.videodownloader.tv.TvActivity;

import java.io.File;
import java.time.Instant;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountState;
import unnamed.ActionReducer;
import unnamed.ActivityAction;
import unnamed.BackgroundJob;
import unnamed.BarScope;
import unnamed.BarStyle;
import unnamed.BaseComponentActivity;
import unnamed.BaseEdgeToEdge;
import unnamed.BlankPage;
import unnamed.BlockInfo;
import unnamed.BookmarkSync;
import unnamed.BoxWriter;
import unnamed.BrowserNavigation;
import unnamed.BrowserViewModel;
import unnamed.ChangeTimerLoopLambda;
import unnamed.Clock;
import unnamed.ComposableBlock;
import unnamed.ComposeEmpty;
import unnamed.ComposeKeys;
import unnamed.ComposeState;
import unnamed.ComposeStrings;
import unnamed.ComposeViewSetup;
import unnamed.Composer;
import unnamed.ComposerSetter;
import unnamed.DownloadStatus2;
import unnamed.EdgeToEdge;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeController;
import unnamed.EdgeToEdgeUpdater;
import unnamed.EdgeToEdgeView;
import unnamed.ErrorResult;
import unnamed.FailureUtils;
import unnamed.FileUtils;
import unnamed.Flow2;
import unnamed.FlowUtils;
import unnamed.FoundNavigation;
import unnamed.Function2;
import unnamed.HashMixer;
import unnamed.IconButtonPanel;
import unnamed.IdleNavigation;
import unnamed.Job2;
import unnamed.LabelText;
import unnamed.Launcher;
import unnamed.LayoutUtils;
import unnamed.LazyValue;
import unnamed.Logger2;
import unnamed.MainContentLambda;
import unnamed.MainLambdas;
import unnamed.MainScaffoldContent;
import unnamed.Modifier3;
import unnamed.ModifierCompanion;
import unnamed.ModifierLayout;
import unnamed.Mp4BoxWriter;
import unnamed.MutableState;
import unnamed.Navigation;
import unnamed.NavigationBarItems;
import unnamed.Notifications;
import unnamed.PaddingFactory;
import unnamed.PaddingModifier;
import unnamed.PageInfo;
import unnamed.Preconditions;
import unnamed.RestartScope;
import unnamed.SavedStateInitializer;
import unnamed.SemanticsModifiers;
import unnamed.SendChannel;
import unnamed.StateFactory;
import unnamed.StateHolder;
import unnamed.StringResources;
import unnamed.StyleLambda;
import unnamed.TabIcon;
import unnamed.ThemeTokens;
import unnamed.UiNodeFactory;
import unnamed.Unreachable;
import unnamed.UpdateInfo;
import unnamed.UpdateManager;
import unnamed.UpdateState;
import unnamed.UpdateStatus;
import unnamed.UrlExtractor;
import unnamed.ValueSource;
import unnamed.ViewModelInitializer;

public final class MainActivity extends BaseComponentActivity implements UpdateInfo {
    public static final int INITIAL_TAB_INDEX;

    public final StateHolder section = StateFactory.mutableStateOf("browser");

    public final StateHolder pendingShareUrl = StateFactory.mutableStateOf(null);

    public boolean proPurchaseRequested;

    public final LazyValue viewModel;

    static {
        INITIAL_TAB_INDEX = 0;
    }

    public MainActivity() {
        registerForResult(new ComposeStrings((byte) 2), new ActivityAction(this, (byte) 17));
        ViewModelInitializer initializer = new ViewModelInitializer(this, (byte) 7);
        // The view model is created on first getValue, not while the activity is being
        // constructed.
        LazyValue lazyValue = new LazyValue(initializer);
        this.viewModel = lazyValue;
    }

    @Override
    public final BaseComponentActivity getComponentActivity() {
        return this;
    }

    public final void renderTabBadge(BarScope scope, Navigation tab, Clock clock, Composer composer, int i) {
        composer.startRestartGroup(-1710135991);
        int dirty = i;
        // Each parameter takes two bits in the dirty mask. 4 means changed and 2 means unchanged,
        // and the low bit of each pair is taken as-is when the caller already knows.
        if ((i & 6) == 0) {
            dirty = i | (composer.changed(scope) ? 4 : 2);
        }
        if ((i & 48) == 0) {
            dirty |= ((i & 64) == 0 ? composer.changed(tab) : composer.changedInstance(tab)) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            dirty |= composer.changedInstance(clock) ? 256 : 128;
        }
        // 146 is the "unchanged" pattern for all three parameters. Only in that case may the body
        // be skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            String label;
            boolean isBrowserTab = tab instanceof BrowserNavigation;
            IdleNavigation idle = IdleNavigation.instance;
            if (isBrowserTab) {
                label = HashMixer.groupedString(composer, 1531792593, 2131821347, composer, false);
            } else if (tab instanceof FoundNavigation) {
                composer.startReplaceGroup(1531795041);
                label = StringResources.format(2131820732, new Object[]{Integer.valueOf(((FoundNavigation) tab).count)}, composer);
                composer.endGroup(false);
            } else {
                // Only the three navigation kinds are handled. Any other value stops composition
                // through Unreachable after closing the group it opened.
                if (!tab.equals(idle)) {
                    composer.startReplaceGroup(1531791222);
                    composer.endGroup(false);
                    Unreachable.fail();
                    return;
                }
                label = HashMixer.groupedString(composer, 1531798001, 2131821014, composer, false);
            }
            String description;
            if (isBrowserTab) {
                composer.startReplaceGroup(241317381);
                Integer num = ((BrowserNavigation) tab).count;
                if (num == null) {
                    composer.startReplaceGroup(241327672);
                    composer.endGroup(false);
                    description = null;
                } else {
                    composer.startReplaceGroup(241327673);
                    description = StringResources.plural(2131689474, num.intValue(), new Object[]{num}, composer);
                    composer.endGroup(false);
                }
                // A browser tab with no count uses its label as the description.
                if (description == null) {
                    description = label;
                }
                composer.endGroup(false);
            } else if (tab instanceof FoundNavigation) {
                composer.startReplaceGroup(1531808917);
                description = StringResources.plural(2131689473, ((FoundNavigation) tab).count, new Object[]{Integer.valueOf(((FoundNavigation) tab).count)}, composer);
                composer.endGroup(false);
            } else {
                if (!tab.equals(idle)) {
                    composer.startReplaceGroup(1531803751);
                    composer.endGroup(false);
                    Unreachable.fail();
                    return;
                }
                description = HashMixer.groupedString(composer, 1531812514, 2131820734, composer, false);
            }
            // Only the non-browser tab is marked selected. The test tag follows the same split.
            boolean selected = !isBrowserTab;
            String str = !isBrowserTab ? "found" : "browserTab";
            Modifier3 tagged = ComposeStrings.testTag(ModifierCompanion.instance, str);
            boolean descriptionChanged = composer.changed(description);
            Object remembered = composer.rememberedValue();
            // The semantics block is rebuilt only when the description text changes.
            if (descriptionChanged || remembered == ComposeEmpty.empty) {
                remembered = new ActionReducer(description, (byte) 14);
                composer.updateRememberedValue(remembered);
            }
            Modifier3 semanticsModifier = SemanticsModifiers.semantics(tagged, false, (BoxWriter) remembered);
            ComposableBlock icon = ComposeStrings.rememberLambda(879076868, new TabIcon(tab, (byte) 19), composer);
            // 1575936 sets the composer's fixed bits for the constant arguments. The scope and
            // clock bits from dirty are passed through unchanged.
            NavigationBarItems.item(scope, selected, clock, icon, semanticsModifier, false, ComposeStrings.rememberLambda(-1246019129, new LabelText(label, (byte) 12), composer), false, null, composer, (dirty & 14) | 1575936 | (dirty & 896), 464);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new MainLambdas(this, scope, tab, clock, i);
        }
    }

    public final void renderContent(int i, Composer composer) {
        composer.startRestartGroup(-2120582650);
        int dirty = i | (composer.changedInstance(this) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Object context = getApplication();
            App application = (App) context;
            BrowserViewModel browserViewModel = (BrowserViewModel) this.viewModel.getValue();
            List downloads = (List) Preconditions.collectAsState(application.getDownloads().items, composer).getValue();
            int activeDownloads;
            // Counts downloads that are not deleted and are either active or queued. The count
            // would overflow past Integer.MAX_VALUE, and that case throws instead of wrapping.
            if (downloads != null && downloads.isEmpty()) {
                activeDownloads = 0;
            } else {
                Iterator it = downloads.iterator();
                activeDownloads = 0;
                while (it.hasNext()) {
                    Job2 job = (Job2) it.next();
                    Long deletedAt = job.deletedAt;
                    DownloadStatus2 status = job.status;
                    if (deletedAt == null && (status.isActive() || status == DownloadStatus2.QUEUED) && ++activeDownloads < 0) {
                        FailureUtils.throwCountOverflow();
                        throw null;
                    }
                }
            }
            String str = (String) this.section.getValue();
            ValueSource streamsSource = Preconditions.collectAsState(browserViewModel.visibleStreamsFlow, composer);
            ValueSource pageSource = Preconditions.collectAsState(browserViewModel.pageInfo, composer);
            boolean inBrowser = FlowUtils.equalsNullable(str, "browser");
            int streamCount = ((List) streamsSource.getValue()).size();
            boolean pageBlank = FlowUtils.equalsNullable((PageInfo) pageSource.getValue(), BlankPage.instance);
            // Outside the browser the tab shows the stream count, or no count when it is zero.
            // Inside it, a blank page with no streams shows the idle tab, and anything else shows
            // FoundNavigation with the count, even 0.
            Navigation item = !inBrowser ? new BrowserNavigation(streamCount > 0 ? Integer.valueOf(streamCount) : null) : pageBlank && streamCount == 0 ? IdleNavigation.instance : new FoundNavigation(streamCount);
            Object[] inputs = new Object[0];
            Object initializer = composer.rememberedValue();
            if (initializer == ComposeEmpty.empty) {
                initializer = new SavedStateInitializer((byte) 11);
                composer.updateRememberedValue(initializer);
            }
            MutableState savedState = (MutableState) LayoutUtils.rememberSaved(inputs, (Clock) initializer, composer, 48);
            boolean sectionChanged = composer.changed(str) | composer.changed(savedState);
            Object sectionEffect = composer.rememberedValue();
            if (sectionChanged || sectionEffect == ComposeEmpty.empty) {
                sectionEffect = new BackgroundJob(str, savedState, null, (byte) 13);
                composer.updateRememberedValue(sectionEffect);
            }
            FlowUtils.rememberEffectScope((Function2) sectionEffect, composer, str);
            ValueSource updateSource = Preconditions.collectAsState(application.getUpdates().state, composer);
            ValueSource accountSource = Preconditions.collectAsState(application.getAccount().state, composer);
            BlockInfo blockInfo = ((AccountState) accountSource.getValue()).blockInfo;
            // Block info counts only while the account reports blocked. The effect below is keyed
            // on the expiry, so it reruns when the block ends or changes.
            if (!((AccountState) accountSource.getValue()).isBlocked()) {
                blockInfo = null;
            }
            Instant blockedUntil = blockInfo != null ? blockInfo.expiresAt : null;
            boolean blockChanged = composer.changedInstance(blockInfo) | composer.changedInstance(this);
            Object blockEffect = composer.rememberedValue();
            if (blockChanged || blockEffect == ComposeEmpty.empty) {
                blockEffect = new BackgroundJob(blockInfo, this, null, (byte) 14);
                composer.updateRememberedValue(blockEffect);
            }
            FlowUtils.rememberEffectScope((Function2) blockEffect, composer, blockedUntil);
            ModifierCompanion modifierCompanion = ModifierCompanion.instance;
            // A required update replaces the whole screen with the update panel. The early return
            // must still close the node and restart groups and register a restart block, or the
            // composer's group stack is left unbalanced.
            if (((UpdateState) updateSource.getValue()).status == UpdateStatus.REQUIRED) {
                composer.startReplaceGroup(397819249);
                Object semanticsBlock = composer.rememberedValue();
                if (semanticsBlock == ComposeEmpty.empty) {
                    semanticsBlock = new Mp4BoxWriter((byte) 4);
                    composer.updateRememberedValue(semanticsBlock);
                }
                Modifier3 semanticsModifier = SemanticsModifiers.semantics(modifierCompanion, false, (BoxWriter) semanticsBlock);
                PaddingModifier columnPolicy = PaddingFactory.columnPolicy(FlowUtils.defaultHasher, ComposeKeys.startAlignment, composer, 0);
                int keyHash = Long.hashCode(composer.compoundKeyHash);
                ComposeState localMap = composer.currentLocalMap();
                Modifier3 materialized = ModifierLayout.materialize(composer, semanticsModifier);
                UiNodeFactory.companion.getClass();
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(ThemeTokens.nodeConstructor);
                } else {
                    composer.useNode();
                }
                ComposerSetter.set(ComposeKeys.setMeasurePolicy, composer, columnPolicy);
                ComposerSetter.set(ComposeKeys.setLocalMap, composer, localMap);
                ComposerSetter.set(ComposeKeys.setKeyHash, composer, Integer.valueOf(keyHash));
                ComposerSetter.prepare(composer);
                ComposerSetter.set(ComposeKeys.setModifier, composer, materialized);
                IconButtonPanel.showUpdateRequired(application.getUpdates(), this, application.flavor, composer, ((dirty << 3) & 112) | 8);
                composer.endGroup(true);
                composer.endGroup(false);
                RestartScope restartScope = composer.endRestartGroup();
                if (restartScope != null) {
                    restartScope.block = new MainContentLambda(this, i, (byte) 3);
                    return;
                }
                return;
            }
            // This empty replace group mirrors the one opened in the update branch. It keeps the
            // group structure the same shape whichever branch runs.
            composer.startReplaceGroup(397983580);
            composer.endGroup(false);
            Object semanticsBlock = composer.rememberedValue();
            if (semanticsBlock == ComposeEmpty.empty) {
                semanticsBlock = new Mp4BoxWriter((byte) 5);
                composer.updateRememberedValue(semanticsBlock);
            }
            LayoutUtils.scaffold(SemanticsModifiers.semantics(modifierCompanion, false, (BoxWriter) semanticsBlock), null, ComposeStrings.rememberLambda(-1055018229, new MainLambdas((byte) 5, activeDownloads, this, item, savedState, str), composer), null, null, 0, 0L, 0L, null, ComposeStrings.rememberLambda(-1813643179, new MainScaffoldContent(application, this, blockInfo, str, browserViewModel, savedState), composer), composer, 805306752);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new MainContentLambda(this, i, (byte) 0);
        }
    }

    public final void setSection(String str) {
        this.section.setValue(str);
    }

    public final void handleIntent(Intent intent) {
        String url;
        if (intent != null) {
            String sectionExtra = intent.getStringExtra("section");
            if (sectionExtra != null) {
                setSection(sectionExtra);
            }
            // The extra is removed after use, so the same intent seen again does not repeat the
            // purchase request. The flag is consumed in onResume.
            if (intent.getBooleanExtra("buyPro", false)) {
                intent.removeExtra("buyPro");
                Notifications notifications = new Notifications(this);
                notifications.manager.cancel(null, 4);
                setSection("settings");
                this.proPurchaseRequested = true;
            }
            String action = intent.getAction();
            if (action != null) {
                int actionHash = action.hashCode();
                // The hash comparisons only narrow the choice. equals decides, so a colliding
                // action string gets no URL.
                if (actionHash != -1173264947) {
                    if (actionHash == -1173171990 && action.equals("android.intent.action.VIEW")) {
                        url = intent.getDataString();
                    } else {
                        url = null;
                    }
                } else if (action.equals("android.intent.action.SEND")) {
                    String sharedText = intent.getStringExtra("android.intent.extra.TEXT");
                    url = sharedText != null ? UrlExtractor.extract(sharedText) : null;
                } else {
                    url = null;
                }
            } else {
                url = null;
            }
            // A URL always forces the browser section. It overrides any "section" extra applied
            // above.
            if (url != null) {
                Flow2 urlRequests = ((BrowserViewModel) this.viewModel.getValue()).urlRequests;
                urlRequests.getClass();
                urlRequests.update(null, url);
                setSection("browser");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        File file = new File(getFilesDir(), "crash/last.txt");
        File crashFile = file.exists() ? file : null;
        // A readable crash report takes over startup. 268468224 is FLAG_ACTIVITY_NEW_TASK |
        // FLAG_ACTIVITY_CLEAR_TASK, so the crash screen starts a fresh task without this activity.
        if ((crashFile != null ? FileUtils.readTextOrNull(crashFile) : null) != null) {
            startActivity(new Intent(this, (Class<?>) CrashActivity.class).addFlags(268468224));
            finish();
            return;
        }
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UiModeManager.class);
        // Mode type 4 is UI_MODE_TYPE_TELEVISION. Either that mode or the leanback feature sends
        // the launch to TvActivity instead of the phone UI.
        if ((uiModeManager == null || uiModeManager.getCurrentModeType() != 4)
                && !getPackageManager().hasSystemFeature("android.software.leanback")) {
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
            BrowserViewModel browserViewModel = (BrowserViewModel) this.viewModel.getValue();
            // Saved history is handed over only when no WebView survived in the view model. A
            // surviving WebView already holds its own state.
            if (browserViewModel.webView == null) {
                browserViewModel.savedState = bundle != null ? bundle.getBundle("browser.history") : null;
            }
            // The intent is applied before content is set, so the first composition already sees
            // the requested section and URL.
            handleIntent(getIntent());
            MainContentLambda content = new MainContentLambda(this, (byte) 1);
            ComposeViewSetup.setComposeContent(this, new ComposableBlock(-99779084, true, content));
            return;
        }
        startActivity(new Intent(this, (Class<?>) TvActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        // The view model outlives this activity only when it is not finishing or is being
        // recreated. In that case the WebView's context wrapper is pointed back at the application
        // context, so it never keeps a destroyed activity as its base.
        if (!isFinishing() || isChangingConfigurations()) {
            BrowserViewModel browserViewModel = (BrowserViewModel) this.viewModel.getValue();
            ContextWrapper contextWrapper = browserViewModel.webContext;
            // The base is swapped only when it is this activity. A newer activity that has already
            // taken the wrapper is left alone.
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
        intent.getClass();
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        Object context = getApplication();
        UpdateManager updates = ((App) context).getUpdates();
        // The pending update is cleared only when it points at this activity. Another activity's
        // registration is kept.
        if (updates.pendingUpdate == this) {
            updates.pendingUpdate = null;
        }
        Object context2 = getApplication();
        ((App) context2).getAccount().pause();
        Object context3 = getApplication();
        BookmarkSync bookmarkSync = ((App) context3).getBookmarkSync();
        // The pending sync job is cancelled and cleared under the lock, so a concurrent resume
        // cannot keep a stale reference.
        synchronized (bookmarkSync.lock) {
            SendChannel send = bookmarkSync.pendingJob;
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
        ((App) context).getAccount().resume();
        Object context2 = getApplication();
        ((App) context2).getPurchases();
        Object context3 = getApplication();
        BookmarkSync bookmarkSync = ((App) context3).getBookmarkSync();
        bookmarkSync.startSync("resume");
        // Any earlier job is cancelled before the new one is launched. At most one loop runs per
        // resume.
        synchronized (bookmarkSync.lock) {
            SendChannel send = bookmarkSync.pendingJob;
            if (send != null) {
                send.cancel(null);
            }
            bookmarkSync.pendingJob = Launcher.launch(bookmarkSync.scope, null, null, new ChangeTimerLoopLambda(bookmarkSync, null, (byte) 2), 3);
        }
        // The flag is reset before starting the purchase, so a later resume does not start it
        // again.
        if (this.proPurchaseRequested) {
            this.proPurchaseRequested = false;
            Object context4 = getApplication();
            ((App) context4).getPurchases().startPurchase(this);
        }
        Object context5 = getApplication();
        ((App) context5).getUpdates().attachActivity(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.getClass();
        super.onSaveInstanceState(bundle);
        BrowserViewModel browserViewModel = (BrowserViewModel) this.viewModel.getValue();
        browserViewModel.getClass();
        WebView webView = browserViewModel.webView;
        if (webView != null) {
            Bundle bundle2 = new Bundle();
            Object savedList;
            try {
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
                    int dataSize = parcel.dataSize();
                    // Oversized history is logged and dropped instead of being saved.
                    if (dataSize > 262144) {
                        Logger2.warn(browserViewModel.logger, "Browser history not saved: " + dataSize + " bytes");
                    } else {
                        bundle.putBundle("browser.history", bundle2);
                    }
                } finally {
                    // Recycling in finally returns the Parcel to the pool even if writeBundle
                    // throws.
                    parcel.recycle();
                }
            }
        }
    }
}
