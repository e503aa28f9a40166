package fr.pcsoft.wdjava.framework.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

/**
 * Flux qui lit et retire la marque d'ordre des octets (BOM) en tête des données.
 */
final class EncodingDetectingStream extends PushbackInputStream {
	private ByteOrderMark byteOrderMark = null;

	EncodingDetectingStream(InputStream in) {
		super(in, 4);
	}

	/**
	 * Lit l'entête : la marque trouvée est retirée du flux, les autres octets y sont remis.
	 */
	void readHeader() throws IOException {
		byte[] entete = new byte[4];
		int nLus = 0;
		for (int n; nLus < entete.length && (n = read(entete, nLus, entete.length - nLus)) > 0; nLus += n) {
		}
		byteOrderMark = FileUtils.detectEncoding(Arrays.copyOf(entete, nLus));
		int nMarque = byteOrderMark != null ? byteOrderMark.getLength() : 0;
		unread(entete, nMarque, nLus - nMarque);
	}

	ByteOrderMark getByteOrderMark() {
		return byteOrderMark;
	}
}
