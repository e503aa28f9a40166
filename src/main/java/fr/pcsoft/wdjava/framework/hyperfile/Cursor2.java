package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Filter of a file (HFiltre): the item it is on, its condition and its bounds. HFCallResult keeps
 * it with a saved position.
 */
public class Cursor2
{
	private final String name;

	public Cursor2(String name)
	{
		this.name = name;
	}

	/** The item the filter is on. */
	public String getName()
	{
		return name;
	}
}
