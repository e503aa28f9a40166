/*
 * Routes each Activity callback overridden here to ActivityDispatcher instead of handling it
 * directly, passing the inner Hote adapter. Through Hote, the dispatcher can reach the real
 * Activity implementation, the subclass's window and the finishing state. A lifecycle step reaches
 * Activity only when the dispatcher calls the matching Hote hook.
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

/**
 * Activité qui affiche une fenêtre du projet : chaque classe WDActiviteFenetre générée en hérite et donne sa fenêtre.
 * Le cycle de vie passe par ActivityDispatcher, auquel l'activité se présente par l'adaptateur {@link Hote}.
 */
public abstract class WDActivite extends Activity
{
	/**
	 * One adapter per activity instance, created with the object so it already exists when
	 * onCreate hands it to the dispatcher.
	 */
	private final Hote hote = new Hote();

	/**
	 * Each concrete activity supplies the window it shows; Hote.getFenetre passes it on to the
	 * dispatcher.
	 */
	protected abstract WDFenetre getFenetre();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// super.onCreate is not called here, and Android requires it, so the dispatcher must reach
		// Hote.readState during this call or the platform raises an error.
		ActivityDispatcher.dispatchCreate(hote, savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		ActivityDispatcher.dispatchStart(hote);
	}

	@Override
	protected void onRestart()
	{
		ActivityDispatcher.dispatchRestart(hote);
	}

	@Override
	protected void onResume()
	{
		ActivityDispatcher.dispatchResume(hote);
	}

	@Override
	protected void onPause()
	{
		ActivityDispatcher.dispatchPause(hote);
	}

	@Override
	protected void onStop()
	{
		ActivityDispatcher.dispatchStop(hote);
	}

	@Override
	protected void onDestroy()
	{
		ActivityDispatcher.dispatchDestroy(hote);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		ActivityDispatcher.dispatchNewIntent(hote, intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		ActivityDispatcher.dispatchConfigurationChanged(hote, newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The result comes from the dispatcher: true consumes the key, false lets Android continue
		// its default handling.
		return ActivityDispatcher.dispatchKeyEvent(hote, keyCode, event);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Routed through the dispatcher; the Hote fallback it can use calls
		// Activity.onCreateOptionsMenu, not onPrepareOptionsMenu.
		return ActivityDispatcher.dispatchPrepareOptionsMenu(hote, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return ActivityDispatcher.dispatchOptionsItemSelected(hote, item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results go through sendActivityResult; the default Activity handling runs only if that
		// method calls Hote.onActivityResult.
		ActivityDispatcher.sendActivityResult(hote, requestCode, resultCode, data);
	}

	/** L'activité vue par ActivityDispatcher : chaque étape rend la main à l'implémentation d'Activity. */
	private final class Hote implements ActivityHost
	{
		@Override
		public void readState(Bundle savedInstanceState)
		{
			WDActivite.super.onCreate(savedInstanceState);
		}

		@Override
		public void onStopPrepare()
		{
			// This hook runs Activity.onStart.
			WDActivite.super.onStart();
		}

		@Override
		public void onRestartDone()
		{
			WDActivite.super.onRestart();
		}

		@Override
		public void onResumePrepare()
		{
			WDActivite.super.onResume();
		}

		@Override
		public void onPauseCleanup()
		{
			WDActivite.super.onPause();
		}

		@Override
		public void onPrepare()
		{
			// This hook runs Activity.onStop.
			WDActivite.super.onStop();
		}

		/**
		 * Left empty: this activity has nothing to do at this step.
		 */
		@Override
		public void onBeforeFinish()
		{
		}

		@Override
		public void onFinishCleanup()
		{
			WDActivite.super.onDestroy();
		}

		@Override
		public void setIntent(Intent intent)
		{
			// Replaces the activity's own intent, so getIntent afterwards returns the one
			// delivered to onNewIntent.
			WDActivite.this.setIntent(intent);
		}

		@Override
		public void onConfigChanged(Configuration newConfig)
		{
			WDActivite.super.onConfigurationChanged(newConfig);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			return WDActivite.super.onKeyDown(keyCode, event);
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu)
		{
			return WDActivite.super.onCreateOptionsMenu(menu);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			return WDActivite.super.onOptionsItemSelected(item);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			WDActivite.super.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		public Activity getActivity()
		{
			// Gives the dispatcher the outer activity, not this adapter.
			return WDActivite.this;
		}

		@Override
		public WDFenetre getFenetre()
		{
			return WDActivite.this.getFenetre();
		}

		@Override
		public boolean isFinishing()
		{
			return WDActivite.this.isFinishing();
		}

		@Override
		public void setInitialized(boolean initialized)
		{
			// Rien à réinitialiser : la fenêtre reconstruit ses vues à chaque création
		}
	}
}
