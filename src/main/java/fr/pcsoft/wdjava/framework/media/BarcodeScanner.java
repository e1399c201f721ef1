/*
 * Converts a numeric barcode format code into a format key string, then runs a BarcodeScanTask on
 * the current activity and returns the barcode it reads. The static initializer fills every string
 * constant and message once, when the class loads, so all methods see final values. The mapping
 * helpers turn a key into a code and a code into a key, and log a message for a value they do not
 * know. launchScan wraps any failure of the task in a MediaException, and it returns an empty
 * WDCodeBarres when the task yields no result.
 */
package fr.pcsoft.wdjava.framework.media;

import android.app.Activity;

import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.Task;

public class BarcodeScanner {
    /**
     * Public constants are set once by the static initializer and are final after that.
     */
    public static final String URL_LIB_ZXING;
    public static final String EXTRA_RESULTAT_SCAN;
    public static final String EXTRA_FORMAT_AUTORISE;
    public static final String EXTRA_FORMAT_LU;
    /**
     * Each of these keys pairs with one numeric code in keyToFormatCode and formatKeyFromCode.
     */
    private static final String scanFormatKey1;
    private static final String scanFormatKey2;
    private static final String scanFormatKey3;
    private static final String scanFormatKey4;
    private static final String scanFormatKey5;
    private static final String scanFormatKey6;
    private static final String scanFormatKey10;
    private static final String scanFormatKey21;
    private static final String scanFormatKeyDefault;
    /**
     * These are returned by getScanFormatByIndex for indices 1 to 6.
     */
    private static final String scanFormat1;
    private static final String scanFormat2;
    private static final String scanFormat3;
    private static final String scanFormat4;
    private static final String scanFormat5;
    private static final String scanFormat6;
    
    /**
     * Index 0 is logged for an unknown format key or code, index 1 for an unknown format index,
     * and index 2 is the message of the scan failure MediaException.
     */
    private static final String[] encodedStrings;

    // Décode une chaîne masquée par un XOR à clé cyclique de 5 valeurs
    private static String xorDecodeChars(char[] arr) {
        int len = arr.length;
        // The input array is overwritten in place, so the caller must not reuse it afterwards.
        for (int i = 0; i < len; i++) {
            int key;
            // The key depends on the position modulo 5, so index 7 gives 7 % 5 = 2 and the key 81.
            switch (i % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 22;
                    break;
            }
            arr[i] = (char) (arr[i] ^ key);
        }
        // Interning makes equal decoded strings share one instance, although the comparisons below
        // use equals anyway.
        return new String(arr).intern();
    }

    private static final char[] toCharArrayForDecode(String str) {
        char[] arr = str.toCharArray();
        // A one-character input gets an extra XOR with 0x16 first, so its only character ends up
        // XORed with both 0x16 and 25, while longer inputs pass through unchanged.
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 0x16);
        }
        return arr;
    }

    static {
    	// Each field is assigned independently, so the order of these assignments does not affect
    	// the results.
    	scanFormat1 = xorDecodeChars(toCharArrayForDecode(""));
    	URL_LIB_ZXING = xorDecodeChars(toCharArrayForDecode(""));
    	EXTRA_FORMAT_LU = xorDecodeChars(toCharArrayForDecode(""));
		scanFormat4 = xorDecodeChars(toCharArrayForDecode(""));
	    scanFormatKey1 = xorDecodeChars(toCharArrayForDecode(""));
		scanFormat2 = xorDecodeChars(toCharArrayForDecode(""));
		scanFormatKeyDefault = xorDecodeChars(toCharArrayForDecode(""));
		EXTRA_FORMAT_AUTORISE = xorDecodeChars(toCharArrayForDecode(""));
		scanFormatKey5 = xorDecodeChars(toCharArrayForDecode(""));
		scanFormat5 = xorDecodeChars(toCharArrayForDecode(""));
		scanFormat3 = xorDecodeChars(toCharArrayForDecode(""));
		EXTRA_RESULTAT_SCAN = xorDecodeChars(toCharArrayForDecode(""));
		scanFormatKey6 = xorDecodeChars(toCharArrayForDecode(""));
	    scanFormatKey3 = xorDecodeChars(toCharArrayForDecode(""));
		scanFormatKey10 = xorDecodeChars(toCharArrayForDecode(""));
		scanFormatKey21 = xorDecodeChars(toCharArrayForDecode(""));
		scanFormat6 = xorDecodeChars(toCharArrayForDecode(""));
		scanFormatKey2 = xorDecodeChars(toCharArrayForDecode(""));
		scanFormatKey4 = xorDecodeChars(toCharArrayForDecode(""));
		encodedStrings = new String[] { xorDecodeChars(toCharArrayForDecode("")), xorDecodeChars(toCharArrayForDecode("")), xorDecodeChars(toCharArrayForDecode("")) };
    }

    /**
     * Compares the key with each known key in turn and returns the first match. A null key throws
     * a NullPointerException at the first equals call.
     */
    final static int keyToFormatCode(String strKey) {
        if (strKey.equals(scanFormatKeyDefault)) {
            return 23;
        } else if (strKey.equals(scanFormatKey4)) {
            return 4;
        } else if (strKey.equals(scanFormatKey3)) {
            return 3;
        } else if (strKey.equals(scanFormatKey6)) {
            return 6;
        } else if (strKey.equals(scanFormatKey10)) {
            return 10;
        } else if (strKey.equals(scanFormatKey5)) {
            return 5;
        } else if (strKey.equals(scanFormatKey1)) {
            return 1;
        } else if (strKey.equals(scanFormatKey2)) {
            return 2;
        } else if (strKey.equals(scanFormatKey21)) {
            return 21;
        } else {
            // An unknown key is logged and then gets the same code, 23, as the default key.
            Logger.logMessage(encodedStrings[0]);
            return 23;
        }
    }

    /**
     * Does the reverse of keyToFormatCode for the same nine codes.
     */
    private final static String formatKeyFromCode(int iCode) {
        if (iCode == 23) {
            return scanFormatKeyDefault;
        } else if (iCode == 5) {
            return scanFormatKey5;
        } else if (iCode == 21) {
            return scanFormatKey21;
        } else if (iCode == 6) {
            return scanFormatKey6;
        } else if (iCode == 10) {
            return scanFormatKey10;
        } else if (iCode == 4) {
            return scanFormatKey4;
        } else if (iCode == 3) {
            return scanFormatKey3;
        } else if (iCode == 1) {
            return scanFormatKey1;
        } else if (iCode == 2) {
            return scanFormatKey2;
        } else {
            // An unknown code gives an empty key, and that empty key is still handed to the scan
            // task.
            return "";
        }
    }

    /**
     * Builds the key, runs the task against the current activity, and reads the task's result as
     * soon as execute returns.
     */
    public static WDCodeBarres launchScan(int iCode) throws MediaException {
        String strScanFormat = formatKeyFromCode(iCode);
        Activity currentActivity = CurrentActivity.getActivity();

        Task barcodeScanTask = new BarcodeScanTask(strScanFormat, currentActivity);
        try {
            barcodeScanTask.execute(0, "", 0);
        } catch (Exception e) {
            // Every exception from execute is rethrown as a MediaException carrying the original
            // message, so callers only need to handle MediaException.
            throw new MediaException(WDMSG.getMessage(encodedStrings[2]), e.getMessage());
        }

        WDCodeBarres scanResult = (WDCodeBarres) barcodeScanTask.getResult();
        // A null result becomes an empty WDCodeBarres, so callers never get null.
        return scanResult == null ? new WDCodeBarres() : scanResult;
    }
    
    /**
     * Maps indices 1 to 6 to scanFormat1 to scanFormat6.
     */
    private final static String getScanFormatByIndex(int index) {
        switch( index ) {
            default:
                // Valeur inconnue : signalée puis traitée comme le format 1
                Logger.logMessage(encodedStrings[1]);
	    	case 1:return scanFormat1;
	    	case 2:return scanFormat2;
	    	case 3:return scanFormat3;
	    	case 4:return scanFormat4;
	    	case 5:return scanFormat5;
	    	case 6:return scanFormat6;
        }
    }

    /**
     * Same code-to-key mapping as formatKeyFromCode, written as a switch.
     */
    private final static String getScanFormatKey(int format) {
        switch (format) {
            case 1: return scanFormatKey1;
            case 2: return scanFormatKey2;
            case 3: return scanFormatKey3;
            case 4: return scanFormatKey4;
            case 5: return scanFormatKey5;
            case 6: return scanFormatKey6;
            case 10: return scanFormatKey10;
            case 21: return scanFormatKey21;
            default:
                // Valeur inconnue : signalée puis traitée comme le code 23
                Logger.logMessage(encodedStrings[0]);
            case 23: return scanFormatKeyDefault;
        }
    }
}
