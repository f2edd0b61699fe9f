/*
 * Companion helpers for the Provider enum: look up an entry by its string value and get the shared
 * serializer.
 */
package unnamed;

import java.util.Iterator;
import kotlin.enums.EnumEntries;
import kotlinx.serialization.KSerializer;

public final class TypeCompanion {
    /**
     * Scans Provider.entries in declaration order and returns the first entry whose getValue()
     * equals str, or null when none matches.
     */
    public static Provider findByValue(String str) {
        EnumEntries entries = Provider.entries;
        Iterator it = entries.iterator();
        Object found;
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((Provider) next).getValue().equals(str)) {
                    found = next;
                    break;
                }
            } else {
                found = null;
                break;
            }
        }
        return (Provider) found;
    }

    public final KSerializer serializer() {
        // Each call returns the value held by Provider.serializerDelegate.
        return (KSerializer) Provider.serializerDelegate.getValue();
    }
}
