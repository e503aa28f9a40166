package fr.pcsoft.wdjava.framework.projet;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import fr.pcsoft.wdandroid.handler.HandlerProvider;
import fr.pcsoft.wdjava.framework.dialogue.MessageBoxBase;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.file.DeviceInfo;
import fr.pcsoft.wdjava.framework.file.FileUtils;

import java.io.File;
import java.lang.reflect.Field;

public class WDAppManager extends Application
{
	private static final int FLAG_LANCEMENT_AUTO = 0x2;
	
	private static final int FLAG_VEILLE = 0x1;
	
	private static final int FLAG_MODE_WIDGET = 0x4;
	
	private static final String[] stringTable = {
		decodeString(prepareKeyChars("")),
		decodeString(prepareKeyChars("")),
		decodeString(prepareKeyChars("")),
		decodeString(prepareKeyChars("")),
		decodeString(prepareKeyChars("")),
		decodeString(prepareKeyChars(""))
	};
	
	private static Context appContext = null;
	
	private static File repertoireInstall = null;
	
	private static File repertoireFichiers = null;
	
	private static int flagsEtat = 0;
	
	/**
	 * Teste si le droit d'accès passé en paramètre est accordé à l'application.
	 * 
	 * @param p_strPermission
	 *            le droit d'accès à tester.
	 * @throws WDErreurManager
	 *             si le droit d'accès n'est pas accordé.
	 */
	public static final void checkPermission(String p_strPermission)
	{
		if (appContext.checkCallingOrSelfPermission(p_strPermission) != PackageManager.PERMISSION_GRANTED)
		{
			int nPos = p_strPermission.lastIndexOf('.');
			if (nPos >= 0)
			{
				p_strPermission = p_strPermission.substring(nPos + 1);
			}
			WDErreurManager.throwException(new String[]{WDMSG.formatMessage2(stringTable[4], p_strPermission)});
		}
	}
	
	/**
	 * Teste si tous les droits d'accès passés en paramètre sont accordés à l'application.
	 * 
	 * @param p_astrPermissions
	 *            les droits d'accès à tester.
	 * @throws WDErreurManager
	 *             si un des droits d'accès n'est pas accordé.
	 */
	public static final void checkPermissions(String... p_astrPermissions)
	{
		for (String strPermission : p_astrPermissions)
		{
			checkPermission(strPermission);
		}
	}
	
	/**
	 * Fonction permettant d'obtenir le contexte Android de l'application. S'utilise lorsqu'il ne peut être utiliser le
	 * contexte de l'activité en cours.
	 * 
	 * @return le contexte Android de l'application.
	 */
	public static final Context getCtxAndroid()
	{
		return appContext;
	}
	
	/**
	 * Permet d'obtenir la date d'installation du package de l'application.
	 * 
	 * @return la date d'installation de l'application (en unix time).
	 */
	public static final long getDateInstallationApplication()
	{
		long dateInstallation = 0;
		try
		{
			if (WDProjet.getInstance().isVersionCompatible(fr.pcsoft.android.AndroidVersion.GINGERBREAD.getNumero()))
			{
				PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
				Class<PackageInfo> classe = PackageInfo.class;
				Field champ = classe.getField(stringTable[2]);
				dateInstallation = champ.getLong(packageInfo);
			}
			else
			{
				ApplicationInfo appInfo =
						appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 0);
				// On utilise la date de dernière édition sur le fichier de l'APK.
				long timestamp = 0;
				File apkFile = new File(appInfo.sourceDir);
				if (apkFile.exists())
				{
					timestamp = apkFile.lastModified();
				}
				dateInstallation = timestamp;
			}
		}
		catch (Exception e)
		{
			// Si erreur on retourne une date à 1970 !
			DebugLog.logError(stringTable[1], e);
		}
		return dateInstallation;
	}
	
	/**
	 * Fonction permettant d'obtenir le répertoire de la base de données utilisée par l'application.
	 * 
	 * @return le répertoire de la base de données utilisée par l'application.
	 */
	public static final File getRepertoireBDD()
	{
		String TEST = stringTable[3];
		Context ctx = getCtxAndroid();
		File fBase = ctx.getDatabasePath(TEST);
		final String REP = FileUtils.trimTrailingSeparator(fr.pcsoft.wdjava.framework.file.StringUtils.replace(
				fBase.getPath(), TEST, ""));
		File file = new File(REP);
		return file;
	}
	
	/**
	 * Fonction permettant la récupération du répertoire de base des fichiers de l'application sur le périphérique
	 * Android.<br/>
	 * Si le répertoire des fichiers de l'application n'est pas connu, c'est le répertoire de stockage externe qui est
	 * renvoyé.
	 * 
	 * @return le répertoire de base des fichiers de l'application sur le périphérique.
	 */
	public static final File getRepertoireFichiersApplication()
	{
		File f = null;
		if (repertoireFichiers == null)
		{
			DebugLog.log(stringTable[0]);
			f = DeviceInfo.getExternalStorageDir();
		}
		else
		{
			f = repertoireFichiers;
		}
		return f;
	}
	
	/**
	 * Renvoie le répertoire d'installation de l'application dans le manager Android (parent du répertoire des
	 * fichiers de l'application).
	 * 
	 * @return le répertoire d'installation de l'application qui est géré par Android.
	 */
	public static final File getRepertoireInstallApplication()
	{
		return repertoireInstall;
	}
	
	/**
	 * Fonction permettant d'obtenir le résolver Android.<br/>
	 * <i>S'utilise lors de l'utilisation du ContentProvider</i>
	 * 
	 * @return le résolver Android de l'application.
	 */
	public static final ContentResolver getResolver()
	{
		return appContext.getContentResolver();
	}
	
	/**
	 * Fonction permettant de récupérer le gestionnaire de ressources.<br/>
	 * <i>A utiliser pour accéder au ressources de l'apk.</i>
	 * 
	 * @return le gestionnaire de ressources associé à l'application.
	 */
	public static final Resources getRessources()
	{
		return appContext.getResources();
	}
	
	/**
	 * Permet d'indiquer si le fichier passé en paramètre est un fichier de l'application ou non, c'est-à-dire s'il se
	 * trouve dans le répertoire d'installation de l'application.
	 * 
	 * @param p_fichier
	 *            le fichier à tester.
	 * @return si le fichier est un fichier d'application.
	 */
	public static final boolean isFichierApplication(File p_fichier)
	{
		return repertoireInstall != null && p_fichier.getPath().startsWith(repertoireInstall.getPath());
	}
	
	/**
	 * Indique si l'application a été lancée automatiquement lors du démarrage du matériel.
	 * 
	 * @return true si l'application a été lancée lors du démarrage du matériel, false sinon.
	 */
	public static final boolean isLancementAuDemarrage()
	{
		return (flagsEtat & FLAG_LANCEMENT_AUTO) > 0;
	}
	
	/**
	 * Indique si l'application fonctionne en mode widget.
	 * 
	 * @return true si l'application fonctionne en mode widget, false sinon.
	 */
	public static final boolean isModeWidget()
	{
		return (flagsEtat & FLAG_MODE_WIDGET) > 0;
	}
	
	/**
	 * Teste si l'application est en veille.
	 * 
	 * @return true si l'application est en veille, false sinon.
	 */
	public static final boolean isVeilleActive()
	{
		return (flagsEtat & FLAG_VEILLE) > 0;
	}
	
	/**
	 * Enregistre un BroadcastReceiver de donnée passé en paramètre pour une action(Intent) donnée.
	 * 
	 * @param p_receiver
	 *            BroadcastReceiver associé de réception des actions.
	 * @param p_intentFiltre
	 *            Intent que le BroadcastReceiver doit recevoir.
	 * @param p_bVeille
	 *            si true, la réception est traitée via le Handler fourni par l'application.
	 */
	@SuppressWarnings("deprecation")
	public static final void registerBroadcastReceiver(BroadcastReceiver p_receiver, IntentFilter p_intentFiltre,
			boolean p_bVeille)
	{
		if (p_bVeille)
		{
			appContext.registerReceiver(p_receiver, p_intentFiltre, null, HandlerProvider.getHandler());
		}
		else
		{
			appContext.registerReceiver(p_receiver, p_intentFiltre);
		}
	}
	
	/**
	 * Appelée lorsque l'application est lancée automatiquement lors du démarrage du matériel.
	 */
	public static final void setLancementAuDemarrage()
	{
		flagsEtat |= FLAG_LANCEMENT_AUTO;
	}
	
	/**
	 * Réalise des actions dédiées à la gestion du widget Android.
	 */
	public static final void setModeWidget()
	{
		flagsEtat |= FLAG_MODE_WIDGET;
		// En mode widget, les dialogues utilisent une autre classe
		// d'implémentation.
		MessageBoxBase.ms_strClasseImpl = stringTable[5];
	}
	
	/**
	 * Défini si l'application est en veille(active) ou non.
	 * 
	 * @param p_bVeille
	 *            true si l'application est en veille, false sinon
	 */
	public static final void setVeilleActive(boolean p_bVeille)
	{
		if (p_bVeille)
		{
			flagsEtat |= FLAG_VEILLE;
		}
		else
		{
			flagsEtat &= ~FLAG_VEILLE;
		}
	}
	
	/**
	 * Désenregistre le BroadcastReceiver passé en paramètre.<br/>
	 * 
	 * @param p_receiver
	 *            BroadcastReceiver associé de réception des actions.
	 */
	public static final void unregisterBroadcastReceiver(BroadcastReceiver p_receiver)
	{
		appContext.unregisterReceiver(p_receiver);
	}
	
	private static String decodeString(char[] p_achChars)
	{
		
		final int nLength = p_achChars.length;
		for (int n = 0; nLength > n; ++n)
		{
			final char ch;
			switch (n % 5)
			{
				case 0:
					ch = 114;
					break;
				case 1:
					ch = 29;
					break;
				case 2:
					ch = 78;
					break;
				case 3:
					ch = 68;
					break;
				default:
					ch = 19;
					break;
			}
			p_achChars[n] = (char) (ch ^ p_achChars[n]);
		}
		String strDcd = new String(p_achChars).intern();
		return strDcd;
	}
	
	private static char[] prepareKeyChars(String p_strKey)
	{
		char[] achChars = p_strKey.toCharArray();
		if (achChars.length == 1)
		{
			achChars[0] ^= 19;
		}
		return achChars;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		appContext = getApplicationContext();
		repertoireFichiers = appContext.getFilesDir();
		if (repertoireFichiers != null)
		{
			repertoireInstall = repertoireFichiers.getParentFile();
		}
		// Par défaut l'application est en mode veille !
		flagsEtat = FLAG_VEILLE;
	}
}
