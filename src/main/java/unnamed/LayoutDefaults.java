/*
 * Holds two shared constants: a spacing float and an si2 padding of 12, 0, 12, 0.
 */
package unnamed;

public abstract class LayoutDefaults {
    public static final float DEFAULT_SPACING = CharUtil.r;
    public static final si2 DEFAULT_CONTENT_PADDING = new si2(12.0f, 0.0f, 12.0f, 0.0f);
}
