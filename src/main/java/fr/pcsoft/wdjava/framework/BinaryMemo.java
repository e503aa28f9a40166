/*
 * Holds a string value like its parent WDChaine, but can instead wrap an open BufferedInputStream
 * passed to the stream constructor, which starts the string empty. getFluxOctet hands the stream
 * out, and isMemoBinaire answers true so callers can tell this variant apart. Each setValeur
 * override shown (boolean, String, int, double) stores the new value first and then closes and
 * drops the stream, so a fresh value never sits beside a stale stream. finalize closes any stream
 * still held. The type name is read from WDMSG with a key built once when the class loads.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.BufferedInputStream;
import java.io.IOException;

public class BinaryMemo extends WDChaine
{
    /**
     * Set only by the stream constructor and reset to null once closed, so later setters and
     * finalize skip it.
     */
    BufferedInputStream     fluxOctet;


    public BinaryMemo()
    {
        super();
    }

    public BinaryMemo( String pValeur )
    {
        super( pValeur );
    }

    public BinaryMemo( int pValeur )
    {
        super( new WDEntier( pValeur ) );
    }

    public BinaryMemo( double pValeur )
    {
        super( new WDReel( pValeur ) );
    }

    public BinaryMemo( boolean pValeur )
    {
        super( new WDBooleen( pValeur ) );
    }

    public BinaryMemo( WDObjet pValeur )
    {
        super( pValeur );
    }

    public BinaryMemo( BufferedInputStream pFlux )
    {
        super( "" );
        fluxOctet = pFlux;
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Closes any stream still held when the object is collected, then lets the parent
        // finalize.
        if( fluxOctet != null )
        {
            try
            {
                fluxOctet.close();
                fluxOctet = null;
            }
            catch( IOException e )
            {
                // The reference is dropped even when close fails, so no later call retries a
                // broken stream.
                fluxOctet = null;
            }
        }
        super.finalize();
    }

    @Override
    public int getTypeVar()
    {
        // Fixed numeric type code reported for this binary memo variant.
        return 30;
    }

    @Override
    public String getNomType()
    {
        return WDMSG.c( TYPE_NAME_MESSAGE );
    }

    @Override
    public void setValeur( boolean pNewValeur )
    {
        // The parent stores the value before the stream is released.
        super.setValeur( pNewValeur );

        if( fluxOctet != null )
        {
            try
            {
                fluxOctet.close();
                fluxOctet = null;
            }
            catch( IOException e )
            {
                fluxOctet = null;
            }
        }
    }

    @Override
    public void setValeur( String pNewValeur )
    {
        super.setValeur( pNewValeur );

        if( fluxOctet != null )
        {
            try
            {
                fluxOctet.close();
                fluxOctet = null;
            }
            catch( IOException e )
            {
                fluxOctet = null;
            }
        }
    }

    @Override
    public void setValeur( int pNewValeur )
    {
        super.setValeur( pNewValeur );

        if( fluxOctet != null )
        {
            try
            {
                fluxOctet.close();
                fluxOctet = null;
            }
            catch( IOException e )
            {
                fluxOctet = null;
            }
        }
    }

    @Override
    public void setValeur( double pNewValeur )
    {
        super.setValeur( pNewValeur );

        if( fluxOctet != null )
        {
            try
            {
                fluxOctet.close();
                fluxOctet = null;
            }
            catch( IOException e )
            {
                fluxOctet = null;
            }
        }
    }

    @Override
    public boolean isMemoBinaire()
    {
        return true;
    }

    @Override
    public BufferedInputStream getFluxOctet()
    {
        return fluxOctet;
    }


    // Encodage des chaines.
    private static char[] toXorChars( String pString )
    {
        // Only a one-character string has its char XORed here; longer strings come back as their
        // plain char array and are changed only by decodeChars.
        char[] tChars = pString.toCharArray();
        if( tChars.length == 1 )
        {
            tChars[0] ^= 0x15;
        }
        return tChars;
    }

    /**
     * Rewrites the array in place: each char is XORed with one of five keys picked by its index
     * modulo 5, and the result is interned so equal keys share one String.
     */
    private static String decodeChars( char[] pChars )
    {
        for( int i = 0, n = pChars.length; i < n; i++ )
        {
            char tChar = (char)pChars[i];
            int tKey;
            switch( i % 5 )
            {
                case 0: tKey = 31; break;
                case 1: tKey = 117; break;
                case 2: tKey = 9; break;
                case 3: tKey = 16; break;
                default: tKey = 21; break;
            }
            pChars[i] = (char)( tKey ^ tChar );
        }
        return new String( pChars ).intern();
    }

    /**
     * Built once during static initialization, before any instance asks for its type name.
     */
    private static final String TYPE_NAME_MESSAGE = decodeChars( toXorChars( "" ) ); //$NON-NLS-1$

}
