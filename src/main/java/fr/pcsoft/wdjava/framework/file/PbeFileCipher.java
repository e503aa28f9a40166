/*
 * Encrypts and decrypts byte arrays and whole files with a password-based cipher built from the
 * stored password, the fixed salt and ITERATIONS. Every method rebuilds the key through
 * SecretKeyFactory with keyAlgorithm and takes the Cipher from the key's own algorithm name, so
 * output from one instance decrypts with another built on the same password. Byte arrays are
 * Base64-encoded after encryption and decoded before decryption; files are streamed through
 * CipherOutputStream or CipherInputStream in 1024-byte chunks.
 */
package fr.pcsoft.wdjava.framework.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

class PbeFileCipher extends FileCipher {
    /**
     * Used both in the key spec and in the PBEParameterSpec of every method; changing it derives a
     * different key, so data encrypted before no longer decrypts.
     */
    private static final int ITERATIONS = 19;
    private static final String keyAlgorithm = decodeChars(prepareChars(""));
    private static final byte[] salt = new byte[]{};
    private final String password;

    PbeFileCipher(String password) {
        this.password = password;
    }

    @Override
    public byte[] decrypt(byte[] passwordEnc) throws Exception {
        // Create PBE Cipher
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS);
        // The Cipher is requested by the key's algorithm name, so key and cipher stay matched
        // without a second algorithm string.
        SecretKey key = SecretKeyFactory.getInstance(keyAlgorithm).generateSecret(keySpec);

        // Decode the Base64-encoded ciphertext
        byte[] ciphertext = StringUtils.decodeBase64(passwordEnc);

        // Decrypt the ciphertext
        Cipher c = Cipher.getInstance(key.getAlgorithm());
        // Input must be the Base64 form that encrypt returns, since it is decoded before doFinal.
        c.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(salt, ITERATIONS));
        byte[] cleartext = c.doFinal(ciphertext);

        return cleartext;
    }

    @Override
    public byte[] encrypt(byte[] passwordToEnc) throws Exception {
        // Create PBE Cipher
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS);
        // Same key, salt and count as decrypt, which is what lets decrypt reverse this result.
        SecretKey key = SecretKeyFactory.getInstance(keyAlgorithm).generateSecret(keySpec);

        Cipher pbeCipher = Cipher.getInstance(key.getAlgorithm());
        pbeCipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(salt, ITERATIONS));

        // Encrypt
        byte[] ciphertext = pbeCipher.doFinal(passwordToEnc);

        // Encode
        return StringUtils.encodeBase64(ciphertext);
    }

    @Override
    public void encryptFile(File source, File dest) throws Exception {
        // Create PBE Cipher
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS);
        SecretKey key = SecretKeyFactory.getInstance(keyAlgorithm).generateSecret(keySpec);

        Cipher c = Cipher.getInstance(key.getAlgorithm());
        c.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(salt, ITERATIONS));

        // Encrypt
        FileInputStream in = null;
        CipherOutputStream out = null;
        // Closing out makes CipherOutputStream finish the cipher and write its last bytes, so dest
        // is incomplete until the finally block runs.
        try {
            in = new FileInputStream(source);
            out = new CipherOutputStream(new FileOutputStream(dest), c);
            int read;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, ending the loop; each chunk of up to 1024 bytes is
            // passed on with its real length.
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    @Override
    public void decryptFile(File passwordDecFile, File passwordEncFile) throws Exception {
        // Create PBE Cipher
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS);
        SecretKey key = SecretKeyFactory.getInstance(keyAlgorithm).generateSecret(keySpec);

        Cipher c = Cipher.getInstance(key.getAlgorithm());
        c.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(salt, ITERATIONS));

        InputStream in = null;
        FileOutputStream out = null;
        // Reads the first argument through the cipher and writes the plain bytes to the second, so
        // passwordDecFile is the encrypted input and passwordEncFile the output.
        try {
            in = new CipherInputStream(new FileInputStream(passwordDecFile), c);
            out = new FileOutputStream(passwordEncFile);
            int read;
            byte[] buffer = new byte[1024];
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }

    }

	// demasque les chaines par un XOR cyclique sur 5 caracteres
	private static String decodeChars(char[] ca) {
		// Decodes in place by XOR with a key chosen by index modulo 5, then interns the result.
		int nb = ca.length;
		char k;
		for (int i = 0; nb > i; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 31;
					break;
				case 1:
					key = 85;
					break;
				case 2:
					key = 97;
					break;
				case 3:
					key = 28;
					break;
				default:
					key = 11;
					break;
			}
			k = (char) (ca[i] ^ key);
			ca[i] = k;
		}
		String j = (new String(ca)).intern();
		return j;
	}
	
	private static char[] prepareChars(String s) {
		char[] ca = s.toCharArray();
		if (ca.length == 1)
			ca[0] = (char) (ca[0] ^ 0xb);
		return ca;
    }

}
