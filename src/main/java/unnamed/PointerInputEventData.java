/*
 * Immutable record of one pointer's state within an input event, with value-based equals, hashCode
 * and toString. The id and the offset-like longs are compared and printed through helper functions
 * (PainterFactory for id, OffsetUtils for positions, deltas and offsets), not treated as plain
 * numbers. uptime is compared with ==, and the floats are compared with Float.compare.
 */
package unnamed;

import java.util.ArrayList;

public final class PointerInputEventData {
    public final long id;
    public final long uptime;
    /**
     * positionOnScreen, position, scrollDelta, panGestureOffset and originalEventPosition are each
     * stored as a single long and compared with offsetEquals rather than ==.
     */
    public final long positionOnScreen;
    public final long position;
    public final boolean down;
    public final float pressure;
    public final int type;
    public final boolean activeHover;
    /**
     * Compared element by element, in order, through ArrayList.equals and hashed through its
     * hashCode, so its elements need consistent equals and hashCode.
     */
    public final ArrayList historical;
    public final long scrollDelta;
    public final float scaleGestureFactor;
    public final long panGestureOffset;
    public final long originalEventPosition;

    public PointerInputEventData(long id, long uptime, long positionOnScreen, long position, boolean down, float pressure, int type, boolean activeHover, ArrayList historical, long scrollDelta, float scaleGestureFactor, long panGestureOffset, long originalEventPosition) {
        this.id = id;
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.position = position;
        this.down = down;
        this.pressure = pressure;
        this.type = type;
        this.activeHover = activeHover;
        this.historical = historical;
        this.scrollDelta = scrollDelta;
        this.scaleGestureFactor = scaleGestureFactor;
        this.panGestureOffset = panGestureOffset;
        this.originalEventPosition = originalEventPosition;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof PointerInputEventData) {
                PointerInputEventData other = (PointerInputEventData) object;
                // All thirteen fields take part and the chain stops at the first mismatch;
                // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f,
                // unlike ==.
                if (PainterFactory.idEquals(this.id, other.id) && this.uptime == other.uptime && OffsetUtils.offsetEquals(this.positionOnScreen, other.positionOnScreen) && OffsetUtils.offsetEquals(this.position, other.position) && this.down == other.down && Float.compare(this.pressure, other.pressure) == 0 && this.type == other.type && this.activeHover == other.activeHover && this.historical.equals(other.historical) && OffsetUtils.offsetEquals(this.scrollDelta, other.scrollDelta) && Float.compare(this.scaleGestureFactor, other.scaleGestureFactor) == 0 && OffsetUtils.offsetEquals(this.panGestureOffset, other.panGestureOffset) && OffsetUtils.offsetEquals(this.originalEventPosition, other.originalEventPosition)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in with multiplier 31 in the same order that equals checks them, each
        // helper call adding one field to the running value.
        int n12 = Long.hashCode(this.id) * 31;
        int h = HashMixer.mixLong(this.uptime, n12, 31);
        h = HashMixer.mixLong(this.positionOnScreen, h, 31);
        h = HashMixer.mixBoolean(HashMixer.mixLong(this.position, h, 31), 31, this.down);
        h = ComposerHelper.mixFloat(this.pressure, h, 31);
        h = HashMixer.mixBoolean(ComposerHelper.mixInt(this.type, h, 31), 31, this.activeHover);
        // The list is mixed inline: its hash is added, then the total is multiplied by 31.
        h = (this.historical.hashCode() + h) * 31;
        h = HashMixer.mixLong(this.scrollDelta, h, 31);
        h = ComposerHelper.mixFloat(this.scaleGestureFactor, h, 31);
        h = HashMixer.mixLong(this.panGestureOffset, h, 31);
        // The last field is added without a final multiply.
        return Long.hashCode(this.originalEventPosition) + h;
    }

    @Override
    public final String toString() {
        // id, the offsets and type are rendered through their helpers, so the output shows their
        // formatted forms rather than raw long and int values.
        String string = PainterFactory.idToString(this.id);
        String string2 = OffsetUtils.offsetToString(this.positionOnScreen);
        String string3 = OffsetUtils.offsetToString(this.position);
        String string4 = PointerTypeNames.name(this.type);
        String string5 = OffsetUtils.offsetToString(this.scrollDelta);
        String string6 = OffsetUtils.offsetToString(this.panGestureOffset);
        String string7 = OffsetUtils.offsetToString(this.originalEventPosition);
        StringBuilder stringBuilder = new StringBuilder("PointerInputEventData(id=");
        stringBuilder.append(string);
        stringBuilder.append(", uptime=");
        stringBuilder.append(this.uptime);
        ComposerHelper.appendAll(stringBuilder, ", positionOnScreen=", string2, ", position=", string3);
        stringBuilder.append(", down=");
        stringBuilder.append(this.down);
        stringBuilder.append(", pressure=");
        stringBuilder.append(this.pressure);
        stringBuilder.append(", type=");
        stringBuilder.append(string4);
        stringBuilder.append(", activeHover=");
        stringBuilder.append(this.activeHover);
        stringBuilder.append(", historical=");
        stringBuilder.append(this.historical);
        stringBuilder.append(", scrollDelta=");
        stringBuilder.append(string5);
        stringBuilder.append(", scaleGestureFactor=");
        stringBuilder.append(this.scaleGestureFactor);
        stringBuilder.append(", panGestureOffset=");
        stringBuilder.append(string6);
        stringBuilder.append(", originalEventPosition=");
        stringBuilder.append(string7);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
