/*
 * Runs one of four coroutine jobs chosen by the kind byte: a redacted, size-capped JSON diagnostic
 * report (kind 0), a ranked list of video candidates built from captured network responses and
 * stored in a browser view model (kind 1), the byte size of a content URI (kind 2), and the
 * folder, name and writability of a saved file (kind 3). The fields first, second and third carry
 * each job's inputs, typed per kind. invoke calls create, which builds a fresh instance with the
 * same kind and inputs, then runs invokeSuspend, which switches on kind. Kind 1 lives in
 * collectVideoCandidates, which scans HLS master playlists, stand-alone HLS media playlists, DASH
 * manifests and direct files in that order, then sorts and removes duplicates from the result.
 * Failures inside the kind 2 and kind 3 queries are caught as ResultFailure values and become null
 * or fallback values; any kind other than 0 to 3 throws IllegalStateException.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import dev.pridara.videodownloader.App;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.IndexedValue;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * A two-argument suspend lambda (arity 2 is passed to the superclass): the first argument is used
 * as the coroutine scope and the second as the completion continuation.
 */
public final class VideoSourceLoader extends SuspendLambda2 implements Function2<Object, Object, Object> {
    // Selects which suspend block this instance runs.
    public final byte kind;
    /**
     * Not final because kind 2's create stores its value argument here after construction; kinds
     * 0, 1 and 3 pass their first input through the constructor instead.
     */
    public Object first;
    /**
     * Per kind, second and third are: 0, DeviceInfo and App; 1, BrowserViewModel and the page URL
     * string; 2, Context and URI string; 3, URI string and fallback file name (first is the
     * Context).
     */
    public final Object second;
    public final Object third;

    /**
     * Used by create for kinds 0, 1 and 3, which need all three inputs.
     */
    public VideoSourceLoader(Object first, Object second, Object third, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Leaves first null; kind 2 uses this and fills first afterwards.
     */
    public VideoSourceLoader(Object second, Object third, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 1 body. Its result is Unit: the sorted, de-duplicated candidates go into
     * browserState.scannedStreams, followed by updateVisibleStreams. It returns null without
     * touching browserState if the UI language ordinal is neither 0 nor 1 in one of the
     * fixed-label branches.
     */
    private final Object collectVideoCandidates(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any input is read.
        ResultKt.throwOnFailure(result);
        List entries = (List) first;
        BrowserViewModel browserState = (BrowserViewModel) second;
        // The referer value becomes the preferred title passed to addTrailerLabels near the end.
        String referer = (String) browserState.referer.getValue();
        String pageUrl = (String) third;
        // Language code is the first part of the lowercased tag split on '-' or '_': "ru-RU"
        // becomes "ru" and picks Language.RU; "en-US" becomes "en", and every code other than "ru"
        // picks EN.
        String languageTag = Locale.getDefault().toLanguageTag();
        String languageCode;
        if (languageTag != null) {
            String lowerTag = languageTag.toLowerCase(Locale.ROOT);
            languageCode = (String) ListUtils.firstOrNull(StringUtils.split(lowerTag, new char[]{'-', '_'}));
        } else {
            languageCode = null;
        }
        Language appLanguage = FlowUtils.equalsNullable(languageCode, "ru") ? Language.RU : Language.EN;
        // multiAdapter supplies the language-dependent quality and track labels; its delegate is
        // read back as uiLanguage for the fixed single-variant labels below.
        MultiAdapter multiAdapter = new MultiAdapter(appLanguage);
        Language uiLanguage = (Language) multiAdapter.delegate;
        // Each of the four passes adds StreamEntry(sortKey, candidate) here; the entries are
        // sorted only after all passes.
        ArrayList candidates = new ArrayList();

        // HLS lines are gathered once and reused by the playlist-index pass, the master pass and
        // the stand-alone pass.
        ArrayList hlsLines = new ArrayList();
        Iterator entryIterator = entries.iterator();
        while (entryIterator.hasNext()) {
            Object entry = entryIterator.next();
            if (ManifestUtils.isHlsSource((ManifestLine) entry)) {
                hlsLines.add(entry);
            }
        }

        // Distinct HLS playlists (url -> content) that were captured with their text
        ArrayList hlsPlaylists = new ArrayList();
        // Only lines whose content passes isValidTagLine are indexed; when the same URL was
        // captured twice, the first content wins because later ones find the URL already present.
        for (int i = 0; i < hlsLines.size(); i++) {
            ManifestLine line = (ManifestLine) hlsLines.get(i);
            String content = line.content;
            String url = line.url;
            if (content != null && HlsParser.isValidTagLine(content)) {
                boolean known = false;
                for (int j = 0; j < hlsPlaylists.size(); j++) {
                    if (FlowUtils.equalsNullable(((Pair) hlsPlaylists.get(j)).getFirst(), url)) {
                        known = true;
                        break;
                    }
                }
                if (!known) {
                    hlsPlaylists.add(new Pair(url, line.content));
                }
            }
        }

        // HLS master playlists
        LinkedHashSet variantKeys = new LinkedHashSet();
        for (int i = 0; i < hlsLines.size(); i++) {
            ManifestLine line = (ManifestLine) hlsLines.get(i);
            String content = line.content;
            String url = line.url;
            if (content == null || !HlsParser.isValidTagLine(content)) {
                continue;
            }
            // A playlist counts as a master only if it contains the tag "#EXT-X-STREAM-INF"; the
            // match is case-sensitive because ignoreCase is false.
            if (!StringUtils.contains(content, "#EXT-X-STREAM-INF", false)) {
                continue;
            }
            MasterPlaylist master = HlsParser.parseMasterPlaylist(content, url);
            ArrayList variants = master.variants;
            ArrayList variantUris = new ArrayList(CollectionUtils.collectionSizeOrDefault(variants, 10));
            for (int j = 0; j < variants.size(); j++) {
                variantUris.add(((StreamInfo) variants.get(j)).uri);
            }
            ArrayList renditions = master.renditions;
            ArrayList renditionUris = new ArrayList();
            for (int j = 0; j < renditions.size(); j++) {
                String renditionUri = ((RenditionInfo) renditions.get(j)).uri;
                if (renditionUri != null) {
                    renditionUris.add(renditionUri);
                }
            }
            // Variant URIs come first, then the non-null rendition URIs; all are added to
            // variantKeys.
            ArrayList playlistUris = ListUtils.plus(variantUris, renditionUris);
            for (int j = 0; j < playlistUris.size(); j++) {
                variantKeys.add(ManifestUtils.getNormalizedPath((String) playlistUris.get(j)));
            }
            Pair[] pairs = {new Pair(url, content)};
            // sourceMap starts with the master's own URL and text; matched media playlists are
            // appended in order, so the master stays the first entry.
            LinkedHashMap sourceMap = new LinkedHashMap(MapUtils.mapCapacity(1));
            MapUtils.putAll(sourceMap, pairs);
            ArrayList mediaPlaylists = new ArrayList();
            for (int j = 0; j < variants.size(); j++) {
                // A variant's URI is matched against the captured playlists by URL or name; only
                // matched ones are parsed, and those parsed playlists feed the duration and
                // encryption checks. Unmatched variants still become MediaVariants below.
                Pair match = ManifestUtils.findFormatByUrlOrName(((StreamInfo) variants.get(j)).uri, hlsPlaylists);
                if (match != null) {
                    String matchUrl = (String) match.getFirst();
                    String matchContent = (String) match.getSecond();
                    sourceMap.put(matchUrl, matchContent);
                    mediaPlaylists.add(HlsParser.parseMediaPlaylist(matchContent, matchUrl));
                }
            }
            // Audio and subtitle rendition playlists are added to the source map when captured,
            // but they are not parsed.
            ArrayList taggedRenditions = ListUtils.plus(master.getMediaTags(), master.getSubtitleTags());
            for (int j = 0; j < taggedRenditions.size(); j++) {
                String renditionUri = ((RenditionInfo) taggedRenditions.get(j)).uri;
                if (renditionUri != null) {
                    Pair match = ManifestUtils.findFormatByUrlOrName(renditionUri, hlsPlaylists);
                    if (match != null) {
                        sourceMap.put((String) match.getFirst(), (String) match.getSecond());
                    }
                }
            }

            // Keep the highest-bandwidth variant per quality key, skipping audio-only variants
            LinkedHashMap bestVariants = new LinkedHashMap();
            // variantIndex is each variant's position in the master list; it goes into the variant
            // id and survives the per-key de-duplication. The negative check mirrors Kotlin's
            // index-overflow guard.
            int variantIndex = 0;
            for (int j = 0; j < variants.size(); j++) {
                Object item = variants.get(j);
                int nextIndex = variantIndex + 1;
                if (variantIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                StreamInfo variant = (StreamInfo) item;
                boolean audioOnly = false;
                // A variant is audio-only only when codecs are present and every trimmed,
                // lowercased codec starts with "mp4a": "mp4a.40.2" is skipped,
                // "avc1.4d401f,mp4a.40.2" is kept, and a variant with null codecs is always kept.
                if (variant.codecs != null) {
                    List codecList = StringUtils.split(variant.codecs, new char[]{','});
                    audioOnly = true;
                    for (Object codec : codecList) {
                        String lowerCodec = StringUtils.trim((String) codec).toString().toLowerCase(Locale.ROOT);
                        if (!StringsKt.startsWith(lowerCodec, "mp4a", false)) {
                            audioOnly = false;
                            break;
                        }
                    }
                }
                if (!audioOnly) {
                    // Variants with the same width, height, audio group and codecs are the same
                    // quality; only one of them survives per key.
                    VariantKey key = new VariantKey(variant.width, variant.height, variant.audioGroup, variant.codecs);
                    Pair existing = (Pair) bestVariants.get(key);
                    boolean replace = true;
                    // A later variant replaces the stored one only when its bandwidth is strictly
                    // greater, with missing bandwidth read as 0: with 800000 stored, a new 800000
                    // keeps the first, and 1200000 replaces it while keeping the key's insertion
                    // position.
                    if (existing != null) {
                        Long bandwidth = variant.bandwidth;
                        long newBandwidth = bandwidth != null ? bandwidth.longValue() : 0L;
                        Long existingBandwidth = ((StreamInfo) existing.getSecond()).bandwidth;
                        if (newBandwidth <= (existingBandwidth != null ? existingBandwidth.longValue() : 0L)) {
                            replace = false;
                        }
                    }
                    if (replace) {
                        bestVariants.put(key, new Pair(Integer.valueOf(variantIndex), variant));
                    }
                }
                variantIndex = nextIndex;
            }
            // Order is height descending, then bandwidth descending, then position among the
            // de-duplicated values. For example, 720p at 3M, 1080p at 5M and 720p at 2M (different
            // codecs) sort as 1080p, 720p at 3M, 720p at 2M. The index used here is not the
            // original variant index stored in the pair.
            Iterable sortedVariants = ListUtils.sortedWith(ListUtils.withIndex(bestVariants.values()),
                    kotlin.comparisons.ComparisonsKt.compareBy((Function1<IndexedValue, Comparable<?>>) v -> -heightOf(((StreamInfo) ((Pair) v.getValue()).getSecond()).height),
                            (Function1<IndexedValue, Comparable<?>>) v -> -bandwidthOf(((StreamInfo) ((Pair) v.getValue()).getSecond()).bandwidth), (Function1<IndexedValue, Comparable<?>>) IndexedValue::getIndex));
            ArrayList mediaVariants = new ArrayList(CollectionUtils.collectionSizeOrDefault(sortedVariants, 10));
            for (IndexedValue indexed : (Iterable<IndexedValue>) sortedVariants) {
                Pair pair = (Pair) indexed.getValue();
                int originalIndex = ((Number) pair.getFirst()).intValue();
                StreamInfo variant = (StreamInfo) pair.getSecond();
                // The id uses the variant's original master position with prefix "v", so ids stay
                // stable when sorting changes the display order.
                String variantId = StringFormat.format(originalIndex, "v");
                String label = ManifestUtils.buildQualityLabel(variant.height, variant.bandwidth, variant.codecs, multiAdapter);
                mediaVariants.add(new MediaVariant(variantId, label, variant.width, variant.height, variant.bandwidth,
                        variant.codecs, variant.uri, variant.audioGroup, variant.subtitleGroup));
            }
            // A master whose variants were all audio-only produces no candidate, and the
            // stand-alone pass will not pick it up either.
            if (!mediaVariants.isEmpty()) {
                // Duration is the longest of the matched media playlists; when none matched it
                // ends as 0.0, which later becomes null.
                Iterator playlistIterator = mediaPlaylists.iterator();
                Double maxDuration;
                if (!playlistIterator.hasNext()) {
                    maxDuration = null;
                } else {
                    double longest = ((MediaPlaylist) playlistIterator.next()).getDuration();
                    while (playlistIterator.hasNext()) {
                        longest = Math.max(longest, ((MediaPlaylist) playlistIterator.next()).getDuration());
                    }
                    maxDuration = longest;
                }
                double duration = maxDuration != null ? maxDuration : 0.0;
                double sortKey = line.sortKey;
                // Ids come from the normalized master path, so repeated captures of the same
                // master collapse in the final de-duplication by id.
                String candidateId = "hls:".concat(ManifestUtils.getNormalizedPath(url));
                Map headers = HeaderUtils.toStringMap(line.headers);

                ArrayList mediaTags = master.getMediaTags();
                // Only audio media tags with a URI become tracks; tags without a URI are left out.
                ArrayList namedAudio = new ArrayList();
                for (int j = 0; j < mediaTags.size(); j++) {
                    Object tag = mediaTags.get(j);
                    if (((RenditionInfo) tag).uri != null) {
                        namedAudio.add(tag);
                    }
                }
                ArrayList audioTracks = new ArrayList(CollectionUtils.collectionSizeOrDefault(namedAudio, 10));
                int audioIndex = 0;
                for (int j = 0; j < namedAudio.size(); j++) {
                    Object tag = namedAudio.get(j);
                    int nextIndex = audioIndex + 1;
                    if (audioIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    RenditionInfo rendition = (RenditionInfo) tag;
                    String trackLanguage = rendition.language;
                    String name = rendition.name;
                    // If the trimmed language is non-empty and not found in the name
                    // (case-insensitively), the label is the untrimmed name plus the language in
                    // parentheses: name "Main" with language "de" gives "Main (de)", while name
                    // "English" with language "en" stays "English". A blank name with no such
                    // language falls back to the numbered track label.
                    String trimmedLanguage = trackLanguage != null ? StringUtils.trim(trackLanguage).toString() : "";
                    String label = StringUtils.trim(name).toString();
                    if (trimmedLanguage.length() != 0
                            && !StringUtils.contains(name.toLowerCase(Locale.ROOT), trimmedLanguage.toLowerCase(Locale.ROOT), false)) {
                        label = StringConcat.join(name, " (", trimmedLanguage, ")");
                    } else if (label.length() == 0) {
                        // The fallback label uses nextIndex, so numbering is 1-based, while the
                        // track id below uses the 0-based audioIndex.
                        label = multiAdapter.getTrackLabel(nextIndex);
                    }
                    audioTracks.add(new AudioTrack(StringFormat.format(audioIndex, "a"), label, rendition.language,
                            rendition.groupId, rendition.uri, rendition.isDefault));
                    audioIndex = nextIndex;
                }
                // A duration of 0 or less means unknown and is stored as null.
                Double videoDuration = duration > 0.0 ? Double.valueOf(duration) : null;
                boolean isTrailer = ManifestUtils.containsTrailerKeyword(url);
                ArrayList sessionKeys = master.sessionKeys;
                // DRM is flagged if any session key reports isDrm, or failing that, if any matched
                // media playlist is encrypted.
                boolean drmProtected = false;
                for (int j = 0; j < sessionKeys.size(); j++) {
                    if (((EncryptionKey) sessionKeys.get(j)).isDrm()) {
                        drmProtected = true;
                        break;
                    }
                }
                if (!drmProtected) {
                    for (int j = 0; j < mediaPlaylists.size(); j++) {
                        if (((MediaPlaylist) mediaPlaylists.get(j)).isEncrypted()) {
                            drmProtected = true;
                            break;
                        }
                    }
                }

                ArrayList subtitleTags = master.getSubtitleTags();
                ArrayList namedSubtitles = new ArrayList();
                for (int j = 0; j < subtitleTags.size(); j++) {
                    Object tag = subtitleTags.get(j);
                    if (((RenditionInfo) tag).uri != null) {
                        namedSubtitles.add(tag);
                    }
                }
                ArrayList subtitles = new ArrayList(CollectionUtils.collectionSizeOrDefault(namedSubtitles, 10));
                int subtitleIndex = 0;
                for (int j = 0; j < namedSubtitles.size(); j++) {
                    Object tag = namedSubtitles.get(j);
                    int nextIndex = subtitleIndex + 1;
                    if (subtitleIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    RenditionInfo rendition = (RenditionInfo) tag;
                    String trackLanguage = rendition.language;
                    // A blank language is turned into null, so it is neither stored nor used as a
                    // label.
                    String trimmedLanguage = trackLanguage != null ? StringUtils.trim(trackLanguage).toString() : null;
                    if (trimmedLanguage != null && trimmedLanguage.length() <= 0) {
                        trimmedLanguage = null;
                    }
                    // The label is the trimmed name, otherwise the language, otherwise the 1-based
                    // numbered track label.
                    String label = StringUtils.trim(rendition.name).toString();
                    if (label.length() == 0) {
                        label = trimmedLanguage == null ? multiAdapter.getTrackLabel(nextIndex) : trimmedLanguage;
                    }
                    subtitles.add(new SubtitleTrack(StringFormat.format(subtitleIndex, "s"), label, trimmedLanguage,
                            rendition.groupId, rendition.uri));
                    subtitleIndex = nextIndex;
                }
                // HLS master candidates carry the source map, sorted variants and tracks; the size
                // argument is null.
                VideoCandidate candidate = new VideoCandidate(candidateId, "", StreamType.HLS, line.url, headers, sourceMap,
                        mediaVariants, audioTracks, videoDuration, null, isTrailer, drmProtected, subtitles);
                candidates.add(new StreamEntry(sortKey, candidate));
            }
        }

        // HLS media playlists that are not part of a known master playlist
        EmptyList emptyList = EmptyList.INSTANCE;
        // Shared empty values reused by the stand-alone HLS, DASH fallback and direct-file
        // candidates.
        Map emptyMap = EmptyMap.INSTANCE;
        for (int i = 0; i < hlsLines.size(); i++) {
            ManifestLine line = (ManifestLine) hlsLines.get(i);
            String url = line.url;
            String content = line.content;
            // Skips playlists already listed by some master, compared by normalized path.
            if (variantKeys.contains(ManifestUtils.getNormalizedPath(url))) {
                continue;
            }
            boolean validPlaylist = HlsParser.isValidTagLine(content);
            // Skips masters themselves; they were handled by the master pass, including masters
            // that yielded no candidate.
            if (validPlaylist && StringUtils.contains(content == null ? "" : content, "#EXT-X-STREAM-INF", false)) {
                continue;
            }
            // playlist is null when the content is missing or invalid; such a line is still
            // offered, using the line's own duration.
            MediaPlaylist playlist = validPlaylist && content != null ? HlsParser.parseMediaPlaylist(content, url) : null;
            // A parsed playlist with no segments is dropped.
            if (playlist != null && playlist.segments.isEmpty()) {
                continue;
            }
            // Paths are checked without query or fragment and lowercased: a path containing
            // "/subtitles/", ".srt" or ".vtt" is treated as subtitles and skipped.
            String lowerPath = ManifestUtils.stripQueryAndFragment(url).toLowerCase(Locale.ROOT);
            if (StringUtils.contains(lowerPath, "/subtitles/", false) || StringUtils.contains(lowerPath, ".srt", false)
                    || StringUtils.contains(lowerPath, ".vtt", false)) {
                continue;
            }
            if (playlist != null && !playlist.segments.isEmpty()) {
                // Playlists made only of WebVTT segments are subtitles
                boolean onlySubtitleSegments = true;
                // For example, segments ending in ".vtt" and ".webvtt" only cause a skip, while a
                // single ".ts" segment keeps the playlist.
                for (Object segment : playlist.segments) {
                    String segmentPath = ManifestUtils.getNormalizedPath(((PlaylistEntry) segment).uri);
                    if (!segmentPath.endsWith(".vtt") && !segmentPath.endsWith(".webvtt")) {
                        onlySubtitleSegments = false;
                        break;
                    }
                }
                if (onlySubtitleSegments) {
                    continue;
                }
            }
            double duration;
            if (playlist != null) {
                // The parsed playlist's segment total takes precedence over any duration recorded
                // on the captured line.
                duration = playlist.getDuration();
            } else {
                Double lineDuration = line.duration;
                duration = lineDuration != null ? lineDuration : 0.0;
            }
            double sortKey = line.sortKey;
            String candidateId = "hls:".concat(ManifestUtils.getNormalizedPath(url));
            Map headers = HeaderUtils.toStringMap(line.headers);
            Map sourceMap = emptyMap;
            if (content != null) {
                // Source map holds the captured text under its URL, or stays empty when no content
                // was captured.
                sourceMap = Collections.singletonMap(url, content);
            }
            // Ordinal 0 gives the English label and ordinal 1 the escaped-string label; any other
            // ordinal makes the whole method return null before browserState is updated.
            int ordinal = uiLanguage.ordinal();
            String label;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    WhenUtils.noBranchMatched();
                    return null;
                }
                label = "\u0415\u0434\u0438\u043d\u0441\u0442\u0432\u0435\u043d\u043d\u043e\u0435 \u043a\u0430\u0447\u0435\u0441\u0442\u0432\u043e";
            } else {
                label = "Single quality";
            }
            // A single "v0" variant points at the playlist URL itself, with no audio or subtitle
            // tracks.
            List variants = CollectionsKt.listOf(new MediaVariant("v0", label, null, null, null, null, url, null, null));
            Double videoDuration = duration > 0.0 ? Double.valueOf(duration) : null;
            boolean isTrailer = ManifestUtils.containsTrailerKeyword(url);
            // DRM here depends only on the parsed playlist's encryption; an unparsed line is never
            // flagged.
            boolean drmProtected = playlist != null && playlist.isEncrypted();
            VideoCandidate candidate = new VideoCandidate(candidateId, "", StreamType.HLS, line.url, headers, sourceMap,
                    variants, emptyList, videoDuration, null, isTrailer, drmProtected, emptyList);
            candidates.add(new StreamEntry(sortKey, candidate));
        }

        // DASH manifests
        ArrayList dashLines = new ArrayList();
        // DASH lines are filtered from the full entry list, separately from the HLS lines.
        Iterator dashIterator = entries.iterator();
        while (dashIterator.hasNext()) {
            Object entry = dashIterator.next();
            if (ManifestUtils.isDashSource((ManifestLine) entry)) {
                dashLines.add(entry);
            }
        }
        // DASH duplicates are removed by exact URL, not normalized path; the first capture is
        // kept.
        HashSet seenDashUrls = new HashSet();
        ArrayList uniqueDashLines = new ArrayList();
        for (int i = 0; i < dashLines.size(); i++) {
            Object entry = dashLines.get(i);
            if (seenDashUrls.add(((ManifestLine) entry).url)) {
                uniqueDashLines.add(entry);
            }
        }
        for (int i = 0; i < uniqueDashLines.size(); i++) {
            ManifestLine line = (ManifestLine) uniqueDashLines.get(i);
            String content = line.content;
            String headersText = line.headers;
            double sortKey = line.sortKey;
            String url = line.url;
            // Only content that parses to a DashManifest takes the detailed path; null content,
            // another result type, or a manifest with no video representations falls through to
            // the single-variant fallback below.
            DashResult parsed = content != null ? DashParser.parse(content, url) : null;
            if (parsed instanceof DashManifest) {
                DashAdaptationSet manifest = ((DashManifest) parsed).content;
                ArrayList videos = manifest.videos;
                if (!videos.isEmpty()) {
                    Map representationSources = new LinkedHashMap();
                    ArrayList audios = manifest.audios;
                    // The shared group "dash" links every video variant to the audio tracks; it
                    // stays null when there is no audio.
                    String audioGroup = audios.isEmpty() ? null : "dash";
                    Iterable indexedVideos = ListUtils.withIndex(videos);
                    // The comparators compare b with a, giving height descending, then bandwidth
                    // descending, then original index ascending as the final tie-break.
                    Comparator qualityComparator = (a, b) -> Integer.compare(heightOf(((DashRepresentation) ((IndexedValue) b).getValue()).height), heightOf(((DashRepresentation) ((IndexedValue) a).getValue()).height));
                    Comparator chainedComparator = qualityComparator.thenComparing((a, b) -> Long.compare(bandwidthOf(((DashRepresentation) ((IndexedValue) b).getValue()).bandwidth), bandwidthOf(((DashRepresentation) ((IndexedValue) a).getValue()).bandwidth)));
                    Iterable sortedVideos = ListUtils.sortedWith(indexedVideos, chainedComparator.thenComparing((a, b) -> Integer.compare(((IndexedValue) a).getIndex(), ((IndexedValue) b).getIndex())));
                    ArrayList mediaVariants = new ArrayList(CollectionUtils.collectionSizeOrDefault(sortedVideos, 10));
                    for (IndexedValue indexed : (Iterable<IndexedValue>) sortedVideos) {
                        DashRepresentation video = (DashRepresentation) indexed.getValue();
                        // Each representation gets a synthetic URL mapped to its own manifest text
                        // in representationSources, so the candidate's source map can serve every
                        // variant and track.
                        String representationUrl = DashParser.buildRepresentationUrl(url, MediaKind.VIDEO, video.id);
                        representationSources.put(representationUrl, DashParser.buildRepresentationManifest(video));
                        String variantId = "v:".concat(video.id);
                        String label = ManifestUtils.buildQualityLabel(video.height, video.bandwidth, video.codecs, multiAdapter);
                        mediaVariants.add(new MediaVariant(variantId, label, video.width, video.height, video.bandwidth,
                                video.codecs, representationUrl, audioGroup, null));
                    }

                    // One audio representation per language and label, preferring the higher bandwidth
                    ArrayList distinctAudios = new ArrayList();
                    // For example, two audio representations with language "en" and no label at
                    // 128k and then 192k leave one entry: the 192k one, in the first one's
                    // position. An equal bandwidth keeps the earlier one.
                    for (int j = 0; j < audios.size(); j++) {
                        DashRepresentation audio = (DashRepresentation) audios.get(j);
                        int matchIndex = -1;
                        for (int k = 0; k < distinctAudios.size(); k++) {
                            DashRepresentation other = (DashRepresentation) distinctAudios.get(k);
                            if (FlowUtils.equalsNullable(other.language, audio.language)
                                    && FlowUtils.equalsNullable(other.label, audio.label)) {
                                matchIndex = k;
                                break;
                            }
                        }
                        if (matchIndex < 0) {
                            distinctAudios.add(audio);
                        } else {
                            Long bandwidth = audio.bandwidth;
                            long newBandwidth = bandwidth != null ? bandwidth.longValue() : 0L;
                            Long otherBandwidth = ((DashRepresentation) distinctAudios.get(matchIndex)).bandwidth;
                            if (newBandwidth > (otherBandwidth != null ? otherBandwidth.longValue() : 0L)) {
                                distinctAudios.set(matchIndex, audio);
                            }
                        }
                    }
                    // The default track is the first de-duplicated audio marked isDefault,
                    // otherwise index 0, so a non-empty list has exactly one default track.
                    int defaultIndex = -1;
                    for (int j = 0; j < distinctAudios.size(); j++) {
                        if (((DashRepresentation) distinctAudios.get(j)).isDefault) {
                            defaultIndex = j;
                            break;
                        }
                    }
                    if (defaultIndex < 0) {
                        defaultIndex = 0;
                    }
                    ArrayList audioTracks = new ArrayList(CollectionUtils.collectionSizeOrDefault(distinctAudios, 10));
                    int audioIndex = 0;
                    for (int j = 0; j < distinctAudios.size(); j++) {
                        Object item = distinctAudios.get(j);
                        int nextIndex = audioIndex + 1;
                        if (audioIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        DashRepresentation audio = (DashRepresentation) item;
                        String representationUrl = DashParser.buildRepresentationUrl(url, MediaKind.AUDIO, audio.id);
                        representationSources.put(representationUrl, DashParser.buildRepresentationManifest(audio));
                        String trackId = "a:".concat(audio.id);
                        // The label is the representation label, otherwise its language, otherwise
                        // the 1-based numbered track label.
                        String label = audio.label;
                        if (label == null) {
                            label = audio.language;
                            if (label == null) {
                                label = multiAdapter.getTrackLabel(nextIndex);
                            }
                        }
                        audioTracks.add(new AudioTrack(trackId, label, audio.language, "dash", representationUrl, audioIndex == defaultIndex));
                        audioIndex = nextIndex;
                    }
                    // The source map puts the manifest URL and text first, followed by every
                    // representation entry.
                    String candidateId = "dash:".concat(ManifestUtils.getNormalizedPath(url));
                    Map headers = HeaderUtils.toStringMap(headersText);
                    Map manifestSource = Collections.singletonMap(url, content == null ? "" : content);
                    LinkedHashMap sourceMap = MapUtils.plus(manifestSource, representationSources);
                    // The manifest's own duration takes precedence; the captured line's duration
                    // is the fallback.
                    Double duration = manifest.duration;
                    if (duration == null) {
                        duration = line.duration;
                    }
                    boolean isTrailer = ManifestUtils.containsTrailerKeyword(url);
                    // DRM is flagged only when every video representation is protected; videos is
                    // non-empty here, so the check is meaningful.
                    boolean drmProtected = true;
                    for (int j = 0; j < videos.size(); j++) {
                        if (!((DashRepresentation) videos.get(j)).isProtected) {
                            drmProtected = false;
                            break;
                        }
                    }
                    ArrayList subtitleEntries = manifest.subtitles;
                    ArrayList subtitles = new ArrayList(CollectionUtils.collectionSizeOrDefault(subtitleEntries, 10));
                    int subtitleIndex = 0;
                    for (int j = 0; j < subtitleEntries.size(); j++) {
                        Object item = subtitleEntries.get(j);
                        int nextIndex = subtitleIndex + 1;
                        if (subtitleIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        DashSubtitle subtitle = (DashSubtitle) item;
                        // Subtitle tracks point straight at each subtitle's URL and carry no group
                        // id.
                        String trackId = StringConcat.concat("s:", subtitle.id);
                        String label = subtitle.label;
                        if (label == null) {
                            label = subtitle.language;
                            if (label == null) {
                                label = multiAdapter.getTrackLabel(nextIndex);
                            }
                        }
                        subtitles.add(new SubtitleTrack(trackId, label, subtitle.language, null, subtitle.url));
                        subtitleIndex = nextIndex;
                    }
                    VideoCandidate candidate = new VideoCandidate(candidateId, "", StreamType.DASH, line.url, headers, sourceMap,
                            mediaVariants, audioTracks, duration, null, isTrailer, drmProtected, subtitles);
                    candidates.add(new StreamEntry(sortKey, candidate));
                    // Skips the fallback so a detailed manifest produces only one candidate.
                    continue;
                }
            }
            // Fallback: a single "best" variant at the manifest URL; DRM is guessed from the
            // lowercased text containing both "contentprotection" and "cenc".
            String lowerContent = content != null ? content.toLowerCase(Locale.ROOT) : "";
            String candidateId = "dash:".concat(ManifestUtils.getNormalizedPath(url));
            Map headers = HeaderUtils.toStringMap(headersText);
            Map sourceMap;
            if (content != null) {
                sourceMap = Collections.singletonMap(url, content);
            } else {
                sourceMap = emptyMap;
            }
            // Same language selection as the stand-alone HLS label: ordinal 0 English, ordinal 1
            // the escaped string, anything else returns null from the method.
            int ordinal = uiLanguage.ordinal();
            String label;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    WhenUtils.noBranchMatched();
                    return null;
                }
                label = "\u041b\u0443\u0447\u0448\u0435\u0435 \u043a\u0430\u0447\u0435\u0441\u0442\u0432\u043e";
            } else {
                label = "Best quality";
            }
            List variants = CollectionsKt.listOf(new MediaVariant("best", label, null, null, null, null, url, null, null));
            // Without a parsed manifest, only the captured line's duration is available.
            Double duration = line.duration;
            boolean isTrailer = ManifestUtils.containsTrailerKeyword(url);
            boolean drmProtected = StringUtils.contains(lowerContent, "contentprotection", false)
                    && StringUtils.contains(lowerContent, "cenc", false);
            VideoCandidate candidate = new VideoCandidate(candidateId, "", StreamType.DASH, line.url, headers, sourceMap,
                    variants, emptyList, duration, null, isTrailer, drmProtected, emptyList);
            candidates.add(new StreamEntry(sortKey, candidate));
        }

        // Direct media files
        String hlsPlaylistText = ListUtils.joinToString(hlsPlaylists, "\n", null, null, (Function1<Pair, CharSequence>) pair -> (CharSequence) pair.getSecond(), 30);
        LinkedHashMap linesByPath = new LinkedHashMap();
        // Texts of captured responses that are neither HLS nor DASH; SideAudioMatcher searches
        // these for separate audio belonging to a file.
        ArrayList textLines = new ArrayList();
        Iterator textIterator = entries.iterator();
        while (textIterator.hasNext()) {
            Object entry = textIterator.next();
            ManifestLine line = (ManifestLine) entry;
            if (line.content != null && !ManifestUtils.isHlsSource(line) && !ManifestUtils.isDashSource(line)) {
                textLines.add(entry);
            }
        }
        ArrayList textContents = new ArrayList();
        for (int i = 0; i < textLines.size(); i++) {
            String content = ((ManifestLine) textLines.get(i)).content;
            if (content != null) {
                textContents.add(content);
            }
        }
        // Direct candidates come from non-HLS, non-DASH lines without content, grouped by URL
        // without query or fragment, so "a.mp4?range=1" and "a.mp4?range=2" share a group. The
        // LinkedHashMap keeps first-seen group order.
        for (ManifestLine line : (List<ManifestLine>) entries) {
            if (!ManifestUtils.isHlsSource(line) && !ManifestUtils.isDashSource(line) && line.content == null) {
                String path = ManifestUtils.stripQueryAndFragment(line.url);
                Object group = linesByPath.get(path);
                if (group == null) {
                    group = new ArrayList();
                    linesByPath.put(path, group);
                }
                ((Collection) group).add(line);
            }
        }
        for (Object group : linesByPath.values()) {
            ArrayList okLines = new ArrayList();
            for (Object item : (List) group) {
                Integer statusCode = ((ManifestLine) item).statusCode;
                // A missing status code counts as 200; 400 and above are dropped, and a group with
                // only such lines is skipped.
                if ((statusCode != null ? statusCode.intValue() : 200) < 400) {
                    okLines.add(item);
                }
            }
            // The best line is the largest by size, with missing size read as 0; ties keep the
            // earliest.
            ManifestLine best = (ManifestLine) ListUtils.firstOrNull(okLines);
            if (best == null) {
                continue;
            }
            Iterator rest = ListUtils.drop(1, okLines).iterator();
            while (rest.hasNext()) {
                ManifestLine other = (ManifestLine) rest.next();
                Long otherSize = other.size;
                Long bestSize = best.size;
                if ((otherSize != null ? otherSize.longValue() : 0L) > (bestSize != null ? bestSize.longValue() : 0L)) {
                    best = other;
                }
            }
            // A best line of unknown size is kept; only a known size under the limit drops the
            // group.
            Long size = best.size;
            String url = best.url;
            // Skip responses known to be smaller than 300 KiB
            if (size != null && size < 307200L) {
                continue;
            }
            Object path;
            // A URL that java.net.URL cannot parse falls back to the string without query and
            // fragment.
            try {
                path = new URL(url).getPath();
            } catch (Throwable e) {
                path = new ResultFailure(e);
            }
            if (ResultUtils.exceptionOrNull(path) != null) {
                path = ManifestUtils.stripQueryAndFragment(url);
            }
            String pathText = (String) path;
            // The file name is the text after the last '/', or the whole path if there is none; an
            // empty name (path ending in '/') is skipped, as is a name found in the playlist text
            // (case-sensitive).
            String fileName = StringUtils.substringAfterLast(pathText, '/', pathText);
            if (fileName.length() == 0 || StringUtils.contains(hlsPlaylistText, fileName, false)) {
                continue;
            }
            // A name with no dot, or whose first dot is its first character, gets no extension;
            // "clip.mp4" gives the label "MP4".
            String extension = StringUtils.substringAfterLast(fileName, '.', "");
            if (StringUtils.indexOf(fileName, '.', 0, 6) <= 0) {
                extension = null;
            }
            String formatLabel;
            if (extension != null) {
                formatLabel = extension.toUpperCase(Locale.ROOT);
            } else {
                formatLabel = "";
            }
            // When side audio is found, the track list is a default "audio:own" track with no URL
            // followed by each side track, all in group "side"; otherwise the list is empty.
            List sideAudio = SideAudioMatcher.findSideAudio(url, textContents);
            List audioTracks;
            if (sideAudio.isEmpty()) {
                audioTracks = emptyList;
            } else {
                // Unlike the HLS and DASH labels, an unknown ordinal here leaves a null label
                // instead of ending the method.
                int ordinal = ((Language) multiAdapter.delegate).ordinal();
                String ownLabel;
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        ownLabel = "\u041e\u0440\u0438\u0433\u0438\u043d\u0430\u043b";
                    } else {
                        WhenUtils.noBranchMatched();
                        ownLabel = null;
                    }
                } else {
                    ownLabel = "Original";
                }
                List ownTrack = CollectionsKt.listOf(new AudioTrack("audio:own", ownLabel, null, "side", null, true));
                ArrayList sideTracks = new ArrayList(CollectionUtils.collectionSizeOrDefault(sideAudio, 10));
                Iterator sideIterator = sideAudio.iterator();
                int sideIndex = 0;
                while (sideIterator.hasNext()) {
                    Object item = sideIterator.next();
                    int nextIndex = sideIndex + 1;
                    if (sideIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    SideAudio audio = (SideAudio) item;
                    // Side track ids are 0-based, built from sideIndex with the prefix
                    // "audio:side:".
                    sideTracks.add(new AudioTrack(StringFormat.format(sideIndex, "audio:side:"), audio.label, audio.language,
                            "side", audio.url, false));
                    sideIndex = nextIndex;
                }
                audioTracks = ListUtils.plus(ownTrack, sideTracks);
            }
            double sortKey = best.sortKey;
            String candidateId = "direct:".concat(ManifestUtils.getNormalizedPath(url));
            Map headers = HeaderUtils.toStringMap(best.headers);
            // An empty format label (no extension) falls back to "File" for ordinal 0 or the
            // escaped string for ordinal 1.
            if (formatLabel.length() == 0) {
                int ordinal = ((Language) multiAdapter.delegate).ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        formatLabel = "\u0424\u0430\u0439\u043b";
                    } else {
                        WhenUtils.noBranchMatched();
                        formatLabel = null;
                    }
                } else {
                    formatLabel = "File";
                }
            }
            List variants = CollectionsKt.listOf(new MediaVariant("file", formatLabel, null, null, null, null, url, null, null));
            boolean isTrailer = ManifestUtils.containsTrailerKeyword(url);
            // Direct candidates pass the file size, an empty source map and no subtitles, and are
            // never flagged as DRM.
            VideoCandidate candidate = new VideoCandidate(candidateId, "", StreamType.DIRECT, best.url, headers, emptyMap,
                    variants, audioTracks, best.duration, best.size, isTrailer, false, emptyList);
            candidates.add(new StreamEntry(sortKey, candidate));
        }

        // Non-trailers sort before trailers and non-DRM before DRM (false before true), then
        // ascending sortKey. For example, a trailer with sortKey 1 still follows a non-trailer
        // with sortKey 5. Kotlin's sortedWith is stable, so equal keys keep pass order.
        Iterable sortedEntries = ListUtils.sortedWith(ListUtils.withIndex(candidates),
                kotlin.comparisons.ComparisonsKt.compareBy((Function1<IndexedValue, Comparable<?>>) v -> ((StreamEntry) v.getValue()).candidate.isLikelyTrailer, (Function1<IndexedValue, Comparable<?>>) v -> ((StreamEntry) v.getValue()).candidate.isDRM, (Function1<IndexedValue, Comparable<?>>) v -> ((StreamEntry) v.getValue()).sortKey));
        ArrayList sortedCandidates = new ArrayList(CollectionUtils.collectionSizeOrDefault(sortedEntries, 10));
        for (IndexedValue indexed : (Iterable<IndexedValue>) sortedEntries) {
            sortedCandidates.add(((StreamEntry) indexed.getValue()).candidate);
        }
        // After sorting, the first candidate for each id wins, so a preferred candidate survives
        // when several share a normalized path.
        HashSet seenIds = new HashSet();
        ArrayList distinctCandidates = new ArrayList();
        for (int i = 0; i < sortedCandidates.size(); i++) {
            Object candidate = sortedCandidates.get(i);
            if (seenIds.add(((VideoCandidate) candidate).id)) {
                distinctCandidates.add(candidate);
            }
        }
        // The title is the trimmed referer; if that is null or empty, it is the page's host, with
        // ":port" when a port is given, or the raw page URL if it cannot be parsed.
        String title;
        if (referer != null) {
            title = StringUtils.trim(referer).toString();
        } else {
            title = null;
        }
        if (title == null) {
            title = "";
        }
        Object host;
        try {
            URL parsedUrl = new URL(pageUrl);
            if (parsedUrl.getPort() >= 0) {
                host = parsedUrl.getHost() + ":" + parsedUrl.getPort();
            } else {
                host = parsedUrl.getHost();
            }
        } catch (Throwable e) {
            host = new ResultFailure(e);
        }
        String fallbackTitle = (String) (host instanceof ResultFailure ? pageUrl : host);
        if (title.length() == 0) {
            title = fallbackTitle;
        }
        // addTrailerLabels receives the candidates in final order together with the title.
        ArrayList labeled = ManifestUtils.addTrailerLabels(distinctCandidates, title, multiAdapter);
        ArrayList newIds = new ArrayList(CollectionUtils.collectionSizeOrDefault(labeled, 10));
        for (int i = 0; i < labeled.size(); i++) {
            newIds.add(((VideoCandidate) labeled.get(i)).id);
        }
        Iterable existing = browserState.scannedStreams;
        ArrayList existingIds = new ArrayList(CollectionUtils.collectionSizeOrDefault(existing, 10));
        for (VideoCandidate candidate : (Iterable<VideoCandidate>) existing) {
            existingIds.add(candidate.id);
        }
        // Logs only when the ordered id list differs from the stored one, so repeated scans that
        // find the same candidates stay quiet.
        if (!newIds.equals(existingIds)) {
            Logger2.log(browserState.logger,
                    "Found " + labeled.size() + " video(s): " + ListUtils.joinToString(labeled, "; ", null, null, (Function1<VideoCandidate, CharSequence>) candidate -> candidate.id, 30));
        }
        // scannedStreams must be assigned before updateVisibleStreams, which is called right after
        // it.
        browserState.scannedStreams = labeled;
        browserState.updateVisibleStreams();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 1:
                ((VideoSourceLoader) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            default:
                return ((VideoSourceLoader) create(continuation, coroutineScope)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        switch (kind) {
            case 0:
                return new VideoSourceLoader((ReportRequest) first, (DeviceInfo) second, (App) third, completion, (byte) 0);
            case 1:
                return new VideoSourceLoader((List) first, (BrowserViewModel) second, (String) third, completion, (byte) 1);
            case 2: {
                VideoSourceLoader loader = new VideoSourceLoader((Context) second, (String) third, completion, (byte) 2);
                loader.first = value;
                return loader;
            }
            case 3:
                return new VideoSourceLoader((Context) first, (String) second, (String) third, completion, (byte) 3);
            default: {
                /* Out of the build: kind 4 collects over ObservedSource/ObservedTarget, which no code defines or constructs.
                VideoSourceLoader loader = new VideoSourceLoader((ObservedSource) second, (ObservedTarget) third, completion, (byte) 4);
                loader.first = value;
                return loader;
                */
                throw new IllegalStateException("VideoSourceLoader kind 4 is out of the build");
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0: {
                // Builds the diagnostic report as JSON, keeping it below 500000 characters
                ResultKt.throwOnFailure(result);
                ReportRequest request = (ReportRequest) first;
                DeviceInfo device = (DeviceInfo) second;
                // A null logSink means the lateinit property was never set; the helper throws
                // before anything is read.
                LogSink logSink = ((App) third).logSink;
                if (logSink == null) {
                    FlowUtils.throwUninitializedProperty("logSink");
                    throw null;
                }
                Iterable logLines;
                // The sink's lock is held while the files are listed and read.
                synchronized (logSink.lock) {
                    ArrayList lines = new ArrayList();
                    // listFiles returns null when the directory cannot be listed; that case is
                    // treated as no files.
                    Object[] files = ((File) logSink.directory).listFiles(new LogFileFilter((byte) 0));
                    if (files == null) {
                        files = new File[0];
                    }
                    SelectorComparator fileComparator = new SelectorComparator((byte) 14);
                    if (files.length != 0) {
                        // The sort runs on a copy, so the array returned by listFiles is not
                        // reordered.
                        files = Arrays.copyOf(files, files.length);
                        if (files.length > 1) {
                            Arrays.sort(files, fileComparator);
                        }
                    }
                    List fileList = Arrays.asList(files);
                    for (File file : (List<File>) fileList) {
                        // Reading stops once 5000 lines have been gathered; files later in sorted
                        // order are not opened.
                        if (lines.size() >= 5000) {
                            break;
                        }
                        Object fileLines;
                        try {
                            // A file that fails to read contributes no lines instead of aborting
                            // the report.
                            fileLines = LogSink.readLines(file);
                        } catch (Throwable e) {
                            fileLines = new ResultFailure(e);
                        }
                        if (fileLines instanceof ResultFailure) {
                            fileLines = EmptyList.INSTANCE;
                        }
                        // Each file's lines go in front of those already gathered, so the first
                        // file in sorted order ends up at the tail; takeLast(5000) keeps that
                        // tail.
                        lines.addAll(0, (Collection) fileLines);
                    }
                    logLines = ListUtils.takeLast(5000, lines);
                }
                UrlRedactor redactor = UrlRedactor.INSTANCE;
                Iterable tabs = request.tabs;
                String requestUrl = request.url;
                String redactedUrl;
                String redacted;
                // The page URL is redacted, then cut to 4096 characters; if redaction yields null,
                // no URL is reported.
                if (requestUrl != null && (redacted = Redactor.redactUrl(requestUrl)) != null) {
                    redactedUrl = StringUtils.truncate(4096, redacted);
                } else {
                    redactedUrl = null;
                }
                String sourceUrl = request.sourceUrl;
                String redactedSource = null;
                if (sourceUrl != null) {
                    String trimmedSource = StringUtils.trim(sourceUrl).toString();
                    if (trimmedSource.length() <= 0) {
                        trimmedSource = null;
                    }
                    // The source URL is only reported when it differs from the page URL
                    if (trimmedSource != null && (requestUrl == null || !StringUtils.substringAfter(trimmedSource, "://")
                            .equals(StringUtils.substringAfter(StringUtils.trim(requestUrl).toString(), "://")))) {
                        redactedSource = StringUtils.truncate(1024, Redactor.redact(trimmedSource));
                    }
                }
                ArrayList redactedTabs = new ArrayList(CollectionUtils.collectionSizeOrDefault(tabs, 10));
                for (TabInfo tab : (Iterable<TabInfo>) tabs) {
                    // Only tab URLs that parse with scheme http or https are kept, re-formatted by
                    // ParsedUrl; all others become "". Titles are redacted and cut to 300
                    // characters.
                    ParsedUrl parsedTabUrl = Redactor.parseUrl(tab.url);
                    String tabUrl = null;
                    if (parsedTabUrl != null) {
                        String scheme = parsedTabUrl.scheme;
                        if (scheme.equals("http") || scheme.equals("https")) {
                            tabUrl = parsedTabUrl.format();
                        }
                    }
                    if (tabUrl == null) {
                        tabUrl = "";
                    }
                    String truncatedUrl = StringUtils.truncate(4096, tabUrl);
                    String truncatedTitle = StringUtils.truncate(300, Redactor.redact(tab.title));
                    redactedTabs.add(new TabInfo(tab.id, truncatedUrl, truncatedTitle, tab.active, tab.pinned));
                }
                ErrorInfo error = request.error;
                ErrorInfo redactedError;
                if (error != null) {
                    // Only the message is redacted and cut to 4000 characters; type, code and
                    // status are copied as they are.
                    String message = StringUtils.truncate(4000, Redactor.redact(error.message));
                    redactedError = new ErrorInfo(error.type, message, error.code, error.status);
                } else {
                    redactedError = null;
                }
                // Allowed hosts come from the unredacted page URL and all tab URLs; URLs that do
                // not parse add no host.
                List requestUrls = CollectionsKt.listOfNotNull(requestUrl);
                ArrayList tabUrls = new ArrayList(CollectionUtils.collectionSizeOrDefault(tabs, 10));
                for (TabInfo tab : (Iterable<TabInfo>) tabs) {
                    tabUrls.add(tab.url);
                }
                ArrayList allUrls = ListUtils.plus(requestUrls, tabUrls);
                ArrayList allowedHosts = new ArrayList();
                for (int i = 0; i < allUrls.size(); i++) {
                    ParsedUrl parsedUrl = Redactor.parseUrl((String) allUrls.get(i));
                    String host = parsedUrl != null ? parsedUrl.host : null;
                    if (host != null) {
                        allowedHosts.add(host);
                    }
                }
                // Keep only log lines whose hosts all belong to the reported pages
                ArrayList keptLines = new ArrayList();
                // The label lets the inner host loop reject the whole line at once.
                nextLine:
                for (Object item : logLines) {
                    String line = (String) item;
                    // URLs are looked for anywhere in the line (urlInTextPattern), then the words left
                    // between them (tokenPattern).
                    RegexHelper urlPattern = UrlRedactor.urlInTextPattern;
                    MatchSequence urlMatches = urlPattern.findAll(line);
                    MappedSequence urlTexts = new MappedSequence(urlMatches, new RedactionLambda((byte) 14));
                    FilteredSequence filteredUrls = new FilteredSequence(urlTexts, false, new RedactionLambda((byte) 6));
                    FilteredSequence checkedUrls = new FilteredSequence(filteredUrls, true, new RedactionLambda((byte) 15));
                    MappedSequence urlHosts = new MappedSequence(checkedUrls, new RedactionLambda((byte) 16));
                    MatchSequence hostMatches = UrlRedactor.tokenPattern.findAll(urlPattern.replace(line, " "));
                    MappedSequence hostTexts = new MappedSequence(hostMatches, new RedactionLambda((byte) 17));
                    BoundReference isHostName = new BoundReference(1, redactor, UrlRedactor.class, "isHostName",
                            "isHostName(Ljava/lang/String;)Z", 0, (byte) 5);
                    ValueSequence[] sequences = {urlHosts, new FilteredSequence(hostTexts, true, isHostName)};
                    ArraySequence allSequences = new ArraySequence(sequences, (byte) 0);
                    List hosts = SequenceUtils.toList(new FlattenedSequence(allSequences, new RedactionLambda((byte) 5),
                            new RedactionLambda((byte) 4)));
                    // A line that mentions no host is kept. A line with any host is dropped when
                    // there are no allowed hosts or when a host, with trailing dots removed and
                    // normalized, matches none of them.
                    if (!hosts.isEmpty()) {
                        for (String host : (List<String>) hosts) {
                            if (allowedHosts.isEmpty()) {
                                continue nextLine;
                            }
                            boolean allowed = false;
                            for (int i = 0; i < allowedHosts.size(); i++) {
                                String allowedHost = (String) allowedHosts.get(i);
                                if (HostUtils.matchesHost(Redactor.normalizeHost(StringUtils.trimEnd(host, '.')),
                                        Redactor.normalizeHost(allowedHost))) {
                                    allowed = true;
                                    break;
                                }
                            }
                            if (!allowed) {
                                continue nextLine;
                            }
                        }
                    }
                    keptLines.add(item);
                }
                // Only the newest 200 kept lines are redacted and considered for the report.
                Iterable recentLines = ListUtils.takeLast(200, keptLines);
                ArrayList redactedLines = new ArrayList(CollectionUtils.collectionSizeOrDefault(recentLines, 10));
                for (String line : (Iterable<String>) recentLines) {
                    redactedLines.add(Redactor.redact(line));
                }
                ReportDetails details = new ReportDetails(new UrlPair(redactedUrl, redactedSource), redactedTabs, redactedError,
                        device.settings, redactedLines);
                // Each device field is cut to a fixed length (32, 64 and 128 characters) before
                // encoding.
                Report report = new Report("android", StringUtils.truncate(32, device.osVersion),
                        StringUtils.truncate(64, "1.0.330"), StringUtils.truncate(128, device.manufacturer),
                        StringUtils.truncate(128, device.model), redactedUrl, redactedSource, request.description, null,
                        details);
                EmptyList emptyLogs = EmptyList.INSTANCE;
                // The report is encoded without logs first to measure how much room is left for
                // them.
                Report withoutLogs = Report.copy(report, ReportDetails.copy(details, null, emptyLogs, 15));
                String json = JsonProvider.json.encodeToString((JsonSerializer) Report.Companion.serializer(), withoutLogs);
                if (json.length() < 500000) {
                    // Add the newest log lines that still fit
                    int remaining = 499999 - json.length();
                    ReversedList reversedLines = new ReversedList(redactedLines);
                    ArrayList fittingLines = new ArrayList();
                    Iterator iterator = reversedLines.iterator();
                    while (true) {
                        ReversedIterator reversedIterator = (ReversedIterator) iterator;
                        // The reversed view is walked through its delegate's hasPrevious and
                        // previous, so the newest line is tried first.
                        if (!((ListIterator) reversedIterator.delegate).hasPrevious()) {
                            break;
                        }
                        Object line = ((ListIterator) reversedIterator.delegate).previous();
                        // The loop stops at the first line that does not fit, even if older,
                        // shorter lines would fit.
                        remaining -= JsonUtils.toJsonPrimitive((String) line).toString().length() + 1;
                        if (remaining < 0) {
                            break;
                        }
                        fittingLines.add(line);
                    }
                    List keptLogs;
                    // Reversing restores chronological order; a list of zero or one line needs no
                    // reversal.
                    if (fittingLines.size() <= 1) {
                        keptLogs = ListUtils.toList(fittingLines);
                    } else {
                        keptLogs = ListUtils.toMutableList(fittingLines);
                        Collections.reverse(keptLogs);
                    }
                    Report withLogs = Report.copy(report, ReportDetails.copy(details, null, keptLogs, 15));
                    return JsonProvider.json.encodeToString((JsonSerializer) Report.Companion.serializer(), withLogs);
                }
                // Still too large: halve the tab list until it fits
                List keptTabs = redactedTabs;
                // Logs stay empty while tabs are halved, for example 10, 5, 2, 1, 0; if the report
                // is still too large with no tabs, it is returned anyway.
                while (json.length() >= 500000 && !keptTabs.isEmpty()) {
                    keptTabs = ListUtils.take(keptTabs, keptTabs.size() / 2);
                    Report shrunk = Report.copy(report, ReportDetails.copy(details, keptTabs, emptyLogs, 13));
                    json = JsonProvider.json.encodeToString((JsonSerializer) Report.Companion.serializer(), shrunk);
                }
                return json;
            }
            case 1:
                return collectVideoCandidates(result);
            case 2: {
                // Queries the size of a content URI
                ResultKt.throwOnFailure(result);
                Context context = (Context) second;
                String uriString = (String) third;
                Object size;
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri uri = Uri.parse(uriString);
                    // Only the "_size" column is requested: a null cursor, no row or a null value
                    // gives null.
                    Cursor cursor = contentResolver.query(uri, new String[]{"_size"}, null, null, null);
                    if (cursor == null) {
                        size = null;
                    } else {
                        try {
                            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                                size = Long.valueOf(cursor.getLong(0));
                            } else {
                                size = null;
                            }
                        } catch (Throwable e) {
                            // The cursor is closed before the error is rethrown; the outer catch
                            // turns any failure, such as a bad URI or a denied query, into null.
                            CloseableUtils.closeFinally(cursor, e);
                            throw e;
                        }
                        cursor.close();
                    }
                } catch (Throwable e) {
                    size = new ResultFailure(e);
                }
                return !(size instanceof ResultFailure) ? size : null;
            }
            case 3: {
                // Resolves the folder, name and writability of a saved file
                ResultKt.throwOnFailure(result);
                Context context = (Context) first;
                Uri uri = Uri.parse((String) second);
                String fileName = (String) third;
                StorageLocation location;
                // URIs with authority "media" are read as MediaStore rows; every other URI goes
                // through DocumentsContract.
                if (FlowUtils.equalsNullable(uri.getAuthority(), "media")) {
                    Object row;
                    try {
                        Cursor cursor = context.getContentResolver().query(uri,
                                new String[]{"relative_path", "_display_name", "volume_name"}, null, null, null);
                        if (cursor == null) {
                            row = null;
                        } else {
                            try {
                                if (cursor.moveToFirst()) {
                                    String relativePath = cursor.getString(0);
                                    String displayName = cursor.getString(1);
                                    String volumeName = cursor.getString(2);
                                    row = new Triple(relativePath, displayName, volumeName);
                                } else {
                                    row = null;
                                }
                            } catch (Throwable e) {
                                CloseableUtils.closeFinally(cursor, e);
                                throw e;
                            }
                            cursor.close();
                        }
                    } catch (Throwable e) {
                        row = new ResultFailure(e);
                    }
                    // A failed or empty query leaves mediaRow null, and each field below then
                    // takes its fallback.
                    Triple mediaRow = (Triple) (row instanceof ResultFailure ? null : row);
                    List segments = null;
                    if (mediaRow != null) {
                        String relativePath = (String) mediaRow.getFirst();
                        if (relativePath != null) {
                            // An empty or missing relative path gives the default segments: the
                            // public Downloads directory, then "Video Tracker".
                            ArrayList pathSegments = StoragePaths.splitRelativePath(relativePath);
                            segments = pathSegments.isEmpty() ? null : pathSegments;
                        }
                    }
                    if (segments == null) {
                        String[] defaultSegments = new String[2];
                        defaultSegments[0] = Environment.DIRECTORY_DOWNLOADS;
                        defaultSegments[1] = "Video Tracker";
                        segments = CollectionsKt.listOf(defaultSegments);
                    }
                    // Null, "external_primary" and "external" all map to "primary"; any other
                    // volume name is uppercased.
                    String volume = "primary";
                    if (mediaRow != null) {
                        String volumeName = (String) mediaRow.getThird();
                        if (volumeName != null && !volumeName.equals("external_primary") && !volumeName.equals("external")) {
                            volume = volumeName.toUpperCase(Locale.ROOT);
                        }
                    }
                    if (mediaRow != null) {
                        String displayName = (String) mediaRow.getSecond();
                        if (displayName != null) {
                            fileName = displayName;
                        }
                    }
                    // Writability is checked only when the row could be read; otherwise it is
                    // false.
                    boolean writable = mediaRow != null && DocumentUtils.canWrite(context, uri);
                    String relative = ListUtils.joinToString(segments, "/", null, null, null, 62);
                    // Builds an external-storage document id "VOLUME:relative/path", for example
                    // "primary:Download/Video Tracker" with the default segments.
                    Uri documentUri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
                            new StringBuilder(volume).append(":").append(relative).toString());
                    // The media branch passes true as the last argument, the document branch
                    // false.
                    location = new StorageLocation(segments, fileName, writable, documentUri, true);
                } else {
                    Object documentId;
                    try {
                        // Each DocumentsContract lookup is wrapped on its own, so a URI that is
                        // not a document or tree URI only loses that one value.
                        documentId = DocumentsContract.getDocumentId(uri);
                    } catch (Throwable e) {
                        documentId = new ResultFailure(e);
                    }
                    String docId = (String) (documentId instanceof ResultFailure ? null : documentId);
                    Object treeDocumentId;
                    try {
                        treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
                    } catch (Throwable e) {
                        treeDocumentId = new ResultFailure(e);
                    }
                    String treeId = (String) (treeDocumentId instanceof ResultFailure ? null : treeDocumentId);
                    Object displayName;
                    try {
                        displayName = UriUtils.queryDisplayName(context, uri);
                    } catch (Throwable e) {
                        displayName = new ResultFailure(e);
                    }
                    String name = (String) (displayName instanceof ResultFailure ? null : displayName);
                    // The queried display name takes precedence over the file name the caller
                    // passed in.
                    String resolvedName = name == null ? fileName : name;
                    List segments = null;
                    if (docId != null) {
                        ArrayList pathSegments = StoragePaths.parseDocumentIdPath(docId);
                        if (pathSegments != null) {
                            // distinct removes repeated segment names, keeping first-occurrence
                            // order; an empty result falls back to the tree lookup.
                            List distinctSegments = ListUtils.distinct(pathSegments);
                            if (!distinctSegments.isEmpty()) {
                                segments = distinctSegments;
                            }
                        }
                    }
                    if (segments == null) {
                        if (treeId != null) {
                            // The tree's own path is resolved instead; if that also yields
                            // nothing, the segment list is empty.
                            Uri treeUri = DocumentsContract.buildTreeDocumentUri(uri.getAuthority(), treeId);
                            segments = DocumentUtils.resolvePathSegments(context, treeUri);
                        }
                        if (segments == null) {
                            segments = EmptyList.INSTANCE;
                        }
                    }
                    boolean writable = DocumentUtils.canWrite(context, uri);
                    Uri treeDocumentUri = null;
                    if (treeId != null) {
                        // The returned folder URI is the tree's root document, or null when the
                        // URI carries no tree id.
                        treeDocumentUri = DocumentsContract.buildDocumentUri(uri.getAuthority(), treeId);
                    }
                    location = new StorageLocation(segments, resolvedName, writable, treeDocumentUri, false);
                }
                return location;
            }
            default: {
                /* Out of the build: kind 4 collects over ObservedSource/ObservedTarget, which no code defines or constructs.
                ResultKt.throwOnFailure(result);
                CoroutineScope scope = (CoroutineScope) first;
                // UNDISPATCHED runs both collectors in the caller's thread until their first
                // suspension. Only the second job is returned.
                CoroutineStart start = CoroutineStart.UNDISPATCHED;
                ObservedSource source = (ObservedSource) second;
                ObservedTarget target = (ObservedTarget) third;
                CoroutineBuilders.launch(scope, null, start, new CollectorLambda(source, target, null, (byte) 1), 1);
                return CoroutineBuilders.launch(scope, null, start, new CollectorLambda(source, target, null, (byte) 2), 1);
                */
                throw new IllegalStateException("VideoSourceLoader kind 4 is out of the build");
            }
        }
    }

    // A missing height or bandwidth sorts as 0.
    private static int heightOf(Integer height) {
        return height != null ? height : 0;
    }

    /**
     * Used in both the HLS and DASH variant orders, so a variant without bandwidth sorts after
     * every variant that has one.
     */
    private static long bandwidthOf(Long bandwidth) {
        return bandwidth != null ? bandwidth : 0L;
    }
}
