/*
 * Finds a Format constant by its name and exposes the Format serializer held lazily on the enum.
 */
package unnamed;

import java.util.Iterator;
import java.util.Locale;
import kotlin.enums.EnumEntries;
import kotlinx.serialization.KSerializer;

public final class EnumLookup {
   public final KSerializer serializer() {
      return (KSerializer) Format.serializerLazy.getValue();
   }

   public static Format findByName(String name) {
      EnumEntries entries = Format.entries;
      Iterator iterator = entries.iterator();

      Object element;
      do {
         if (!iterator.hasNext()) {
            // No constant matched, so the method returns null.
            element = null;
            break;
         }

         element = iterator.next();
         Format it = (Format) element;
         String lowered = it.name().toLowerCase(Locale.ROOT);
         // Compares the lowercased constant name with name exactly, so name must already be
         // lowercase: a constant ABC matches "abc" but never "ABC".
         if (lowered.equals(name)) {
            break;
         }
      } while (true);

      return (Format) element;
   }
}
