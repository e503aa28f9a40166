package fr.pcsoft.wdjava.framework.hf.rmi;

import fr.pcsoft.wdjava.api.WDHF.WDHF;
import java.io.Serializable;

/**
 * Description of an item sent to a remote HF session when a file is opened there; on the server
 * (WDAccesHFDistant, which names it FieldAccessor and KeyInfo) it also keeps the engine's handle of
 * the item.
 */
public class RemoteColumn implements Serializable
{
	private String name;
	private int type;
	private int index;
	private long handle = -1;

	public void setName(String name)
	{
		this.name = name;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getType()
	{
		return type;
	}

	public int getIndex()
	{
		return index;
	}

	/** The engine's handle of the item, -1 until resolved. */
	public long getHandle()
	{
		return handle;
	}

	/** The handle in the opened file hHQ, asked of the engine the first time. */
	public long resolveHandle(WDHF session, long hHQ)
	{
		if (handle == -1)
			reload(session, hHQ);
		return handle;
	}

	public void reload(WDHF session, long hHQ)
	{
		handle = session.jniGetIdRubriqueHF(session.getContext(), hHQ, name);
	}
}
