package unnamed;

/**
 * Cases 0 and 1 show the title and differ only in one argument, 2 versus 1. The other cases show
 * the normalized url.
 */
public final class ComposeCallback implements i81 {
    public final byte type;
    public final Bookmark bookmark;

    public ComposeCallback(Bookmark bookmark, byte type) {
        this.type = type;
        this.bookmark = bookmark;
    }

    @Override
    public final Object l(Object obj, Object obj2) {
        int $composition = (Integer) obj2;
        j14 unit = j14.a;
        switch (this.type) {
            case 0:
                b91 composer = (b91) obj;
                // The flags are passed to R as (bit 0, low two bits != 2). For example, 2 gives
                // (0, false) and 3 gives (1, true). When R returns false, U is called and nothing
                // is shown.
                if (!composer.R($composition & 1, ($composition & 3) != 2)) {
                    composer.U();
                    return unit;
                } else {
                    Bookmark bookmark = this.bookmark;
                    TextView2.show(bookmark.title, null, 0L, 0L, null, 0L, null, 0L, 2, false, 2, 0, null, composer, 0, 24960, 241662);
                    return unit;
                }
            case 1:
                b91 composer2 = (b91) obj;
                if (!composer2.R($composition & 1, ($composition & 3) != 2)) {
                    composer2.U();
                    return unit;
                } else {
                    Bookmark bookmark2 = this.bookmark;
                    TextView2.show(bookmark2.title, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, composer2, 0, 24960, 241662);
                    return unit;
                }
            case 2:
                b91 composer3 = (b91) obj;
                if (!composer3.R($composition & 1, ($composition & 3) != 2)) {
                    composer3.U();
                    return unit;
                } else {
                    Bookmark bookmark3 = this.bookmark;
                    TextView2.show(ListFactory.normalizeUrl(bookmark3.url), null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, composer3, 0, 24960, 241662);
                    return unit;
                }
            case 3:
                b91 composer4 = (b91) obj;
                if (!composer4.R($composition & 1, ($composition & 3) != 2)) {
                    composer4.U();
                    return unit;
                } else {
                    Bookmark bookmark4 = this.bookmark;
                    TextView2.show(ListFactory.normalizeUrl(bookmark4.url), null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, composer4, 0, 24960, 241662);
                    return unit;
                }
            default:
                b91 composer5 = (b91) obj;
                if (!composer5.R($composition & 1, ($composition & 3) != 2)) {
                    composer5.U();
                    return unit;
                } else {
                    Bookmark bookmark5 = this.bookmark;
                    TextView2.show(ListFactory.normalizeUrl(bookmark5.url), null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, composer5, 0, 24960, 241662);
                    return unit;
                }
        }
    }
}
