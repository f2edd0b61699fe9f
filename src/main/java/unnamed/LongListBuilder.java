/*
 * Growable buffer of long values that counts how many are in use. getPayload returns a copy of the
 * first count values wrapped as a LongArrayValue, and setCount makes the array large enough for i
 * entries.
 */
package unnamed;

import java.util.Arrays;

public final class LongListBuilder extends Counter {
    public long[] values;
    public int count;

    @Override
    public final Object getPayload() {
        long[] jArr = this.values;
        int i = this.count;
        return new LongArrayValue(Arrays.copyOf(jArr, i));
    }

    @Override
    public final void setCount(int i) {
        long[] jArr = this.values;
        if (jArr.length < i) {
            // Capacity doubles unless i needs more. With a length of 4, i = 6 grows it to 8 and i
            // = 10 grows it to 10.
            int length = jArr.length * 2;
            if (i >= length) {
                length = i;
            }
            long[] copyOf = Arrays.copyOf(jArr, length);
            this.values = copyOf;
        }
    }

    @Override
    public final int getCount() {
        return this.count;
    }
}
