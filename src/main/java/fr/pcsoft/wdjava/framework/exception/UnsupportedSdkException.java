package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.android.AndroidVersion;

/**
 * Fonction qui demande une version d'Android plus récente que celle de l'appareil.
 */
public class UnsupportedSdkException extends Exception
{
    public UnsupportedSdkException(AndroidVersion versionRequise)
    {
        super(String.valueOf(versionRequise));
    }
}
