package unnamed;

public final class TypeCompanion {
    /**
     * Scans Provider.entries in order and returns the first entry whose value equals str, or null
     * when none match.
     */
    public static Provider findByValue(String str) {
        zw0 entries = Provider.entries;
        x it = new x(entries, (byte) 0);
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

    public final qo1 serializer() {
        return (qo1) Provider.serializerDelegate.getValue();
    }
}
