/*
 * Reports whether the device has a network that is connected or connecting. It asks the
 * connectivity service obtained through the current activity, using a key held in a class constant
 * that is rebuilt once, at class load, by the XOR routine below.
 */
package fr.pcsoft.wdjava.framework.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;

/**
 * Méthodes utilitaires liées au réseau.
 */
public class ConnectivityUtils extends NetworkAddresses
{

	/**
	 * <p>
	 * Retourne la validité d'accès au réseau du terminal.
	 * </p>
	 * 
	 * @return <code>true</code> si le terminal est connecté au réseau, <code>false</code> sinon.
	 */
	public static final boolean isNetworkConnected()
	{
		NetworkInfo networkInfo = ((ConnectivityManager)ActivityHelper.getActivity().getSystemService(strings)).getActiveNetworkInfo();
		// A null active network counts as disconnected, and a network that is still connecting
		// counts as connected.
		return networkInfo != null ? networkInfo.isConnectedOrConnecting() : false;
	}
	
	/**
	 * Constante
	 */
	private static final String strings = decrypt(toKeyChars(""));

	/**
	 * XORs each char in place with one of five keys chosen by index mod 5 (index 7 gives 7 % 5 =
	 * 2, so key 0x2A), then interns the result.
	 */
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
					carCode = 0x11;
					break;
				case 2:
					carCode = 0x2A;
					break;
				case 3:
					carCode = 0x22;
					break;
				default:
					carCode = 0x21;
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
			arrayChars[0] ^= 0x21; 
		}
		return arrayChars;
	}
}
