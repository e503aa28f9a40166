/*
 * Reads the native library directory from the current activity's application ApplicationInfo and
 * returns an empty string when that info is null; everything else is inherited from
 * EclairServiceNotifier.
 */
package fr.pcsoft.wdjava.framework.compat;

import android.content.pm.ApplicationInfo;

import fr.pcsoft.wdjava.framework.exception.UnsupportedSdkException;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;

public class GingerbreadServiceNotifier extends EclairServiceNotifier {

  @Override
  public String getNativeLibraryDir() throws UnsupportedSdkException {
    ApplicationInfo infos = ActivityHelper.getActivity().getApplicationContext().getApplicationInfo();
    if (infos != null) {
      return infos.nativeLibraryDir;
    }
    return "";
  }

}
