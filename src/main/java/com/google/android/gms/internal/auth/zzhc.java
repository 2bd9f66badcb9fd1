/*
 * Checks a byte range as UTF-8. It returns 0 when the bytes from index to limit are well formed
 * and end on a complete character, and -1 on any malformed sequence. When the range stops partway
 * through a multi-byte character, it returns either the lead byte or the value from zzhd.
 */
package com.google.android.gms.internal.auth;

final class zzhc extends zzhb {
    @Override
    final int zza(int state, byte[] bytes, int index, int limit) {
        // skip the leading ASCII run
        while (index < limit && bytes[index] >= 0) {
            ++index;
        }

        // A range that is entirely ASCII reaches the end here and is valid.
        if (index >= limit) {
            return 0;
        }
        while (index < limit) {
            int next = index + 1;
            byte first = bytes[index];
            if (first < 0) {
                if (first < -32) {
                    // two-byte sequence
                    if (next >= limit) {
                        // A two-byte lead at the very end has no continuation byte yet, so the
                        // lead byte itself is returned.
                        return first;
                    }
                    // Leads below 0xC2 are either stray continuation bytes or overlong C0/C1
                    // forms, and a continuation byte must be 0x80 to 0xBF, which is a signed value
                    // of at most -65. For example, {0x41, 0xC3, 0xA9} skips 'A', takes 0xC3 (-61)
                    // here, accepts 0xA9 (-87), and returns 0.
                    if (first < -62 || bytes[next++] > -65) {
                        return -1;
                    }
                } else if (first < -16) {
                    // three-byte sequence
                    if (next >= limit - 1) {
                        return zzhd.access$13900(bytes, next, limit);
                    }
                    byte second = bytes[next++];
                    // An E0 lead needs a second byte of at least 0xA0 to rule out overlong forms.
                    // An ED lead needs a second byte below 0xA0, which rejects UTF-16 surrogates.
                    if (second > -65 || first == -32 && second < -96 || first == -19 && second >= -96) {
                        return -1;
                    }
                    if (bytes[next++] > -65) {
                        return -1;
                    }
                } else {
                    // four-byte sequence
                    if (next >= limit - 2) {
                        return zzhd.access$13900(bytes, next, limit);
                    }
                    int second = bytes[next++];
                    if (second > -65) {
                        return -1;
                    }
                    second += 112;
                    // Adding 112 maps 0x90 to 0, and the lead's low nibble shifted to bit 28 makes
                    // the top two bits zero only for valid leads F0 to F4. For example, F0 8F
                    // gives -1>>30 = -1, which is overlong. F4 90 gives 0x40000000>>30 = 1, which
                    // is above U+10FFFF.
                    if ((first << 28) + second >> 30 != 0) {
                        return -1;
                    }
                    if (bytes[next++] > -65) {
                        return -1;
                    }
                    if (bytes[next++] > -65) {
                        return -1;
                    }
                }
            }
            index = next;
        }
        return 0;
    }
}
