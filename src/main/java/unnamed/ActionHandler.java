package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;
import android.webkit.WebView;

import androidx.core.view.ViewCompat;
import androidx.core.view.contentcapture.ContentCaptureSessionCompat;

import dev.pridara.videodownloader.App;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * One function object per action. kind picks the action, and the receiver is cast to the type that
 * action expects, so a receiver of another type throws ClassCastException.
 */
public final class ActionHandler extends FunctionReferenceImpl implements Action {
    public final byte kind;

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        int index = 0;
        Object obj = this.receiver;
        ContentCaptureSessionCompat noSession = null;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // The generation is bumped and busy is set before the payment page shows. The log
                // line states that the plan is checked on return.
                RefreshTracker quotaPolicy = ((CloudUploader) obj).getRefreshTracker();
                quotaPolicy.markDirty();
                ((CloudUploader) obj).getAccountLogger().info("Payment page opened: the plan is checked on return");
                return unit;
            case 1:
                ((CloudUploader) obj).refreshPlan();
                return unit;
            case 2:
                obj.getClass();
                return unit;
            case 3:
                View view = (View) obj;
                // On API 30 and above, setImportantForContentCapture runs first. The result is null
                // when the view has no capture session.
                if (Build.VERSION.SDK_INT >= 30) {
                    ViewCompat.setImportantForContentCapture(view, ViewCompat.IMPORTANT_FOR_CONTENT_CAPTURE_YES);
                }
                ContentCaptureSession contentCaptureSession = Build.VERSION.SDK_INT >= 29 ? view.getContentCaptureSession() : null;
                return contentCaptureSession != null ? ContentCaptureSessionCompat.toContentCaptureSessionCompat(contentCaptureSession, view) : noSession;
            case 4:
                return ((CloudUploader) obj).summary();
            case 5:
                BookmarkSync bookmarkSync = (BookmarkSync) obj;
                BookmarkStore bookmarkStore = bookmarkSync.store;
                // The store is saved only when the reset state differs from the current one, so
                // repeated resets write nothing.
                synchronized (bookmarkStore.lock) {
                    bookmarkStore.syncState.getClass();
                    SyncState syncState = new SyncState();
                    if (!syncState.equals(bookmarkStore.syncState)) {
                        bookmarkStore.syncState = syncState;
                        bookmarkStore.save();
                    }
                }
                bookmarkSync.status = SyncStatus.Idle.INSTANCE;
                bookmarkSync.retryIndex = 0;
                // The retry job is cancelled under the sync lock. syncInput is then reloaded from
                // accountFlow before the state is published.
                synchronized (bookmarkSync.lock) {
                    kotlinx.coroutines.Job retryJob = bookmarkSync.retryJob;
                    if (retryJob != null) {
                        retryJob.cancel(null);
                    }
                }
                bookmarkSync.setCurrentAccess(bookmarkSync.getAccess().invoke());
                bookmarkSync.publishState();
                return unit;
            case 6:
                ((CloudUploader) obj).refreshPlan();
                return unit;
            case 7:
                BookmarkSync sendSync = (BookmarkSync) obj;
                // Cancelling and launching under one lock leaves a single send job in the field.
                // Each call restarts the timer loop.
                synchronized (sendSync.lock) {
                    kotlinx.coroutines.Job sendJob = sendSync.sendJob;
                    if (sendJob != null) {
                        sendJob.cancel(null);
                    }
                    sendSync.sendJob = Launcher.launch(sendSync.scope, null, null, new ChangeTimerLoopLambda(sendSync, null, (byte) 1), 3);
                }
                return unit;
            case 8:
                ((WebView) obj).goBack();
                return unit;
            case 9:
                ((WebView) obj).goForward();
                return unit;
            case 10:
                ((CloudUploader) obj).stopCloudDownloads();
                return unit;
            case 11:
                /* Receiver not identified: nothing in the app builds kind 11 and no app class has this load(). */
                /*
                return ((Loader) obj).load();
                */
                throw new UnsupportedOperationException("kind 11: receiver not identified");
            case 12:
                ViewScope viewScope = (ViewScope) obj;
                // Reads the flow value once. Non-deleted jobs that are COMPLETED or CANCELLED are
                // collected first, and then one background job is launched per id.
                Iterable entries = (Iterable) viewScope.items.getValue();
                ArrayList finished = new ArrayList<>();
                for (Object entry : entries) {
                    Job job = (Job) entry;
                    if (job.deletedAt == null) {
                        DownloadStatus2 status = job.status;
                        if (status != DownloadStatus2.COMPLETED && status != DownloadStatus2.CANCELLED) {
                            continue;
                        }
                        finished.add(entry);
                    }
                }
                int size = finished.size();
                while (index < size) {
                    Object pending = finished.get(index);
                    index++;
                    String id = ((Job) pending).id;
                    // A null id throws here, before anything is launched for that job.
                    id.getClass();
                    Launcher.launch(viewScope.scope, null, null, new BackgroundJob(viewScope, id, null, (byte) 10), 3);
                }
                return unit;
            case 13: {
                /* Compose 1.8+ internal, not in the served 1.7.6: FocusInvalidationManager's focus-event sweep (FocusOwnerImpl, FocusTargetNode, NodeChain). */
                /*
                // Event nodes in focusEventNodes receive a state and are then cleared. If there is
                // an active target that is not attached, no events are sent, but both sets are
                // still cleared.
                FocusStateImpl inactive = FocusStateImpl.Inactive;
                FocusInvalidationManager invalidationManager = (FocusInvalidationManager) obj;
                MutableScatterSet focusTargetNodes = invalidationManager.focusTargetNodes;
                MutableScatterSet focusEventNodes = invalidationManager.focusEventNodes;
                FocusOwnerImpl focusOwner = invalidationManager.focusOwner;
                FocusTargetNode activeTarget = focusOwner.getActiveFocusTargetNode();
                if (activeTarget == null) {
                    // walks the occupied slots of the set, eight per metadata group
                    Object[] elements = focusEventNodes.elements;
                    long[] metadata = focusEventNodes.metadata;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                // The last group reads 7 slots and earlier groups read 8. With
                                // lastGroup 2: group 0 gives 8 - 0 = 8, group 2 gives 8 - 1 = 7.
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // Only a slot whose low byte is below 128 has its element
                                    // notified.
                                    if ((slots & 0xffL) < 128L) {
                                        ((FocusEventModifierNode) elements[(group << 3) + slot]).onFocusEvent(inactive);
                                    }
                                    slots >>= 8;
                                }
                                // A group of fewer than 8 slots is the last one, so the walk ends.
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                } else if (activeTarget.isAttached) {
                    if (focusTargetNodes.contains(activeTarget)) {
                        activeTarget.invalidateFocus();
                    }
                    FocusStateImpl activeState = activeTarget.getFocusState();
                    if (!activeTarget.node.isAttached) {
                        ei1.throwIllegalStateException("visitAncestors called on an unattached node");
                    }
                    Modifier.Node node = activeTarget.node;
                    LayoutNode layoutNode = dc0.requireLayoutNode(activeTarget);
                    // Counts focus target nodes from the active target upward. Event nodes with at
                    // most one target below them get the active state, and farther ones get
                    // ActiveParent.
                    int targetCount = 0;
                    // 0x1400: focus target (0x400) or focus event node kinds
                    while (layoutNode != null) {
                        // Layout nodes whose chain has none of these kinds are skipped without
                        // walking their nodes.
                        if ((((Modifier.Node) layoutNode.nodes.head).aggregateChildKindSet & 0x1400) != 0) {
                            for (; node != null; node = node.parent) {
                                int kindSet = node.kindSet;
                                if ((kindSet & 0x1400) != 0) {
                                    if ((kindSet & 0x400) != 0) {
                                        targetCount++;
                                    }
                                    if (node instanceof FocusEventModifierNode && focusEventNodes.contains(node)) {
                                        if (targetCount <= 1) {
                                            ((FocusEventModifierNode) node).onFocusEvent(activeState);
                                        } else {
                                            ((FocusEventModifierNode) node).onFocusEvent(FocusStateImpl.ActiveParent);
                                        }
                                        // Removing notified nodes keeps the sweep below from also
                                        // sending them Inactive.
                                        focusEventNodes.remove(node);
                                    }
                                }
                            }
                        }
                        layoutNode = layoutNode.getParent();
                        if (layoutNode != null) {
                            NodeChain nodes = layoutNode.nodes;
                            if (nodes != null) {
                                // The walk continues from the parent layout node's tail. At the
                                // root, node becomes null and the loop ends.
                                node = (TailModifierNode) nodes.tail;
                                continue;
                            }
                        }
                        node = null;
                    }
                    // Every event node not reached by the ancestor walk is sent Inactive.
                    Object[] elements = focusEventNodes.elements;
                    long[] metadata = focusEventNodes.metadata;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((slots & 0xffL) < 128L) {
                                        ((FocusEventModifierNode) elements[(group << 3) + slot]).onFocusEvent(inactive);
                                    }
                                    slots >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                }
                if (focusOwner.getActiveFocusTargetNode() == null || focusOwner.rootFocusNode.getFocusState() == inactive) {
                    focusOwner.d();
                }
                // The sets are cleared only after all events are sent. The scheduled flag is reset
                // last.
                focusTargetNodes.clear();
                focusEventNodes.clear();
                invalidationManager.isInvalidationScheduled = false;
                return unit;
                */
                throw new UnsupportedOperationException("Compose 1.8+ internal");
            }
            case 14:
                /* Compose 1.8+ internal, not in the served 1.7.6: FocusTargetNode's focus-state read on a node. */
                /*
                return FocusTargetNode.Z0(((e51) obj).D);
                */
                throw new UnsupportedOperationException("Compose 1.8+ internal");
            case 15:
                BrowserViewModel browserViewModel = (BrowserViewModel) obj;
                // Streams are emptied under the lock before the page state is reset and the
                // streams are refreshed.
                synchronized (browserViewModel.lock) {
                    browserViewModel.streams = EmptyResult.INSTANCE;
                }
                browserViewModel.resetPageState();
                browserViewModel.refreshStreams();
                return unit;
            case 16:
                ((BrowserViewModel) obj).hasHistory.setValue(Boolean.FALSE);
                return unit;
            case 17:
                BrowserViewModel reportModel = (BrowserViewModel) obj;
                reportModel.getClass();
                LookupResult lookupResult = LookupResult.NOT_FOUND;
                String pageUrl = (String) reportModel.pageUrl.getValue();
                String referer = (String) reportModel.referer.getValue();
                Iterable<VideoCandidate> candidates = (Iterable) reportModel.visibleStreamsFlow.getValue();
                UrlRedactor redactor = UrlRedactor.INSTANCE;
                ArrayList requestHeaders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(candidates, 10));
                for (VideoCandidate videoCandidate : candidates) {
                    // Lowercasing with Locale.ROOT keeps the kind text the same on every device
                    // locale.
                    requestHeaders.add(new RequestHeader(Objects.requireNonNull(videoCandidate.kind.name().toLowerCase(Locale.ROOT)), videoCandidate.sourceUrl, videoCandidate.title, videoCandidate.isDRM, videoCandidate.isLikelyTrailer));
                }
                Object pageInfo = reportModel.pageInfo.getValue();
                LookupFailed pageMeta = pageInfo instanceof LookupFailed ? (LookupFailed) pageInfo : null;
                // The lookup is always NOT_FOUND here. A cookie entry is added only when pageInfo
                // is a PageMeta.
                return new PageReport(lookupResult, pageUrl, referer, requestHeaders, pageMeta != null ? new CookieEntry("lookup", pageMeta.getMessage(), "yt-dlp", null) : null);
            case 18:
                BrowserViewModel captureModel = (BrowserViewModel) obj;
                App app = captureModel.app;
                for (VideoCandidate candidate : (List<VideoCandidate>) captureModel.candidateStreams.getValue()) {
                    // Only candidates that have no captured download yet are submitted.
                    if (captureModel.queuedIdFor(candidate.id, (List) app.getDownloads().items.getValue()) == null) {
                        String saveMode = "";
                        String submit = app.getDownloads().submit(candidate, null, null, candidate.sourceUrl, captureModel.userAgent, saveMode, saveMode);
                        MutableStateFlow extractorMap = captureModel.getQueuedIds();
                        while (true) {
                            Object current = extractorMap.getValue();
                            Map currentMap = (Map) current;
                            String candidateId = candidate.id;
                            currentMap.getClass();
                            Map updated;
                            // The current map is never mutated. A fresh map is built, and
                            // compareAndSet retries if another writer got in first. An existing
                            // candidate id is overwritten.
                            if (currentMap.isEmpty()) {
                                updated = Collections.singletonMap(candidateId, submit);
                            } else {
                                AbstractMap copy = new LinkedHashMap<>(currentMap);
                                copy.put(candidateId, submit);
                                updated = copy;
                            }
                            if (extractorMap.compareAndSet(current, updated)) {
                                break;
                            }
                        }
                    }
                }
                return unit;
            case 19:
                CloudUploader cloudUploader = (CloudUploader) obj;
                PlanInfo planInfo = ((AccountState) cloudUploader.getState().getValue()).plan;
                // Does nothing unless both the plan and trialEndsAt are present.
                if (planInfo != null) {
                    Long trialEndsAt = planInfo.expiresAt;
                    if (trialEndsAt != null) {
                        long longValue = trialEndsAt;
                        SharedPreferences prefs = cloudUploader.getPrefs();
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong("trialBannerClosedFor", longValue);
                        // apply writes the preference asynchronously. The state flow is updated
                        // right after without waiting for the write.
                        editor.apply();
                        MutableStateFlow stateFlow = cloudUploader.getMutableState();
                        while (true) {
                            Object current = stateFlow.getValue();
                            AccountState accountState = (AccountState) current;
                            accountState.getClass();
                            // The loop retries until the copy is applied to the latest state.
                            if (stateFlow.compareAndSet(current, AccountState.copy(accountState, false, null, null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, null, null, trialEndsAt, null, 6291455))) {
                                break;
                            }
                        }
                        cloudUploader.getAccountLogger().info("Trial banner closed");
                    }
                }
                return unit;
            case 20:
                ((CloudUploader) obj).refreshPlan();
                return unit;
            case 21:
                ((DeviceAuthViewModel) obj).signals.tryEmit(new Reconnected(System.currentTimeMillis()));
                return unit;
            case 22:
                ((DeviceAuthViewModel) obj).signals.tryEmit(new Reconnected(System.currentTimeMillis()));
                return unit;
            case 23:
                ((Installer) obj).dismiss();
                return unit;
            case 24:
                ((UpdateManager) obj).snooze();
                return unit;
            // Kind 24 and every higher kind snooze the update.
            default:
                ((UpdateManager) obj).snooze();
                return unit;
        }
    }

    public ActionHandler(WebView webView, byte kind) {
        // Kind 9 reports goForward and every other kind reports goBack. The action actually run
        // still comes from kind in invoke.
        super(0, webView, WebView.class, kind == 9 ? "goForward" : "goBack", kind == 9 ? "goForward()V" : "goBack()V", 0);
        this.kind = kind;
    }

    public ActionHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }
}
