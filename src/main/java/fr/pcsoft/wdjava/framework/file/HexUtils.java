/*
 * Converts between hexadecimal text, integer values and byte arrays. parseHexLong and formatHex
 * work on a single number. bytesToHexString and hexStringToBytes split a byte array into units of
 * 1, 2 or 4 bytes and back. Bad input is reported through WDErreurManager using messages from the
 * shared formats table. The same table also holds the String.format patterns for each unit size
 * and the text placed where output wraps.
 */
package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.WDEntier8;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.ByteArrayOutputStream;

public class HexUtils {

    /**
     * Indexed by position: 0 is appended where a line wraps, 1 to 3 are the patterns for 2-, 1-
     * and 4-byte units, 4 is the message for an unsupported unit size, 5 the message for malformed
     * hex text, and 6 the message given the offending character in parseHexLong.
     */
    private static final String[] formats = new String[]{
    		xorDecode(toXorChars("")),
    		xorDecode(toXorChars("")), 
    		xorDecode(toXorChars("")), 
    		xorDecode(toXorChars("")), 
    		xorDecode(toXorChars("")), 
    		xorDecode(toXorChars("")), 
    		xorDecode(toXorChars(""))
    		}; 
    

    public static final long parseHexLong(String val) {
    	long result = 0;
		try {
			// Accepts up to 16 hex digits as an unsigned value, so "FFFFFFFFFFFFFFFF" returns -1L.
			// On failure, the loop below reports the first non-hex character. If every character
			// is a hex digit (too many digits, or no characters at all), the result stays 0.
			result = Long.parseUnsignedLong(val, 16);
		} catch (NumberFormatException ex) {
            final int strLength = val.length();
            for (int i = 0; i < strLength; i++) {
            	char c = val.charAt(i);
            	switch (c) {
            		case 'a':
            		case 'b':
            		case 'c':
            		case 'd':
            		case 'e':
            		case 'f':
            		case 'A':
            		case 'B':
            		case 'C':
            		case 'D':
            		case 'E':
            		case 'F':
            		case '0':
            		case '1':
            		case '2':
            		case '3':
            		case '4':
            		case '5':
            		case '6':
            		case '7':
            		case '8':
            		case '9':
            			break;
            		default:
       					WDErreurManager.throwError(new String[]{WDMSG.formatMessage2(formats[6], String.valueOf(c))}); 
            	}
            }
		}
		return result;
    }

    public static final String formatHex(WDObjet objet,int regroupement) {
    	StringBuilder sb = new StringBuilder();
    	// Formatage
    	int bytes;
    	// An 8-byte integer (WDEntier8) is shown as 16 hex digits, and anything else as 8 digits
    	// from its int value; bytes counts digits, not bytes.
    	if (objet.getValeur().checkType(WDEntier8.class)!=null) {
    		// format 16 caractères
    		bytes = 16;
    		sb.append(Long.toHexString(objet.getLong()).toUpperCase());
    	}
    	else {
    		// format 8 caractères
    		bytes = 8;
    		sb.append(Integer.toHexString(objet.getInt()).toUpperCase());
    	}
    	// Padding
    	while (sb.length()<bytes) {
    		sb.insert(0,'0');
    	}
    	// Gestion des regroupements
    	regroupement = Math.max(0, regroupement);
    	// Groups are counted from the right, with any shorter group first. Example: "12345678"
    	// grouped by 3 gives idx 2 and a space there, then a space at 6, giving "12 345 678". A
    	// group size of 0, below 0, or at least the width leaves the text unspaced.
    	if (regroupement>0 && regroupement<bytes) {
            int idx = bytes%regroupement;
    		if (idx>0) {
    			sb.insert(idx, ' ');
    			idx++;
    		}
    		while ((idx+=regroupement)<sb.length()) {
    			sb.insert(idx, ' ');
    			idx++;
    		}
    	}
    	return sb.toString();
    }
    
    public static final String bytesToHexString(byte[] bytes, int format, int wrapping) {
    	StringBuilder stringBuilder = null;
    	int byteCount = bytes.length;
    	if (format != 1 && format != 2 && format != 4) {
    		WDErreurManager.throwError(new String[]{WDMSG.formatMessageNoArgs2(formats[4])}); 
    	} else {
    		// Bit 512 of wrapping selects big-endian units and is cleared before wrapping is used
    		// as a byte count. A value of 0 then means 16 bytes per line, and a line never holds
    		// fewer bytes than one unit.
    		final boolean bigEndian = (wrapping & 512) > 0;
    		if (bigEndian) {
    			wrapping &= ~512;
    		}
    		if (wrapping == 0) {
    			wrapping = 16;
    		}
    		wrapping = Math.max(wrapping, format);
    		stringBuilder = new StringBuilder(byteCount * 2);
    		byte value1;
    		int value2;
    		int value4;
    		int byteImportant = 0;
    		int i;
    		for (i = 0; i < byteCount; ++i) {
    			// When fewer bytes remain than a unit needs, format drops to 1 for the rest of the
    			// array. Example: {01,02,03} with format 2, little-endian, gives 0x0201 and then
    			// the lone 03 as a single byte.
    			if ((format == 2) && (((i + 1) >= byteCount))) {
    				format = 1;
    			}
    			if ((format == 4) && (((i + 3) >= byteCount))) {
    				format = 1;
    			}
    			if (format == 1) {
    				value1 = bytes[i];
    				byteImportant += 1;
    				stringBuilder.append(String.format(formats[2], (int) value1 & 0xFF)); 
    			} else if (format == 2) {
    				if (bigEndian) {
    					value2 = ((bytes[i] & 0xFF) << 8) + ((bytes[i + 1] & 0xFF));
    				}  else {
    					value2 = ((bytes[i + 1] & 0xFF) << 8) + ((bytes[i] & 0xFF));
    				}
    				i += 1;
    				byteImportant += 2;
    				stringBuilder.append(String.format(formats[1], value2)); 
    			} else if (format == 4) {
    				if (bigEndian) {
    					value4 = ((bytes[i] & 0xFF) << 24) + ((bytes[i+1] & 0xFF) << 16) + ((bytes[i+2] & 0xFF) << 8)
    							+ ((bytes[i+3] & 0xFF));
    				} else {
    					value4 = ((bytes[i + 3] & 0xFF) << 24) + ((bytes[i+2] & 0xFF) << 16) + ((bytes[i+1] & 0xFF) << 8)
    							+ ((bytes[i] & 0xFF));
    				}
    				i += 3;
    				byteImportant += 4;
    				stringBuilder.append(String.format(formats[3], Integer.valueOf(value4))); 
    			}
    			// byteImportant counts the bytes on the current line. Once it reaches wrapping,
    			// the wrap text replaces the space, and nothing is appended after the last unit.
    			if (byteImportant >= wrapping && (i + 1) < byteCount) {
    				stringBuilder.append(formats[0]); 
    				byteImportant = 0;
    			} else if (i + 1 < byteCount) {
    				stringBuilder.append(' ');
    			}
    		}
    	}
    	return stringBuilder!=null?stringBuilder.toString():"";
    }
    
    public static final byte[] hexStringToBytes(String value, int format) {
    	byte[] bytes = null;
    	if (format != 1 && format != 2 && format != 4) {
    		WDErreurManager.throwError(new String[]{WDMSG.formatMessageNoArgs2(formats[4])}); 
    		bytes = new byte[0];
    	} else {
    		int len = value.length();
    		char charHex;
    		int bufferByteCount = 0;
    		ByteArrayOutputStream bais = new ByteArrayOutputStream();
    		byte[] buffer = new byte[format];
    		int i = 0;
    		// Spaces, CR and LF between pairs are skipped. Every other character starts a
    		// two-character pair forming one byte, and an error is raised if that first character
    		// is not a hex digit or has no partner.
    		while (i < len) {
    			charHex = value.charAt(i);
    			switch(charHex) {
    			case ' ':
    			case '\r':
    			case '\n':
    				i++;
    				continue;
    			case '0':
    			case '1':
    			case '2':
    			case '3':
    			case '4':
    			case '5':
    			case '6':
    			case '7':
    			case '8':
    			case '9':
    			case 'A':
    			case 'a':
    			case 'B':
    			case 'b':
    			case 'C':
    			case 'c':
    			case 'D':
    			case 'd':
    			case 'E':
    			case 'e':
    			case 'F':
    			case 'f':
    				// Ok
    				break;
    			default:
					// non
					WDErreurManager.throwError(new String[]{WDMSG.formatMessageNoArgs2(formats[5])}); 
					break;
    			}
    			if ((i + 1) >= len) {
    				WDErreurManager.throwError(new String[]{WDMSG.formatMessageNoArgs2(formats[5])}); 
    			}
    			char nextCharHex = value.charAt(i + 1);
    			byte b = (byte) ((Character.digit(charHex, 16) << 4) + Character.digit(nextCharHex, 16));
    			if (bufferByteCount < format) {
    				buffer[bufferByteCount++] = b;
    			}
    			i += 2;
    			// A full unit is written in reverse order, so with format 2 the text "0102" yields
    			// bytes 02, 01, matching the little-endian reading in bytesToHexString.
    			if (bufferByteCount == format) {
    				// On écrit dans le flux
    				int idx = bufferByteCount -1;
    				while (idx>=0) {
    					bais.write(buffer[idx--]);
    				}
    				bufferByteCount = 0;
    			}
    		}
    		// Last incomplete group, whether the text ends on it or on blanks
    		while (bufferByteCount > 0) {
    			bais.write(buffer[--bufferByteCount]);
    		}
    		bytes = bais.toByteArray();
    	}
    	return bytes;
    }
    
    // Décodage des chaînes constantes
    private static String xorDecode(char[] enc) {
        // Each char is XORed in place with a key chosen by its index mod 5, and the result is
        // interned.
        int len = enc.length;
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    enc[i] ^= 0x4;
                    break;
                case 1:
                    enc[i] ^= 0x5e;
                    break;
                case 2:
                    enc[i] ^= 0x76;
                    break;
                case 3:
                    enc[i] ^= 0x7b;
                    break;
                default:
                    enc[i] ^= 0x6b;
                    break;
            }
        }
        return new String(enc).intern();
    }

    private static char[] toXorChars(String xs) {
        char[] chars = xs.toCharArray();
        int len = chars.length;
        if (len == 1)
            chars[0] ^= 0x6b;
        return chars;
    }
    
}
