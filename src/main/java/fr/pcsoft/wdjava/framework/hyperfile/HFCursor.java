package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Browse of a file on one item: where it stands and whether it must be read again.
 */
public class HFCursor
{
	private int position;
	private boolean refreshNeeded;

	public void setPosition(int position)
	{
		this.position = position;
	}

	public void setRefreshNeeded(boolean refreshNeeded)
	{
		this.refreshNeeded = refreshNeeded;
	}
}
