/*
 * Maps resource names to Android resource ids and turns them into streams, drawables, URIs or
 * copies on the device file system. registerResource fills a shared, case-insensitive name-to-id
 * table. getResourceId, extractResource, getUri and getRawResourceStream all read that table, so a
 * resource must be registered before those calls can find it. openResourceStream and getDrawable
 * skip the table and ask the Android Resources object for an identifier by name instead. Prefixes,
 * formats and message texts come from a string table built once in the static initializer.
 */
package fr.pcsoft.wdjava.framework.ressource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.framework.exception.WDException2;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.file.DeviceInfo;
import fr.pcsoft.wdjava.framework.file.FileUtils;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.file.ValueConverter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Gestionnaire de ressources (images, fichiers, ...) de l'application.
 */
public class ResourceLoader {
	/**
	 * Path prefixes that extractResource looks for at the start of a target name; each is replaced
	 * by the database, external storage or application files directory respectively.
	 */
	private static final String bddPrefix;
	private static final String cachePrefix;
	private static final String appFilesPrefix;
	/**
	 * Table indexed by position throughout the class for lookup prefixes, formats, suffixes and
	 * message keys.
	 */
	private final static String[] strings;
	/**
	 * Keys are lowercased on insertion, so registering any casing of an existing name replaces the
	 * earlier id.
	 */
	@SuppressWarnings({ "rawtypes"})
	private static final HashMap<String,Integer> resourceIds = new HashMap();

	static {
		// Runs once at class load; each entry passes through unmask and then decode, in that
		// order.
		String[] decoded = new String[11];
		bddPrefix = decode(unmask(""));
		cachePrefix = decode(unmask(""));
		appFilesPrefix = decode(unmask(""));
		decoded[0] = decode(unmask(""));
		decoded[1] = decode(unmask(""));
		decoded[2] = decode(unmask(""));
		decoded[3] = decode(unmask(""));
		decoded[4] = decode(unmask(""));
		decoded[5] = decode(unmask(""));
		decoded[6] = decode(unmask(""));
		decoded[7] = decode(unmask(""));
		decoded[8] = decode(unmask(""));
		decoded[9] = decode(unmask(""));
		decoded[10] = decode(unmask(""));
		strings = decoded;
	}

	/**
	 * Strips the strings[2] prefix, then lowercases to match how registerResource stores keys; the
	 * prefix test runs before lowercasing, so it is case-sensitive. Unregistered names give -1 and
	 * a null name throws NullPointerException.
	 */
	public final static int getResourceId(String nomRessource) {
		if (resourceIds == null) {
			return -1;
		}
		if (nomRessource.startsWith(strings[2])) {
			nomRessource=nomRessource.substring(strings[2].length());
		}
		Integer idRessource = (Integer) resourceIds.get(nomRessource
				.toLowerCase());
		return idRessource != null ? idRessource.intValue() : -1;
	}

	/**
	 * Renvoie un InputStream sur une ressource RAW de l'application.
	 * @param nomRessource Nom de la ressource
	 * @param sansSuffixe si false, un suffixe est ajouté au nom avant la recherche
	 * @return InputStream sur la ressource, ou null si elle est introuvable
	 */
	public final static InputStream openResourceStream(String nomRessource,boolean sansSuffixe) {
		InputStream stream= null;
		if (!StringUtils.isNullOrEmpty(nomRessource)) {
			nomRessource= ValueConverter.toLowerIdentifier(nomRessource);
			if (!sansSuffixe) {
				nomRessource+=strings[9];
			}
			// Needs a current activity from ActivityHelper; getIdentifier returns 0 when nothing
			// of type strings[10] matches in the application package, and the check below turns
			// that into a null result.
			Context context= ActivityHelper.getActivity().getApplicationContext();
			Resources r= context.getResources();
	        int resId= r.getIdentifier(nomRessource, strings[10], context.getPackageName());
	        if (resId > 0) {
	        	stream= r.openRawResource(resId);
	        }
		}
		return stream;
	}
	
	public final static void registerResource(String nomRessource,int id,String nomSurSupport) {
		resourceIds.put(nomRessource.toLowerCase(), new Integer(id));
		if (!StringUtils.isNullOrEmpty(nomSurSupport)) {
			try {
				// Inside this branch the name is non-empty, so forceCopie is false and an existing
				// plain file at the target is left untouched.
				extractResource(nomRessource,nomSurSupport, StringUtils.isNullOrEmpty(nomSurSupport));
			} catch (WDException2 e) {
				// Extraction failures are only logged, so the id stays registered.
				DebugLog.logError(strings[5]+nomRessource, e);
			}
		}
	}

	public final static void extractResource(String nomRessource, String nomSurSupport,
			boolean forceCopie) throws WDException2 {
		int idRessource = getResourceId(nomRessource);
		// An unregistered name fails with the same exception as a raw resource that Android cannot
		// find.
		if (idRessource == -1) {
			throw new WDException2(WDMSG.formatMessage2(strings[1], nomRessource),WDMSG.formatMessageNoArgs2(strings[0]));
		}
		InputStream fileInput = null;
		BufferedOutputStream fileOutput = null;
		// An empty target falls back to the resource name as the path; a null target throws here.
		if (nomSurSupport.equals("")) {
			nomSurSupport = nomRessource;
		} else {
			File f =null;
			String s=null;
			// Tries the application files prefix (i=0), then database (1), then external storage
			// (2), and stops at the first prefix that starts the name; a null directory replaces
			// the prefix with an empty string.
			for(int i=0;i<3;i++) {
				switch (i) {
				case 1:
					f = WDAppManager.getRepertoireBDD();
					s = bddPrefix;
					break;
				case 2:
					f = DeviceInfo.getExternalStorageDir();
					s = cachePrefix;
					break;
				default:
					f = WDAppManager.getRepertoireFichiersApplication();
					s = appFilesPrefix;
				}
				if(nomSurSupport.startsWith(s)){
					nomSurSupport = StringUtils.replace(
							nomSurSupport,
							s,
							f != null ? FileUtils.trimTrailingSeparator(f
									.getPath())
									: "");
					break;
				}
			}
		}
		Resources wRessource;
		try {
			File fileSortie = FileUtils.toFile(nomSurSupport);
			// An existing directory receives a file named from the resource name; an existing file
			// is overwritten only when forceCopie is true.
			if (fileSortie.exists()) {
				if (fileSortie.isDirectory()) {
					fileSortie = new File(fileSortie,
							FileUtils.splitPath(nomRessource, 12));
				} else if (!forceCopie) {
					return;
				}
			}
			// Missing parent directories are created so that FileOutputStream can open the file.
			File repertoire = fileSortie.getParentFile();
			if ((repertoire != null) && !repertoire.exists()) {
				repertoire.mkdirs();
			}
			fileSortie.createNewFile();
			wRessource = WDAppManager.getRessources();
			InputStream fileInputStream = wRessource
					.openRawResource(idRessource);
			fileInput = new BufferedInputStream(fileInputStream);
			fileOutput = new BufferedOutputStream(new FileOutputStream(
					fileSortie));
			// Copies in 4096-byte chunks until read returns -1, flushing before the return; the
			// finally block still closes both streams.
			byte[] memoire = new byte[4096];

			while (true) {
				int taille = fileInput.read(memoire);
				if (taille <= 0) {
					fileOutput.flush();
					return;
				}
				fileOutput.write(memoire, 0, taille);
			}
		} catch (IOException e) {
			// Creation, read and write failures carry the stream's own message.
			throw new WDException2(
					WDMSG.formatMessage2(strings[1], nomRessource), e
							.getMessage());
		} catch (Resources.NotFoundException e) {
			throw new WDException2(WDMSG.formatMessage2(strings[1], nomRessource),WDMSG.formatMessageNoArgs2(strings[0]));
		} finally {
			// Close errors are swallowed so they cannot replace an earlier exception or undo a
			// completed copy.
			if (fileOutput != null) {
				try {
					fileOutput.close();
				} catch (IOException e) {
				}
			}
			if (fileInput != null) {
				try {
					fileInput.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Retrouve dans les ressources de l'application le drawable portant le nom demandé.
	 */
	public final static Drawable getDrawable(String nomRessource) {
		Context wContext = ActivityHelper.getActivity();
		Resources wRessource = wContext.getResources();
		// Type and package are both passed as null, so the name formatted from strings[3] with the
		// root package and resource name must carry them itself.
		int idRessource = wRessource.getIdentifier(StringUtils.format(strings[3], new String[]{
				WDProjet.getInstance().getPackageRacine(),
				nomRessource }), null, null);

		Drawable dr= null;
		if (idRessource > 0) {
			dr= wRessource.getDrawable(idRessource);
		} else {
			// A missing drawable is logged and null is returned.
			DebugLog.log(strings[4] + nomRessource);
		}
		return dr;
	}
	/**
	 * Détermine l'URI correspondant à la ressource identifiée par son nom :<br>
	 * <ul>
	 * <li>Cela peut être une ressource de l'application
	 * <li>Cela peut être une URL
	 * <li>Cela peut être un fichier existant
	 * </ul>
	 */
	public final static Uri getUri(String nomRessource) {
		int idRessource= getResourceId(nomRessource);
		// Ids of 0 or less, including -1 for unregistered names, fall through to the URL and file
		// checks.
		if (idRessource <= 0) {
			// An occurrence of strings[7] counts only after the first character; a match at index
			// 0 does not.
			if (URLUtil.isNetworkUrl(nomRessource) || nomRessource.indexOf(strings[7]) > 0) {
				return Uri.parse(nomRessource);
			} 
			File f= FileUtils.toFile(nomRessource);
			if (f.exists()) {
				return Uri.fromFile(f);
			} 
		} else {
			// Builds a resource URI from strings[6], the root package and the numeric id; for id
			// 42 the text ends in 42, and the empty string adds nothing.
			return Uri.parse(strings[6] + WDProjet.getInstance().getPackageRacine() + "" + idRessource);
		}
		// Reached when the name is neither a URL nor an existing file.
		return null;
	}
	/**
	 * Renvoie un InputStream sur une ressource enregistrée, ou null si elle est introuvable.
	 * @param nomRessource Nom de la ressource
	 * @return InputStream sur la ressource
	 */
	@SuppressWarnings("resource")
	public final static InputStream getRawResourceStream(String nomRessource) {
		int idRessource= getResourceId(nomRessource);
		// The -1 of an unregistered name is excluded. The caller must close the returned stream,
		// and any exception while opening it is logged and turned into null.
		if (idRessource >= 0) {
			try {
				Resources wRessource = ActivityHelper.getActivity().getResources();
				InputStream stream= wRessource.openRawResource(idRessource);
				if (stream!=null) {
					return stream;
				}
			} catch(Exception e) {
				DebugLog.logError(strings[8] + nomRessource,e);
			}
		}
		return null;
	}

	// Décodage des chaînes masquées par un XOR sur une clé de 5 valeurs
	private static String decode(char[] chars) {
		// Rewrites the given array in place, XORing each char with a key picked by index modulo 5:
		// indexes 0 and 5 use 81, indexes 1 and 6 use 17, and so on. Running it twice restores the
		// input. The result is interned.
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 81;
				break;
			case 1:
				key = 17;
				break;
			case 2:
				key = 79;
				break;
			case 3:
				key = 52;
				break;
			default:
				key = 20;
				break;
			}
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] unmask(String s) {
		char[] chars = s.toCharArray();
		// Only a one-character input is changed, by XOR with 0x14; empty and longer inputs pass
		// through unchanged.
		if (chars.length == 1) {
			chars[0] ^= 0x14;
		}
		return chars;
	}
}
