package fr.pcsoft.android;

/** Versions d'Android testées par le framework, avec leur numéro d'API. */
public enum AndroidVersion
{
	ECLAIR(5), FROYO(8), GINGERBREAD(9), HONEYCOMB(11);

	private final int numero;

	AndroidVersion(int numero)
	{
		this.numero = numero;
	}

	public int getNumero()
	{
		return numero;
	}
}
