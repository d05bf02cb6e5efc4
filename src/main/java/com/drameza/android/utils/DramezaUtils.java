/*
 * Static helpers that query Android system services for connectivity, screen size and device
 * identifiers, each using a Context from the caller. Service names and the secure-setting key come
 * from stringTable, which the static initializer fills at class load. The screen and identifier
 * helpers catch failures and fall back to zeros or an empty string, while isNetworkAvailable lets
 * exceptions propagate.
 */
package com.drameza.android.utils;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

public final class DramezaUtils {

    /**
     * Throws even when reached by reflection, so only the static methods are used.
     */
    private DramezaUtils() {
        throw new UnsupportedOperationException(stringTable[2]);
    }

    /**
     * Needs a non-null context; returns true only when an active network exists and reports itself
     * connected, so an absent or still-connecting network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(stringTable[0]);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns {width, height} in pixels; a null context or any exception leaves {0, 0}, and both
     * entries are written only after both values were read.
     */
    public static int[] getScreenResolution(Context context) {
        int[] result = new int[]{0, 0};
        if (null != context) {
            int width = 0;
            int height = 0;
            try {
                // Below API level 13 (HONEYCOMB_MR2), Display.getSize is not available, so the
                // older getWidth and getHeight are used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                    WindowManager wm = (WindowManager) context.getSystemService(stringTable[4]);
                    Display display = wm.getDefaultDisplay();

                    width = display.getWidth();
                    height = display.getHeight();
                } else {
                    Point size = new Point();
                    WindowManager wm = (WindowManager) context.getSystemService(stringTable[4]);

                    wm.getDefaultDisplay().getSize(size);
                    width = size.x;
                    height = size.y;
                }
                result[0] = width;
                result[1] = height;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getScreenResolutionString(Context context) {
        int[] resolution = getScreenResolution(context);
        // Concatenates width then height from getScreenResolution, so an unavailable resolution
        // yields its two zeros.
        return String.valueOf(resolution[0]) + "" + String.valueOf(resolution[1]);
    }

    /**
     * Failures such as a missing phone-state permission are swallowed and leave the empty string,
     * though getDeviceId itself may return null.
     */
    public static String getDeviceID(Context context) {
        String deviceID = "";
        try {
            TelephonyManager tMgr = (TelephonyManager) context.getSystemService(stringTable[1]);

            deviceID = tMgr.getDeviceId();
        } catch (Exception e) {
            // do nothing
        }
        return deviceID;
    }

    /**
     * Failures leave the empty string, but Settings.Secure.getString may still return null when
     * the setting named by stringTable[3] is absent.
     */
    public static String getAndroidID(Context context) {
        String androidID = "";
        try {
            androidID = Settings.Secure.getString(context.getContentResolver(),
            stringTable[3]);
        } catch (Exception e) {
            // do nothing
        }
        return androidID;
    }

    /**
     * Five strings used as the service names and settings key above.
     */
    private static final String[] stringTable;

    // decodes the string table by XOR-ing each character with a five-byte rolling key
    static {
        // Writes go through table, which each case resets to result; both refer to the same array,
        // so every stored string ends up in stringTable.
        String[] table = new String[5];
        String encoded = "";
        int step = -1;
        String[] result = table;
        int slot = 0;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position;
            int phase;
            // Both branches start at position 0; only the starting phase differs, one character
            // starting in phase 0.
            if (length <= 1) {
                position = 0;
                phase = 0;
            } else {
                position = 0;
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    int keyIndex = position;
                    char[] buffer = chars;
                    while (true) {
                        char current = buffer[position];
                        int key;
                        // Keys 101, 124, 105, 72 and 68 apply to indices 0 to 4 modulo 5; index 12
                        // gives 12 % 5 = 2, so key 105.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 101;
                                break;
                            case 1:
                                key = 124;
                                break;
                            case 2:
                                key = 105;
                                break;
                            case 3:
                                key = 72;
                                break;
                            default:
                                key = 68;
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
                // When every character has been XORed, step picks the slot: -1 fills slot 0, then
                // cases 0 to 2 fill slots 1 to 3.
                if (length <= position) {
                    String decoded = new String(chars).intern();
                    switch (step) {
                        case 0:
                            table[slot] = decoded;
                            encoded = "";
                            slot = 2;
                            table = result;
                            step = 1;
                            continue decode;
                        case 1:
                            table[slot] = decoded;
                            encoded = "";
                            slot = 3;
                            table = result;
                            step = 2;
                            continue decode;
                        case 2:
                            table[slot] = decoded;
                            slot = 4;
                            table = result;
                            encoded = "";
                            step = 3;
                            continue decode;
                        // Fills slot 4, the last of five, publishes result and ends decoding; this
                        // is the only exit.
                        case 3:
                            table[slot] = decoded;
                            stringTable = result;
                            break decode;
                        default:
                            table[slot] = decoded;
                            encoded = "";
                            slot = 1;
                            table = result;
                            step = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }
}
