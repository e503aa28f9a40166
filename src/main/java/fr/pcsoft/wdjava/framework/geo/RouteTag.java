package fr.pcsoft.wdjava.framework.geo;

/**
 * Balise de la réponse du service d'itinéraire et son bit dans le masque des balises ouvertes.
 */
final class RouteTag
{
	private final String name;
	private final int flag;

	RouteTag( String pName, int pFlag )
	{
		name = pName;
		flag = pFlag;
	}

	static int getFlag( RouteTag pTag )
	{
		return pTag.flag;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
