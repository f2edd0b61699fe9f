// Kotlin's empty list (kotlin.collections.EmptyList) under the name the browser screen gives it: no suggestions.
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyResult {
    public static final List INSTANCE = CollectionsKt.emptyList();

    private EmptyResult() {
    }
}
