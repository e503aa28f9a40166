package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVoid;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException2;
import fr.pcsoft.wdjava.framework.ihm.progress.ProgressWindow;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Contient les méthodes et fonctions permettant de traiter les
 * fichiers et les répertoires.
 */
public final class FileUtils 
{
	private static final String EMPTY_STRING = "";
	private static final int BUFFER_SIZE = 8192;
	
	/**
	 * Indique qu'on utilise le séparateur de la plateforme courante.
	 */
	public static final int SEPARATEUR_PLATEFORME = 0;
	/**
	 * Indique qu'on utilise le séparateur WINDOWS.
	 */
	public static final int SEPARATEUR_WINDOWS = 1;
	/**
	 * Indique qu'on utilise le séparateur UNIX.
	 */
	public static final int SEPARATEUR_UNIX = 2;

	/**
	 * Indique que l'encodage utilisé pour un fichier texte n'est pas défini.
	 */
	public static final int ENCODAGE_UNDEF = 0;
	/**
	 * Indique que l'encodage utilisé pour un fichier texte est Unicode Little Endian.
	 */
	public static final int ENCODAGE_UNICODE_LE = 1;
	/**
	 * Indique que l'encodage utilisé pour un fichier texte est Unicode Big Endian.
	 */
	public static final int ENCODAGE_UNICODE_BE = 2;
	/**
	 * Indique que l'encodage utilisé pour un fichier texte est UTF-8.
	 */
	public static final int ENCODAGE_UTF_8 = 4;

	private static final String[] STRINGS = {decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars(""))};

	private static String applicationDirectory = WDProjet.getInstance().getRepertoireApplication();
	private static String rootPath = null;
	private static DirectoryWalker directoryWalker = null;

	/**
	 * Convertit le chemin fourni en classe File. L'objet File retourné est un chemin
	 * absolu qui contient donc si besoin le répertoire de l'application.
	 *
	 * @param pPath Le chemin à convertir en File.
	 * @return Le File correspondant au chemin fourni.
	 */
	public static File toFile(String pPath)
	{
		//On normalise les séparateurs
		pPath = normalizeSeparators(pPath);

		//On crée le File.
		File file = new File(pPath);

		if (!file.isAbsolute())
		{
			if(!pPath.equals(EMPTY_STRING) && pPath.lastIndexOf(':') == pPath.length() - 1)
			{
				//C'est juste une lettre de lecteur
				//On doit donc utiliser un slash derrière.
				pPath += File.separator;
				file = new File(pPath);
			}
			else
			{
				if(pPath.indexOf(File.separator) == 0)
				{
					if(pPath.indexOf(File.separator, 1) != 1)
					{
						file = new File(getRootPath(), pPath);
					}
					else
					{
						file = new File(getApplicationDirectory(), pPath);
					}
				}
				else
				{
					file = new File(getApplicationDirectory(), pPath);
				}
			}
		}

		return file;
	}
	
	/**
	 * Convertit le chemin fourni en URL.
	 *
	 * @param pPath Le chemin à convertir.
	 * @param pBase l'URL de contexte, ou null.
	 * @return L'URL correspondant au chemin fourni, ou null si elle est mal formée.
	 */
	public static final URL toUrl(String pPath, String pBase)
	{
		URL result = null;
		try
		{
			if(pBase != null)
			{
				URL u = new URL(pBase);
				result = new URL(u, pPath);
			}
			else
			{
				result = new URL(pPath);
			}
		}
		catch (MalformedURLException e)
		{
			DebugLog.logError(STRINGS[39], e);
			result = null;
		}
		return result;
	}

	/**
	 * Permet de récupérer le chemin absolu correspondant au répertoire
	 * courant.
	 *
	 * @return Le chemin du répertoire courant.
	 */
	public static final synchronized String getApplicationDirectory()
	{
		return applicationDirectory;
	}

	/**
	 * Permet de définir le chemin absolu correspondant au répertoire
	 * courant.<br>
	 * Le chemin peut être spécifié en absolu ou en relatif au répertoire
	 * de l'application.<br>
	 * Si la fonction échoue, une exception {@link WDException2} sera lancée.
	 *
	 * @param pPath Le chemin du nouveau répertoire.
	 * @return Le chemin absolu du nouveau répertoire courant.
	 * @throws WDException2 Cette exception pourra être lancée si le chemin
	 * de répertoire est invalide.
	 */
	public static final synchronized String setCurrentDirectory(String pPath) throws WDException2
	{
		File dest = toFile(pPath);
		if (!dest.exists() || !dest.isDirectory())
		{
			throw new WDException2(WDMSG.getMessage(STRINGS[15]));
		}
		
		applicationDirectory = dest.getAbsolutePath();
		initRootPath();
		
		return applicationDirectory;
	}

	/**
	 * Permet de fournir le chemin absolu du répertoire utilisateur, terminé par un séparateur.<br>
	 * Si aucun répertoire n'a pu être trouvé une exception sera levée.
	 *
	 * @return Le chemin absolu du répertoire utilisateur.
	 * @throws WDException2 En cas de problème d'accès au répertoire Utilisateur.
	 */
	public static final String getUserHome() throws WDException2
	{
        String systemHome = System.getProperty(STRINGS[36]);
        if(systemHome == null)
        {
            throw new WDException2(WDMSG.getMessage(STRINGS[35]));
        }
		return ensureTrailingSeparator(systemHome);
	}

	/**
	 * Retourne le fichier correspondant au chemin fourni en le créant s'il n'existe pas.
	 * @param pFilePath Le chemin du fichier à créer.
	 * @param pCreateParents Indique si les répertoires parents manquants doivent être créés.
	 * @return Le fichier.
	 * @throws WDException2 Si le fichier n'a pas pu être créé.
	 */
	public static final File getOrCreateFile(String pFilePath, boolean pCreateParents) throws WDException2
	{
		File fileFile = toFile(pFilePath);
		try
		{
			if(!fileFile.exists())
			{
				if(pCreateParents)
				{
					//Il faut vérifier si le répertoire parent existe.
					File parentFile = fileFile.getParentFile();
					if(!parentFile.exists())
					{
						parentFile.mkdirs();
					}
				}
				fileFile.createNewFile();
			}
		}
		catch (Exception e)
		{
			throw new WDException2(WDMSG.formatMessage(STRINGS[12], fileFile.getPath()),e.getMessage());
		}
		return fileFile;
	}

	/**
	 * Permet de déterminer le nom explicite du type d'un fichier.
	 * @param pFile L'objet <code>File</code> associé au fichier.
	 * @return Le nom du type du fichier.
	 */
	public static final String getFileKind(File pFile)
	{
		return getFileKindByName(pFile.getPath());
	}
	
	/**
	 * Permet d'obtenir le nom explicite du type d'un fichier en fonction du nom ou du chemin du fichier.
	 * @param pFile Le nom ou le chemin du fichier.
	 * @return Le nom du type du fichier.
	 */
	public static final String getFileKindByName(String pFile)
	{
		String fileType = splitPath(pFile, 8);
		return getExtensionKind(fileType);
	}

	/**
	 * Retourne le nom du type de fichier associé à l'extension fournie.
	 * @param pExtension L'extension du fichier.
	 * @return Le nom du type de fichier ou une chaîne vide s'il n'est pas connu.
	 */
	public static final String getExtensionKind(String pExtension)
	{
		String extension = pExtension.toLowerCase();
		if(extension.equals(STRINGS[358])) return STRINGS[181];
		if(extension.equals(STRINGS[120])) return STRINGS[125];
		if(extension.equals(STRINGS[295])) return STRINGS[125];
		if(extension.equals(STRINGS[374])) return STRINGS[125];
		if(extension.equals(STRINGS[144])) return STRINGS[124];
		if(extension.equals(STRINGS[114])) return STRINGS[54];
		if(extension.equals(STRINGS[196])) return STRINGS[93];
		if(extension.equals(STRINGS[341])) return STRINGS[371];
		if(extension.equals(STRINGS[196])) return STRINGS[371];
		if(extension.equals(STRINGS[211])) return STRINGS[62];
		if(extension.equals(STRINGS[266])) return STRINGS[62];
		if(extension.equals(STRINGS[321])) return STRINGS[304];
		if(extension.equals(STRINGS[318])) return STRINGS[119];
		if(extension.equals(STRINGS[349])) return STRINGS[333];
		if(extension.equals(STRINGS[315])) return STRINGS[333];
		if(extension.equals(STRINGS[312])) return STRINGS[231];
		if(extension.equals(STRINGS[102])) return STRINGS[231];
		if(extension.equals(STRINGS[137])) return STRINGS[231];
		if(extension.equals(STRINGS[262])) return STRINGS[231];
		if(extension.equals(STRINGS[123])) return STRINGS[174];
		if(extension.equals(STRINGS[199])) return STRINGS[174];
		if(extension.equals(STRINGS[289])) return STRINGS[276];
		if(extension.equals(STRINGS[82])) return STRINGS[276];
		if(extension.equals(STRINGS[145])) return STRINGS[198];
		if(extension.equals(STRINGS[140])) return STRINGS[203];
		if(extension.equals(STRINGS[77])) return STRINGS[184];
		if(extension.equals(STRINGS[274])) return STRINGS[75];
		if(extension.equals(STRINGS[67])) return STRINGS[314];
		if(extension.equals(STRINGS[319])) return STRINGS[261];
		if(extension.equals(STRINGS[335])) return STRINGS[373];
		if(extension.equals(STRINGS[337])) return STRINGS[227];
		if(extension.equals(STRINGS[48])) return STRINGS[350];
		if(extension.equals(STRINGS[106])) return STRINGS[223];
		if(extension.equals(STRINGS[220])) return STRINGS[223];
		if(extension.equals(STRINGS[47])) return STRINGS[119];
		if(extension.equals(STRINGS[128])) return STRINGS[172];
		if(extension.equals(STRINGS[157])) return STRINGS[353];
		if(extension.equals(STRINGS[271])) return STRINGS[84];
		if(extension.equals(STRINGS[242])) return STRINGS[354];
		if(extension.equals(STRINGS[268])) return STRINGS[364];
		if(extension.equals(STRINGS[169])) return STRINGS[309];
		if(extension.equals(STRINGS[236])) return STRINGS[309];
		if(extension.equals(STRINGS[73])) return STRINGS[302];
		if(extension.equals(STRINGS[257])) return STRINGS[316];
		if(extension.equals(STRINGS[110])) return STRINGS[201];
		if(extension.equals(STRINGS[347])) return STRINGS[201];
		if(extension.equals(STRINGS[88])) return STRINGS[201];
		if(extension.equals(STRINGS[301])) return STRINGS[201];
		if(extension.equals(STRINGS[202])) return STRINGS[224];
		if(extension.equals(STRINGS[161])) return STRINGS[139];
		if(extension.equals(STRINGS[376])) return STRINGS[365];
		if(extension.equals(STRINGS[132]) || extension.equals(STRINGS[163])) return STRINGS[229];
		if(extension.equals(STRINGS[217]) || extension.equals(STRINGS[267])) return STRINGS[207];
		if(extension.equals(STRINGS[191])) return STRINGS[99];
		if(extension.equals(STRINGS[281])) return STRINGS[232];
		if(extension.equals(STRINGS[332])) return STRINGS[224];
		if(extension.equals(STRINGS[104])) return STRINGS[254];
		if(extension.equals(STRINGS[98])) return STRINGS[328];
		if(extension.equals(STRINGS[108])) return STRINGS[328];
		if(extension.equals(STRINGS[80])) return STRINGS[179];
		if(extension.equals(STRINGS[214])) return STRINGS[308];
		if(extension.equals(STRINGS[322])) return STRINGS[111];
		if(extension.equals(STRINGS[165])) return STRINGS[218];
		if(extension.equals(STRINGS[342])) return STRINGS[311];
		if(extension.equals(STRINGS[121])) return STRINGS[190];
		if(extension.equals(STRINGS[352])) return STRINGS[44];
		if(extension.equals(STRINGS[372])) return STRINGS[238];
		if(extension.equals(STRINGS[283])) return STRINGS[105];
		if(extension.equals(STRINGS[284])) return STRINGS[329];
		if(extension.equals(STRINGS[71])) return STRINGS[170];
		if(extension.equals(STRINGS[143])) return STRINGS[170];
		if(extension.equals(STRINGS[370])) return STRINGS[170];
		if(extension.equals(STRINGS[55])) return STRINGS[170];
		if(extension.equals(STRINGS[215])) return STRINGS[193];
		if(extension.equals(STRINGS[299])) return STRINGS[193];
		if(extension.equals(STRINGS[162])) return STRINGS[193];
		if(extension.equals(STRINGS[298])) return STRINGS[193];
		if(extension.equals(STRINGS[331])) return STRINGS[193];
		if(extension.equals(STRINGS[247])) return STRINGS[193];
		if(extension.equals(STRINGS[153])) return STRINGS[212];
		if(extension.equals(STRINGS[348])) return STRINGS[155];
		if(extension.equals(STRINGS[219])) return STRINGS[155];
		if(extension.equals(STRINGS[273])) return STRINGS[155];
		if(extension.equals(STRINGS[234])) return STRINGS[279];
		if(extension.equals(STRINGS[136])) return STRINGS[79];
		if(extension.equals(STRINGS[361])) return STRINGS[323];
		if(extension.equals(STRINGS[206])) return STRINGS[323];
		if(extension.equals(STRINGS[61])) return STRINGS[178];
		if(extension.equals(STRINGS[187])) return STRINGS[95];
		if(extension.equals(STRINGS[146])) return STRINGS[182];
		if(extension.equals(STRINGS[200])) return STRINGS[229];
		if(extension.equals(STRINGS[89])) return STRINGS[229];
		if(extension.equals(STRINGS[292])) return STRINGS[229];
		if(extension.equals(STRINGS[90])) return STRINGS[229];
		if(extension.equals(STRINGS[278])) return STRINGS[344];
		if(extension.equals(STRINGS[210])) return STRINGS[50];
		if(extension.equals(STRINGS[294])) return STRINGS[164];
		if(extension.equals(STRINGS[103])) return STRINGS[49];
		if(extension.equals(STRINGS[57])) return STRINGS[96];
		if(extension.equals(STRINGS[317])) return STRINGS[244];
		if(extension.equals(STRINGS[375])) return STRINGS[194];
		if(extension.equals(STRINGS[175])) return STRINGS[252];
		if(extension.equals(STRINGS[258])) return STRINGS[305];
		if(extension.equals(STRINGS[259])) return STRINGS[305];
		if(extension.equals(STRINGS[230])) return STRINGS[305];
		if(extension.equals(STRINGS[92])) return STRINGS[263];
		if(extension.equals(STRINGS[76])) return STRINGS[340];
		if(extension.equals(STRINGS[46])) return STRINGS[117];
		if(extension.equals(STRINGS[264])) return STRINGS[351];
		if(extension.equals(STRINGS[253])) return STRINGS[51];
		if(extension.equals(STRINGS[253])) return STRINGS[133];
		if(extension.equals(STRINGS[239])) return STRINGS[100];
		if(extension.equals(STRINGS[216])) return STRINGS[115];
		if(extension.equals(STRINGS[129])) return STRINGS[282];
		if(extension.equals(STRINGS[60])) return STRINGS[228];
		if(extension.equals(STRINGS[260])) return STRINGS[141];
		if(extension.equals(STRINGS[166])) return STRINGS[141];
		if(extension.equals(STRINGS[339])) return STRINGS[141];
		if(extension.equals(STRINGS[287])) return STRINGS[141];
		if(extension.equals(STRINGS[109])) return STRINGS[195];
		if(extension.equals(STRINGS[380])) return STRINGS[107];
		if(extension.equals(STRINGS[142])) return STRINGS[149];
		if(extension.equals(STRINGS[146])) return STRINGS[176];
		if(extension.equals(STRINGS[377])) return STRINGS[306];
		if(extension.equals(STRINGS[152])) return STRINGS[306];
		if(extension.equals(STRINGS[298])) return STRINGS[306];
		if(extension.equals(STRINGS[130])) return STRINGS[197];
		if(extension.equals(STRINGS[171])) return STRINGS[197];
		if(extension.equals(STRINGS[290])) return STRINGS[168];
		if(extension.equals(STRINGS[272])) return STRINGS[168];
		if(extension.equals(STRINGS[313])) return STRINGS[158];
		if(extension.equals(STRINGS[53])) return STRINGS[148];
		if(extension.equals(STRINGS[208])) return STRINGS[116];
		if(extension.equals(STRINGS[240])) return STRINGS[345];
		if(extension.equals(STRINGS[58])) return STRINGS[87];
		if(extension.equals(STRINGS[74])) return STRINGS[59];
		if(extension.equals(STRINGS[91])) return STRINGS[293];
		if(extension.equals(STRINGS[209])) return STRINGS[85];
		if(extension.equals(STRINGS[159])) return STRINGS[85];
		if(extension.equals(STRINGS[94])) return STRINGS[275];
		if(extension.equals(STRINGS[369])) return STRINGS[250];
		if(extension.equals(STRINGS[307])) return STRINGS[288];
		if(extension.equals(STRINGS[205])) return STRINGS[188];
		if(extension.equals(STRINGS[362])) return STRINGS[188];
		if(extension.equals(STRINGS[225])) return STRINGS[151];
		if(extension.equals(STRINGS[185])) return STRINGS[296];
		if(extension.equals(STRINGS[249])) return STRINGS[280];
		if(extension.equals(STRINGS[357])) return STRINGS[241];
		if(extension.equals(STRINGS[325])) return STRINGS[241];
		if(extension.equals(STRINGS[338])) return STRINGS[241];
		if(extension.equals(STRINGS[359])) return STRINGS[167];
		if(extension.equals(STRINGS[213])) return STRINGS[81];
		if(extension.equals(STRINGS[237])) return STRINGS[135];
		if(extension.equals(STRINGS[237])) return STRINGS[366];
		if(extension.equals(STRINGS[113])) return STRINGS[285];
		if(extension.equals(STRINGS[128])) return STRINGS[52];
		if(extension.equals(STRINGS[269])) return STRINGS[52];
		if(extension.equals(STRINGS[134])) return STRINGS[223];
		if(extension.equals(STRINGS[355])) return STRINGS[192];
		if(extension.equals(STRINGS[183])) return STRINGS[192];
		if(extension.equals(STRINGS[343])) return STRINGS[192];
		if(extension.equals(STRINGS[379])) return STRINGS[245];
		if(extension.equals(STRINGS[68])) return STRINGS[245];
		if(extension.equals(STRINGS[101])) return STRINGS[154];
		if(extension.equals(STRINGS[101])) return STRINGS[291];
		if(extension.equals(STRINGS[243])) return STRINGS[233];
		if(extension.equals(STRINGS[78])) return STRINGS[346];
		if(extension.equals(STRINGS[180])) return STRINGS[186];
		if(extension.equals(STRINGS[363])) return STRINGS[150];
		if(extension.equals(STRINGS[45])) return STRINGS[122];
		if(extension.equals(STRINGS[156])) return STRINGS[297];
		if(extension.equals(STRINGS[326])) return STRINGS[368];
		if(extension.equals(STRINGS[72])) return STRINGS[177];
		if(extension.equals(STRINGS[70])) return STRINGS[265];
		if(extension.equals(STRINGS[97])) return STRINGS[265];
		if(extension.equals(STRINGS[256])) return STRINGS[360];
		if(extension.equals(STRINGS[286])) return STRINGS[360];
		if(extension.equals(STRINGS[246])) return STRINGS[360];
		if(extension.equals(STRINGS[378])) return STRINGS[65];
		if(extension.equals(STRINGS[131])) return STRINGS[65];
		if(extension.equals(STRINGS[327])) return STRINGS[330];
		if(extension.equals(STRINGS[248])) return STRINGS[304];
		if(extension.equals(STRINGS[221])) return STRINGS[304];
		if(extension.equals(STRINGS[56])) return STRINGS[304];
		if(extension.equals(STRINGS[112])) return STRINGS[304];
		if(extension.equals(STRINGS[86])) return STRINGS[304];
		if(extension.equals(STRINGS[126])) return STRINGS[304];
		if(extension.equals(STRINGS[300])) return STRINGS[304];
		if(extension.equals(STRINGS[320])) return STRINGS[304];
		if(extension.equals(STRINGS[321])) return STRINGS[304];
		if(extension.equals(STRINGS[367])) return STRINGS[64];
		if(extension.equals(STRINGS[191])) return STRINGS[226];
		if(extension.equals(STRINGS[324])) return STRINGS[356];
		if(extension.equals(STRINGS[63])) return STRINGS[356];
		if(extension.equals(STRINGS[251])) return STRINGS[204];
		if(extension.equals(STRINGS[138])) return STRINGS[118];
		if(extension.equals(STRINGS[147])) return STRINGS[83];
		if(extension.equals(STRINGS[66])) return STRINGS[189];
		if(extension.equals(STRINGS[303])) return STRINGS[310];
		if(extension.equals(STRINGS[145])) return STRINGS[270];
		if(extension.equals(STRINGS[222])) return STRINGS[334];
		if(extension.equals(STRINGS[255])) return STRINGS[235];
		if(extension.equals(STRINGS[277])) return STRINGS[160];
		if(extension.equals(STRINGS[69])) return STRINGS[336];
		if(extension.equals(STRINGS[173])) return STRINGS[127];
		return extension.equals(STRINGS[378]) ? STRINGS[127] : EMPTY_STRING;
	}

	public static final long getFileSize(String pPath) throws WDException2
	{
		long result = -1L;

		if(pPath != null && !pPath.equals(EMPTY_STRING))
		{
			File f = toFile(pPath);
			if(f.exists())
			{
				try
				{
					result = f.length();
				}
				catch (Exception e)
				{
					throw new WDException2(WDMSG.formatMessage(STRINGS[24], f.toString()),e.getMessage());
				}
			}
			else
			{
				throw new WDException2(WDMSG.formatMessage(STRINGS[25],f.toString()));
			}
		}

		return result;
	}

	/**
	 * Permet de définir la date et l'heure de dernière modification
	 * du fichier spécifié, ou de les récupérer si aucune valeur n'est fournie.
	 *
	 * @param pPath Le nom du fichier traité
	 * @param pAttributes La nouvelle date et heure, ou une chaîne vide pour la lire.
	 * @param pFlags Doit valoir 0.
	 *
	 * @return La date et heure de dernière modification du fichier.
	 */
	public static String setFileDate(String pPath, String pAttributes, int pFlags)
	{
		if(pPath == null || pPath.equals(EMPTY_STRING))
		{
			return EMPTY_STRING;
		}
		if(pFlags!=0)
		{
			WDErreurManager.throwMessage(WDMSG.getMessage(STRINGS[31]));
		}

		String result = EMPTY_STRING;

		File file = toFile(pPath);

		if (file.exists())
		{
			if(pAttributes != null && !pAttributes.equals(EMPTY_STRING))
			{
				WDDateHeure d = new WDDateHeure(pAttributes);
				result = d.getString();
				if(result.length() >= 14)
					result = result.substring(0,14);
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(file.lastModified());
				c.set(Calendar.HOUR_OF_DAY, d.getTHeure().getInt()-1);
				c.set(Calendar.MINUTE, d.getMinute().getInt());
				c.set(Calendar.SECOND, d.getSeconde().getInt());
				c.set(d.getAnnee().getInt(), d.getMois().getInt()-1, d.getJour().getInt());
				//Ignore les dates très anciennes
				if(c.getTimeInMillis()<0)
					return EMPTY_STRING;
				file.setLastModified(c.getTimeInMillis());
				return result;
			}
			result = ValueConverter.formatTimestamp(new Date(file.lastModified()));
		}
		return result;
	}

	/**
	 * Récupère ou définit la date de dernière modification du fichier
	 * spécifié.
	 *
	 * @param pPath Le nom du fichier traité
	 * @param pAttributes La nouvelle date, ou une chaîne vide pour la lire.
	 * @param pFlags Doit valoir 0.
	 * @return La date de dernière modification du fichier.
	 */
	public static String getModifiedDate(String pPath, String pAttributes, int pFlags)
	{
		if(pPath == null || pPath.equals(EMPTY_STRING))
		{
			return EMPTY_STRING;
		}

		if(pFlags!=0)
		{
			WDErreurManager.throwMessage(WDMSG.formatMessage(STRINGS[0],String.valueOf(pFlags)));
		}

		String result = EMPTY_STRING;

		if(pFlags==0)
		{
			File file = toFile(normalizeSeparators(pPath));

			if (file.exists())
			{
				if(pAttributes != null && !pAttributes.equals(EMPTY_STRING))
				{
					WDDate d = new WDDate(pAttributes);
					if(d.estValide())
					{
						result = d.getString();
						Calendar c = Calendar.getInstance();
						c.setTimeInMillis(file.lastModified());
						c.set(d.getAnnee().getInt(), d.getMois().getInt()-1, d.getJour().getInt());
						//Ignore les dates très anciennes
						if(c.getTimeInMillis()<0)
							return EMPTY_STRING;
						file.setLastModified(c.getTimeInMillis());
					}
					return result;
				}
				result = ValueConverter.formatDateShort(new Date(file.lastModified()));
			}
		}
		return result;
	}

	/**
	 * Récupère ou définit l'heure de dernière modification
	 * du fichier spécifié.
	 *
	 * @param pPath Le nom du fichier traité.
	 * @param pAttributes La nouvelle heure, ou une chaîne vide pour la lire.
	 * @param pFlags Doit valoir 0.
	 *
	 * @return L'heure de dernière modification du fichier.
	 */
	public static String getModifiedTime(String pPath, String pAttributes, int pFlags)
	{
		if(pPath == null || pPath.equals(EMPTY_STRING))
		{
			return EMPTY_STRING;
		}

		if(pFlags !=0)
			WDErreurManager.throwMessage(WDMSG.formatMessage(STRINGS[18],WDMSG.formatMessage(STRINGS[19]))+"\n"+WDMSG.formatMessage(STRINGS[0],String.valueOf(pFlags)));

		String result = EMPTY_STRING;

		if(pFlags==0)
		{
			File file = toFile(pPath);

			if (file.exists())
			{
				if(pAttributes != null && !pAttributes.equals(EMPTY_STRING))
				{
					WDHeure d = new WDHeure(pAttributes);
					if(d.estValide())
					{
						result = d.getString();
                        if(result.length()>=6)
                            result = result.substring(0,6);
						Calendar c = Calendar.getInstance();
						c.setTimeInMillis(file.lastModified());
						c.set(Calendar.HOUR_OF_DAY, d.getTHeure().getInt()-1);
						c.set(Calendar.MINUTE, d.getMinute().getInt());
						c.set(Calendar.SECOND, d.getSeconde().getInt());
						file.setLastModified(c.getTimeInMillis());
					}
					return result;
				}
				result = ValueConverter.formatTime(new Date(file.lastModified())).substring(0, 6);
			}
		}
		return result;
	}

	/**
	 * Efface le répertoire correspondant au chemin spécifié.<br>
	 *
	 * @param pPath
	 * 				Le chemin du répertoire.
	 * @param pFlags
	 * 				0 : efface le répertoire s'il n'est pas protégé en écriture.<br>
	 * 1 : efface aussi son contenu, sauf les éléments protégés en écriture.<br>
	 * 8 : efface le répertoire même s'il est protégé en écriture.<br>
	 * 9 : efface aussi son contenu, même protégé en écriture.
	 * @return true si le répertoire a été supprimé.
	 * @throws WDException2 Si le chemin n'est pas un répertoire ou s'il n'a pas pu être effacé.
	 */
	public static final boolean deleteFileOrDirectory(String pPath, int pFlags) throws WDException2
	{
		boolean bRecursive = false;
		boolean bForce;

		if(pFlags == 8)
		{
			bForce = true;
		}
		else if(pFlags == 1)
		{
			bForce = false;
			bRecursive = true;
		}
		else if(pFlags == 9)
		{
			bRecursive = true;
			bForce = true;
		}
		else if(pFlags != 0)
		{
			WDErreurManager.throwMessage(WDMSG.getMessage(STRINGS[34]));
			bForce = false;
		}
		else
		{
			bForce = false;
		}

		File file = toFile(pPath);
		try
		{
			if(bRecursive)
			{
				if(!file.isDirectory())
				{
					throw new WDException2(WDMSG.formatMessage(STRINGS[33],file.toString()));
				}
				if(!deleteRecursive(file,bForce))
				{
					throw new WDException2(WDMSG.getMessage(STRINGS[32]));
				}
				return true;
			}
			else
			{
				if(!file.isDirectory())
				{
					throw new WDException2(WDMSG.getMessage(STRINGS[33]),file.toString());
				}
				if(bForce)
				{
					if(!file.delete())
					{
						throw new WDException2(WDMSG.getMessage(STRINGS[32]));
					}
					return true;
				}
				if((!file.canRead() || file.canWrite()) && file.delete())
				{
					return true;
				}
				throw new WDException2(WDMSG.getMessage(STRINGS[32]));
			}
		}
		catch (IOException e)
		{
			throw new WDException2(WDMSG.getMessage(STRINGS[32]),e.getMessage());
		}
	}

	/**
	 * Efface le fichier ou le répertoire fourni ainsi que tout son contenu.
	 * @param pFile Le fichier ou répertoire à effacer
	 * @param pForce true pour effacer même les éléments protégés en écriture.
	 * @return Vrai si l'élément a bien été effacé.
	 * @throws IOException Problème d'entrée sortie lors de l'effacement.
	 */
	private static boolean deleteRecursive(File pFile, boolean pForce) throws IOException
	{
		boolean result = false;

		File[] allContents = null;
		if(pFile.isDirectory())
		{
			allContents = pFile.listFiles();
			int nbAllContent = allContents == null ? 0 : allContents.length;
			for(int i=0;i<nbAllContent;i++)
			{
				deleteRecursive(allContents[i],pForce);
			}
		}
		if(!pForce)
		{
			if(!pFile.canRead() || pFile.canWrite())
			{
				result = pFile.delete();
				if(result)
				{
					result = true;
				}
			}
		}
		else
		{
			result = pFile.delete();
			if(result)
			{
				result = true;
			}
		}
		return result;
	}

	public static final boolean renameFile(String pOldPath, String pNewPath) throws WDException2
	{
		File source = toFile(pOldPath);
		File destination = toFile(pNewPath);

		if(pOldPath.equals(EMPTY_STRING) || pNewPath.equals(EMPTY_STRING))
		{
			throw new WDException2(WDMSG.getMessage(STRINGS[4]));
		}
		else if(!source.exists())
		{
			throw new WDException2(WDMSG.formatMessage(STRINGS[29],source.toString(),destination.toString()),WDMSG.getMessage(STRINGS[2]));
		}
		else if(destination.exists())
		{
			throw new WDException2(WDMSG.formatMessage(STRINGS[29],source.toString(),destination.toString()),WDMSG.getMessage(STRINGS[27]));
		}
		else if(FileHelper.isInAppDirectory(source) != FileHelper.isInAppDirectory(destination))
		{
			throw new WDException2(WDMSG.formatMessage(STRINGS[29],source.toString(),destination.toString()),WDMSG.getMessage(STRINGS[28]));
		}

		try
		{
			return source.renameTo(destination);
		}
		catch (Exception e)
		{
			throw new WDException2(WDMSG.formatMessage(STRINGS[29],source.toString(),destination.toString()),e.getMessage());
		}
	}

	/**
	 * Retourne la liste des fichiers correspondant au nom donné.<br>
	 * Le nom de fichier peut contenir les caractères * et ?.<br>
	 * - '*' -> remplace autant de caractères que souhaités<br>
	 * - '?' -> remplace exactement un caractère<br>
	 *
	 * @param pPath Le chemin du fichier.
	 * @return La liste des fichiers correspondant au nom donné
	 */
	public static File[] listMatchingFiles(String pPath)
	{
		//On normalise les séparateurs
		pPath = normalizeSeparators(pPath);

		//1-> Cherche le nom du fichier original
		String fileName = EMPTY_STRING;
		StringTokenizer tokenizer = new StringTokenizer(pPath,File.separator);
		String token = EMPTY_STRING;
		while(tokenizer.hasMoreTokens())
		{
			token = tokenizer.nextToken();
			if(token.compareTo(EMPTY_STRING)==0)
			{
				token = fileName;
			}
			fileName = token;
		}

		//fileName contient à présent le nom du fichier

		if(fileName.compareTo(EMPTY_STRING)!=0)
		{
			File file = toFile(pPath.substring(0,pPath.lastIndexOf(fileName)));
			if(!file.exists() || !file.isDirectory())
			{
				return null;
			}
			else
			{
				return file.listFiles(new RegexFilenameFilter(fileName));
			}
		}
		else
		{
			return null;
		}

	}

	/**
	 * Ajoute à la liste le chemin du répertoire fourni, s'il n'est pas vide, puis celui de chacun de ses éléments.
	 * @param pDirectory Le répertoire à parcourir.
	 * @param pList La liste recevant les chemins absolus.
	 * @param pRecursive true pour parcourir aussi les sous-répertoires.
	 */
	public static final void collectFiles(File pDirectory, ArrayList pList, boolean pRecursive)
	{
		File[] files = pDirectory.listFiles();
		if(files != null && files.length != 0)
		{
			pList.add(pDirectory.getAbsolutePath());
			for(int i = 0; i < files.length; i++)
			{
				File child = files[i];
				if(child.isDirectory() && pRecursive)
				{
					collectFiles(child, pList, pRecursive);
				}
				else
				{
					pList.add(child.getAbsolutePath());
				}
			}
		}
	}

	public static final void copyStreamToFile(InputStream pStream, File pFile) throws IOException
	{
		BufferedOutputStream bos = null;
		try
		{
			bos = new BufferedOutputStream(new FileOutputStream(pFile));
			byte[] b = new byte[4092];
			int count;
			while ((count = pStream.read(b)) >= 0)
			{
				bos.write(b, 0, count);
			}
			bos.flush();
		}
		finally
		{
			if(pStream!=null)
			{
				try
				{
					pStream.close();
				}
				catch (IOException e)
				{
				}
			}
			if(bos!=null)
			{
				try
				{
					bos.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	/**
	 * Cette fonction permet de créer un répertoire.<br>
	 *
	 * @param pPath Le chemin du répertoire a créé.
	 * @return Si le répertoire existe ou a été créé.
	 * @throws WDException2
	 */
	public static final boolean createDirectories(String pPath) throws WDException2
	{
		boolean result = true;

		File file = toFile(pPath);
		
		try
		{
			if (!file.exists())
			{
				result = file.mkdirs();
			}
		}
		catch (Exception e)
		{
			throw new WDException2(WDMSG.formatMessage(STRINGS[38],file.toString()),e.getMessage());
		}
		return result;
	}

	/**
	 * Efface les fichiers. <br>
	 * Le nom de fichier peut contenir les caractères * et ?.<br>
	 * - '*' -> remplace autant de caractères que souhaités<br>
	 * - '?' -> remplace exactement un caractère<br>
	 *
	 * @param pPath
	 * 				Le chemin du fichier.
	 * @param pFlags
	 * 				0x0008 -> efface aussi les fichiers protégés en écriture.
	 * @return Si au moins 1 fichier a été supprimé avec succès.
	 * @throws WDException2 La fonction lancera une exception si:<br>
	 *        <ul><br>
	 *        <li> Le fichier n'existe pas.<br>
	 *        <li> Le fichier ne peut pas être effacé.<br>
	 * 	      </ul>
	 */
	public static final boolean deleteFiles(String pPath, int pFlags) throws WDException2
	{
		boolean result = false;

		boolean bIgnoreReadOnly = (pFlags & 8)==8;

		if(!pPath.equals(EMPTY_STRING))
		{
			pPath = toFile(pPath).getAbsolutePath();
			
			//Cas d'un fichier seul.
			if(pPath.indexOf('*')==-1 && pPath.indexOf('?')==-1)
			{
				File file = toFile(pPath);
				
				if(!file.exists())
				{
					throw new WDException2(WDMSG.formatMessage(STRINGS[1],file.toString()),WDMSG.getMessage(STRINGS[2]));
				}
				else if(((!file.canRead() || file.canWrite()) || bIgnoreReadOnly) && file.isFile())
				{
					if(!file.delete())
					{
						throw new WDException2(WDMSG.formatMessage(STRINGS[1],file.toString()));
					}
					return true;
				}
				else
				{
					throw new WDException2(WDMSG.formatMessage(STRINGS[1],file.toString()),WDMSG.getMessage(STRINGS[3]));
				}
				
			}
			else
			{
				//Ici, il y a potentiellement plusieurs fichiers qui matchent le nom donné.
				//On traite donc la liste des fichiers retournés.
				File[] files = listMatchingFiles(pPath);
				
				if(files!=null && files.length>0)
				{
					int cptFiles = 0; 
					for(int i = 0; i<files.length; i++)
					{
						if(files[i].isFile())
						{
							File file = files[i];
							
							if((!file.canRead() || file.canWrite()) || bIgnoreReadOnly)
							{
								if(!file.delete())
								{
									throw new WDException2(WDMSG.formatMessage(STRINGS[1],file.toString()));
								}
								cptFiles++;
							}
							else
							{
								throw new WDException2(WDMSG.formatMessage(STRINGS[1],file.toString()),WDMSG.getMessage(STRINGS[3]));
							}
						}
					}
					result = cptFiles>0;
				}
			}
		}
		return result;
	}

	/**
	 * Crée un fichier temporaire avec le préfixe et le suffixe fournis.
	 * Si le fichier ne peut pas être créé dans le répertoire temporaire du système,
	 * il est créé à partir du chemin fourni en préfixe.
	 *
	 * @param pPrefix Le préfixe du nom.
	 * @param pSuffix Le suffixe du nom.
	 * @return Le fichier créé.
	 * @throws IOException Si le fichier n'a pas pu être créé.
	 */
	public static final File createTempFile(String pPrefix, String pSuffix) throws IOException
	{
		File file;
		try
		{
			file = File.createTempFile(pPrefix, pSuffix);
		}
		catch (Exception e)
		{
			file = toFile(pPrefix + System.currentTimeMillis() + pSuffix);
			file.createNewFile();
		}
		return file;
	}

	/**
	 * Construit le chemin d'un fichier temporaire inexistant dans le répertoire fourni
	 * (par défaut le répertoire utilisateur, sinon le répertoire de l'application).
	 *
	 * @param pPrefix Le préfixe du nom de fichier (3 caractères au plus sont conservés).
	 * @param pPath Le répertoire du fichier.
	 * @return Le chemin du fichier temporaire.
	 */
	public static final String createTempPath(String pPrefix, String pPath)
	{
		String prefix = pPrefix;
		String path = pPath;
		if(path == null || path.equals(EMPTY_STRING))
		{
			try
			{
				path = getUserHome();
			}
			catch(WDException2 e)
			{
				DebugLog.logException(STRINGS[9], e);
			}
			if(path == null || path.equals(EMPTY_STRING))
			{
				path = getApplicationDirectory();
			}
		}

		File dirPath = toFile(path);

		if(!dirPath.exists() || !dirPath.isDirectory())
		{
			WDErreurManager.throwMessage(WDMSG.formatMessage(STRINGS[11],path,prefix)+"\n"+WDMSG.getMessage(STRINGS[5]));
		}

		//On réduit le préfixe à 3 caractères.
		if(prefix.length()>3)
		{
			prefix = prefix.substring(0,3);
		}

		File fileTemp = null;
		String tmpName = null;
		StringBuffer fileNameBuffer = null;

		synchronized(FileUtils.class)
		{
			do
			{
				//On ne prend que la partie basse du nombre.
				int rand = new Random().nextInt()&0xFFFF;
		
				fileNameBuffer = new StringBuffer();
				fileNameBuffer.append(ensureTrailingSeparator(dirPath.getPath()));
				fileNameBuffer.append(prefix);
				fileNameBuffer.append(Integer.toString(rand));
				fileNameBuffer.append(STRINGS[10]);
				
				tmpName = fileNameBuffer.toString();
				
				fileTemp = new File(tmpName);
							
			}while (fileTemp!=null && fileTemp.exists()); 
			
			return tmpName;
		}
	}

	/**
	 * Ajoute un séparateur à la fin du chemin s'il n'y en a pas.
	 *
	 * @param pPath Le chemin.
	 * @return Le chemin terminé par un séparateur, ou une chaîne vide.
	 */
	public static final String ensureTrailingSeparator(String pPath)
	{
		pPath = pPath.trim();

		if(pPath.equals(EMPTY_STRING))
			return EMPTY_STRING;

		char lastChar = pPath.charAt(pPath.length()-1);

		switch(lastChar)
		{
			case '/':
			case '\\':
			{
				//OK.
			}
			break;
			default:
			{
				pPath += File.separator;
			}
		}

		return pPath;
	}

	/**
	 * Enlève le / ou l'antislash de la fin du chemin
	 *
	 * @param pPath
	 *		Le chemin du répertoire.
	 * @return le chemin sans le anti slash de la fin.
	 */
	public static final String trimTrailingSeparator(String pPath)
	{
		pPath = pPath.trim();

		if(pPath.equals(EMPTY_STRING))
			return EMPTY_STRING;

		int size = pPath.length();
		char lastChar = pPath.charAt(size-1);
		switch(lastChar)
		{
			case '/':
			case '\\':
			{
				pPath = pPath.substring(0, --size);
			}
		}

		return pPath;
	}

	/**
	 * Construit le chemin d'un fichier à partir de son répertoire, de son nom et de son extension.
	 *
	 * @param pDirectory Le répertoire.
	 * @param pFileName Le nom du fichier.
	 * @param pExtension L'extension, avec ou sans point, ou vide.
	 * @return Le chemin construit.
	 */
	public static final String buildFilePath(String pDirectory, String pFileName, String pExtension)
	{
		String directory = ensureTrailingSeparator(pDirectory);
		int extensionLength = pExtension != null ? pExtension.length() + 1 : 0;
		StringBuilder builder = new StringBuilder(extensionLength + directory.length() + pFileName.length());
		builder.append(directory).append(pFileName);
		if(!StringUtils.isEmpty(pExtension))
		{
			if(pExtension.charAt(0) != '.')
			{
				builder.append('.');
			}
			builder.append(pExtension);
		}
		return builder.toString();
	}

	/**
	 * Normalise le chemin fourni en remplaçant les séparateurs par celui de la plateforme.
	 *
	 * @param pPath Le chemin à normaliser.
	 * @return Le chemin normalisé.
	 */
	public static final String normalizeSeparators(String pPath)
	{
		return replaceSeparators(pPath, File.separator);
	}

	/**
	 * Remplace dans le chemin fourni les séparateurs par le séparateur fourni.<br>
	 * Note : si la chaîne en entrée est <code>null</code> une chaîne vide sera retournée.
	 * @param pPath Le chemin à traiter.
	 * @param pSeparator le séparateur à utiliser.
	 * @return Le chemin normalisé.
	 */
	public static final String replaceSeparators(String pPath, String pSeparator)
	{
		String result = EMPTY_STRING;
		if(pPath!=null)
		{
			result = pPath;
			result = StringUtils.replace(result, "", pSeparator);
			result = StringUtils.replace(result, "", pSeparator);
		}
		return result;
	}

	/**
	 * Extrait les parties demandées du chemin fourni.
	 * @param pPath Le chemin.
	 * @param pFlags 1 : lecteur ou serveur, 2 : répertoire, 4 : nom du fichier, 8 : extension.
	 * @return La concaténation des parties demandées.
	 */
	public static final String splitPath(String pPath, int pFlags)
	{
		pPath = normalizeSeparators(pPath);
		if(pPath.length()>260) //On ne gère pas de chemin de plus de 260 caractères.
		{
			return EMPTY_STRING;
		}


		StringBuffer result = new StringBuffer(EMPTY_STRING);

		//Chemin réseau du genre \\serveur\repertoire
		if(pPath.startsWith(File.separator+File.separator))
		{
				//On enlève le nom du serveur
				int res = pPath.indexOf(File.separator,2);
				if(res != -1)
				{
					res = pPath.indexOf(File.separator,res+1);
					if(res!=-1)
					{
						if((pFlags&1)==1)
							result.append(pPath.substring(0,res));
						pPath = pPath.substring(res, pPath.length());
					}
					else
					{
						if((pFlags&1)==1)
							result.append(pPath.substring(0,pPath.length()));
						pPath = EMPTY_STRING;
					}
				}
		}
		else
		{
			//Cherche le lecteur au besoin
			if(pPath.length()>1 && pPath.charAt(1) == ':')
			{
				if((pFlags&1)==1)
					result.append(pPath.substring(0, 2));
				pPath = pPath.substring(2, pPath.length());
			}
		}

		//Cherche le chemin au besoin
		if(pPath.lastIndexOf(File.separator) != -1)
		{
			int res = pPath.lastIndexOf(File.separator);
			if((pFlags&2)==2)
				result.append(pPath.substring(0,res+1));
			pPath = pPath.substring(res+1,pPath.length());
		}

		//Cherche le nom du fichier pur au besoin
		int lastPoint = pPath.lastIndexOf('.');
		if(lastPoint != -1)
		{
			if((pFlags&4)==4)
				result.append(pPath.substring(0, lastPoint));
			String ext = pPath.substring(lastPoint, pPath.length());
			if((pFlags&8)==8) { result.append(ext); }
		}
		else
		{
			if((pFlags&4)==4)
				result.append(pPath.substring(lastPoint+1,pPath.length()));
		}
		return result.toString();
	}

	/**
	 * Retourne la liste des fichiers correspondant au chemin et au masque fournis, séparés par un séparateur de ligne.
	 *
	 * @param pPath Le chemin avec le masque des fichiers recherchés.
	 * @param pFlags 2 : sans les sous-répertoires, 4 : avec progression, 0x10 : avec le détail des fichiers,
	 * 0x100 : ignore les fichiers cachés, 0x200 : ignore les répertoires cachés (ces deux dernières valeurs avec 0x10 seulement).
	 * @return La liste des fichiers.
	 */
	public static String getFileInfo(String pPath, int pFlags)
	{
        boolean bIncludeSubDirectories = (pFlags & 2)!=2;
        boolean bReportProgress = (pFlags & 4)==4;
		
		//Partie répertoire.
		String directory = ensureTrailingSeparator(splitPath(pPath, 1));
		String fileName = normalizeSeparators(ensureTrailingSeparator(splitPath(pPath, 2)));
		
		String finalPath;
		
		if(fileName.equals(EMPTY_STRING))
		{
			//Le nom de fichier est vide. On utilise le répertoire d'application.
			finalPath = getApplicationDirectory(); 
		}
		else
		{
			if(directory.equals(EMPTY_STRING))
			{
				//Pas de lecteur : chemin relatif ou depuis la racine.
				if(!fileName.startsWith(File.separator))
				{
					finalPath = getApplicationDirectory()+File.separator + fileName; 
				}
				else
				{
					finalPath = getRootPath() + File.separator+ fileName;
				}
			}
			else
			{
				//Fichier absolu.
				finalPath = directory+fileName;
			}
		}
		
		//On récupère la wildcard (*.txt par exemple)
		String wildCard = splitPath(pPath, 12);	

		File file = toFile(finalPath);

		boolean bWantDetails = (pFlags & 0x10)==0x10;
        boolean bSkipHiddenDirectories;
        boolean bSkipHiddenFiles = false;
        if(!bWantDetails)
        {
        	bSkipHiddenDirectories = false;
        }
        else
        {
        	bSkipHiddenFiles = (pFlags & 0x100)==0x100;
        	bSkipHiddenDirectories = (pFlags & 0x200)==0x200;
        }
        
        StringBuffer result = new StringBuffer();
		if(file.exists())
		{
			appendDirectoryListing(result, file, wildCard, bIncludeSubDirectories, bReportProgress, bWantDetails, bSkipHiddenFiles, bSkipHiddenDirectories);
		}
		
		return result.toString();
	}

	private static final long forEachFileFiltered(File pFile, String pMask, WDCallback pWDCallback, WDObjet pProjectFen, boolean pSubDirectories, boolean pReportProgress, boolean bTopFile)
	{
		long nbFichiers = 0;
		
		int nbParams = 0;
		if(pWDCallback!=null)
		{
			//On ne spécifie jamais plus de 4 paramètres.
			nbParams = Math.min(pWDCallback.getNbParametre(),4);
		}

		if(pMask.equals(EMPTY_STRING))
		{
			pMask = STRINGS[20];
		}
		File[] children = pFile.listFiles(new RegexFileFilter(pMask));
		
		//Classement pour éviter le mélange répertoire/document.
		sortFiles(children);

		int i=0;

		int nbChildren = children==null?0:children.length;

			for (i=0; i<nbChildren; i++)
			{
				if(pReportProgress)
				{
					boolean bStopTraitement = ProgressWindow.isClosed(0);
					if(bStopTraitement)
					{
						//On a fermé la fenêtre de traitement
						//On arrête le traitement.
						return -nbFichiers;
					}
				}
				//Le premier fichier de chaque niveau est signalé, celui du niveau de départ différemment.
				int firstFileFlag = i==0 ? (bTopFile ? 2 : 1) : 0;
				File child = children[i];		
				
				nbFichiers++;
				
				if(pWDCallback!=null)
				{
					//On remplit les paramètres disponibles.
					WDObjet[] wdparam = new WDObjet[nbParams];
					if(nbParams>0)
						for(int k = 1; k<=nbParams;k++)
						{
							switch(k)
							{
								case 1:
								{
									//Chemin d'accès au fichier
									wdparam[k-1] = WDCallback.creerParamCallback(ensureTrailingSeparator(pFile.getPath()));
								}
								break;
								case 2:
								{
									//Nom et extension du fichier
									wdparam[k-1] = WDCallback.creerParamCallback(child.getName());
								}
								break;
								case 3:
								{
									//Indique si le fichier est le premier du niveau détecté.
									wdparam[k-1] = WDCallback.creerParamCallback(firstFileFlag);
								}
								break;
								case 4:
								{
									//Projet/Fenêtre contenant la procédure exécutée.
									if(pProjectFen!=null)
										wdparam[k-1] = pProjectFen;
									else
										wdparam[k-1] = WDObjet.NULL;
								}
								break;
							}
						}
					try
					{
						WDObjet result = pWDCallback.executerProcedureCallback(wdparam,0);
						if(result==null || result instanceof WDVoid)
						{
							//Si rien n'est retourné, on continue.
							result = new WDBooleen(true);
						}
						if(!result.getBoolean())
						{
							//On a réponse faux->arrêt. On met un signe négatif devant le nombre.
							return -nbFichiers;
						}
					}
					catch(Exception e)
					{
						WDErreurManager.throwMessage(e.getMessage());
					}
				}
			}
		if(pSubDirectories)
		{
			File[] children2 = pFile.listFiles(new DirectoryFileFilter());
			
			nbChildren = children2==null?0:children2.length;
			
			for (i=0; i<nbChildren; i++)
			{
				if(pReportProgress)
				{
					boolean bStopTraitement = ProgressWindow.isClosed(0);
					if(bStopTraitement)
					{
						//On a fermé la fenêtre de traitement
						//On arrête le traitement.
						return -nbFichiers;
					}
				}

				File child = children2[i];
				long tmpCount = forEachFileFiltered(child,pMask,pWDCallback,pProjectFen,pSubDirectories,pReportProgress,false);	
				nbFichiers += Math.abs(tmpCount);
				if(tmpCount < 0)
				{
					//On a arrêté le traitement.
					return -nbFichiers;
				}
			}
		}
		return nbFichiers;
	}

	private static final long forEachFile(File pFile, WDCallback pWDCallback, WDObjet pProjectFen, boolean pSubDirectories, boolean pReportProgress)
	{
		long nbFichiers = 0;
		
		int nbParams = 0;
		if(pWDCallback!=null)
		{
			//On ne spécifie jamais plus de 4 paramètres.
			nbParams = Math.min(pWDCallback.getNbParametre(),4);
		}

		File[] children = pFile.listFiles(new DirectoryFilter());
		
		//Classement pour éviter le mélange répertoire/document.
		sortFiles(children);
		
		int i=0;

		int nbChildren = children==null?0:children.length;

			for (i=0; i<nbChildren; i++)
			{
				if(pReportProgress)
				{
					boolean bStopTraitement = ProgressWindow.isClosed(0);
					if(bStopTraitement)
					{
						//On a fermé la fenêtre de traitement
						//On arrête le traitement.
						return -nbFichiers;
					}
				}
				
				boolean bSpecial = (i==0);
				File child = children[i];		
				
				nbFichiers++;
				
				if(pWDCallback!=null)
				{
					//On remplit les paramètres disponibles.
					WDObjet[] wdparam = new WDObjet[nbParams];
					if(nbParams>0)
						for(int k = 1; k<=nbParams;k++)
						{
							switch(k)
							{
								case 1:
								{
									//Chemin d'accès au fichier
									wdparam[k-1] = WDCallback.creerParamCallback(ensureTrailingSeparator(pFile.getPath()));
								}
								break;
								case 2:
								{
									//Nom et extension du fichier
									wdparam[k-1] = WDCallback.creerParamCallback(child.getName());
								}
								break;
								case 3:
								{
									//Indique si le fichier est le premier du niveau détecté.
									wdparam[k-1] = WDCallback.creerParamCallback(bSpecial?1:0);
								}
								break;
								case 4:
								{
									//Projet/Fenêtre contenant la procédure exécutée.
									if(pProjectFen!=null)
										wdparam[k-1] = pProjectFen;
									else
										wdparam[k-1] = WDObjet.NULL;
								}
								break;
							}
						}
					try
					{
						WDObjet result = pWDCallback.executerProcedureCallback(wdparam,0);
						if(result==null || result instanceof WDVoid)
						{
							//Si rien n'est retourné, on continue.
							result = new WDBooleen(true);
						}
						if(!result.getBoolean())
						{
							//On a réponse faux->arrêt. On met un signe négatif devant le nombre.
							return -nbFichiers;
						}
					}
					catch(Exception e)
					{
						WDErreurManager.throwMessage(e.getMessage());
					}
				}
			}
		if(pSubDirectories && children!=null)
		{
			for(int j=0;j<children.length;j++)
			{
				File child = children[j];
				long tmpCount = forEachFile(child,pWDCallback,pProjectFen,pSubDirectories,pReportProgress);	
				nbFichiers += Math.abs(tmpCount);
				if(tmpCount < 0)
				{
					//On a arrêté le traitement.
					return -nbFichiers;
				}
			}
		}
		return nbFichiers;
	}

	public static final long forEachFileChecked(String pFile, String pCallback, WDObjet pProjectFen, int pFlags) throws WDException2
	{
		WDCallback wdcallback = WDCallback.chercherProcedure(pCallback, -1);
		if(wdcallback == null)
		{
			WDErreurManager.throwMessage(WDMSG.formatMessage(FileUtils.STRINGS[41], pCallback));
		}
		boolean bSubDirectories = (pFlags & 2)!=2;
		boolean bReportProgress = (pFlags & 4)==4;

		File file = toFile(pFile);

		if(!file.exists())
		{
			throw new WDException2(WDMSG.formatMessage(FileUtils.STRINGS[33],file.getPath()));
		}
		
		return Math.abs(forEachFile(file, wdcallback, pProjectFen, bSubDirectories, bReportProgress));
	}

	public static long forEachMatchingFile(String pFile, String pCallback, WDObjet pProjectFen, int pFlags)
	{
		WDCallback wdcallback = WDCallback.chercherProcedure(pCallback, -1);
		if(wdcallback == null)
		{
			WDErreurManager.throwMessage(WDMSG.formatMessage(FileUtils.STRINGS[41], pCallback));
		}
		
		boolean bSubDirectories = (pFlags & 2)!=2;
		boolean bReportProgress = (pFlags & 4)==4;
		
		//Partie répertoire.
		String directory = ensureTrailingSeparator(splitPath(pFile, 1));
		String fileName = normalizeSeparators(ensureTrailingSeparator(splitPath(pFile, 2)));
		
		String finalPath;
		
		if(fileName.equals(EMPTY_STRING))
		{
			//Le nom de fichier est vide. On utilise le répertoire d'application.
			finalPath = getApplicationDirectory(); 
		}
		else
		{
			if(directory.equals(EMPTY_STRING))
			{
				//Pas de lecteur : chemin relatif ou depuis la racine.
				if(!fileName.startsWith(File.separator))
				{
					finalPath = getApplicationDirectory()+File.separator + fileName; 
				}
				else
				{
					finalPath = getRootPath() + File.separator+ fileName;
				}
			}
			else
			{
				//Fichier absolu.
				finalPath = directory+fileName;
			}
		}
		
		//On récupère la wildcard (*.txt par exemple)
		String mask = splitPath(pFile, 12);	

		File file = toFile(finalPath);

		if(!file.exists())
		{
			return 0;
		}
		else
		{
			return Math.abs(forEachFileFiltered(file, mask, wdcallback, pProjectFen, bSubDirectories, bReportProgress, true));
		}
	}

	/**
	 * Fonction utilitaire. Ajoute dans le StringBuffer passé en paramètre la liste détaillée des entrées possibles.<br>
	 * @param pResult StringBuffer
	 * @param pFile
	 * @param pMask
	 * @param pSubDirectories
	 * @param pReportProgress
	 * @param pWantDetails
	 * @param pSkipHiddenFiles
	 * @param pSkipHiddenDirectories
	 * @return le nombre de fichiers traités. Si le traitement a été avorté, il est négatif.
	 */
	private static final long appendDirectoryListing(StringBuffer pResult, File pFile, String pMask, boolean pSubDirectories, boolean pReportProgress, boolean pWantDetails, boolean pSkipHiddenFiles, boolean pSkipHiddenDirectories)
	{		
		long nbFich = 0;
		
		//La valeur par défaut si aucun masque n'est fourni
		if(pMask.equals(EMPTY_STRING))
		{
			pMask = STRINGS[20];
		}		

		if(pFile.isDirectory())
		{
			File[] children = pFile.listFiles(new RegexFileFilter(pMask));

			//Classement pour éviter le mélange répertoire/document.
			sortFiles(children);
			
			if(children!=null && children.length>0)
			{
				for(int i=0;i<children.length;i++)
				{
					if(pReportProgress && ProgressWindow.isClosed(0))
					{
						//On a fermé la fenêtre de traitement
						//On arrête le traitement.
						return -nbFich;
					}
								
					File child = children[i];
					nbFich ++;
					if(pSkipHiddenFiles && child.isHidden())
					{
						continue;
					}
					
					//On ajoute un séparateur de ligne entre chaque fichier 
					if(i>0)
					{
						pResult.append(STRINGS[30]);
					}
					if(pWantDetails)
					{
						pResult.append(describeFile(child));
					}
					else
					{
						pResult.append(child.getAbsolutePath());
					}
				}
			}
		
			if(pSubDirectories)
			{
				File[] subDirectories = pFile.listFiles(new DirectoryFileFilter());
				if(subDirectories!=null)
				{				
					for(int i=0;i<subDirectories.length;i++)
					{
						if(pReportProgress && ProgressWindow.isClosed(0))
						{
							//On a fermé la fenêtre de traitement
							//On arrête le traitement.
							return -nbFich;
						}
									
						File child = subDirectories[i];
						if(pSkipHiddenDirectories && child.isHidden())
						{
							continue;
						}

						StringBuffer subResult = new StringBuffer();
						long result = appendDirectoryListing(subResult, child, pMask, pSubDirectories, pReportProgress, pWantDetails, pSkipHiddenFiles, pSkipHiddenDirectories);
						if(nbFich != 0 && result!=0)
						{
							pResult.append(STRINGS[30]);
						}
						pResult.append(subResult);
						
						nbFich += Math.abs(result);
						
						if(result<0)
						{
							//On a arrêté le traitement.
							return -nbFich;
						}
					}
				}
			}
		}

		return nbFich;
	}

	/**
	 * Fonction utilitaire. Ajoute dans le StringBuffer passé en paramètre la liste des fichiers.<br>
	 * @param pResult StringBuffer
	 * @param pFile
	 * @param pSubDirectories
	 * @param pReportProgress
	 * @return le nombre de fichiers traités. Si le traitement a été avorté, il est négatif.
	 */
	private static final long appendFileNames(StringBuffer pResult, File pFile, boolean pSubDirectories, boolean pReportProgress)
	{
		long nbFich = 0;
		
		File[] children = pFile.listFiles(new DirectoryFileFilter());
		
		//Classement pour éviter le mélange répertoire/document.
		sortFiles(children);
		
		if(children!=null && children.length>0)
		{
			for(int i=0;i<children.length;i++)
			{
				if(pReportProgress && ProgressWindow.isClosed(0))
				{
					//On a fermé la fenêtre de traitement
					//On arrête le traitement.
					return -nbFich;
				}
							
				File child = children[i];
				nbFich++;
				//On ajoute un séparateur de ligne entre chaque fichier
				if(i>0)
				{
					pResult.append(STRINGS[30]);
				}
				
				pResult.append(child.getAbsolutePath());
			}
		}
		
		if(pSubDirectories && children!=null)
		{
			for(int i=0;i<children.length;i++)
			{
				File child = children[i];
				StringBuffer subResult = new StringBuffer();
				long result = appendFileNames(subResult, child, pSubDirectories, pReportProgress);
				
				//Rajoute le séparateur avant de rajouter les autres résultats.
				if(nbFich != 0 && result!=0)
				{
					pResult.append(STRINGS[30]);
				}
				pResult.append(subResult);
				
				nbFich += Math.abs(result);
				
				if(result<0)
				{
					//On a arrêté le traitement.
					return -nbFich;
				}
				
			}
		}

		return nbFich;
	}

	/**
	 * Retourne la liste des fichiers du répertoire fourni, séparés par un séparateur de ligne.
	 * @param pPath Le chemin du répertoire.
	 * @param pFlags 2 : sans les sous-répertoires, 4 : avec progression.
	 * @return La liste des fichiers.
	 * @throws WDException2 Si le répertoire n'existe pas.
	 */
	public static final String listFileNames(String pPath, int pFlags) throws WDException2
	{
		boolean bSubDirectories = (pFlags & 2)!=2;
		boolean bReportProgress = (pFlags & 4)==4;

		File file = toFile(pPath);

		if(!file.exists())
		{
			throw new WDException2(WDMSG.formatMessage(STRINGS[33],file.getPath()));
		}

		StringBuffer result = new StringBuffer();
		appendFileNames(result, file, bSubDirectories, bReportProgress);
		return result.toString();
	}

	/**
	 * Fonction utilitaire. Construit la description d'un fichier : chemin, taille, date et attributs séparés par des tabulations.
	 * @param pFile File
	 * @return La description du fichier, ou une chaîne vide en cas d'erreur.
	 */
	private static String describeFile(File pFile)
	{
		StringBuffer result = new StringBuffer();
		
		try 
		{
			result.append(pFile.getAbsolutePath());
			result.append('\t').append(pFile.length());
	
			Date date = new Date(pFile.lastModified());
			result.append('\t').append(ValueConverter.formatTimestamp(date));
			result.append('\t').append(getFileAttributes(pFile));
		} 
		catch (Exception e) 
		{
			DebugLog.logException(STRINGS[40], e);
			return EMPTY_STRING;
		}
		
		return result.toString();
	}

	/**
	 * Calcule les sigles des attributs du fichier.
	 * @param pFile le fichier.
	 * @return L'ensemble des sigles alloués aux attributs de fichier. Il peut etre vide.
	 */
	public static String getFileAttributes(File pFile) throws WDException2
	{
		StringBuffer buffer = new StringBuffer();
		
		try 
		{
			if(pFile.canRead() && !pFile.canWrite())
			{
				buffer.append("");
			}
			if(pFile.isHidden())
			{
				buffer.append("");
			}
			if (FileHelper.isExcludedFile(pFile))
			{
				buffer.append("");
			}
			if(pFile.isDirectory())
			{
				buffer.append("");
			}
		} 
		catch (Exception e) 
		{
			throw new WDException2(WDMSG.formatMessage(STRINGS[26],String.valueOf(-1),pFile.getPath()),e.getMessage());
		}
		
		return buffer.toString();
	}

	public static final String getFileAttributes(String pFilePath) throws WDException2
	{
		File fichier = toFile(pFilePath);
	
		if(pFilePath.equals(EMPTY_STRING) || !fichier.exists())
		{
			throw new WDException2(WDMSG.getMessage(STRINGS[2]));
		}
	
		return getFileAttributes(fichier);
	}

	/**
	 * Formate un chemin de répertoire en supprimant les successions
	 * du type "Chemin\..\CheminSuite". Un chemin
	 * fourni en relatif sera ajouté au répertoire courant.
	 *
	 * @param pDirectoryPath Le chemin à transformer.
	 * @param pAddPrefixSlash Non utilisé.
	 * @return Le chemin modifié.
	 */
	public static final String normalizeDirectoryPath(String pDirectoryPath, boolean pAddPrefixSlash)
	{

		File directory = toFile(pDirectoryPath);
		String pathSeparator = File.separator;

		if(pathSeparator.equals(EMPTY_STRING))
		{
			pathSeparator = STRINGS[17];
		}

		String[] split = directory.getAbsolutePath().split(pathSeparator);

		StringBuffer resultBuffer = new StringBuffer(split[0]);

		int max = split.length;

		String currentName = EMPTY_STRING;
		for(int i=1;i<max;i++)
		{
			String current = split[i];
			if(current.equals(STRINGS[16]))
			{
				currentName = EMPTY_STRING;
			}
			else
			{
				if(!current.equals(EMPTY_STRING))
				{
					if(!currentName.equals(EMPTY_STRING))
						resultBuffer.append(File.separator).append(currentName);
					currentName = split[i];
				}
			}
		}

		if(!currentName.equals(EMPTY_STRING))
			resultBuffer.append(File.separator).append(currentName);

		String result = resultBuffer.toString();
		if(result.indexOf(File.separator) < 0)
		{
			return resultBuffer.toString() + File.separator;
		}

		return resultBuffer.toString();
	}

	/**
	 * Copie une ressource du classpath dans le fichier portant son nom.
	 * @param pszResource Le chemin de la ressource.
	 * @return true si la copie a réussi.
	 */
	public static boolean extractResource(String pszResource)
	{
		boolean bCopieOk=false;

		pszResource = normalizeSeparators(pszResource);

		InputStream is = ClassLoader.getSystemClassLoader().getResourceAsStream(pszResource);
		
		if(is==null)
		{
			is = FileUtils.class.getClassLoader().getResourceAsStream(pszResource);
		}
		
		if(is!=null)
		{
			BufferedInputStream bisResource=new BufferedInputStream(is);

			//On a le fichier, on va le dupliquer
			String pszDestResource=splitPath(pszResource, 12);

			BufferedOutputStream bosDupResource=null;
			try
			{
				bosDupResource=new BufferedOutputStream(new FileOutputStream(pszDestResource));

				int count=4096;
				byte buffer[] = new byte[count];
				int cbWrittenBytes=0;

				do
				{
					cbWrittenBytes=bisResource.read(buffer);
					if(cbWrittenBytes>0)
					{
						bosDupResource.write(buffer, 0, cbWrittenBytes);
					}
				}while(cbWrittenBytes>0);

				bosDupResource.flush();

				bCopieOk=true;
			}
			catch (IOException e)
			{
				bCopieOk=false;
			}
			finally
			{
				try
				{
					bisResource.close();

					if(bosDupResource!=null)
					{
						bosDupResource.close();
					}
				}
				catch (IOException e)
				{
				}
			}
		}

		return bCopieOk;
	}

	/**
	 * Extrait d'une archive jar les entrées dont le nom figure dans la liste fournie.
	 * @param pszJarFile Le chemin de l'archive.
	 * @param pszEntriesArray Les noms des entrées à extraire.
	 * @return true si l'archive a pu être parcourue.
	 */
	public static boolean extractJarEntries(String pszJarFile, String[] pszEntriesArray)
	{
		boolean result = false;
		try
		{	
			pszJarFile = normalizeSeparators(pszJarFile);
			
			//On parcourt le jar et on recherche les entrées fournies dans la liste.
			JarFile jar = new JarFile(pszJarFile);
			Enumeration<JarEntry> enume = jar.entries();
			while(enume.hasMoreElements())
			{	 
				JarEntry file = enume.nextElement();
				File fichier = new File(file.getName());
				if(pszEntriesArray!=null)
				{
					for(int i=0;i<pszEntriesArray.length;i++)
					{
						if(fichier.getName().equalsIgnoreCase(pszEntriesArray[i]))
						{
							InputStream is = jar.getInputStream(file);
							FileOutputStream fos = new FileOutputStream(new File(pszEntriesArray[i]));
							while (is.available() > 0) {
								fos.write(is.read());
							}
							fos.close();
							is.close(); 		
						}
					}
				}
			}
			result = true;
		}
		catch (Exception ex)
		{

		}
		return result;
	}

	public static final boolean isReadOnly(String pFilePath) throws WDException2
	{
		File fichier = toFile(pFilePath);

		if(!fichier.exists())
		{
			throw new WDException2(WDMSG.formatMessage(STRINGS[26],String.valueOf(-1),pFilePath),WDMSG.getMessage(STRINGS[2]));
		}
		else if(!fichier.canRead() || fichier.canWrite())
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public static final boolean isExistingFile(String pPath)
	{
		File file = toFile(pPath);
		return file.exists() && file.isFile();
	}

	public static final boolean isExistingDirectory(String pPath)
	{
		File file = toFile(pPath);
		return file.exists() && file.isDirectory();
	}

	/**
	 * Lecture du contenu binaire d'un fichier
	 * @param pFilePath Le nom du fichier à lire
	 * @param pOutEncoding En sortie paramètre renseigné avec l'encodage (Byte order Mark) dans le fichier.
	 * @return le contenu du fichier sous forme de tableau d'octet.
	 */
	public static byte[] readFileBytes(String pFilePath, ValueHolder<ByteOrderMark> pOutEncoding) throws WDException2
	{
		try
		{
			long size = -1;
			InputStream fluxLecture = null;

			//Lecture des ressources à l'aide du classpath.
			fluxLecture = FileHelper.openRawStream(pFilePath);
			
			if(fluxLecture == null)
			{
				// Ce n'est pas une ressource
				File fichier = toFile(pFilePath);

				if(!fichier.exists())
				{
					throw new WDException2(WDMSG.formatMessage(STRINGS[382],fichier.toString()),WDMSG.getMessage(STRINGS[2]));
				}
				fluxLecture = openBuffered(fichier);
				size = fichier.length();
				if(size>Integer.MAX_VALUE)
				{
					throw new WDException2(STRINGS[383]);
				}
			}
			
			// détection et lecture du BOM.
			if(pOutEncoding != null)
			{
				EncodingDetectingStream encodingDetector = new EncodingDetectingStream(fluxLecture);
				encodingDetector.readHeader();
				ByteOrderMark bom = encodingDetector.getByteOrderMark();
				// Retourne la BOM à l'appelant.
				pOutEncoding.set(bom);
				
				// Enlève la taille de l'entête du calcul.
				if(bom != null)
					size -= bom.getLength();
				
				fluxLecture = encodingDetector;
			}
			return FileUtils.readBytes(fluxLecture, size);
		}
		catch(IOException ex)
		{
			throw new WDException2(WDMSG.formatMessage(STRINGS[381]),ex.getMessage());
		}
	}
	
	public static final byte[] readBytes(InputStream pInputStream, long pTotalBytesToRead) throws IOException
	{
		byte[] readBytes;
		try
		{
			readBytes = new byte[(int)(pTotalBytesToRead<0?pInputStream.available():pTotalBytesToRead)];

			int nbReadCurrentRead;
			for(int nbTotalReaded = 0; nbTotalReaded < readBytes.length; nbTotalReaded += nbReadCurrentRead)
			{
				nbReadCurrentRead = pInputStream.read(readBytes, nbTotalReaded, readBytes.length - nbTotalReaded);
				if(nbReadCurrentRead < 0)
				{
					break;
				}
			}
		}
		finally
		{
			if(pInputStream != null)
			{
				try
				{
					pInputStream.close();
				}
				catch(IOException e )
				{

				}
			}
		}
		return readBytes;
	}

	public static ByteOrderMark detectEncoding(byte[] pByte)
	{
		ByteOrderMark bom;
		
		if(ByteOrderMark.UTF_32_LE.matches(pByte))
		{
			bom = ByteOrderMark.UTF_32_LE;
		}
		else if(ByteOrderMark.UTF_32_BE.matches(pByte))
		{
			bom = ByteOrderMark.UTF_32_BE;
		}
		else if(ByteOrderMark.UTF_16_LE.matches(pByte))
		{
			bom = ByteOrderMark.UTF_16_LE;
		}
		else if(ByteOrderMark.UTF_16_BE.matches(pByte))
		{
			bom = ByteOrderMark.UTF_16_BE;
		}
		else if(ByteOrderMark.UTF_8.matches(pByte))
		{
			bom = ByteOrderMark.UTF_8;
		}
		else
		{
			bom = null;
		}
		
		return bom;
	}

	public static final BufferedInputStream openBuffered(File pFichier) throws FileNotFoundException
	{
		long taille = pFichier.length();
		if (taille <= 0) taille = 1;
		return new BufferedInputStream(new FileInputStream(pFichier), taille > BUFFER_SIZE ? BUFFER_SIZE : (int) taille);
	}

	/**
	 * Retourne le chemin du fichier fourni sans ses séparateurs.
	 *
	 * @param pFile Le fichier.
	 * @return Le chemin sans séparateurs.
	 */
	public static final String getPathWithoutSeparators(File pFile)
	{
		return removeSeparators(pFile.getPath());
	}

	/**
	 * Supprime les séparateurs de la plateforme dans la chaîne fournie.
	 *
	 * @param pStringToAnalyse la chaine passée en paramètre
	 * @return la chaine sans séparateurs
	 */
	public static final String removeSeparators(String pStringToAnalyse)
	{
		String chaine = pStringToAnalyse;
		String separator;
		if(!File.separator.equals(EMPTY_STRING))
		{
			separator = File.separator;
			chaine = StringUtils.replace(chaine,separator,EMPTY_STRING);
		}
		return chaine;
	}

	/**
	 * Encode la chaîne fournie pour une URL.
	 * @param pText La chaîne à encoder.
	 * @return La chaîne encodée, ou une chaîne vide en cas d'erreur.
	 */
	public static final String urlEncode(String pText)
	{
		String result = EMPTY_STRING;
		try
		{
			result = URLEncoder.encode(pText == null ? EMPTY_STRING : pText, STRINGS[23]).replaceAll(STRINGS[22], STRINGS[21]);
		}
		catch (UnsupportedEncodingException e)
		{
		}
		return result;
	}

	/**
	 * Décode la chaîne fournie encodée pour une URL.
	 * @param pText La chaîne à décoder.
	 * @return La chaîne décodée, ou une chaîne vide en cas d'erreur.
	 */
	public static final String urlDecode(String pText)
	{
		if(pText == null)
		{
			pText = EMPTY_STRING;
		}
		String result = EMPTY_STRING;
		try
		{
			result = URLDecoder.decode(pText, STRINGS[23]);
		}
		catch (IllegalArgumentException e)
		{
			//Séquence invalide : on tronque au premier caractère nul ou '%' puis on réessaie.
			boolean bTruncated = false;
			int nullIndex = pText.indexOf('\0');
			if(nullIndex >= 0)
			{
				pText = pText.substring(0, nullIndex);
				bTruncated = true;
			}
			int percentIndex = pText.indexOf('%');
			if(percentIndex >= 0)
			{
				pText = pText.substring(0, percentIndex);
				bTruncated = true;
			}
			result = bTruncated ? urlDecode(pText) : EMPTY_STRING;
		}
		catch (UnsupportedEncodingException e)
		{
		}
		return result;
	}

	public static final String nextFileName(String pFileName, int pFlags)
	{
		boolean iterateOnFile = false;
		if((pFlags & 0x37)!=0x37)
        {
			if((pFlags & 0x27)==0x27)
			{
				iterateOnFile = true;
			}
			else
			{
				WDErreurManager.throwMessage(WDMSG.getMessage(FileUtils.STRINGS[42]));
				iterateOnFile = true;
			}
        }
		directoryWalker = DirectoryWalker.create();
		synchronized (directoryWalker.getClass())
		{
			if (!pFileName.equals(EMPTY_STRING))
			{
				pFileName = normalizeSeparators(pFileName);
				directoryWalker.wantFiles = iterateOnFile;
				if (pFileName.indexOf('*') != -1 || pFileName.indexOf('?') != -1)
				{
					directoryWalker.entries = listMatchingFiles(pFileName);
				}
				else
				{
					directoryWalker.entries = new File[1];
					directoryWalker.entries[0] = toFile(pFileName);
				}
				directoryWalker.index = 0;
			}
			else
			{
				//On va sur le suivant.
				directoryWalker.index++;
				iterateOnFile = directoryWalker.wantFiles;
			}
	        
			if (directoryWalker.entries != null)
			{
		        File f = null;
		        
				if (iterateOnFile)
				{
					for (int nbFiles = directoryWalker.entries.length; directoryWalker.index < nbFiles; directoryWalker.index++)
					{
						f = directoryWalker.entries[directoryWalker.index];
						if (f.isFile())
						{
							break;
						}
					}
					if (f != null && f.isFile())
					{
						return f.getName();
					}
				}
				else
				{
					for (int nbFiles = directoryWalker.entries.length; directoryWalker.index < nbFiles; directoryWalker.index++)
					{
						f = directoryWalker.entries[directoryWalker.index];
						if (f.isDirectory())
						{
							break;
						}
					}
					if (f != null && f.isDirectory())
					{
						return f.getName();
					}
				}
			}
		}
		return EMPTY_STRING;
	}

	/**
	 * Retourne la racine du système de fichiers contenant le répertoire courant.
	 *
	 * @return Le chemin de la racine.
	 */
	public static String getRootPath()
	{
		if(rootPath == null)
		{
			initRootPath();
		}
		return rootPath;
	}
	
	public static final int compareFiles(String pFilePath, String f12) throws WDException2
	{
		int result = 0;
		
		File f1 = FileUtils.toFile(pFilePath);

		if(!f1.exists())
		{
			return -1;
		}

		File f2 = FileUtils.toFile(f12);

		if(!f2.exists())
		{
			result = -2;
		}
		else if(!f1.equals(f2))
		{
			if(f1.length() != f2.length())
			{
				result = 1;
			}
			else
			{
				BufferedInputStream isF1 = null;
				BufferedInputStream isF2 = null;
				
				byte[] buffer1 = new byte[64*1024];
				byte[] buffer2 = new byte[64*1024];
				
				boolean isEqual = false;
				int nbReadF1;
				try 
				{
					isF1 = FileUtils.openBuffered(f1);
					isF2 = FileUtils.openBuffered(f2);
					
					do
					{
						nbReadF1 = isF1.read(buffer1);
						isEqual = nbReadF1==isF2.read(buffer2);
						if(isEqual)
						{
							isEqual = Arrays.equals(buffer1, buffer2);
						}
					}
					while(isEqual && nbReadF1>-1);
				} 
				catch (IOException e) 
				{
					throw new WDException2(WDMSG.formatMessage(STRINGS[43],f1.toString(),f2.toString()), e.getMessage());
				}
				finally
				{
					try
					{
						if(isF1!=null)
							isF1.close();
						if(isF2 !=null)
							isF2.close();
					}
					catch (IOException e)
					{
					}
				}
				
				if(!isEqual)
				{
					result = 1;
				}					
			}
		}
		return result;
	}

	public static final void writeTextFile(String pContent, String pFileName, String pEncoding, boolean pInsertBom) throws WDException2
	{
		File fileFile = FileUtils.getOrCreateFile(pFileName, true);
		ByteArrayInputStream fis = null;
		FileOutputStream fos = null;
		byte[] bytes;
		try
		{
			fis = new ByteArrayInputStream(pEncoding != null? pContent.getBytes(pEncoding) : ValueConverter.encodeWithMode(pContent));
			fos = new FileOutputStream( fileFile );
			
			// Ajout de la BOM
			if(pInsertBom)
			{
				// Détecte si l'encodage est indiqué.
				boolean bAutoDetect = StringUtils.isEmpty(pEncoding);
				if(bAutoDetect)
				{
					if(WDProjet.getInstance().isModeAnsi())
					{
						pEncoding = CodePage.getCharsetName();
					}
					else
					{
						pEncoding = STRINGS[14];
					}
				}
				ByteOrderMark bom = ByteOrderMark.fromName(pEncoding);
				if(bom != null)
				{
					fos.write(bom.getBytes());
				}
			}
			
			bytes = new byte[4096];
			int readSize;
			while((readSize = fis.read( bytes )) >= 0)
			{
				fos.write(bytes, 0, readSize);
			}
		} 
		catch (IOException e) 
		{
			throw new WDException2(WDMSG.formatMessage(FileUtils.STRINGS[13], pFileName),e.getMessage());
		}
		finally
		{
			if(fos != null)
			{
				try
				{
					fos.flush();
					fos.close();
				}
				catch (IOException e) {}
			}

			if(fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException e) {}
			}
		}
	}
	
	/** Calcule la taille occupée par les fichiers d'un répertoire.
	 * 
	 * @param pPath Le chemin du répertoire.
	 * @param pWantSubDirectory true pour inclure les sous-répertoires.
	 * @param pReportProgress true pour tenir compte de la fenêtre de progression.
	 * @return La taille en octets, ou -1 si le traitement a été interrompu.
	 */
	public static long getDirectorySize(String pPath, boolean pWantSubDirectory, boolean pReportProgress) throws WDException2
	{
		if(pPath==null || pPath.equals(EMPTY_STRING))
		{
			throw new WDException2(WDMSG.getMessage(STRINGS[4]));
		}
		File dir = toFile(pPath);
		if(!dir.exists())
		{
			throw new WDException2(WDMSG.formatMessage(STRINGS[7], dir.toString()),WDMSG.getMessage(STRINGS[6]));
		}
		if(!dir.isDirectory())
		{
			throw new WDException2(WDMSG.formatMessage(STRINGS[7], dir.toString()),WDMSG.getMessage(STRINGS[5]));
		}
		
		return computeDirectorySize(dir, pWantSubDirectory, pReportProgress);
	}

	/**
	 * Calcul de l'espace occupé par un répertoire. Les liens symboliques sont ignorés.
	 * @param pFile
	 * @param pWantSubDirectory
	 * @param pReportProgress
	 * @return La taille en octets, ou -1 si le traitement a été interrompu.
	 */
	private static final long computeDirectorySize(File pFile, boolean pWantSubDirectory, boolean pReportProgress)
	{
		long result =0;
		File[] content = pFile.listFiles();
		if(content!=null)
			for (int i = 0, imax = content.length; i < imax; i++)
			{
				if(pReportProgress)
				{
					boolean bStopTraitement = ProgressWindow.isClosed(0);
					if(bStopTraitement)
					{
						return -1;
					}
				}
				
				File f = content[i];
				if (isSymbolicLink(f))
				{
					continue;
				}
				if(f.isDirectory())
				{
					if(pWantSubDirectory)
					{
						long tmpSize = computeDirectorySize(f, pWantSubDirectory, pReportProgress);
						if(tmpSize<0)
						{
							return -1;
						}
						result += tmpSize;
					}
				}
				else
				{
					result+=f.length();
				}
			}
		
		return result;
	}

	private static final synchronized void initRootPath()
	{	
		File rootFile = toFile(getApplicationDirectory());
		
		File parentFile = rootFile.getParentFile();
		while(parentFile!=null)
		{
			rootFile = parentFile;
			parentFile = parentFile.getParentFile();
		}
		String path = rootFile.getPath();
		rootPath = path.endsWith(STRINGS[8]) ? path.substring(0, path.lastIndexOf("") + 1) : path;
	}

	/**
	 * Vérifie si un fichier est un lien symbolique
	 * @param pFichier
	 * @return true si pFichier est un lien symbolique, false sinon (même sur Windows!)
	 */
	public static boolean isSymbolicLink(File pFichier)
	{
		boolean result = false;
		boolean bWindows = WDProjet.OS_WINDOWS;
		if(!bWindows)
		{
			try
			{
				File fileCan;
				if(pFichier.getParent() == null)
					fileCan = pFichier;
				else
				{
					File canonDir = pFichier.getParentFile().getCanonicalFile();
					fileCan = new File(canonDir, pFichier.getName());
				}
				result = !fileCan.getCanonicalFile().equals(fileCan.getAbsoluteFile());
			}
			catch (Exception e)
			{
				DebugLog.logError(STRINGS[37] + pFichier.getPath(), e);
			}
		}
		return result;
	}

	private static final void sortFiles(File[] pFiles)
	{
		if (pFiles != null && pFiles.length > 1)
		{
			Arrays.sort(pFiles, new FilePathComparator());
		}
	}

	//Décode les chaînes chiffrées de la classe.
	private static String decode(char[] pChars)
	{
		int length = pChars.length;
		for(int i = 0; i < length; i++)
		{
			char current = pChars[i];
			int key;
			switch(i % 5)
			{
				case 0:
					key = 95;
					break;
				case 1:
					key = 8;
					break;
				case 2:
					key = 20;
					break;
				case 3:
					key = 120;
					break;
				default:
					key = 85;
					break;
			}
			pChars[i] = (char)(key ^ current);
		}
		return new String(pChars).intern();
	}

	private static char[] toChars(String pText)
	{
		char[] chars = pText.toCharArray();
		if(chars.length == 1)
		{
			chars[0] ^= 0x55;
		}
		return chars;
	}

	/** The directory as a path string, without its trailing separator. */
	public static final String toPath(String repertoire)
	{
		return repertoire.endsWith(File.separator) ? repertoire.substring(0, repertoire.length() - 1) : repertoire;
	}
}
