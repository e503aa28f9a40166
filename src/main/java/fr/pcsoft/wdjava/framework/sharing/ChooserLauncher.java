/*
 * Background task that opens a system chooser so the user can pick an image, or a video when the
 * ALBUM_VIDEO bit is set. If some app can handle the request, it registers a ChooserResultReceiver
 * and starts the chooser with request code 4104. That receiver later stores the result and
 * finishes the task. If no app matches, the task records a MediaException instead.
 */
package fr.pcsoft.wdjava.framework.sharing;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import fr.pcsoft.wdjava.framework.file.BackgroundTask;
import fr.pcsoft.wdjava.framework.media.MediaException;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.List;

final class ChooserLauncher extends BackgroundTask
{
	/**
	 * Type flags from SharingUtils: ALBUM_VIDEO is tested here, and the receiver also tests
	 * ALBUM_NO_COPY.
	 */
	final int nType;
	final Activity activity;

	ChooserLauncher(int nType, Activity activity)
	{
		super();
		this.nType = nType;
		this.activity = activity;
	}

	/**
	 * Transmet à la tâche une erreur survenue lors de la récupération du média.
	 */
	static void reportError(ChooserLauncher launcher, Exception e)
	{
		// Static bridge that lets the receiver record an error on this task.
		launcher.setError(e);
	}

	@Override
	protected void onExecute()
	{
		Intent intent;
		intent = new Intent(strings[1]);
		boolean isVideoType = (nType & SharingUtils.ALBUM_VIDEO) != 0;
		intent.setType(isVideoType ? strings[6] : strings[5]);

		PackageManager packageManager = activity.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// A null or empty list means no app can answer the request, so the else branch stores an
		// error instead.
		if(list != null && !list.isEmpty())
		{
			// Une application peut traiter la demande :
			// il reste à associer un BroadcastReceiver afin de récupérer le média choisi.
			ChooserResultReceiver receiver = new ChooserResultReceiver(this); 
			// Registered before the chooser starts so the broadcast cannot arrive unheard; the
			// receiver unregisters itself once it has handled the broadcast.
			activity.registerReceiver(receiver, new IntentFilter(strings[3]));
			String strMsgTitre = WDProjet.getInstance().getTitreSuivant();
			// A title queued in the project takes precedence; otherwise a default message is
			// chosen by media type.
			if(strMsgTitre == null)
			{
				strMsgTitre = WDMSG.formatMessageNoArgs3(isVideoType ? strings[2]:strings[4]);
			}
			activity.startActivityForResult(Intent.createChooser(intent, strMsgTitre), 4104);
		}
		else
		{
			setError(new MediaException(WDMSG.formatMessageNoArgs2(strings[0])));
		}
	}
	
	/**
	 * Tableau des constantes
	 */
	private static final String[] strings = new String[] {decrypt(toKeyChars("")),
			decrypt(toKeyChars("")),
			decrypt(toKeyChars("")),
			decrypt(toKeyChars("")),
			decrypt(toKeyChars("")),
			decrypt(toKeyChars("")),
			decrypt(toKeyChars(""))
	};

	/**
	 * Same in-place XOR scheme, using this class's own cycle of five keys indexed by position mod
	 * 5.
	 */
	private static String decrypt(char [] arrayChars)
	{
		final int nBoucle = arrayChars.length;
		for(int i=0;nBoucle > i;i++)
		{
			final char carCode;
			switch(i%5)
			{
				case 0:
					carCode = 0x1D;
					break;
				case 1:
					carCode = 0x3D;
					break;
				case 2:
					carCode = 0x72;
					break;
				case 3:
					carCode = 0x4A;
					break;
				default:
					carCode = 0x5C;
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
			arrayChars[0] ^= 0x5C; 
		}
		return arrayChars;
	}
}
