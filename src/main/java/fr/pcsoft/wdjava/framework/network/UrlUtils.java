package fr.pcsoft.wdjava.framework.network;

import android.text.Html;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.framework.exception.WDException2;
import fr.pcsoft.wdjava.framework.file.FileIntents;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.logging.DebugLog;

/**
 * Utilitaires de gestion des URLs
 */
public class UrlUtils
{

	/**
	 * Afficher la page référencée par une URL 
	 * @param strUrl L'URL de la page à afficher
	 */
	public static final void openUrl(String strUrl)
	{
		// Compléter éventuellement l'URL si besoin
		if(!URLUtil.isValidUrl(strUrl))
		{
			strUrl = strings[1]+strUrl;
		}

		try
		{
			FileIntents.openFile(strUrl);
		}
		catch(WDException2 e)
		{
			DebugLog.logError(strings[0], e);
		}
	}
	
	/**
	 * Retourne le texte d'un contenu HTML, sans les caractères de remplacement d'objets.
	 * @param strHtmlText Le texte HTML
	 * @return Le texte brut
	 */
	public static final String stripHtml(String strHtmlText)
	{

		return StringUtils.replaceAll(Html.fromHtml(strHtmlText).toString(), // L'interprétation du texte        
		        String.valueOf('\uFFFC'), // Le code de l'image
		        ""); // Remplacement par rien  
	}
	
	
	
	/**
	 * Tableau des constantes
	 */
	private static final String[] strings = new String[] {decrypt(toKeyChars("")),
			decrypt(toKeyChars("")),
	};

	private static String decrypt(char [] arrayChars)
	{
		final int nBoucle = arrayChars.length;
		for(int i=0;nBoucle > i;i++)
		{
			final char carCode;
			switch(i%5)
			{
				case 0:
					carCode = 0x5C;
					break;
				case 1:
					carCode = 0x57;
					break;
				case 2:
					carCode = 0x47;
					break;
				case 3:
					carCode = 0x50;
					break;
				default:
					carCode = 0x19;
					break;
			}
			arrayChars[i] ^= carCode;
		}
		return new String(arrayChars).intern();
	}

	private static char [] toKeyChars(String strValue)
	{
		char [] arrayChars = strValue.toCharArray();
		if(arrayChars.length == 1)
		{
			arrayChars[0] ^= 0x19; 
		}
		return arrayChars;
	}
	
}
