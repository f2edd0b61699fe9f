// Shared helpers the compiled code calls under one name; each hands on to the library.
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** The view model built by its no-argument constructor (lifecycle's NewInstanceFactory). */
    public static ViewModel newInstance(Class cls) {
        return new ViewModelProvider.NewInstanceFactory().create(cls);
    }

    /** The changed flags a restart lambda hands back to its composable (the Compose runtime's updateChangedFlags). */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** The composer's compound key hash, which a layout node keeps for state saving. */
    public static long keyHash(androidx.compose.runtime.Composer composer) {
        return composer.getCompoundKeyHash();
    }

    /** The host of a page URL, or null when it has none (a blank or relative address). */
    public static String hostOf(String url) {
        String host = android.net.Uri.parse(url).getHost();
        return host == null || host.isEmpty() ? null : host;
    }

    /**
     * The bookmarks to offer under the address field: with an empty query every live bookmark,
     * otherwise those whose address or title contains the query (case ignored).
     */
    public static java.util.List<Bookmark> suggestionsFor(String query, java.util.List<Bookmark> bookmarks) {
        java.util.ArrayList<Bookmark> found = new java.util.ArrayList<>();
        String needle = query.trim().toLowerCase(java.util.Locale.ROOT);
        for (Bookmark bookmark : bookmarks) {
            if (bookmark.deleted) {
                continue;
            }
            if (needle.isEmpty() || bookmark.url.toLowerCase(java.util.Locale.ROOT).contains(needle)
                    || bookmark.title.toLowerCase(java.util.Locale.ROOT).contains(needle)) {
                found.add(bookmark);
            }
        }
        return found;
    }
}
