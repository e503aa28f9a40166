package fr.pcsoft.wdjava.framework.file;

import java.io.File;

/**
 * Etat du parcours des fichiers d'un répertoire (fichier suivant).
 */
final class DirectoryWalker {
	private static DirectoryWalker instance = null;
	boolean wantFiles = false;
	File[] entries = null;
	int index = 0;

	static synchronized DirectoryWalker create() {
		if (instance == null) {
			instance = new DirectoryWalker();
		}
		return instance;
	}
}
