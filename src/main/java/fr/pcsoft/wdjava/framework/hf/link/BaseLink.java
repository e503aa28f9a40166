package fr.pcsoft.wdjava.framework.hf.link;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.hyperfile.DataSourceElement;
import fr.pcsoft.wdjava.framework.hyperfile.Entity;
import fr.pcsoft.wdjava.framework.hyperfile.HFContext;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;

public class BaseLink implements DataLink
{
	/**
	 * Séparateur des éléments de la définition du lien.
	 */
	private static final String separator = decrypt( toChars( ""));

	protected static final WDChaine emptyValue = new WDChaine( decrypt( toChars( "")));
	
	/**
	 * Nom de la table à laquelle est attaché le lien.
	 */
	protected String pageName=null;
	
	/**
	 * Nom du champ d'origine attaché au lien.
	 */
	protected String fieldName=null;
	
	/**
	 * Description de l'association.
	 */
	protected String description;
	
	
	/**
	 * Flag d'activation du contrôle logique associé au lien de données.
	 */
	private boolean enabled=true;
		
	/**
	 * Créer une instance de lien de donnée vide.
	 */
	public BaseLink()
	{
	}
	
	/**
	 * Créer une instance de lien de donnée complé à une table et un champ.
	 * @param pageLinkDef Spécification du lien de donnée au format :
	 * <p><code>[Table]&lt;séparateur&gt;[Champ]</code>
	 */
	public BaseLink( String pageLinkDef)
	{
		if( pageLinkDef!=null)
		{
			String[] spec=pageLinkDef.split( separator);
			if( spec.length>1)
			{
				pageName=StringUtils.normalizeIdentifier(spec[0].toLowerCase());
				fieldName=StringUtils.normalizeIdentifier(spec[1].toLowerCase());
			}
		}
	}
	
	/**
	 * Créer une instance de lien de donnée.
	 * @param pageLinkName le nom de la page.
	 * @param fieldLinkName le nom du champ.
	 */
	public BaseLink( String pageLinkName, String fieldLinkName)
	{
		pageName = pageLinkName;
		fieldName = fieldLinkName;
	}
		
	 private static String decrypt( char[] chars)
    {
        int i = 0;
        int l = chars.length;
        do {
            if (l <= i)
            {
                return new String(chars).intern();
            }
            chars[i] = (char)(chars[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? '%' : '\035' : 'G' : 'N' : 'P'));
            i++;
        } while (true);
    }
    
    private static char[] toChars( String s)
    {
        char ac[] = s.toCharArray();
        if (ac.length == 1)
            ac[0] = (char)(ac[0] ^ 37);
        return ac;
    }
	
	/**
	 * Retourner le nom de page du lien donné.
	 */
	@Override
	public final String getPageName() 
	{
		return pageName;
	}
	
	/**
	 * Activer/désactiver le contrôle logique du lien.
	 */
	@Override
	public void setEnabled( boolean enable)
	{
		enabled=enable;
	}
	
	/**
	 * Vérifier que le nom de page donné correspond bien à la page d'origine.
	 */
	@Override
	public boolean checkPage( String page)
	{
		boolean bValid=false;
		// On commence par vérifier que le nom de page donné correspond bien à la table d'origine
		if( page!=null && !page.equals(""))
		{
			// On vérifie que le nom de table pointe sur une table/vue valide.
			HyperFileQuery info=HFContext.getCurrentContext().findFileOrLoad(page, false);
			if( info!=null)
			{
				bValid=(StringUtils.compare( info.getLabel(), getPageName(), 20)==0);
			}			
		}
		return bValid;
	}
	
	@Override
	public Entity getField()
	{
		HyperFileQuery file = (HyperFileQuery)getPage();
		return file!=null ? file.getField( fieldName):null;
	}
	
	@Override
	public void setField( String fieldCode)
	{
		fieldName=StringUtils.normalizeIdentifier(fieldCode.toLowerCase());
		setEnabled( hasPageField( fieldCode));
		
		description=null;
	}
	
	@Override
	public WDObjet getValue()
	{
		Entity field = getField();
		return field==null ? emptyValue:((WDObjet)field).getValeur();
	}
	
	@Override
	public void setPageName( String newPageName)
	{
		pageName=StringUtils.normalizeIdentifier(newPageName.toLowerCase());
		setEnabled( getPage()!=null);
		
		description=null;
	}
	
	@Override
	public String getFieldName()
	{
		return fieldName;
	}

	/**
	 * Permet de donner la description associée à la clé du lien de donnée.
	 * @param desc Description associée au lien de données.
	 */
	public void setDescription( String desc)
	{
		this.description=desc;
	}
	
	@Override
	public final DataSourceElement getPage()
	{
		DataSourceElement info = HFContext.getCurrentContext().getFile( pageName);
		if( info==null)
		{
			info=HFContext.getCurrentContext().getQueryRaw(pageName);
			if( info==null)
				info=null;
		}
		return info;
	}

	@Override
	public String getKey()
	{
		return description!=null ? description:buildKey();
	}
		
	@Override
	public Entity getLinkedField()
	{
		return getField();
	}

	@Override
	public boolean isComposite()
	{
		return false;
	}

	@Override
	public boolean isEnabled()
	{
		return enabled;
	}
	
	@Override
	public void reset()
	{
		pageName=null;
		fieldName=null;
		description=null;
	}
	
	/**
	 * Vrai si la page du lien existe et a le champ donné.
	 */
	protected boolean hasPageField( String fieldCode)
	{
		HyperFileQuery page=(HyperFileQuery)getPageInfo();
		return page!=null && page.getField(fieldCode)!=null;
	}

	/**
	 * Construction de la clé d'identification du lien.
	 * @return La clé du lien.
	 */
	protected String buildKey()
	{
		return new StringBuffer(pageName).append( "").append( fieldName).toString();
	}
	
	/**
	 * Retourne la définition de la page HyperFile liée.
	 */
	public DataSourceElement getPageInfo()
	{
		return getPage();
	}
}
