/*
 * Holds the current activity, the request codes and the intent action and extra names used by the
 * activity classes, and reads string parameters from an intent bundle. ActivityDispatcher records
 * the activity on create, start and resume; getActivity(true) falls back to the UI component of
 * the window in the current call context when no live activity is recorded. The String constants
 * are decoded at class load by decodeString, cycling five XOR keys as ActivityDispatcher does but
 * with different keys.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import android.app.Activity;
import android.os.Bundle;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.allocation.WDObjectFactory;
import fr.pcsoft.wdjava.framework.ihm.Window2;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

public class ActivityHelper {

	public static final int ACTION_NOTIF_ANNULATION = 2;
	public static final int ACTION_NOTIF_CLIC = 1;
	/**
	 * Request codes matched by the switch in ActivityDispatcher.sendActivityResult.
	 */
	public static final int NOTIF_ALBUM = 4104;
	public static final int NOTIF_CAPTURE_IMAGE = 4097;
	public static final int NOTIF_CAPTURE_VIDEO = 4098;
	public static final int NOTIF_CHANGEMENT_VISIBILITE_BLUETOOTH = 4096;
	public static final int NOTIF_CREATION_RDV = 4106;
	public static final int NOTIF_FICHE_CONTACT = 4100;
	public static final int NOTIF_NFC = 4105;
	public static final int NOTIF_RECONNAISSANCE_VOCALE = 4102;
	public static final int NOTIF_SCAN_CODE_BARRE = 4099;
	public static final int NOTIF_SELECTION_CONTACT = 4101;
	public static final int NOTIF_SYNTHESE_VOCALE = 4103;
	public static final String ACTION_CREATE_RDV = decodeString(toCharArray(""));
	public static final String ACTION_DECODE = decodeString(toCharArray(""));
	public static final String ACTION_EDIT_CONTACT = decodeString(toCharArray(""));
	public static final String ACTION_ENCODE = decodeString(toCharArray(""));
	public static final String ACTION_RECONNAISSANCE_VOCALE = decodeString(toCharArray(""));
	public static final String ACTION_SELECT_ALBUM = decodeString(toCharArray(""));
	public static final String ACTION_SELECT_CONTACT = decodeString(toCharArray(""));
	public static final String ACTION_SYNTHESE_VOCALE = decodeString(toCharArray(""));
	public static final String ACTION_TAG_NFC = decodeString(toCharArray(""));
	public static final String EXTRA_ACTION = decodeString(toCharArray(""));
	public static final String EXTRA_BOOT_START = decodeString(toCharArray(""));
	public static final String EXTRA_CODE_RETOUR = decodeString(toCharArray(""));
	public static final String EXTRA_ID_CONTACT = decodeString(toCharArray(""));
	public static final String EXTRA_MESSAGE = decodeString(toCharArray(""));
	public static final String EXTRA_NB_PARAM = decodeString(toCharArray(""));
	public static final String EXTRA_PARAM_STRING = decodeString(toCharArray(""));
	public static final String EXTRA_PREMIERE_FENETRE = decodeString(toCharArray(""));
	public static final String EXTRA_URI_ALBUM = decodeString(toCharArray(""));
	public static final String EXTRA_URI_MEDIA = decodeString(toCharArray(""));
	public static final String EXTRA_WDNOTIFICATION = decodeString(toCharArray(""));
	/**
	 * Static, so one activity is tracked for the whole process; null until setActivity is first
	 * called.
	 */
	private static Activity currentActivity = null;

	public final static Activity getActivity() {
		return getActivity(false);
	}

	/**
	 * With the flag set and no recorded activity or a finishing one, returns the current window's
	 * UI component cast to Activity if a window is current; otherwise returns the recorded
	 * activity, which may be null or finishing.
	 */
	public final static Activity getActivity(boolean sullyNewActivity) {

		if (sullyNewActivity && (currentActivity == null || currentActivity.isFinishing())) {
			Window2 ww = WDAppelContexte.getContexte().getFenetreEnCours();
			if (ww != null) {
				return (Activity) ww.getUIComp();
			}
		}
		return currentActivity;
	}

	public final static void setActivity(Activity activity) {
		currentActivity = activity;
	}

	public final static WDObjet[] getParamsFromBundle(Bundle extras) {
		WDObjet[] params;
		// The count comes from EXTRA_NB_PARAM (0 when absent) and each value from
		// EXTRA_PARAM_STRING followed by its index; e.g. a count of 2 reads the keys ending in 0
		// and 1. extras must not be null.
		int i, len = extras.getInt(ActivityHelper.EXTRA_NB_PARAM, 0);
		params = new WDObjet[len];
		for (i = 0; i < len; i++) {
			params[i] = WDObjectFactory.newString(extras.getString(ActivityHelper.EXTRA_PARAM_STRING + String.valueOf(i)));
		}
		return params;
	}

	private static String decodeString(char[] chars) {

		char car;
		for (int i = 0, len = chars.length; len > i; i++) {
			car = chars[i];
			switch (i % 5) {
				case 0:
					car ^= 0x66;
					break;
				case 1:
					car ^= 0x7d;
					break;
				case 2:
					car ^= 0x0d;
					break;
				case 3:
					car ^= 0x02;
					break;
				default:
					car ^= 0x62;
			}
			chars[i] = car;
		}
		return (new String(chars)).intern();
	}

	private static char[] toCharArray(String text) {
		char[] data = text.toCharArray();
		// Chaine de moins de deux caracteres : xor prealable du premier caractere
		if (data.length == 1) {
			data[0] ^= 0x62;
		}
		return data;
	}
}
