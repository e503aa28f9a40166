package fr.pcsoft.wdjava.framework.hf.rmi;

import java.io.Serializable;

/**
 * What a remote HF operation sends back: the record read (its values, by item index), whether it
 * was found (HTrouve) or is out of the file (HEnDehors), and the operation's result. The pieces of
 * HyperFileQuery name it RemoteResult, RmiResult, RemoteRequest, HFLink and ActionFileSwappe.
 */
public class RowResult implements Serializable
{
	private Object[] values;
	private boolean found;
	private boolean outOfRange;
	private boolean result;

	public Object[] getValues()
	{
		return values;
	}

	public void setValues(Object[] values)
	{
		this.values = values;
	}

	/** HTrouve. */
	public boolean isLocked()
	{
		return found;
	}

	public void setFound(boolean found)
	{
		this.found = found;
	}

	/** HEnDehors. */
	public boolean isActive()
	{
		return outOfRange;
	}

	public void setOutOfRange(boolean outOfRange)
	{
		this.outOfRange = outOfRange;
	}

	public boolean isSuccess()
	{
		return result;
	}

	public void setResult(boolean result)
	{
		this.result = result;
	}
}
