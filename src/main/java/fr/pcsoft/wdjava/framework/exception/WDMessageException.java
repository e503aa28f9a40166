/*
 * A WDException subtype built from a message only, so it takes the one-argument path: reset, stack
 * scan and default code 0.
 */
package fr.pcsoft.wdjava.framework.exception;

import java.io.Serializable;

public class WDMessageException extends WDException implements Serializable
{

	public WDMessageException(String message)
	{
		super(message);
	}

}
