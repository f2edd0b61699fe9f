/*
 * Applies one of many small state updates, picked by the byte kind and driven by a single string
 * value. Kinds 0 to 6 return a changed copy of an AccountState. Kinds 7 and 19 to 25 return a
 * changed copy of a FetchResponse. Kinds 8 to 18 and 26 write into a SemanticsPropertyReceiver and
 * return Unit, and any other kind formats a string. Each branch casts the input to the type it
 * expects, so passing the wrong type for a kind throws ClassCastException.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;

public final class ActionReducer implements BoxWriter {
   /**
    * Chooses the branch taken in apply; 0 through 26 have their own branches, and every other
    * value falls through to the string-formatting default.
    */
   public final byte kind;
   /**
    * The one argument every branch works from: an id or key to match, drop or clear, a text to
    * store, or a name to look up.
    */
   public final String value;

   /**
    * The value comes first and the kind second, the reverse of the field order.
    */
   public ActionReducer(String value, byte kind) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public final Object invoke(Object input) {
      // Delegates unchanged, so the function and apply entry points behave the same.
      return apply(input);
   }

   @Override
   public final Object apply(Object input) {
      // Both languages are hoisted here because branches 0 and 6 pick localized text the same way.
      Language english = Language.EN;
      Language russian = Language.RU;
      int index = 0;
      // Stays null; it is returned only when the language ordinal is neither 0 nor 1.
      AccountState result = null;
      Unit unit = Unit.INSTANCE;
      String value = this.value;
      // kind selects which update this instance applies to its input
      switch (this.kind) {
         case 0: {
            AccountState state = (AccountState) input;
            // Only a language part equal to "ru" selects Russian; any other default locale, and a
            // null tag, give English.
            String languageTag = Locale.getDefault().toLanguageTag();
            String language;
            if (languageTag != null) {
               String lowerTag = languageTag.toLowerCase(Locale.ROOT);
               language = (String) ListUtils.first(StringUtils.split(lowerTag, new char[]{'-', '_'}));
            } else {
               language = null;
            }
            // Ordinal 0 yields the English sentence and ordinal 1 the Russian one, each followed
            // by the value.
            int ordinal = (FlowUtils.equalsNullable(language, "ru") ? russian : english).ordinal();
            String networkErrorText;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  Unreachable.unreachable();
                  return result;
               }
               networkErrorText = "Аккаунт не удалён: ".concat(value);
            } else {
               networkErrorText = "The account was not deleted: ".concat(value);
            }
            result = AccountState.copy(state, false, null, null, null, null, null,
                    null, false, networkErrorText, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    null, null, 8388223);
            return result;
         }
         case 1: {
            AccountState state = (AccountState) input;
            // Drops every fetch whose id equals the value, keeping the others in their original
            // order; with no match the new list holds every entry.
            Iterable accounts = state.fetches;
            ArrayList remaining = new ArrayList<>();
            for (Object account : accounts) {
               if (!FlowUtils.equalsNullable(((CloudFetch) account).id, value)) {
                  remaining.add(account);
               }
            }
            return AccountState.copy(state, false, null, null, null, null, null,
                    null, false, null, null, null, null, null,
                    null, null, null, null, null, null,
                    remaining, null, null, null, 7864319);
         }
         case 2: {
            AccountState state = (AccountState) input;
            CloudQueue assignmentState = state.cloudQueue;
            Map assignments = assignmentState.details;
            // Every queued item's file id is mapped to the same value, so items that share an id
            // collapse into one entry.
            ArrayList targets = new ArrayList<>(assignmentState.items);
            int capacity = MapUtils.capacity(CollectionUtils.sizeOrDefault(targets, 10));
            // The initial capacity is derived from the item count but never drops below 16.
            int initialCapacity = capacity < 16 ? 16 : capacity;
            Map updates = new LinkedHashMap<>(initialCapacity);
            int size = targets.size();
            while (index < size) {
               Object target = targets.get(index);
               index++;
               updates.put(((ItemEntry) target).file.id, value);
            }
            // The new id-to-value entries are combined with the existing details map and stored in
            // a copied queue.
            LinkedHashMap merged = MapUtils.merge(assignments, updates);
            return AccountState.copy(state, false, null, null, null, null, null,
                    null, false, null, null, null, null, null,
                    null, CloudQueue.copy(assignmentState, null, merged, null, 5), null, null, null, null,
                    null, null, null, null, 8372223);
         }
         case 3: {
            AccountState state = (AccountState) input;
            // Both maps lose the value's key, so the upload no longer counts as running or failed.
            Map activeUploads = MapUtils.without(value, state.uploading);
            Map uploadErrors = MapUtils.without(value, state.uploadErrors);
            Map partialMap = state.partial;
            PartialUpload upload = (PartialUpload) partialMap.get(value);
            // The partial entry is replaced only if one exists under this key; the state's own map
            // is copied rather than changed in place.
            if (upload != null) {
               PartialUpload updated = PartialUpload.copy(upload, 0, true, 3);
               if (partialMap.isEmpty()) {
                  partialMap = Collections.singletonMap(value, updated);
               } else {
                  LinkedHashMap partialCopy = new LinkedHashMap<>(partialMap);
                  partialCopy.put(value, updated);
                  partialMap = partialCopy;
               }
            }
            return AccountState.copy(state, false, null, null, null, null, null,
                    null, false, null, null, activeUploads, partialMap, uploadErrors,
                    null, null, null, null, null, null,
                    null, null, null, null, 8381439);
         }
         case 4: {
            AccountState state = (AccountState) input;
            // Removes every device whose id equals the value and keeps the rest in order.
            Iterable items = state.devices;
            ArrayList remaining = new ArrayList<>();
            for (Object item : items) {
               if (!FlowUtils.equalsNullable(((Device) item).id, value)) {
                  remaining.add(item);
               }
            }
            return AccountState.copy(state, false, null, null, null, null, null,
                    remaining, false, null, null, null, null, null,
                    null, null, null, null, null, null,
                    null, null, null, null, 8388543);
         }
         case 5: {
            AccountState state = (AccountState) input;
            Map activeUploads = MapUtils.without(value, state.uploading);
            Set finished = state.uploadOffers;
            // Sized for one more than the existing offers; since the set keeps insertion order, a
            // new value lands at the end, while one already present stays where it was.
            LinkedHashSet stringSetKeys = new LinkedHashSet<>(MapUtils.capacity(finished.size() + 1));
            stringSetKeys.addAll((Collection) finished);
            stringSetKeys.add(value);
            Map partialMap = state.partial;
            PartialUpload upload = (PartialUpload) partialMap.get(value);
            if (upload != null) {
               PartialUpload updated = PartialUpload.copy(upload, 0, true, 3);
               if (partialMap.isEmpty()) {
                  partialMap = Collections.singletonMap(value, updated);
               } else {
                  LinkedHashMap partialCopy = new LinkedHashMap<>(partialMap);
                  partialCopy.put(value, updated);
                  partialMap = partialCopy;
               }
            }
            return AccountState.copy(state, false, null, null, null, null, null,
                    null, false, null, null, activeUploads, partialMap, null,
                    stringSetKeys, null, null, null, null, null,
                    null, null, null, null, 8377343);
         }
         case 6: {
            AccountState state = (AccountState) input;
            Map activeUploads = MapUtils.without(value, state.uploading);
            // Unlike kind 3, the partial entry is removed outright rather than updated.
            Map partialMap = MapUtils.without(value, state.partial);
            Map uploadErrors = state.uploadErrors;
            String languageTag = Locale.getDefault().toLanguageTag();
            String language;
            if (languageTag != null) {
               String lowerTag = languageTag.toLowerCase(Locale.ROOT);
               language = (String) ListUtils.first(StringUtils.split(lowerTag, new char[]{'-', '_'}));
            } else {
               language = null;
            }
            int ordinal = (FlowUtils.equalsNullable(language, "ru") ? russian : english).ordinal();
            String message;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  Unreachable.unreachable();
                  return result;
               }
               message = "Облако заполнено";
            } else {
               message = "The cloud is full";
            }
            Map accountMap;
            // The localized "cloud full" message is recorded under the value's key, replacing any
            // earlier message for that key, in a new map.
            if (uploadErrors.isEmpty()) {
               accountMap = Collections.singletonMap(value, message);
            } else {
               AbstractMap errorsCopy = new LinkedHashMap<>(uploadErrors);
               errorsCopy.put(value, message);
               accountMap = errorsCopy;
            }
            result = AccountState.copy(state, false, null, null, null, null, null,
                    null, false, null, null, activeUploads, partialMap, accountMap,
                    null, null, null, null, null, null,
                    null, null, null, null, 8381439);
            return result;
         }
         case 7: {
            FetchResponse updatedResponse = (FetchResponse) input;
            // An unrecognised category name keeps the response's current category.
            FileCategory category = FileCategory.findByValue(value);
            return FetchResponse.copy(updatedResponse, null, null, false, null, null, null, 0, 0, 0, false, null, null, null, false, false, category == null ? updatedResponse.category : category, null, 98303);
         }
         case 8: {
            SemanticsPropertyReceiver editor = (SemanticsPropertyReceiver) input;
            // The version is set to 1 before the string is written.
            PreferenceWriter.setVersion(editor, 1);
            PreferenceWriter.putString(editor, value);
            return unit;
         }
         case 9:
            PreferenceWriter.clearKey((SemanticsPropertyReceiver) input, value);
            return unit;
         case 10:
            PreferenceWriter.clearKey((SemanticsPropertyReceiver) input, value);
            return unit;
         case 11:
            PreferenceWriter.clearKey((SemanticsPropertyReceiver) input, value);
            return unit;
         case 12:
            PreferenceWriter.putString((SemanticsPropertyReceiver) input, value);
            return unit;
         case 13: {
            SemanticsPropertyReceiver editor = (SemanticsPropertyReceiver) input;
            PreferenceWriter.clearKey(editor, value);
            // After clearing the key, the limit is set to 5.
            PreferenceWriter.setLimit(editor, 5);
            return unit;
         }
         case 14: {
            SemanticsPropertyReceiver editor = (SemanticsPropertyReceiver) input;
            PreferenceWriter.clearKey(editor, value);
            return unit;
         }
         case 15: {
            SemanticsPropertyReceiver editor = (SemanticsPropertyReceiver) input;
            PreferenceWriter.putString(editor, value);
            // After the string is written, the traversal index property is set to 0.0.
            SemanticsPropertyKey zoomKey = SemanticsProperties.INSTANCE.getTraversalIndex();
            Float zoom = 0.0F;
            editor.set(zoomKey, zoom);
            return unit;
         }
         case 16:
            PreferenceWriter.clearKey((SemanticsPropertyReceiver) input, value);
            return unit;
         case 17:
            PreferenceWriter.clearKey((SemanticsPropertyReceiver) input, value);
            return unit;
         case 18:
            PreferenceWriter.clearKey((SemanticsPropertyReceiver) input, value);
            return unit;
         case 19: {
            FetchResponse updatedResponse = (FetchResponse) input;
            // Only the value is passed in; every other argument is a placeholder.
            return FetchResponse.copy(updatedResponse, null, null, false, value, null, null, 0, 0, 0, false, null, null, null, false, false, null, null, 131063);
         }
         case 20: {
            FetchResponse updatedResponse = (FetchResponse) input;
            // If the lookup finds nothing, the current quality is kept.
            Provider provider = TypeCompanion.findByValue(value);
            return FetchResponse.copy(updatedResponse, null, null, false, null, provider == null ? updatedResponse.quality : provider, null, 0, 0, 0, false, null, null, null, false, false, null, null, 131055);
         }
         case 21: {
            FetchResponse updatedResponse = (FetchResponse) input;
            return FetchResponse.copy(updatedResponse, null, value, false, null, null, null, 0, 0, 0, false, null, null, null, false, false, null, null, 131069);
         }
         case 22: {
            FetchResponse updatedResponse = (FetchResponse) input;
            // Replaces the set with one that holds only the value.
            return FetchResponse.copy(updatedResponse, null, null, false, null, null, null, 0, 0, 0, false, null, null, kotlin.collections.SetsKt.setOf(value), false, false, null, null, 126975);
         }
         case 23: {
            FetchResponse updatedResponse = (FetchResponse) input;
            // If the lookup finds nothing, the current format is kept.
            Format format = EnumLookup.findByName(value);
            return FetchResponse.copy(updatedResponse, null, null, false, null, null, format == null ? updatedResponse.format : format, 0, 0, 0, false, null, null, null, false, false, null, null, 131039);
         }
         case 24: {
            FetchResponse updatedResponse = (FetchResponse) input;
            // Unlike the neighbouring lookups, there is no fallback to the current value here.
            return FetchResponse.copy(updatedResponse, null, null, false, null, null, null, 0, 0, 0, false, LogLevel.valueOf(value), null, null, false, false, null, null, 130047);
         }
         case 25: {
            FetchResponse updatedResponse = (FetchResponse) input;
            // If the lookup finds nothing, the current playlist mode is kept.
            PlaylistMode playlistMode = PlaylistMode.findByValue(value);
            return FetchResponse.copy(updatedResponse, null, null, false, null, null, null, 0, 0, 0, false, null, playlistMode == null ? updatedResponse.playlistMode : playlistMode, null, false, false, null, null, 129023);
         }
         case 26:
            PreferenceWriter.clearKey((SemanticsPropertyReceiver) input, value);
            return unit;
         default: {
            String language = (String) input;
            // The input is read as a language string: value "Tag" with input "en" gives
            // "Tag[language=en]".
            return "" + value + "[language=" + language + "]";
         }
      }
   }
}
