// Kotlin's empty list (kotlin.collections.EmptyList) under the names the browser screen (no suggestions) and the page scan give it.
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyResult {
    public static final List INSTANCE = CollectionsKt.emptyList();
    public static final List EMPTY = INSTANCE;

    private EmptyResult() {
    }
}
