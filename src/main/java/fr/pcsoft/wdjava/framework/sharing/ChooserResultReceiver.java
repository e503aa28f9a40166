/*
 * Handles the broadcast that follows the chooser started by ChooserLauncher, turns the returned
 * URI into a file path and hands that path to the launcher. A video uses the provider's path and
 * falls back to a temporary copy. An image is copied to a uniquely named file, unless
 * ALBUM_NO_COPY is set and the provider returns a path. In every case the receiver unregisters
 * itself and finishes the task.
 */
package fr.pcsoft.wdjava.framework.sharing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import fr.pcsoft.wdjava.framework.file.StringUtils;

class ChooserResultReceiver extends BroadcastReceiver
{
	final ChooserLauncher launcher;

	ChooserResultReceiver(ChooserLauncher launcher)
	{
		super();
		this.launcher = launcher;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			String strMediaPath = "";
			// A missing extra defaults to 0, which is not RESULT_OK, so that case leaves the path
			// empty just as a cancel does.
			if(intent.getIntExtra(strings[1], 0) == Activity.RESULT_OK)
			{
				Uri uriMedia = intent.getParcelableExtra(strings[0]);
				try
				{
					if((launcher.nType & SharingUtils.ALBUM_VIDEO) != 0)
					{
						strMediaPath = SharingUtils.queryMediaPath(launcher.activity, uriMedia);
						if(StringUtils.isEmpty(strMediaPath))
						{
							strMediaPath = SharingUtils.copyToTempFile(launcher.activity, uriMedia);
						}
					}
					else
					{
						if((launcher.nType & SharingUtils.ALBUM_NO_COPY) != 0)
						{
							strMediaPath = SharingUtils.queryMediaPath(launcher.activity, uriMedia);
						}
						if(StringUtils.isEmpty(strMediaPath))
						{
							strMediaPath = SharingUtils.copyStreamToFile(launcher.activity, uriMedia);
						}
					}
				}
				catch(Exception e)
				{
					// A failed lookup or copy becomes the task's error, yet setResult below still
					// runs with the path found so far, possibly empty.
					ChooserLauncher.reportError(launcher, e);
				}
			}

			launcher.setResult(strMediaPath);
		}
		finally
		{
			// Runs even when extracting the URI or setting the result throws, so the receiver
			// never stays registered and the waiting task is always released.
			launcher.activity.unregisterReceiver(this);
			launcher.finish();
		}
	}

	/**
	 * Tableau des constantes
	 */
	private static final String[] strings = new String[] {decrypt(toKeyChars("")), // 0
			decrypt(toKeyChars("")) // 1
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
					carCode = 0x46;
					break;
				case 1:
					carCode = 0x1D;
					break;
				case 2:
					carCode = 0x70;
					break;
				case 3:
					carCode = 0x6F;
					break;
				default:
					carCode = 0x76;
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
			arrayChars[0] ^= 0x76; 
		}
		return arrayChars;
	}
}
