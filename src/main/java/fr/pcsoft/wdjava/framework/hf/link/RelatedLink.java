package fr.pcsoft.wdjava.framework.hf.link;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.hyperfile.DataSourceElement;
import fr.pcsoft.wdjava.framework.hyperfile.Entity;
import fr.pcsoft.wdjava.framework.hyperfile.HFContext;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;

public class RelatedLink extends BaseLink
{
	/**
	 * Séparateur des éléments de la définition du lien.
	 */
	private static final String separator = decrypt( toChars( ""));

	/**
	 * Table associée.
	 */
	protected String relatedPageName=null;
	
	/**
	 * Champ clé associé.
	 */
	protected String keyField=null;
	
	/**
	 * Champ valeur associée.
	 */
	protected String valueField=null;
	
	/**
	 * Créer une instance de lien de donnée vide.
	 */
	public RelatedLink()
	{
		super();
	}
	
	/**
	 * Créer une instance d'un lien de donnée associé avec une table associée. 
	 * @param baseComponentLink définition page/champ
	 * @param relatedComponentLink définition page/clef/valeur associée.
	 * <p>Format de la première définition :</p>
	 * <p><code>[Table]&lt;séparateur&gt;[Champ]</code>
	 * <p>Format de la seconde définition :</p>
	 * <p><code>[Table]&lt;séparateur&gt;[Clef]&lt;séparateur&gt;[Valeur]</code>
	 */
	public RelatedLink( String baseComponentLink, String relatedComponentLink)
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
					}
				}
			}
		}
	}

	/**
	 * Créer une instance d'un lien de donnée associé avec une table associée. 
	 * @param pageLinkName le nom de la page.
	 * @param fieldLinkName le nom de champ de donnée à lier.
	 * @param relatedPageLinkName la table associée.
	 * @param keyLinkName le champ clef de la table associée.
	 * @param valueLinkName le champ valeur de la table associée.
	 */
	public RelatedLink( String pageLinkName, String fieldLinkName, String relatedPageLinkName, String keyLinkName, String valueLinkName)
	{
		super();
		pageName = pageLinkName;
		fieldName = fieldLinkName;
		
		relatedPageName = relatedPageLinkName;
		keyField=keyLinkName;
		valueField = valueLinkName;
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
                    ^ ( i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? ',' : 'r' : '>' : '~' : '+' ) );
            i++;
        } while( true );
    }
    
    private static char[] toChars( String s )
    {
        char ac[] = s.toCharArray();
        if( ac.length == 1 )
            ac[ 0 ] = (char) ( ac[ 0 ] ^ 44 );
        return ac;
    }


	@Override
	public void setField( String fieldCode)
	{
		valueField = StringUtils.normalizeIdentifier(fieldCode.toLowerCase());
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
				HyperFileQuery hfQueryTo=(HyperFileQuery)getPageInfo();
				if( hfQueryTo!=null)
				{
					// Récupérer le champ correspondant à la clef.
					ColumnDef columnKey=(ColumnDef)hfQueryTo.getField( keyField);
					if( columnKey!=null)
					{
						ColumnDef columnValue=(ColumnDef)hfQueryTo.getField( valueField);
						if( columnValue!=null)
						{
							int status=hfQueryTo.locate( columnKey);
							WDObjet record=null;
							if( hfQueryTo.updateField( columnKey, columnFrom.getValeur(), true, true, 0L) && hfQueryTo.isLocked())
							{
								record=columnValue.getValeur();
							}
							if( status>=0)
								fr.pcsoft.wdjava.framework.hyperfile.CursorCloser.release( status, 0);
							if( record!=null)
							{
								wdResult=record;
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
		return valueField;
	}
	
	@Override
	public Entity getLinkedField()
	{
		HyperFileQuery info=(HyperFileQuery)getPageInfo();
		return info!=null ? info.getField( valueField):null;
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
		relatedPageName=null;
		keyField=null;
		valueField=null;
	}

	/**
	 * Construction de la clé d'identification du lien.
	 * @return La clé du lien.
	 */
	@Override
	protected String buildKey()
	{
		StringBuffer buffer=new StringBuffer(pageName);
		buffer.append("").append( fieldName).append("\t");
		buffer.append( relatedPageName).append("").append( keyField).append("").append( valueField);
		return buffer.toString();
	}

	/**
	 * Retourne la définition de la page HyperFile associée.
	 */
	@Override
	public DataSourceElement getPageInfo()
	{
		DataSourceElement info = HFContext.getCurrentContext().getFile( relatedPageName);
		if( info==null)
		{
			info=HFContext.getCurrentContext().getQueryRaw( relatedPageName);
			if( info==null)
				info=null;
		}
		return info;
	}
}
