package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Classe fille de ResultTask pour la gestion mémoire. Permet de gérer la saturation mémoire en
 * appelant un System.gc et en retentant l'opération.
 */
@SuppressWarnings("synthetic-access")
public abstract class MemorySafeTask<T> extends ResultTask<T> {

  /**
   * Liste des messages utilisés pas cette classe. <br>
   * Ayant comme ID :<br>
   * 	- 0 : le message d'erreur si une deuxième fois une erreur de dépassement de capacité survient après que System.gc soit appelé (appelle de <code>runOnce</code>)<br>
   * 	- 1 : le message tracé lors d'une saturation mémoire
   */
  private final static String[] messages = {
      decrypt(toDecryptChars("")),
      decrypt(toDecryptChars(""))
  };
  /**
   * Gestion de la chaine chiffrée
   */
  /**
   * Methode de déchiffrage des chaines de message.
   * 
   * @param cypheredString chaine contenant la chaine à déchiffrer en tableau de charactère
   * @return la chaine déchiffrée
   */
  private static String decrypt(char[] cypheredString) {
    int c = 0;
    int l = cypheredString.length;
    for (int i = 0; l > i; ++i) {
      char ch = cypheredString[i];
      switch (i % 5) {
        case 0:
          c = 26;
          break;
        case 1:
          c = 84;
          break;
        case 2:
          c = 78;
          break;
        case 3:
          c = 28;
          break;
        default:
          c = 107;//107
          break;
      }
      cypheredString[i] = (char) (ch ^ (char) c);
    }
    return new String(cypheredString).intern();
  }
  
  private static char[] toDecryptChars(String chaineChiffree) {
    char[] t = chaineChiffree.toCharArray();
    if (t.length == 1) {
      t[0] = (char) (t[0] ^ ('k'));
    }
    return t;
  }

  /**
   * Appel de la méthode du run précendente sans gérer la saturation mémoire
   */
  protected void runOnce() {
    super.run();
  }

  /**
   * Redéfinition de la méthode du run de ResultTask pour gérer la saturation mémoire. Pattern
   * TemplateMethod.
   */
  @Override
  public void run() {
    try {
      super.run();
    } catch (OutOfMemoryError e) {
      WDProjet.getInstance().notifSaturationMemoire();
      // Trace Saturation memoire
      DebugLog.log(messages[1]);
      // Temporisation de réclamation de mémoire
      System.gc();
      try {
        runOnce();
      } catch (OutOfMemoryError e2) {
        String message = messages[0];
        WDErreurManager.throwMessage(WDMSG.formatMessageNoArgs2(message));
      }
    }
  }
}
