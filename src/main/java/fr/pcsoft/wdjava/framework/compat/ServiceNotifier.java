/*
 * Provides service helpers chosen by the device's SDK level. getInstance picks the most specific
 * subclass the level allows, and this base class supplies the fallbacks. Here the foreground state
 * is toggled through a Service method found by reflection, while the service notification is
 * posted or cancelled through NotificationManager. Features that need a newer level throw
 * UnsupportedSdkException naming that level.
 */
package fr.pcsoft.wdjava.framework.compat;

import android.app.NotificationManager;
import android.app.Service;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import fr.pcsoft.android.AndroidVersion;
import fr.pcsoft.wdjava.framework.exception.UnsupportedSdkException;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.notification.NotificationData;
import fr.pcsoft.wdjava.framework.file.DeviceInfo;

import java.lang.reflect.Method;

public class ServiceNotifier {
  protected ServiceNotifier() {
    // rien à faire
  }

  /**
   * Declared final and null, so getInstance never returns it and builds a new notifier on every
   * call.
   */
  private final static ServiceNotifier instance = null;
  private static final String[] STRINGS = new String[] {
      ///////// 0
      unmask(unmask("")),
      ///////// 1
      unmask(unmask("")),
      ///////// 2
      unmask(unmask("")),
  };

  /**
   * Checks from the highest level down: Honeycomb or above, then Gingerbread, then Eclair.
   * Anything lower gets this base class.
   */
  public static final ServiceNotifier getInstance() {
    if (instance == null) {
      int sdkVersion = DeviceInfo.getSdkLevel();
      if (sdkVersion >= AndroidVersion.HONEYCOMB.getNumero()) {
        return new HoneycombServiceNotifier();
      } else if (sdkVersion >= AndroidVersion.GINGERBREAD.getNumero()) {
        return new GingerbreadServiceNotifier();
      } else if (sdkVersion >= AndroidVersion.ECLAIR.getNumero()) {
        return new EclairServiceNotifier();
      }
      return new ServiceNotifier();
    }
    return instance;
  }

  /**
   * Uses the same index-modulo-5 XOR scheme as the factory's decoder, but with this class's own
   * five keys.
   */
  private static String unmask(final char[] chars) {
    final int n = chars.length;
    for (int i = 0; n > i; ++i) {
      char c = chars[i];
      switch (i % 5) {
      case 0:
        c = (char) (c ^ 0x7);
        break;
      case 1:
        c = (char) (c ^ 0x3b);
        break;
      case 2:
        c = (char) (c ^ 0x18);
        break;
      case 3:
        c = (char) (c ^ 0x20);
        break;
      default:
        c = (char) (c ^ 0x60);
        break;
      }
      chars[i] = c;
    }
    return ((new String(chars)).intern());
  }

  private static char[] unmask(final String value) {
    final char[] chars = value.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= (char) 0x60;
    }
    return chars;
  }

  public String getNativeLibraryDir() throws UnsupportedSdkException {
    throw new UnsupportedSdkException(AndroidVersion.GINGERBREAD);
  }

  /**
   * Invokes the reflected method with false. If lookup or invocation fails, the error is logged
   * and the notification is not cancelled.
   */
  public void stopForeground(Service service, int id) {
    try {
      Method method = Service.class.getMethod(STRINGS[2], (Class<?>) Boolean.TYPE);
      method.invoke(service, false);
    } catch (Exception e) {
      DebugLog.logError(STRINGS[0], e);
      return;
    }
    // Retire aussi la notification associée au service
    NotificationManager manager = (NotificationManager) ActivityHelper.getActivity().getSystemService(
        STRINGS[1]);
    if (manager != null) {
      manager.cancel(id);
    }
  }

  /**
   * Passes true to enter the foreground state, then posts the notification under data's id. A
   * reflection failure returns before anything is posted.
   */
  public void startForeground(Service service, NotificationData data) {
    try {
      Method method = Service.class.getMethod(STRINGS[2], (Class<?>) Boolean.TYPE);
      method.invoke(service, true);
    } catch (Exception e) {
      DebugLog.logError(STRINGS[0], e);
      return;
    }
    NotificationManager manager = (NotificationManager) ActivityHelper.getActivity().getSystemService(
        STRINGS[1]);
    if (manager != null) {
      // Empêche le rejet de la notification (FLAG_NO_CLEAR)
      data.getNotification().flags |= 0x20;
      manager.notify(data.getId(), data.getNotification());
    }
  }

  /**
   * This base level cannot set inMutable; HoneycombServiceNotifier assigns the field directly.
   */
  public void setInMutable(BitmapFactory.Options options, boolean b) throws UnsupportedSdkException {
    throw new UnsupportedSdkException(AndroidVersion.HONEYCOMB);
  }

  /**
   * Plain execute here; HoneycombServiceNotifier overrides this to submit to
   * AsyncTask.THREAD_POOL_EXECUTOR.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public <T> void executeTask(AsyncTask task, T... param) {
    task.execute(param);
  }

}
