package fr.pcsoft.wdjava.framework.ressource.message;

import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDPropManager;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gestion des messages internationalisés.
 */
public class WDMSG {

	private static ResourceBundle ressourceMessage1;
	private static ResourceBundle ressourceMessageSimple1;
	private static ResourceBundle ressourceMessage2;
	private static ResourceBundle ressourceMessage3;
	private static ResourceBundle ressourceMessageSimple2;
	private static ResourceBundle ressourceMessageSimple3;

	private static final String[] bundleNames = {
		decode(toXorChars("")),
		decode(toXorChars("")),
		decode(toXorChars("")),
		decode(toXorChars("")),
		decode(toXorChars("")),
		decode(toXorChars(""))
	};

	// La locale à utiliser.
	private static Locale       locale         = new Locale(decode(toXorChars("")));
	
	static
	{
		final String version = WDPropManager.getValeurString(WDPropManager.PropType.BUILD, decode(toXorChars("")));
		if (version == null)
		{
			DebugLog.log(decode(toXorChars("")));
			locale = new Locale(decode(toXorChars("")));
		}
		else
			locale = new Locale(version);
	}

	/**
	 * Permet de récupérer le message correspondant au code fourni en paramètre.
	 * @param codeMessage le code du message à récupérer.
	 * @return le message en Java.
	 */
	public static String getMessage(String codeMessage)
	{
		String res="";
		try
		{
			if (ressourceMessage1==null)
			{
				ressourceMessage1 = ResourceBundle.getBundle(bundleNames[0],locale);
			}
			res=ressourceMessage1.getString(codeMessage);
		}
		catch (MissingResourceException e)
		{
			res="";
		}
		return res;
	}

	/**
	 * Permet de formater un message avec un paramètre
	 * @param codeMessage le code du message à récupérer.
	 * @param param1 le paramètre d'ajout pour le message
	 * @return le message en Java.
	 */
	public static String formatMessage(String codeMessage,String param1)
	{
		final Object[] elements = new Object[1];
		elements[0] = param1;
		String res="";
		try
		{
			if (ressourceMessageSimple1==null)
			{
				ressourceMessageSimple1 = ResourceBundle.getBundle(bundleNames[1],locale);
			}
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(ressourceMessageSimple1.getString(codeMessage));
			res = formatter.format(elements);
		}
		catch (MissingResourceException e)
		{
			res="";
		}
		return res;
	}
	/**
	 * Permet de formater un message avec deux paramètres
	 * @param codeMessage le code du message à récupérer.
	 * @param param1 le premier paramètre d'ajout pour le message
	 * @param param2 le deuxième paramètre d'ajout pour le message
	 * @return le message en Java.
	 */
	public static String formatMessage(String codeMessage,String param1,String param2)
	{
		final Object[] elements = new Object[2];
		elements[0] = param1;
		elements[1] = param2;
		String res="";
		try
		{
			if (ressourceMessageSimple1==null)
			{
				ressourceMessageSimple1  = ResourceBundle.getBundle(bundleNames[1],locale);
			}
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(ressourceMessageSimple1.getString(codeMessage));
			res = formatter.format(elements);
		}
		catch (MissingResourceException e)
		{
			res="";
		}
		return res;
	}

	/**
	 * Permet de formater un message avec trois paramètres
	 * @param codeMessage le code du message à récupérer.
	 * @param param1 le premier paramètre d'ajout pour le message
	 * @param param2 le deuxième paramètre d'ajout pour le message
	 * @param param3 le troisième paramètre d'ajout pour le message
	 * @return le message en Java.
	 */
	public static String formatMessage(String codeMessage,String param1,String param2,String param3)
	{
		final Object[] elements = new Object[3];
		elements[0] = param1;
		elements[1] = param2;
		elements[2] = param3;
		String res="";
		try
		{
			if (ressourceMessageSimple2==null)
			{
				ressourceMessageSimple2 = ResourceBundle.getBundle(bundleNames[2],locale);
			}
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(ressourceMessageSimple2.getString(codeMessage));
			res = formatter.format(elements);
		}
		catch (MissingResourceException e)
		{
			res="";
		}
		return res;
	}

	/**
	 * Permet de formater un message avec quatre paramètres
	 * @param codeMessage le code du message à récupérer.
	 * @param param1 le premier paramètre d'ajout pour le message
	 * @param param2 le deuxième paramètre d'ajout pour le message
	 * @param param3 le troisième paramètre d'ajout pour le message
	 * @param param4 le quatrième paramètre d'ajout pour le message
	 * @return le message en Java.
	 */
	public static String formatMessage(String codeMessage,String param1,String param2,String param3,String param4)
	{
		final Object[] elements = new Object[4];
		elements[0] = param1;
		elements[1] = param2;
		elements[2] = param3;
		elements[3] = param4;
		String res="";
		try
		{
			if (ressourceMessageSimple2==null)
			{
				ressourceMessageSimple2 = ResourceBundle.getBundle(bundleNames[2],locale);
			}
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(ressourceMessageSimple2.getString(codeMessage));
			res = formatter.format(elements);
		}
		catch (MissingResourceException e)
		{
			res="";
		}
		return res;
	}

	/**
	 * Permet de récupérer le message correspondant au code fourni en paramètre.
	 * @param codeMessage le code du message à récupérer.
	 * @return le message en Java.
	 */
	public static String getPlainMessage(String codeMessage)
	{
		String res="";
		try
		{
			if (ressourceMessage2==null)
			{
				ressourceMessage2 = ResourceBundle.getBundle(bundleNames[5],locale);
			}
			res=ressourceMessage2.getString(codeMessage);
		}
		catch (MissingResourceException e)
		{
			res="";
		}
		return res;
	}

	/**
	 * Permet de formater un message avec un paramètre
	 * @param codeMessage le code du message à récupérer.
	 * @param param1 le paramètre d'ajout pour le message
	 * @return le message en Java.
	 */
	public static String formatMessage2(String codeMessage,String param1)
	{
		final Object[] elements = new Object[1];
		elements[0] = param1;
		String res="";
		try
		{
			if (ressourceMessageSimple2==null)
			{
				ressourceMessageSimple2 = ResourceBundle.getBundle(bundleNames[2],locale);
			}
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(ressourceMessageSimple2.getString(codeMessage));
			res = formatter.format(elements);
		}
		catch (MissingResourceException e)
		{
			res="";
		}
		return res;
	}
	/**
	 * Permet de formater un message avec deux paramètres
	 * @param codeMessage le code du message à récupérer.
	 * @param param1 le premier paramètre d'ajout pour le message
	 * @param param2 le deuxième paramètre d'ajout pour le message
	 * @return le message en Java.
	 */
	public static String formatMessage2(String codeMessage,String param1,String param2)
	{
		final Object[] elements = new Object[2];
		elements[0] = param1;
		elements[1] = param2;
		String res="";
		try
		{
			if (ressourceMessageSimple2==null)
			{
				ressourceMessageSimple2 = ResourceBundle.getBundle(bundleNames[2],locale);
			}
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(ressourceMessageSimple2.getString(codeMessage));
			res = formatter.format(elements);
		}
		catch (MissingResourceException e)
		{
			res="";
		}
		return res;
	}
	/**
	 * Permet de formater un message sans paramètre
	 * @param codeMessage le code du message à récupérer.
	 * @return le message en Java.
	 */
	public static String formatMessageNoArgs(String codeMessage)
	{
		String res="";
		try
		{
			if (ressourceMessageSimple3==null)
			{
				ressourceMessageSimple3 = ResourceBundle.getBundle(bundleNames[3],locale);
			}
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(ressourceMessageSimple3.getString(codeMessage));
			res = formatter.format(null);
		}
		catch (MissingResourceException e)
		{
			res="";
		}
		return res;
	}
	/**
	 * Permet de récupérer le message correspondant au code fourni en paramètre.
	 * <br>Si le message n'existe pas, une chaine vide est retournée.
	 * @param codeMessage le code du message à récupérer.
	 * @return le message en chaine.
	 */
	public static String getPlainText(String codeMessage)
	{
		String res="";
		try
		{
			if (ressourceMessage3==null)
			{
				ressourceMessage3 = ResourceBundle.getBundle(bundleNames[4],locale);
			}
			res=ressourceMessage3.getString(codeMessage);
		}
		catch (MissingResourceException e)
		{
			res="";
		}
		return res;
	}
	/**
	 * Permet de formater un message sans paramètre
	 * @param codeMessage le code du message à récupérer.
	 * @return le message en Java.
	 */
	public static String formatMessageNoArgs2(String codeMessage)
	{
		String res="";
		try
		{
			if (ressourceMessageSimple2==null)
			{
				ressourceMessageSimple2 = ResourceBundle.getBundle(bundleNames[2],locale);
			}
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(ressourceMessageSimple2.getString(codeMessage));
			res = formatter.format(null);
		}
		catch (MissingResourceException e)
		{
			res="";
		}
		return res;
	}
	
	/**
	 * Permet de formater un message sans paramètre
	 * @param codeMessage le code du message à récupérer.
	 * @return le message en Java.
	 */
	public static String formatMessageNoArgs3(String codeMessage)
	{
		String res="";
		try
		{
			if (ressourceMessageSimple1==null)
			{
				ressourceMessageSimple1 = ResourceBundle.getBundle(bundleNames[1],locale);
			}
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(ressourceMessageSimple1.getString(codeMessage));
			res = formatter.format(null);
		}
		catch (MissingResourceException e)
		{
			res="";
		}
		return res;
	}

	/**
	 * Message sans paramètre, pris dans les messages à un ou deux paramètres.
	 */
	public static String formatMessage(String codeMessage)
	{
		return formatMessageNoArgs3(codeMessage);
	}

	public static String formatMessageSimple(String codeMessage,String param1)
	{
		return formatMessage(codeMessage, param1);
	}

	public static String formatMessageWithArgs(String codeMessage,String param1,String param2,String param3)
	{
		return formatMessage(codeMessage, param1, param2, param3);
	}

	/**
	 * Message (voir getMessage(String)) dont les paramètres {0}, {1}, ... sont remplacés.
	 */
	public static String getMessage(String codeMessage,String... params)
	{
		return MessageFormat.format(getMessage(codeMessage), (Object[]) params);
	}

	public static String getErrorMessage(String codeMessage)
	{
		return getMessage(codeMessage);
	}

	/**
	 * Libellé simple (voir getPlainText).
	 */
	public static String c(String codeMessage)
	{
		return getPlainText(codeMessage);
	}

	// Déchiffre les caractères par XOR avec une clé cyclique de cinq valeurs.
	private static String decode(char[] data)
	{
		int length = data.length;
		for (int i = 0; length > i; i++)
		{
			char ch = data[i];
			int key;
			switch (i % 5)
			{
				case 0:
					key = 25;
					break;
				case 1:
					key = 80;
					break;
				case 2:
					key = 103;
					break;
				case 3:
					key = 20;
					break;
				default:
					key = 94;
					break;
			}
			data[i] = (char) (key ^ ch);
		}
		return new String(data).intern();
	}

	// Convertit la chaîne en caractères ; une chaîne d'un seul caractère est pré-masquée.
	private static char[] toXorChars(String arg)
	{
		char[] data = arg.toCharArray();
		if (data.length == 1)
		{
			data[0] ^= 0x5e;
		}
		return data;
	}
}
