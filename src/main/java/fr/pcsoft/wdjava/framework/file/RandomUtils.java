/*
 * Draws random numbers from one shared Random, reseeds it, and builds UUID strings. The drawing
 * and seeding methods are synchronized on the class, so their calls on ms_random run one at a
 * time.
 */
package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.Random;
import java.util.UUID;

public class RandomUtils {

	/**
	 * Option de format de generation du GUID
	 */
	public final static int GUID_BRUT = 0;

	/**
	 * Option de format de generation du GUID
	 */
	public final static int GUID_FORMATE = 1;

	/**
	 * messages[1] is a template into which the plain text of messages[0] is inserted for the
	 * empty-range error.
	 */
	private static final String[] messages = new String[] { 
		xorDecode(toXorChars("")),
		xorDecode(toXorChars(""))};

	/**
	 * Generateur randomise
	 */
	public static Random ms_random = new Random();

	public static final synchronized double nextRandomDouble() {
		return ms_random.nextDouble();
	}

	/**
	 * Tire un entier aleatoire dans l'intervalle [a, b]
	 */
	public static final synchronized int nextRandomInt(final int a, int b) {
		// Lowering b from Integer.MAX_VALUE keeps b - a + 1 from overflowing when a is 0. Example:
		// a=3, b=7 gives 5 outcomes, and nextInt(5) returns 0 to 4, so the result is 3 to 7.
		if (b == Integer.MAX_VALUE) {
			b--;
		}
		if (a>b) {
			WDErreurManager.throwMessage(WDMSG.formatMessage2(messages[1], WDMSG.getPlainMessage(messages[0])));
		}
		final int decalage = a;

		// Cas du tirage via entier
		int tirage = Math.abs(b - decalage) + 1;
		return decalage + ms_random.nextInt(tirage);
	}

	public static final synchronized void seed(int seed) {
		// -1 seeds from the current time, and any other value makes the following draws
		// repeatable.
		if (seed == -1) {
			ms_random.setSeed(System.currentTimeMillis());
		} else {
			ms_random.setSeed(seed);
		}
	}

	public static final String generateGuid(int methode) {
		String uuid = UUID.randomUUID().toString();
		// Any value other than GUID_BRUT wraps the UUID in braces, hence the capacity of length
		// plus 2.
		return methode==GUID_BRUT?StringUtils.replace(uuid, "", ""):new StringBuilder(uuid.length()+2).append('{').append(uuid).append('}').toString();
	}

	// Décodage des chaînes constantes
	private static String xorDecode(char[] enc) {
		int len = enc.length;
		for (int i = 0; i < len; i++) {
			switch (i % 5) {
			case 0:
				enc[i] ^= 0x56;
				break;
			case 1:
				enc[i] ^= 0xa;
				break;
			case 2:
				enc[i] ^= 0x68;
				break;
			case 3:
				enc[i] ^= 0x78;
				break;
			default:
				enc[i] ^= 0x38;
				break;
			}
		}
		return new String(enc).intern();
	}

	private static char[] toXorChars(String xs) {
		char[] chars = xs.toCharArray();
		int len = chars.length;
		if (len == 1)
			chars[0] ^= 0x38;
		return chars;
	}

}
