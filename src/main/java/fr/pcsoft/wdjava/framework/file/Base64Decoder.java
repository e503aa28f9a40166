/*
 * Decodes Base64 bytes into raw bytes. decode reads the input in 512-byte chunks and maps each
 * byte to a six-bit value with decodeSixBit, dropping any byte that maps to -1. Each group of four
 * values becomes up to three output bytes through decodeByte1, decodeByte2 and decodeByte3. A '='
 * in the third or fourth slot ends decoding at once, and input that stops part-way through a group
 * raises an IOException.
 */
package fr.pcsoft.wdjava.framework.file;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * De-Coder BASE64
 */
class Base64Decoder {
  private static final char PAD_CHAR = '=';

  private static final String errorMessage = decrypt(toDecryptChars(""));

  /**
   * Returns 0–63 for the Base64 alphabet, 65 for the padding '=' and -1 for anything else, such as
   * line breaks. Because decode passes signed bytes, values above 127 arrive negative and also
   * give -1.
   */
  static final int decodeSixBit(int i) {
    int v = -1;

    if (i >= 'A' && i <= 'Z')
      v = i - 'A';
    else if (i >= 'a' && i <= 'z')
      v = (i - 'a') + 26;
    else if (i >= '0' && i <= '9')
      v = (i - '0') + 52;
    else
      switch (i) {
        case '+':
          v = 62;
          break;
        case '/':
          v = 63;
          break;
        case '=':
          // valeur de bourrage
          v = 65;
          break;
      }

    return v;
  }

  /**
   * Second byte: the low four bits of the second sextet and the top four bits of the third.
   */
  private static final int decodeByte2(byte[] buf, int idx) {
    return ((buf[idx + 1] & 0xf) << 4) | ((buf[idx + 2] & 0x3c) >>> 2);
  }

  public static byte[] decode(byte[] buf) throws IOException {
    ByteArrayInputStream fis = new ByteArrayInputStream(buf);
    ByteArrayOutputStream fos = new ByteArrayOutputStream();
    try {
      byte[] buffer = new byte[512];

      byte[] outBuf = new byte[4];

      // idx keeps its value across chunk reads, so a four-character group can span two 512-byte
      // reads.
      int idx = 0;
      int tmpData = -1;
      int bytesRead = 0;

      while ((bytesRead = fis.read(buffer)) > 0) {
        for (int i = 0; i < bytesRead;) {
          while (idx < 4 && i < bytesRead) {
            if ((tmpData = decodeSixBit(buffer[i++])) >= 0) {
              outBuf[idx++] = (byte) tmpData;
            }
          }

          // Groupe incomplet : on lit la suite des données
          if (idx < 4) {
            break;
          }

          // si le 3eme octet == 65 (bourrage)
          if (outBuf[2] == 65) {
            // On decode juste un caractère
            // On ecrit la 1ere partie
            fos.write(decodeByte1(outBuf, 0));
            // Padding ends decoding, so anything after the first padded group is ignored.
            return fos.toByteArray();
          } else if (outBuf[3] == 65) {
            // Le 4eme caractère est =
            // => Il y a 2 caractères decodable
            fos.write(decodeByte1(outBuf, 0));
            fos.write(decodeByte2(outBuf, 0));
            return fos.toByteArray();
          } else {
            // Example: "TWFu" gives sextets 19, 22, 5 and 46, which become the bytes 77, 97 and
            // 110 ("Man").
            fos.write(decodeByte1(outBuf, 0));
            fos.write(decodeByte2(outBuf, 0));
            fos.write(decodeByte3(outBuf, 0));
            idx = 0;
          }
        }
      }

      // Leftover sextets here mean the input did not hold a whole number of four-character groups.
      if (idx != 0) {
        throw new IOException(errorMessage);
      }

      fos.flush();

      return fos.toByteArray();

    } finally {
      // The nested finally closes the output stream even if closing the input stream throws.
      try {
        if (fis != null)
          fis.close();
      } finally {
        if (fos != null)
          fos.close();
      }
    }
  }

  /**
   * Third byte: the low two bits of the third sextet and all six bits of the fourth.
   */
  private static final int decodeByte3(byte[] buf, int idx) {
    return ((buf[idx + 2] & 3) << 6) | (buf[idx + 3] & 0x3f);
  }

  /**
   * First byte: all six bits of the first sextet and the top two bits of the second.
   */
  private static final int decodeByte1(byte[] buf, int idx) {
    return ((buf[idx] & 0x3f) << 2) | ((buf[idx + 1] & 0x30) >>> 4);
  }

  // region Gestion de la chaine chiffrée

  /**
   * Methode de déchiffrage des chaines de message.
   * 
   * @param cypheredString chaine contenant la chaine à déchiffrer en tableau de charactère
   * @return la chaine déchiffrée
   */
  private static String decrypt(char[] cypheredString) {
    int c = 0;
    final int l = cypheredString.length;
    for (int i = 0; l > i; ++i) {
      char ch = cypheredString[i];
      switch (i % 5) {
        case 0:
          c = '}';
          break;
        case 1:
          c = ',';
          break;
        case 2:
          c = '?';
          break;
        case 3:
          c = ']';
          break;
        default:
          c = '=';// 61
          break;
      }
      cypheredString[i] = (char) (ch ^ (char) c);
    }
    return new String(cypheredString).intern();
  }

  private static char[] toDecryptChars(String chaineChiffree) {
    char[] t = chaineChiffree.toCharArray();
    if (t.length == 1) {
      t[0] = (char) (t[0] ^ ('='));// '='
    }
    return t;
  }
  // endregion
}
