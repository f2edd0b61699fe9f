package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Pattern;

import androidx.compose.runtime.SnapshotMutationPolicy;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class EqualityPolicy implements SnapshotMutationPolicy {

   public static final EqualityPolicy DefaultPolicy = new EqualityPolicy((byte) 0);
   public static final EqualityPolicy StringPolicy = new EqualityPolicy((byte) 1);
   public static final EqualityPolicy ShortPolicy = new EqualityPolicy((byte) 3);
   public static final EqualityPolicy NeverEqualPolicy = new EqualityPolicy((byte) 4);
   public static final EqualityPolicy NullPolicy = new EqualityPolicy((byte) 5);
   public static final EqualityPolicy ListPolicy = new EqualityPolicy((byte) 6);
   public static final EqualityPolicy MapPolicy = new EqualityPolicy((byte) 7);
   public static final EqualityPolicy SetPolicy = new EqualityPolicy((byte) 8);
   public static final EqualityPolicy ArrayPolicy = new EqualityPolicy((byte) 9);
   public static final EqualityPolicy ByteArrayPolicy = new EqualityPolicy((byte) 10);
   public static final EqualityPolicy StructuralPolicy = new EqualityPolicy((byte) 12);
   public static final EqualityPolicy BooleanPolicy = new EqualityPolicy((byte) 14);
   public static final EqualityPolicy IdentityPolicy = new EqualityPolicy((byte) 15);
   public static final EqualityPolicy SIGNBIT_FLOAT = new EqualityPolicy((byte) 16);
   public static final EqualityPolicy LongPolicy = new EqualityPolicy((byte) 17);
   public static final EqualityPolicy FloatPolicy = new EqualityPolicy((byte) 18);
   /* Library policies of other classes (not on the class path as such): left out of the build.
   public static final SecondaryPolicy SecondaryDefault = new SecondaryPolicy((byte) 0);
   public static final SecondaryPolicy SecondaryFirst = new SecondaryPolicy((byte) 1);
   public static final SecondaryPolicy SecondarySecond = new SecondaryPolicy((byte) 2);
   public static final SecondaryPolicy SecondaryThird = new SecondaryPolicy((byte) 3);
   */
   public static final EqualityPolicy ObjectPolicy = new EqualityPolicy((byte) 20);
   public static final EqualityPolicy ClassPolicy = new EqualityPolicy((byte) 21);
   /*
   public static final TaggedFactory FirstTagged = new TaggedFactory((byte) 27);
   public static final TaggedFactory SecondTagged = new TaggedFactory((byte) 28);
   */
   public static final EqualityPolicy EnumPolicy = new EqualityPolicy((byte) 23);
   public static final EqualityPolicy RoundedCornerShape = new EqualityPolicy((byte) 24);
   public static final EqualityPolicy SizePolicy = new EqualityPolicy((byte) 25);
   /*
   public static final ColorSpec DefaultColorSpec = new ColorSpec((byte) 4);
   */
   public static final EqualityPolicy Default = new EqualityPolicy((byte) 27);
   /*
   public static final EmptyHandler Empty = new EmptyHandler();
   */
   public final byte kind;

   public EqualityPolicy(byte kind) {
      this.kind = kind;
   }

   public static byte[] toBigEndianInt(long value) {
      byte[] bytes = new byte[4];

      for (int i = 0; i < 4; ++i) {
         bytes[i] = (byte) (int) (value >> 24 - i * 8);
      }

      return bytes;
   }

   // Builds a box: 32-bit size, four-byte type, then the payload the writer produces.
   public static byte[] boxWithPayload(String type, BoxWriter writer) {
      ByteArrayOutputStream payloadStream = new ByteArrayOutputStream();
      writer.invoke(new DataOutputStream(payloadStream));
      byte[] payload = payloadStream.toByteArray();
      byte[] sizeBytes = toBigEndianInt(payload.length + 8L);
      byte[] typeBytes = type.getBytes(Encodings.BOX_CHARSET);
      return ByteArrays.concat(ByteArrays.concat(sizeBytes, typeBytes), payload);
   }

   // Lists the boxes found between start and end; stops at the first malformed header.
   public static ArrayList<BoxHeader> parseBoxes(int start, byte[] data, int end) {
      ArrayList<BoxHeader> boxes = new ArrayList<>();

      while (true) {
         int afterHeader = start + 8;
         if (afterHeader > end) {
            return boxes;
         }

         long size = readUint32(data, start);
         int headerSize;
         if (size == 1L && start + 16 <= end) {
            size = readUint32(data, afterHeader) << 32 | readUint32(data, start + 12);
            headerSize = 16;
         } else {
            if (size == 0L) {
               size = end - start;
            }

            headerSize = 8;
         }

         if (size < headerSize) {
            return boxes;
         }

         long offset = start;
         if (offset + size > end) {
            break;
         }

         boxes.add(new BoxHeader(new String(data, start + 4, 4, Encodings.BOX_CHARSET), offset, headerSize, size));
         start += (int) size;
      }

      return boxes;
   }

   public static BoxHeader findChildBox(byte[] data, BoxHeader parent, String type) {
      ArrayList<BoxHeader> children = parseBoxes((int) parent.childOffset(), data, (int) (parent.offset + parent.size));
      int count = children.size();
      int index = 0;

      while (index < count) {
         BoxHeader child = children.get(index);
         index++;
         if (child.type.equals(type)) {
            return child;
         }
      }

      return null;
   }

   public static void rewriteMetadata(File file, ArrayList overrides, ArrayList cueTracks) {
      try {
         RandomAccessFile raf = new RandomAccessFile(file, "rw");

         try {
            ArrayList<BoxHeader> topBoxes = readTopLevelBoxes(raf);
            BoxHeader moov = null;
            for (BoxHeader box : topBoxes) {
               if (box.type.equals("moov")) {
                  moov = box;
                  break;
               }
            }

            if (moov == null) {
               throw new IllegalStateException("no moov box");
            }

            long moovSize = moov.size;
            int moovHeaderSize = moov.headerSize;
            long moovOffset = moov.offset;
            if (moovSize >= 2147483647L) {
               throw new IllegalArgumentException("moov too large");
            }

            int moovLength = (int) moovSize;
            byte[] moovData = new byte[moovLength];
            raf.seek(moovOffset);
            raf.readFully(moovData);
            ArrayList<BoxHeader> moovChildren = parseBoxes((int) (long) moovHeaderSize, moovData, moovLength);
            BoxHeader timingBox = null;
            for (BoxHeader box : moovChildren) {
               if (box.type.equals("mvhd")) {
                  timingBox = box;
                  break;
               }
            }

            if (timingBox == null) {
               throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            int timingOffset = (int) timingBox.childOffset();
            byte version = moovData[timingOffset];
            long timescale = readUint32(moovData, timingOffset + (version == 1 ? 20 : 12));
            long duration = version == 1
                  ? readUint32(moovData, timingOffset + 24) << 32 | readUint32(moovData, timingOffset + 28)
                  : readUint32(moovData, timingOffset + 16);
            ArrayList<BoxHeader> tracks = new ArrayList<>();
            for (BoxHeader box : moovChildren) {
               if (box.type.equals("trak")) {
                  tracks.add(box);
               }
            }

            int audioIndex = 0;
            long maxTrackId = 0L;
            for (BoxHeader track : tracks) {
               BoxHeader trackHeader = findChildBox(moovData, track, "tkhd");
               if (trackHeader == null) {
                  continue;
               }

               int trackHeaderOffset = (int) trackHeader.childOffset();
               boolean longVersion = moovData[trackHeaderOffset] == 1;
               maxTrackId = Math.max(maxTrackId, readUint32(moovData, trackHeaderOffset + (longVersion ? 20 : 12)));
               BoxHeader media = findChildBox(moovData, track, "mdia");
               if (media == null) {
                  continue;
               }

               BoxHeader mediaHeader = findChildBox(moovData, media, "mdhd");
               String handlerType = readHandlerType(moovData, track);
               String language;
               if (FlowUtils.equalsNullable(handlerType, "soun")) {
                  AudioTrackInfo override = (AudioTrackInfo) ListUtils.getOrNull(audioIndex, overrides);
                  if (override != null) {
                     int flagsOffset = trackHeaderOffset + 3;
                     byte flags = moovData[flagsOffset];
                     moovData[flagsOffset] = (byte) (override.enabled ? flags & 0xff | 1 : flags & 0xfe);
                     if (overrides.size() > 1) {
                        int groupOffset = trackHeaderOffset + (longVersion ? 46 : 34);
                        moovData[groupOffset] = 0;
                        moovData[groupOffset + 1] = 1;
                     }

                     language = override.language;
                  } else {
                     language = null;
                  }

                  ++audioIndex;
               } else if (FlowUtils.equalsNullable(handlerType, "vide")) {
                  language = "";
               } else {
                  language = null;
               }

               if (language != null && mediaHeader != null) {
                  int mediaOffset = (int) mediaHeader.childOffset();
                  int languageOffset = mediaOffset + (moovData[mediaOffset] == 1 ? 32 : 20);
                  int packed = packLanguageCode(language);
                  moovData[languageOffset] = (byte) (packed >> 8);
                  moovData[languageOffset + 1] = (byte) packed;
               }
            }

            int nextTrackIdOffset = timingOffset + (version == 1 ? 108 : 96);
            long firstNewTrackId = maxTrackId + 1L;
            long nextTrackId = cueTracks.size() + firstNewTrackId;
            for (int i = 0; i < 4; ++i) {
               moovData[nextTrackIdOffset + i] = (byte) (int) (nextTrackId >> 24 - i * 8);
            }

            ArrayList cueLists = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(cueTracks, 10));
            for (Object cueTrack : cueTracks) {
               cueLists.add(parseCueList(((CueTrack) cueTrack).cues));
            }

            Iterable indexedCues = ListUtils.withIndex(cueLists);
            ArrayList nonEmptyGroups = new ArrayList<>();
            Iterator iterator = indexedCues.iterator();
            while (iterator.hasNext()) {
               Object group = iterator.next();
               Iterable groupCues = (Iterable) ((IndexedValue) group).getValue();
               if (groupCues instanceof Collection && ((Collection) groupCues).isEmpty()) {
                  continue;
               }

               for (TextSegment segment : (Iterable<TextSegment>) groupCues) {
                  if (segment.text.length() > 0) {
                     nonEmptyGroups.add(group);
                     break;
                  }
               }
            }

            if (nonEmptyGroups.isEmpty()) {
               raf.seek(moovOffset);
               raf.write(moovData);
            } else {
               ByteArrayOutputStream sampleData = new ByteArrayOutputStream();
               ArrayList<Long> chunkOffsets = new ArrayList<>();
               for (Object group : nonEmptyGroups) {
                  List groupCues = (List) ((IndexedValue) group).getValue();
                  chunkOffsets.add(Long.valueOf(sampleData.size()));
                  for (TextSegment segment : (List<TextSegment>) groupCues) {
                     byte[] textBytes = segment.text.getBytes(Encodings.TEXT_CHARSET);
                     if (textBytes.length > 65535) {
                        textBytes = Arrays.copyOf(textBytes, 65535);
                     }

                     sampleData.write(ByteArrays.concat(new byte[]{(byte) (textBytes.length >> 8), (byte) textBytes.length}, textBytes));
                  }
               }

               ArrayList fromMoov = new ArrayList<>();
               boolean moovFound = false;
               for (BoxHeader box : topBoxes) {
                  if (moovFound) {
                     fromMoov.add(box);
                  } else if (box == moov) {
                     fromMoov.add(box);
                     moovFound = true;
                  }
               }

               // New data is appended in place of the moov box unless real boxes follow it;
               // then the old moov is turned into a free box and the data goes to the end of the file.
               List followingBoxes = ListUtils.drop(1, fromMoov);
               long appendOffset = moovOffset;
               for (Object box : followingBoxes) {
                  BoxHeader header = (BoxHeader) box;
                  if (!header.type.equals("free") && !header.type.equals("skip")) {
                     appendOffset = raf.length();
                     raf.seek(moovOffset + 4L);
                     raf.write("free".getBytes(Encodings.BOX_CHARSET));
                     break;
                  }
               }

               ByteArrayOutputStream newTracks = new ByteArrayOutputStream();
               int position = 0;
               for (Object group : nonEmptyGroups) {
                  IndexedValue cueGroup = (IndexedValue) group;
                  int trackIndex = cueGroup.getIndex();
                  List groupCues = (List) cueGroup.getValue();
                  long totalMs = 0L;
                  for (Object segment : groupCues) {
                     totalMs += ((TextSegment) segment).durationMs;
                  }

                  long trackDuration = totalMs * timescale / 1000L;
                  duration = Math.max(duration, trackDuration);
                  String trackLanguage = ((CueTrack) cueTracks.get(trackIndex)).language;
                  long chunkOffset = appendOffset + 8L + ((Number) chunkOffsets.get(position)).longValue();
                  newTracks.write(boxWithPayload("trak", new TrackBoxWriter(firstNewTrackId + position, trackDuration, groupCues, trackLanguage, chunkOffset)));
                  ++position;
               }

               if (version == 1) {
                  int durationOffset = timingOffset + 24;
                  byte[] durationBytes = new byte[8];
                  for (int i = 0; i < 8; ++i) {
                     durationBytes[i] = (byte) (int) (duration >> 56 - i * 8);
                  }

                  ByteArrays.copyInto(durationBytes, durationOffset, 0, moovData, 0, 12);
               } else {
                  ByteArrays.copyInto(toBigEndianInt(Math.min(duration, 4294967295L)), timingOffset + 16, 0, moovData, 0, 12);
               }

               BoxHeader lastTrack = (BoxHeader) ListUtils.last(tracks);
               int insertOffset = (int) (lastTrack.offset + lastTrack.size);
               byte[] trackBytes = newTracks.toByteArray();
               long newMoovSize = (long) moovLength + trackBytes.length;
               ByteArrayOutputStream newMoov = new ByteArrayOutputStream();
               if (moovHeaderSize == 16) {
                  newMoov.write(moovData, 0, 8);
                  byte[] sizeBytes = new byte[8];
                  for (int i = 0; i < 8; ++i) {
                     sizeBytes[i] = (byte) (int) (newMoovSize >> 56 - i * 8);
                  }

                  newMoov.write(sizeBytes);
               } else {
                  if (newMoovSize > 4294967295L) {
                     throw new IllegalArgumentException("moov too large");
                  }

                  newMoov.write(toBigEndianInt(newMoovSize));
                  newMoov.write(moovData, 4, 4);
               }

               newMoov.write(moovData, moovHeaderSize, insertOffset - moovHeaderSize);
               newMoov.write(trackBytes);
               newMoov.write(moovData, insertOffset, moovLength - insertOffset);
               raf.setLength(appendOffset);
               raf.seek(appendOffset);
               raf.write(toBigEndianInt(sampleData.size() + 8L));
               raf.write("mdat".getBytes(Encodings.BOX_CHARSET));
               raf.write(sampleData.toByteArray());
               raf.write(newMoov.toByteArray());
            }
         } catch (Throwable error) {
            CloseableKt.closeFinally(raf, error);
            throw error;
         }

         raf.close();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static String readHandlerType(byte[] data, BoxHeader track) {
      BoxHeader media = findChildBox(data, track, "mdia");
      if (media != null) {
         BoxHeader handler = findChildBox(data, media, "hdlr");
         if (handler != null) {
            return new String(data, (int) handler.childOffset() + 8, 4, Encodings.BOX_CHARSET);
         }
      }

      return null;
   }

   // Packs a three-letter language code into 5 bits per letter.
   public static int packLanguageCode(String code) {
      String lower = code.toLowerCase(Locale.ROOT);
      boolean valid = lower.length() == 3;
      if (valid) {
         for (int i = 0; i < lower.length(); ++i) {
            char letter = lower.charAt(i);
            if ('a' > letter || letter >= '{') {
               valid = false;
               break;
            }
         }
      }

      if (!valid) {
         lower = "und";
      }

      int high = lower.charAt(0) - 96 << 10 | lower.charAt(1) - 96 << 5;
      return lower.charAt(2) - 96 | high;
   }

   public static Map parseQueryParams(String uri) {
      try {
         Object rawQuery;
         try {
            rawQuery = new URI(uri).getRawQuery();
         } catch (Throwable error) {
            rawQuery = new ErrorResult(error);
         }

         String query = (String) (rawQuery instanceof ErrorResult ? null : rawQuery);
         Map result;
         if (query != null) {
            Iterable parts = StringUtils.split(query, new char[]{'&'});
            ArrayList pairs = new ArrayList<>();
            for (String part : (Iterable<String>) parts) {
               int separator = StringUtils.indexOf(part, '=', 0, 6);
               Pair pair;
               if (separator <= 0) {
                  pair = null;
               } else {
                  String key = part.substring(0, separator);
                  String value = URLDecoder.decode(part.substring(separator + 1), "UTF-8");
                  pair = new Pair(key, value);
               }

               if (pair != null) {
                  pairs.add(pair);
               }
            }

            result = MapUtils.toMap(pairs);
         } else {
            result = EmptyAttributes.INSTANCE;
         }

         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /* DataStore's PreferencesSerializer (the real datastore-preferences runs it): left out of the build.
   public static PreferencesSnapshot readPreferencesStore(FileInputStream stream) {
      try {
         PreferencesMessage message;
         try {
            message = PreferencesMessage.parseFrom(stream);
         } catch (Exception error) {
            if (error instanceof InvalidProtocolBufferException) {
               throw new CorruptionException("Unable to parse preferences proto. Consider providing a CorruptionHandler to the DataStore factory to handle such scenarios.", error);
            }

            throw error;
         }

         PreferencePair[] pairs = new PreferencePair[0];
         PreferencesSnapshot preferences = new PreferencesSnapshot(false);
         PreferencePair[] pairsCopy = Arrays.copyOf(pairs, 0);
         preferences.checkNotFrozen();
         if (pairsCopy.length > 0) {
            PreferencePair first = pairsCopy[0];
            throw null;
         }

         Map entries = message.getPreferencesMap();
         for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            String key = (String) entry.getKey();
            PreferenceValue value = (PreferenceValue) entry.getValue();
            int valueCase = value.getValueCase();
            switch (valueCase == 0 ? -1 : ValueCaseMappings.mapping[EnumOrdinals.ordinal(valueCase)]) {
               case -1:
                  throw new CorruptionException("Value case is null.", null);
               case 1:
                  preferences.set(new PreferenceKey(key), value.getBoolean());
                  continue;
               case 2:
                  preferences.set(new PreferenceKey(key), value.getFloat());
                  continue;
               case 3:
                  preferences.set(new PreferenceKey(key), value.getDouble());
                  continue;
               case 4:
                  preferences.set(new PreferenceKey(key), value.getInteger());
                  continue;
               case 5:
                  preferences.set(new PreferenceKey(key), value.getLong());
                  continue;
               case 6:
                  preferences.set(new PreferenceKey(key), value.getString());
                  continue;
               case 7: {
                  PreferenceKey setKey = new PreferenceKey(key);
                  ProtoStringList strings = value.getStringSet().getStringsList();
                  preferences.set(setKey, ListUtils.toSet(strings));
                  continue;
               }
               case 8:
                  preferences.set(new PreferenceKey(key), value.getBytes().toByteArray());
                  continue;
               case 9:
                  throw new CorruptionException("Value not set.", null);
               default:
                  WhenErrors.noBranchMatched();
                  return null;
            }
         }

         Map values = preferences.asMap();
         LinkedHashMap copy = new LinkedHashMap<>(values);
         return new PreferencesSnapshot(copy, true);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   */

   // Cleans the cues and splits them into consecutive segments, each holding the text shown during it.
   public static ArrayList parseCueList(List cues) {
      ArrayList<SubtitleCue> cleaned = new ArrayList<>();
      Iterator iterator = cues.iterator();
      while (iterator.hasNext()) {
         SubtitleCue cue = (SubtitleCue) iterator.next();
         long end = cue.end;
         String rawText = cue.text;
         long start = cue.start;
         Pattern pattern = Pattern.compile("<[^>]*>");
         String stripped = pattern.matcher(rawText).replaceAll("");
         Iterable lines = StringUtils.split(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(stripped, "&lt;", "<", false), "&gt;", ">", false), "&nbsp;", " ", false),
               "&lrm;", "", false), "&rlm;", "", false), "&amp;", "&", false), new char[]{'\n'});
         ArrayList<String> trimmedLines = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(lines, 10));
         for (String line : (Iterable<String>) lines) {
            trimmedLines.add(StringUtils.trim(line).toString());
         }

         ArrayList<String> nonBlankLines = new ArrayList<>();
         for (String line : trimmedLines) {
            if (line.length() > 0) {
               nonBlankLines.add(line);
            }
         }

         String text = ListUtils.joinToString(nonBlankLines, "\n", null, null, null, 62);
         SubtitleCue kept;
         if (end > start && text.length() != 0) {
            kept = new SubtitleCue(text, Math.max(0L, start), end);
         } else {
            kept = null;
         }

         if (kept != null) {
            cleaned.add(kept);
         }
      }

      ArrayList boundaries = new ArrayList<>();
      for (SubtitleCue cue : cleaned) {
         Long[] range = new Long[2];
         range[0] = cue.start;
         range[1] = cue.end;
         CollectionsKt.addAll(boundaries, range);
      }

      Collection distinctBoundaries = ListUtils.distinct(ListUtils.plus(boundaries, 0L));
      List sorted;
      if (distinctBoundaries.size() <= 1) {
         sorted = ListUtils.toList(distinctBoundaries);
      } else {
         Object[] array = distinctBoundaries.toArray(new Comparable[0]);
         Comparable[] comparables = (Comparable[]) array;
         if (comparables.length > 1) {
            Arrays.sort(comparables);
         }

         sorted = Arrays.asList(array);
      }

      ArrayList<TextSegment> segments = new ArrayList<>();
      int lastBoundary = sorted.size() - 1;
      int index = 0;
      while (index < lastBoundary) {
         long segmentStart = ((Number) sorted.get(index)).longValue();
         ++index;
         long segmentEnd = ((Number) sorted.get(index)).longValue();
         ArrayList active = new ArrayList<>();
         for (SubtitleCue cue : cleaned) {
            if (cue.start <= segmentStart && cue.end >= segmentEnd) {
               active.add(cue);
            }
         }

         String text = ListUtils.joinToString(active, "\n", null, null, cue -> ((SubtitleCue) cue).text, 30);
         TextSegment previous = (TextSegment) ListUtils.lastOrNull(segments);
         if (previous != null) {
            String previousText = previous.text;
            if (previousText.equals(text)) {
               int lastIndex = segments.size() - 1;
               long merged = previous.durationMs + segmentEnd - segmentStart;
               segments.set(lastIndex, new TextSegment(previousText, merged));
               continue;
            }
         }

         segments.add(new TextSegment(text, segmentEnd - segmentStart));
      }

      return segments;
   }

   public static ArrayList<BoxHeader> readTopLevelBoxes(RandomAccessFile file) throws IOException {
      ArrayList<BoxHeader> boxes = new ArrayList<>();
      long length = file.length();
      byte[] header = new byte[16];
      long next;

      for (long offset = 0L; 8L + offset <= length; offset = next) {
         file.seek(offset);
         file.readFully(header, 0, 8);
         long size = readUint32(header, 0);
         int headerSize;
         if (size == 1L) {
            file.readFully(header, 8, 8);
            long high = readUint32(header, 8) << 32;
            size = readUint32(header, 12) | high;
            headerSize = 16;
         } else {
            if (size == 0L) {
               size = length - offset;
            }

            headerSize = 8;
         }

         if (size < headerSize) {
            break;
         }

         next = offset + size;
         if (next > length) {
            break;
         }

         boxes.add(new BoxHeader(new String(header, 4, 4, Encodings.BOX_CHARSET), offset, headerSize, size));
      }

      return boxes;
   }

   public static ArrayList readTrackInfos(File file) throws IOException {
      RandomAccessFile raf = new RandomAccessFile(file, "r");
      ArrayList<TrackInfo> infos;

      try {
         ArrayList<BoxHeader> topBoxes = readTopLevelBoxes(raf);
         BoxHeader moov = null;
         for (BoxHeader box : topBoxes) {
            if (box.type.equals("moov")) {
               moov = box;
               break;
            }
         }

         if (moov == null) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
         }

         if (moov.size >= 2147483647L) {
            throw new IllegalArgumentException("moov too large");
         }

         int moovLength = (int) moov.size;
         byte[] moovData = new byte[moovLength];
         raf.seek(moov.offset);
         raf.readFully(moovData);
         ArrayList<BoxHeader> moovChildren = parseBoxes(moov.headerSize, moovData, moovLength);
         ArrayList<BoxHeader> tracks = new ArrayList<>();
         for (BoxHeader box : moovChildren) {
            if (box.type.equals("trak")) {
               tracks.add(box);
            }
         }

         int capacity = CollectionUtils.collectionSizeOrDefault(tracks, 10);
         infos = new ArrayList<>(capacity);
         for (BoxHeader track : tracks) {
            BoxHeader trackHeader = findChildBox(moovData, track, "tkhd");
            int headerOffset = (int) trackHeader.childOffset();
            boolean longVersion = moovData[headerOffset] == 1;
            BoxHeader media = findChildBox(moovData, track, "mdia");
            String language = null;
            BoxHeader mediaHeader;
            if (media != null) {
               mediaHeader = findChildBox(moovData, media, "mdhd");
            } else {
               mediaHeader = null;
            }

            int trackIdOffset = 20;
            if (mediaHeader != null) {
               int mediaOffset = (int) mediaHeader.childOffset();
               byte mediaVersion = moovData[mediaOffset];
               int highByte = (moovData[(mediaVersion == 1 ? 32 : 20) + mediaOffset] & 0xff) << 8;
               int packedLanguage = moovData[mediaOffset + (mediaVersion == 1 ? 33 : 21)] & 0xff | highByte;
               char[] letters = {(char) ((packedLanguage >> 10 & 31) + 96), (char) ((packedLanguage >> 5 & 31) + 96), (char) ((packedLanguage & 31) + 96)};
               language = new String(letters);
            }

            int alternateGroup = (moovData[(longVersion ? 46 : 34) + headerOffset] & 0xff) << 8 | moovData[(longVersion ? 47 : 35) + headerOffset] & 0xff;
            if (!longVersion) {
               trackIdOffset = 12;
            }

            long trackId = readUint32(moovData, trackIdOffset + headerOffset);
            String handlerType = readHandlerType(moovData, track);
            boolean enabled = (moovData[headerOffset + 3] & 1) == 1;
            infos.add(new TrackInfo(trackId, handlerType, language, enabled, alternateGroup));
         }
      } catch (Throwable error) {
         CloseableKt.closeFinally(raf, error);
         throw error;
      }

      raf.close();
      return infos;
   }

   // Reads a big-endian unsigned 32-bit value.
   public static long readUint32(byte[] data, int offset) {
      long high = (data[offset] & 0xffL) << 24 | (data[offset + 1] & 0xffL) << 16 | (data[offset + 2] & 0xffL) << 8;
      return data[offset + 3] & 0xffL | high;
   }

   /* DataStore's PreferencesSerializer, androidx.window's bounds, material3's text-field container (library internals): left out of the build.
   public static void writePreferences(Object snapshot, OutputSink sink) {
      Map values = ((PreferencesSnapshot) snapshot).asMap();
      PrefsBuilder builder = PreferencesMessage.newBuilder();

      for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
         PreferenceKey key = (PreferenceKey) entry.getKey();
         Object value = entry.getValue();
         String name = key.name;
         PreferenceValue prefValue;
         if (value instanceof Boolean) {
            PrefsBuilder valueBuilder = PreferenceValue.newBuilder();
            boolean booleanValue = (Boolean) value;
            valueBuilder.copyOnWrite();
            ((PreferenceValue) valueBuilder.instance).setBoolean(booleanValue);
            prefValue = (PreferenceValue) valueBuilder.build();
         } else if (value instanceof Float) {
            PrefsBuilder valueBuilder = PreferenceValue.newBuilder();
            float floatValue = ((Number) value).floatValue();
            valueBuilder.copyOnWrite();
            ((PreferenceValue) valueBuilder.instance).setFloat(floatValue);
            prefValue = (PreferenceValue) valueBuilder.build();
         } else if (value instanceof Double) {
            PrefsBuilder valueBuilder = PreferenceValue.newBuilder();
            double doubleValue = ((Number) value).doubleValue();
            valueBuilder.copyOnWrite();
            ((PreferenceValue) valueBuilder.instance).setDouble(doubleValue);
            prefValue = (PreferenceValue) valueBuilder.build();
         } else if (value instanceof Integer) {
            PrefsBuilder valueBuilder = PreferenceValue.newBuilder();
            int intValue = ((Number) value).intValue();
            valueBuilder.copyOnWrite();
            ((PreferenceValue) valueBuilder.instance).setInteger(intValue);
            prefValue = (PreferenceValue) valueBuilder.build();
         } else if (value instanceof Long) {
            PrefsBuilder valueBuilder = PreferenceValue.newBuilder();
            long longValue = ((Number) value).longValue();
            valueBuilder.copyOnWrite();
            ((PreferenceValue) valueBuilder.instance).setLong(longValue);
            prefValue = (PreferenceValue) valueBuilder.build();
         } else if (value instanceof String) {
            PrefsBuilder valueBuilder = PreferenceValue.newBuilder();
            String stringValue = (String) value;
            valueBuilder.copyOnWrite();
            ((PreferenceValue) valueBuilder.instance).setString(stringValue);
            prefValue = (PreferenceValue) valueBuilder.build();
         } else if (value instanceof Set) {
            PrefsBuilder valueBuilder = PreferenceValue.newBuilder();
            PrefsBuilder setBuilder = StringListMessage.newBuilder();
            Iterable strings = (Iterable) value;
            setBuilder.copyOnWrite();
            ((StringListMessage) setBuilder.instance).addAllStrings(strings);
            valueBuilder.copyOnWrite();
            ((PreferenceValue) valueBuilder.instance).setStringSet((StringListMessage) setBuilder.build());
            prefValue = (PreferenceValue) valueBuilder.build();
         } else {
            if (!(value instanceof byte[])) {
               CoroutineErrors.illegalState("PreferencesSerializer does not support type: ".concat(value.getClass().getName()));
               return;
            }

            PrefsBuilder valueBuilder = PreferenceValue.newBuilder();
            byte[] data = (byte[]) value;
            int length = data.length;
            ByteStringValue bytes;
            try {
               bytes = ByteStrings.copyFrom(0, data, length);
            } catch (Exception error) {
               if (error instanceof InvalidProtocolBufferException) {
                  throw new AssertionError("Expected no InvalidProtocolBufferException as data UTF8 validity is not checked.", error);
               }

               throw error;
            }

            valueBuilder.copyOnWrite();
            ((PreferenceValue) valueBuilder.instance).setBytes(bytes);
            prefValue = (PreferenceValue) valueBuilder.build();
         }

         builder.copyOnWrite();
         ((PreferencesMessage) builder.instance).getMutablePreferencesMap().put(name, prefValue);
      }

      androidx.datastore.preferences.protobuf.e message = (PreferencesMessage) builder.build();
      int serializedSize = message.a(null);
      if (serializedSize > 4096) {
         serializedSize = 4096;
      }

      ByteIterator_SegmentedFragment writer = new ByteIterator_SegmentedFragment();
      writer.output = sink;
      if (serializedSize < 0) {
         CoroutineErrors.illegalArgument("bufferSize must be >= 0");
         throw null;
      }

      int bufferSize = Math.max(serializedSize, 20);
      writer.buffer = new byte[bufferSize];
      writer.bufferSize = bufferSize;
      message.k(writer);
      if (writer.position > 0) {
         writer.flushBuffer();
      }
   }

   @Override
   public WindowInfo getWindowBounds(Context context, DensityProvider densityProvider) {
      Context unwrapped = context;

      while (true) {
         if (!(unwrapped instanceof ContextWrapper)) {
            unwrapped = context;
            break;
         }

         if (unwrapped instanceof Activity || unwrapped instanceof InputMethodService) {
            break;
         }

         ContextWrapper wrapper = (ContextWrapper) unwrapped;
         if (wrapper.getBaseContext() == null) {
            break;
         }

         unwrapped = wrapper.getBaseContext();
      }

      if (unwrapped instanceof Activity) {
         Activity activity = (Activity) unwrapped;
         Rect rect = (Build.VERSION.SDK_INT >= 30 ? WindowMetricsApi30.INSTANCE : WindowMetricsLegacy.INSTANCE).currentBounds(activity);
         RectBounds bounds = new RectBounds(rect);
         float density = densityProvider.density(activity);
         return new WindowInfo(bounds, density);
      }

      if (!(unwrapped instanceof InputMethodService) && !(unwrapped instanceof Application)) {
         CoroutineErrors.illegalArgument("Must provide a UiContext or Application Context");
         return null;
      }

      Object windowService = context.getSystemService("window");
      Display display = ((WindowManager) windowService).getDefaultDisplay();
      Point point = new Point();
      display.getRealSize(point);
      int width = point.x;
      int height = point.y;
      Rect rect = new Rect(0, 0, width, height);
      float density = densityProvider.density(context);
      return new WindowInfo(rect, density);
   }

   @Override
   public void clearSemantics(SemanticsReceiver receiver) {
      receiver.clear();
   }

   public void AnimatedVisibility(boolean enabled, TransitionState interactionSource, Modifier3 modifier, ColorSet colors, TransitionScope shape, float focusedBorderThickness, float unfocusedBorderThickness, Composer composer, int changed, int defaults) {
      composer.a0(1035477640);
      int dirty = (composer.g(enabled) ? 4 : 2) | changed | (composer.g(false) ? 32 : 16) | (composer.f(interactionSource) ? 256 : 128);
      int modifierDefault = defaults & 8;
      Modifier3 actualModifier;
      if (modifierDefault != 0) {
         dirty |= 0xc00;
         actualModifier = modifier;
      } else if ((changed & 0xc00) == 0) {
         actualModifier = modifier;
         dirty |= composer.f(modifier) ? 2048 : 1024;
      } else {
         actualModifier = modifier;
      }

      int flags = dirty | (composer.f(colors) ? 16384 : 8192) | (composer.f(shape) ? 131072 : 65536);
      if ((0x180000 & changed) == 0) {
         int bit;
         if ((defaults & 0x40) == 0 && composer.c(focusedBorderThickness)) {
            bit = 1048576;
         } else {
            bit = 524288;
         }

         flags |= bit;
      }

      if ((0xc00000 & changed) == 0) {
         int bit;
         if ((defaults & 0x80) == 0 && composer.c(unfocusedBorderThickness)) {
            bit = 8388608;
         } else {
            bit = 4194304;
         }

         flags |= bit;
      }

      if (composer.R(flags & 1, (0x2492493 & flags) != 38347922)) {
         composer.W();
         if ((changed & 1) != 0 && !composer.A()) {
            composer.U();
            if ((defaults & 0x40) != 0) {
               flags &= ~0x380000;
            }

            flags = (defaults & 0x80) != 0 ? flags & 0xfe3fffff : flags;
         } else {
            if (modifierDefault != 0) {
               actualModifier = ModifierCompanion.INSTANCE;
            }

            if ((defaults & 0x40) != 0) {
               flags &= ~0x380000;
               focusedBorderThickness = 2.0F;
            }

            if ((defaults & 0x80) != 0) {
               flags &= 0xfe3fffff;
               unfocusedBorderThickness = 1.0F;
            }
         }

         composer.q();
         boolean focused = (Boolean) ComposeHelpers.collectFocusState(interactionSource, composer, flags >> 6 & 0xe).getValue();
         long borderColor;
         if (!enabled) {
            borderColor = colors.disabledBorderColor;
         } else if (focused) {
            borderColor = colors.focusedBorderColor;
         } else {
            borderColor = colors.unfocusedBorderColor;
         }

         AnimationSpeed speed = AnimationSpeed.FastEffects;
         AnimationSpec colorSpec = ComposeHelpers.animationSpecFor(speed, composer);
         ValueSource borderColorState;
         if (enabled) {
            composer.Z(-1674507999);
            borderColorState = ColorTransition.animateColor(borderColor, colorSpec, composer);
            composer.p(false);
         } else {
            composer.Z(-1674427244);
            borderColorState = StateUtils.rememberUpdatedState(new TimeConstants(borderColor), composer);
            composer.p(false);
         }

         AnimationSpec widthSpec = ComposeHelpers.animationSpecFor(AnimationSpeed.FastSpatial, composer);
         ValueSource widthState;
         if (enabled) {
            composer.Z(-1674245832);
            float targetWidth = focused ? focusedBorderThickness : unfocusedBorderThickness;
            AnimationSpec defaultSpec = ColorSpecs.DEFAULT_SPEC;
            widthState = ColorSpecs.animateValue(new FloatDp(targetWidth), SharedHelpers.DP_CONVERTER, widthSpec, null, "DpAnimation", composer, 0, 8);
            composer.p(false);
         } else {
            composer.Z(-1674063769);
            widthState = StateUtils.rememberUpdatedState(new FloatDp(unfocusedBorderThickness), composer);
            composer.p(false);
         }

         ValueSource strokeState = StateUtils.rememberUpdatedState(Throwables.borderStroke(((FloatDp) widthState.getValue()).value, ((TimeConstants) borderColorState.getValue()).value), composer);
         ValueSource containerColorState = ColorTransition.animateColor(!enabled ? colors.disabledContainerColor : focused ? colors.focusedContainerColor : colors.unfocusedContainerColor, ComposeHelpers.animationSpecFor(speed, composer), composer);
         BorderSpec stroke = (BorderSpec) strokeState.getValue();
         float strokeWidth = stroke.width;
         Shape brush = stroke.brush;
         Modifier3 borderModifier = actualModifier.then(new ChangeInfo(strokeWidth, brush, shape));
         PropertyRef containerColorRef = new PropertyRef(containerColorState, ValueSource.class, "value", "getValue()Ljava/lang/Object;", 0, (byte) 3);
         ValueLambda containerColor = new ValueLambda(containerColorRef);
         ContentHost.render(DrawModifiers.drawWith(borderModifier, new ModifierApplier(shape, containerColor, (byte) 28)), composer, 0);
      } else {
         composer.U();
      }

      RecomposeScope scope = composer.t();
      if (scope != null) {
         scope.d = new AnimatedVisibilityRestart(this, enabled, interactionSource, actualModifier, colors, shape, focusedBorderThickness, unfocusedBorderThickness, changed, defaults);
      }
   }

   @Override
   public boolean areEquivalent(Object first, Object second) {
      return false;
   }

   public void IconLabel(String value, Function2 innerTextField, boolean enabled, boolean singleLine, ColorSpec transformation, TransitionState interactionSource, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Function2 supportingText,
         ColorSet colors, RoundedCorners contentPadding, ContentLambda container, Composer composer, int changed) {
      composer.a0(-1732281618);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = (composer.f(value) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= composer.h(innerTextField) ? 32 : 16;
      }

      if ((changed & 0x180) == 0) {
         dirty |= composer.g(enabled) ? 256 : 128;
      }

      if ((changed & 0xc00) == 0) {
         dirty |= composer.g(singleLine) ? 2048 : 1024;
      }

      int unchangedFlag = 8192;
      if ((changed & 0x6000) == 0) {
         dirty |= composer.f(transformation) ? 16384 : 8192;
      }

      if ((changed & 0x30000) == 0) {
         dirty |= composer.f(interactionSource) ? 131072 : 65536;
      }

      if ((changed & 0x180000) == 0) {
         dirty |= composer.g(false) ? 1048576 : 524288;
      }

      if ((changed & 0xc00000) == 0) {
         dirty |= composer.h(label) ? 8388608 : 4194304;
      }

      if ((changed & 0x6000000) == 0) {
         dirty |= composer.h(placeholder) ? 67108864 : 33554432;
      }

      if ((changed & 0x30000000) == 0) {
         dirty |= composer.h(leadingIcon) ? 536870912 : 268435456;
      }

      int dirty1 = 0xd80000 | (composer.h(trailingIcon) ? 4 : 2) | (composer.h(null) ? 32 : 16) | (composer.h(null) ? 256 : 128)
            | (composer.h(supportingText) ? 2048 : 1024) | (composer.f(colors) ? 16384 : unchangedFlag) | 0x10000;
      RoundedCorners actualPadding;
      if (composer.R(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x492493) != 4793490)) {
         composer.W();
         int dirty2;
         if ((changed & 1) != 0 && !composer.A()) {
            composer.U();
            dirty2 = dirty1 & ~0x70000;
            actualPadding = contentPadding;
         } else {
            actualPadding = new RoundedCornersImpl(16.0F, 16.0F, 16.0F, 16.0F);
            dirty2 = dirty1 & ~0x70000;
         }

         composer.q();
         int invalid = ((dirty & 0xe) == 4 ? 1 : 0) | ((dirty & 0xe000) == 16384 ? 1 : 0);
         Object remembered = composer.O();
         if (invalid != 0 || remembered == ComposeEmpty.INSTANCE) {
            AnnotatedText annotated = new AnnotatedText(value);
            remembered = new LabelState(annotated, OffsetMappings.IDENTITY);
            composer.j0(remembered);
         }

         String displayedText = ((LabelState) remembered).annotated.text;
         ContentHolder holder = new ContentHolder();
         ContentLambda labelContent;
         if (label == null) {
            composer.Z(1927058812);
            composer.p(false);
            labelContent = null;
         } else {
            composer.Z(1927058813);
            labelContent = ComposableLambdas.composableLambda(-1459717586, new LabelContent(label, (byte) 1), composer);
            composer.p(false);
         }

         int shifted = dirty >> 9;
         int shifted1 = dirty2 << 21;
         LabelRenderer.render(displayedText, innerTextField, holder, labelContent, placeholder, leadingIcon, trailingIcon, supportingText, singleLine, enabled, interactionSource, actualPadding, colors, container, composer,
               dirty << 3 & 0x380 | 6 | shifted & 0x70000 | shifted & 0x380000 | shifted1 & 0x1c00000 | shifted1 & 0xe000000
               | shifted1 & 0x70000000,
               dirty & 0x380 | (dirty2 >> 9 & 0xe | dirty >> 6 & 0x70) | shifted & 0x1c00 | dirty >> 3 & 0xe000
               | dirty2 << 6 & 0x380000 | 0xc00000);
      } else {
         composer.U();
         actualPadding = contentPadding;
      }

      RecomposeScope scope = composer.t();
      if (scope != null) {
         scope.d = new IconLabelRestart(this, value, innerTextField, enabled, singleLine, transformation, interactionSource, label, placeholder, leadingIcon, trailingIcon, supportingText, colors, actualPadding, container, changed);
      }
   }

   public void DrawDrawable(Drawable drawable, Composer composer, int changed) {
      composer.a0(257732500);
      int dirty = (composer.h(drawable) ? 4 : 2) | changed;
      if (composer.R(dirty & 1, (dirty & 3) != 2)) {
         Modifier3 modifier = ColorDefaults.fill(ModifierCompanion.INSTANCE, Colors.DEFAULT);
         boolean drawableChanged = composer.h(drawable);
         Object remembered = composer.O();
         if (drawableChanged || remembered == ComposeEmpty.INSTANCE) {
            remembered = new DrawableDrawer(drawable, (byte) 6);
            composer.j0(remembered);
         }

         ContentHost.render(DrawModifiers.drawBehind(modifier, (BoxWriter) remembered), composer, 0);
      } else {
         composer.U();
      }

      RecomposeScope scope = composer.t();
      if (scope != null) {
         scope.d = new DrawDrawableRestart((byte) 0, changed, this, drawable);
      }
   }

   */

   @Override
   public boolean equivalent(Object first, Object second) {
      return isEquivalent(first, second);
   }

   @Override
   public Object merge(Object previous, Object current, Object applied) {
      return null;
   }

   public boolean isEquivalent(Object first, Object second) {
      switch (this.kind) {
         case 4:
            return false;
         case 15:
            return first == second;
         default:
            return FlowUtils.equalsNullable(first, second);
      }
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 4:
            return "NeverEqualPolicy";
         case 5:
            return "NoDeclaredBrand";
         case 15:
            return "ReferentialEqualityPolicy";
         case 20:
            return "StructuralEqualityPolicy";
         default:
            return super.toString();
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
