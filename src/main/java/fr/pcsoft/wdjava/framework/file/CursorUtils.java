/*
 * Reads typed values from an Android Cursor by column name, and closes cursors. Each getter looks
 * up the column index first. When the column is absent (index below zero), it logs logPrefix
 * through DebugLog and returns a default instead of reading: 0, 0L, an empty string or false.
 */
package fr.pcsoft.wdjava.framework.file;

import android.database.Cursor;

import fr.pcsoft.wdjava.framework.logging.DebugLog;

public class CursorUtils {
	
	private static final String logPrefix = xorDecode(toXorChars(""));

	/**
	 * Does nothing for a null or already closed cursor, so it can be called more than once during
	 * cleanup.
	 */
	public static final void closeCursor(Cursor cd) {
		if (cd != null && !cd.isClosed()) {
			cd.close();
		}
	}
	
	public static final int getIntColumn(Cursor cd, String param) {
		int ret = 0;
		int idxColumn = cd.getColumnIndex(param);
		if (idxColumn<0) {
			DebugLog.log(logPrefix);
		}
		else {
			ret = cd.getInt(idxColumn);
		}
		return ret;
	}
	
	public static final long getLongColumn(Cursor cd, String param) {
		long ret = 0;
		int idxColumn = cd.getColumnIndex(param);
		if (idxColumn<0) {
			DebugLog.log(logPrefix);
		}
		else {
			ret = cd.getLong(idxColumn);
		}
		return ret;
	}	

	public static final String getStringColumn(Cursor cd, String param) {
		String ret = "";
		int idxColumn = cd.getColumnIndex(param);
		if (idxColumn<0) {
			DebugLog.log(logPrefix);
		}
		else {
			ret = cd.getString(idxColumn);
		}
		return ret;
	}	

	/**
	 * The column is read as an int: any nonzero value, such as 1 or -3, gives true, and 0 gives
	 * false.
	 */
	public static final boolean getBooleanColumn(Cursor cd, String param) {
		boolean ret = false;
		int idxColumn = cd.getColumnIndex(param);
		if (idxColumn<0) {
			DebugLog.log(logPrefix);
		}
		else {
			int value = cd.getInt(idxColumn);
			ret = value!=0; 
		}
		return ret;
	}	
	
	
    // Décodage des chaînes constantes
    private static String xorDecode(char[] enc) {
        // Each char is XORed in place with one of five keys picked by its index mod 5, and the
        // resulting string is interned.
        int len = enc.length;
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    enc[i] ^= 0x6d;
                    break;
                case 1:
                    enc[i] ^= 0x6d;
                    break;
                case 2:
                    enc[i] ^= 0xa;
                    break;
                case 3:
                    enc[i] ^= 0x6;
                    break;
                default:
                    enc[i] ^= 0xc;
                    break;
            }
        }
        return new String(enc).intern();
    }

    private static char[] toXorChars(String xs) {
        char[] chars = xs.toCharArray();
        int len = chars.length;
        if (len == 1)
            chars[0] ^= 0xc;
        return chars;
    }
	
}
