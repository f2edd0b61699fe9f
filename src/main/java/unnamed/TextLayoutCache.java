/*
 * Lays out one string as a paragraph and memoizes the result. createLayout builds a zs3 request
 * from the string, the style and the measurer's density, direction and font resolver. It then
 * looks that request up in the ys3 cache, which is either a keyed wz1 store in field f or, when f
 * is null, a single key/value slot in fields j and k. A usable hit reuses its paragraph, while a
 * miss lays out a new q82 paragraph and writes it back into the same store.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TextLayoutCache {
    public final ys3 cache;
    public final vm0 density;
    public final h51 fontResolver;
    public final sp1 layoutDirection;

    public TextLayoutCache(h51 fontFamilyResolver, vm0 density, sp1 layoutDirection) {
        this.fontResolver = fontFamilyResolver;
        this.density = density;
        this.layoutDirection = layoutDirection;
        this.cache = new ys3((byte) 0);
    }

    public static at3 createLayout(TextLayoutCache measurer, String str, qt3 textStyle) {
        long constraints = rb0.b(0, 0, 0, 0, 15);
        sp1 layoutDirection = measurer.layoutDirection;
        vm0 density = measurer.density;
        h51 fontResolver = measurer.fontResolver;
        wg text = new wg(str);
        ys3 layoutCache = measurer.cache;
        List emptyList = CollectionsKt.emptyList();
        // The maximum line count is Integer.MAX_VALUE, and this same request both keys the cache
        // and goes into the returned result.
        zs3 paragraphRequest = new zs3(text, textStyle, emptyList, Integer.MAX_VALUE, true, 1, density, layoutDirection, fontResolver, constraints);
        at3 textLayoutResult = null;
        if (layoutCache != null) {
            iy cacheKey = new iy(paragraphRequest);
            wz1 lruCache = (wz1) layoutCache.f;
            if (lruCache != null) {
                textLayoutResult = (at3) lruCache.a(cacheKey);
            } else if (Intrinsics.areEqual((iy) layoutCache.j, cacheKey)) {
                textLayoutResult = (at3) layoutCache.k;
            }
            // A cached result whose paragraph returns true from a.b() is discarded and laid out
            // again.
            if (textLayoutResult != null && textLayoutResult.b.a.b()) {
                textLayoutResult = null;
            }
        }
        if (textLayoutResult != null) {
            q82 paragraph = textLayoutResult.b;
            int ceil = (int) (float) Math.ceil(paragraph.d);
            // The size packs ceil(paragraph.d) into the high 32 bits and ceil(paragraph.e) into
            // the low 32 bits before rb0.d combines it with the constraints; for example, d=10.2
            // and e=20.0 give (11 << 32) | 20.
            long size = rb0.d(constraints, (int) (float) Math.ceil(paragraph.e) & 0xffffffffL | (long) ceil << 32);
            return new at3(paragraphRequest, paragraph, size);
        }
        qt3 resolvedStyle = eh3.h(textStyle, layoutDirection);
        k7 intrinsics = new k7(text, density, fontResolver, resolvedStyle, emptyList, true);
        int minWidth = qb0.j(constraints);
        int maxWidth;
        if (qb0.d(constraints)) {
            maxWidth = qb0.h(constraints);
        } else {
            maxWidth = Integer.MAX_VALUE;
        }
        // When minWidth and maxWidth differ, the width comes from ic0.E applied to
        // ceil(intrinsics.d()) and both bounds; when they are equal, maxWidth is used directly,
        // and it is Integer.MAX_VALUE when qb0.d reports no bound.
        long paragraphConstraints = pb0.v(0, minWidth != maxWidth ? ic0.E((int) (float) Math.ceil(intrinsics.d()), minWidth, maxWidth) : maxWidth, 0, qb0.g(constraints));
        q82 paragraph = new q82(intrinsics, paragraphConstraints, Integer.MAX_VALUE, 1);
        int ceil = (int) (float) Math.ceil(paragraph.d);
        long size = rb0.d(constraints, (int) (float) Math.ceil(paragraph.e) & 0xffffffffL | (long) ceil << 32);
        at3 layoutResult = new at3(paragraphRequest, paragraph, size);
        if (layoutCache != null) {
            wz1 lruCache = (wz1) layoutCache.f;
            if (lruCache != null) {
                lruCache.b(new iy(paragraphRequest), layoutResult);
            } else {
                // The single slot is overwritten, so the previous request's result is no longer
                // found.
                layoutCache.j = new iy(paragraphRequest);
                layoutCache.k = layoutResult;
            }
        }
        return layoutResult;
    }
}
