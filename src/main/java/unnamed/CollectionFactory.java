// Kotlin's listOf and listOfNotNull (CollectionsKt), under the name the yt-dlp reader calls them by.
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionFactory {
    private CollectionFactory() {
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

    /** listOfNotNull(elements): the elements that are not null. */
    public static List listOfElements(Object[] elements) {
        return CollectionsKt.listOfNotNull(elements);
    }
}
