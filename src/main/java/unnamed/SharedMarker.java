/*
 * Marker interface that extends FlingState and adds no members.
 */
package unnamed;

public interface SharedMarker extends FlingState {
}
