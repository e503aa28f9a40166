package fr.pcsoft.wdjava.framework.ihm.laf.brush;

/**
 * Pinceau par défaut des styles sans pinceau : le fond n'est pas peint.
 */
public class DefaultBrush implements Brush
{
	private static final DefaultBrush instance = new DefaultBrush();

	public static DefaultBrush getInstance()
	{
		return instance;
	}

	@Override
	public boolean isStyleDependent()
	{
		return false;
	}
}
