package fr.pcsoft.wdjava.framework.ihm.bitmap;

/**
 * Format d'une image : valeurs d'un octet rangées dans un mode de 64 bits.
 */
public class BitmapFormat
{
	/**
	 * @return l'octet du format qui commence au bit donné (32 : nombre d'états d'une image de bouton, 0 pour un mode
	 *         de 32 bits).
	 */
	public static byte extraireValeur(long format, int bit)
	{
		return (byte) (format >>> bit);
	}
}
