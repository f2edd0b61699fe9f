/*
 * Keeps a bookmark list keyed by id in memory, mirrors it to a JSON file and exposes it through
 * state flows. The constructor loads the file once. A file that fails to decode is renamed with a
 * ".bad" suffix, and the store then starts empty. Each mutating method takes lock, changes
 * bookmarks or syncState, and calls save(). save() publishes new flow values and hands the newest
 * snapshot to a single worker thread that writes it. Local edits stay pending until markSent
 * confirms the server took that exact version, and sync and mergeBookmarks replace stored copies
 * only with newer ones.
 */
package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.Objects;
import java.util.UUID;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class BookmarkStore {
    /**
     * Called after add and updateBookmark (and so delete) finish, outside lock; merges, syncs and
     * resets do not call it. It is volatile so a listener set from another thread is seen.
     */
    public volatile Function0<Unit> onChanged;
    public final File file;
    public final Function0<Long> clock;
    public final Executor executor;
    public final Logger2 logger;
    public final Json json;
    /**
     * Guards bookmarks and syncState; save() reads both and is only called while this is held.
     */
    public final Object lock;
    /**
     * Bookmarks by id in insertion order; putting an existing id replaces the value but keeps its
     * position.
     */
    public final LinkedHashMap bookmarks;
    public SyncState syncState;
    /**
     * Newest snapshot not yet written; writePending takes it with getAndSet(null), so a burst of
     * saves ends in one write of the latest state.
     */
    public final AtomicReference pendingSnapshot;
    /**
     * changes receives every bookmark, done ones included; sentFlow receives only those not done,
     * sorted by title; items exposes sentFlow read-only.
     */
    public final MutableStateFlow<List<Bookmark>> changes;
    public final MutableStateFlow<List<Bookmark>> sentFlow;
    /**
     * Mirrors syncState after each save and is read through snapshot.
     */
    public final MutableStateFlow<SyncState> syncStateFlow;
    public final StateFlow<List<Bookmark>> items;
    public final StateFlow<SyncState> snapshot;

    /**
     * Uses the system clock, its own single worker thread for file writes and a logger tagged
     * "bookmarks".
     */
    public BookmarkStore(File file) {
        Function0<Long> clock = System::currentTimeMillis;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Logger2 logger = new Logger2(EmptyAttributes.INSTANCE, "bookmarks");
        this.file = file;
        this.clock = clock;
        this.executor = executor;
        this.logger = logger;
        // Extra keys in the file are ignored, so fields this class does not know do not fail
        // decoding.
        this.json = JsonKt.Json(Json.Default, builder -> { builder.setIgnoreUnknownKeys(true); return Unit.INSTANCE; });
        lock = new Object();
        bookmarks = new LinkedHashMap<>();
        syncState = new SyncState(null, 7);
        pendingSnapshot = new AtomicReference<>(null);
        List<Bookmark> emptyList = Collections.emptyList();
        changes = StateFlowKt.MutableStateFlow(emptyList);
        sentFlow = StateFlowKt.MutableStateFlow(emptyList);
        syncStateFlow = StateFlowKt.MutableStateFlow(new SyncState());
        items = FlowKt.asStateFlow(sentFlow);
        snapshot = FlowKt.asStateFlow(syncStateFlow);
        // A missing path or a directory skips loading, leaving the map and every flow empty.
        if (file.isFile()) {
            Object result;
            try {
                // Read errors and decoding errors alike become a failure value and take the rename
                // path below.
                result = json.decodeFromString(BookmarkSnapshot.Companion.serializer(), FileUtils.readText(file));
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            Throwable exception = Result2.exceptionOrNull(result);
            if (exception == null) {
                BookmarkSnapshot snapshot = (BookmarkSnapshot) result;
                synchronized (lock) {
                    // A duplicate id in the file keeps the later entry, at the position of the
                    // first.
                    for (Bookmark bookmark : (List<Bookmark>) snapshot.bookmarks) {
                        bookmarks.put(bookmark.id, bookmark);
                    }
                    syncState = snapshot.syncState;
                    // Publishes the loaded list to the flows and schedules a rewrite of the file
                    // in the current format.
                    save();
                }
                Logger2 bookmarkLogger = logger;
                // totalCount comes from sentFlow, so it counts only bookmarks that are not done,
                // while pendingCount below counts pending ones among all stored bookmarks.
                int totalCount = ((List) sentFlow.getValue()).size();
                Collection bookmarkValues = bookmarks.values();
                bookmarkValues.getClass();
                Iterable iterable = bookmarkValues;
                boolean empty = bookmarkValues.isEmpty();
                int pendingCount = 0;
                Iterator iterator = iterable.iterator();
                loop2:
                {
                    do {
                        if (!iterator.hasNext()) break loop2;
                        Object next = iterator.next();
                        if (((Bookmark) next).pending && (pendingCount = pendingCount + 1) < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    } while (!empty);
                }
                Logger2.logDefault(bookmarkLogger, HashUtils.describeCounts("Bookmarks: ", totalCount, " (", pendingCount, " not sent)"));
                return;
            }
            // The unreadable file is moved aside as <name>.bad, replacing an older one, so the
            // next save does not overwrite it; a failed move is ignored, and nothing is loaded or
            // saved here.
            File target = new File(this.file.getParentFile(), this.file.getName() + ".bad");
            String message = HashUtils.describeError("Bookmarks not read (", exception.getClass().getSimpleName(), "): the file is kept as ", target.getName(), ", the list starts empty");
            Map logTag = EmptyAttributes.INSTANCE;
            logger.log(LogLevel.ERROR, message, logTag);
            try {
                Files.move(this.file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Throwable th2) {
            }
        }
    }

    /**
     * Adds bookmarks whose id is unknown and replaces stored ones that the incoming copy is
     * newer than (Bookmark.isNewerThan). Returns the number added or replaced, and saves only when
     * it is above 0. sync() calls this while already holding lock, which works because
     * synchronized is reentrant.
     */
    public final int mergeBookmarks(List bookmarksToMerge) {
        synchronized (lock) {
            int mergedCount = 0;
            for (Bookmark bookmark : (List<Bookmark>) bookmarksToMerge) {
                Bookmark current = (Bookmark) bookmarks.get(bookmark.id);
                LinkedHashMap linkedHashMap = bookmarks;
                if (current == null) {
                    // Copies taken from the server are stored with pending cleared, both for new
                    // ids and for replacements.
                    linkedHashMap.put(bookmark.id, bookmark.withPending(false));
                    mergedCount++;
                } else if (bookmark.isNewerThan(current)) {
                    linkedHashMap.put(bookmark.id, bookmark.withPending(false));
                    mergedCount++;
                }
            }
            if (mergedCount > 0) {
                save();
            }
            return mergedCount;
        }
    }

    /**
     * Returns a fresh list of pending bookmarks in insertion order, built under lock so the caller
     * can iterate it while other threads keep editing.
     */
    public final ArrayList getPending() {
        ArrayList result;
        synchronized (lock) {
            Iterable bookmarkValues = bookmarks.values();
            bookmarkValues.getClass();
            Iterable iterable = bookmarkValues;
            result = new ArrayList();
            for (Object item : iterable) {
                if (((Bookmark) item).pending) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Applies transform to the stored bookmark with a new timestamp, marks the result pending and
     * saves it. It returns null, with nothing saved, logged or notified, when the id is unknown or
     * transform returns null.
     */
    public final Bookmark updateBookmark(String id, String idForLog, Function2<Bookmark, Long, Bookmark> transform) {
        Bookmark pending;
        synchronized (lock) {
            Bookmark current = (Bookmark) bookmarks.get(id);
            if (current == null) {
                return null;
            }
            // The timestamp is at least one past the stored updatedAt, so each edit orders after
            // the last even if the clock stands still or goes back: updatedAt 1000 with clock 990
            // gives 1001.
            Bookmark updated = transform.invoke(current, Math.max(clock.invoke(), current.updatedAt + 1));
            if (updated == null) {
                return null;
            }
            pending = updated.withPending(true);
            bookmarks.put(id, pending);
            save();
        }
        // Logging and the listener run after the lock is released, so a slow listener does not
        // block other callers.
        Logger2 bookmarkLogger = logger;
        String message = "Bookmark ".concat(idForLog);
        // The logged page address keeps no query string or fragment
        String url = pending.url;
        int queryStart = url.indexOf('?');
        // For example, "page?q=1#top" is logged as "page?…" and "page#top" as "page".
        Map pageMap = Collections.singletonMap("pageURL", queryStart < 0 ? url.split("#", 2)[0] : url.substring(0, queryStart).concat("?\u2026"));
        pageMap.getClass();
        bookmarkLogger.getClass();
        bookmarkLogger.log(LogLevel.INFO, message, pageMap);
        // Read once into a local so a concurrent change of onChanged cannot null it between the
        // check and the call.
        Function0<Unit> listener = this.onChanged;
        if (listener != null) {
            listener.invoke();
        }
        return pending;
    }

    // Drops finished bookmarks and marks all others as pending again
    public final int reset(String currentTag) {
        // Done bookmarks are collected first and removed afterwards, because removing while
        // iterating values() would throw ConcurrentModificationException.
        synchronized (lock) {
            Iterable bookmarkValues = bookmarks.values();
            bookmarkValues.getClass();
            Iterable iterable = bookmarkValues;
            ArrayList doneBookmarks = new ArrayList<>();
            for (Object obj : iterable) {
                if (((Bookmark) obj).isDone()) {
                    doneBookmarks.add(obj);
                }
            }
            Iterator it = doneBookmarks.iterator();
            while (it.hasNext()) {
                bookmarks.remove(((Bookmark) it.next()).id);
            }
            // Putting an existing key only replaces a value and is not a structural change to a
            // LinkedHashMap, so this loop may write while iterating entrySet().
            for (Map.Entry entry : (Set<Map.Entry>) bookmarks.entrySet()) {
                String key = (String) entry.getKey();
                Bookmark value = (Bookmark) entry.getValue();
                if (!value.pending) {
                    bookmarks.put(key, value.withPending(true));
                }
            }
            syncState = new SyncState(currentTag, 6);
            save();
            // Returns how many bookmarks remain, all of them now pending.
            return bookmarks.size();
        }
    }

    public final void markSent(List bookmarksSent) {
        bookmarksSent.getClass();
        synchronized (lock) {
            boolean changed = false;
            for (Bookmark sent : (List<Bookmark>) bookmarksSent) {
                Bookmark current = (Bookmark) bookmarks.get(sent.id);
                // Pending is cleared only if the stored copy still matches the sent one in
                // updatedAt, deleted and title. An edit made after sending bumps updatedAt (say
                // 1000 to 1001), so it stays pending for the next send.
                if (current != null && current.pending && current.updatedAt == sent.updatedAt && current.deleted == sent.deleted && Objects.equals(current.title, sent.title)) {
                    bookmarks.put(sent.id, current.withPending(false));
                    changed = true;
                }
            }
            if (changed) {
                save();
            }
        }
    }

    // Publishes the current state and writes a snapshot in the background
    public final void save() {
        // Each call in this class runs under lock, so bookmarks and syncState cannot change while
        // they are copied here.
        Iterable bookmarkValues = bookmarks.values();
        bookmarkValues.getClass();
        List list = CollectionsKt.toList(bookmarkValues);
        MutableStateFlow mutableState = changes;
        mutableState.getClass();
        mutableState.setValue(list);
        ArrayList received = new ArrayList<>();
        for (Object b : list) {
            if (!((Bookmark) b).isDone()) {
                received.add(b);
            }
        }
        // The items list drops done bookmarks and sorts by title ignoring case; the sort is
        // stable, so equal titles keep insertion order.
        List sortedCopy = CollectionsKt.sortedWith(received, Comparator.comparing((Bookmark b) -> b.title, String.CASE_INSENSITIVE_ORDER));
        MutableStateFlow mutableState2 = sentFlow;
        mutableState2.getClass();
        mutableState2.setValue(sortedCopy);
        syncStateFlow.setValue(syncState);
        BookmarkSnapshot snapshot = new BookmarkSnapshot(list, syncState);
        // The snapshot is stored before the task is queued, so the task finds it or a newer one;
        // tasks that find null return at once.
        pendingSnapshot.set(snapshot);
        executor.execute(this::writePending);
    }

    // Removes sent bookmarks missing from the server list, then merges that list
    public final int sync(List bookmarksFromServer) {
        synchronized (lock) {
            HashSet<String> serverIds = new HashSet<>();
            for (Object obj : bookmarksFromServer) {
                serverIds.add(((Bookmark) obj).id);
            }
            Iterable bookmarkValues = bookmarks.values();
            bookmarkValues.getClass();
            Iterable iterable = bookmarkValues;
            ArrayList serverPending = new ArrayList<>();
            for (Object obj2 : iterable) {
                Bookmark current = (Bookmark) obj2;
                // Only bookmarks already sent are removed, so a pending local add or edit survives
                // even when the server lacks it. For example, server {A} with local {A, B sent, C
                // pending} removes B only.
                if (!serverIds.contains(current.id) && !current.pending) {
                    serverPending.add(obj2);
                }
            }
            ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(serverPending, 10));
            Iterator it = serverPending.iterator();
            while (it.hasNext()) {
                ids.add(((Bookmark) it.next()).id);
            }
            Iterator it2 = ids.iterator();
            while (it2.hasNext()) {
                bookmarks.remove((String) it2.next());
            }
            if (!ids.isEmpty()) {
                save();
            }
            // Merging may save a second time. The result adds removed and merged counts: one
            // removal and two merged gives 3.
            int mergedCount = mergeBookmarks(bookmarksFromServer);
            return ids.size() + mergedCount;
        }
    }

    public final void setStart(long start) {
        synchronized (lock) {
            SyncState syncState = this.syncState;
            syncState.getClass();
            // Only the cursor changes; an equal value leaves syncState alone and skips the save
            // and the file write.
            SyncState updated = syncState.copy(syncState.getAccountId(), start, syncState.getSyncedAt());
            if (!updated.equals(syncState)) {
                this.syncState = updated;
                save();
            }
        }
    }

    public final void setEnd(long end) {
        synchronized (lock) {
            SyncState syncState = this.syncState;
            syncState.getClass();
            // Only syncedAt changes; saving is skipped when it already holds end.
            SyncState updated = syncState.copy(syncState.getAccountId(), syncState.getCursor(), end);
            if (!updated.equals(syncState)) {
                this.syncState = updated;
                save();
            }
        }
    }

    // The methods above under the names BookmarkSync calls them by.
    public final int applyIncoming(List bookmarksToMerge) {
        return mergeBookmarks(bookmarksToMerge);
    }

    public final ArrayList<Bookmark> pendingMarkers() {
        return getPending();
    }

    public final int adoptAccount(String currentTag) {
        return reset(currentTag);
    }

    public final int replaceAll(List bookmarksFromServer) {
        return sync(bookmarksFromServer);
    }

    public final void saveCursor(long start) {
        setStart(start);
    }

    public final void markSynced(long end) {
        setEnd(end);
    }

    /** Adds a bookmark for the page; it stays pending until the server has taken it. */
    public final Bookmark add(String url, String title) {
        Bookmark added;
        synchronized (lock) {
            // A new bookmark gets a random UUID id and starts not deleted and pending, so
            // getPending includes it until markSent clears it.
            added = new Bookmark(UUID.randomUUID().toString(), url, title, clock.invoke(), false, true);
            bookmarks.put(added.id, added);
            save();
        }
        logger.info("Bookmark added");
        Function0<Unit> listener = this.onChanged;
        if (listener != null) {
            listener.invoke();
        }
        return added;
    }

    /** Deletes a bookmark: it stays as a marker for the server until sent. Returns false for an unknown or deleted id. */
    public final boolean delete(String id) {
        // For a done bookmark, transform returns null, so updateBookmark changes nothing.
        // Otherwise the copy gets the fresh time and the deleted slot set, and updateBookmark
        // marks it pending.
        return updateBookmark(id, "deleted", (b, time) -> b.isDone() ? null : b.copy(b.id, b.url, b.title, time, true, b.pending)) != null;
    }

    // Runs on the worker thread: writes the newest snapshot through a temporary file; a snapshot
    // replaced before its turn is never written.
    private void writePending() {
        // A queued task that finds null has nothing to do, because an earlier task already wrote
        // the newest snapshot.
        BookmarkSnapshot latest = (BookmarkSnapshot) pendingSnapshot.getAndSet(null);
        if (latest == null) {
            return;
        }
        try {
            File tmp = new File(file.getPath() + ".tmp");
            FilesKt.writeText(tmp, json.encodeToString(BookmarkSnapshot.Companion.serializer(), latest), Charsets.UTF_8);
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            // A failed write is only logged; the current state is written again on the next save.
            logger.warn("Bookmarks not saved: " + e);
        }
    }
}
