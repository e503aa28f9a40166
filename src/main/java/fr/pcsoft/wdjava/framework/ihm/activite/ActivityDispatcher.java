/*
 * Static entry points that an activity's lifecycle callbacks forward to, each taking the
 * ActivityHost that wraps the activity and its WDFenetre window. Start, create and resume let the
 * host prepare, record the activity in ActivityHelper, then queue the window-side work on
 * RunnableExecutor as OnStartRunnable, OnCreateRunnable or OnResumeRunnable; stop queues
 * OnStopRunnable. The paused and stopNotified flags are shared with OnStopRunnable: pause sets
 * paused, the following stop sends code 221 once, and the next resume sends 220 and clears both.
 * Activity results for the request codes declared in ActivityHelper are turned into broadcasts.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import fr.pcsoft.wdjava.framework.ihm.ChampBouton;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.configuration.FenetreConfigurator;
import fr.pcsoft.wdjava.framework.ihm.execution.RunnableExecutor;
import fr.pcsoft.wdjava.framework.ihm.lifecycle.StopHandler;
import fr.pcsoft.wdjava.framework.indirection.WDIndirection;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

public class ActivityDispatcher {

	private static final int RESERVED_CODE = 8;
	/**
	 * Decoded once at class load by decodeString; sendActivityResult picks entries by index as
	 * broadcast actions and extra keys, so the order of the entries must be kept.
	 */
	private static final String[] encodedStrings = {
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray("")),
			decodeString(toCharArray(""))
	};
	/**
	 * Set by dispatchPause, read by OnStopRunnable and cleared by dispatchResume; static, so one
	 * flag is shared by every activity.
	 */
	static boolean paused = false;
	/**
	 * Becomes true once OnStopRunnable has sent 221 after a pause; it stops 221 from being sent
	 * twice and tells dispatchResume to send 220.
	 */
	static boolean stopNotified = false;

	static final void dispatchStart(ActivityHost activite) {

		activite.onStopPrepare();
		ActivityHelper.setActivity(activite.getActivity());
		WDFenetre fen = activite.getFenetre();
		// For an activity that is already finishing, the window start handler is skipped and the
		// host is marked uninitialized instead.
		if (!activite.isFinishing()) {
			RunnableExecutor.execute(new OnStartRunnable(fen, activite));
		} else {
			activite.setInitialized(false);
		}
	}

	/**
	 * Lets the host handle the result first, then maps reqCode (the ActivityHelper NOTIF_ values
	 * 4096 to 4106) to a broadcast action; any other code leaves _action empty and nothing is
	 * broadcast.
	 */
	static final void sendActivityResult(ActivityHost activite, int reqCode, int resultCode, Intent intent) {

		Uri dataUri = null;
		activite.onActivityResult(reqCode, resultCode, intent);
		String _action = "";
		switch (reqCode) {
			case 4096:
				_action = encodedStrings[4];
				break;
			case 4097:
			case 4098:
				if (reqCode == 4097) {
					_action = encodedStrings[12];
				} else {
					_action = encodedStrings[11];
				}
				// For image or video capture, a returned data URI replaces the whole intent with a
				// new one holding only that URI, so the result's other extras are dropped.
				if (intent != null) {
					dataUri = intent.getData();
				}
				if (dataUri != null) {
					intent = new Intent();
					intent.putExtra(encodedStrings[13], dataUri);
				}
				break;
			case 4099:
				_action = encodedStrings[0];
				break;
			case 4100:
				_action = encodedStrings[2];
				break;
			case 4101:
				_action = encodedStrings[5];
				// For contact selection the result is rebuilt around the action, with the URI's
				// last path segment converted by ValueConverter.parseLongValue as an extra.
				if (intent != null) {
					Uri uri = intent.getData();
					intent = new Intent(_action);
					if (uri != null) {
						intent.putExtra(encodedStrings[3], fr.pcsoft.wdjava.framework.file.ValueConverter.parseLongValue(uri.getLastPathSegment()));
					}
				}
				break;
			case 4102:
				_action = encodedStrings[8];
				break;
			case 4103:
				_action = encodedStrings[10];
				break;
			case 4104:
				_action = encodedStrings[9];
				if (intent != null) {
					dataUri = intent.getData();
				}
				if (dataUri != null) {
					intent = new Intent();
					intent.putExtra(encodedStrings[7], dataUri);
				}
				break;
			case 4105:
				_action = encodedStrings[6];
				break;
			case 4106:
				_action = encodedStrings[1];
				break;
		}
		// The remaining intent, or a bare one when it is null, gets the action and the result code
		// before being broadcast from the activity.
		if (!_action.equals("")) {
			if (intent == null) {
				intent = new Intent(_action);
			} else {
				intent.setAction(_action);
			}
			intent.putExtra(encodedStrings[14], resultCode);
			activite.getActivity().sendBroadcast(intent);
		}
	}

	static final void dispatchNewIntent(ActivityHost activite, final Intent intent) {

		activite.setIntent(intent);
		activite.getFenetre().activity_onNewIntent(activite.getActivity(), intent);
	}

	static final void dispatchConfigurationChanged(ActivityHost activite, Configuration newConfig) {

		activite.onConfigChanged(newConfig);
		activite.getFenetre().activity_OnConfigurationChanged();
	}

	static final void dispatchCreate(ActivityHost activite, Bundle savedInstanceState) {

		activite.readState(savedInstanceState);
		ActivityHelper.setActivity(activite.getActivity());
		Window w = activite.getActivity().getWindow();
		WDFenetre fen = activite.getFenetre();
		FenetreConfigurator.configure(activite.getActivity(), fen);
		// Requests Window.FEATURE_NO_TITLE (1) unless the window is maximised and has a title bar;
		// Android accepts requestFeature only before content is set, so these calls precede the
		// queued creation.
		if (!fen.isMaximisee() || !fen.isAvecBarreDeTitre()) {
			w.requestFeature(1);
		}
		// A non-maximised window gets FLAG_LAYOUT_NO_LIMITS (512); a maximised one goes full
		// screen (FLAG_FULLSCREEN, 1024) without a system bar, and requests FEATURE_ACTION_BAR (8)
		// or else FEATURE_PROGRESS (2).
		if (!fen.isMaximisee()) {
			w.addFlags(512);
		} else {
			if (!fen.isAvecBarreSysteme()) {
				w.setFlags(1024, 1024);
			}
			if (fen.isAvecActionBarExt()) {
				w.requestFeature(8);
			} else {
				w.requestFeature(2);
			}
		}
		// 34 combines SOFT_INPUT_ADJUST_PAN (32) with SOFT_INPUT_STATE_HIDDEN (2).
		w.setSoftInputMode(34);
		RunnableExecutor.execute(new OnCreateRunnable(fen, activite));
	}

	static final boolean dispatchKeyEvent(final ActivityHost activite, int keyCode, KeyEvent event) {

		boolean result = true;
		// Key 4 is KEYCODE_BACK. Unless the window takes it as a shortcut, the first press fires
		// code 18 on the cancel button when it is shown and its state is 0, or else closes the
		// window; repeats of a held key return false.
		if (keyCode == 4) {
			WDFenetre fenetre = activite.getFenetre();
			if (!fenetre.traiterLettreAppel(event)) {
				if (event.getRepeatCount() == 0) {
					ChampBouton bouton = fenetre.getBoutonAbandon();
					if (bouton != null && bouton.getCompPrincipal().isShown() && bouton._getEtat() == 0) {
						bouton.appelPCode(18);
					} else {
						fenetre.ferme(true, true, null);
					}
				} else {
					result = false;
				}
			}
		} else if (!activite.onKeyDown(keyCode, event) && !activite.getFenetre().traiterLettreAppel(event)) {
			// Other keys go to the host, then to the window; false only when neither handles them.
			result = false;
		}
		return result;
	}

	static final boolean dispatchPrepareOptionsMenu(ActivityHost activite, Menu menu) {

		// Cleared on every call so items are not added twice; the window adjusts the menu only
		// when the host returns true.
		menu.clear();
		boolean result = activite.onCreateOptionsMenu(menu);
		if (result) {
			activite.getFenetre().activity_onPrepareOptionsMenu(activite.getActivity(), menu);
		}
		return result;
	}

	static final boolean dispatchOptionsItemSelected(ActivityHost activite, MenuItem item) {

		// The window sees the selection only when the host did not handle it; the host's result is
		// returned either way.
		boolean result = activite.onOptionsItemSelected(item);
		if (!result) {
			activite.getFenetre().activity_onOptionsItemSelected(activite.getActivity(), item);
		}
		return result;
	}

	static final void dispatchStop(ActivityHost activite) {

		StopHandler.handleStop(activite.getActivity());
		activite.onPrepare();
		RunnableExecutor.execute(new OnStopRunnable(activite));
	}

	static final void dispatchResume(ActivityHost activite) {

		// Code 220 goes to the project and then the window only when a stop was notified since the
		// last resume.
		if (stopNotified) {
			WDProjet.getInstance().appelPCode(220);
			WDFenetre fen = activite.getFenetre();
			if (fen != null) {
				fen.appelPCode(220);
			}
		}
		paused = false;
		stopNotified = false;
		activite.onResumePrepare();
		ActivityHelper.setActivity(activite.getActivity());
		RunnableExecutor.execute(new OnResumeRunnable(activite));
	}

	static final void dispatchRestart(ActivityHost activite) {

		// Sets the flag back to true, undoing the false that dispatchStart sets for a finishing
		// activity.
		activite.setInitialized(true);
		activite.onRestartDone();
	}

	static final void dispatchDestroy(ActivityHost activite) {

		activite.onBeforeFinish();
		WDIndirection.notifFermetureFenetre(activite.getFenetre());
		activite.onFinishCleanup();
	}

	static final void dispatchPause(ActivityHost activite) {

		// Recorded before the window handles the pause; OnStopRunnable needs it to send 221.
		ActivityDispatcher.paused = true;
		activite.onPauseCleanup();
		activite.getFenetre().activity_onPause(activite.getActivity());
	}

	/**
	 * Dechiffre la chaine codee.
	 * 
	 * @param chars Chaine a dechiffrer
	 * @return Chaine dechiffree
	 */
	private static String decodeString(char[] chars) {

		// XORs each char in place with one of five keys chosen by index modulo 5, then interns the
		// result so equal texts share one instance; e.g. index 7 uses the key of case 2.
		char car;
		for (int i = 0, len = chars.length; len > i; i++) {
			car = chars[i];
			switch (i % 5) {
				case 0:
					car ^= 0x25;
					break;
				case 1:
					car ^= 0x59;
					break;
				case 2:
					car ^= 0x1d;
					break;
				case 3:
					car ^= 0x0d;
					break;
				default:
					car ^= 0x36;
			}
			chars[i] = car;
		}
		return (new String(chars)).intern();
	}

	private static char[] toCharArray(String text) {
		char[] data = text.toCharArray();
		// Chaine de moins de deux caracteres : xor prealable du premier caractere
		if (data.length == 1) {
			// With the default-case key applied here and the case-0 key applied later in
			// decodeString, a single character goes through both keys.
			data[0] ^= 0x36;
		}
		return data;
	}
}
