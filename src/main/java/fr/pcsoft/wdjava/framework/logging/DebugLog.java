package fr.pcsoft.wdjava.framework.logging;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Classe de logs de mise au point, active si le fichier de debug existe.
 */
public class DebugLog {

   public static final String TAG = decode( decode( "" ) );

   private final static String[] strings = {
        decode( decode( "" ) )
        ,decode( decode( "" ) )
        ,decode( decode( "" ) )
        ,decode( decode( "" ) )
        ,decode( decode( "" ) )
        ,decode( decode( "" ) )
        ,decode( decode( "" ) )
        ,decode( decode( "" ) )
   };

   /**
    * Indicateur de suivi de mise au point.
    */
   final private static boolean   debugEnabled   = hasDebugFile();

   /**
    * Formateur de date pour les traces.
    */
   private static SimpleDateFormat dateFormat = null;

   /**
    * Donne la date courante.
    * 
    * @return
    *        la date courante formatée.
    */
   private final static String currentTimestamp(){
      if(dateFormat==null){
         dateFormat = new SimpleDateFormat(DebugLog.strings[ 3 ]);
      }
      return dateFormat.format(new Date(System.currentTimeMillis()));
   }

   public final static void logError(String message, Exception e) {
      DebugLog.logException( message, e );
   }

   public final static void logError(String message) {
      DebugLog.logException( message, null );
   }

   public final static void logSevere(String message, Exception e) {
      DebugLog.logException( message, e );
   }

   public final static void log( String message) {
      DebugLog.log( false, message );
   }

   public final static void logStackTrace( String message , StackTraceElement[] stackTrace ) {
      if( debugEnabled ) {
         System.err.println( DebugLog.strings[ 1 ]+currentTimestamp()+ DebugLog.strings[ 0 ]+message );
         if( stackTrace!=null ) {
            for( StackTraceElement el : stackTrace ) {
               System.err.println( el );
            }
         }
      }
   }

   /**
    * Log d'un message et de sa date, sauf si isError est vrai.
    *
    * @param isError
    *          si vrai, rien n'est tracé.
    * @param message
    *          Le message.
    */
   public final static void log( boolean isError, String message) {
      if(debugEnabled && !isError){
         System.out.println( DebugLog.strings[ 7 ]+currentTimestamp()+ DebugLog.strings[ 0 ]+message );
      }
   }

   /**
    * Log des traces d'une exception.
    * <ul>
    * <li>Titre du message.</li>
    * <li>Classe de l'exception</li>
    * <li>son message.</li>
    * <li>la ligne de declanchement de l'exception.</li>
    * </ul>
    *
    * @param message
    *          Message passé en titre.
    * @param ex
    *          Exception à tracer.
    */
   public final static void logException(String message,Exception ex){
      if(debugEnabled){
         System.out.println(DebugLog.strings[ 1 ]+currentTimestamp()+ DebugLog.strings[0]+message);
         if(ex!=null){
            System.out.println(DebugLog.strings[ 6 ]+String.valueOf(ex.getClass()));
            System.out.println(DebugLog.strings[ 5 ]+ex.getMessage());
            if( ex.getStackTrace()!=null) {
               System.out.println( DebugLog.strings[ 4 ]+ex.getStackTrace()[ 0 ]);
            }
         }
      }
   }

   /**
    * Indicateur de trace.
    *
    * @return
    *          vrai si trace activée.
    */
    public final static boolean isDebugEnabled() {
      return debugEnabled;
   }

   /**
    * Cherche le fichier de debug.

    * @return
    *         vrai si trouvé.
    */
   private static final boolean hasDebugFile(){
      return new File( DebugLog.strings[ 2 ]).exists();
   }
   private static String decode( final char[] arr ) {
      for( int nLength = arr.length , i = 0 ; nLength>i  ; i++ ) {
         arr[ i ] ^= (i%5)==0 ? 119:((i%5)==1 ? 22:((i%5)==2 ? 31:((i%5)==3 ? 47:102)));
      }
      return new String( arr ).intern();
   }
    private static char[] decode( final String s ) {
      char[] arr = s.toCharArray();
      if( arr.length == 1 ) {
         arr[ 0 ] ^= 102;
         }
      return arr;
    }
}
