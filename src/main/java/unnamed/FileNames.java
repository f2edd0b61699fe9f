/*
 * Builds a download file name from a template of placeholders, then makes it usable as a file
 * name. buildName fills in the placeholders, cleans up bracket groups and spaces, and passes the
 * result to sanitizeFileName. The extension is appended only after sanitizing. sanitizeFileName
 * replaces path-unsafe and control characters, trims the result, and caps its length.
 */
package unnamed;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public final class FileNames {

    public static final List templateTokens = CollectionsKt.listOf(new String[]{"{title}", "{quality}", "{audio}", "{site}", "{date}"});

    /**
     * Characters that are replaced by an underscore, including the NUL character.
     */
    public static final Set invalidFileChars = SetsKt.setOf(new Character[]{'/', '\\', ':', '*', '?', '\"', '<', '>', '|', (char) 0});

    public static String sanitizeFileName(String str) {
        int[] array = str.codePoints().toArray();
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "");
        int i = 0;
        // Listed characters and ISO control code points become "_", and every other code point is
        // kept, so "a:b\tc" becomes "a_b_c".
        for (int codePoint : array) {
            i++;
            if (i > 1) {
                sb.append((CharSequence) "");
            }
            String replacement = "_";
            // The < 65536 check stops a supplementary code point from being cast to a char that
            // falsely matches a listed character.
            if (codePoint < 65536 && invalidFileChars.contains(Character.valueOf((char) codePoint))) {
                replacement = "_";
            } else if (!Character.isISOControl(codePoint)) {
                char[] chars = Character.toChars(codePoint);
                replacement = new String(chars);
            }
            sb.append((CharSequence) replacement);
        }
        sb.append((CharSequence) "");
        // Trim whitespace and trailing dots, then cap the name at 180 code points
        String result = StringsKt.trimEnd(StringsKt.trim((CharSequence) sb.toString()).toString(), '.');
        int[] array2 = result.codePoints().toArray();
        // The cut is at 180 code points, so surrogate pairs are never split. It is trimmed again
        // because the cut may end on a space.
        if (array2.length > 180) {
            result = StringsKt.trim((CharSequence) new String(array2, 0, 180)).toString();
        }
        // A name left empty after cleaning falls back to "video".
        if (result.length() == 0) {
            result = "video";
        }
        return result;
    }

    public static String buildName(String template, String title, String quality, String audio, String extension, String site) {
        String quantity;
        Instant now = Instant.now();
        if (quality != null) {
            String[] strArr = {" \u00b7 "};
            String delimiter = strArr[0];
            List parts;
            /* Out of the build: the branch for an empty delimiter walks kotlin's private DelimitedRangesSequence; the delimiter is
               a non-empty constant, so the split below is the branch that runs.
            // The delimiter is a non-empty constant, so only the splitByString branch runs.
            if (delimiter.length() <= 0) {
                List delimiterList = Arrays.asList(strArr);
                DelimitedRanges ranges = new DelimitedRanges(quality, new TaggedFunction(delimiterList, (byte) 3));
                TaggedSequence rangeSequence = new TaggedSequence(ranges, (byte) 1);
                ArrayList pieces = new ArrayList<>(CollectionSizes.sizeOrDefault(rangeSequence, 10));
                Iterator iterator = rangeSequence.iterator();
                TaggedSequenceIterator rangeIterator = (TaggedSequenceIterator) iterator;
                while (rangeIterator.hasNext()) {
                    IndexProgression range = (IndexRange) rangeIterator.next();
                    pieces.add(quality.subSequence(range.first, range.last + 1).toString());
                }
                parts = pieces;
            } else {
                parts = StringOps.splitByString(quality, delimiter);
            }
            */
            parts = StringsKt.split(quality, strArr, false, 0);
            // Keeps the text before the first " · " separator, trimmed, so "1080p · 60fps" gives
            // "1080p". A null quality gives "".
            String first = (String) CollectionsKt.firstOrNull(parts);
            if (first != null) {
                quantity = StringsKt.trim((CharSequence) first).toString();
            } else {
                quantity = "";
            }
        } else {
            quantity = "";
        }
        // The date is the UTC calendar date in ISO form, for example 2024-01-31.
        String localDate = now.atOffset(ZoneOffset.UTC).toLocalDate().toString();
        // A blank template falls back to the title with the quality in brackets.
        if (StringsKt.isBlank(template)) {
            template = "{title} [{quality}]";
        }
        // Replacements are literal and case-sensitive. Title and site go in as given, and
        // sanitizing later handles unsafe characters.
        String name = StringsKt.replace(StringsKt.replace(template, "{title}", title, false), "{quality}", quantity, false);
        name = StringsKt.replace(StringsKt.replace(StringsKt.replace(name, "{audio}", audio != null ? StringsKt.trim((CharSequence) audio).toString() : "", false), "{site}", site, false), "{date}", localDate, false);
        // Drop empty entries inside (...) and [...] groups, and the whole group when nothing is left
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < name.length()) {
            char charAt = name.charAt(i);
            // Only ( and [ open groups. An opener with no later closer is copied as a plain
            // character.
            Character closing = charAt == '(' ? Character.valueOf(')') : charAt == '[' ? Character.valueOf(']') : null;
            int closeIndex = closing != null ? StringsKt.indexOf(name, closing.charValue(), i + 1, false) : -1;
            if (closing != null && closeIndex >= 0) {
                // The group runs to the first matching closer after the opener.
                String inner = name.substring(i + 1, closeIndex);
                Iterable pieces = StringsKt.split(inner, new char[]{','}, false, 0);
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(pieces, 10));
                Iterator it = pieces.iterator();
                while (it.hasNext()) {
                    arrayList.add(StringsKt.trim((CharSequence) (String) it.next()).toString());
                }
                ArrayList arrayList2 = new ArrayList();
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (((String) next).length() > 0) {
                        arrayList2.add(next);
                    }
                }
                // Empty comma entries are dropped. For example, "[1080p, ]" becomes "[1080p]", and
                // "[ , ]" is removed entirely.
                if (!arrayList2.isEmpty()) {
                    sb.append(charAt);
                    sb.append(String.join(", ", arrayList2));
                    sb.append(closing.charValue());
                }
                // Scanning continues just past the closer.
                i = closeIndex + 1;
            } else {
                sb.append(charAt);
                i++;
            }
        }
        // Splitting on single spaces and dropping empty pieces collapses the double spaces left
        // where a group was removed.
        Iterable words = StringsKt.split(sb, new char[]{' '}, false, 0);
        ArrayList arrayList3 = new ArrayList();
        for (Object obj : words) {
            if (((String) obj).length() > 0) {
                arrayList3.add(obj);
            }
        }
        // The extension is appended after sanitizing, so it is not checked.
        return sanitizeFileName(String.join(" ", arrayList3)).concat(extension);
    }
}
