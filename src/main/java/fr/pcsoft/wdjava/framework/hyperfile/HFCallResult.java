/*
 * An immutable outcome of a call that records whether a value came back, whether the call
 * succeeded, a retry flag, the argument array and a Cursor2 payload. The public constructor always
 * builds a non-empty result. The only empty result is the shared instance handed out by getEmpty.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

public class HFCallResult
{
	/**
	 * Shared by every caller of getEmpty: every flag except empty is false, and args and payload
	 * are null.
	 */
	private static final HFCallResult EMPTY = new HFCallResult(true);
	
	private final boolean hasValue;
	private final boolean succeeded;
	private final Object[] args;
	private final Cursor2 payload;
	private final boolean retry;
	private final boolean empty;
	
	public HFCallResult(HyperFileQuery query, boolean hasValue, boolean succeeded, Object[] args, Cursor2 payload, boolean retry)
	{
		this.hasValue = hasValue;
		this.succeeded = succeeded;
		this.args = args;
		this.payload = payload;
		this.retry = retry;
		this.empty = false;
	}

	private HFCallResult(boolean empty)
	{
		this.hasValue = false;
		this.succeeded = false;
		this.args = null;
		this.payload = null;
		this.retry = false;
		this.empty = empty;
	}

	public static HFCallResult getEmpty()
	{
		return EMPTY;
	}

	public void setCode(int code)
	{
		
	}

	public void setListener(ColumnDef dico)
	{
		
	}

	public boolean hasValue()
	{
		return hasValue;
	}

	public Object[] getArgs()
	{
		return args;
	}

	public boolean isEmpty()
	{
		return empty;
	}
	
	public boolean isRetry()
	{
		return retry;
	}
	
	public Cursor2 getPayload()
	{ 
		return payload;
	}

	public boolean isSucceeded()
	{
		return succeeded;
	}	
	
	
}
