/*
 * Builds a string-to-integer lookup map whose keys are kept only in encoded form and are recovered
 * when the class loads. The static initializer first fills an integer table from constant
 * expressions. It then decodes each key into a string table through one of three routines: Base64
 * plus repeating-key XOR, DES, or AES. Every new instance puts each decoded key with a value also
 * taken from the integer table, so both static tables must be filled before any constructor runs.
 */
package app.alchemy.loot;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class StringCodeMap extends HashMap<String, Integer> {
    private static String[] stringTable;
    private static int[] intTable;

    static {
        // initInts has to run first, because initStrings sizes the string table from intTable[37]
        // and every decoding routine reads intTable; reversing these calls would throw
        // NullPointerException.
        initInts();
        initStrings();
    }

    // Fills the string table with the decoded map keys.
    private static void initStrings() {
        // Each intTable index used below must be smaller than intTable[37] or the assignment
        // throws ArrayIndexOutOfBoundsException, and slots that no line fills stay null.
        stringTable = new String[intTable[37]];
        // A cipher routine that fails returns null into its slot instead of stopping class
        // loading, so a bad entry only shows up later as a null map key.
        stringTable[intTable[0]] = decodeXor("", "");
        stringTable[intTable[2]] = decodeXor("", "");
        stringTable[intTable[4]] = decryptDes("", "");
        stringTable[intTable[6]] = decodeXor("", "");
        stringTable[intTable[8]] = decryptDes("", "");
        stringTable[intTable[9]] = decryptDes("", "");
        stringTable[intTable[10]] = decryptDes("", "");
        stringTable[intTable[11]] = decryptDes("", "");
        stringTable[intTable[13]] = decryptDes("", "");
        stringTable[intTable[15]] = decryptDes("", "");
        stringTable[intTable[17]] = decodeXor("", "");
        stringTable[intTable[18]] = decryptDes("", "");
        stringTable[intTable[19]] = decryptDes("", "");
        stringTable[intTable[20]] = decryptDes("", "");
        stringTable[intTable[21]] = decryptAes("", "");
        stringTable[intTable[22]] = decryptDes("", "");
        stringTable[intTable[24]] = decryptDes("", "");
        stringTable[intTable[26]] = decryptAes("", "");
        stringTable[intTable[28]] = decryptAes("", "");
        stringTable[intTable[29]] = decodeXor("", "");
        stringTable[intTable[31]] = decryptAes("", "");
        stringTable[intTable[33]] = decryptDes("", "");
        stringTable[intTable[35]] = decodeXor("", "");
    }

    /**
     * Keys may share a value: intTable[7] is stored for three keys and intTable[16] for six.
     * Because HashMap keeps one entry per key, two keys that decode to the same string, or two
     * that decode to null, leave only the value of the later put.
     */
    StringCodeMap() {
        put(stringTable[intTable[0]], intTable[1]);
        "".length();
        put(stringTable[intTable[2]], intTable[3]);
        "".length();
        put(stringTable[intTable[4]], intTable[5]);
        "".length();
        put(stringTable[intTable[6]], intTable[7]);
        "".length();
        put(stringTable[intTable[8]], intTable[7]);
        "".length();
        put(stringTable[intTable[9]], intTable[7]);
        "".length();
        // The value here is intTable[2], an entry that also serves as a string-table index, so one
        // integer is used both as an index and as a mapped value.
        put(stringTable[intTable[10]], intTable[2]);
        "".length();
        put(stringTable[intTable[11]], intTable[12]);
        "".length();
        put(stringTable[intTable[13]], intTable[14]);
        "".length();
        put(stringTable[intTable[15]], intTable[16]);
        "".length();
        put(stringTable[intTable[17]], intTable[16]);
        "".length();
        put(stringTable[intTable[18]], intTable[16]);
        "".length();
        put(stringTable[intTable[19]], intTable[16]);
        "".length();
        put(stringTable[intTable[20]], intTable[16]);
        "".length();
        put(stringTable[intTable[21]], intTable[16]);
        "".length();
        put(stringTable[intTable[22]], intTable[23]);
        "".length();
        put(stringTable[intTable[24]], intTable[25]);
        "".length();
        put(stringTable[intTable[26]], intTable[27]);
        "".length();
        put(stringTable[intTable[28]], intTable[23]);
        "".length();
        put(stringTable[intTable[29]], intTable[30]);
        "".length();
        put(stringTable[intTable[31]], intTable[32]);
        "".length();
        put(stringTable[intTable[33]], intTable[34]);
        "".length();
        put(stringTable[intTable[35]], intTable[36]);
        "".length();
    }

    /**
     * Hashes the key string's UTF-8 bytes with MessageDigest and uses the whole digest as key
     * material. It then Base64-decodes the data, runs it through the cipher in the mode held by
     * intTable[4] and reads the result as UTF-8. Any exception, such as malformed Base64, is
     * printed and turned into null.
     */
    private static String decryptAes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as decryptAes, except that Arrays.copyOf cuts the digest to the length in
     * intTable[13] before the DES key is built; on failure it also prints the stack trace and
     * returns null.
     */
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intTable[13]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Plain comparison used as the loop test in decodeXor.
     */
    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String encoded, String key) {
        // Unlike the two cipher routines, this one has no try block, so invalid Base64 throws
        // IllegalArgumentException out of the static initializer and the class fails to load with
        // ExceptionInInitializerError.
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        // The key is taken as UTF-16 chars and applied to the chars of the decoded text, so the
        // XOR works on characters, not raw bytes. With non-empty input, an empty key makes the
        // modulo below divide by zero and throw ArithmeticException.
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = intTable[0];
        while (lessThan(i, length)) {
            char ch = chars[i];
            // keyIndex grows with each character and the modulo wraps it, so with a
            // three-character key the characters at positions 0, 3 and 6 are all XORed with the
            // key's first character.
            stringBuilder.append((char)(ch ^ keyChars[keyIndex++ % keyChars.length]));
            "".length();
            ++i;
            "".length();
            if ((122 + 96 - 182 + 130 ^ 111 + 138 - 212 + 125) <= "  ".length())
                return null;
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Fills all 38 slots from constant integer expressions. The results serve as indexes into
     * stringTable, as the cipher mode and key length read by decryptDes and decryptAes, and as the
     * values stored in the map.
     */
    private static void initInts() {
        intTable = new int[38];
        intTable[0] = (0x91 ^ 0xBE ^ (0x73 ^ 0x6E)) & (106 + 3 - -58 + 15 ^ 11 + 12 - -106 + 3 ^ -" ".length());
        intTable[1] = ~0 & Integer.MAX_VALUE;
        intTable[2] = " ".length();
        intTable[3] = -" ".length() & (~1 & Integer.MAX_VALUE);
        intTable[4] = "  ".length();
        intTable[5] = ~0 & Integer.MAX_VALUE - "  ".length();
        intTable[6] = "   ".length();
        intTable[7] = -"  ".length() & (~2 & Integer.MAX_VALUE);
        intTable[8] = 0xA9 ^ 0xAD;
        intTable[9] = 0x9F ^ 0x9A;
        intTable[10] = 0x2D ^ 0x30 ^ (0x85 ^ 0x9E);
        intTable[11] = 0x6C ^ 0x6B;
        intTable[12] = -(~0x4562 & 0x7572) & (~0x200 & 0x1FEFF);
        intTable[13] = 0x6C ^ 0x2B ^ (0x4B ^ 4);
        intTable[14] = ~0x4944 & 0x1CBFC;
        intTable[15] = 8 + 162 - 51 + 63 ^ 155 + 188 - 207 + 55;
        intTable[16] = -(~0x54C & 0x7D5F) & (~0x4D & 0x1FEFF);
        intTable[17] = 0xF5 ^ 0xAE ^ (0x6E ^ 0x3F);
        intTable[18] = 78 + 76 - 137 + 119 ^ 24 + 95 - -3 + 9;
        intTable[19] = 0x99 ^ 0x95;
        intTable[20] = 62 + 93 - 31 + 52 ^ 125 + 108 - 64 + 20;
        intTable[21] = 0xBC ^ 0xB2;
        intTable[22] = 104 + 144 - 183 + 97 ^ 147 + 66 - 100 + 60;
        intTable[23] = ~0x2046 & 0x17FD6;
        intTable[24] = 66 + 0 - 58 + 129 ^ 112 + 149 - 232 + 124;
        intTable[25] = -(~0x7440 & 0x7CFF) & (~1 & 0x17FBF);
        intTable[26] = 101 + 116 - 202 + 130 ^ 15 + 7 - -80 + 26;
        intTable[27] = ~7 & 0x16F37;
        intTable[28] = 0xD ^ 0x1F;
        intTable[29] = 156 + 120 - 186 + 92 ^ 28 + 19 - -93 + 25;
        intTable[30] = ~0x6027 & 0x7F67;
        intTable[31] = 0x9F ^ 0x94 ^ (0x5E ^ 0x41);
        intTable[32] = ~0x4C13 & 0x4FFB;
        intTable[33] = 0x9B ^ 0x8E;
        intTable[34] = -(~8 & 0x3A09) & (~0x14B & 0x3FFB);
        intTable[35] = 7 ^ 0x11;
        intTable[36] = -(142 + 13 - 122 + 170) & (~4 & 0x3EE);
        intTable[37] = 0xDB ^ 0xAE ^ (0xF0 ^ 0x92);
    }
}
