/*
 * Hooks that ActivityDispatcher calls on the object wrapping an activity, which supplies its
 * Activity, its WDFenetre window and its finishing state. In the lifecycle steps that reach the
 * window, a host hook runs first; for key and menu events, the boolean results decide whether the
 * window also sees the event.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

public interface ActivityHost {

	void onFinishCleanup();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void setIntent(Intent intent);

	void onConfigChanged(Configuration newConfig);

	void readState(Bundle savedInstanceState);

	void setInitialized(boolean initialized);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onCreateOptionsMenu(Menu menu);

	boolean onOptionsItemSelected(MenuItem item);

	Activity getActivity();

	void onBeforeFinish();

	void onResumePrepare();

	void onRestartDone();

	WDFenetre getFenetre();

	boolean isFinishing();

	void onPrepare();

	void onPauseCleanup();

	void onStopPrepare();
}
