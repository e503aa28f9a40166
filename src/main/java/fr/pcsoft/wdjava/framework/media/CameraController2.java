/*
 * Drives the legacy android.hardware.Camera API by camera index. Indices run from 0 to getType()
 * minus one, and each is matched to a front or back label through its facing. createCamera picks a
 * default index when none is set. setCameraId either stores a new index for the next open or,
 * while a camera is open, releases it, reopens it and notifies the change listeners.
 * applyDisplayOrientation and computeRotation combine the sensor mounting angle with the screen
 * rotation or the device tilt read from the shared cameraId and orientation fields.
 */
package fr.pcsoft.wdjava.framework.media;

import android.hardware.Camera;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.ihm.image.BitmapTransforms;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

@SuppressWarnings("deprecation")
public class CameraController2 extends CameraController {
	/**
	 * Reads the facing constant of camera i; unknown indices are left to Camera.getCameraInfo.
	 */
	private int getCameraFacing(int i) {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(i,cameraInfo);
		return cameraInfo.facing;
	}

	@Override
	protected final int modeIndex(String mode) {
		int cameraCount = getType();
		for (int i = 0; i < cameraCount; i++) {
			switch(getCameraFacing(i)) {
				case Camera.CameraInfo.CAMERA_FACING_BACK :
					if (mode.equals(strings[1]))
						return i;
					break;
				case Camera.CameraInfo.CAMERA_FACING_FRONT :
					if (mode.equals(strings[0]))
						return i;
					break;
			}
		}
		return -1;
	}

	@Override
	protected void setCameraId(final int cameraId) throws MediaException {
		if( cameraId < 0 || cameraId >= getType() ) {
			throw new MediaException(WDMSG.formatMessageNoArgs2(strings[5]));
		}
		if( camera != null && this.cameraId != cameraId ) {
			releaseCamera();
			resetParameters();
			this.cameraId = cameraId;
			openCamera();
			if( listeners == null || listeners.isEmpty()==true ) {
				return;
			}
			for(final CameraChangeListener listener : listeners) {
				listener.onCameraChanged();
			}
			return;
		}
		this.cameraId = cameraId;
	}
	
	@Override
	protected void applyDisplayOrientation() {
		if( camera != null ) {
			int androidDeviceRotation = BitmapTransforms.getDisplayRotation(ActivityHelper.getActivity());
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, cameraInfo);
			final int degrees = (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) ? (360 - (cameraInfo.orientation + androidDeviceRotation) % 360) % 360
			                                                                                 : (cameraInfo.orientation - androidDeviceRotation + 360) % 360;
			camera.setDisplayOrientation(degrees);
		}
	}

	@Override
	public String getParameterList(String property) throws MediaException {
		if (property.equals(strings[4])) {
			int cameraCount = getType();
			StringBuilder CAMERA_LIST = new StringBuilder();			
			for (int j = 0; j < cameraCount; j++) {
				if (j > 0)
					CAMERA_LIST.append(strings[3]);
				int cameraFacing = getCameraFacing(j);
				CAMERA_LIST.append(j+1).append("\t");
				switch (cameraFacing) {
				case Camera.CameraInfo.CAMERA_FACING_BACK :
					CAMERA_LIST.append(strings[1]);
					break;
				case Camera.CameraInfo.CAMERA_FACING_FRONT :
					CAMERA_LIST.append(strings[0]);
					break;
				default :
					DebugLog.log(strings[2]+cameraFacing);
				}
			}
			return CAMERA_LIST.toString();
		} else {
			return super.getParameterList(property);
		}
	}

	@Override
	protected int computeRotation() {
		if( orientation == -1 ) {
			orientation = 0;
		}
		orientation = ((orientation + 45) / 90 * 90);
		Camera.CameraInfo ci = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, ci);
		return ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (ci.orientation - orientation + 360) % 360
		                                                          : (ci.orientation + orientation) % 360;
	}

	@Override
	protected Camera createCamera() {
		if (cameraId == -1) { // no camera selected - choose the first back camera
			int cameraCount = getType();
			for (int i = 0; i < cameraCount; i++) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					cameraId = i;
					break;
				}
			}
			if (cameraId == -1) { // no back camera - choose first
				if (cameraCount > 0)
					cameraId = 0;
			}
		}
		Camera camera = Camera.open(cameraId);
		return camera;
	}

	@Override
	public int getType() {
		return Camera.getNumberOfCameras();
	}
	
	/**
	 * Six label strings built once when the class loads; the methods above refer to them only by
	 * position.
	 */
	private static final String[]	strings						= {decodeChars(encodeChars("")),decodeChars(encodeChars("")),decodeChars(encodeChars("")),decodeChars(encodeChars("")),decodeChars(encodeChars("") ),decodeChars(encodeChars("")) };

	/**
	 * XORs each character in place with a key chosen by its position modulo 5, then returns the
	 * interned result.
	 */
	private static String decodeChars(final char[] chars) {
		int length = chars.length;
		int i = 0;
		while(length > i) {
			int key = 0;
			switch(i % 5) {
				case 0: {
					key = 49;
					break;
				}
				case 1: {
					key = 127;
					break;
				}
				case 2: {
					key = 118;
					break;
				}
				case 3: {
					key = 95;
					break;
				}
				default: {
					key = 104;
				}
			}

			chars[i] ^= ((char)key);
			++i;
		}

		return new String(chars).intern();
	}

	/**
	 * Only a one-character input is changed, by XOR with 104; longer inputs pass through
	 * unchanged.
	 */
	private static char[] encodeChars(final String str) {
		char[] chars = str.toCharArray();
		if(chars.length == 1) {
			int first = 0;
			chars[first] = ((char)(chars[first] ^ 104));
		}

		return chars;
	}
}
