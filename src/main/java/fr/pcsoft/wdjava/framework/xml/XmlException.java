/*
 * Exception for XML handling errors, carrying a message and optionally a detail string.
 */
package fr.pcsoft.wdjava.framework.xml;

import fr.pcsoft.wdjava.framework.exception.DetailedException;

public class XmlException extends DetailedException
{
	public XmlException(final String message)
	{
		super(message);
	}
	
	public XmlException(final String message, final String detail)
	{
		super(message, detail);
	}
}
