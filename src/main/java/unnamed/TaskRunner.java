package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.yausername.youtubedl_android.YoutubeDL;
import com.yausername.youtubedl_android.YoutubeDLException;
import com.yausername.youtubedl_android.YoutubeDLRequest;

import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.MainActivity;
import dev.pridara.videodownloader.core.DownloadError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class TaskRunner implements Clock {
    public final byte caseId;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final Object invoke() {
        return run();
    }

    @Override
    public final Object run() {
        try {
            switch (this.caseId) {
                case 0:
                    Context this_shareKmpUrl = (Context) this.first;
                    Uri uri = (Uri) this.second;
                    String chooserTitle = (String) this.third;
                    this_shareKmpUrl.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("video/*").putExtra("android.intent.extra.STREAM", uri).addFlags(1), chooserTitle));
                    return Done.INSTANCE;
                case 1:
                    Clock tryShowPaywallFlow = (Clock) this.first;
                    Activity activity = (Activity) this.second;
                    App app = (App) this.third;
                    tryShowPaywallFlow.run();
                    if (activity != null) {
                        app.getAccount().showPaywall(activity);
                    }
                    return Done.INSTANCE;
                /* Out of the build: kind 2 calls a two-argument StateUpdater that does not exist; kinds 3 to 5 copy Compose internals (nested-scroll
                   pointer counts, a dismiss job, bring-into-view bounds) that are not public.
                case 2:
                    BoxWriter boxWriter = (BoxWriter) this.first;
                    Dismisser onDismissRequest = (Dismisser) this.second;
                    MutableState progressState = (MutableState) this.third;
                    boxWriter.write(new StateUpdater(progressState, (byte) 2));
                    Dismisser.invoke(onDismissRequest);
                    return Done.INSTANCE;
                case 3:
                    Controller this_onPointerEventJvm = (Controller) this.first;
                    Container nestedScroll = (Container) this.second;
                    Pointer event = (Pointer) this.third;
                    this_onPointerEventJvm.release();
                    AtomicInteger packed = (PackedState) nestedScroll.counter;
                    int pointerIndex = event.index;
                    while (true) {
                        int packedValue = packed.get();
                        // bits 27..30 hold the index whose count is decremented
                        int newValue = (packedValue >>> 27 & 0xf) == pointerIndex ? packedValue - 1 : packedValue;
                        if (packed.compareAndSet(packedValue, newValue)) {
                            return Done.INSTANCE;
                        }
                    }
                case 4:
                    Lifecycle onDismissRequest2 = (Lifecycle) this.first;
                    CoroutineScope coroutineScope = (CoroutineScope) this.second;
                    MutableState mutableState = (MutableState) this.third;
                    if (onDismissRequest2.isActive()) {
                        Launcher.launch(coroutineScope, null, null, new DismissJob(onDismissRequest2, null, (byte) 1), 3);
                        mutableState.setValue(Boolean.FALSE);
                    }
                    return Done.INSTANCE;
                case 5:
                    Modifier executeRequester2 = (Modifier) this.first;
                    Object bringIntoView = null;
                    Rect2 requested = Modifier.computeBounds(executeRequester2, (LayoutNode) this.second, (Constraints) this.third);
                    if (requested != null) {
                        NodeCoordinator coordinator = executeRequester2.coordinator;
                        if (PackedSize.sizeEquals(coordinator.size, -1L)) {
                            Preconditions.throwIllegalState("Expected BringIntoViewRequester to not be used before parents are placed.");
                        }
                        // flipping both sign bits negates the packed offset
                        bringIntoView = requested.translate(coordinator.positionOf(requested, coordinator.coordinates(), 0L) ^ 0x8000000080000000L);
                    }
                    return bringIntoView;
                */
                case 6:
                    Function0 onDismissRequest3 = (Function0) this.first;
                    MutableState settings = (MutableState) this.second;
                    MutableState draft = (MutableState) this.third;
                    String savedValue = (String) settings.getValue();
                    if (savedValue == null) {
                        savedValue = "";
                    }
                    draft.setValue(savedValue);
                    onDismissRequest3.invoke();
                    return Done.INSTANCE;
                /* Out of the build: kind 7 copies material3 sheet internals (SheetState.hide is a suspend call; Cancellable not identified).
                case 7:
                    Sheet this_showSystemEdgeToEdge = (Sheet) this.first;
                    Disposable disposable = (Disposable) this.second;
                    MutableState query = (MutableState) this.third;
                    query.setValue("");
                    Sheet.hide(this_showSystemEdgeToEdge);
                    if (disposable != null) {
                        ((Cancellable) disposable).cancel();
                    }
                    return Done.INSTANCE;
                */
                case 8:
                    YoutubeDLRequest request = (YoutubeDLRequest) this.first;
                    String videoInfoJson = (String) this.third;
                    BoxWriter boxWriter2 = (BoxWriter) this.second;
                    try {
                        return YoutubeDL.INSTANCE.execute(request, videoInfoJson, false, new ProgressCallback(boxWriter2));
                    } catch (YoutubeDLException e) {
                        String message = e.getMessage();
                        if (message == null) {
                            message = "";
                        }
                        List supportedSites = YtDlpUtils.supportedSites;
                        Iterable lines = StringUtils.lines(message);
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(lines, 10));
                        for (String line : (Iterable<String>) lines) {
                            arrayList.add(StringUtils.trim(line).toString());
                        }
                        ArrayList arrayList2 = new ArrayList();
                        for (Object trimmed : arrayList) {
                            if (((String) trimmed).length() > 0) {
                                arrayList2.add(trimmed);
                            }
                        }
                        String errorLine = null;
                        ListIterator listIterator = arrayList2.listIterator(arrayList2.size());
                        while (true) {
                            if (!listIterator.hasPrevious()) {
                                break;
                            }
                            Object previous = listIterator.previous();
                            if (StringMatcher.startsWith((String) previous, "ERROR:", false)) {
                                errorLine = (String) previous;
                                break;
                            }
                        }
                        String errorText = errorLine;
                        if (errorText == null) {
                            String lastLine = (String) ListUtils.lastOrNull(arrayList2);
                            errorText = lastLine == null ? "" : lastLine;
                        }
                        if (errorText.length() == 0) {
                            String languageTag = Locale.getDefault().toLanguageTag();
                            String sanitizedTag = null;
                            if (languageTag != null) {
                                String lowerCase = languageTag.toLowerCase(Locale.ROOT);
                                lowerCase.getClass();
                                sanitizedTag = (String) ListUtils.firstOrNull(StringUtils.split(lowerCase, new char[]{'-', '_'}));
                            }
                            int ordinal = (FlowUtils.equalsNullable(sanitizedTag, "ru") ? Language.RU : Language.EN).ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    WhenUtils.noWhenBranchMatched();
                                    return null;
                                }
                                errorText = "";
                            } else {
                                errorText = "yt-dlp did not answer";
                            }
                        }
                        int length = message.length();
                        String substring = message.substring(length - (4000 > length ? length : 4000));
                        DownloadErrorKind downloadErrorKind = DownloadErrorKind.TOOL;
                        throw new DownloadError(downloadErrorKind, errorText, null, substring, 4);
                    } catch (YoutubeDL.CanceledException unused) {
                        String languageTag2 = Locale.getDefault().toLanguageTag();
                        String sanitizedTag2 = null;
                        if (languageTag2 != null) {
                            String lowerCase2 = languageTag2.toLowerCase(Locale.ROOT);
                            lowerCase2.getClass();
                            sanitizedTag2 = (String) ListUtils.firstOrNull(StringUtils.split(lowerCase2, new char[]{'-', '_'}));
                        }
                        int ordinal2 = (FlowUtils.equalsNullable(sanitizedTag2, "ru") ? Language.RU : Language.EN).ordinal();
                        String cancelMessage;
                        if (ordinal2 != 0) {
                            if (ordinal2 != 1) {
                                WhenUtils.noWhenBranchMatched();
                                return null;
                            }
                            cancelMessage = "";
                        } else {
                            cancelMessage = "Cancelled";
                        }
                        throw new CancellationException(cancelMessage);
                    }
                case 9:
                    CloudUploader this_downloadToCache = (CloudUploader) this.first;
                    String filePath = (String) this.third;
                    MutableState isDownloading = (MutableState) this.second;
                    isDownloading.setValue(Boolean.FALSE);
                    filePath.getClass();
                    Launcher.launch(this_downloadToCache.getScope(), null, null, new DownloadToCacheJob(this_downloadToCache, filePath), 3);
                    return Done.INSTANCE;
                case 10:
                    Activity activity2 = (Activity) this.first;
                    AccountState account = (AccountState) this.second;
                    App app2 = (App) this.third;
                    if (activity2 != null) {
                        if (account.isSignedIn) {
                            app2.getPurchases().launchPurchase(activity2);
                        } else {
                            app2.getAccount().showPaywall(activity2);
                        }
                    }
                    return Done.INSTANCE;
                /* Out of the build: kind 11 copies a Compose measure pass of unidentified types; kind 12 copies foundation's bring-into-view
                   request queue, which is internal.
                case 11:
                    Measurer this_performLayout = (Measurer) this.first;
                    Placeable placeable = (Placeable) this.second;
                    Request measurable = (Request) this.third;
                    IconButtonPanel iconButtonPanel = this_performLayout.panel;
                    iconButtonPanel.getClass();
                    List measurables = placeable.measurables();
                    return iconButtonPanel.measure(measurable.owner.constraints, measurables);
                case 12:
                    NodeCoordinator lastLayer = (NodeCoordinator) this.first;
                    FloatHolder focusedChild = (FloatHolder) this.second;
                    Density requestedFrame = (Density) this.third;
                    RequestQueue requestQueue = lastLayer.queue;
                    // resume queued requests from the newest one while their bounds are visible
                    while (true) {
                        ObjectVector pending = (ObjectVector) requestQueue.requests;
                        int size = pending.size;
                        if (size == 0) {
                            break;
                        }
                        if (size == 0) {
                            VectorErrors.throwNoSuchElement("MutableVector is empty.");
                            return null;
                        }
                        size--;
                        Rect2 bounds = (Rect2) ((PendingRequest) pending.content[size]).bounds.run();
                        if (bounds == null ? false : !NodeCoordinator.isVisible(lastLayer, bounds, 0L, 0L, 3)) {
                            break;
                        }
                        ObjectVector pending2 = (ObjectVector) requestQueue.requests;
                        ((PendingRequest) pending2.removeAt(pending2.size - 1)).continuation.resume(Done.INSTANCE);
                    }
                    if (lastLayer.pendingFocus) {
                        Rect2 focused = (Rect2) lastLayer.focusedBounds.run();
                        if (focused != null && NodeCoordinator.isVisible(lastLayer, focused, 0L, 0L, 3)) {
                            lastLayer.pendingFocus = false;
                        }
                    }
                    focusedChild.value = lastLayer.computeDestination(requestedFrame, 0L);
                    return Done.INSTANCE;
                */
                case 13:
                    Context this_copyKmCommand = (Context) this.first;
                    CloudFetch model = (CloudFetch) this.second;
                    String commandText = (String) this.third;
                    this_copyKmCommand.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(model.title, commandText));
                    return Done.INSTANCE;
                case 14:
                    ViewScope this_playInMpv = (ViewScope) this.first;
                    Job item = (Job) this.second;
                    MutableState menuOpen = (MutableState) this.third;
                    menuOpen.setValue(Boolean.FALSE);
                    String itemId = item.id;
                    itemId.getClass();
                    Launcher.launch(this_playInMpv.scope, null, null, new BackgroundJob(this_playInMpv, itemId, null, (byte) 10), 3);
                    return Done.INSTANCE;
                case 15:
                    Context this_copyToClipboard = (Context) this.first;
                    Job job = (Job) this.second;
                    Formatter2 selectedTag = (Formatter2) this.third;
                    this_copyToClipboard.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(job.title, Formatter2.format(selectedTag)));
                    return Done.INSTANCE;
                case 16:
                    Context this_copyToClipboard2 = (Context) this.first;
                    Formatter2 formatter = (Formatter2) this.second;
                    String label = (String) this.third;
                    this_copyToClipboard2.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(label, Formatter2.format(formatter)));
                    return Done.INSTANCE;
                case 17:
                    BoxWriter boxWriter3 = (BoxWriter) this.first;
                    String result = (String) this.third;
                    MutableState isProcessing = (MutableState) this.second;
                    boxWriter3.write(result);
                    isProcessing.setValue(Boolean.FALSE);
                    return Done.INSTANCE;
                /* Out of the build: kind 18 copies Compose runtime internals (the composer's recomposition of a subcomposition).
                case 18:
                    Composer composer = (Composer) this.first;
                    RequestHandler content = (RequestHandler) this.second;
                    StateHolder providers = (StateHolder) this.third;
                    Snapshot snapshotService = composer.snapshot;
                    RequestHandler anchor = snapshotService.handler;
                    try {
                        snapshotService.handler = content;
                        StateHolder group = composer.providers;
                        int[] groups = composer.groups;
                        Focus widen = composer.focus;
                        composer.groups = null;
                        composer.focus = null;
                        try {
                            composer.providers = providers;
                            boolean slots = snapshotService.enabled;
                            try {
                                snapshotService.enabled = false;
                                composer.compose(null, null);
                                snapshotService.enabled = slots;
                                composer.providers = group;
                                composer.groups = groups;
                                composer.focus = widen;
                                return Done.INSTANCE;
                            } catch (Throwable th) {
                                snapshotService.enabled = slots;
                                throw th;
                            }
                        } catch (Throwable th2) {
                            composer.providers = group;
                            composer.groups = groups;
                            composer.focus = widen;
                            throw th2;
                        }
                    } finally {
                        snapshotService.handler = anchor;
                    }
                */
                case 19:
                    LinkedHashMap stats = (LinkedHashMap) this.first;
                    ByteCount meter = (ByteCount) this.second;
                    Function1 boxWriter4 = (Function1) this.third;
                    long now = System.currentTimeMillis();
                    Iterable allStats = ListUtils.toList(stats.values());
                    int fileCount = 0;
                    for (Object entry : allStats) {
                        fileCount += ((Counter2) entry).total;
                    }
                    int doneFiles = 0;
                    for (Object entry : allStats) {
                        doneFiles += ((Counter2) entry).completed.get();
                    }
                    long downloadedBytes = 0;
                    for (Object entry : allStats) {
                        downloadedBytes = ((Counter2) entry).bytes.get() + downloadedBytes;
                    }
                    List started = new ArrayList();
                    for (Object entry : allStats) {
                        if (((Counter2) entry).completed.get() > 0) {
                            started.add(entry);
                        }
                    }
                    Long totalBytes = null;
                    if (!started.isEmpty()) {
                        double expectedBytes = 0.0d;
                        for (Object entry : started) {
                            Counter2 counter2 = (Counter2) entry;
                            // extrapolates the total from the bytes per completed part
                            expectedBytes += (double) counter2.bytes.get() / counter2.completed.get() * counter2.total;
                        }
                        totalBytes = Long.valueOf((long) expectedBytes);
                    }
                    double progress = 1.0d;
                    if (fileCount != 0 && doneFiles != fileCount) {
                        if (totalBytes != null && totalBytes.longValue() > 0) {
                            progress = Math.min(0.99d, (downloadedBytes * 1.0d) / totalBytes.longValue());
                        } else {
                            progress = (doneFiles * 1.0d) / fileCount;
                        }
                    }
                    if (now - meter.bytes > 300 || progress == 1.0d) {
                        meter.bytes = now;
                        boxWriter4.invoke(new Progress(progress, downloadedBytes, totalBytes));
                    }
                    return Done.INSTANCE;
                /* Out of the build: kinds 20 and 21 copy library internals (a flow combine step of unidentified types; Compose's subcomposition
                   state map) that are not public.
                case 20:
                    StateFlow activeSource = (StateFlow) this.first;
                    ViewState queue = (ViewState) this.second;
                    Args continuation = (Args) this.third;
                    Value activeValue = (Value) activeSource.getValue();
                    Config config = (Config) queue.repository.settings.getValue();
                    ValuePair pair = new ValuePair(config, activeValue);
                    return new Combined(queue, activeValue, continuation, pair);
                case 21:
                    Function2 next = (Function2) this.first;
                    Owner owner = (Owner) this.second;
                    Key kId = (Key) this.third;
                    SubcomposeNode layoutNode = (SubcomposeNode) owner.root;
                    NodeMap stateMap = layoutNode.states;
                    if (stateMap == null) {
                        long[] emptyGroups = EmptyGroups.EMPTY;
                        stateMap = new NodeMap();
                        layoutNode.states = stateMap;
                    }
                    Object obj = stateMap.get(kId);
                    if (obj == null) {
                        obj = new NodeState(layoutNode);
                        stateMap.put(kId, obj);
                    }
                    NodeState subcompositionsState = (NodeState) obj;
                    subcompositionsState.dirty = false;
                    next.invoke(subcompositionsState, kId);
                    return Done.INSTANCE;
                */
                case 22:
                    Navigation activeSheet = (Navigation) this.first;
                    MainActivity mainActivity = (MainActivity) this.second;
                    MutableState kmOlpOpen = (MutableState) this.third;
                    if (!(activeSheet instanceof BrowserNavigation)) {
                        kmOlpOpen.setValue(Boolean.TRUE);
                    } else {
                        mainActivity.setSection("browser");
                    }
                    return Done.INSTANCE;
                /* Out of the build: kinds 23 to 25 copy Compose and material3 internals (a sheet's anchors, a graphics layer's outline, lazy-layout
                   beyond-bounds items) that are not public.
                case 23:
                    CoroutineSource sheetSource = (CoroutineSource) this.first;
                    CoroutineScope scope = (CoroutineScope) this.second;
                    CoroutineSource videoOptionsViewModel = (CoroutineSource) this.third;
                    if ((Boolean) sheetSource.sheetState.anchors.hasAnchorFor(SheetValue.Expanded)) {
                        Launcher.launch(scope, null, null, new FlowCollector(videoOptionsViewModel, null, (byte) 6), 3);
                    }
                    return Boolean.TRUE;
                case 24:
                    BoxWriter boxWriter5 = (BoxWriter) this.first;
                    LayoutNode layoutNode2 = (LayoutNode) this.second;
                    Flags attributes = (Flags) this.third;
                    Theme layoutNodeWrapper = LayoutNode.sharedScope;
                    boxWriter5.write(layoutNodeWrapper);
                    boolean equalToModifier = FlowUtils.equalsNullable(layoutNode2.shape, layoutNodeWrapper.shape);
                    boolean layoutDirectionChanged = layoutNode2.clip != layoutNodeWrapper.clip;
                    Painter painter = layoutNodeWrapper.shape.createOutline(layoutNodeWrapper.size, layoutNodeWrapper.layoutDirection, layoutNodeWrapper.density);
                    layoutNodeWrapper.outline = painter;
                    boolean parentDataChanged = !FlowUtils.equalsNullable(layoutNode2.outlineBounds, painter != null ? painter.bounds() : null);
                    attributes.changed = parentDataChanged;
                    if (!equalToModifier || layoutDirectionChanged || parentDataChanged) {
                        layoutNode2.shape = layoutNodeWrapper.shape;
                        layoutNode2.clip = layoutNodeWrapper.clip;
                        Painter painter2 = layoutNodeWrapper.outline;
                        Rect2 rect22 = Rect2.ZERO;
                        Rect2 outlineBounds;
                        if (painter2 == null || (outlineBounds = painter2.bounds()) == null) {
                            outlineBounds = rect22;
                        }
                        layoutNode2.outlineBounds = outlineBounds;
                        Painter painter3 = layoutNodeWrapper.outline;
                        if (painter3 != null) {
                            Rect2 outlineRect = painter3.bounds();
                            if (outlineRect != null) {
                                Bounds rounded = UiUtils.toBounds(outlineRect);
                                rect22 = new Rect2(rounded.left, rounded.top, rounded.right, rounded.bottom);
                            }
                        }
                        layoutNode2.bounds = rect22;
                        if (layoutNode2.attached && (layoutDirectionChanged || (layoutNode2.clip && !equalToModifier))) {
                            layoutNode2.node.invalidate();
                        }
                    }
                    layoutNode2.attached = true;
                    return Done.INSTANCE;
                case 25:
                    Anchor anchorItem = (Anchor) this.first;
                    Scroller lazyState = (Scroller) this.second;
                    Lazy lazyListItemProvider = (Lazy) this.third;
                    if (anchorItem != null) {
                        lazyState.scrollTo(lazyState.positionOf(anchorItem) - lazyState.offset);
                    }
                    List visibleSlots = CharUtil.collect(lazyState, null, lazyState.offset, null);
                    Slot slot = (Slot) ListUtils.lastOrNull(visibleSlots);
                    Integer lastItemIndex = slot != null ? slot.key : null;
                    List collectExtraItems = lazyListItemProvider.extraItems(lastItemIndex);
                    if (lastItemIndex != null && !collectExtraItems.isEmpty()) {
                        Slot slot2 = (Slot) ListUtils.first(collectExtraItems);
                        List rest = ListUtils.drop(1, collectExtraItems);
                        collectExtraItems = ListUtils.plus(FailureUtils.listOf(new Slot(slot2.index, null, lastItemIndex)), rest);
                    }
                    ArrayList beyondBoundsItems = ListUtils.plus(visibleSlots, collectExtraItems);
                    boolean containerDirty = lazyListItemProvider.isDirty();
                    return new Result3(beyondBoundsItems, containerDirty);
                */
                case 26:
                    App app3 = (App) this.first;
                    Activity activity3 = (Activity) this.second;
                    MutableState updateImporting = (MutableState) this.third;
                    if (app3.getPurchases().billing.isReady()) {
                        if (activity3 != null) {
                            app3.getPurchases().launchPurchase(activity3);
                        }
                    } else {
                        updateImporting.setValue(Boolean.TRUE);
                    }
                    return Done.INSTANCE;
                case 27:
                    App app4 = (App) this.first;
                    String routePath = (String) this.third;
                    Function0 report = (Function0) this.second;
                    Reports reports = app4.reports;
                    if (reports == null) {
                        FlowUtils.throwUninitialized("reports");
                        throw null;
                    }
                    SupportSubject feedbackReport = (SupportSubject) report.invoke();
                    routePath.getClass();
                    feedbackReport.getClass();
                    boolean sendingAllowed = (Boolean) reports.sendingAllowed.invoke();
                    MutableStateFlow statuses = reports.statuses;
                    if (!sendingAllowed) {
                        Object current;
                        Map map;
                        do {
                            Object value = statuses.getValue();
                            current = value;
                            Map map2 = (Map) value;
                            map2.getClass();
                            Selected selected = Selected.INSTANCE;
                            if (map2.isEmpty()) {
                                map = Collections.singletonMap(routePath, selected);
                                map.getClass();
                            } else {
                                Map map3 = new LinkedHashMap(map2);
                                map3.put(routePath, selected);
                                map = map3;
                            }
                        } while (!statuses.compareAndSet(current, map));
                    } else {
                        Object current2;
                        Map map4;
                        Sent sent;
                        boolean queued;
                        do {
                            Object value3 = statuses.getValue();
                            current2 = value3;
                            map4 = (Map) value3;
                            ReportStatus status = (ReportStatus) map4.get(routePath);
                            Queued queuedStatus = Queued.INSTANCE;
                            boolean isQueued = FlowUtils.equalsNullable(status, queuedStatus);
                            sent = Sent.INSTANCE;
                            queued = !isQueued && !FlowUtils.equalsNullable(status, sent);
                            if (queued) {
                                if (map4.isEmpty()) {
                                    map4 = Collections.singletonMap(routePath, queuedStatus);
                                    map4.getClass();
                                } else {
                                    Map map6 = new LinkedHashMap(map4);
                                    map6.put(routePath, queuedStatus);
                                    map4 = map6;
                                }
                            }
                        } while (!statuses.compareAndSet(current2, map4));
                        Map attributes2 = EmptyAttributes.MAP;
                        if (!queued) {
                            Logger2 logger2 = reports.logger;
                            String text = "Report already ".concat(FlowUtils.equalsNullable(((Map) reports.state.sent.getValue()).get(routePath), sent) ? "sent" : "on its way");
                            logger2.log(LogLevel.INFO, text, attributes2);
                        } else {
                            String url = feedbackReport.url;
                            if (url != null) {
                                int qIdx = StringUtils.indexOf(url, '?', 0, 6);
                                attributes2 = Collections.singletonMap("pageURL", qIdx < 0 ? StringUtils.substringBefore(url, '#') : url.substring(0, qIdx).concat(""));
                                attributes2.getClass();
                            }
                            Launcher.launch(reports.scope, null, null, new SendReportJob(reports, feedbackReport, attributes2, routePath, null), 3);
                        }
                    }
                    return Done.INSTANCE;
                default:
                    /* Out of the build: the default kind copies Compose's view attach listener pooling (AndroidComposeView internals).
                    View view = (HostView) this.first;
                    AttachListener listener = (AttachListener) this.second;
                    PoolingListener poolingListener = (PoolingListener) this.third;
                    view.removeOnAttachStateChangeListener(listener);
                    UiUtils.listenersOf(view).listeners.remove(poolingListener);
                    return Done.INSTANCE;
                    */
                    throw new IllegalStateException("TaskRunner kind " + this.caseId + " is out of the build");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public TaskRunner(Object first, String third, Object second, byte caseId) {
        this.caseId = caseId;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    public TaskRunner(Object first, Object second, Object third, byte caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /* Out of the build with kind 18: Compose runtime internals.
    public TaskRunner(Composer composer, RequestHandler requestHandler, StateHolder stateHolder, Options options) {
        this.caseId = (byte) 18;
        this.first = composer;
        this.second = requestHandler;
        this.third = stateHolder;
    }
    */

    // rethrows checked exceptions (for example InterruptedException from yt-dlp) unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
