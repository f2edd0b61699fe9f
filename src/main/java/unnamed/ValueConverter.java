/*
 * Converter whose type code selects one conversion in b. It packs and unpacks two-component values
 * stored in a long, wraps floats and ints, and converts between rectangle types. It also formats a
 * WebVTT cue, writes preferences, or does nothing and returns j14.a.
 */
package unnamed;

import java.util.List;

public final class ValueConverter implements u71 {
    public final byte type;

    public ValueConverter(byte type) {
        this.type = type;
    }

    @Override
    public final Object b(Object obj) {
        j14 unit = j14.a;
        switch (this.type) {
            case 0:
                List list = (List) obj;
                float first = ((Float) list.get(0)).floatValue();
                // The input list is [Float, Boolean]; true picks Vertical and false picks
                // Horizontal.
                mh2 orientation = ((Boolean) list.get(1)).booleanValue() ? mh2.Vertical : mh2.Horizontal;
                return new RangeInput(orientation, first);
            case 1:
                // Types 1 to 5 ignore the input and return j14.a.
                return unit;
            case 2:
                return unit;
            case 3:
                return unit;
            case 4:
                return unit;
            case 5:
                return unit;
            case 6:
                WebvttCue value = (WebvttCue) obj;
                value.getClass();
                // Builds a cue block: newline, start --> end, newline, text, newline.
                return StringConcat.concat3(StringConcat.concat5("\n", WebvttUtil.formatTimestamp(value.start), " --> ", WebvttUtil.formatTimestamp(value.end), "\n"), value.text, "\n");
            case 7:
                // Types 7, 8, 9, 11 and 12 all hand the editor to PreferenceWriter.write and
                // return j14.a.
                PreferencesEditor editor = (PreferencesEditor) obj;
                editor.getClass();
                PreferenceWriter.write(editor);
                return unit;
            case 8:
                PreferencesEditor editor2 = (PreferencesEditor) obj;
                editor2.getClass();
                PreferenceWriter.write(editor2);
                return unit;
            case 9:
                PreferencesEditor editor3 = (PreferencesEditor) obj;
                editor3.getClass();
                PreferenceWriter.write(editor3);
                return unit;
            case 10:
                ValueBox value2 = (ValueBox) obj;
                value2.getClass();
                return value2.source.value;
            case 11:
                PreferencesEditor editor4 = (PreferencesEditor) obj;
                editor4.getClass();
                PreferenceWriter.write(editor4);
                return unit;
            case 12:
                PreferencesEditor editor5 = (PreferencesEditor) obj;
                editor5.getClass();
                PreferenceWriter.write(editor5);
                return unit;
            case 13:
                float valueFloat = ((Float) obj).floatValue();
                return new FloatValue(valueFloat);
            case 14:
                return new FloatValue(((Integer) obj).intValue());
            case 15:
                // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
                return Integer.valueOf((int) ((FloatValue) obj).value);
            case 16:
                return new FloatValue(((FloatHolder) obj).value);
            case 17:
                return new FloatHolder(((FloatValue) obj).value);
            case 18:
                // The high 32 bits hold x's float bits and the low 32 bits hold y's; each half is
                // turned back into a float with intBitsToFloat.
                long packedValue = ((PackedOffset) obj).value;
                return new FloatPair(Float.intBitsToFloat((int) (packedValue >> 32)), Float.intBitsToFloat((int) (packedValue & 4294967295L)));
            case 19:
                FloatPair pair = (FloatPair) obj;
                float f = pair.x;
                float f2 = pair.y;
                // y's bits are masked to 32 before the OR, because a negative y would otherwise
                // sign-extend and overwrite x in the high half. Raw bits keep NaN payloads
                // unchanged.
                return new PackedOffset(((long) Float.floatToRawIntBits(f) << 32) | (Float.floatToRawIntBits(f2) & 4294967295L));
            case 20:
                long packedValue2 = ((PackedSize) obj).value;
                return new FloatPair(Float.intBitsToFloat((int) (packedValue2 >> 32)), Float.intBitsToFloat((int) (packedValue2 & 4294967295L)));
            case 21:
                FloatPair pair2 = (FloatPair) obj;
                float f3 = pair2.x;
                float f4 = pair2.y;
                return new PackedSize(((long) Float.floatToRawIntBits(f3) << 32) | (Float.floatToRawIntBits(f4) & 4294967295L));
            case 22:
                long packedValue3 = ((PackedVelocity) obj).value;
                return new FloatPair(Float.intBitsToFloat((int) (packedValue3 >> 32)), Float.intBitsToFloat((int) (packedValue3 & 4294967295L)));
            case 23:
                FloatPair pair3 = (FloatPair) obj;
                float f5 = pair3.x;
                float f6 = pair3.y;
                return new PackedVelocity(((long) Float.floatToRawIntBits(f5) << 32) | (Float.floatToRawIntBits(f6) & 4294967295L));
            case 24:
                long packedValue4 = ((PackedIntOffset) obj).value;
                // Here the halves are ints, not float bits; casting the low half to int restores
                // its sign, so 0xFFFFFFFF there reads as -1.
                return new FloatPair((float) ((int) (packedValue4 >> 32)), (float) ((int) (packedValue4 & 4294967295L)));
            case 25:
                FloatPair pair4 = (FloatPair) obj;
                float f7 = pair4.x;
                // Components round to the nearest int (2.5 gives 3, -2.5 gives -2) and are packed
                // like the float pairs.
                return new PackedIntOffset((((long) Math.round(f7)) << 32) | (((long) Math.round(pair4.y)) & 4294967295L));
            case 26:
                long packedValue5 = ((Float2) obj).value;
                return new FloatPair((float) ((int) (packedValue5 >> 32)), (float) ((int) (packedValue5 & 4294967295L)));
            case 27:
                FloatPair pair5 = (FloatPair) obj;
                // Negative rounded components clamp to 0: (-1.6, 2.5) rounds to (-2, 3) and packs
                // as (0, 3).
                int newMark$tv_debug = Math.round(pair5.x);
                if (newMark$tv_debug < 0) {
                    newMark$tv_debug = 0;
                }
                int y = Math.round(pair5.y);
                if (y < 0) {
                    y = 0;
                }
                return new Float2((((long) newMark$tv_debug) << 32) | (((long) y) & 4294967295L));
            case 28:
                Rect2 rect2 = (Rect2) obj;
                // Type 28 and the default convert between Rect2 and pg field by field, in left,
                // top, right, bottom order.
                return new pg(rect2.left, rect2.top, rect2.right, rect2.bottom);
            default:
                pg rect = (pg) obj;
                return new Rect2(rect.a, rect.b, rect.c, rect.d);
        }
    }
}
