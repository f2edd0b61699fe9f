/*
 * Encodes bytes as two characters each, using a 16-character alphabet and a 512-entry lookup table
 * that the constructor builds once.
 */
package unnamed;

import java.io.IOException;

public final class HexEncoder extends AlphabetEncoding {
    public final char[] hexChars = new char[512];

    public HexEncoder(EncodingAlphabet encoding) {
        super(encoding, null);
        char[] chars = encoding.chars;
        Checks.checkArgument(chars.length == 16);

        for (int i = 0; i < 256; ++i) {
            // Slot i holds the character for the high four bits of byte value i, and slot i|256
            // holds the one for the low four; for 171 these are chars[10] and then chars[11].
            this.hexChars[i] = chars[i >>> 4];
            this.hexChars[i | 256] = chars[i & 15];
        }

    }

    @Override
    public final void encodeTo(StringBuilder target, byte[] bytes, int length) throws IOException {
        Checks.checkPositionIndexes(0, length, bytes.length);

        for (int i = 0; i < length; ++i) {
            // Masking maps negative bytes into 0..255 so they can index the table; for example, -1
            // becomes 255.
            int b = bytes[i] & 255;
            target.append(this.hexChars[b]);
            target.append(this.hexChars[b | 256]);
        }

    }
}
