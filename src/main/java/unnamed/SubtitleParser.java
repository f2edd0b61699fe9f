/*
 * Searches JSON documents for the object that describes a given page and pulls a list of audio
 * tracks out of it. extractCaptions normalizes the page URL, parses each JSON string in turn and
 * hands it to findCaptions. findCaptions walks the tree depth first until it meets an object with
 * a string value that normalizes to the same URL. From that object, the first array holding at
 * least one track object with an http(s) audio URL becomes the result. Each track gets a display
 * name and an optional lowercase language code, with parseHttpUrl and normalizeUrl serving both
 * the page match and the track checks.
 */
package unnamed;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class SubtitleParser {
    /**
     * Checked only against the end of the lowercased URL path, so a query string never decides
     * whether a value counts as audio.
     */
    public static final List<String> audioExtensions = CollectionsKt.listOf(new String[]{".m4a", ".aac", ".mp3", ".opus", ".ogg", ".oga", ".weba"});
    /**
     * Accepts a 2 or 3 letter code, optionally followed by '-' or '_' and 2 to 8 letters or
     * digits, such as 'en', 'pt-BR' or 'zh_Hant'. It is tested against the trimmed value.
     */
    public static final RegexHelper languageCodePattern = new RegexHelper("^[a-zA-Z]{2,3}(?:[-_][a-zA-Z0-9]{2,8})?$");
    /**
     * Used with find, so any key containing 'lang' matches, including 'language' and 'langCode'.
     * 'Lang' does not match because the pattern is case-sensitive.
     */
    public static final RegexHelper langKeyPattern = new RegexHelper("lang");
    /**
     * Also used with find, so keys that merely contain one of the words, like 'filename' or
     * 'subtitle', qualify too.
     */
    public static final RegexHelper titleKeyPattern = new RegexHelper("text|name|label|title");

    /**
     * Returns the tracks from the first JSON string, in list order, for which findCaptions finds a
     * match. The list is empty when the page URL is not a valid http(s) URL or when no string
     * yields tracks.
     */
    public static final List extractCaptions(String str, ArrayList infoJsons) {
        String normalizeUrl = normalizeUrl(str);
        if (normalizeUrl == null) {
            return CollectionsKt.emptyList();
        }
        Iterator it = infoJsons.iterator();
        while (it.hasNext()) {
            String json = (String) it.next();
            Object parsed;
            try {
                parsed = Json.Default.parseToJsonElement(json);
            } catch (Throwable th) {
                parsed = new ErrorResult(th);
            }
            // A string that fails to parse becomes null and is skipped, so one malformed document
            // does not stop the search.
            if (parsed instanceof ErrorResult) {
                parsed = null;
            }
            JsonElement element = (JsonElement) parsed;
            if (element == null) {
                continue;
            } else {
                List list = findCaptions(element, normalizeUrl);
                if (list != null) {
                    return list;
                }
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Returns null rather than an empty list when nothing under element matches, which lets the
     * caller move on to the next document. Arrays are searched in element order. Objects are first
     * checked for a direct page match and then searched child by child.
     */
    public static final List findCaptions(JsonElement element, String str) {
        if (element instanceof JsonArray) {
            Iterator it = ((JsonArray) element).iterator();
            while (it.hasNext()) {
                List list = findCaptions((JsonElement) it.next(), str);
                if (list != null) {
                    return list;
                }
            }
        } else if (element instanceof JsonObject) {
            Map map = (JsonObject) element;
            Collection<JsonElement> values = map.values();
            // The first condition is always false for a map's values, so this only skips empty
            // objects.
            if (!(values instanceof Collection) || !values.isEmpty()) {
                for (JsonElement value : values) {
                    String content = getStringContent(value);
                    String normalized;
                    if (content != null) {
                        normalized = normalizeUrl(content);
                    } else {
                        normalized = null;
                    }
                    // The comparison uses normalized forms, so page URLs that differ only in host
                    // case, a default port, query or fragment still match. A null normalized value
                    // never equals str when str comes from extractCaptions, which passes a
                    // non-null URL.
                    if (Intrinsics.areEqual(normalized, str)) {
                        // This object belongs to the requested page: collect the audio tracks from its arrays
                        Iterator it2 = map.values().iterator();
                        while (it2.hasNext()) {
                            JsonElement child = (JsonElement) it2.next();
                            // Each array value of the matching object is tried in order. Entries
                            // that are not objects or have no audio URL are dropped, and the first
                            // array left holding any track wins.
                            if (child instanceof JsonArray) {
                                List tracks = new ArrayList();
                                Iterator it3 = ((JsonArray) child).iterator();
                                while (it3.hasNext()) {
                                    JsonElement item = (JsonElement) it3.next();
                                    JsonObject track = item instanceof JsonObject ? (JsonObject) item : null;
                                    CaptionEntry caption;
                                    if (track != null) {
                                        Map fields = track;
                                        // First value that is an http(s) URL whose path ends with an audio extension
                                        String trackUrl = null;
                                        Iterator valueIt = fields.values().iterator();
                                        // Stops at the first string value that is an http(s) URL
                                        // with a host and whose lowercased path ends with an audio
                                        // extension. For example, the path '/a/Track.MP3'
                                        // lowercases to '/a/track.mp3', which matches '.mp3'.
                                        while (trackUrl == null && valueIt.hasNext()) {
                                            String candidate = getStringContent((JsonElement) valueIt.next());
                                            if (candidate == null) {
                                                continue;
                                            }
                                            URL candidateUrl = parseHttpUrl(candidate);
                                            if (candidateUrl == null) {
                                                continue;
                                            }
                                            String path = candidateUrl.getPath();
                                            if (path == null) {
                                                continue;
                                            }
                                            String lowerPath = path.toLowerCase(Locale.ROOT);
                                            for (String extension : audioExtensions) {
                                                if (lowerPath.endsWith(extension)) {
                                                    trackUrl = candidate;
                                                    break;
                                                }
                                            }
                                        }
                                        if (trackUrl != null) {
                                            String language = null;
                                            Iterator languageIt = fields.entrySet().iterator();
                                            while (languageIt.hasNext()) {
                                                Map.Entry entry = (Map.Entry) languageIt.next();
                                                String key = (String) entry.getKey();
                                                String text = getStringContent((JsonElement) entry.getValue());
                                                // The language value is kept untrimmed here;
                                                // trimming happens later, when the name and the code
                                                // are built.
                                                if (text != null && langKeyPattern.pattern.matcher(key).find() && languageCodePattern.matches(StringsKt.trim(text).toString())) {
                                                    language = text;
                                                    break;
                                                }
                                            }
                                            String title = null;
                                            Iterator titleIt = fields.entrySet().iterator();
                                            while (titleIt.hasNext()) {
                                                Map.Entry entry = (Map.Entry) titleIt.next();
                                                String key = (String) entry.getKey();
                                                String text = getStringContent((JsonElement) entry.getValue());
                                                // A value that is itself an http(s) URL is rejected,
                                                // so the audio URL field cannot be mistaken for a
                                                // title.
                                                if (text != null && titleKeyPattern.pattern.matcher(key).find() && !StringsKt.isBlank(text) && parseHttpUrl(text) == null) {
                                                    title = text;
                                                    break;
                                                }
                                            }
                                            URL parsedTrackUrl = parseHttpUrl(trackUrl);
                                            String trackPath;
                                            String name;
                                            // The name falls back step by step: the trimmed title,
                                            // else the trimmed language, else the last path
                                            // segment of the track URL. For the path
                                            // '/a/Track.MP3' with no title or language, the name
                                            // is 'Track.MP3'.
                                            if (parsedTrackUrl != null && (trackPath = parsedTrackUrl.getPath()) != null) {
                                                name = StringsKt.substringAfterLast(trackPath, '/', trackPath);
                                            } else {
                                                name = trackUrl;
                                            }
                                            String trimmedTitle = title != null ? StringsKt.trim(title).toString() : null;
                                            if (trimmedTitle != null && trimmedTitle.length() != 0) {
                                                name = trimmedTitle;
                                            } else {
                                                String trimmedLanguage = language != null ? StringsKt.trim(language).toString() : null;
                                                if (trimmedLanguage != null && trimmedLanguage.length() != 0) {
                                                    name = trimmedLanguage;
                                                }
                                            }
                                            String languageCode;
                                            // The code is the trimmed, lowercased language, so '
                                            // pt-BR ' becomes 'pt-br'. Without a language match it
                                            // stays null.
                                            if (language != null) {
                                                languageCode = StringsKt.trim(language).toString().toLowerCase(Locale.ROOT);
                                            } else {
                                                languageCode = null;
                                            }
                                            caption = new CaptionEntry(trackUrl, name, languageCode);
                                        } else {
                                            caption = null;
                                        }
                                    } else {
                                        caption = null;
                                    }
                                    if (caption != null) {
                                        tracks.add(caption);
                                    }
                                }
                                // An array with no usable tracks does not end the search; the next
                                // array value of the same object is tried.
                                if (!tracks.isEmpty()) {
                                    return tracks;
                                }
                            }
                        }
                        // Only the first matching value matters. Once this object's arrays have
                        // been scanned, the loop ends and the child search below follows, which
                        // can still find a deeper match.
                        break;
                    }
                }
            }
            // Descends depth first into every child, including arrays already scanned above; the
            // first non-null result wins.
            Iterator it4 = map.values().iterator();
            while (it4.hasNext()) {
                List list2 = findCaptions((JsonElement) it4.next(), str);
                if (list2 != null) {
                    return list2;
                }
            }
        }
        return null;
    }

    /**
     * Returns the text of a JSON string literal only; numbers, booleans, JSON null, arrays and
     * objects give null.
     */
    public static final String getStringContent(JsonElement element) {
        JsonPrimitive primitive;
        if (element instanceof JsonPrimitive) {
            primitive = (JsonPrimitive) element;
        } else {
            primitive = null;
        }
        if (primitive != null) {
            primitive = primitive.isString() ? primitive : null;
        }
        if (primitive != null) {
            return primitive.getContent();
        }
        return null;
    }

    /**
     * Returns a URL only for http or https with a non-empty host. Any failure of the URL
     * constructor, such as for a relative or malformed string, gives null.
     */
    public static final URL parseHttpUrl(String str) {
        Object obj;
        try {
            obj = new URL(str);
        } catch (Throwable th) {
            obj = new ErrorResult(th);
        }
        if (obj instanceof ErrorResult) {
            obj = null;
        }
        URL url = (URL) obj;
        if (url == null || (!Intrinsics.areEqual(url.getProtocol(), "http") && !Intrinsics.areEqual(url.getProtocol(), "https"))) {
            return null;
        }
        String host = url.getHost();
        if (host == null || host.length() == 0) {
            return null;
        }
        return url;
    }

    /**
     * Reduces an http(s) URL to its protocol, lowercased host, an explicit non-default port and
     * its path, dropping query, fragment and user info, so that equal pages compare equal as
     * strings. The case of the path is kept.
     */
    public static final String normalizeUrl(String str) {
        String port;
        URL parseHttpUrl = parseHttpUrl(str);
        if (parseHttpUrl == null) {
            return null;
        }
        // getPort is negative when no port is written, and an explicit port equal to the default,
        // such as 443 for https, is also dropped. Any other port, such as 8080, is kept in the
        // form ComposerHelper.concat builds from it and ':'.
        if (parseHttpUrl.getPort() < 0 || parseHttpUrl.getPort() == parseHttpUrl.getDefaultPort()) {
            port = "";
        } else {
            port = ComposerHelper.concat(parseHttpUrl.getPort(), ":");
        }
        String protocol = parseHttpUrl.getProtocol();
        String host = parseHttpUrl.getHost();
        String lowerCase = host.toLowerCase(Locale.ROOT);
        String path = parseHttpUrl.getPath();
        // An empty path becomes '/', so a bare host and the same host with a trailing slash
        // normalize alike.
        if (path.length() == 0) {
            path = "/";
        }
        return protocol + "://" + lowerCase + port + path;
    }
}
