/*
 * Broadcast receiver that completes a CaptureIntentTask. On a success code, it finds the captured
 * media URI, from the intent or else from the newest entry in the matching MediaStore collection.
 * It removes the reserved output entry when another one was used, resolves the file path and, if a
 * temporary file was used, moves that file over the captured one. The path becomes the task
 * result. Unregistering and finishing the task happen in a finally block, so they run for every
 * outcome.
 */
package fr.pcsoft.wdjava.framework.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.file.FileUtils;
import fr.pcsoft.wdjava.framework.logging.DebugLog;

import java.io.File;

class CaptureResultReceiver extends BroadcastReceiver {
	final CaptureIntentTask	task;
	final String			tempFilePath;
	final Uri				outputUri;

	CaptureResultReceiver(CaptureIntentTask task,Uri outputUri,String tempFilePath) {
		super();
		this.task         = task;
		this.outputUri    = outputUri;
		this.tempFilePath = tempFilePath;
	}

	@Override
	public void onReceive(Context context,Intent intent) {
		try {
			if( intent.getIntExtra(strings[3], 0) == -1 ) {
				Uri capturedUri = intent.<Uri>getParcelableExtra(strings[5]);
				if( capturedUri == null ) {
					
					// capturedUri is missing from the intent: try to obtain it from the media collection.
					
					final Uri collectionUri = task.captureType == 2 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					// Sorted by strings[1]; only the first row is examined.
					Cursor   query          = task.hostActivity.getContentResolver().query(collectionUri, new String[]{strings[2], strings[0]}, null, null, strings[1]);
					if( query != null ) {
						try {
							if( query.moveToFirst() ) {
								// An entry whose date is before the capture started is ignored, so
								// older media is never taken as the result.
								if( query.getLong(query.getColumnIndex(strings[0])) >= task.captureDate ) {
									capturedUri = Uri.withAppendedPath(collectionUri,query.getString(query.getColumnIndex(strings[2])));
								}
							}
						}
						finally {
							if( query != null ) {
								query.close();
							}
						}
					}
				}
				String capturedFilePath = null;
				if( capturedUri != null ) {
					// The row reserved by the task is deleted only when the capture ended up in a
					// different entry.
					if( outputUri != null && !outputUri.equals(capturedUri) ) {
						task.hostActivity.getContentResolver().delete(outputUri, null, null);
					}
					Cursor query = null;
					try {
						// Looks up the file path column of the captured entry; nothing is set as
						// the result if the row or the file is absent.
						query = task.hostActivity.getContentResolver().query(capturedUri, new String[]{strings[6], strings[2]}, null, null, null);
						if( query != null && query.moveToFirst() ) {
							File capturedFile = new File(query.getString(query.getColumnIndex(strings[6])));
							if( capturedFile.exists() ) {
								capturedFilePath = capturedFile.getPath();
								// With a temporary file, the captured file is deleted first and
								// the temporary file is renamed onto its path. A rename error is
								// only logged, and the path is still reported.
								if( tempFilePath != null && capturedFile.delete() ) {
									try {
										FileUtils.renameFile(tempFilePath,capturedFilePath);
									}
									catch( WDException e ) {
										DebugLog.logError(strings[4], e);
									}
								}
								// Reached only when the captured file exists, so a task result
								// always names a file that existed at that moment.
								task.setResult(capturedFilePath);
							}
						}
					}
					finally {
						if( query != null ) {
							query.close();
						}
					}
				}
			}
		}
		finally {
			// Runs even when a query throws, so the receiver is never left registered and the task
			// always finishes.
			task.hostActivity.unregisterReceiver(this);
			task.finish();
		}
	}

	private static final String[]	strings						= { decodeString(toKeyedChars("")), decodeString(toKeyedChars("")), decodeString(toKeyedChars("")), decodeString(toKeyedChars("")), decodeString(toKeyedChars("")), decodeString(toKeyedChars("")), decodeString(toKeyedChars("")) };

	/**
	 * XORs each character in place with a key chosen by position modulo 5, then interns the
	 * result.
	 */
	private static String decodeString(char[] chars) {
		for( int i = 0, imax = chars.length; i < imax; i++ ) {
			char c = chars[i];
			switch( i % 5 ) {
				default:
					c ^= 84;
					break;
				case 0:
					c ^= 30;
					break;
				case 1:
					c ^= 86;
					break;
				case 2:
					c ^= 71;
					break;
				case 3:
					c ^= 91;
					break;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}

	/**
	 * Only one-character inputs are XORed with 'T'.
	 */
	private static char[] toKeyedChars(String str) {
		char[] chars = str.toCharArray();
		if( chars.length == 1 ) {
			chars[0]       ^= 'T';
		}
		return chars;
	}
}
