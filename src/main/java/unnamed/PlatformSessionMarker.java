/*
 * Marker interface that adds no members of its own to Kotlin's KCallable.
 */
package unnamed;

public interface PlatformSessionMarker
extends kotlin.reflect.KCallable {
}
