/*
 * An abstract checked exception that keeps an optional detail text beside its message;
 * getDetailText returns "" when no detail was given.
 */
package fr.pcsoft.wdjava.framework.exception;

public abstract class DetailedException extends Exception
{

	private String detailText = null;
	
	public DetailedException(String message)
	{
		super(message);
	}

	public DetailedException(String message,String messageDetail)
	{
		super(message);
		detailText = messageDetail;
	}

	public String getDetailText()
	{
		return detailText != null ? detailText : ""; //$NON-NLS-1$
	}
}
