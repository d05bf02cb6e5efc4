/*
 * Encrypts text with a fixed key and IV and turns the result into hexadecimal. The key, IV,
 * algorithm name and transformation all come from stringTable, which the static initializer fills
 * before any instance field is set. encodePCrypt joins the steps: it creates an instance, pads the
 * text with spaces to a 16-character multiple, encrypts it and hex-encodes the bytes, returning an
 * empty string on any failure.
 */
package com.drameza.android.utils;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DramezaSecurity {

    /**
     * These fields read stringTable, which works because static initialization finishes before the
     * first constructor runs.
     */
    private String ivText = stringTable[0];
    private String keyText = stringTable[3];
    private IvParameterSpec ivSpec = new IvParameterSpec(ivText.getBytes());
    private SecretKeySpec keySpec = new SecretKeySpec(keyText.getBytes(), stringTable[2]);
    /**
     * Stays null when the transformation is unavailable, since the constructor only prints those
     * exceptions; encrypt's catch then rewraps the resulting exception.
     */
    private Cipher cipher;

    public DramezaSecurity() {
        try {
            cipher = Cipher.getInstance(stringTable[1]);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty input is rejected first; any other failure, such as a null cipher or an
     * unusable key, is rewrapped as an Exception whose message is stringTable[5] plus the cause's
     * message.
     */
    public byte[] encrypt(String plainText) throws Exception {
        if (plainText == null || plainText.length() == 0) {
            throw new Exception(stringTable[4]);
        }
        try {
            // Initializing on every call starts each encryption from a fresh state with the same
            // key and IV.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return cipher.doFinal(padToBlock(plainText).getBytes());
        } catch (Exception e) {
            throw new Exception(stringTable[5] + e.getMessage());
        }
    }

    /**
     * Returns hex text, or an empty string when the input is empty or encryption fails; no
     * exception reaches the caller.
     */
    public static String encodePCrypt(String plainText) {
        DramezaSecurity dramezaSecurity = new DramezaSecurity();
        String encodePasswd = "";
        try {
            byte[] encrypted = dramezaSecurity.encrypt(plainText);
            encodePasswd = bytesToHex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodePasswd;
    }

    private static String padToBlock(String blockText) {
        // Always adds 1 to 16 spaces: a 5-character text gets 11 to reach 16, and a 16-character
        // text gets a whole extra 16.
        int pad = 16 - (blockText.length() % 16);
        for (int i = 0; i < pad; i++) {
            blockText += " ";
        }
        return blockText;
    }

    /**
     * Returns null for null input and an empty string for an empty array; each byte is masked to 0
     * to 255, so byte -1 becomes 255 and then ff, while values below 0x10 give one digit and take
     * their own branch.
     */
    public static String bytesToHex(byte[] bytes) {
        String hex = null;
        if (bytes != null) {
            hex = "";
            for (byte b: bytes) {
                int unsignedInt = b & 0xFF;
                if (unsignedInt < 0x10) {
                    hex += "" + Integer.toHexString(unsignedInt);
                } else {
                    hex += Integer.toHexString(unsignedInt);
                }
            }
        }
        return hex;
    }

    /**
     * Six strings used by the fields and error messages above.
     */
    private static final String[] stringTable;

    // decodes the string table by XOR-ing each character with a five-byte rolling key
    static {
        // Same scheme as the decoder in DramezaConnection, but with six slots; case 4 stores the
        // sixth string in slot 5 and publishes the table.
        String[] table = new String[6];
        int slot = 0;
        String encoded = "";
        int step = -1;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int phase;
            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    int keyIndex = position;
                    char[] buffer = chars;
                    while (true) {
                        char current = buffer[position];
                        int key;
                        // Keys 19, 8, 38, 52 and 56 apply to indices 0 to 4; index 6 gives 6 % 5 =
                        // 1, so key 8.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 19;
                                break;
                            case 1:
                                key = 8;
                                break;
                            case 2:
                                key = 38;
                                break;
                            case 3:
                                key = 52;
                                break;
                            default:
                                key = 56;
                                break;
                        }
                        buffer[position] = (char) (key ^ current);
                        position = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = position;
                        position = length;
                    }
                    phase = 1;
                    continue;
                }
                if (length <= position) {
                    String decoded = new String(chars).intern();
                    switch (step) {
                        case 0:
                            table[slot] = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            table[slot] = decoded;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue decode;
                        case 2:
                            table[slot] = decoded;
                            slot = 4;
                            encoded = "";
                            step = 3;
                            continue decode;
                        case 3:
                            table[slot] = decoded;
                            slot = 5;
                            encoded = "";
                            step = 4;
                            continue decode;
                        case 4:
                            table[slot] = decoded;
                            stringTable = table;
                            break decode;
                        default:
                            table[slot] = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }
}
