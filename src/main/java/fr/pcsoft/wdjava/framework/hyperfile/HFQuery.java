package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.framework.query.requete.QueryFileSource;

/**
 * A query of the project (a .WDR): a data source read through its SQL code.
 */
public class HFQuery extends HyperFileQuery
{
	private QueryFileSource source;
	private boolean executed = false;

	public HFQuery(QueryFileSource source)
	{
		super(source.getNomLogique());
		this.source = source;
	}

	@Override
	public boolean isRequete()
	{
		return true;
	}

	/** The query must run (HExécuteRequête) before it is browsed. */
	public boolean needsRefresh()
	{
		return !executed;
	}

	/** HExécuteRequête: a query runs through the SQL layer (AbstractQuery), which this build doesn't hold yet. */
	public boolean execute(String code, int mode, Object parametres, boolean reinitialiser)
	{
		return executed;
	}

	@Override
	public void release()
	{
		super.release();
		if (source != null)
			source.release();
		source = null;
	}
}
