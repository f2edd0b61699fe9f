/*
 * Computes the encoded byte size of a protobuf map entry, with the key written as field 1 and the
 * value as field 2. Each field's size is its tag size plus its payload size, chosen by switching
 * on the FieldKind ordinal. The value switch mirrors the key switch case for case. The constructor
 * stores the key kind, value kind and entry default in a ValueHolder.
 */
package unnamed;

public final class FieldSizer {
    public final ValueHolder fieldInfo;

    public FieldSizer(FieldKind keyType, FieldKind valueType, EntryDefault entryDefault) {
        this.fieldInfo = new ValueHolder(keyType, valueType, entryDefault, (byte) 21);
    }

    public static int computeFieldSize(ValueHolder info, Object key, Object value) {
        FieldKind keyKind = (FieldKind) info.first;
        int baseSize = WireConstants.baseSize;
        // Size of the tag for field number 1, the key.
        int keyTagSize = WireSizes.tagSize(1);
        GroupFieldKind group = FieldKind.GROUP;
        // Groups are written with a start and an end tag
        if (keyKind == group) {
            // A GROUP needs both a start tag and an end tag, so its tag size is doubled.
            keyTagSize *= 2;
        }
        int keySize;
        switch (keyKind.ordinal()) {
            // Fixed-width kinds have a constant size (8, 4 or 1 bytes). The getClass() call still
            // forces the cast, so a null or wrong-typed key throws instead of being silently
            // sized.
            case 0:
                ((Double) key).getClass();
                keySize = 8;
                break;
            case 1:
                ((Float) key).getClass();
                keySize = 4;
                break;
            case 2:
                keySize = WireSizes.uint64Size((Long) key);
                break;
            case 3:
                keySize = WireSizes.uint64Size((Long) key);
                break;
            case 4:
                // The Integer is sign-extended to long before sizing, so negative values are sized
                // as 64-bit.
                keySize = WireSizes.uint64Size(((Integer) key).intValue());
                break;
            case 5:
                ((Long) key).getClass();
                keySize = 8;
                break;
            case 6:
                ((Integer) key).getClass();
                keySize = 4;
                break;
            case 7:
                ((Boolean) key).getClass();
                keySize = 1;
                break;
            case 8: {
                int length;
                // Length-delimited payload: the byte length comes either from an
                // IndexedCollection's size or from the String through the helper. A length prefix
                // is then added, so 5 bytes cost 5 plus the prefix size.
                if (key instanceof IndexedCollection) {
                    length = ((IndexedCollection) key).size();
                } else {
                    String text = (String) key;
                    length = androidx.datastore.preferences.protobuf.n.a.d(text);
                }
                keySize = length + WireSizes.uint32Size(length);
                break;
            }
            case 9:
                // Uses the size reported by the message itself, with no length prefix.
                keySize = ((androidx.datastore.preferences.protobuf.e) (androidx.datastore.preferences.protobuf.a) key)
                        .a(null);
                break;
            case 10: {
                if (key instanceof LazyMessage) {
                    ((LazyMessage) null).getClass();
                    throw null;
                }
                int length = ((androidx.datastore.preferences.protobuf.e) (androidx.datastore.preferences.protobuf.a) key)
                        .a(null);
                // The embedded message gets a length prefix in front of its size.
                keySize = length + WireSizes.uint32Size(length);
                break;
            }
            case 11: {
                int length;
                if (key instanceof IndexedCollection) {
                    length = ((IndexedCollection) key).size();
                } else {
                    // Raw bytes are measured by array length.
                    length = ((byte[]) key).length;
                }
                keySize = length + WireSizes.uint32Size(length);
                break;
            }
            case 12:
                keySize = WireSizes.uint32Size((Integer) key);
                break;
            case 13:
                keySize = WireSizes.uint64Size(((Integer) key).intValue());
                break;
            case 14:
                ((Integer) key).getClass();
                keySize = 4;
                break;
            case 15:
                ((Long) key).getClass();
                keySize = 8;
                break;
            case 16: {
                int intValue = (Integer) key;
                // Zigzag mapping (n >> 31) ^ (n << 1) gives small magnitudes short varints. For
                // example, -1 maps to 1, 1 maps to 2 and -2 maps to 3.
                keySize = WireSizes.uint32Size(intValue >> 31 ^ intValue << 1);
                break;
            }
            case 17: {
                long longValue = (Long) key;
                // The same zigzag mapping on 64 bits, with a shift of 63.
                keySize = WireSizes.uint64Size(longValue >> 63 ^ longValue << 1);
                break;
            }
            default:
                // Reached only for an ordinal outside the 18 handled kinds.
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
        int keyTotal = keySize + keyTagSize;
        FieldKind valueKind = (FieldKind) info.second;
        // Size of the tag for field number 2, the value.
        int valueTagSize = WireSizes.tagSize(2);
        if (valueKind == group) {
            valueTagSize *= 2;
        }
        int valueSize;
        // Same sizing rules as the key switch, applied to the value.
        switch (valueKind.ordinal()) {
            case 0:
                ((Double) value).getClass();
                valueSize = 8;
                break;
            case 1:
                ((Float) value).getClass();
                valueSize = 4;
                break;
            case 2:
                valueSize = WireSizes.uint64Size((Long) value);
                break;
            case 3:
                valueSize = WireSizes.uint64Size((Long) value);
                break;
            case 4:
                valueSize = WireSizes.uint64Size(((Integer) value).intValue());
                break;
            case 5:
                ((Long) value).getClass();
                valueSize = 8;
                break;
            case 6:
                ((Integer) value).getClass();
                valueSize = 4;
                break;
            case 7:
                ((Boolean) value).getClass();
                valueSize = 1;
                break;
            case 8: {
                int length;
                if (value instanceof IndexedCollection) {
                    length = ((IndexedCollection) value).size();
                } else {
                    String text = (String) value;
                    length = androidx.datastore.preferences.protobuf.n.a.d(text);
                }
                valueSize = WireSizes.uint32Size(length) + length;
                break;
            }
            case 9:
                valueSize = ((androidx.datastore.preferences.protobuf.e) (androidx.datastore.preferences.protobuf.a) value)
                        .a(null);
                break;
            case 10: {
                if (value instanceof LazyMessage) {
                    ((LazyMessage) null).getClass();
                    throw null;
                }
                int length = ((androidx.datastore.preferences.protobuf.e) (androidx.datastore.preferences.protobuf.a) value)
                        .a(null);
                valueSize = WireSizes.uint32Size(length) + length;
                break;
            }
            case 11: {
                int length;
                if (value instanceof IndexedCollection) {
                    length = ((IndexedCollection) value).size();
                } else {
                    length = ((byte[]) value).length;
                }
                valueSize = WireSizes.uint32Size(length) + length;
                break;
            }
            case 12:
                valueSize = WireSizes.uint32Size((Integer) value);
                break;
            case 13:
                valueSize = WireSizes.uint64Size(((Integer) value).intValue());
                break;
            case 14:
                ((Integer) value).getClass();
                valueSize = 4;
                break;
            case 15:
                ((Long) value).getClass();
                valueSize = 8;
                break;
            case 16: {
                int intValue = (Integer) value;
                valueSize = WireSizes.uint32Size(intValue >> 31 ^ intValue << 1);
                break;
            }
            case 17: {
                long longValue = (Long) value;
                valueSize = WireSizes.uint64Size(longValue >> 63 ^ longValue << 1);
                break;
            }
            default:
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
        // Total is both tags plus both payloads.
        return valueSize + valueTagSize + keyTotal;
    }
}
