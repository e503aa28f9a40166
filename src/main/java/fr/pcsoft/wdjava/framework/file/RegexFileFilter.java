package fr.pcsoft.wdjava.framework.file;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Implementation du filtre de recherche
 */
public class RegexFileFilter implements FileFilter {
	String	label	= "";
	Pattern	pattern;

	public RegexFileFilter(String regsrc) {
		// transforme en regex et compile le pattern
		pattern = Pattern.compile(StringUtils.toRegex(regsrc,true),Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
	}

	@SuppressWarnings("synthetic-access")
@Override
	public boolean accept(File pathname) {
		if(pathname.isDirectory())
			return false;
		// on verifie que le nom du fichier correspond
		return pattern.matcher(pathname.getName()).matches();
	}
}
