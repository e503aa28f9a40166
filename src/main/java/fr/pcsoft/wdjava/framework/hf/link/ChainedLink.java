package fr.pcsoft.wdjava.framework.hf.link;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.hyperfile.DataSourceElement;
import fr.pcsoft.wdjava.framework.hyperfile.Entity;
import fr.pcsoft.wdjava.framework.hyperfile.HFContext;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;

public class ChainedLink extends RelatedLink
{
	/**
	 * Séparateur des éléments de la définition du lien.
	 */
	private static final String separator = decrypt( toChars( ""));
	
	/**
	 * Table tierce associée.
	 */
	protected String thirdPageName=null;
	protected String thirdKeyField=null;
	protected String thirdValueField=null;

	/**
	 * Créer une instance d'un lien de donnée associé avec une table en cascade.
	 * @param baseComponentLink la définition d'association.
	 * @param relatedComponentLink la définition d'association.
	 * @param chainedComponentLink la définition d'association.
	 * <p>Format de la première définition :</p>
	 * <p><code>[Table]&lt;séparateur&gt;[Champ]</code>
	 * <p>Format des deux autres définitions :</p>
	 * <p><code>[Table]&lt;séparateur&gt;[Clef]&lt;séparateur&gt;[Valeur]</code>
	 */
	public ChainedLink( String baseComponentLink, String relatedComponentLink, String chainedComponentLink)
	{
		super();
		if( baseComponentLink!=null)
		{
			String[] spec=baseComponentLink.split( separator);
			if( spec.length>1)
			{
				pageName=StringUtils.normalizeIdentifier(spec[0].toLowerCase());
				fieldName=StringUtils.normalizeIdentifier(spec[1].toLowerCase());
				// Deuxième niveau
				if( relatedComponentLink!=null)
				{
					spec=relatedComponentLink.split( separator);
					if( spec.length>1)
					{
						relatedPageName=StringUtils.normalizeIdentifier(spec[0].toLowerCase());
						keyField=StringUtils.normalizeIdentifier(spec[1].toLowerCase());
						valueField=StringUtils.normalizeIdentifier(spec[2].toLowerCase());
						// Troisième niveau
						if( chainedComponentLink!=null)
						{
							spec=chainedComponentLink.split( separator);
							if( spec.length>1)
							{
								thirdPageName=StringUtils.normalizeIdentifier(spec[0].toLowerCase());
								thirdKeyField=StringUtils.normalizeIdentifier(spec[1].toLowerCase());
								thirdValueField=StringUtils.normalizeIdentifier(spec[2].toLowerCase());
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Créer une instance de lien de donnée complète.
	 * @param pageLinkName le nom de la page d'origine.
	 * @param fieldLinkName le nom du champ associé.
	 * @param relatedPageLinkName le nom de la page associée.
	 * @param keyLinkName le nom de champ associé à la clef.
	 * @param valueLinkName le nom du champ associé à la valeur.
	 * @param thirdPageLinkName le nom de la troisième page associée.
	 * @param thirdKeyLinkName le nom du champ associé à la clef.
	 * @param thirdValueLinkName le nom du champ associé à la valeur.
	 */
	public ChainedLink( String pageLinkName, String fieldLinkName, 
			String relatedPageLinkName, String keyLinkName, String valueLinkName,
			String thirdPageLinkName, String thirdKeyLinkName, String thirdValueLinkName
			)
	{
		super();
		pageName = pageLinkName;
		fieldName = fieldLinkName;
		
		relatedPageName = relatedPageLinkName;
		keyField=keyLinkName;
		valueField = valueLinkName;
		
		this.thirdPageName = thirdPageLinkName;
		this.thirdKeyField=thirdKeyLinkName;
		this.thirdValueField = thirdValueLinkName;
	}
	
	private HyperFileQuery getRelatedPage()
	{
		HyperFileQuery info = HFContext.getCurrentContext().getFile( relatedPageName);
		if( info==null)
		{
			info=HFContext.getCurrentContext().getQueryRaw( relatedPageName);
			if( info==null)
				info=null;
		}
		return info;
	}

	private static String decrypt( char[] chars )
    {
        int i = 0;
        int l = chars.length;
        do {
            if( l <= i )
            {
                return new String( chars ).intern();
            }
            chars[ i ] = (char) ( (int) chars[ i ]
                    ^ ( i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? '\024' : '\036' : '1' : '\022' : '-' ) );
            i++;
        } while( true );
    }
    
    private static char[] toChars( String s )
    {
        char ac[] = s.toCharArray();
        if( ac.length == 1 )
            ac[ 0 ] = (char) ( ac[ 0 ] ^ 20 );
        return ac;
    }

	@Override
	public void setField( String fieldCode)
	{
		thirdValueField = StringUtils.normalizeIdentifier(fieldCode.toLowerCase());
		setEnabled( hasPageField( fieldCode));
		
		description=null;
	}

	@Override
	public WDObjet getValue()
	{
		// Récupérer le contenu du champ
		WDObjet wdResult=emptyValue;
		HyperFileQuery hfQuery=(HyperFileQuery)getPage();
		if( hfQuery!=null)
		{
			ColumnDef columnFrom=(ColumnDef)hfQuery.getField( fieldName);
			if( columnFrom!=null)
			{
				// Préparer la définition de la table associée.
				HyperFileQuery hfQueryTo=getRelatedPage();
				if( hfQueryTo!=null)
				{
					// Récupérer le champ correspondant à la clef.
					ColumnDef columnKey=(ColumnDef)hfQueryTo.getField( keyField);
					if( columnKey!=null)
					{
						ColumnDef columnValue=(ColumnDef)hfQueryTo.getField( valueField);
						if( columnValue!=null)
						{
							// Préparer la définition de la troisième table associée.
							HyperFileQuery hfQueryThird=(HyperFileQuery)getPageInfo();
							if( hfQueryThird!=null)
							{
								// Récupérer le champ correspondant à la clef.
								ColumnDef columnKeyThird=(ColumnDef)hfQueryThird.getField( thirdKeyField);
								if( columnKeyThird!=null)
								{
									ColumnDef columnValueThird=(ColumnDef)hfQueryThird.getField( thirdValueField);
									if( columnValueThird!=null)
									{
										// Réaliser la recherche du premier niveau.
										int status=hfQueryTo.locate( columnKey);
										WDObjet found=null;
										if( hfQueryTo.updateField( columnKey, columnFrom.getValeur(), true, true, 0L) && hfQueryTo.isLocked())
										{
											// Réaliser la recherche du deuxième niveau
											int status2=hfQueryThird.locate( columnKeyThird);
											// Détermine la valeur du premier niveau.
											WDObjet levelOne=columnValue.getValeur();
											if( hfQueryThird.updateField( columnKeyThird, levelOne, true, true, 0L) && hfQueryThird.isLocked())
											{
												found=columnValueThird.getValeur();
											}
											if( status2>=0)
												fr.pcsoft.wdjava.framework.hyperfile.CursorCloser.release( status2, 0);
										}
										if( status>=0)
											fr.pcsoft.wdjava.framework.hyperfile.CursorCloser.release( status, 0);	
											
										if( found!=null)
										{
											wdResult=found;
										}									
									}
								}
							}
						}
					}
				}
			}
		}
		return wdResult;
	}

	@Override
	public String getFieldName()
	{
		return thirdValueField;
	}
	
	@Override
	public Entity getLinkedField()
	{
		HyperFileQuery info=(HyperFileQuery)getPageInfo();
		return info!=null ? info.getField( thirdValueField):null;
	}

	@Override
	public boolean isComposite()
	{
		return true;
	}
		
	@Override
	public void reset()
	{
		super.reset();
		thirdPageName=null;
		thirdKeyField=null;
		thirdValueField=null;
	}
	
	@Override
	protected String buildKey()
	{
		StringBuffer buffer=new StringBuffer(pageName);
		buffer.append("").append( fieldName).append("\t");
		buffer.append( relatedPageName).append("").append( keyField).append("").append( valueField).append("\t");
		buffer.append( thirdPageName).append("").append( thirdKeyField).append("").append( thirdValueField);
		return buffer.toString();
	}
	
	/**
	 * Retourne la définition de la troisième page HyperFile associée.
	 */
	@Override
	public DataSourceElement getPageInfo()
	{
		DataSourceElement info = HFContext.getCurrentContext().getFile( thirdPageName);
		if( info==null)
		{
			info=HFContext.getCurrentContext().getQueryRaw( thirdPageName);
			if( info==null)
				info=null;
		}
		return info;
	}
}
