package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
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

/**
 * Keeps bookmarks by id in insertion order, guarded by lock. Every change goes through save(),
 * which publishes the new state to the flows and queues a file write on the worker thread.
 */
public final class BookmarkStore {
    public volatile Listener listener;
    public final File file;
    public final s71 clock;
    public final Executor executor;
    public final Logger2 logger;
    public final CoroutineScope2 scope;
    public final Object lock;
    public final LinkedHashMap bookmarks;
    public SyncState syncState;
    public final AtomicReference pendingSnapshot;
    public final cj3 bookmarksStore;
    public final cj3 sentFlow;
    public final cj3 syncStateFlow;
    public final tu2 bookmarksState;
    public final tu2 sentState;

    public BookmarkStore(File file) {
        s71 clock = or.p;
        // A single worker thread runs the queued PersistTask jobs one at a time, in the order they
        // were submitted.
        ExecutorService executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory((byte) 0));
        Logger2 logger = new Logger2(EmptyAttributes.INSTANCE, "bookmarks");
        this.file = file;
        this.clock = clock;
        this.executor = executor;
        this.logger = logger;
        this.scope = ScopeFactory.createScope(an1.d, new ScopeContext((byte) 9));
        lock = new Object();
        bookmarks = new LinkedHashMap<>();
        syncState = new SyncState(null, 7);
        pendingSnapshot = new AtomicReference<>(null);
        nw0 emptyList = nw0.f;
        bookmarksStore = LanguageMatcher.wrapState(emptyList);
        sentFlow = LanguageMatcher.wrapState(emptyList);
        syncStateFlow = LanguageMatcher.wrapState(new SyncState(null, 7));
        bookmarksState = PainterFactory.asStateFlow(sentFlow);
        sentState = PainterFactory.asStateFlow(syncStateFlow);
        // If no file exists, the list starts empty and nothing is logged.
        if (file.isFile()) {
            Object result;
            try {
                result = (BookmarkSnapshot) scope.decode(BookmarkSnapshot.Companion.serializer(), k11.g0(file));
            } catch (Throwable th) {
                result = new ErrorResult(th);
            }
            Throwable exception = Result2.exceptionOrNull(result);
            if (exception == null) {
                BookmarkSnapshot snapshot = (BookmarkSnapshot) result;
                synchronized (lock) {
                    for (Bookmark bookmark : (List<Bookmark>) snapshot.bookmarks) {
                        bookmarks.put(bookmark.id, bookmark);
                    }
                    syncState = snapshot.syncState;
                    // This runs under lock like every other save() call. It publishes the loaded
                    // data to the flows and queues a rewrite of the file.
                    save();
                }
                Logger2 bookmarkLogger = logger;
                // sentFlow holds only the bookmarks that are not done, so totalCount leaves done
                // ones out.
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
                        // Counts the pending bookmarks. If the count goes past Integer.MAX_VALUE
                        // it turns negative, and the overflow is thrown instead of logged.
                        if (((Bookmark) next).pending && (pendingCount = pendingCount + 1) < 0) {
                            ListFactory.throwCountOverflow();
                            throw null;
                        }
                    } while (!empty);
                }
                Logger2.logDefault(bookmarkLogger, HashUtils.describeCounts("Bookmarks: ", totalCount, " (", pendingCount, " not sent)"));
                return;
            }
            // An unreadable file is moved aside under a ".bad" suffix, so "x" becomes "x.bad". An
            // older "x.bad" is replaced, and a failed move is ignored. Either way the store starts
            // empty.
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
     * Adds bookmarks whose id is unknown and replaces stored ones for which
     * ListFactory.sameContent is true. Returns the number added or replaced, and saves only when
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
                    linkedHashMap.put(bookmark.id, Bookmark.copy$default(bookmark, null, 0, null, false, 63));
                    mergedCount++;
                } else if (ListFactory.sameContent(current, bookmark)) {
                    linkedHashMap.put(bookmark.id, Bookmark.copy$default(bookmark, null, 0, null, false, 63));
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
     * Returns a new list built under lock, so callers can keep or change it without touching the
     * store.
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

    public final Bookmark updateBookmark(String id, String idForLog, i81 transform) {
        Bookmark pending;
        synchronized (lock) {
            Bookmark current = (Bookmark) bookmarks.get(id);
            if (current == null) {
                return null;
            }
            // The time given to transform is always at least current.updatedAt + 1, so updatedAt
            // strictly grows even if the clock goes back. For example, clock 100 with updatedAt
            // 150 gives 151.
            Bookmark updated = (Bookmark) transform.l(current, Math.max(((Number) clock.a()).longValue(), current.updatedAt + 1));
            // If transform returns null, nothing is stored, saved, logged or announced.
            if (updated == null) {
                return null;
            }
            pending = Bookmark.copy$default(updated, null, 0, null, true, 63);
            bookmarks.put(id, pending);
            save();
        }
        // Logging and the listener call happen after lock is released, so the listener runs
        // without holding it.
        Logger2 bookmarkLogger = logger;
        String message = "Bookmark ".concat(idForLog);
        // The logged page address keeps no query string or fragment
        String url = pending.url;
        int queryStart = StringSearch.indexOf(url, '?', 0, 6);
        Map pageMap = Collections.singletonMap("pageURL", queryStart < 0 ? StringSearch.substringBefore(url, '#') : url.substring(0, queryStart).concat("?\u2026"));
        pageMap.getClass();
        bookmarkLogger.getClass();
        bookmarkLogger.log(LogLevel.INFO, message, pageMap);
        Listener listener = this.listener;
        if (listener != null) {
            listener.invoke();
        }
        return pending;
    }

    // Drops finished bookmarks and marks all others as pending again
    public final int reset(String currentTag) {
        synchronized (lock) {
            Iterable bookmarkValues = bookmarks.values();
            bookmarkValues.getClass();
            Iterable iterable = bookmarkValues;
            // Done entries are collected first and removed afterwards. Removing them while
            // iterating values() would throw ConcurrentModificationException.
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
            // Replacing the value of an existing key is not a structural change in an
            // insertion-ordered LinkedHashMap, so this put is allowed inside the loop.
            for (Map.Entry entry : (Set<Map.Entry>) bookmarks.entrySet()) {
                String key = (String) entry.getKey();
                Bookmark value = (Bookmark) entry.getValue();
                if (!value.pending) {
                    bookmarks.put(key, Bookmark.copy$default(value, null, 0, null, true, 63));
                }
            }
            syncState = new SyncState(currentTag, 6);
            save();
            // Returns how many bookmarks remain after done ones are dropped.
            return bookmarks.size();
        }
    }

    /**
     * An entry is cleared only if it is still pending and its updatedAt, data and title equal the
     * sent copy. An edit made after sending raises updatedAt, so that entry stays pending. Ids not
     * in the store are ignored.
     */
    public final void markSent(List bookmarksSent) {
        bookmarksSent.getClass();
        synchronized (lock) {
            boolean changed = false;
            for (Bookmark sent : (List<Bookmark>) bookmarksSent) {
                Bookmark current = (Bookmark) bookmarks.get(sent.id);
                if (current != null && current.pending && current.updatedAt == sent.updatedAt && LanguageMatcher.equalsNullable(current.data, sent.data) && LanguageMatcher.equalsNullable(current.title, sent.title)) {
                    bookmarks.put(sent.id, Bookmark.copy$default(current, null, 0, null, false, 63));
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
        // Must be called with lock held, since it reads bookmarks; every caller here holds it.
        // Each call overwrites pendingSnapshot, so an earlier snapshot that was not yet written is
        // replaced.
        Iterable bookmarkValues = bookmarks.values();
        bookmarkValues.getClass();
        List list = r50.p0(bookmarkValues);
        cj3 mutableState = bookmarksStore;
        mutableState.getClass();
        mutableState.j(null, list);
        // bookmarksStore receives every bookmark. sentFlow receives only the ones that are not
        // done, sorted.
        ArrayList received = new ArrayList<>();
        for (Object b : list) {
            if (!((Bookmark) b).isDone()) {
                received.add(b);
            }
        }
        List sortedCopy = r50.l0(received, new ComparatorAdapter(new ItemComparator((byte) 8), (byte) 0));
        cj3 mutableState2 = sentFlow;
        mutableState2.getClass();
        mutableState2.j(null, sortedCopy);
        syncStateFlow.i(syncState);
        BookmarkSnapshot snapshot = new BookmarkSnapshot(list, syncState);
        pendingSnapshot.set(snapshot);
        PersistTask persistTask = new PersistTask(this, (byte) 9);
        executor.execute(persistTask);
    }

    // Removes sent bookmarks missing from the server list, then merges that list
    public final int sync(List bookmarksFromServer) {
        synchronized (lock) {
            // Duplicate ids in the server list collapse into one entry here.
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
                // Local pending bookmarks are kept even when the server lacks them. Only entries
                // that are not pending and are absent from the server list are removed.
                if (!serverIds.contains(current.id) && !current.pending) {
                    serverPending.add(obj2);
                }
            }
            ArrayList ids = new ArrayList(CollectionUtils2.collectionSizeOrDefault(serverPending, 10));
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
            int mergedCount = mergeBookmarks(bookmarksFromServer);
            // The result counts both removed and merged entries.
            return ids.size() + mergedCount;
        }
    }

    public final void setStart(long start) {
        synchronized (lock) {
            SyncState syncState = this.syncState;
            syncState.getClass();
            SyncState updated = SyncState.copy$default(syncState, start, null, 5);
            // Saves only on a real change, so repeating the same value queues no write.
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
            SyncState updated = SyncState.copy$default(syncState, 0, end, 3);
            // Same rule as setStart: an unchanged state queues no write.
            if (!updated.equals(syncState)) {
                this.syncState = updated;
                save();
            }
        }
    }
}
