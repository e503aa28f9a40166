/*
 * Replaces the calling thread's StrictMode policy with one that permits every operation.
 */
package fr.pcsoft.wdjava.framework.file;

import android.os.StrictMode;

public class StrictModeHelper {
	
	public final static void disableStrictMode() {
		final StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(threadPolicy);
	}
	
}
