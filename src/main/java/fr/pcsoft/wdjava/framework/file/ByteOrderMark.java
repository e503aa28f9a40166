package fr.pcsoft.wdjava.framework.file;

/**
 * Marques d'ordre des octets (BOM) en tête des fichiers texte Unicode.
 */
public enum ByteOrderMark {
	UTF_8("UTF-8", 0xEF, 0xBB, 0xBF),
	UTF_16_LE("UTF-16LE", 0xFF, 0xFE),
	UTF_16_BE("UTF-16BE", 0xFE, 0xFF),
	UTF_32_LE("UTF-32LE", 0xFF, 0xFE, 0, 0),
	UTF_32_BE("UTF-32BE", 0, 0, 0xFE, 0xFF);

	private final String charsetName;
	private final byte[] bytes;

	ByteOrderMark(String charsetName, int... octets) {
		this.charsetName = charsetName;
		bytes = new byte[octets.length];
		for (int i = 0; i < octets.length; i++) {
			bytes[i] = (byte) octets[i];
		}
	}

	/**
	 * @return vrai si les données commencent par cette marque.
	 */
	public boolean matches(byte[] data) {
		if (data == null || data.length < bytes.length) {
			return false;
		}
		for (int i = 0; i < bytes.length; i++) {
			if (data[i] != bytes[i]) {
				return false;
			}
		}
		return true;
	}

	public int getLength() {
		return bytes.length;
	}

	public byte[] getBytes() {
		return bytes.clone();
	}

	/**
	 * @return la marque de l'encodage nommé, ou null s'il n'en a pas.
	 */
	public static ByteOrderMark fromName(String charsetName) {
		for (ByteOrderMark bom : values()) {
			if (bom.charsetName.equalsIgnoreCase(charsetName)) {
				return bom;
			}
		}
		return null;
	}
}
