/*
 * Exception type that carries a message and hands it unchanged to DetailedException.
 */
package fr.pcsoft.wdjava.framework.query.requete;

import fr.pcsoft.wdjava.framework.exception.DetailedException;

public class WDInvalidSQLException extends DetailedException {
	 public WDInvalidSQLException( String msg ) {
        super(msg);
    }

}
