/*
 * Maps each HFAccessMode constant's ordinal to a fixed code from 1 to 4, leaving 0 for any other
 * constant.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

class SourceKindMap {
	static final int[] ordinals = new int[HFAccessMode.values().length];
	static {
		// Separate try blocks let a constant missing at run time leave only its own slot at 0.
		try {
			ordinals[HFAccessMode.CONNEXION.ordinal()] = 1;
		} catch (NoSuchFieldError e1) {
		}
		try {
			ordinals[HFAccessMode.FICHIER.ordinal()] = 2;
		} catch (NoSuchFieldError e2) {
		}
		try {
			ordinals[HFAccessMode.REQUETE.ordinal()] = 3;
		} catch (NoSuchFieldError e3) {
		}
		try {
			ordinals[HFAccessMode.RUBRIQUE.ordinal()] = 4;
		} catch (NoSuchFieldError e4) {
		}
	}
}
