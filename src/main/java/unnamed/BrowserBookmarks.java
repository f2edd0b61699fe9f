// The browser's bookmark views: the suggestions under a focused address field and the bookmark list dialog (open or delete a bookmark).
package unnamed;

import android.app.Activity;
import android.content.Context;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.R;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * bookmarkDialog lays out a title, then syncRow, then either an empty message or one bookmarkRow
 * for each bookmark not flagged deleted, then Close. suggestionList stands apart and only reads
 * the list it is given.
 */
public final class BrowserBookmarks {
    private BrowserBookmarks() {
    }

    /** One row per suggested bookmark (title over address); a tap hands its address to onPick. Nothing when there are none. */
    public static void suggestionList(List<Bookmark> suggestions, Function1 onPick, Composer composer, int changed) {
        // This replace group wraps both outcomes of the emptiness check, so an empty list still
        // leaves a matching start and end in the composer.
        composer.startReplaceGroup(-402515717);
        // With no suggestions the group stays empty and nothing is drawn; the suggestions column
        // only exists while there is at least one entry.
        if (!suggestions.isEmpty()) {
            Function3<ColumnScope, Composer, Integer, Unit> rows = (column, rowsComposer, rowsChanged) -> {
                for (Bookmark bookmark : suggestions) {
                    // Each row's group is keyed by the bookmark's id rather than its position. A
                    // row's remembered state therefore follows its bookmark when the list shifts
                    // or reorders.
                    rowsComposer.startMovableGroup(-402509311, bookmark.id);
                    // Each row builds its own handler that closes over this loop's bookmark, so a
                    // tap passes that row's url to onPick.
                    Function0<Unit> open = () -> {
                        onPick.invoke(bookmark.url);
                        return Unit.INSTANCE;
                    };
                    // The click handler sits on the full-width modifier before the padding is
                    // added, so the tap covers the whole row width.
                    Modifier row = Paddings.padding(FoundPanel.clickable(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), true, open), 12.0F, 6.0F, 0);
                    // The title and the address, one line each (ComposeCallback kinds 1 and 2).
                    Function3<ColumnScope, Composer, Integer, Unit> lines = (inner, lineComposer, lineChanged) -> {
                        new ComposeCallback(bookmark, (byte) 1).invoke(lineComposer, 0);
                        new ComposeCallback(bookmark, (byte) 2).invoke(lineComposer, 0);
                        return Unit.INSTANCE;
                    };
                    ColumnKt.Column(TestTagKt.testTag(row, "suggestion"), Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                            ComposeStrings.rememberLambda(-402497219, lines, rowsComposer), rowsComposer, 3072, 0);
                    // Closes the movable group opened for this bookmark. Each start must be
                    // matched before the next bookmark's group starts.
                    rowsComposer.endMovableGroup();
                }
                return Unit.INSTANCE;
            };
            ColumnKt.Column(TestTagKt.testTag(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), "suggestions"), Arrangement.INSTANCE.getTop(),
                    Alignment.Companion.getStart(), ComposeStrings.rememberLambda(-402488803, rows, composer), composer, 3072, 0);
        }
        // Closes the group opened on entry; it runs whether or not the column was emitted.
        composer.endReplaceGroup();
    }

    /** The saved bookmarks in a dialog: a tap on one hands its address to onPick, Delete removes it, Close (or dismissing) calls onClose. */
    public static void bookmarkDialog(Function1 onPick, Function0 onClose, Composer composer, int changed) {
        composer.startReplaceGroup(-402467741);
        // The context comes from the composition local, and its application context is cast to App
        // to reach the bookmark store. Any other application class throws ClassCastException.
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        BookmarkStore store = ((App) context.getApplicationContext()).getBookmarks();
        // Collecting the store's items as state makes this function recompose each time the store
        // emits a new list.
        State items = Preconditions.collectAsState(store.items, composer);
        // The live list is rebuilt on every recomposition. Bookmarks flagged deleted stay in the
        // store's list but are left out here, so a deleted bookmark disappears from the dialog.
        List<Bookmark> live = new ArrayList<>();
        for (Bookmark bookmark : (List<Bookmark>) items.getValue()) {
            if (!bookmark.deleted) {
                live.add(bookmark);
            }
        }
        Function2<Composer, Integer, Unit> content = (dialogComposer, dialogChanged) -> {
            Function3<ColumnScope, Composer, Integer, Unit> body = (column, bodyComposer, bodyChanged) -> {
                TextView2.text(StringResources.getString(R.string.browser_bookmarks, bodyComposer), Paddings.padding(Modifier.Companion, 8.0F), bodyComposer, 48);
                // The same context is cast to Activity for syncRow. The dialog therefore needs a
                // composition whose local context is an Activity, or the cast throws.
                syncRow((Activity) context, bodyComposer);
                // The empty message and the list sit in replace groups with different keys, so the
                // composer keeps their slots apart when the list becomes empty or fills up.
                if (live.isEmpty()) {
                    bodyComposer.startReplaceGroup(-402449125);
                    TextView2.text(StringResources.getString(R.string.browser_bookmarks_empty, bodyComposer),
                            TestTagKt.testTag(Paddings.padding(Modifier.Companion, 8.0F), "bookmarksEmpty"), bodyComposer, 48);
                    bodyComposer.endReplaceGroup();
                } else {
                    bodyComposer.startReplaceGroup(-402441893);
                    for (Bookmark bookmark : live) {
                        // Keyed by id, as in the suggestions, so each row keeps its place in the
                        // composer's slots when other bookmarks are removed.
                        bodyComposer.startMovableGroup(-402438821, bookmark.id);
                        bookmarkRow(bookmark, onPick, store, bodyComposer);
                        bodyComposer.endMovableGroup();
                    }
                    bodyComposer.endReplaceGroup();
                }
                Function3<RowScope, Composer, Integer, Unit> closeLabel = (row, labelComposer, labelChanged) -> {
                    TextView2.text(StringResources.getString(R.string.browser_close, labelComposer), Modifier.Companion, labelComposer, 48);
                    return Unit.INSTANCE;
                };
                // Close calls onClose directly. 508 is the default mask that leaves the button's
                // remaining optional parameters at their defaults.
                IconButtonPanel.textButton(onClose, TestTagKt.testTag(Modifier.Companion, "bookmarksClose"), true, null, null, null,
                        ComposeStrings.rememberLambda(-402421477, closeLabel, bodyComposer), bodyComposer, 0, 508);
                return Unit.INSTANCE;
            };
            Function2<Composer, Integer, Unit> surfaceContent = (surfaceComposer, surfaceChanged) -> {
                ColumnKt.Column(Paddings.padding(Modifier.Companion, 8.0F), Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                        ComposeStrings.rememberLambda(-402409573, body, surfaceComposer), surfaceComposer, 3072, 0);
                return Unit.INSTANCE;
            };
            // The surface takes its background colour from Panel.background. The mask 122 leaves
            // its other optional arguments at their defaults.
            Panel.surface(TestTagKt.testTag(Modifier.Companion, "bookmarkDialog"), null, Panel.background(dialogComposer), 0L, 0.0F, 0.0F,
                    ComposeStrings.rememberLambda(-402398341, surfaceContent, dialogComposer), dialogComposer, 0, 122);
            return Unit.INSTANCE;
        };
        // onClose is also the dialog's dismiss request, so dismissing the dialog and pressing
        // Close end the same way. Mask 2 leaves the dialog properties at their default.
        AndroidDialog_androidKt.Dialog(onClose, null, ComposeStrings.rememberLambda(-402389125, content, composer), composer, 384, 2);
        composer.endReplaceGroup();
    }

    /** A bookmark's title (up to two lines) over its address (ComposeCallback kinds 0 and 3; tap to open) and its Delete button. */
    private static void bookmarkRow(Bookmark bookmark, Function1 onPick, BookmarkStore store, Composer composer) {
        Function3<RowScope, Composer, Integer, Unit> content = (row, rowComposer, rowChanged) -> {
            Function0<Unit> open = () -> {
                onPick.invoke(bookmark.url);
                return Unit.INSTANCE;
            };
            // Weight 1 with fill gives the title column all the width the Delete button leaves
            // over, so the button stays at the row's end.
            Modifier title = FoundPanel.clickable(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), true, open);
            Function3<ColumnScope, Composer, Integer, Unit> lines = (inner, lineComposer, lineChanged) -> {
                new ComposeCallback(bookmark, (byte) 0).invoke(lineComposer, 0);
                new ComposeCallback(bookmark, (byte) 3).invoke(lineComposer, 0);
                return Unit.INSTANCE;
            };
            ColumnKt.Column(TestTagKt.testTag(Paddings.padding(title, 8.0F), "bookmark"), Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                    ComposeStrings.rememberLambda(-402370117, lines, rowComposer), rowComposer, 3072, 0);
            Function0<Unit> delete = () -> {
                // Delete only tells the store. The row goes away once the store's items emit again
                // and bookmarkDialog filters out the deleted bookmark.
                store.delete(bookmark.id);
                return Unit.INSTANCE;
            };
            Function3<RowScope, Composer, Integer, Unit> deleteLabel = (button, labelComposer, labelChanged) -> {
                TextView2.text(StringResources.getString(R.string.browser_bookmark_delete, labelComposer), Modifier.Companion, labelComposer, 48);
                return Unit.INSTANCE;
            };
            IconButtonPanel.textButton(delete, TestTagKt.testTag(Modifier.Companion, "bookmarkDelete"), true, null, null, null,
                    ComposeStrings.rememberLambda(-402361253, deleteLabel, rowComposer), rowComposer, 0, 508);
            return Unit.INSTANCE;
        };
        RowKt.Row(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(),
                ComposeStrings.rememberLambda(-402352389, content, composer), composer, 3072, 0);
    }

    /**
     * Bookmark sync as it stands (AccountSyncBannerLambda kind 1), beside the bookmarks: its state and the action it
     * offers (sign in, buy Pro, or Details, which shows the failure under the row).
     */
    private static void syncRow(Activity activity, Composer composer) {
        // Like bookmarkDialog, this casts the application to App and throws ClassCastException for
        // any other class.
        App app = (App) activity.getApplication();
        SyncAction action = (SyncAction) Preconditions.collectAsState(app.getBookmarkSync().getStateScopeHolder(), composer).getValue();
        // The remember pattern: on first composition the slot holds ComposeEmpty.empty, so a false
        // state is created and stored. Later recompositions read back that same state, so the
        // Details flag survives recomposition.
        Object remembered = composer.rememberedValue();
        if (remembered == ComposeEmpty.empty) {
            remembered = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(remembered);
        }
        MutableState details = (MutableState) remembered;
        // The checks run in order, and any action matching none of them falls through to the idle
        // text. For example, a null action fails every instanceof and shows bookmarks_sync_idle.
        String label = StringResources.getString(action instanceof SyncAction.Unavailable ? R.string.bookmarks_sync_unavailable
                : action instanceof SyncAction.Paused ? R.string.bookmarks_sync_paused
                : action instanceof SyncAction.LimitReached ? R.string.bookmarks_sync_limit
                : action instanceof SyncAction.Syncing ? R.string.bookmarks_sync_syncing
                : action instanceof SyncAction.Failed ? R.string.bookmarks_sync_failed
                : action instanceof SyncAction.Synced ? R.string.bookmarks_sync_synced : R.string.bookmarks_sync_idle, composer);
        // AccountSyncBannerLambda receives the details state, through which its Details action
        // sets the flag read below.
        AccountSyncBannerLambda row = new AccountSyncBannerLambda(action, Panel.onSurfaceVariant(composer), label, activity, app, details);
        RowKt.Row(TestTagKt.testTag(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), "bookmarksSync"), Arrangement.INSTANCE.getStart(),
                Alignment.Companion.getCenterVertically(), ComposeStrings.rememberLambda(-402331877, row, composer), composer, 3072, 0);
        // The error text needs both the flag and a Failed state. The flag is never reset here, so
        // after a Failed state gives way to Syncing the text hides, and it shows again at the next
        // failure.
        if ((Boolean) details.getValue() && action instanceof SyncAction.Failed) {
            composer.startReplaceGroup(-402325512);
            Formatter error = ((SyncAction.Failed) action).getError();
            // Title, message, type and time are always included. HTTP status, correlation id and
            // details are added only when non-null; for example, a status of 503 adds a line "HTTP
            // 503".
            String shown = error.getTitle() + "\n" + error.getMessage() + "\n" + error.getType() + "\n" + error.getAt()
                    + (error.getHttpStatus() != null ? "\nHTTP " + error.getHttpStatus() : "")
                    + (error.getCorrelationId() != null ? "\n" + error.getCorrelationId() : "") + (error.getDetails() != null ? "\n" + error.getDetails() : "");
            TextView2.text(shown, TestTagKt.testTag(Paddings.padding(Modifier.Companion, 8.0F), "bookmarksSyncError"), composer, 48);
            composer.endReplaceGroup();
        } else {
            // The empty group keeps the same group structure on both branches, so the composer can
            // switch between showing and hiding the error.
            composer.startReplaceGroup(-402319170);
            composer.endReplaceGroup();
        }
    }
}
