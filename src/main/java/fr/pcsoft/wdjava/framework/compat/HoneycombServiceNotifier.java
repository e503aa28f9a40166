/*
 * Assigns BitmapFactory.Options.inMutable directly instead of throwing, and runs AsyncTasks on
 * AsyncTask.THREAD_POOL_EXECUTOR rather than through plain execute; everything else is inherited.
 */
package fr.pcsoft.wdjava.framework.compat;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import fr.pcsoft.wdjava.framework.exception.UnsupportedSdkException;

public class HoneycombServiceNotifier extends GingerbreadServiceNotifier {

  @Override
  public void setInMutable(BitmapFactory.Options options, boolean b) throws UnsupportedSdkException {
    options.inMutable = b;
  }

  @Override
  public <T> void executeTask(AsyncTask task, T... param) {
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
  }

}
