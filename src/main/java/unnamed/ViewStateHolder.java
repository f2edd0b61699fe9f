/*
 * Pairs an id, passed to ViewStateBase, with a ByteArrayBuffer source.
 */
package unnamed;

public final class ViewStateHolder extends ViewStateBase {
    public final ByteArrayBuffer source;

    public ViewStateHolder(int id, ByteArrayBuffer source) {
        super(id);
        this.source = source;
    }
}
