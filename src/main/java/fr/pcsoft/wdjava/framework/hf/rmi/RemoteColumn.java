package fr.pcsoft.wdjava.framework.hf.rmi;

import java.io.Serializable;

/**
 * Description of an item sent to a remote HF session when a file is opened there.
 */
public class RemoteColumn implements Serializable
{
	private String name;
	private int type;
	private int index;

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
}
