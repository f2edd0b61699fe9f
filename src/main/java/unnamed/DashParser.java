// DASH (MPD) parsing for the browser: the representations of the first period, and for each one an HLS media playlist the HLS downloader can fetch.
package unnamed;

import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The parse method reads the MPD text and builds the manifest tree, and the two public build
 * methods turn each returned representation into a fragment key and an HLS playlist text. All
 * methods are static and keep no state between calls. Every element lookup goes through children,
 * so only direct children are matched, by local name.
 */
public final class DashParser {
    /** ISO 8601 durations as MPDs write them, e.g. "PT1H2M3.5S" or "P1DT2H". */
    private static final Pattern DURATION = Pattern.compile(
            "^P(?:(\\d+(?:\\.\\d+)?)D)?(?:T(?:(\\d+(?:\\.\\d+)?)H)?(?:(\\d+(?:\\.\\d+)?)M)?(?:(\\d+(?:\\.\\d+)?)S)?)?$");
    /** SegmentTemplate identifiers: $RepresentationID$, $Number$, $Time$, $Bandwidth$ (with an optional %0Nd width) and $$. */
    private static final Pattern TEMPLATE = Pattern.compile("\\$(RepresentationID|Number|Time|Bandwidth)(?:%0(\\d+)d)?\\$|\\$\\$");

    /**
     * Only static methods, so no instances are made.
     */
    private DashParser() {
    }

    /** The manifest at [url], or null when the text is not a static MPD with a period. */
    public static DashResult parse(String content, String url) {
        Element mpd;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness lets getLocalName give "MPD" or "Period" even when the manifest
            // uses a namespace prefix; nameOf falls back to the node name otherwise.
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Text that is not XML fails quietly.
            builder.setErrorHandler(new DefaultHandler());
            // External entities and DTDs are read as empty text.
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            // Any failure while setting up the builder or parsing lands in the catch below and
            // makes the whole result null.
            mpd = builder.parse(new InputSource(new StringReader(content))).getDocumentElement();
        } catch (Exception e) {
            return null;
        }
        // A live (dynamic) manifest has no fixed list of segments to download.
        if (!"MPD".equals(nameOf(mpd)) || "dynamic".equals(attr(mpd, "type"))) {
            return null;
        }
        // Only the first Period is read; any later periods are ignored.
        Element period = child(mpd, "Period");
        if (period == null) {
            return null;
        }
        // The period's own duration wins over mediaPresentationDuration; when both are absent,
        // duration stays null and number-based templates later yield no segments.
        Double duration = seconds(attr(period, "duration"));
        if (duration == null) {
            duration = seconds(attr(mpd, "mediaPresentationDuration"));
        }
        String base = resolve(resolve(url, baseUrl(mpd)), baseUrl(period));
        ArrayList<DashRepresentation> videos = new ArrayList<>();
        ArrayList<DashRepresentation> audios = new ArrayList<>();
        ArrayList<DashSubtitle> subtitles = new ArrayList<>();
        // Counts representations across all sets of the period, skipped ones included, so a
        // representation without an id gets its 1-based position overall, e.g. "3" for the third.
        int index = 0;
        for (Element set : children(period, "AdaptationSet")) {
            String setBase = resolve(base, baseUrl(set));
            String label = attr(set, "label");
            Element labelElement = child(set, "Label");
            // The label attribute is preferred; the Label element's trimmed text is used only when
            // the attribute is absent.
            if (label == null && labelElement != null) {
                label = labelElement.getTextContent().trim();
            }
            boolean isDefault = false;
            // The set counts as default when any of its Role children has the value "main".
            for (Element role : children(set, "Role")) {
                isDefault |= "main".equals(attr(role, "value"));
            }
            boolean setProtected = child(set, "ContentProtection") != null;
            for (Element rep : children(set, "Representation")) {
                index++;
                String id = attr(rep, "id") != null ? attr(rep, "id") : String.valueOf(index);
                String codecs = inherited(rep, set, "codecs");
                String language = inherited(rep, set, "lang");
                // Gives "text", "video", "audio" or null, from the representation's attributes or
                // else the set's.
                String kind = kindOf(inherited(rep, set, "contentType"), inherited(rep, set, "mimeType"), codecs);
                String repBase = resolve(setBase, baseUrl(rep));
                if ("text".equals(kind)) {
                    // A subtitle is offered only as a single file.
                    if (baseUrl(rep) != null || baseUrl(set) != null) {
                        subtitles.add(new DashSubtitle(id, label, language, repBase));
                    }
                    continue;
                }
                // Kinds other than text, video and audio, such as image tracks, are dropped.
                if (kind == null) {
                    continue;
                }
                Long bandwidth = longOf(attr(rep, "bandwidth"));
                // Representations whose segments cannot be listed are left out of the manifest
                // entirely.
                Segments segments = segments(rep, set, period, repBase, id, bandwidth, duration);
                if (segments == null) {
                    continue;
                }
                Long width = longOf(inherited(rep, set, "width"));
                Long height = longOf(inherited(rep, set, "height"));
                // Protection is set when either the set or the representation has a
                // ContentProtection child.
                DashRepresentation representation = new DashRepresentation(id, bandwidth,
                        width == null ? null : width.intValue(), height == null ? null : height.intValue(), codecs, language, label,
                        isDefault, setProtected || child(rep, "ContentProtection") != null,
                        segments.init, segments.urls, segments.durations);
                ("video".equals(kind) ? videos : audios).add(representation);
            }
        }
        return new DashManifest(new DashAdaptationSet(videos, audios, subtitles, duration));
    }

    /** The key under which a representation's playlist is kept: the manifest url with a "#vd-dash=" fragment. */
    public static String buildRepresentationUrl(String url, MediaKind kind, String id) {
        int fragment = url.indexOf('#');
        return (fragment < 0 ? url : url.substring(0, fragment)) + "#vd-dash=" + kind.name().toLowerCase(Locale.ROOT) + ":" + id;
    }

    /** An HLS media playlist (VOD) listing the representation's init section and segments. */
    public static String buildRepresentationManifest(DashRepresentation representation) {
        // Starting at 1.0 keeps the target duration at least 1, even when all durations are zero
        // or there are no segments.
        double longest = 1.0;
        for (double seconds : representation.segmentDurations) {
            longest = Math.max(longest, seconds);
        }
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n");
        // Rounded up, so a longest segment of 4.004 s gives a target duration of 5.
        text.append("#EXT-X-TARGETDURATION:").append((long) Math.ceil(longest)).append('\n');
        text.append("#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        if (representation.initUrl != null) {
            text.append("#EXT-X-MAP:URI=\"").append(representation.initUrl).append("\"\n");
        }
        // Reads segmentDurations at the same index as segmentUrls, so the two lists must be the
        // same length.
        for (int i = 0; i < representation.segmentUrls.size(); i++) {
            // Locale.ROOT keeps the decimal point a "." whatever the device locale, e.g. 2 s is
            // written "2.000".
            text.append("#EXTINF:").append(String.format(Locale.ROOT, "%.3f", representation.segmentDurations.get(i))).append(",\n");
            text.append(representation.segmentUrls.get(i)).append('\n');
        }
        return text.append("#EXT-X-ENDLIST\n").toString();
    }

    /**
     * Accumulator filled by segments; init stays null when there is no initialization segment.
     */
    private static final class Segments {
        String init;
        final List<String> urls = new ArrayList<>();
        final List<Double> durations = new ArrayList<>();
    }

    /** The segments of a representation from its SegmentTemplate, SegmentList or single BaseURL file; null if they cannot be listed. */
    private static Segments segments(Element rep, Element set, Element period, String base, String id, Long bandwidth, Double duration) {
        Segments segments = new Segments();
        // The nearest SegmentTemplate wins: representation, then adaptation set, then period.
        Element template = firstOf(child(rep, "SegmentTemplate"), child(set, "SegmentTemplate"), child(period, "SegmentTemplate"));
        // outer is set only when the template came from the representation; attributes it lacks
        // then come from the set's or period's template. A template taken from the set or period
        // inherits nothing further.
        Element outer = template == child(rep, "SegmentTemplate") ? firstOf(child(set, "SegmentTemplate"), child(period, "SegmentTemplate")) : null;
        if (template != null) {
            String media = inherited(template, outer, "media");
            if (media == null) {
                return null;
            }
            // Missing or non-numeric timescale and startNumber both default to 1.
            long timescale = orDefault(longOf(inherited(template, outer, "timescale")), 1L);
            long number = orDefault(longOf(inherited(template, outer, "startNumber")), 1L);
            String init = inherited(template, outer, "initialization");
            if (init != null) {
                // The initialization url is filled with number and time 0; only $RepresentationID$
                // and $Bandwidth$ matter there in practice.
                segments.init = resolve(base, fill(init, id, bandwidth, 0, 0));
            }
            Element timeline = firstOf(child(template, "SegmentTimeline"), outer == null ? null : child(outer, "SegmentTimeline"));
            if (timeline != null) {
                // Time starts at 0 and, for S entries without t, continues from the end of the
                // previous entry.
                long time = 0;
                List<Element> entries = children(timeline, "S");
                for (int i = 0; i < entries.size(); i++) {
                    Element s = entries.get(i);
                    Long start = longOf(attr(s, "t"));
                    long d = orDefault(longOf(attr(s, "d")), 0L);
                    if (start != null) {
                        time = start;
                    }
                    long repeat = orDefault(longOf(attr(s, "r")), 0L);
                    if (repeat < 0) {
                        // -1 repeats up to the next S, or to the end of the period.
                        Long next = i + 1 < entries.size() ? longOf(attr(entries.get(i + 1), "t")) : null;
                        long end = next != null ? next : duration != null ? (long) (duration * timescale) : time + d;
                        // Ceiling division of the remaining span by d, minus one. Example: time 0,
                        // d 2000, next t 9000 gives (9000 + 1999) / 2000 - 1 = 4, so five
                        // segments, reaching 10000. With no next t and no duration, end is time +
                        // d, giving zero repeats.
                        repeat = d > 0 ? Math.max(0, (end - time + d - 1) / d - 1) : 0;
                    }
                    // The bound is inclusive: r repeats give r + 1 segments, each advancing both
                    // $Number$ and $Time$.
                    for (long r = 0; r <= repeat; r++) {
                        segments.urls.add(resolve(base, fill(media, id, bandwidth, number, time)));
                        segments.durations.add((double) d / timescale);
                        number++;
                        time += d;
                    }
                }
                // A timeline result is returned even when it lists no segments.
                return segments;
            }
            // A template without a timeline needs both its own duration and the period duration to
            // know how many segments exist.
            Long d = longOf(inherited(template, outer, "duration"));
            if (d == null || d <= 0 || duration == null) {
                return null;
            }
            // Example: a period of 10.0 s, timescale 1000 and d 4000 give ceil(2.5) = 3 segments,
            // lasting 4, 4 and min(4, 10 - 8) = 2 seconds; $Time$ is i * d.
            long count = (long) Math.ceil(duration * timescale / d);
            for (long i = 0; i < count; i++) {
                segments.urls.add(resolve(base, fill(media, id, bandwidth, number + i, i * d)));
                segments.durations.add(Math.min((double) d / timescale, duration - (double) i * d / timescale));
            }
            return segments;
        }
        // SegmentList is looked up on the representation and the set only, not on the period.
        Element list = firstOf(child(rep, "SegmentList"), child(set, "SegmentList"));
        if (list != null) {
            long timescale = orDefault(longOf(attr(list, "timescale")), 1L);
            Long d = longOf(attr(list, "duration"));
            Element init = child(list, "Initialization");
            if (init != null && attr(init, "sourceURL") != null) {
                segments.init = resolve(base, attr(init, "sourceURL"));
            }
            for (Element segment : children(list, "SegmentURL")) {
                String media = attr(segment, "media");
                // A SegmentURL without a media attribute points at the base url itself.
                segments.urls.add(media == null ? base : resolve(base, media));
                // Without a list duration, each segment is given 0.0 seconds.
                segments.durations.add(d != null ? (double) d / timescale : 0.0);
            }
            // A list with no SegmentURL children counts as not listable.
            return segments.urls.isEmpty() ? null : segments;
        }
        // SegmentBase or a plain BaseURL: the whole file is one segment.
        if (baseUrl(rep) == null && baseUrl(set) == null) {
            return null;
        }
        segments.urls.add(base);
        // The single file lasts the whole period, or 0.0 when the duration is unknown.
        segments.durations.add(duration != null ? duration : 0.0);
        return segments;
    }

    /**
     * Replaces each identifier in order and copies the other text unchanged. Example:
     * "seg-$Number%05d$.m4s" with number 42 gives "seg-00042.m4s"; a null bandwidth is written as
     * 0.
     */
    private static String fill(String template, String id, Long bandwidth, long number, long time) {
        Matcher matcher = TEMPLATE.matcher(template);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            String name = matcher.group(1);
            String value;
            if (name == null) {
                value = "$";
            } else if (name.equals("RepresentationID")) {
                value = id;
            } else {
                long number2 = name.equals("Number") ? number : name.equals("Time") ? time : bandwidth == null ? 0 : bandwidth;
                value = matcher.group(2) != null ? String.format(Locale.ROOT, "%0" + matcher.group(2) + "d", number2) : String.valueOf(number2);
            }
            // quoteReplacement keeps a "$" or "\" inside the value, e.g. from an id, from being
            // read as a group reference.
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static String kindOf(String contentType, String mimeType, String codecs) {
        // contentType wins; otherwise the part of mimeType before "/", so "video/mp4" gives
        // "video". A mimeType without "/" gives "", because indexOf returns -1 and max turns that
        // into 0.
        String type = contentType != null ? contentType : mimeType != null ? mimeType.substring(0, Math.max(0, mimeType.indexOf('/'))) : "";
        String codec = codecs == null ? "" : codecs.toLowerCase(Locale.ROOT);
        // Subtitles are also recognised by a TTML mime type or by stpp or wvtt codec prefixes,
        // whatever the type.
        if (type.equals("text") || "application/ttml+xml".equals(mimeType) || codec.startsWith("stpp") || codec.startsWith("wvtt")) {
            return "text";
        }
        return type.equals("video") || type.equals("audio") ? type : null;
    }

    private static Double seconds(String value) {
        // Only day, hour, minute and second parts match; years, months or weeks make the value
        // null.
        Matcher matcher = value == null ? null : DURATION.matcher(value.trim());
        if (matcher == null || !matcher.matches()) {
            return null;
        }
        // Groups 1 to 4 are days, hours, minutes and seconds. Example: "PT1H2M3.5S" gives 3600 +
        // 120 + 3.5 = 3723.5.
        double[] unit = {86400, 3600, 60, 1};
        double total = 0;
        for (int i = 0; i < 4; i++) {
            if (matcher.group(i + 1) != null) {
                total += Double.parseDouble(matcher.group(i + 1)) * unit[i];
            }
        }
        return total;
    }

    private static String resolve(String base, String relative) {
        if (relative == null) {
            return base;
        }
        // An absolute relative url replaces the base outright; a null relative keeps the base.
        try {
            return URI.create(base).resolve(relative.trim()).toString();
        } catch (IllegalArgumentException e) {
            // When the base or the relative is not a valid URI, the relative text is returned
            // unresolved.
            return relative;
        }
    }

    /**
     * Only the first BaseURL child is used, trimmed.
     */
    private static String baseUrl(Element element) {
        Element base = child(element, "BaseURL");
        return base == null ? null : base.getTextContent().trim();
    }

    private static String inherited(Element inner, Element outer, String name) {
        String value = attr(inner, name);
        // The outer attribute is used only when the inner one is absent; an empty inner value
        // still wins.
        return value != null || outer == null ? value : attr(outer, name);
    }

    private static String attr(Element element, String name) {
        // hasAttribute is checked because getAttribute returns "" for a missing attribute, and
        // callers rely on null meaning absent.
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    private static Long longOf(String value) {
        try {
            // Trimmed before parsing; decimals such as "12.5" or other non-integers give null.
            return value == null ? null : Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long orDefault(Long value, long fallback) {
        return value != null ? value : fallback;
    }

    private static Element firstOf(Element... elements) {
        for (Element element : elements) {
            if (element != null) {
                return element;
            }
        }
        return null;
    }

    /**
     * Local name when parsed namespace-aware, else the full node name.
     */
    private static String nameOf(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    private static Element child(Element parent, String name) {
        List<Element> found = children(parent, name);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Only direct children are scanned, in document order, matched by local name regardless of
     * namespace.
     */
    private static List<Element> children(Element parent, String name) {
        List<Element> found = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(nameOf(node))) {
                found.add((Element) node);
            }
        }
        return found;
    }
}
