/*
 * Describes a character alphabet whose size is a power of two, used for base-N style encoding.
 * From the characters it derives the bits per character, the chunk sizes in characters and bytes,
 * a bit mask and an ASCII reverse lookup table. Equality and hashing look only at the characters
 * and the padding flag, not at the name or the lookup table.
 */
package unnamed;

import com.google.common.base.Strings;
import com.google.common.math.IntMath;
import java.math.RoundingMode;
import java.util.Arrays;

public final class EncodingAlphabet {
    public final String name;
    public final char[] alphabet;
    public final int bitsPerChar;
    public final int charsPerChunk;
    public final int bytesPerChunk;
    public final int mask;
    public final byte[] decodabet;
    public final boolean usePadding;

    public EncodingAlphabet(String name, char[] alphabet) {
        this(name, alphabet, decodabetFor(alphabet), false);
    }

    /**
     * Builds a 128-entry table in which each alphabet character maps to its index and every other
     * slot holds -1. A non-ASCII or repeated character is rejected through Errors.illegalArgument.
     */
    private static byte[] decodabetFor(char[] alphabet) {
        byte[] decodabet = new byte[128];
        Arrays.fill(decodabet, (byte)-1);

        for(int i = 0; i < alphabet.length; ++i) {
            char c = alphabet[i];
            if (c >= '\u0080') {
                Errors.illegalArgument(Strings.lenientFormat("Non-ASCII character: %s", c));
                throw null;
            }
            if (decodabet[c] != -1) {
                Errors.illegalArgument(Strings.lenientFormat("Duplicate character: %s", c));
                throw null;
            }
            decodabet[c] = (byte)i;
        }

        return decodabet;
    }

    public EncodingAlphabet(String name, char[] alphabet, byte[] decodabet, boolean usePadding) {
        this.name = name;
        alphabet.getClass();
        this.alphabet = alphabet;

        try {
            int n = alphabet.length;
            RoundingMode mode = RoundingMode.UNNECESSARY;
            // With UNNECESSARY rounding, log2 throws ArithmeticException unless the length is an
            // exact power of two: 64 gives 6, while 48 fails and is rethrown as
            // IllegalArgumentException.
            this.bitsPerChar = IntMath.log2(n, mode);
        } catch (ArithmeticException e) {
            throw new IllegalArgumentException("Illegal alphabet length " + alphabet.length, e);
        }

        int trailingZeros = Integer.numberOfTrailingZeros(this.bitsPerChar);
        // Chunks hold whole bytes and whole characters. For 6 bits, there is 1 trailing zero, so a
        // chunk is 4 characters and 3 bytes; for 5 bits, it is 8 characters and 5 bytes.
        this.charsPerChunk = 1 << 3 - trailingZeros;
        this.bytesPerChunk = this.bitsPerChar >> trailingZeros;
        // Because the length is a power of two, this selects the low bitsPerChar bits, for example
        // 63 for a 64-character alphabet.
        this.mask = alphabet.length - 1;
        this.decodabet = decodabet;
        boolean[] validPadding = new boolean[this.charsPerChunk];

        for(int i = 0; i < this.bytesPerChunk; ++i) {
            RoundingMode mode = RoundingMode.CEILING;
            validPadding[IntMath.divide(i * 8, this.bitsPerChar, mode)] = true;
        }

        this.usePadding = usePadding;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof EncodingAlphabet)) {
            return false;
        } else {
            EncodingAlphabet that = (EncodingAlphabet)other;
            return this.usePadding == that.usePadding && Arrays.equals(this.alphabet, that.alphabet);
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.alphabet) + (this.usePadding ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
