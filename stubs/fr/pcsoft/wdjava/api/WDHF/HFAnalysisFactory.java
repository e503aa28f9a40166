// Stands in for the HF engine's opening of an analysis (native library of the product): the
// analysis is read from the raw resource of that name (see WDHF).
package fr.pcsoft.wdjava.api.WDHF;

public class HFAnalysisFactory
{
	public static HFConnectionHandle create(String analyse, String motDePasse)
	{
		return new WDHF(analyse);
	}
}
