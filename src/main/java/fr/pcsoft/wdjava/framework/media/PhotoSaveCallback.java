/*
 * Picture callback that writes the captured JPEG bytes to the task's file path and refreshes the
 * bitmap cache for that path. Errors go to the task through reportError, and the task is finished
 * in every case.
 */
package fr.pcsoft.wdjava.framework.media;

import android.hardware.Camera;

import fr.pcsoft.wdjava.framework.file.FileUtils;
import fr.pcsoft.wdjava.framework.ihm.bitmap.BitmapLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class PhotoSaveCallback implements Camera.PictureCallback {
	final PhotoCaptureTask	task;

	PhotoSaveCallback(PhotoCaptureTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		BufferedOutputStream out = null;
		try {
			// The true flag is passed to getOrCreateFile together with the target path.
			File capturedFile = FileUtils.getOrCreateFile(task.filePath,true);
			out = new BufferedOutputStream(new FileOutputStream(capturedFile));
			out.write(data);
			out.flush();
			
			// Met à jour le cache pour le fichier écrit
			if(capturedFile.exists())
				BitmapLoader.getCache().update(task.filePath, 1, 0);
		}
		catch( Exception e ) {
			// The error is recorded before the finally block calls finish, so the task ends in a
			// failed state.
			PhotoCaptureTask.reportError(task, e);
		}
		finally {
			// A failure while closing the stream is ignored, so it cannot replace an earlier error
			// or prevent finish.
			try {
				if( out != null ) {
					out.close();
				}
			}
			catch( IOException e ) {
			}
			task.finish();
		}
	}
	
}
