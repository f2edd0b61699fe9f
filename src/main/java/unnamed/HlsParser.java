/*
 * Parses HLS playlist text into model objects. Both playlist parsers walk the lines from
 * splitLines through a chain of tag prefixes. Attribute lists go through parseAttributes and URIs
 * are resolved against the playlist URL; tag state is carried forward until the next non-tag line
 * consumes it. parseMasterPlaylist collects variant streams, renditions and session keys, and
 * parseMediaPlaylist collects numbered segments with duration, byte range, key and init segment.
 * hasHeader checks for the #EXTM3U marker.
 */
package unnamed;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.text.Regex;

public abstract class HlsParser {
    /**
     * Matches a run of byte order marks and whitespace at the start of the text, so hasHeader can
     * look past them.
     */
    public static final RegexHelper LEADING_WHITESPACE_REGEX = new RegexHelper("^[\\uFEFF\\s]+");

    public static MasterPlaylist parseMasterPlaylist(final String text, final String masterUrl) {
        final List<StreamInfo> streamInfos = new ArrayList<>();
        final List<RenditionInfo> renditions = new ArrayList<>();
        final List<EncryptionKey> sessionKeys = new ArrayList<>();
        // Attributes of the last #EXT-X-STREAM-INF, held until a non-tag line supplies the
        // variant's URI; null means no variant is waiting.
        Map<String, String> pendingVariantAttrs = null;

        for (final String line : HlsParser.splitLines(text)) {
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                pendingVariantAttrs = HlsParser.parseAttributes(line.substring("#EXT-X-STREAM-INF:".length()));
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                final Map<String, String> attrs = HlsParser.parseAttributes(line.substring("#EXT-X-MEDIA:".length()));
                final String typeAttr = attrs.get("TYPE");
                final String type = typeAttr == null ? "" : typeAttr;
                final String groupIdAttr = attrs.get("GROUP-ID");
                final String groupId = groupIdAttr == null ? "" : groupIdAttr;
                final String nameAttr = attrs.get("NAME");
                final String name = nameAttr == null ? "" : nameAttr;
                final String language = (String) attrs.get("LANGUAGE");
                final String defaultAttr = (String) attrs.get("DEFAULT");
                // DEFAULT is compared upper-cased, so yes or Yes also count; a missing attribute
                // gives false.
                final boolean isDefault = FlowUtils.equalsNullable(defaultAttr != null ? defaultAttr.toUpperCase(Locale.ROOT) : null, "YES");
                final String uriAttr = (String) attrs.get("URI");
                // A missing URI, or one that fails to resolve, leaves url null.
                final String url = (uriAttr != null) ? HlsParser.resolveUrl(masterUrl, uriAttr) : null;
                renditions.add(new RenditionInfo(type.toUpperCase(Locale.ROOT), groupId, name, language, url, isDefault));
            } else if (line.startsWith("#EXT-X-SESSION-KEY:")) {
                sessionKeys.add(HlsParser.parseSessionKey(line.substring("#EXT-X-SESSION-KEY:".length()), masterUrl));
            } else if (pendingVariantAttrs != null && !line.startsWith("#")) {
                final String url = HlsParser.resolveUrl(masterUrl, line);
                if (url != null) {
                    final String resolutionAttr = (String) pendingVariantAttrs.get("RESOLUTION");
                    Integer width = null;
                    Integer height = null;
                    if (resolutionAttr != null) {
                        // RESOLUTION=1280x720 splits into 1280 and 720; anything that does not
                        // give exactly two parts leaves both sizes null.
                        final List<String> parts = StringUtils.split(resolutionAttr, new char[]{'x'});
                        if (parts.size() == 2) {
                            final Integer parsedWidth = StringMatcher.parseIntOrNull(StringUtils.trim(parts.get(0)).toString());
                            final Integer parsedHeight = StringMatcher.parseIntOrNull(StringUtils.trim(parts.get(1)).toString());
                            // The resolution only counts when both sides parse
                            if (parsedWidth != null && parsedHeight != null) {
                                width = parsedWidth;
                                height = parsedHeight;
                            }
                        }
                    }
                    streamInfos.add(new StreamInfo(
                            url,
                            HlsParser.parseLong(pendingVariantAttrs.get("BANDWIDTH")),
                            HlsParser.parseLong(pendingVariantAttrs.get("AVERAGE-BANDWIDTH")),
                            width,
                            height,
                            pendingVariantAttrs.get("CODECS"),
                            pendingVariantAttrs.get("AUDIO"),
                            pendingVariantAttrs.get("SUBTITLES")
                    ));
                }
                // Cleared even when the URI fails to resolve, so a bad line drops that variant
                // rather than pairing its attributes with a later URI.
                pendingVariantAttrs = null;
            }
        }
        return new MasterPlaylist(streamInfos, renditions, sessionKeys);
    }

    public static Playlist parseMediaPlaylist(final String text, final String playlistUrl) {
        final List<PlaylistEntry> segments = new ArrayList<>();
        // Playlist-wide values take the last matching tag, and fall back to these defaults when
        // the tag is missing or its number fails to parse.
        double targetDuration = 0.0;
        long mediaSequence = 0L;
        boolean ended = false;
        // Key and init segment persist and apply to every later segment until another tag replaces
        // them.
        EncryptionKey currentKey = null;
        InitSegment currentInit = null;
        // Duration and byte range apply only to the next URI line and are reset after it.
        Double pendingDuration = null;
        NamedFile pendingByteRange = null;
        // End offset and URL of the last ranged segment, used when a BYTERANGE has no @offset.
        long lastSegmentEnd = 0L;
        String lastSegmentUrl = null;

        for (final String line : HlsParser.splitLines(text)) {
            if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                // Takes the text after the first colon, or the whole line if there is none; an
                // unparsable value leaves 0.0.
                final String value = StringUtils.trim(StringUtils.substringAfter(line, ':', line)).toString();
                final Double parsed = value != null ? DoubleParser.parseOrNull(value) : null;
                targetDuration = parsed != null ? parsed : 0.0;
            } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                final Long parsed = HlsParser.parseLong(StringUtils.substringAfter(line, ':', line));
                mediaSequence = parsed != null ? parsed : 0L;
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            } else if (line.startsWith("#EXT-X-KEY:")) {
                final EncryptionKey key = HlsParser.parseSessionKey(line.substring("#EXT-X-KEY:".length()), playlistUrl);
                // METHOD=NONE in any case turns encryption off for later segments, and
                // parseSessionKey turns a missing METHOD into NONE as well.
                currentKey = "NONE".equals(key.method.toUpperCase(Locale.ROOT)) ? null : key;
            } else if (line.startsWith("#EXT-X-MAP:")) {
                final Map<String, String> attrs = HlsParser.parseAttributes(line.substring("#EXT-X-MAP:".length()));
                final String mapUrl = attrs.get("URI") != null ? HlsParser.resolveUrl(playlistUrl, attrs.get("URI")) : null;
                if (mapUrl != null) {
                    final NamedFile byteRange = HlsParser.parseByteRange(attrs.get("BYTERANGE"));
                    ByteRange range = null;
                    if (byteRange != null) {
                        // A map range without @offset starts at 0.
                        final long offset = byteRange.second != null ? (Long) byteRange.second : 0L;
                        range = new ByteRange(((Number) byteRange.first).longValue(), offset);
                    }
                    currentInit = new InitSegment(mapUrl, range);
                }
            } else if (line.startsWith("#EXTINF:")) {
                // #EXTINF:9.009,title keeps only 9.009; an unparsable duration becomes 0.0, so the
                // next URI still counts as a segment.
                final String value = StringUtils.trim(StringUtils.substringBefore(line.substring("#EXTINF:".length()), ',')).toString();
                pendingDuration = value != null ? DoubleParser.parseOrNull(value) : null;
                if (pendingDuration == null) {
                    pendingDuration = 0.0;
                }
            } else if (line.startsWith("#EXT-X-BYTERANGE:")) {
                pendingByteRange = HlsParser.parseByteRange(line.substring("#EXT-X-BYTERANGE:".length()));
            } else if (!line.startsWith("#") && pendingDuration != null) {
                final String url = HlsParser.resolveUrl(playlistUrl, line);
                if (url != null) {
                    ByteRange range = null;
                    if (pendingByteRange != null) {
                        // A range without an offset continues from the previous range of the same
                        // URL. Example: 1000@0 then 500 on the same URL gives offsets 0 and 1000
                        // and leaves lastSegmentEnd at 1500, while a different URL restarts at 0.
                        final long length = ((Number) pendingByteRange.first).longValue();
                        if (pendingByteRange.second != null) {
                            lastSegmentEnd = (Long) pendingByteRange.second;
                        } else if (!url.equals(lastSegmentUrl)) {
                            lastSegmentEnd = 0L;
                        }
                        range = new ByteRange(length, lastSegmentEnd);
                        lastSegmentEnd += length;
                        lastSegmentUrl = url;
                    }
                    // Index is the list position before adding, and the sequence number adds it to
                    // the media sequence read so far; with sequence 100 the third segment gets
                    // 102.
                    segments.add(new PlaylistEntry(segments.size(), url, pendingDuration, range, currentKey, currentInit, mediaSequence + segments.size()));
                }
                // Both pending values are cleared even when the URI fails to resolve, so they
                // never leak onto a later segment.
                pendingDuration = null;
                pendingByteRange = null;
            }
        }
        return new Playlist(targetDuration, mediaSequence, ended, segments);
    }

    public static ArrayList<String> splitLines(final String text) {
        // Splits on \n or \r\n; text without a line break becomes a single line.
        final Matcher matcher = Pattern.compile("\\r?\\n").matcher(text);
        final Iterable<String> parts;
        if (!matcher.find()) {
            parts = ListUtils.listOf(text);
        } else {
            final List<String> pieces = new ArrayList<>(10);
            int start = 0;
            do {
                pieces.add(text.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            pieces.add(text.subSequence(start, text.length()).toString());
            parts = pieces;
        }
        final List<String> stripped = new ArrayList<>(CollectionUtils.sizeOrDefault(parts, 10));
        for (final String part : parts) {
            final String trimmed = StringUtils.trim(part).toString();
            // Drop byte order marks left at the start of the line
            int start = 0;
            while (start < trimmed.length() && ArraysKt.contains(new char[]{'\ufeff'}, trimmed.charAt(start))) {
                start++;
            }
            stripped.add(trimmed.substring(start));
        }
        final ArrayList<String> result = new ArrayList<>();
        for (final String line : stripped) {
            // Empty lines are dropped, so callers never receive an empty string.
            if (line.length() > 0) {
                result.add(line);
            }
        }
        return result;
    }

    public static boolean hasHeader(final String text) {
        return text != null && LEADING_WHITESPACE_REGEX.replace(text, "").startsWith("#EXTM3U");
    }

    /** The name VideoSourceLoader and the page scan call hasHeader by. */
    public static boolean isValidTagLine(final String text) {
        return hasHeader(text);
    }

    /**
     * Parses length@offset: 1000@200 gives (1000, 200) and 1000 gives (1000, null). Blank input or
     * a non-numeric length gives null, while a bad offset only becomes null.
     */
    public static NamedFile parseByteRange(final String value) {
        if (value == null || StringUtils.isBlank(value)) {
            return null;
        }
        final List<String> parts = StringUtils.split(value, new char[]{'@'});
        final Long length = HlsParser.parseLong(parts.get(0));
        if (length == null) {
            return null;
        }
        final Long offset = parts.size() > 1 ? HlsParser.parseLong(parts.get(1)) : null;
        return new NamedFile(length, offset);
    }

    /**
     * Builds an EncryptionKey from the METHOD, URI, IV and KEYFORMAT attributes, resolving URI
     * against baseUrl.
     */
    public static EncryptionKey parseSessionKey(final String rawLine, final String baseUrl) {
        final Map<String, String> attrs = HlsParser.parseAttributes(rawLine);
        final String keyUri = attrs.get("URI");
        // data: and skd: URIs, matched case-insensitively, are not resolved and leave the key URL
        // null.
        final String url = keyUri != null && !keyUri.toLowerCase(Locale.ROOT).startsWith("data:") && !keyUri.toLowerCase(Locale.ROOT).startsWith("skd:")
                ? HlsParser.resolveUrl(baseUrl, keyUri)
                : null;
        final String method = attrs.get("METHOD");
        final String[] fields = {
                method == null ? "NONE" : method,
                url,
                attrs.get("IV"),
                attrs.get("KEYFORMAT")
        };
        return new EncryptionKey(fields[0], fields[1], fields[2], fields[3]);
    }

    /**
     * Trims before parsing; null or non-numeric input gives null.
     */
    public static Long parseLong(final String value) {
        if (value == null) {
            return null;
        }
        return StringMatcher.parseLongOrNull(StringUtils.trim(value).toString());
    }

    /**
     * Scans comma-separated KEY=value pairs in which quoted values may contain commas. Example:
     * BANDWIDTH=800000,CODECS="a,b" gives BANDWIDTH mapped to 800000 and CODECS to a,b. Keys are
     * upper-cased, and a repeated key keeps its last value at its first position.
     */
    public static LinkedHashMap<String, String> parseAttributes(final String raw) {
        final LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        int i = 0;
        while (i < raw.length()) {
            while (i < raw.length() && (raw.charAt(i) == ',' || CharUtil.isWhitespace(raw.charAt(i)))) {
                ++i;
            }
            final int eqIdx = StringUtils.indexOf(raw, '=', i, 4);
            // With no further '=', parsing ends and any trailing text is ignored.
            if (eqIdx < 0) {
                break;
            }
            final String key = StringUtils.trim(raw.substring(i, eqIdx)).toString();
            i = eqIdx + 1;
            String value;
            // A quoted value runs to the next quote, or to the end if it is unclosed, and is kept
            // untrimmed; i then steps past the closing quote.
            if (i < raw.length() && raw.charAt(i) == '\"') {
                i = StringUtils.indexOf(raw, '\"', i + 1, 4);
                if (i < 0) {
                    i = raw.length();
                }
                value = raw.substring(eqIdx + 2, i);
                ++i;
            } else {
                // An unquoted value runs to the next comma and is trimmed.
                i = StringUtils.indexOf(raw, ',', i, 4);
                if (i < 0) {
                    i = raw.length();
                }
                value = StringUtils.trim(raw.substring(eqIdx + 1, i)).toString();
            }
            // Pairs with an empty key are consumed but not stored.
            if (key.length() > 0) {
                attrs.put(key.toUpperCase(Locale.ROOT), value);
            }
        }
        return attrs;
    }

    /**
     * Resolves path against base with java.net.URL, so an absolute path replaces the base and a
     * relative one replaces its last segment: .../a/master.m3u8 with v1/p.m3u8 gives
     * .../a/v1/p.m3u8. Any exception, such as a malformed base, gives null.
     */
    public static String resolveUrl(final String base, final String path) {
        Object outcome;
        try {
            outcome = new URL(new URL(base), StringUtils.trim(path).toString()).toString();
        } catch (Throwable e) {
            outcome = new FailureResult(e);
        }
        return (String) (outcome instanceof FailureResult ? null : outcome);
    }

}
