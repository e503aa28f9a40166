package fr.pcsoft.wdjava.framework.sharing;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import fr.pcsoft.wdjava.framework.exception.WDException2;
import fr.pcsoft.wdjava.framework.file.BackgroundTask;
import fr.pcsoft.wdjava.framework.file.FileUtils;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.ihm.image.BitmapTransforms;
import fr.pcsoft.wdjava.framework.media.MediaException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;

/**
 * Classe utilitaire permettant de gérer les interactions 
 * avec d'autres applications (sélection d'une image ou d'une vidéo ...). 
 */
public class SharingUtils {

    /**
     * Utilisé comme valeur pour spécifier que l'on va chercher une image.
     */
    public static final int ALBUM_IMAGE        = 0x00000001;
    /**
     * Utilisé comme valeur pour spécifier que l'on va chercher une vidéo.
     */	
	public static final int ALBUM_VIDEO        = 0x00000002;  
	/**
	 * Utilisé comme valeur pour spécifier que l'on ne va pas copier
	 */	
	public static final int ALBUM_NO_COPY      = 0x80000000;

    /**
     * Lancer l'application de prise de média pour sélectionner un fichier.
     * @param nType Le type de média recherché (SharingUtils.ALBUM_IMAGE ou SharingUtils.ALBUM_VIDEO).
     * @return Le chemin d'accès complet au media sélectionné (vide si l'utilisateur annule)
     * @throws MediaException Exception si l'application ne trouve pas d'outil ou si le média ne peut pas être préparé
     */
    public static final String pickMedia(int nType) throws MediaException
    {
    	// La tache d'arrière plan ouvre une boite de dialogue de choix
    	Activity activity = ActivityHelper.getActivity();
		BackgroundTask launcher = new ChooserLauncher(nType, activity);
		try
		{
			launcher.execute(0,"",0);
		}
		catch(Exception e)
		{
			// Une erreur est survenue
			throw new MediaException(WDMSG.formatMessageNoArgs2(strings[1]),e.getMessage());
		}
    	return launcher.getResult().toString();
    }
   
    /**
     * Copie un fichier à partir d'un flux.
     * @param context Contexte à utiliser
     * @param uriMedia fichier à traiter
     * @return Le chemin absolu du fichier ainsi copié
     * @throws IOException Exception si le média ne peut pas être préparé
     * @throws WDException2 en cas d'erreur (chemin invalide, accès en écriture impossible, ...).
     */
    static final String copyStreamToFile(Context context, Uri uriMedia) throws IOException, WDException2
    {
    	BufferedInputStream in = null;
    	String strOutFilePath = null;
	    try
	    {
	    	in = new BufferedInputStream(context.getContentResolver().openInputStream(uriMedia), 8192);
	    	in.mark(Integer.MAX_VALUE);
	    	// Détermination de l'extension à partir du contenu du flux
	    	String strExtension = BitmapTransforms.detectExtension(in, 1);
	    	if(StringUtils.isEmpty(strExtension))
	    	{
	    		throw new IOException(WDMSG.formatMessageNoArgs2(strings[4]));
	    	}
	    	// On revient dans le fichier pour le copier vers sa nouvelle destination
	    	in.reset();
	    	File fileOut = FileUtils.getOrCreateFile(createUniqueFileName(strExtension), false);
			FileUtils.copyStreamToFile(in, fileOut);
			strOutFilePath = fileOut.getPath();
	    	
	    }
	    finally
	    {
	    	// Fermer correctement les ressources
	    	if(in != null)
	    	{
	    		try
	    		{
	    			in.close();
	    		}
	    		catch(IOException e)
	    		{
	    			// Rien à faire
	    		}
	    	}
	    }
		return strOutFilePath;
    }
	
    /**
     * Construction d'un nom de fichier unique à partir de l'heure courante.
     * @param extension l'extension du fichier
     * @return String le nom de fichier unique.
     */
    protected static final String createUniqueFileName(String extension)
    {
    	return StringUtils.format(strings[0], new String[] {String.valueOf(System.currentTimeMillis()), extension.toLowerCase()});
    }

    /**
	 * Copie un fichier dans un fichier temporaire.
	 * @param context Contexte à utiliser
     * @param uriMedia fichier à traiter
	 * @return Le chemin absolu du fichier ainsi copié
	 * @throws IOException Exception si le média ne peut pas être préparé
	 * @throws WDException2 en cas d'erreur (chemin invalide, accès en écriture impossible, ...).
	 */
	static final String copyToTempFile(Context context, Uri uriMedia)  throws IOException, WDException2
	{
		BufferedInputStream in = null;
		try
		{
			in = new BufferedInputStream(context.getContentResolver().openInputStream(uriMedia), 8192);
			File fileOut = FileUtils.createTempFile(strings[3], "");
			FileUtils.copyStreamToFile(in, fileOut);
			return fileOut.getPath();
		}
		finally
		{
			// Fermer correctement les ressources
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch(IOException e)
				{
					// Rien à faire
				}
			}
		}
	}
	
	/**
	 * Recherche, dans le fournisseur de contenu, de la valeur associée à l'URI.
	 * @param context Contexte à utiliser
     * @param uriMedia fichier à traiter
	 * @return La valeur trouvée ou null.
	 */
	static String queryMediaPath(Context context, Uri uriMedia)
	{
		Cursor cursor = null;
		String [] proj = {strings[2]};
		try
		{
			cursor = context.getContentResolver().query(uriMedia, proj, null, null, null);
			if((cursor == null) || (!cursor.moveToFirst()))
			{
				return null;
			}
			int columnIndex = cursor.getColumnIndex(strings[2]);
			if(columnIndex < 0)
			{
				return null;
			}
			return cursor.getString(columnIndex);
		}
		finally
		{
			if((cursor != null) && (!cursor.isClosed()))
			{
				cursor.close();
			}
		}
		
	}

	/**
	 * Tableau des constantes
	 */
	private static final String[] strings = new String[] {decrypt(toKeyChars("")), // 0
			decrypt(toKeyChars("")), // 1
			decrypt(toKeyChars("")), // 2
			decrypt(toKeyChars("")), // 3
			decrypt(toKeyChars("")) // 4
	};

	private static String decrypt(char [] arrayChars)
	{
		final int nBoucle = arrayChars.length;
		for(int i=0;nBoucle > i;i++)
		{
			final char carCode;
			switch(i%5)
			{
				case 0:
					carCode = 0x4A;
					break;
				case 1:
					carCode = 0x35;
					break;
				case 2:
					carCode = 0x24;
					break;
				case 3:
					carCode = 0x40;
					break;
				default:
					carCode = 0x2D;
					break;
			}
			arrayChars[i] ^= carCode;
		}
		return new String(arrayChars).intern();
	}

	private static char [] toKeyChars(String strValue)
	{
		char [] arrayChars = strValue.toCharArray();
		if(arrayChars.length == 1)
		{
			arrayChars[0] ^= 0x2D; 
		}
		return arrayChars;
	}

}
