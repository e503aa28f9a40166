package fr.pcsoft.wdjava.framework.error;

import fr.pcsoft.wdjava.framework.exception.DetailedException;

/**
 * Classe d'une exception du framework.
 * 
 */
public class FrameworkException extends DetailedException {
   /**
    * Constructeur.
    * 
    */
   public FrameworkException(String _msg)
   {
      super(_msg);
   }
}
