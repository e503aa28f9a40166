package fr.pcsoft.wdjava.framework.file;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public class RegexFilenameFilter implements FilenameFilter {
	/** Le label du filtre */
	String								label	= "";
	/** le pattern */
	Pattern								pattern;

	/**
	 * Constructeur qui utilise la regex pour les filtres
	 * 
	 * @param regsrc
	 */
	public RegexFilenameFilter(String regsrc) {
		// transforme en regex et compile le pattern
		pattern = Pattern.compile(StringUtils.toRegex(regsrc,true),Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public boolean accept(File f, String name) {
		// on verifie que le nom du fichier correspond
		return pattern.matcher(name).matches();
	}
}
