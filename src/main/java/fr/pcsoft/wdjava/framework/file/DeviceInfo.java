package fr.pcsoft.wdjava.framework.file;

import android.content.ContentResolver;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;

import java.io.File;

public class DeviceInfo {

  // region Gestion de la chaine chiffrée

  /**
   * Methode de déchiffrage des chaines de message.
   * 
   * @param cypheredString chaine contenant la chaine à déchiffrer en tableau de charactère
   * @return la chaine déchiffrée
   */
  private static String decrypt(char[] cypheredString) {
    int c = 0;
    final int l = cypheredString.length;
    for (int i = 0; l > i; ++i) {
      char ch = cypheredString[i];
      switch (i % 5) {
        case 0:
          c = 's';
          break;
        case 1:
          c = '?';
          break;
        case 2:
          c = 'D';
          break;
        case 3:
          c = '5';
          break;
        default:
          c = 't';
          break;
      }
      cypheredString[i] = (char) (ch ^ (char) c);
    }
    return new String(cypheredString).intern();
  }
  
  private static char[] toDecryptChars(String chaineChiffree) {
    char[] t = chaineChiffree.toCharArray();
    if (t.length == 1) {
      t[0] = (char) (t[0] ^ ('t'));
    }
    return t;
  }
  // endregion

  private static final String[] labels = {
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars(""))
  };

  /**
   * Retourne la capacité du stockage externe en octet
   * 
   * @param typeMemoire 4 pour retourner la taille totale de la mémoire, sinon retourne la taille
   *        de la mémoire disponible
   * @return la taille du stockage externe (en octet) et 0 si non trouvé
   */
  public static final long getStorageBytes(int typeMemoire) {
    long blockSize = 0;
    final File dossier = getExternalStorageDir();
    if (dossier != null && dossier.exists()) {
      StatFs stats = new StatFs(dossier.getPath());
      if (stats != null) {
        blockSize =
            4 == typeMemoire ? (long) stats.getBlockCount()
                * stats.getBlockSize() : (long) stats.getAvailableBlocks() * stats.getBlockSize();
      }

    }
    return blockSize;
  }

  /**
   * Imprime la chaine de caractere passé en parametre dans la la console<br>
   * 
   * @param message la chaine d'information à imprimer
   * @param level le type de message à afficher
   */
  public static final void log(String message, int level) {

    String msg = null == message ? "" : message;
    switch (level) {
      default:
        DebugLog.log(labels[18]);
        // puis affichage en mode verbose
      case LOG_VERBOSE:
        Log.v("", msg);
        break;
      case LOG_DEBUG:
        Log.d("", msg);
        break;
      case LOG_INFO:
        Log.i("", msg);
        break;
      case LOG_WARNING:
        Log.w("", msg);
        break;
      case LOG_ERROR:
        Log.e("", msg);
        break;
    }
  }

  /**
   * Détermine si une classe système est présente.
   * 
   * @return true si elle est disponible
   */
  public static final boolean hasPrimaryClass() {

    boolean hasClass = false;
    try {
      Class.forName(labels[15]);
      hasClass = true;
    } catch (ClassNotFoundException e) {
      // la classe n'est pas trouve.
    }
    return hasClass;
  }

  /**
   * Détermine si le device à le device correspondant au type de périphérique.
   * 
   * @param typePeripherique le type de périphérique (ex: tablette, téléphone...)
   * @return vrai si le type de périphérique correspond
   */
  public static final boolean matchesDeviceKind(final DeviceKind typePeripherique) {
    boolean isMatch = false;
    switch (DeviceModelIndex.ordinalMap[typePeripherique.ordinal()]) {
      case 1:
        isMatch = getDeviceFingerprint().equals(labels[12]);
        break;
      case 2:
        isMatch = Build.MODEL.equals(labels[10]);
        break;
      case 3:
        isMatch = Build.MODEL.equals(labels[11]);
        break;
      case 4:
        isMatch = Build.MODEL.equals(labels[9]);
        break;
    }
    return isMatch;
  }

  /**
   * Retourne le dossier de stockage externe
   * 
   * @return le chemin du stockage externe
   */
  public static final File getExternalStorageDir() {
    return Environment.getExternalStorageDirectory();
  }

  /**
   * Retourne la version d'android utilisé.
   * 
   * @param versionSDK le niveau de SDK
   * @return la version d'android utilisé
   */
  public static final String getVersionNameForSdk(int versionSDK) {
    String versionName = "";
    switch (versionSDK) {
      case ANDROID_CUPCAKE_3:
        versionName = labels[2];
        break;
      case ANDROID_DONUT_4:
        versionName = labels[6];
        break;
      case ANDROID_ECLAIR_5:
      case ANDROID_ECLAIR_MR1_6:
      case ANDROID_ECLAIR_MR2_7:
        versionName = labels[5];
        break;
      case ANDROID_FROYO_8:
        versionName = labels[3];
        break;
      case ANDROID_GINGERBREAD_9:
      case ANDROID_GINGERBREAD_MR1_10:
        versionName = labels[4];
        break;
      case ANDROID_HONEYCOMB_11:
      case ANDROID_HONEYCOMB_MR1_12:
      case ANDROID_HONEYCOMB_MR2_13:
        versionName = labels[0];
        break;
      case ANDROID_ICE_CREAM_SANDWICH_14:
      case ANDROID_ICE_CREAM_SANDWICH_MR1_15:
        versionName = labels[1];
        break;
      case ANDROID_JELLY_BEAN_16:
        versionName = labels[7];
        break;
    }
    return versionName;
  }

  /**
   * Retourne le numéro IMEI du Device
   * 
   * @return le numéro IMEI (chaine vide si le service est indisponible)
   */
  public static final String getImei() {
    TelephonyManager manager = (TelephonyManager) WDAppManager.getCtxAndroid().getSystemService(labels[13]);
    return (null == manager) ? "" : manager.getDeviceId();
  }

  /**
   * Retourne l'identifiant unique du périphérique
   * 
   * @return l'Android Id du Device ("" si non défini ou si le ContentResolver est indisponible)
   */
  public static final String getAndroidId() {
    ContentResolver cr = WDAppManager.getResolver();
    String androidId;
    if (cr != null) {
      androidId = Settings.System.getString(cr, labels[14]);
      if (androidId == null) {
        androidId = "";
      }
    } else {
      androidId = "";
    }
    return androidId;
  }

  /**
   * Retourne la version de l'OS
   * 
   * @return la version de l'OS
   */
  public static final String getAndroidVersionName() {
    return getVersionNameForSdk(getSdkLevel());
  }

  /**
   * Retourne le nom du device
   * 
   * @return le nom du device
   */
  public static final String getDeviceFingerprint() {
    StringBuffer idDevice = new StringBuffer();
    idDevice.append(Build.BRAND).append(BUILD_FINGERPRINT_SEPARATEUR).append(Build.PRODUCT).append(BUILD_FINGERPRINT_SEPARATEUR).append(Build.DEVICE);
    return idDevice.toString();
  }

  /**
   * Retourne la version release de l'OS android
   * 
   * @return la version release de l'OS android
   */
  public static final String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  /**
   * Retourne le niveau de SDK.
   * 
   * @return le niveau de SDK
   */
  public static final int getSdkLevel() {
    return ValueConverter.parseInt(Build.VERSION.SDK);
  }

  public static final int getSdkVersion() {
    return getSdkLevel();
  }

  /**
   * Retourne l'état du stockage externe (carte SD)
   * 
   * @return 0, 1 ou 2 selon l'état du stockage externe
   */
  public static final int getStorageState() {
    String etatSdcard = Environment.getExternalStorageState();
    return labels[17].equals(etatSdcard) ? 1
        : labels[16].equals(etatSdcard) ? 2
        : 0;
  }

  /**
   * Détermine si une autre classe système est présente.
   * 
   * @return true si elle est disponible
   */
  public static final boolean hasSecondaryClass() {
    boolean hasClass = false;
    try {
      Class.forName(labels[8]);
      hasClass = true;
    } catch (ClassNotFoundException e) {
      // la classe n'est pas trouve.
    }
    return hasClass;
  }

  /**
   * Numéro du SDK Android
   */
  private final static int ANDROID_ECLAIR_5 = 5;
  private final static int ANDROID_ECLAIR_MR1_6 = 6;
  private final static int ANDROID_FROYO_8 = 8;
  private final static int ANDROID_GINGERBREAD_9 = 9;
  private final static int ANDROID_HONEYCOMB_11 = 11;
  private final static int ANDROID_ICE_CREAM_SANDWICH_14 = 14;
  private final static int ANDROID_CUPCAKE_3 = 3;
  private final static int ANDROID_DONUT_4 = 4;
  private final static int ANDROID_ECLAIR_MR2_7 = 7;
  private final static int ANDROID_GINGERBREAD_MR1_10 = 10;
  private final static int ANDROID_HONEYCOMB_MR1_12 = 12;
  private final static int ANDROID_HONEYCOMB_MR2_13 = 13;
  private final static int ANDROID_ICE_CREAM_SANDWICH_MR1_15 = 15;
  private final static int ANDROID_JELLY_BEAN_16 = 16;

  /**
   * Séparateur à utiliser pour identifier le type de device
   */
  private final static String BUILD_FINGERPRINT_SEPARATEUR = "";

  private static final int LOG_VERBOSE = 2;
  private static final int LOG_DEBUG = 3;
  private static final int LOG_INFO = 4;
  private static final int LOG_WARNING = 5;
  private static final int LOG_ERROR = 6;
}
