/*
 * Console version of the dialog layer. No user is asked anything: each prompt, picker or file
 * request logs an entry from a static string table through DebugLog and returns a fixed default
 * such as an empty string, 0, -1, false or null. The one exception is selectIndex, which returns a
 * value read from its array argument. Errors go to standard error, and messages and lines go to
 * standard output. exitWithError prints its text and then ends the application through the project
 * singleton.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.io.File;

/**
 * Console implementation of {@link MessageBoxBase}. Dialog operations log a debug
 * string to {@link DebugLog} and return a default value; messages are printed to
 * standard output or standard error.
 */
public class ConsoleDialogue extends MessageBoxBase {
    /** Decodes {@code chars} in place by XOR with a key that cycles over five values. */
    private static String decrypt ( char[] chars ) {
        int len = chars.length;
        // The key depends on position, i % 5. Indices 0, 5 and 10 share the first key, and index 7
        // uses the third key (7 % 5 = 2). Because XOR with the same key undoes itself, running the
        // result through again gives back the input.
        for ( int i = 0; len > i; ++i ) {
            int key;
            char c = chars[i];
            switch ( i % 5 ) {
            case 0:
                key = '!';
                break;
            case 1:
                key = '^';
                break;
            case 2:
                key = 'x';
                break;
            case 3:
                key = '\r';
                break;
            default:
                key = 'g';
                break;
            }
            chars[i] = (char) (key ^ c);
        }
        // The input array is changed in place before it is copied into the String; intern()
        // returns the pooled canonical instance.
        return new String( chars ).intern();
    }

    /** Returns the chars of {@code s}; for strings shorter than two chars the first
     *  char is XOR'd with {@code 'g'}. */
    private static char[] toXorChars ( String s ) {
        char[] chars = s.toCharArray();
        // Only an input of exactly one char is altered here. Decrypt then XORs index 0 again with
        // its own key, so that char ends up XOR'd with both 'g' and '!'. Longer or empty inputs
        // pass through unchanged.
        if ( chars.length == 1 ) {
            chars[0] ^= 'g';
        }
        return chars;
    }

    /**
     * The table is filled once, when the class loads. Some slots are logged by more than one
     * method: slot 5 is shared by handleFileOperation, isAvailable, askYesNo and askYesNoCancel.
     */
    private static final String[] strings = {
            /* 0 */  decrypt( toXorChars( "" ) ),
            /* 1 */  decrypt( toXorChars( "" ) ),
            /* 2 */  decrypt( toXorChars( "" ) ),
            /* 3 */  decrypt( toXorChars( "" ) ),
            /* 4 */  decrypt( toXorChars( "" ) ),
            /* 5 */  decrypt( toXorChars( "" ) ),
            /* 6 */  decrypt( toXorChars( "" ) ),
            /* 7 */  decrypt( toXorChars( "" ) ),
            /* 8 */  decrypt( toXorChars( "" ) ),
            /* 9 */  decrypt( toXorChars( "" ) ),
    };

    @Override
    public String askInput( DialogueFactory factory, String title, String msg, String an1, String an2, String an3,
                            int option ) {
        DebugLog.log( strings[2] );
        return "";
    }

    /** Returns the entry of {@code an1} at index {@code fenetre}. */
    @Override
    public int selectIndex( String title, WDObjet objet, String[] disp, int[] an1, int mod, int fenetre, int an2,
                            String idxstr ) {
        // fenetre must be a valid index into an1, or the lookup throws
        // ArrayIndexOutOfBoundsException; if an1 is null, it throws NullPointerException.
        DebugLog.log( strings[9] );
        return an1[fenetre];
    }

    @Override
    public String askText( DialogueFactory factory, String title, String msg, String prevStr, String auto ) {
        DebugLog.log( strings[1] );
        return "";
    }

    @Override
    public String askChoice( DialogueFactory factory, String title, String msg, String p2, String choice, String choiceStr, int autoMask ) {
        DebugLog.log( strings[0] );
        return "";
    }

    @Override
    public int handleFileOperation( DialogueFactory factory, File src, File dest ) {
        DebugLog.log( strings[5] );
        return 0;
    }

    @Override
    public int showChoice( String[] options ) {
        DebugLog.log( strings[3] );
        // Returns -1, a value that can never be an index into options.
        return -1;
    }

    @Override
    public WDDate pickDate( WDDate d, String titre ) {
        DebugLog.log( strings[4] );
        // Callers get null, not the date they passed in, so they must handle an absent result.
        return null;
    }

    @Override
    public WDHeure pickTime( WDHeure h, boolean c, String titre ) {
        // The time picker also answers with null and ignores both the given time and the 24-hour
        // flag.
        DebugLog.log( strings[7] );
        return null;
    }

    @Override
    public void showAlert( String msg, String param, String cap ) {
        DebugLog.log( strings[6] );
    }

    @Override
    public void printError( String s, int line ) {
        System.err.println( s );
    }

    @Override
    protected void printMessage( String s ) {
        System.out.println( s );
    }


    @Override
    public WDObjet getValue( String msg, WDObjet ent ) {
        DebugLog.log( strings[8] );
        return null;
    }

    @Override
    protected void showError( String msg ) {
        System.err.println( msg );
    }

    @Override
    protected void printLine( String msg ) {
        System.out.println( msg );
    }

    @Override
    protected boolean isAvailable( String p2, int i1 ) {
        DebugLog.log( strings[5] );
        return false;
    }

    /** Prints the second argument to standard error and ends the application. */
    @Override
    protected void exitWithError( String msg, String pmsg, String pparam, String prefix ) {
        // Only pmsg is printed, and the other three arguments are ignored. The print comes before
        // terminerApplication so that the text is written before shutdown begins.
        System.err.println( pmsg );
        WDProjet.getInstance().terminerApplication();
    }

    @Override
    protected int askYesNo( String p2, int i1 ) {
        // Both yes/no prompts return 0 without any choice being made.
        DebugLog.log( strings[5] );
        return 0;
    }

    @Override
    protected int askYesNoCancel( String p2, int i1 ) {
        DebugLog.log( strings[5] );
        return 0;
    }

}
