// Kotlin's collectionSizeOrDefault (CollectionUtils) under the name the yt-dlp runner calls it by.
package unnamed;

public final class CollectionUtils2 {
    private CollectionUtils2() {
    }

    public static <T> int collectionSizeOrDefault(Iterable<? extends T> items, int defaultSize) {
        return CollectionUtils.collectionSizeOrDefault(items, defaultSize);
    }
}
