package unnamed;

import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import androidx.compose.runtime.MutableState;
import dev.pridara.videodownloader.core.savezy.SavezyClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * One callback type for many unrelated actions. kind selects the branch in invoke, and first and
 * second hold that branch's two captured values, cast to the types the branch expects. A kind that
 * does not match the captured values or the argument fails with ClassCastException.
 */
public final class StateUpdater implements BoxWriter {
    public final byte kind;
    public final Object first;
    public final Object second;

    public StateUpdater(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override // unnamed.BoxWriter
    public final Object invoke(Object obj) {
        switch (this.kind) {
            /* Out of the build: kinds 0 and 1 copy library internals (a completion-handle registry; Compose's accessibility-state
               watcher) that are not public.
            case 0:
                HandleRegistry registry = (HandleRegistry) this.first;
                RegistryHandle handle = (RegistryHandle) this.second;
                Throwable th = (Throwable) obj;
                // Case 0: the throwable is ignored, and the handle is removed from the registry
                // whatever the outcome.
                registry.remove(handle);
                return j14.a;
            case 1:
                AccessibilityWatcher watcher = (AccessibilityWatcher) this.first;
                AccessibilityManager accessibilityManager = (AccessibilityManager) this.second;
                LifecycleEvent event = (LifecycleEvent) obj;
                // Case 1: on ON_RESUME, each state is seeded from the manager's current value
                // before its listener is registered, so the state is right even if no change event
                // follows. Other events do nothing.
                if (event == LifecycleEvent.ON_RESUME) {
                    watcher.getClass();
                    boolean isEnabled = accessibilityManager.isEnabled();
                    watcher.enabledState.setValue(Boolean.valueOf(isEnabled));
                    accessibilityManager.addAccessibilityStateChangeListener(watcher);
                    TouchModeListener touchListener = watcher.touchListener;
                    if (touchListener != null) {
                        boolean isTouchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled();
                        touchListener.state.setValue(Boolean.valueOf(isTouchExplorationEnabled));
                        accessibilityManager.addTouchExplorationStateChangeListener(touchListener);
                    }
                    // The extra listener is read and registered only on API 33 and newer.
                    if (Build.VERSION.SDK_INT >= 33) {
                        ExtrasListener extrasListener = watcher.extrasListener;
                        if (extrasListener != null) {
                            boolean primary = AccessibilityWatcher.readPrimary(accessibilityManager);
                            extrasListener.primary.setValue(Boolean.valueOf(primary));
                            boolean secondary = AccessibilityWatcher.readSecondary(accessibilityManager);
                            extrasListener.secondary.setValue(Boolean.valueOf(secondary));
                            ExtrasRegistrar.register(accessibilityManager, ListenerWrappers.wrap(extrasListener));
                        }
                    }
                }
                return j14.a;
            */
            case 2:
                CloudFileEntry cloudFileEntry = (CloudFileEntry) this.first;
                ByteCount byteCount = (ByteCount) this.second;
                AccountState accountState = (AccountState) obj;
                // Case 2: a null state fails here with NullPointerException. Every queue item
                // whose file id matches gets the new byte count; other items keep their place.
                accountState.getClass();
                CloudQueue cloudQueue = accountState.cloudQueue;
                String str = cloudFileEntry.id;
                long j = byteCount.bytes;
                str.getClass();
                Iterable iterable = cloudQueue.items;
                ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(iterable, 10));
                for (ItemEntry itemEntry : (Iterable<ItemEntry>) iterable) {
                    if (FlowUtils.equalsNullable(itemEntry.file.id, str)) {
                        itemEntry = ItemEntry.copy(itemEntry, j, null, 5);
                    }
                    arrayList.add(itemEntry);
                }
                return AccountState.copy(accountState, false, null, null, null, null, null, null, false, null, null, null, null, null, null, CloudQueue.copy(cloudQueue, arrayList, null, null, 6), null, null, null, null, null, null, null, null, 8372223);
            case 3:
                CloudFileEntry cloudFileEntry2 = (CloudFileEntry) this.first;
                Uri uri = (Uri) this.second;
                AccountState accountState2 = (AccountState) obj;
                accountState2.getClass();
                Map map = accountState2.localCopies;
                String str2 = cloudFileEntry2.id;
                String uri2 = uri.toString();
                Map copies;
                // Case 3: stores the file's local Uri and the current time under its id. An empty
                // map becomes an immutable singleton map. Otherwise a LinkedHashMap copy keeps
                // insertion order and replaces any earlier entry for the id. The source maps are
                // never modified.
                if (map.isEmpty()) {
                    copies = Collections.singletonMap(str2, uri2);
                } else {
                    AbstractMap copiesCopy = new LinkedHashMap(map);
                    copiesCopy.put(str2, uri2);
                    copies = copiesCopy;
                }
                Map map2 = accountState2.localCopiesAt;
                String str3 = cloudFileEntry2.id;
                Long valueOf = Long.valueOf(System.currentTimeMillis());
                Map copiedAt;
                if (map2.isEmpty()) {
                    copiedAt = Collections.singletonMap(str3, valueOf);
                } else {
                    AbstractMap copiedAtCopy = new LinkedHashMap(map2);
                    copiedAtCopy.put(str3, valueOf);
                    copiedAt = copiedAtCopy;
                }
                CloudQueue cloudQueue2 = accountState2.cloudQueue;
                str3.getClass();
                // Matching queue items are rewritten by EntryTransforms kind 4, and the rebuilt
                // queue is normalized.
                Function1 transform = new EntryTransforms((byte) 4);
                Iterable iterable2 = cloudQueue2.items;
                ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(iterable2, 10));
                for (ItemEntry itemEntry2 : (Iterable<ItemEntry>) iterable2) {
                    if (FlowUtils.equalsNullable(itemEntry2.file.id, str3)) {
                        itemEntry2 = (ItemEntry) transform.invoke(itemEntry2);
                    }
                    arrayList2.add(itemEntry2);
                }
                return AccountState.copy(accountState2, false, null, null, null, null, null, null, false, null, null, null, null, null, null, CloudQueue.copy(cloudQueue2, arrayList2, null, null, 6).normalized(), copies, copiedAt, null, null, null, null, null, null, 8273919);
            case 4:
                Ref.BooleanRef flags = (Ref.BooleanRef) this.first;
                String str5 = (String) this.second;
                AccountState accountState3 = (AccountState) obj;
                accountState3.getClass();
                Map map3 = accountState3.partial;
                Map map4 = accountState3.uploading;
                // Case 4: starts an upload for the key unless one is already running. flags.value
                // tells the caller whether it started. If the key is already uploading, the same
                // state object is returned.
                boolean containsKey = map4.containsKey(str5);
                flags.element = !containsKey;
                if (containsKey) {
                    return accountState3;
                }
                PartialUpload partialUpload = (PartialUpload) map3.get(str5);
                // Resumes from a stored partial upload: percent 40 gives 0.4. With no partial
                // entry it gives 0.0.
                Double fraction = (partialUpload != null ? partialUpload.percent : 0) / 100.0d;
                Map uploading;
                if (map4.isEmpty()) {
                    uploading = Collections.singletonMap(str5, fraction);
                } else {
                    AbstractMap uploadingCopy = new LinkedHashMap(map4);
                    uploadingCopy.put(str5, fraction);
                    uploading = uploadingCopy;
                }
                // A new attempt clears any earlier error for this key.
                Map withoutError = MapUtils.without(str5, accountState3.uploadErrors);
                if (partialUpload != null) {
                    PartialUpload reset = PartialUpload.copy(partialUpload, 0, false, 3);
                    if (map3.isEmpty()) {
                        map3 = Collections.singletonMap(str5, reset);
                    } else {
                        LinkedHashMap partialCopy = new LinkedHashMap(map3);
                        partialCopy.put(str5, reset);
                        map3 = partialCopy;
                    }
                }
                return AccountState.copy(accountState3, false, null, null, null, null, null, null, false, null, null, uploading, map3, withoutError, null, null, null, null, null, null, null, null, null, null, 8381439);
            case 5:
                Ref.ObjectRef owner = (Ref.ObjectRef) this.first;
                CloudUploader cloudUploader = (CloudUploader) this.second;
                User user = (User) obj;
                user.getClass();
                // Case 5: account info is applied only if the captured client is still the token's
                // current value and is connected. A reply for a replaced client is dropped.
                Object client = owner.element;
                if (client == null) {
                    // An unset client is an error, not a skipped update.
                    FlowUtils.throwUninitialized("client");
                    throw null;
                }
                if ((SavezyClient) client == cloudUploader.getClientFlow().getValue()) {
                    Object client2 = owner.element;
                    if (client2 == null) {
                        FlowUtils.throwUninitialized("client");
                        throw null;
                    }
                    if (((SavezyClient) client2).isSignedIn()) {
                        cloudUploader.applyAccountInfo(user);
                    }
                }
                return Unit.INSTANCE;
            case 6:
                List list = (List) this.first;
                ArrayList arrayList3 = (ArrayList) this.second;
                AccountState accountState4 = (AccountState) obj;
                accountState4.getClass();
                Map map5 = accountState4.fetched;
                // Case 6: builds an id-to-label map of the channels with at least 16 buckets and
                // merges it into fetched. A later channel with the same id overwrites an earlier
                // one in the new map.
                int capacity = MapUtils.capacityFor(CollectionUtils.sizeOrDefault(arrayList3, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                Iterator it = arrayList3.iterator();
                while (it.hasNext()) {
                    CloudFetch fetch = (CloudFetch) it.next();
                    linkedHashMap.put(fetch.id, fetch.cloudFileId);
                }
                return AccountState.copy(accountState4, false, null, null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, list, MapUtils.merged(map5, linkedHashMap), null, null, 6815743);
            case 7:
                Set set = (Set) this.first;
                String str6 = (String) this.second;
                AccountState accountState5 = (AccountState) obj;
                // Case 7: removes the given keys from uploaded, the file from the cloud list and
                // its queue details.
                Map remaining = MapUtils.withoutAll(accountState5.uploaded, (Iterable) set);
                Iterable iterable3 = accountState5.cloud;
                ArrayList arrayList4 = new ArrayList();
                Iterator it2 = iterable3.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (!FlowUtils.equalsNullable(((CloudFileEntry) next).id, str6)) {
                        arrayList4.add(next);
                    }
                }
                CloudQueue cloudQueue3 = accountState5.cloudQueue;
                str6.getClass();
                Iterable iterable4 = cloudQueue3.items;
                ArrayList arrayList5 = new ArrayList();
                Iterator it3 = iterable4.iterator();
                while (it3.hasNext()) {
                    Object next2 = it3.next();
                    ItemEntry itemEntry3 = (ItemEntry) next2;
                    // Queue items for this file are dropped unless they are RUNNING, so an active
                    // transfer stays in the queue.
                    if (FlowUtils.equalsNullable(itemEntry3.file.id, str6) && itemEntry3.state != ItemsState.RUNNING) {
                        next2 = null;
                    }
                    if (next2 != null) {
                        arrayList5.add(next2);
                    }
                }
                return AccountState.copy(accountState5, false, null, null, null, arrayList4, null, null, false, null, remaining, null, null, null, null, CloudQueue.copy(cloudQueue3, arrayList5, MapUtils.without(str6, cloudQueue3.details), null, 4).normalized(), null, null, null, null, null, null, null, null, 8371695);
            case 8:
                String str7 = (String) this.first;
                CloudFileEntry cloudFileEntry3 = (CloudFileEntry) this.second;
                AccountState accountState6 = (AccountState) obj;
                // Case 8: on success, the key leaves uploading and partial and maps to the cloud
                // file's id in uploaded.
                Map withoutUploading = MapUtils.without(str7, accountState6.uploading);
                Map withoutPartial = MapUtils.without(str7, accountState6.partial);
                Map uploaded = accountState6.uploaded;
                String fileId = cloudFileEntry3.id;
                Map uploadedUpdated;
                if (uploaded.isEmpty()) {
                    uploadedUpdated = Collections.singletonMap(str7, fileId);
                } else {
                    AbstractMap uploadedCopy = new LinkedHashMap(uploaded);
                    uploadedCopy.put(str7, fileId);
                    uploadedUpdated = uploadedCopy;
                }
                return AccountState.copy(accountState6, false, null, null, null, null, null, null, false, null, uploadedUpdated, withoutUploading, withoutPartial, null, null, null, null, null, null, null, null, null, null, null, 8385023);
            case 9:
                String str8 = (String) this.first;
                Exception exc = (Exception) this.second;
                AccountState accountState7 = (AccountState) obj;
                // Case 9: on failure, the key leaves uploading and gets an error message in the
                // app language.
                Map withoutUploading2 = MapUtils.without(str8, accountState7.uploading);
                Map map6 = accountState7.uploadErrors;
                String languageTag = Locale.getDefault().toLanguageTag();
                String language;
                // The language is the first part of the default locale tag, lowercased and split
                // on '-' or '_': "ru-RU" gives "ru" and RU. Anything else, including a null tag,
                // falls back to EN.
                if (languageTag != null) {
                    String lowerTag = languageTag.toLowerCase(Locale.ROOT);
                    lowerTag.getClass();
                    language = (String) ListUtils.firstOrNull(StringUtils.split(lowerTag, new char[]{'-', '_'}));
                } else {
                    language = null;
                }
                Language appLanguage = FlowUtils.equalsNullable(language, "ru") ? Language.RU : Language.EN;
                String message = exc.getMessage();
                // An exception without a message is described by its simple class name, e.g.
                // "SocketTimeoutException".
                if (message == null) {
                    message = exc.getClass().getSimpleName();
                }
                int ordinal = appLanguage.ordinal();
                String errorText;
                // Ordinal 0 uses the English prefix and ordinal 1 uses the escaped prefix. Any
                // other ordinal is treated as unreachable.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        Unreachable.unreachable();
                        return null;
                    }
                    errorText = "\u041d\u0435 \u0437\u0430\u0433\u0440\u0443\u0436\u0435\u043d\u043e \u0432 \u043e\u0431\u043b\u0430\u043a\u043e: "
                            .concat(message);
                } else {
                    errorText = "Not uploaded to the cloud: ".concat(message);
                }
                Map errors;
                if (map6.isEmpty()) {
                    errors = Collections.singletonMap(str8, errorText);
                } else {
                    AbstractMap errorsCopy = new LinkedHashMap(map6);
                    errorsCopy.put(str8, errorText);
                    errors = errorsCopy;
                }
                return AccountState.copy(accountState7, false, null, null, null, null, null, null, false, null, null, withoutUploading2, null, errors, null, null, null, null, null, null, null, null, null, null, 8383487);
            /* Out of the build: kinds 10 to 20 copy Compose and coroutines internals (scrolling logic, popup and modifier hosts, the
               bring-into-view and back-handler nodes, draw ops with a Brush, a pending-list cancel) that are not public.
            case 10:
                ScrollNode scrollNode = (ScrollNode) this.first;
                ScrollSession scrollSession = (ScrollSession) this.second;
                long j2 = ((PackedDelta) obj).packed;
                // Case 10: the delta is negated for a reversed node. Vertical orientation reads
                // the low 32 bits as float bits; any other orientation reads the high 32 bits.
                long scaled = OffsetMath.scale(scrollNode.isReversed() ? -1.0f : 1.0f, j2);
                float delta = Float.intBitsToFloat((int) (scrollNode.orientation == mh2.Vertical ? scaled & 0xffffffffL
                        : scaled >> 32));
                // The session receives the value returned by dispatchScroll, not the raw delta.
                ScrollSession.scrollBy(scrollSession, scrollNode.scrollLogic.dispatchScroll(delta));
                return j14.a;
            case 11:
                OwnerHandle ownerHandle = (OwnerHandle) this.first;
                ValueSource valueSource = (ValueSource) this.second;
                ee0 scope = (ee0) obj;
                return new BoundValue(ownerHandle, new ValueWrapper(valueSource, (byte) 2));
            case 12:
                PopupHostView popupView = (PopupHostView) this.first;
                PopupPositioner positioner = (PopupPositioner) this.second;
                CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) obj;
                // Case 12: the provider is set before the position is recomputed, so the update
                // uses the new positioner.
                popupView.setPositionProvider(positioner);
                popupView.updatePosition();
                return new DisposeActions((byte) 0);
            case 13:
                ModifierHost modifierHost = (ModifierHost) this.first;
                Modifier3 modifier3 = (Modifier3) this.second;
                // Case 13: the captured modifier is chained after the incoming one.
                modifierHost.setModifier(((Modifier3) obj).then(modifier3));
                return j14.a;
            case 14:
                RectTrackingNode rectTrackingNode = (RectTrackingNode) this.first;
                BringIntoViewNode bringIntoViewNode = (BringIntoViewNode) this.second;
                LayoutCoordsHolder coords = (LayoutCoordsHolder) obj;
                ResolvedRect resolvedRect = rectTrackingNode.rectNode;
                // Case 14: the tracked rect is released and cleared, then any pending job is
                // completed and cleared. A second call finds both null and does nothing.
                if (resolvedRect != null) {
                    resolvedRect.release();
                }
                rectTrackingNode.rectNode = null;
                PendingResult pendingJob = bringIntoViewNode.pendingJob;
                if (pendingJob != null) {
                    pendingJob.complete(j14.a);
                }
                bringIntoViewNode.pendingJob = null;
                return j14.a;
            case 15:
                Pair3Holder pair3Holder = (Pair3Holder) this.first;
                OnBackPressedController controller = (OnBackPressedController) this.second;
                CoroutineScopeHolder scopeHolder2 = (CoroutineScopeHolder) obj;
                FontTableHolder fontTableHolder = pair3Holder.fontTable;
                // Case 15: attaches the callback directly when a font table exists. Otherwise a
                // new entry is added to the controller's enabled state and attached to the owner's
                // table. If neither holder is set, the call reports an error and returns null.
                if (fontTableHolder != null) {
                    FontTableHolder.attach(fontTableHolder, controller.callback);
                } else {
                    RegistryOwner registryOwner = pair3Holder.registryOwner;
                    if (registryOwner == null) {
                        CoroutineErrors.error("Unreachable");
                        return null;
                    }
                    CallbackRegistry enabledState = controller.enabledState;
                    enabledState.getClass();
                    CallbackLink link = new CallbackLink(null, enabledState);
                    CallbackEntry entry = new CallbackEntry(enabledState, link);
                    enabledState.entries.add(entry);
                    FontTableHolder.attach(registryOwner.table(), entry);
                }
                return new Pair3(pair3Holder, controller, (byte) 0);
            case 16:
                ee0 coroutineScope = (ee0) this.first;
                lv3 lifecycle = (lv3) this.second;
                Trigger trigger = (Trigger) obj;
                Launcher.launch(coroutineScope, null, null, new SuspendTask(trigger, lifecycle, null, (byte) 7), 3);
                return j14.a;
            case 17:
                LayoutBox layoutBox = (LayoutBox) this.first;
                BoxSpec boxSpec = (BoxSpec) this.second;
                Placer placer = (Placer) obj;
                Placer.place(placer, layoutBox, 0, 0, boxSpec.zIndex, 4);
                return j14.a;
            case 18:
                ShapeOutline shapeOutline = (ShapeOutline) this.first;
                FrameRenderer frameRenderer = (FrameRenderer) this.second;
                DrawTarget drawTarget = (DrawTarget) obj;
                // Cases 18 and 19: content is drawn first so the outline is painted on top of it.
                drawTarget.drawContent();
                DrawOps.drawOutline(drawTarget, shapeOutline, frameRenderer, 0.0f, null, 60);
                return j14.a;
            case 19:
                OutlineHolder outlineHolder = (OutlineHolder) this.first;
                FrameRenderer frameRenderer2 = (FrameRenderer) this.second;
                DrawTarget drawTarget2 = (DrawTarget) obj;
                drawTarget2.drawContent();
                DrawOps.drawOutline(drawTarget2, outlineHolder.outline, frameRenderer2, 0.0f, null, 60);
                return j14.a;
            case 20:
                PendingList pendingList = (PendingList) this.first;
                ScheduledEntry scheduledEntry = (ScheduledEntry) this.second;
                Throwable th2 = (Throwable) obj;
                ((ia2) pendingList.items).j(scheduledEntry);
                return j14.a;
            */
            case 21:
                Function1 boxWriter = (Function1) this.first;
                MutableState visibleState = (MutableState) this.second;
                Bookmark bookmark = (Bookmark) obj;
                bookmark.getClass();
                // Case 21: the state is set false before the callback runs, so the callback
                // already sees it hidden.
                visibleState.setValue(Boolean.FALSE);
                boxWriter.invoke(bookmark.url);
                return Unit.INSTANCE;
            case 22:
                Function0 action = (Function0) this.first;
                Function1 boxWriter2 = (Function1) this.second;
                String text = (String) obj;
                // Case 22: the action runs before the text is passed on.
                action.invoke();
                boxWriter2.invoke(text);
                return Unit.INSTANCE;
            /* Out of the build: kinds 23 and 25 return Pair3, a merged DisposableEffectResult class that is not written; 24 and 26
               copy Compose internals (a layer offset, an indication's pressed/focused draw).
            case 23:
                ClipboardManager clipboardManager = (ClipboardManager) this.first;
                ga2 clipState = (ga2) this.second;
                CoroutineScopeHolder scopeHolder3 = (CoroutineScopeHolder) obj;
                // Cases 23 and 25: register a listener and return a Pair3 holding the manager and
                // the listener, tagged by the last byte.
                ClipListener clipListener = new ClipListener(clipboardManager, clipState);
                clipboardManager.addPrimaryClipChangedListener(clipListener);
                return new Pair3(clipboardManager, clipListener, (byte) 1);
            case 24:
                AnimatedValue animatedValue = (AnimatedValue) this.first;
                SizeSource sizeSource = (SizeSource) this.second;
                LayerScope layerScope = (LayerScope) obj;
                Object current = animatedValue.current();
                float floatValue = ((Number) current).floatValue();
                float extent = sizeSource.extent();
                // Case 24: offset is minus the rounded product of the animated value and the
                // extent, masked to the low 32 bits, so the high half is 0. For example, 0.5 and
                // 200 give -100.
                return new PackedOffset((-ModifierLayout.roundToInt(floatValue * extent)) & 4294967295L);
            case 25:
                AccessibilityManager accessibilityManager2 = (AccessibilityManager) this.first;
                ga2 touchState = (ga2) this.second;
                CoroutineScopeHolder scopeHolder4 = (CoroutineScopeHolder) obj;
                TouchExplorationCallback touchCallback = new TouchExplorationCallback(touchState);
                // The manager may be null. Then the listener is created but not registered, and it
                // is still returned.
                if (accessibilityManager2 != null) {
                    accessibilityManager2.addTouchExplorationStateChangeListener(touchCallback);
                }
                return new Pair3(accessibilityManager2, touchCallback, (byte) 2);
            case 26:
                HighlightState highlightState = (HighlightState) this.first;
                FrameRenderer frameRenderer3 = (FrameRenderer) this.second;
                DrawTarget drawTarget3 = (DrawTarget) obj;
                drawTarget3.drawContent();
                // Case 26: the rect is drawn over the content only while the state is pressed or
                // focused.
                if (((Boolean) highlightState.pressedState.getValue()).booleanValue() || ((Boolean) highlightState.focusedState.getValue()).booleanValue()) {
                    DrawOps.drawRect(drawTarget3, frameRenderer3, 0L, 0L, 0.0f, null, 126);
                }
                return j14.a;
            */
            case 27:
                DownloadStatus2 downloadStatus2 = (DownloadStatus2) this.first;
                String title = (String) this.second;
                Job job = (Job) obj;
                job.getClass();
                return Job.copy(job, null, downloadStatus2, 0.0d, 0L, null, null, title, null, null, null, null, null, null, 8338431);
            case 28:
                Progress progress = (Progress) this.first;
                Ref.ObjectRef owner2 = (Ref.ObjectRef) this.second;
                Job job2 = (Job) obj;
                // Case 28: progress is applied only while the job is DOWNLOADING. A job in any
                // other status is returned unchanged, so a late update cannot alter it.
                if (job2.status == DownloadStatus2.DOWNLOADING) {
                    return Job.copy(job2, null, null, progress.fraction, progress.bytesDone, progress.info, (Long) owner2.element, null, null, null, null, null, null, null, 8357887);
                }
                return job2;
            default:
                /* Out of the build: the default kind launches SuspendTask kind 22 with a TokenHandler; neither is written (the body of
                   that merged task is not in the sources).
                ee0 coroutineScope2 = (ee0) this.first;
                TokenHandler tokenHandler = (TokenHandler) this.second;
                String accessToken = (String) obj;
                // Default: covers every kind above 28. A null token fails here with
                // NullPointerException before the task is launched.
                accessToken.getClass();
                Launcher.launch(coroutineScope2, null, null, new SuspendTask(tokenHandler, accessToken, null, (byte) 22), 3);
                return j14.a;
                */
                throw new IllegalStateException("StateUpdater kind " + this.kind + " is out of the build");
        }
    }
}
