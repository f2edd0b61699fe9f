/*
 * Parses WebVTT subtitle text into timed cues and merges cues from several documents onto one time
 * base. It also picks audio and subtitle tracks that match preferred ids and a variant's group
 * ids, and maps language codes to three-letter codes. parseWebvtt splits a document into
 * blank-line-separated blocks, turns the header's timestamp map into a millisecond offset and
 * builds one SubtitleCue per cue block through parseTimestamp. collectCues runs it over a list of
 * documents, then shifts, filters, de-duplicates and sorts the cues. The language tables are built
 * once in the static initializer and afterwards only read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.collections.SlidingWindowKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class WebvttUtil {
   /**
    * Hours are optional and of any length, minutes and seconds exactly two digits, milliseconds
    * exactly three.
    */
   public static final RegexHelper timestampPattern = new RegexHelper("(?:(\\d+):)?(\\d{2}):(\\d{2})\\.(\\d{3})");
   /**
    * Captures the first two whitespace-free tokens around the arrow, so cue settings after the end
    * time are ignored.
    */
   public static final RegexHelper cueTimingPattern = new RegexHelper("^\\s*(\\S+)\\s+-->\\s+(\\S+)");
   /**
    * Accepts WEBVTT alone, or followed by a space or tab and any text, up to the first newline;
    * WEBVTTX does not match.
    */
   public static final RegexHelper headerPattern = new RegexHelper("^WEBVTT(?:[ \\t][^\\n]*)?(?:\\n|$)");
   public static final RegexHelper nonCueBlockPattern = new RegexHelper("^(NOTE|STYLE|REGION)(\\s|$)");
   public static final LinkedHashMap twoLetterLanguages;
   public static final Set threeLetterLanguages;
   public static final Map bibliographicLanguages;

   /**
    * Returns milliseconds, or null when the trimmed text is not wholly a timestamp: "01:02:03.456"
    * gives 3723 s, i.e. 3723000 + 456 = 3723456, and "02:03.456" gives 123456. Minutes and seconds
    * are not range-checked, so "00:99:00.000" gives 5940000; an hours group too long for a long
    * throws NumberFormatException.
    */
   public static Long parseTimestamp(String input) {
      String trimmed = StringsKt.trim(input).toString();
      RegexHelper pattern = timestampPattern;
      // A full Java match gates the call; matchEntire then supplies the group values.
      Matcher matcher = pattern.pattern.matcher(trimmed);
      MatchResult match;
      if (!matcher.matches()) {
         match = null;
      } else {
         match = pattern.matchEntire(trimmed);
      }

      if (match == null) {
         return null;
      }
      String hours = match.getGroupValues().get(1);
      String minutes = match.getGroupValues().get(2);
      String seconds = match.getGroupValues().get(3);
      String fraction = match.getGroupValues().get(4);
      // The hours part is optional
      long hoursInSeconds = Long.parseLong(hours.length() == 0 ? "0" : hours) * 3600L;
      long totalSeconds = Long.parseLong(minutes) * 60L + hoursInSeconds;
      long totalMillis = (Long.parseLong(seconds) + totalSeconds) * 1000L;
      return Long.parseLong(fraction) + totalMillis;
   }

   /**
    * Each entry is a whole WebVTT document; documents without a valid header are skipped. The
    * result is sorted by start time, and since sortedWith is stable, cues with equal starts keep
    * their input order.
    */
   public static List collectCues(List texts) {
      HashSet seen = new HashSet<>();
      ArrayList result = new ArrayList<>();
      Double baseOffset = null;
      for (String text : (List<String>) texts) {
         WebvttContent content = parseWebvtt(text);
         if (content == null) {
            continue;
         }
         Double contentOffset = (Double) content.offset;
         // The first document carrying a timestamp map sets the reference offset.
         if (contentOffset != null && baseOffset == null) {
            baseOffset = contentOffset;
         }
         // Shift every document onto the time base of the first one with a timestamp map
         double offset;
         // Documents without a map, and the first mapped one, get no shift; for base offset
         // 10000.0 and a later offset of 12500.0, that document's cues move 2500 ms later.
         if (contentOffset != null && baseOffset != null) {
            offset = contentOffset - baseOffset;
         } else {
            offset = 0.0;
         }
         ArrayList parsedCues = (ArrayList) content.cues;
         int size = parsedCues.size();
         int index = 0;
         while (index < size) {
            Object element = parsedCues.get(index);
            index++;
            SubtitleCue parsed = (SubtitleCue) element;
            // The shifted times are rounded to whole milliseconds, so de-duplication compares the
            // rounded values.
            long startMs = MathKt.roundToLong(parsed.start + offset);
            long endMs = MathKt.roundToLong(parsed.end + offset);
            String cueText = parsed.text;
            SubtitleCue cue = new SubtitleCue(cueText, startMs, endMs);
            // Cues with blank text or zero or negative duration are dropped.
            if (!StringsKt.isBlank(cueText) && endMs > startMs) {
               Long start = startMs;
               Long end = endMs;
               // Drop cues repeated across documents
               if (seen.add(new Triple(start, end, cueText))) {
                  result.add(cue);
               }
            }
         }
      }
      return CollectionsKt.sortedWith(result, (a, b) -> Long.compare(((SubtitleCue) a).start, ((SubtitleCue) b).start));
   }

   /**
    * Returns null unless the text, after a leading byte-order mark is removed, begins with a valid
    * header line; a header alone yields an empty cue list and a null offset.
    */
   public static WebvttContent parseWebvtt(String text) {
      String withoutPrefix = StringsKt.removePrefix(text, "\uFEFF");
      // Converts CRLF and lone CR to LF, so the block and line splitting below only has to handle
      // LF.
      Pattern lineBreaks = Pattern.compile("\r\n?");
      String normalized = lineBreaks.matcher(withoutPrefix).replaceAll("\n");
      boolean hasHeader = StringsKt.startsWith(normalized, "WEBVTT", false);
      Double offset = null;
      if (hasHeader) {
         RegexHelper header = headerPattern;
         if (header.pattern.matcher(normalized).find()) {
            // A block boundary is two or more consecutive newlines; a line holding only spaces
            // does not separate blocks.
            Pattern blockSeparator = Pattern.compile("\n{2,}");
            Matcher matcher = blockSeparator.matcher(normalized);
            List blocks;
            if (!matcher.find()) {
               blocks = CollectionsKt.listOf(normalized.toString());
            } else {
               ArrayList parts = new ArrayList<>(10);
               int position = 0;
               // Works like a regex split with no limit and keeps trailing empty parts, so
               // "WEBVTT\n\n" yields ["WEBVTT", ""]; such an empty block has no timing line and is
               // skipped below.
               do {
                  parts.add(normalized.subSequence(position, matcher.start()).toString());
                  position = matcher.end();
               } while (matcher.find());
               parts.add(normalized.subSequence(position, normalized.length()).toString());
               blocks = parts;
            }
            ArrayList cueBlocks = new ArrayList<>(blocks);
            // The split always yields at least one part, and the first part is the header block.
            String headerBlock = (String) cueBlocks.remove(0);
            Pattern timestampMap = Pattern.compile("X-TIMESTAMP-MAP=([^\\n]*)");
            Matcher mapMatcher = timestampMap.matcher(headerBlock);
            MatchResult mapMatch = new Regex(timestampMap.pattern()).find(headerBlock, 0);
            if (mapMatch != null) {
               Double mpegTs = null;
               Long local = null;
               // Each field is split at its first colon only, so a LOCAL value such as
               // 00:00:00.000 keeps its own colons.
               for (String field : (List<String>) StringsKt.split((CharSequence) mapMatch.getGroupValues().get(1), new char[]{','}, false, 0)) {
                  int colon = StringsKt.indexOf(field, ':', 0, false);
                  if (colon >= 0) {
                     String key = StringsKt.trim(field.substring(0, colon)).toString();
                     if (Intrinsics.areEqual(key, "MPEGTS")) {
                        colon++;
                        // An MPEGTS value that is not a number leaves mpegTs null, and then no
                        // offset is computed.
                        mpegTs = StringsKt.toDoubleOrNull(StringsKt.trim(field.substring(colon)).toString());
                        continue;
                     }
                     if (Intrinsics.areEqual(key, "LOCAL")) {
                        colon++;
                        local = parseTimestamp(StringsKt.trim(field.substring(colon)).toString());
                     }
                  }
               }
               // MPEG-TS ticks run at 90 kHz
               if (mpegTs != null && local != null) {
                  // Milliseconds of presentation time minus the cue-local start: MPEGTS 900000
                  // with LOCAL 00:00:00.000 gives 900000 / 90 - 0 = 10000.0 ms. Both fields must
                  // parse, or the offset stays null.
                  offset = mpegTs / 90.0 - local.longValue();
               }
            }
            ArrayList cues = new ArrayList<>();
            int size = cueBlocks.size();
            int index = 0;
            while (index < size) {
               Object block = cueBlocks.get(index);
               index++;
               List lines = StringsKt.split((String) block, new char[]{'\n'}, false, 0);
               CharSequence firstLine = (CharSequence) lines.get(0);
               RegexHelper nonCueBlock = nonCueBlockPattern;
               // NOTE, STYLE and REGION blocks carry no cue and are skipped.
               if (!nonCueBlock.pattern.matcher(firstLine).find()) {
                  // The timing line follows an optional cue identifier
                  int timingIndex = !StringsKt.contains((CharSequence) lines.get(0), "-->", false) ? 1 : 0;
                  String timingLine = (String) CollectionsKt.getOrNull(lines, timingIndex);
                  if (timingLine == null) {
                     continue;
                  }
                  RegexHelper cueTiming = cueTimingPattern;
                  Matcher timingMatcher = cueTiming.pattern.matcher(timingLine);
                  MatchResult timing = cueTiming.find(timingLine, 0);
                  if (timing == null) {
                     continue;
                  }
                  // A cue whose start or end token is not a valid timestamp is dropped without
                  // error.
                  Long start = parseTimestamp(timing.getGroupValues().get(1));
                  if (start != null) {
                     long startMs = start;
                     Long end = parseTimestamp(timing.getGroupValues().get(2));
                     if (end != null) {
                        long endMs = end;
                        // The text is every line after the timing line joined with newlines; only
                        // leading and trailing newlines are trimmed, so empty text can reach the
                        // list here.
                        cues.add(new SubtitleCue(StringsKt.trim(CollectionsKt.joinToString(CollectionsKt.drop(lines, ++timingIndex), "\n", "", "", -1, "...", null), new char[]{'\n'}),
                                startMs, endMs));
                     }
                  }
               }
            }
            return new WebvttContent(offset, cues, (byte) 7);
         }
      }
      return null;
   }

   /**
    * Returns a pair of lists: audio tracks, then subtitle tracks, whose ids appear in the
    * preferred collections. Each list is in stream order of first appearance, not preference
    * order. With a non-null variant, a track whose group id is set and differs from the variant's
    * group is left out; tracks with a null group id always pass.
    */
   public static Pair selectMatching(VideoCandidate streamInfo, MediaVariant variant, AudioTrack selectedAudioTrack, Collection preferredAudioIds, Collection preferredSubtitleIds) {
      Iterable subtitles = streamInfo.subtitleTracks;
      Iterable audios = streamInfo.audioTracks;
      ArrayList audioEntries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(audios, 10));
      for (AudioTrack audio : (Iterable<AudioTrack>) audios) {
         audioEntries.add(new TrackEntry(audio.id, audio.groupId));
      }
      ArrayList subtitleEntries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subtitles, 10));
      for (SubtitleTrack subtitle : (Iterable<SubtitleTrack>) subtitles) {
         subtitleEntries.add(new TrackEntry(subtitle.id, subtitle.groupId));
      }
      String audioGroupId;
      if (variant != null) {
         audioGroupId = variant.audioGroupId;
      } else {
         audioGroupId = null;
      }
      String subtitleGroupId;
      if (variant != null) {
         subtitleGroupId = variant.subtitleGroupId;
      } else {
         subtitleGroupId = null;
      }
      String selectedId;
      if (selectedAudioTrack != null) {
         selectedId = selectedAudioTrack.id;
      } else {
         selectedId = null;
      }
      // Keep the selected audio id only if it belongs to the variant's audio group
      keepSelected: {
         if (selectedId != null && !audioEntries.isEmpty()) {
            int size = audioEntries.size();
            int index = 0;
            while (index < size) {
               Object element = audioEntries.get(index);
               index++;
               TrackEntry entry = (TrackEntry) element;
               if (Intrinsics.areEqual(entry.id, selectedId)) {
                  if (audioGroupId != null) {
                     String groupId = entry.groupId;
                     if (groupId != null && !groupId.equals(audioGroupId)) {
                        continue;
                     }
                  }
                  break keepSelected;
               }
            }
         }
         selectedId = null;
      }
      ArrayList audioMatches = new ArrayList<>();
      int audioCount = audioEntries.size();
      int audioIndex = 0;
      while (audioIndex < audioCount) {
         Object element = audioEntries.get(audioIndex);
         audioIndex++;
         TrackEntry entry = (TrackEntry) element;
         // The kept selected id is excluded here. Example: a1 and a3 in group g1, a2 in g2,
         // variant group g1, selected a1 and all three preferred gives only a3.
         if (!Intrinsics.areEqual(entry.id, selectedId) && preferredAudioIds.contains(entry.id)) {
            if (audioGroupId != null) {
               String groupId = entry.groupId;
               if (groupId != null && !groupId.equals(audioGroupId)) {
                  continue;
               }
            }
            audioMatches.add(element);
         }
      }
      ArrayList audioIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(audioMatches, 10));
      int audioMatchCount = audioMatches.size();
      int audioMatchIndex = 0;
      while (audioMatchIndex < audioMatchCount) {
         Object element = audioMatches.get(audioMatchIndex);
         audioMatchIndex++;
         audioIds.add(((TrackEntry) element).id);
      }
      List distinctAudioIds = CollectionsKt.distinct(audioIds);
      ArrayList subtitleMatches = new ArrayList<>();
      int subtitleCount = subtitleEntries.size();
      int subtitleIndex = 0;
      while (subtitleIndex < subtitleCount) {
         Object element = subtitleEntries.get(subtitleIndex);
         subtitleIndex++;
         TrackEntry entry = (TrackEntry) element;
         // Subtitles get the same group check but have no selected track to exclude.
         if (preferredSubtitleIds.contains(entry.id)) {
            if (subtitleGroupId != null) {
               String groupId = entry.groupId;
               if (groupId != null && !groupId.equals(subtitleGroupId)) {
                  continue;
               }
            }
            subtitleMatches.add(element);
         }
      }
      ArrayList subtitleIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subtitleMatches, 10));
      int subtitleMatchCount = subtitleMatches.size();
      int subtitleMatchIndex = 0;
      while (subtitleMatchIndex < subtitleMatchCount) {
         Object element = subtitleMatches.get(subtitleMatchIndex);
         subtitleMatchIndex++;
         subtitleIds.add(((TrackEntry) element).id);
      }
      Iterable distinctSubtitleIds = CollectionsKt.distinct(subtitleIds);
      ArrayList orderedAudioIds = (ArrayList) CollectionsKt.plus(CollectionsKt.listOfNotNull(selectedId), (Iterable) distinctAudioIds);
      ArrayList otherAudioIds = new ArrayList<>();
      int orderedCount = orderedAudioIds.size();
      int orderedIndex = 0;
      while (orderedIndex < orderedCount) {
         Object element = orderedAudioIds.get(orderedIndex);
         orderedIndex++;
         // Any id equal to the selected track's id is removed here, including one matched above
         // after selectedId was cleared, so the returned audio list never repeats the selected
         // track's id.
         if (!Intrinsics.areEqual((String) element, selectedAudioTrack != null ? selectedAudioTrack.id : null)) {
            otherAudioIds.add(element);
         }
      }
      ArrayList audioTracks = new ArrayList<>();
      int otherCount = otherAudioIds.size();
      int otherIndex = 0;
      while (otherIndex < otherCount) {
         Object element = otherAudioIds.get(otherIndex);
         otherIndex++;
         String id = (String) element;
         // The lookup takes the first track with that id regardless of group, so when tracks in
         // different groups share an id the earliest one in the stream is returned.
         Iterator iterator = audios.iterator();
         Object candidate;
         do {
            if (!iterator.hasNext()) {
               candidate = null;
               break;
            }
            candidate = iterator.next();
         } while (!Intrinsics.areEqual(((AudioTrack) candidate).id, id));
         AudioTrack audio = (AudioTrack) candidate;
         if (audio != null) {
            audioTracks.add(audio);
         }
      }
      ArrayList subtitleTracks = new ArrayList<>();
      for (String id : (Iterable<String>) distinctSubtitleIds) {
         Iterator iterator = subtitles.iterator();
         Object candidate;
         do {
            if (!iterator.hasNext()) {
               candidate = null;
               break;
            }
            candidate = iterator.next();
         } while (!Intrinsics.areEqual(((SubtitleTrack) candidate).id, id));
         SubtitleTrack subtitle = (SubtitleTrack) candidate;
         if (subtitle != null) {
            subtitleTracks.add(subtitle);
         }
      }
      return new Pair(audioTracks, subtitleTracks);
   }

   /** normalizeLanguage under the name the yt-dlp run calls. */
   public static String languageTag(String language) {
      return normalizeLanguage(language);
   }

   /**
    * Keeps the part before the first hyphen or underscore and lowercases it, so " GER-at " becomes
    * "ger" and maps to "deu". A two-letter code returns its paired three-letter code, and a known
    * three-letter code or "und" returns itself. Null, unknown codes and codes of any other length
    * give "".
    */
   public static String normalizeLanguage(String language) {
      String result = null;
      String trimmed;
      String primary;
      String code;
      if (language != null && (trimmed = StringsKt.trim(language).toString()) != null
              && (primary = (String) CollectionsKt.firstOrNull(StringsKt.split(trimmed, new char[]{'-', '_'}, false, 0))) != null) {
         code = primary.toLowerCase(Locale.ROOT);
      } else {
         code = null;
      }
      if (code == null) {
         code = "";
      }
      int length = code.length();
      if (length != 2) {
         if (length == 3) {
            String mapped = (String) bibliographicLanguages.get(code);
            if (mapped == null) {
               if (threeLetterLanguages.contains(code) || code.equals("und")) {
                  result = code;
               }
            } else {
               result = mapped;
            }
         }
      } else {
         result = (String) twoLetterLanguages.get(code);
      }
      if (result == null) {
         return "";
      }
      return result;
   }

   /**
    * Splits milliseconds into hours, minutes, seconds and milliseconds, with hours not wrapped at
    * 24: 3723456 gives "01:02:03.456" and 90000000 gives "25:00:00.000".
    */
   public static String formatTimestamp(long ms) {
      return String.format("%02d:%02d:%02d.%03d",
              Arrays.copyOf(new Object[]{Long.valueOf(ms / 3600000L), Long.valueOf(ms / 60000L % 60L),
              Long.valueOf(ms / 1000L % 60L), Long.valueOf(ms % 1000L)}, 4));
   }

   static {
      // Five-character chunks: a two-letter code followed by its three-letter code
      SlidingWindowKt.checkWindowSizeStep(5, 5);
      // Steps of 5 up to index 940 give 188 chunks, the capacity reserved here.
      ArrayList chunks = new ArrayList<>(188);
      int next;
      for (int start = 0; start >= 0; start = next) {
         int end = 940;
         if (start >= 940) {
            break;
         }
         next = start + 5;
         if (next >= 0 && next <= 940) {
            end = next;
         }
         CharSequence chunk = "aaaarababkaeaveafafrakakaamamhanargararaasasmavavaayaymazazebabakbebelbgbulbhbihbibisbmbambnbenbobodbrbrebsboscacatcechechchacocoscrcrecscescuchucvchvcycymdadandedeudvdivdzdzoeeeweelellenengeoepoesspaetesteueusfafasfffulfifinfjfijfofaofrfrafyfrygaglegdglaglglggngrngugujgvglvhahauhehebhihinhohmohrhrvhthathuhunhyhyehzheriainaidindieileigiboiiiiiikipkinindioidoisislititaiuikuiwhebjajpnjiyidjvjavkakatkgkonkikikkjkuakkkazklkalkmkhmknkankokorkrkaukskaskukurkvkomkwcorkykirlalatlbltzlgluglilimlnlinlolaoltlitlulublvlavmgmlgmhmahmimrimkmkdmlmalmnmonmomolmrmarmsmsamtmltmymyananaunbnobndndenenepngndonlnldnnnnononornrnblnvnavnynyaocociojojiomormororiososspapanpipliplpolpspusptporququermrohrnrunroronrurusrwkinsasanscsrdsdsndsesmesgsagsisinskslkslslvsmsmosnsnasosomsqsqisrsrpsssswstsotsusunsvsweswswatatamteteltgtgkththatitirtktuktltgltntsntotontrturtstsotttattwtwitytahuguigukukrururduzuzbvevenvivievovolwawlnwowolxhxhoyiyidyoyorzazhazhzhozuzul"
                 .subSequence(start, end);
         chunks.add(chunk.toString());
      }
      int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(chunks, 10));
      int initialCapacity = capacity < 16 ? 16 : capacity;
      LinkedHashMap map = new LinkedHashMap<>(initialCapacity);
      int size = chunks.size();
      int index = 0;
      while (index < size) {
         Object element = chunks.get(index);
         index++;
         String chunk = (String) element;
         // The first two characters become the key and the remaining three the value; insertion
         // order is preserved, and a repeated key would keep only its last value.
         map.put(chunk.substring(0, 2), chunk.substring(2));
      }
      twoLetterLanguages = map;
      // Holds every three-letter value of the table, so a three-letter code passes only if it is
      // one of those values, "und", or a key of the bibliographic map.
      threeLetterLanguages = CollectionsKt.toSet((Iterable) twoLetterLanguages.values());
      // Maps bibliographic three-letter codes to their terminological forms; normalizeLanguage
      // checks this map before the set above.
      bibliographicLanguages = MapsKt.mapOf(new Pair[]{
              new Pair("alb", "sqi"),
              new Pair("arm", "hye"),
              new Pair("baq", "eus"),
              new Pair("bur", "mya"),
              new Pair("chi", "zho"),
              new Pair("cze", "ces"),
              new Pair("dut", "nld"),
              new Pair("fre", "fra"),
              new Pair("geo", "kat"),
              new Pair("ger", "deu"),
              new Pair("gre", "ell"),
              new Pair("ice", "isl"),
              new Pair("mac", "mkd"),
              new Pair("mao", "mri"),
              new Pair("may", "msa"),
              new Pair("per", "fas"),
              new Pair("rum", "ron"),
              new Pair("slo", "slk"),
              new Pair("tib", "bod"),
              new Pair("wel", "cym")});
   }
}
