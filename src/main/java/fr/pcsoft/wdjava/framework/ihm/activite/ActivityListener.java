/*
 * Callbacks receiving the Activity concerned for start, create, resume, pause, stop and finish,
 * configuration changes, option-menu selections and new intents.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * Callback techniques d'activité.
 */
public interface ActivityListener {
	void onStart(Activity activite);

	void onFinish(Activity activite);

	void onConfigurationChanged(Activity activite);

	void onCreate(Activity activite);

	void onSelectOption(Activity activite, MenuItem item);

	void onResume(Activity activite);

	void onPause(Activity activite);

	void onStop(Activity activite);

	void onNewIntent(Activity activite, Intent intent);
}
