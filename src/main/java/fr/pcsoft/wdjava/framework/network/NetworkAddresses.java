package fr.pcsoft.wdjava.framework.network;

import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.file.ValueConverter;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * <p>
 * Méthodes liées aux adresses du réseau.
 * </p>
 */
public class NetworkAddresses
{
	/**
	 * Retourne l'adresse IP de l'hôte local.<br>
	 * <br>
	 * Retourne une valeur par défaut si l'adresse IP ne peut être obtenue.<br>
	 * <br>
	 * 
	 * @return Adresse IP de l'hôte local ou valeur par défaut en cas d'erreur.
	 */
	public static final String getLocalHostAddress()
	{
		String strHostAddress = null;
		try
		{
			strHostAddress = InetAddress.getLocalHost().getHostAddress();
		}
		catch(UnknownHostException e)
		{
			strHostAddress = strings[3];
		}
		return strHostAddress;
	}

	/**
	 * <p>
	 * Retourne le nom de l'hôte associé à l'adresse fournie en paramètre.
	 * </p>
	 * 
	 * @param strAdresseIP
	 *            Représente un nom d'hôte ou une adresse IP. Si l'adresse IP est nulle ou vide, le nom de l'hôte local est
	 *            retourné.
	 * @return Le nom de l'hôte associé à l'adresse fournie en paramètre.
	 */
	public static final String getHostName2(String strAdresseIP)
	{
		String strRes = "";// NOSONAR
		try
		{
			InetAddress inetAddress = null;// NOSONAR
			if(strAdresseIP == null || strAdresseIP.equals(""))
			{
				inetAddress = InetAddress.getLocalHost();
			}
			else
			{
				inetAddress = InetAddress.getByName(strAdresseIP);
			}
			if(inetAddress != null)
			{
				strRes = inetAddress.getHostName();
			}
		}
		catch(UnknownHostException|SecurityException e)
		{
			// Erreur ignorée
		}
		return strRes;
	}

	/**
	 * <p>
	 * Retourne une adresse du réseau à partir d'un nom d'hôte. Retourne une chaîne vide si aucune adresse ne correspond au
	 * nom d'hôte.
	 * </p>
	 * 
	 * @param strHostName
	 *            Représente un nom d'hôte dont on recherche l'adresse.
	 * @param nIndice
	 *            Indice de l'adresse (entre 0 et 'nombre d'adresses trouvées').
	 * @return L'adresse associée au nom d'hôte (ou chaîne vide si aucune adresse).
	 */
	public static final String getHostAddress2(String strHostName, int nIndice)
	{
		String strRes = null;
		try
		{
			strRes = "";
			InetAddress[] listeAdressesIP = null;
			listeAdressesIP = InetAddress.getAllByName(strHostName == null || strHostName.equals("") ? InetAddress.getLocalHost().getHostName() : strHostName);
			if(nIndice >= 0 && nIndice < listeAdressesIP.length)
			{
				strRes = listeAdressesIP[nIndice].getHostAddress();
			}
		}
		catch(UnknownHostException e1)
		{
			// Adresse ignorée
		}
		return strRes;
	}

	/**
	 * Construction de l'autorisation pour les requêtes HTTP.
	 * 
	 * @param strLogin
	 *            le login.
	 * @param strPass
	 *            le mot de passe.
	 * @return String l'autorisation à définir dans la requête HTTP.
	 */
	public static final String buildAuthority(String strLogin, String strPass)
	{
		StringBuffer sb = new StringBuffer((strLogin == null ? 0 : strLogin.length()) + 1 + (strPass == null ? 0 : strPass.length()));
		sb.append((strLogin == null ? "" : strLogin)).append(':').append((strPass == null ? "" : strPass));
		return strings[2] + ValueConverter.parseDureeString(StringUtils.encodeBytes(ValueConverter.encodeString(sb.toString(), strings[1])), strings[1]);
	}
	/**
	 * L'en-tête de la requête contenant les informations de l'authentification au proxy.
	 */
	public static final String REQ_PROP_PROXY_AUTORISATION = decrypt(toKeyChars(""));
	/**
	 * L'en-tête de la requête contenant les informations de l'authentification.
	 */
	public static final String REQ_PROP_AUTORISATION = decrypt(toKeyChars(""));

	/**
	 * Renvoie la valeur d'une propriété système.
	 * 
	 * @return String la valeur de la propriété système.
	 */
	public static final String getSystemPropertyValue()
	{
		String strProxyNamesString = "";
		try
		{
			strProxyNamesString = System.getProperty(strings[0]);
		}
		catch(Exception e)
		{
			// Rien à faire
		}
		return strProxyNamesString;
	}

	/**
	 * Tableau des constantes
	 */
	private static final String[] strings = new String[] { decrypt(toKeyChars("")),
			decrypt(toKeyChars("")),
			decrypt(toKeyChars("")),
			decrypt(toKeyChars(""))};


	private static String decrypt(char [] arrayChars)
	{
		final int nBoucle = arrayChars.length;
		for(int i=0;nBoucle > i;i++)
		{
			final char carCode;
			switch(i%5)
			{
				case 0:
					carCode = 0x3B;
					break;
				case 1:
					carCode = 0x5B;
					break;
				case 2:
					carCode = 0x03;
					break;
				case 3:
					carCode = 0x64;
					break;
				default:
					carCode = 0x07;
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
			arrayChars[0] ^= 0x07; 
		}
		return arrayChars;
	}
}
