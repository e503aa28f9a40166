/*
 * Background task that starts an external capture activity: a captureType of 2 requests an image,
 * and any other value requests video. It reserves a MediaStore entry as the output target, or uses
 * a temporary file on one device kind. It then registers a CaptureResultReceiver for the same
 * action before launching the activity. The receiver finishes the task and unregisters itself.
 */
package fr.pcsoft.wdjava.framework.media;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import fr.pcsoft.wdjava.framework.file.BackgroundTask;
import fr.pcsoft.wdjava.framework.file.DeviceInfo;
import fr.pcsoft.wdjava.framework.file.DeviceKind;
import fr.pcsoft.wdjava.framework.file.FileUtils;
import fr.pcsoft.wdjava.framework.logging.DebugLog;

import java.io.File;
import java.io.IOException;

class CaptureIntentTask extends BackgroundTask {
	/**
	 * 2 selects images and MediaStore image storage; every other value selects video.
	 */
	final int		captureType;
	final Activity	hostActivity;
	/**
	 * Lower bound the receiver uses to accept the newest media entry when the result carries no
	 * URI.
	 */
	final long		captureDate;

	CaptureIntentTask(CameraController controller,int captureType,Activity hostActivity,long captureDate) {
		super();
		this.controller  = controller;
		this.captureType = captureType;
		this.hostActivity = hostActivity;
		this.captureDate = captureDate;
	}

	final CameraController controller;

	@Override
	protected void execute() {
		// The action string is picked from the same two table entries that the receiver's filter
		// uses below, so both always agree.
		final String action = captureType == 2 ? strings[3] : strings[1];
		Intent intent = new Intent(action);
		// Only when the storage state equals 1 is an empty row inserted to get a target URI;
		// otherwise outputUri is null and no target is reserved.
		Uri outputUri = DeviceInfo.getStorageState() == 1 ? hostActivity.getContentResolver().insert(captureType == 2 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues()) : null;
		File tmpFile = null;
		// For this device kind, the output extra points at a fresh temporary file. If creating
		// that file fails, the error is logged and the intent carries no output extra.
		if( DeviceInfo.matchesDeviceKind(DeviceKind.COOLPIX_S800C) ) {
			try {
				tmpFile = FileUtils.createTempFile(strings[0],"");
				intent.putExtra(strings[4], Uri.fromFile(tmpFile));
			}
			catch( IOException e ) {
				DebugLog.logError(strings[2], e);
			}
		}
		else {
			intent.putExtra(strings[4], outputUri);
		}
		// The receiver gets the reserved URI so it can delete it when the result lands elsewhere,
		// and the temporary path so it can move that file into place.
		CaptureResultReceiver receiver = new CaptureResultReceiver(this,outputUri,tmpFile != null ? tmpFile.getPath() : null);
		IntentFilter filter = new IntentFilter(captureType == 2 ? strings[3] : strings[1]);
		// From API 33, the receiver is registered as not exported, so broadcasts from other apps
		// cannot reach it.
		if( DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.TIRAMISU ) {
			hostActivity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		else {
			hostActivity.registerReceiver(receiver, filter);
		}
		// Request code 4097 marks an image capture and 4098 a video capture.
		hostActivity.startActivityForResult(intent, captureType == 2 ? 4097 : 4098);
	}

	/**
	 * Five label strings built once at class load and used by position.
	 */
	private static final String[]	strings							= {decodeString(toKeyedChars("")),decodeString(toKeyedChars("")),decodeString(toKeyedChars("")),decodeString(toKeyedChars("")),decodeString(toKeyedChars(""))};

	/**
	 * XORs each character in place with a key chosen by position modulo 5, then interns the
	 * result.
	 */
	private static String decodeString(char[] chars) {
		for( int i = 0, imax = chars.length; i < imax; i++ ) {
			char c = chars[i];
			switch( i % 5 ) {
				default:
					c ^= 66;
					break;
				case 0:
					c ^= 5;
					break;
				case 1:
					c ^= 84;
					break;
				case 2:
					c ^= 20;
					break;
				case 3:
					c ^= 113;
					break;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}

	/**
	 * Only one-character inputs are XORed with 'B'; other lengths are returned as is.
	 */
	private static char[] toKeyedChars(String str) {
		char[] chars = str.toCharArray();
		if( chars.length == 1 ) {
			chars[0] ^= 'B';
		}
		return chars;
	}
}
