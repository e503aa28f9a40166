/*
 * Rewrites a filter expression into the query text sent to the data layer, collects the column
 * names it references, and reads records for an open handle. parseExpression walks the expression
 * once, rewriting operators and operands and reporting syntax problems through setErrorMessage
 * without stopping. The two read methods share the values2 buffer, the handle and keyField. When
 * mode is 2 they send values2 through an ActionFileSwappe and the session; otherwise they use the
 * HF session record calls. After a successful read the key column's value is copied back into
 * values2, and a failed read closes all cursors of the session.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDMessageException;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.hf.rmi.ActionFileSwappe;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class HyperFileQuery extends WDDataAccess implements DataSourceElement, DataSourceProperties
{
	/**
	 * Indexed string table; parseExpression emits some entries into its output and formats error
	 * messages with others.
	 */
	private final static String[] messages;
	/**
	 * Searched with Arrays.binarySearch, so it must stay sorted.
	 */
	private final static char[] delimiters;
	/**
	 * Also binary-searched, so it must stay sorted, and it is matched against upper-cased words.
	 */
	private final static String[] keywords;

	/**
	 * Columns in insertion order; outside mode 2, fields.values() is passed as the column array
	 * together with values2.
	 */
	protected LinkedHashMap fields=new LinkedHashMap<>();
	protected ColumnDef keyField=null;// Permet d'identifier le champ de type compteur
	/**
	 * Handed to the session before each read; after a successful read with a keyField, its slot at
	 * keyField.getIndex() receives the key value.
	 */
	protected Object[] values2=null;// Les valeurs des champs
	/**
	 * Results keyed by row id, created on the first addPendingRequest; a second put with the same
	 * row id replaces the earlier entry.
	 */
	protected HashMap cache=null;
	/**
	 * A value of 2 selects the ActionFileSwappe session path in both read methods; any other value
	 * uses getHFSession() directly.
	 */
	protected byte mode=0;
	
	long handle;
	/**
	 * Normalized, lower-cased labels of sources passed to registerRequest; created on first use.
	 */
	private ArrayList pending;

	/**
	 * Tracks operand state while building the output. quotesOpened flips at each operand, so odd
	 * operands are left sides and even ones right sides. activeFieldOperand marks a left side
	 * waiting for an operator, comparisonComplete a finished comparison, and followingOperand a
	 * keyword still waiting for its operand. Non-numeric bare words go into keysList without any
	 * file prefix.
	 */
	private String parseExpression(String expression,LinkedList keysList)
	{
		StringBuffer stringBuffer=new StringBuffer("");
		
		int parenthesesOpened=0;
		int parenthesesClosed=0;
		int quotesOpened=0;
		
		String lastOperator="";
		String lastKeywordFound="";
		String lastFieldOperand="";
		
		int i;
		int l;
		int len;
		boolean activeFieldOperand=false;
		boolean followingOperand=false;
		boolean comparisonComplete=false;
		char c;
		
		AbstractQuery queryHelper=getQueryHelper();
		
		len=expression.length();
		for(i=0;i<len;i++)
		{
			c=expression.charAt(i);
			switch (c)
			{
				case ' ':
				stringBuffer.append(' ');
				break;
				
				case '<':
				stringBuffer.append(c);
				
				lastOperator=String.valueOf(c);
				
				/* On ajoute le véritable opérateur (s'il existe) */
				l=skipWhitespace(expression,i);
				// Checks the character at i+1+l, or '\0' past the end; when it completes the
				// operator, i moves onto it so the loop resumes after it. For "<>" with l of 0,
				// "<>" is emitted.
				c=(i+1+l<len)? expression.charAt(i+1+l) : '\0';
				
				if ((c=='=' || c=='>'))
				{
					stringBuffer.append(c);
					i+=(l+1);
					
					lastOperator+=c;
				}
				
				// An operator is accepted only right after a left operand; clearing the flag makes
				// a second operator without a new left operand an error.
				if (!activeFieldOperand)
					setErrorMessage(WDMSG.formatMessage(messages[45],lastOperator));
				
				activeFieldOperand=false;
				break;
				
				case '>':
				stringBuffer.append(c);
				
				lastOperator=String.valueOf(c);
				
				/*On ajoute le véritable opérateur (s'il existe) */
				l=skipWhitespace(expression,i);
				c=(i+1+l<len)? expression.charAt(i+1+l) : '\0';
				
				// Only ">=" is combined here; any other following character is processed on its
				// own in the next pass.
				if (c=='=')
				{
					stringBuffer.append(c);
					i+=(l+1);
					
					lastOperator+=c;
				}
				
				if (!activeFieldOperand)
					setErrorMessage(WDMSG.formatMessage(messages[45],lastOperator));
				
				activeFieldOperand=false;
				break;
				
				case ']':
				lastOperator=String.valueOf(c);

				/*On ajoute le véritable opérateur (s'il existe) */
				l=skipWhitespace(expression,i);
				c=(i+1+l<len)? expression.charAt(i+1+l) : '\0';
				
				// Neither ']' nor ']=' is copied; both emit messages[52] instead.
				if (c=='=')
				{
					i+=(l+1);
                    lastOperator+=c;
				}
				
				stringBuffer.append(messages[52]);
				if (!activeFieldOperand)
					setErrorMessage(WDMSG.formatMessage(messages[45],lastOperator));
				
				activeFieldOperand=false;
				break;
				
				case '~':
				lastOperator=String.valueOf(c);
				
				// Possibilités trouvées : ~= | ~] | ~~
				l=skipWhitespace(expression,i);
				c=(i+1+l<len)? expression.charAt(i+1+l) : '\0';
				
				// Only '=', '~' or ']' may follow '~'; anything else is reported and i is not
				// advanced.
				if(c=='=' || c=='~' || c==']')
				{
					i+=(l+1);
	
	                lastOperator+=c;
				}
				else
					setErrorMessage(WDMSG.formatMessage(messages[45],lastOperator));
				
				// "~=" and "~~" are always reported through messages[48] and emit nothing, while
				// "~]" emits the same replacement as ']'.
				switch (c)
				{
					case '=':
					case '~':
					setErrorMessage(WDMSG.formatMessage(messages[48],lastOperator));
					break;
					
					case ']':
					stringBuffer.append(messages[52]);
					break;
				}
				
				if (!activeFieldOperand)
					setErrorMessage(WDMSG.formatMessage(messages[45],lastOperator));
				
				activeFieldOperand=false;
				break;
				
				// Parentheses are only counted, and the totals are compared after the loop; their
				// order is not checked.
				case '(':
				stringBuffer.append('(');
				parenthesesOpened++;
				break;
				
				case ')':
				stringBuffer.append(')');
				parenthesesClosed++;
				break;
				
				case '=':
				lastOperator=String.valueOf(c);
				
				/*On ajoute le véritable opérateur (s'il existe) */
				l=skipWhitespace(expression,i);
				c=(i+1+l<len)? expression.charAt(i+1+l) : '\0';
				
				if (c=='=')
				{
					i+=(l+1);
					
					lastOperator+=c;
				}
				
				// "=" and "==" both emit messages[50].
				stringBuffer.append(messages[50]);
				if (!activeFieldOperand)
					setErrorMessage(WDMSG.formatMessage(messages[45],lastOperator));
				
				activeFieldOperand=false;
				break;
				
				case '\'':
				StringBuffer valueString=new StringBuffer("");
				i++;
				// The value ends at the next quote, with no escape for quotes inside it. i is left
				// on the closing quote, so the loop's increment steps past it.
				while(i<len && (c=expression.charAt(i))!='\'')
				{
					valueString.append(c);
					i++;
				}
				
				// Unterminated value: it is reported, nothing is emitted, and the loop ends
				// because i is at len.
				if (i>=len)
				{
					setErrorMessage(WDMSG.formatMessageNoArgs(messages[55]));
					break;
				}
				
				// A value may not follow a left operand still waiting for its operator, nor a
				// finished comparison without a keyword in between.
				if ((activeFieldOperand || comparisonComplete))
					setErrorMessage(WDMSG.formatMessage(messages[45],valueString.toString()));
				
				// A result of 0 means this value is the right side of a comparison.
				if ((quotesOpened=(0==quotesOpened)? 1 : 0)==0)
				{
					// After ']' or the operator at messages[46], the value is wrapped between
					// messages[43] and messages[47] instead of quotes.
					if (lastOperator.equals("]") || lastOperator.equals(messages[46]))
					{
						stringBuffer.append(messages[43]).append(valueString.toString()).append(messages[47]);
						comparisonComplete=true;
					}
					else
						if (lastOperator.equals(messages[56]))
					{
						// This branch breaks out early, so lastFieldOperand keeps its previous
						// value.
						stringBuffer.append('\'').append(valueString.toString()).append(messages[47]);
						comparisonComplete=true;
						break;
					}
					else
					{
		                String strVal=valueString.toString();
		                // La valeur est formatée selon la dernière colonne rencontrée
		                String lastKey=(keysList.size()>0)? (String)keysList.getLast() : "";
		                ColumnDef qryColInfos=(ColumnDef)getNamedItem(lastKey);
		                
		                if (qryColInfos!=null && qryColInfos.isActive())
		                	stringBuffer.append(queryHelper.formatValue(qryColInfos,qryColInfos.toValue(new WDChaine(strVal)),0));
		                else
		                	stringBuffer.append('\'').append(valueString.toString()).append('\'');
		                comparisonComplete=true;
					}
				}
				else
				{
					// Left-side quoted value: copied unchanged, and now waiting for an operator.
					stringBuffer.append('\'').append(valueString.toString()).append('\'');
					activeFieldOperand=true;
					followingOperand=false;
				}
				lastFieldOperand=valueString.toString();
				break;
				
				default:
				// On lit le mot jusqu'au prochain délimiteur
				StringBuffer strBuffer=new StringBuffer("");
				// Stops on the first delimiter, leaving i on it or at len.
				while(i<len && Arrays.binarySearch(delimiters,expression.charAt(i))<0)
				{
					strBuffer.append(expression.charAt(i));
					i++;
				}
				
				String strWord=strBuffer.toString();
				
				int keywordID;
				// Keywords do not flip quotesOpened. Only messages[49]/[53] and messages[54]/[51]
				// emit text, as messages[53] and messages[54] respectively; other keywords emit
				// nothing.
				if ((keywordID=Arrays.binarySearch(keywords,strWord.toUpperCase()))>=0)
				{
					// On a affaire à un mot-clef
					if (comparisonComplete==false)
						setErrorMessage(WDMSG.formatMessage(messages[45],strWord));
					
					if(strWord.equalsIgnoreCase(messages[49]) || strWord.equalsIgnoreCase(messages[53]))
						stringBuffer.append(messages[53]);
					else if(strWord.equalsIgnoreCase(messages[54]) || strWord.equalsIgnoreCase(messages[51]))
						stringBuffer.append(messages[54]);

					lastKeywordFound=strWord;
					// The next operand starts a new comparison; followingOperand stays set until a
					// new left operand clears it.
					comparisonComplete=false;
					followingOperand=true;
					// Cancels the loop's i++ so the delimiter that ended the word is processed
					// next. If the word ends at index 5, i becomes 4 and the increment brings it
					// back to 5.
					i--;
					continue;
				}
				
				if ((activeFieldOperand || comparisonComplete))
					setErrorMessage(WDMSG.formatMessage(messages[45],strWord));
				
				// Bare words, numbers included, take part in the same left/right toggling as
				// quoted values.
				if ((quotesOpened=(0==quotesOpened)? 1 : 0)!=0)
				{
					activeFieldOperand=true;
					followingOperand=false;
				}
				else
					comparisonComplete=true;
				
				/* On vérifie que cela ne soit pas un nombre.. */
				boolean wasComputed=true;
				try
				{
					// Numbers recognized here are emitted verbatim and never added to keysList.
					Double.parseDouble(strWord);
				}
				catch(NumberFormatException e2)
				{
					wasComputed=false;
				}
				
                if (!wasComputed)
                {
                	String strBefore="";
                	// The word is normalized with StringUtils.normalizeName unless isSpecialKind()
                	// is true, in which case it is kept as typed.
                	if (!isSpecialKind())
                		strBefore=StringUtils.normalizeName(strWord);
                	else
                		strBefore=strWord;
                	
                	stringBuffer.append(strBefore);
                   
                    String qryMemoValue="";
                    // On vérifie s'il y a un nom de fichier en amont de la colonne concernée..
                	qryMemoValue=strWord;
                	// A prefix before the first '.' must name this source, compared against
                	// getLabel(). Only the part after the dot enters keysList, so "T.Name" records
                	// "Name".
                	int pointPos=strWord.indexOf('.');
                	if (pointPos>=0)
                	{
                		String strLabel=strWord.substring(0,pointPos);
                		if (StringUtils.compareNames(getLabel(),strLabel,20)!=0)
                			setErrorMessage(WDMSG.formatMessage(messages[44],strLabel));
                		qryMemoValue=strWord.substring(pointPos+1,strWord.length());
                	}
                	
                	keysList.add(qryMemoValue);
                }
                else
                {
                	// La valeur est un nombre donc je l'ajoute à la suite
                	stringBuffer.append(strWord);
                }
                
                lastFieldOperand=strWord;
				i--;// On fait un rollback d'un caractère afin de vérifier qu'on ne tombe pas sur un autre délimiteur à la prochaine itération
				break;
			}
		}
		
		// On vérifie le nombre de parenthèses
		if (parenthesesOpened<parenthesesClosed)
			setErrorMessage(WDMSG.formatMessage(messages[45],")"));
		else if (parenthesesOpened>parenthesesClosed)
			setErrorMessage(WDMSG.formatMessage(messages[45],"("));
		
		// Reported after the loop: a left operand with no operator, an odd operand count
		// (quotesOpened still 1), and a keyword with nothing after it.
		if (activeFieldOperand)
			setErrorMessage(WDMSG.formatMessage(messages[45],lastFieldOperand));
		
		if (quotesOpened!=0)
			setErrorMessage(WDMSG.formatMessage(messages[45],lastOperator));
		
		if (followingOperand)
			setErrorMessage(WDMSG.formatMessage(messages[45],lastKeywordFound));

		// Returns the rewritten text even when errors were reported.
		return stringBuffer.toString();
	}

	/**
	 * Sends the error with this source's label and the current connection's JDBC driver and source
	 * string; both stay empty when getConnexion2 returns null.
	 */
	private final void logError(int errCode,String errorMsg,String errData)
	{
		String driver="";
		String connStr="";
		WDHF_Connexion conn2=getConnexion2("",false,false);
		
		if (conn2!=null) {
			driver=conn2.getDriverJDBC();
			connStr=conn2._getSourceConnexion();
		}

    	CursorCloser.report(errCode,errorMsg,getLabel(),errData,driver,connStr);

	}

	/**
	 * Stores q's label, lower-cased before normalizing. q is then added to the current HFContext
	 * as a query (cast to HFQuery) when isRequete() is true, and as a file otherwise.
	 */
	private void registerRequest(HyperFileQuery q)
	{
		/* Mémorise le nom de la source puis l'enregistre dans le contexte courant */
		if (pending==null)
			pending=new ArrayList<>();
		pending.add(StringUtils.normalizeName(q.getLabel().toLowerCase()));

		if (q.isRequete())
			HFContext.getCurrentContext().addQuery((HFQuery)q);
		else
			HFContext.getCurrentContext().addFile(q);
		
	}

	private final void addPendingRequest(Integer rowId,HFCallResult values2)
	{
		if (cache==null)
			cache=new HashMap<>();
		cache.put(rowId,values2);
	}

	/**
	 * Like logError, but also forwards the caller's driver and connection URL alongside those of
	 * the current connection.
	 */
	private final void logErrorWithSource(String jdbcDriver,String connectionUrl,int errCode,String errorMessage)
	{
		String driver="";
		String connStr="";
		WDHF_Connexion conn2=getConnexion2("",false,false);
		
		if (conn2!=null) {
			driver=conn2.getDriverJDBC();
			connStr=conn2._getSourceConnexion();
		}
		CursorCloser.reportWithSource(jdbcDriver,errCode,errorMessage,getLabel(),connectionUrl,driver,connStr);
	}
	
	/**
	 * Reads from base into values2 for handle. When fetchAll is true, the key column is not copied
	 * back on either path.
	 */
	private boolean executeQuery(int base,boolean fetchAll)
	{
		HFConnectionHandle session=getSession();
		boolean res=false;
		
		try {
			
			if(mode==2)
			{
			    ActionFileSwappe act=new ActionFileSwappe();
			    act.setValues(values2);
				if (keyField!=null && !fetchAll)
				{
					// The key value comes back as the first result value and is stored in the key
					// column's slot; a null result counts as a failed read.
					ActionFileSwappe cr=session.executeFetch(act,keyField.getIndex(),handle,base);
					if(cr!=null)
					{
					    res=cr.hasResult();
					    if(res)
				        	values2[keyField.getIndex()]=cr.getResultValues()[0];
					}
					else
						res=false;
				}
				else
					res=session.executeRead(act,handle,base);
			}
			else
			{
				getHFSession().setRecordValues(handle,fields.values().toArray(),values2);
				res=getHFSession().readRecord(handle,base);
				
			    // On recupère la valeur de la colonne clé dans le tableau de valeurs
			    if (res && !fetchAll && keyField!=null)
			    {
			    	// If reading the key throws IllegalArgumentException, it is retried once after
			    	// resolving; a second failure is not caught here.
			    	try
			    	{
				    	// Type 24 is read as Long, any other type as Integer.
				    	if (keyField.getType()==24)
				    		values2[keyField.getIndex()]=new Long(getHFSession().getLongField(keyField.getName()));
				    	else
				    		values2[keyField.getIndex()]=new Integer(getHFSession().getIntField(keyField.getName()));
			    	}
			    	catch(IllegalArgumentException iae)
			    	{
			    		// On résout à nouveau le champ puis on relit sa valeur
			    		keyField.resolve(getSession(),handle);
			    		
				    	if (keyField.getType()==24)
				    		values2[keyField.getIndex()]=new Long(getHFSession().getLongField(keyField.getName()));
				    	else
				    		values2[keyField.getIndex()]=new Integer(getHFSession().getIntField(keyField.getName()));
			    	}
			    }
			}
		}
		catch(WDMessageException e1)
		{
			// If control returns here, res keeps the value it had when the exception was thrown.
			WDErreurManager.reportWDException(e1);
			return res;
		}
		catch(WDException e2)
		{
			WDErreurManager.rethrowOrShow(e2);
			return res;
		}
		
		// Lecture en échec
		if (!res)
		{
			try
			{
				// Errors raised while closing are handled the same way, and the method still
				// returns false.
				CursorCloser.closeAll(getSession());
			}
			catch(WDMessageException e1)
			{
				WDErreurManager.reportWDException(e1);
				return res;
			}
			catch(WDException e2)
			{
				WDErreurManager.rethrowOrShow(e2);
				return res;
			}
		}
		
		return res;
	}
	
	/**
	 * Same flow as executeQuery, but it positions on searchKey through the ...WithKey calls or
	 * readRecordAt. The key column is copied back whenever keyField is set and the read succeeds.
	 */
	private boolean executeKeyedQuery(long searchKey,int base)
	{
		HFConnectionHandle session=getSession();
		boolean res=false;
		
		try {
			
			if(mode==2)
			{
			    ActionFileSwappe act=new ActionFileSwappe();
			    act.setValues(values2);
				if (keyField!=null)
				{
					ActionFileSwappe cr=session.executeFetchWithKey(act,keyField.getIndex(),handle,searchKey,base);
					if(cr!=null)
					{
					    res=cr.hasResult();
					    if(res)
				        	values2[keyField.getIndex()]=cr.getResultValues()[0];
					}
					else
						res=false;
				}
				else
					res=session.executeReadWithKey(act,handle,searchKey,base);
			}
			else
			{
				getHFSession().setRecordValues(handle, fields.values().toArray(),values2);
				res=getHFSession().readRecordAt(handle,searchKey,base);
			
			    // On recupère la valeur de la colonne clé dans le tableau de valeurs
			    if (res && keyField!=null)
			    {
			    	try
			    	{
				    	if (keyField.getType()==24)
				    		values2[keyField.getIndex()]=new Long(getHFSession().getLongField(keyField.getName()));
				    	else
				    		values2[keyField.getIndex()]=new Integer(getHFSession().getIntField(keyField.getName()));
			    	}
			    	catch(IllegalArgumentException iae)
			    	{
			    		// On résout à nouveau le champ puis on relit sa valeur
			    		keyField.resolve(getSession(),handle);
			    		
				    	if (keyField.getType()==24)
				    		values2[keyField.getIndex()]=new Long(getHFSession().getLongField(keyField.getName()));
				    	else
				    		values2[keyField.getIndex()]=new Integer(getHFSession().getIntField(keyField.getName()));
			    	}
			    }
			}
		}
		catch(WDMessageException e1)
		{
			WDErreurManager.reportWDException(e1);
			return res;
		}
		catch(WDException e2)
		{
			WDErreurManager.rethrowOrShow(e2);
			return res;
		}
		
		// Lecture en échec
		if (!res)
		{
			try
			{
				// As in executeQuery, a failed keyed read closes all cursors of the session.
				CursorCloser.closeAll(getSession());
			}
			catch(WDMessageException e1)
			{
				WDErreurManager.reportWDException(e1);
				return res;
			}
			catch(WDException e2)
			{
				WDErreurManager.rethrowOrShow(e2);
				return res;
			}
		}

		return res;
	}
	

}
