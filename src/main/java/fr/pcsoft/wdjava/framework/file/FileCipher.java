/*
 * Declares the encryption contract for byte arrays and whole files; subclasses supply the
 * algorithm, and every operation may throw any Exception.
 */
package fr.pcsoft.wdjava.framework.file;

import java.io.File;

/**
 * Chiffrement de données et de fichiers.
 */
abstract class FileCipher {
	public abstract byte[] decrypt(byte[] data) throws Exception;

	public abstract byte[] encrypt(byte[] data) throws Exception;

	public abstract void encryptFile(File source, File dest) throws Exception;

	public abstract void decryptFile(File source, File dest) throws Exception;
}
