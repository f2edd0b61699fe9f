/*
 * Helpers for choosing and labeling downloadable media formats. They classify manifest entries as
 * DASH or HLS by path suffix, MIME type or a format hint, detect trailer-like text, match a format
 * by URL, and build display labels. URLs are compared after dropping the query and fragment and
 * lowercasing with Locale.ROOT. Labels use one of two languages, chosen by the Language ordinal
 * held in MultiAdapter.delegate; any other ordinal goes to Unreachable.raise.
 */
package unnamed;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class MediaFormatUtils {
    /**
     * containsTrailerKeyword matches these as substrings of lowercased text, so each entry must
     * itself be lowercase or it can never match.
     */
    public static final List TRAILER_KEYWORDS = FailureUtils.listOf(new String[]{"trailer", "teaser", "preview",
            "\u0442\u0440\u0435\u0439\u043b\u0435\u0440", "promo"});

    /**
     * Splits candidates by isLikelyTrailer, keeping their relative order, relabels each group and
     * returns the regular ones followed by the trailers. Example with title "Clip", ordinal 0, two
     * regular candidates and one trailer: "Clip — video 1", "Clip — video 2", "Clip (trailer)". A
     * lone regular candidate keeps the bare title.
     */
    public static ArrayList addTrailerLabels(ArrayList candidates, String title, MultiAdapter multiAdapter) {
        Language language = (Language) multiAdapter.delegate;
        ArrayList regular = new ArrayList<>();
        int size = candidates.size();
        int trailerIndex = 0;
        int i = 0;
        // The first pass collects non-trailers and the second pass collects trailers, so each
        // group keeps the input order.
        while (i < size) {
            Object item = candidates.get(i);
            i++;
            if (!((VideoCandidate) item).isLikelyTrailer) {
                regular.add(item);
            }
        }
        ArrayList trailers = new ArrayList<>();
        int size1 = candidates.size();
        int j = 0;
        while (j < size1) {
            Object item = candidates.get(j);
            j++;
            if (((VideoCandidate) item).isLikelyTrailer) {
                trailers.add(item);
            }
        }
        ArrayList labeledRegular = new ArrayList<>(CollectionUtils.sizeOrDefault(regular, 10));
        int size2 = regular.size();
        int regularIndex = 0;
        int k = 0;
        while (k < size2) {
            Object item = regular.get(k);
            k++;
            // Labels are numbered from 1; the counter goes negative only after int overflow, which
            // the next check rejects.
            int number = regularIndex + 1;
            if (regularIndex < 0) {
                FailureUtils.throwIndexOverflow();
                throw null;
            }
            VideoCandidate candidate = (VideoCandidate) item;
            String label;
            // A single regular candidate needs no number and takes the title unchanged.
            if (regular.size() == 1) {
                label = title;
            } else {
                // Ordinal 0 gives the English wording and ordinal 1 the other language; any other
                // value raises.
                int ordinal = language.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        Unreachable.raise();
                        return null;
                    }
                    label = new StringBuilder(title).append(" \u2014 \u0432\u0438\u0434\u0435\u043e ").append(number).toString();
                } else {
                    label = new StringBuilder(title).append(" \u2014 video ").append(number).toString();
                }
            }
            labeledRegular.add(VideoCandidate.withTitle(candidate, label));
            regularIndex = number;
        }
        ArrayList labeledTrailers = new ArrayList<>(CollectionUtils.sizeOrDefault(trailers, 10));
        int size3 = trailers.size();
        int m = 0;
        while (m < size3) {
            Object item = trailers.get(m);
            m++;
            // Trailer numbering has its own counter, so trailers restart at 1 no matter how many
            // regular items came before.
            int number = trailerIndex + 1;
            if (trailerIndex < 0) {
                FailureUtils.throwIndexOverflow();
                throw null;
            }
            VideoCandidate candidate = (VideoCandidate) item;
            String label;
            // A lone trailer gets the suffix without a number, e.g. "Clip (trailer)" rather than
            // "Clip (trailer 1)".
            if (trailers.size() == 1) {
                int ordinal = language.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        Unreachable.raise();
                        return null;
                    }
                    label = title.concat(" (\u0442\u0440\u0435\u0439\u043b\u0435\u0440)");
                } else {
                    label = title.concat(" (trailer)");
                }
            } else {
                int ordinal = language.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        Unreachable.raise();
                        return null;
                    }
                    label = new StringBuilder(title).append(" (\u0442\u0440\u0435\u0439\u043b\u0435\u0440 ").append(number)
                            .append(")").toString();
                } else {
                    label = new StringBuilder(title).append(" (trailer ").append(number).append(")").toString();
                }
            }
            labeledTrailers.add(VideoCandidate.withTitle(candidate, label));
            trailerIndex = number;
        }
        // Regular items come first and trailers last, so trailers sort after the main videos.
        return ListUtils.plus(labeledRegular, labeledTrailers);
    }

    // Exact URL match first, then a match on the normalized path.
    public static final Pair findFormatByUrlOrName(String url, ArrayList list) {
        int size = list.size();
        int i = 0;
        int j = 0;
        Object match;
        Object candidate;
        // Linear scan for exact equality; candidate is left null when the list runs out.
        do {
            match = null;
            if (j >= size) {
                candidate = null;
                break;
            }
            candidate = list.get(j);
            j++;
        } while (!FlowUtils.equalsNullable(((Pair) candidate).getFirst(), url));
        Pair exact = (Pair) candidate;
        // This fallback runs only without an exact match; the first entry with the same lowercase
        // path wins.
        if (exact == null) {
            int size1 = list.size();
            while (i < size1) {
                Object item = list.get(i);
                i++;
                if (getNormalizedPath((String) ((Pair) item).getFirst()).equals(getNormalizedPath(url))) {
                    match = item;
                    break;
                }
            }
            return (Pair) match;
        }
        return exact;
    }

    /**
     * True if the path, without query or fragment, ends in ".mpd" in any case, or the MIME type
     * contains "dash+xml", or StreamTypes detects DASH from the format hint.
     */
    public static boolean isDashSource(ManifestLine manifestLine) {
        String path = stripQueryAndFragment(manifestLine.url);
        Locale locale = Locale.ROOT;
        String lowerPath = path.toLowerCase(locale);
        // Lowercasing with Locale.ROOT makes ".MPD" match too and avoids locale-specific case
        // rules.
        if (!lowerPath.endsWith(".mpd")) {
            String mimeType = manifestLine.mimeType;
            if (mimeType != null) {
                String lowerMimeType = mimeType.toLowerCase(locale);
                if (StringUtils.contains(lowerMimeType, "dash+xml", false)) {
                    return true;
                }
            }
            String formatHint = manifestLine.formatHint;
            // A missing hint cannot confirm DASH, so the entry is rejected.
            if (formatHint == null || StreamTypes.detect(formatHint) != StreamType.DASH) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same three-step test as isDashSource: the ".m3u8" suffix, then a MIME type containing
     * "mpegurl", then HlsParser.isValidTagLine on the format hint.
     */
    public static boolean isHlsSource(ManifestLine manifestLine) {
        String path = stripQueryAndFragment(manifestLine.url);
        Locale locale = Locale.ROOT;
        String lowerPath = path.toLowerCase(locale);
        if (!lowerPath.endsWith(".m3u8")) {
            String mimeType = manifestLine.mimeType;
            if (mimeType != null) {
                String lowerMimeType = mimeType.toLowerCase(locale);
                if (StringUtils.contains(lowerMimeType, "mpegurl", false)) {
                    return true;
                }
            }
            RegexHelper pattern = HlsParser.LEADING_WHITESPACE_REGEX;
            if (!HlsParser.isValidTagLine(manifestLine.formatHint)) {
                return false;
            }
        }
        return true;
    }

    /**
     * URL-decodes as UTF-8 and checks the lowercased text for any keyword. Example: "My%20Trailer"
     * decodes to "my trailer" and matches. The match is on substrings, so "promotion" also matches
     * "promo".
     */
    public static boolean containsTrailerKeyword(String text) {
        Object source = text;
        Object decoded;
        // URLDecoder also turns '+' into a space. A malformed percent escape throws, and the raw
        // text is then used.
        try {
            decoded = URLDecoder.decode(text, "UTF-8");
        }
        catch (Throwable throwable) {
            decoded = new Failure(throwable);
        }
        if (!(decoded instanceof Failure)) {
            source = decoded;
        }
        String lower = ((String) source).toLowerCase(Locale.ROOT);
        boolean found = false;
        List keywords = TRAILER_KEYWORDS;
        // With an empty keyword list the method returns false.
        if (keywords == null || !keywords.isEmpty()) {
            Iterator iterator = keywords.iterator();
            do {
                if (!iterator.hasNext()) {
                    return found;
                }
            } while (!StringUtils.contains(lower, (String) iterator.next(), false));
            found = true;
        }
        return found;
    }

    public static String getNormalizedPath(String string) {
        Object path;
        try {
            String urlPath = new URL(string).getPath();
            path = urlPath.toLowerCase(Locale.ROOT);
        }
        catch (Throwable throwable) {
            path = new Failure(throwable);
        }
        if (path instanceof Failure) {
            path = stripQueryAndFragment(string).toLowerCase(Locale.ROOT);
        }
        return (String) path;
    }

    public static String stripQueryAndFragment(String string) {
        // The fragment is cut first, then the query, so "a/b.m3u8?x=1#t" becomes "a/b.m3u8".
        return StringUtils.substringBefore(StringUtils.substringBefore(string, '#'), '?');
    }

    /**
     * Builds parts in this order: height, bitrate, HEVC. Example: 1080, 2500000 and "hvc1.1.6"
     * give "1080p", the text "2.5" passed through appendBitrateUnit, and "HEVC", joined with " ·
     * ".
     */
    public static String buildQualityLabel(Integer height, Long bitrate, String codecs, MultiAdapter multiAdapter) {
        ArrayList arrayList = new ArrayList<>();
        if (height != null) {
            arrayList.add(height.intValue() + "p");
        }
        if (bitrate != null) {
            Object[] args = new Object[1];
            long bits = bitrate.longValue();
            Locale locale = Locale.US;
            // Double division gives millions of bits; Locale.US formats with a dot decimal
            // separator and one decimal place.
            args[0] = bits / 1E06;
            arrayList.add(multiAdapter.appendBitrateUnit(String.format(locale, "%.1f", Arrays.copyOf(args, 1))));
        }
        String lowerCodecs;
        if (codecs != null) {
            lowerCodecs = codecs.toLowerCase(Locale.ROOT);
        } else {
            lowerCodecs = "";
        }
        // Both hvc1 and hev1 codec tags count as HEVC; a null codecs string is treated as empty
        // and adds nothing.
        if (StringUtils.contains(lowerCodecs, "hvc1", false) || StringUtils.contains(lowerCodecs, "hev1", false)) {
            arrayList.add("HEVC");
        }
        // With no height, bitrate or HEVC marker the label falls back to the localized word for
        // automatic.
        if (arrayList.isEmpty()) {
            int ordinal = ((Language) multiAdapter.delegate).ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    return "\u0410\u0432\u0442\u043e";
                }
                Unreachable.raise();
                return null;
            }
            return "Auto";
        }
        return ListUtils.joinToString(arrayList, " \u00b7 ", null, null, null, 62);
    }
}
