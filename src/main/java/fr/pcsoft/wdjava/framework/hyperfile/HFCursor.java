package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Browse of a file on one item: where it stands and whether it must be read again.
 */
public class HFCursor
{
	private int position;
	private boolean refreshNeeded;
	/** The rows an SQL read gave (AbstractQuery.computeOptions), and how many to read at a time. */
	private final java.util.ArrayList<Object[]> rows = new java.util.ArrayList<>();
	private int fetchSize;

	public void setPosition(int position)
	{
		this.position = position;
	}

	public void setRefreshNeeded(boolean refreshNeeded)
	{
		this.refreshNeeded = refreshNeeded;
	}

	public void addRow(Object[] row, int i)
	{
		rows.add(i, row);
	}

	public void setFetchSize(int fetchSize)
	{
		this.fetchSize = fetchSize;
	}
}
