/*
 * Exception for framework errors, holding a message and an optional detail string passed to
 * DetailedException.
 */
package fr.pcsoft.wdjava.framework.core;

import fr.pcsoft.wdjava.framework.exception.DetailedException;

public class FrameworkException extends DetailedException
{

	public FrameworkException(String message) {
		super(message);
	}
	
	public FrameworkException(String message, String detail)
	{
		super(message, detail);
	}


}
