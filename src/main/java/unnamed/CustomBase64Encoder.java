/*
 * Base64-style encoder over a caller-supplied 64-character alphabet, padded with '='. Whole 3-byte
 * groups become four characters here, and any 1- or 2-byte tail is handed to the inherited
 * encodeChunk.
 */
package unnamed;

import java.io.IOException;

public final class CustomBase64Encoder
extends AlphabetEncoding {
    public CustomBase64Encoder(String name, String alphabetChars) {
        super(new no(name, alphabetChars.toCharArray()), Character.valueOf('='));
        // The alphabet length is checked only after the superclass has been built from it.
        ic0.t(alphabetChars.length() == 64);
    }

    @Override
    public final void encodeBlocks(StringBuilder stringBuilder, byte[] bytes, int length) throws IOException {
        int offset = 0;
        ic0.z(0, length, bytes.length);
        // Encode whole 3-byte groups as four characters each.
        for (int remaining = length; remaining >= 3; remaining -= 3) {
            // Example: bytes 0x4D 0x61 0x6E give chunk 0x4D616E, whose 6-bit groups 19, 22, 5 and
            // 46 index the alphabet in that order.
            int chunk = (bytes[offset] & 0xFF) << 16 | (bytes[offset + 1] & 0xFF) << 8 | bytes[offset + 2] & 0xFF;
            offset += 3;
            no alphabet = this.alphabet;
            char[] chars = alphabet.b;
            stringBuilder.append(chars[chunk >>> 18]);
            stringBuilder.append(chars[chunk >>> 12 & 0x3F]);
            stringBuilder.append(chars[chunk >>> 6 & 0x3F]);
            stringBuilder.append(chars[chunk & 0x3F]);
        }
        // Example: length 7 leaves offset 6 after two groups, so one trailing byte goes to
        // encodeChunk.
        if (offset < length) {
            this.encodeChunk(stringBuilder, bytes, offset, length - offset);
        }
    }
}
