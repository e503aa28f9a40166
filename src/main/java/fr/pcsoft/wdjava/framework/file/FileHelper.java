/*
 * Opens raw application resources as buffered streams and checks whether a file lies under the
 * external storage directory reported by DeviceInfo.
 */
package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.ressource.ResourceLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {
	
	private static final String logPrefix = xorDecode(toXorChars(""));

	public static final InputStream openRawStream(String id) {
		InputStream is = null;
		// A lookup result of -1 means there is no such resource, and the method then returns null,
		// so callers must check for it.
		int resourceId = ResourceLoader.getResourceId(id);
		if (resourceId != -1) {
			is = new BufferedInputStream(ActivityHelper.getActivity().getResources().openRawResource(resourceId));
		}
		return is;
	}
	
	/**
	 * Excludes nothing: the result is false for every file passed in.
	 */
	public static final boolean isExcludedFile(File f) {
		return false;
	}

	public static final boolean isInAppDirectory(File f) {
		String pathCanonique = "";
		// The canonical form resolves links and relative segments before the prefix test. If it
		// fails, the error is logged with the raw path and the test runs on the initial value.
		try {
			pathCanonique = f.getCanonicalPath();
		} catch (IOException e) {
			DebugLog.logError(logPrefix+f.getPath(),e);
		}
		String appStoragePath =  DeviceInfo.getExternalStorageDir().getPath();
		// Only the canonical path is lowercased before the prefix comparison with the storage
		// path.
		return pathCanonique.toLowerCase().startsWith(appStoragePath);
	}

    // Décodage des chaînes constantes
    private static String xorDecode(char[] enc) {
        int len = enc.length;
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    enc[i] ^= 0x9;
                    break;
                case 1:
                    enc[i] ^= 0x43;
                    break;
                case 2:
                    enc[i] ^= 0x56;
                    break;
                case 3:
                    enc[i] ^= 0x67;
                    break;
                default:
                    enc[i] ^= 0x24;
                    break;
            }
        }
        return new String(enc).intern();
    }

    private static char[] toXorChars(String xs) {
        char[] chars = xs.toCharArray();
        int len = chars.length;
        if (len == 1)
            chars[0] ^= 0x24 ;
        return chars;
    }

}
