package fr.pcsoft.wdjava.framework.projet;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.ihm.ChampUI;
import fr.pcsoft.wdjava.framework.indirection.WDIndirection;
import fr.pcsoft.wdjava.framework.logging.DebugLog;

public class WDCollProcAndroid extends WDCollProc
{
	private static final String logTag = decodeString(prepareKeyChars(""));
	
	/**
	 * Récupère le "contexte Android" en cours de l'application, c'est-à-dire l'activité en cours.
	 * 
	 * @return l'activité en cours.
	 */
	protected static final Activity __getCtxAndroidInternal()
	{
		return ActivityHelper.getActivity();
	}
	
	/**
	 * Permet d'obtenir l'activité en cours d'éxécution.
	 * 
	 * @return l'activité en cours.
	 */
	protected static final Activity getActiviteEnCours()
	{
		return __getCtxAndroidInternal();
	}
	
	/**
	 * Fonction permettant d'obtenir le "contexte Android" associé à l'application. Généralement, on essaie d'utiliser le
	 * contexte de l'activité en cours.
	 * 
	 * @return un context Android associé à l'application.
	 */
	protected static final Context getApplicationContext()
	{
		return getContexteApplication();
	}
	
	/**
	 * Fonction permettant d'obtenir le "contexte Android" associé à l'application à partir de l'activité en cours.
	 * 
	 * @return un context Android associé à l'application, null s'il n'y a pas d'activité en cours.
	 */
	protected static final Context getContexteApplication()
	{
		Activity activiteEnCours = __getCtxAndroidInternal();
		return activiteEnCours != null ? activiteEnCours.getApplicationContext() : null;
	}
	
	/**
	 * Permet d'obtenir l'activité en cours d'éxécution.
	 * 
	 * @return l'activité en cours.
	 */
	protected static final Activity getCurrentActivity()
	{
		return getActiviteEnCours();
	}
	
	/**
	 * Permet d'obtenir la vue Android associée au champ dont le nom est passé en paramètre.
	 * 
	 * @param p_strNomStructure
	 *            le nom du champ.
	 * @return la vue Android du champ, null si elle n'a pas été trouvée.
	 */
	protected static View getView(String p_strNomStructure)
	{
		View vue = null;
		try
		{
			WDObjet structure = WDIndirection.get2(p_strNomStructure, 4);
			if (structure != null && structure.isChamp())
			{
				Object uiComp = ((ChampUI) structure).getUIComp();
				if (uiComp instanceof View)
				{
					vue = (View) uiComp;
				}
			}
		}
		catch (Exception e)
		{
			DebugLog.logError(logTag, e);
		}
		return vue;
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
					ch = 18;
					break;
				case 1:
					ch = 28;
					break;
				case 2:
					ch = 74;
					break;
				case 3:
					ch = 16;
					break;
				default:
					ch = 60;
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
			achChars[0] ^= 60;
		}
		return achChars;
	}
}
