package unnamed;

import java.util.Locale;

public final class EnumLookup {
   public final Serializer serializer() {
      return (Serializer) Format.serializerLazy.getValue();
   }

   /**
    * Returns the first Format whose name, lowercased with Locale.ROOT, equals name exactly, or
    * null if none matches. The argument itself is not lowercased.
    */
   public static Format findByName(String name) {
      EntryList entries = Format.entries;
      EntryIterator iterator = new EntryIterator(entries, (byte) 0);

      Object element;
      do {
         if (!iterator.hasNext()) {
            element = null;
            break;
         }

         element = iterator.next();
         Format it = (Format) element;
         String lowered = it.name().toLowerCase(Locale.ROOT);
         if (lowered.equals(name)) {
            break;
         }
      } while (true);

      return (Format) element;
   }
}
