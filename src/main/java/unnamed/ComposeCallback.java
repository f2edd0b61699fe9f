/*
 * Composable lambda body that draws one line of text for a bookmark, with type choosing which.
 * Types 0 and 1 show the title and differ only in one argument to TextView2.show. Types 2, 3 and
 * every other value show SubtitleParser.normalizeUrl of the url with identical arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeCallback implements Function2 {
    public final byte type;
    public final Bookmark bookmark;

    public ComposeCallback(Bookmark bookmark, byte type) {
        this.type = type;
        this.bookmark = bookmark;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is the Compose changed-flags int.
        int $composition = (Integer) obj2;
        Unit unit = Unit.INSTANCE;
        switch (this.type) {
            case 0:
                Composer composer = (Composer) obj;
                // When the low two bits equal 2 and the composer is skipping, nothing read here
                // changed, so the previous output is kept by skipping to the group end; every
                // branch opens with this check.
                if (($composition & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    Bookmark bookmark = this.bookmark;
                    // Only this call passes 2 in the position where every other branch passes 1.
                    TextView2.show(bookmark.title, null, 0L, 0L, null, 0L, null, 0L, 2, false, 2, 0, null, composer, 0, 24960, 241662);
                    return unit;
                }
            case 1:
                Composer composer2 = (Composer) obj;
                if (($composition & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    return unit;
                } else {
                    Bookmark bookmark2 = this.bookmark;
                    TextView2.show(bookmark2.title, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, composer2, 0, 24960, 241662);
                    return unit;
                }
            case 2:
                Composer composer3 = (Composer) obj;
                if (($composition & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                    return unit;
                } else {
                    Bookmark bookmark3 = this.bookmark;
                    TextView2.show(SubtitleParser.normalizeUrl(bookmark3.url), null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, composer3, 0, 24960, 241662);
                    return unit;
                }
            case 3:
                Composer composer4 = (Composer) obj;
                if (($composition & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                    return unit;
                } else {
                    Bookmark bookmark4 = this.bookmark;
                    TextView2.show(SubtitleParser.normalizeUrl(bookmark4.url), null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, composer4, 0, 24960, 241662);
                    return unit;
                }
            // Any type above 3 lands here and draws the same as 2 and 3.
            default:
                Composer composer5 = (Composer) obj;
                if (($composition & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                    return unit;
                } else {
                    Bookmark bookmark5 = this.bookmark;
                    TextView2.show(SubtitleParser.normalizeUrl(bookmark5.url), null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, composer5, 0, 24960, 241662);
                    return unit;
                }
        }
    }
}
