/*
 * Builds SQL-style text pieces for a query data source and runs that query. formatOperand and
 * formatCondition write one condition: a column name, an operator text picked from the static
 * messages table by an integer condition code, and a value formatted by the database access
 * object. formatFieldList, formatFieldListSimple and formatCallList parse or walk lists of columns
 * and join those conditions. Several methods branch on isActive(): when active, results come from
 * the HF client through handle; otherwise they are built locally from fields and the label
 * strings. execute takes its values from values2, which setValues can set beforehand and getValues
 * fills otherwise.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDMessageException;
import fr.pcsoft.wdjava.framework.exception.WDHFException;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.hf.dialect.SqlDatabaseAdapter;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class HyperFileQuery
	extends WDDataAccess
	implements DataSourceElement,
			   DataSourceProperties
{
  /**
   * Cut point for explicitLabel in getResolvedName: only the text before its first occurrence is
   * used as the name.
   */
  private static final String separator;
  /**
   * Static table of operator, separator and message texts, read by fixed index throughout the
   * class.
   */
  private static final String[] messages;
  protected String defaultLabel = "";
  private String filterExpression = "";
  /**
   * Null means no explicit label; when set, it takes precedence over filterExpression and
   * defaultLabel.
   */
  private String explicitLabel = null;
  /**
   * Insertion-ordered map of ColumnDef values; getFormattedItems lists them in this order unless
   * it is asked to sort.
   */
  protected LinkedHashMap fields = new LinkedHashMap();
  /**
   * Values used by execute; while null, execute fills it from getValues().
   */
  protected Object[] values2 = null;
  /**
   * setUpdating changes cached only while this is non-null.
   */
  protected Cursor2 currentCursor = null;
  protected boolean cached = false;
  /**
   * When set, a local execute records an error message first, but still runs the statement.
   */
  protected boolean exclusive = false;

  /**
   * Identifier passed to the HF client whenever the query is active.
   */
  long handle;

  /**
   * Builds "name operator value" for one column. A null value with formatValue set yields the name
   * plus one of two null texts (condition 1 or any other code), with no value. Codes 1, 2/64, 4,
   * 8, 16 and 32 pick an operator; any other code appends no operator. For example, code 4 gives
   * name + messages[72] + the formatted value.
   */
  public String formatOperand(ColumnDef field, Object value, int condition,
							  boolean formatValue, boolean letElaborateName) {
	StringBuffer buffer = new StringBuffer();
	String name = letElaborateName ? field.getFullName(true, null) : field.getName();
	buffer.append(name);
	if (value == null && formatValue) {
		if (condition == 1) {
			buffer.append(this.messages[74]);
		} else {
			buffer.append(this.messages[70]);
		}
		return buffer.toString();
	}
	switch (condition) {
		case 1 :
			buffer.append(this.messages[50]);
			break;
		case 2 :
		case 64 :
			// An exact-search column uses the same operator as condition 1.
			if (field.isExactSearch()) {
				buffer.append(this.messages[50]);
			} else {
				if (value != null) {
					// The column expression is converted only when the query runs locally on a base of type 3
					if (field.needsTypeConversion() && !this.isActive() && this.resolveConnection()._getTypeBase() == 3) {
						// This replaces the buffer, so the converted column expression stands in
						// place of the plain name appended above.
						buffer = new StringBuffer(SqlDatabaseAdapter.convertColumn(name, field.getType()));
					}
					// In a pattern search, the value is passed to formatValue as a string.
					return buffer.append(this.messages[52]).append(this.getDatabaseAccess()
								   .formatValue(field, value.toString(),
												condition)).toString();
				}
				return buffer.append(this.messages[74]).toString();
			}
			break;
		case 4 :
			buffer.append(this.messages[72]);
			break;
		case 8 :
			buffer.append(this.messages[75]);
			break;
		case 16 :
			buffer.append(this.messages[73]);
			break;
		case 32 :
			buffer.append(this.messages[71]);
			break;
	}
	return buffer.append(this.getDatabaseAccess().formatValue(field, value, condition))
		.toString();
  }

  /**
   * Same shape as formatOperand, but isJoin picks the qualified name, and letElaborateName only
   * chooses the direction operator for codes other than 1, 2 and 64.
   */
  public String formatCondition(ColumnDef field, Object value, int condition,
								boolean letElaborateName, boolean formatValue,
								boolean isJoin) {
	StringBuffer buffer = new StringBuffer();
	String name = (isJoin ? field.getFullName(true, null)
					 : field.getName());
	buffer.append(name);
	if (value == null && formatValue) {
		if (condition == 1) {
			buffer.append(this.messages[74]);
		} else {
			buffer.append(this.messages[70]);
		}
		return buffer.toString();
	}
	if (condition == 1) {
		buffer.append(this.messages[50]);
	} else if (condition == 2 || condition == 64) {
		if (field.isGenericSearch()) {
			if (value != null) {
				// Unlike formatOperand, this conversion does not depend on isActive().
				if (field.needsTypeConversion() && this
					.resolveConnection()._getTypeBase() == 3) {
					buffer = new StringBuffer(SqlDatabaseAdapter.convertColumn(name, field.getType()));
				}
				return buffer.append(this.messages[52])
					.append(this.getDatabaseAccess()
							.formatValue(field, value.toString(),
										 condition)).toString();
			}
			return buffer.append(this.messages[74]).toString();
		}
		buffer.append(this.messages[50]);
	} else {
		// The operator depends on whether letElaborateName equals the column's ascending flag. For
		// example, false with an ascending column gives messages[85].
		if (letElaborateName == field.isAscending()) {
			buffer.append(this.messages[86]);
		} else {
			buffer.append(this.messages[85]);
		}
		// Codes 16 and 32 add messages[87]; every other code, including the 0 used by
		// formatCallList, adds only a space.
		if (condition == 32 || condition == 16)
			buffer.append(this.messages[87]);
		else
			buffer.append(" ");
	}
	return buffer.append(this.getDatabaseAccess().formatValue(field, value, condition))
		.toString();
  }

  public String getFormattedValue(ColumnDef field, boolean updateStatement) {
	// The arguments are not read: the result is getResolvedName(true, null), so a connection is
	// looked up for the prefix.
	return this.getResolvedName(true, (AbstractQuery)null);
  }

  /**
   * The input drops its first character and then holds pairs split by ITEM_SEPARATOR, each pair a
   * name and a value split by VALUE_SEPARATOR. Every name must resolve through getNamedItem, and
   * every pair needs a value part. The fragments are joined with messages[24].
   */
  public String formatFieldList(String string, int condition,
								boolean formatValue, boolean isJoin,
								String[] classPrefix) {
	int i = 0;
	StringBuffer buffer = new StringBuffer("");
	string = string.substring(1, string.length());
	String suffix = "";
	// A trailing '\0' or '\uffff' marks a bound that is appended to every value
	if (string.endsWith(String.valueOf('\0'))
		|| string.endsWith(String.valueOf('\uffff'))) {
		suffix = string.substring(string.length() - 1);
		string = string.substring(0, string.length() - 1);
	}
	String[] pairs = StringUtils.split(string, String.valueOf(ITEM_SEPARATOR));
	for (i = 0; i < pairs.length; i++) {
		String[] parts = StringUtils.split(pairs[i],
											 String.valueOf(VALUE_SEPARATOR));
		if (i > 0)
			buffer.append(this.messages[24]);
		ColumnDef item = (ColumnDef)this.getNamedItem(parts[0]);
		// convertValue turns the text into the column's typed value; appending a suffix turns it
		// back into a String.
		Object object = item.convertValue(new WDChaine(parts[1]));
		if (!suffix.equals("")) {
			object = object.toString() + suffix;
		}
		buffer.append(this.formatCondition(item, object, condition,
										   false, formatValue, isJoin));
	}
	return buffer.toString();
  }

  /**
   * Parses the same encoded format as formatFieldList, but keeps each value as raw text plus the
   * suffix and formats it through formatOperand with the unqualified name.
   */
  public String formatFieldListSimple(String string, int condition,
									  boolean formatValue,
									  String[] classPrefix) {
	int i = 0;
	StringBuffer buffer = new StringBuffer("");
	string = string.substring(1, string.length());
	String suffix = "";
	// A trailing '\0' or '\uffff' marks a bound that is appended to every value
	if (string.endsWith(String.valueOf('\0'))
		|| string.endsWith(String.valueOf('\uffff'))) {
		suffix = string.substring(string.length() - 1);
		string = string.substring(0, string.length() - 1);
	}
	String[] pairs = StringUtils.split(string, String.valueOf(ITEM_SEPARATOR));
	for (i = 0; i < pairs.length; i++) {
		String[] parts = StringUtils.split(pairs[i],
											 String.valueOf(VALUE_SEPARATOR));
		if (i > 0)
			buffer.append(this.messages[24]);
		ColumnDef item = (ColumnDef)this.getNamedItem(parts[0]);
		// This value is never null, so the null branch of formatOperand is never taken from here.
		Object object = parts[1] + suffix;
		buffer.append(this.formatOperand(item, object, condition,
										   formatValue, false));
	}
	return buffer.toString();
  }

	/**
	 * When inactive, lists column names chosen by bit flags in typeTraitement: 4 select, 8 where,
	 * 16 sort, 2 key, 32 having, 64 sort the result, 128 and 8192 passed to getListName, 256
	 * include all but composite keys.
	 */
	public String getFormattedItems(String clause, String entete, int typeTraitement) {
		if (!isActive()) {
			boolean selectFields = (typeTraitement & 4) == 4;
			boolean whereFields = (typeTraitement & 8) == 8;
			boolean inverseLinks = (typeTraitement & 128) == 128;
			boolean escapedName = (typeTraitement & 8192) == 8192;
			boolean sortFields = (typeTraitement & 16) == 16;
			boolean keyFields = (typeTraitement & 2) == 2;
			boolean havingFields = (typeTraitement & 32) == 32;
			boolean removeDouble = (typeTraitement & 64) == 64;
			boolean removeUpdateOptimisation = (typeTraitement & 256) == 256;
			
			// With no category flag set, the method acts as if 256 were set, so every
			// non-composite column is listed.
			if(!removeUpdateOptimisation && !sortFields && !selectFields && !whereFields && !keyFields && !havingFields)
				removeUpdateOptimisation = true;
			
			ArrayList liste = new ArrayList();
			Iterator it = fields.values().iterator();
			while (it.hasNext()) {
			  ColumnDef field = (ColumnDef)it.next();
			  // Composite keys appear only for where or having. Sort items appear for 16, 32 or
			  // 256, select items for 4, 32 or 256, and any other column for 2, 32 or 256.
			  if(field.isCompositeKey()) {
				  if(whereFields || havingFields) {
					  liste.add(field.getListName(inverseLinks, escapedName));				  
				  }
			  } else {
				  if(field.isSortItem()) {
					  if(sortFields || havingFields || removeUpdateOptimisation) {
						  liste.add(field.getListName(inverseLinks, escapedName));
					  }
				  } else {
					  if(field.isSelectItem()) {
						  if(selectFields || havingFields || removeUpdateOptimisation) {
							  liste.add(field.getListName(inverseLinks, escapedName));
						  }
					  } else {
						  if(removeUpdateOptimisation || havingFields || keyFields) {
							  liste.add(field.getListName(inverseLinks, escapedName));
						  }
					  }
				  }
			  }
			}
			
			// Sorts the names in natural string order before they are joined with messages[42].
			if(removeDouble) Collections.sort(liste);
			
			StringBuffer ret = new StringBuffer();
			it = liste.iterator();
			int i=0;
			while(it.hasNext()) {
				if(i > 0) ret.append(messages[42]);
				ret.append(it.next());
				i++;
			}
			
			return ret.toString();
		} 
		// When active, the HF client builds the list; on either exception the error manager is
		// called and an empty string is returned.
		try {
			return getHFClient().getItemList(handle, clause, entete, typeTraitement);
		} catch (WDHFException e) {
			WDErreurManager.handleHFException(e);
			return "";
		} catch (WDMessageException e) {
			WDErreurManager.handleMessageException(e);
			return "";
		}
	}

  /**
   * When active, the HF client's name wins; an error gives "", while a null reply falls through to
   * the local name. Locally, explicitLabel is used, else defaultLabel when filterExpression is
   * empty, else filterExpression.
   */
  public String getResolvedName(boolean forSPQL, AbstractQuery lei) {
    String ret = null;
	if(isActive()) {
		try {
			ret = getHFClient().getQueryName(handle);
		} catch (WDHFException e) {
			WDErreurManager.handleHFException(e);
			ret = "";
		} catch (WDMessageException e) {
			WDErreurManager.handleMessageException(e);
			ret = "";
		}
		if(ret!=null) {
			return ret;
		}
	}
    if(explicitLabel != null) {
    	ret = explicitLabel;
    } else if(filterExpression.equals("")) {
    	ret = defaultLabel;
    } else {
    	ret = filterExpression;
    }
    
    // For example, an explicitLabel of "A" + separator + "B" resolves to "A".
    if(explicitLabel != null) {
      int index = -1;
      index = explicitLabel.indexOf(separator);
      if(index != -1)
        ret = explicitLabel.substring(0, index);
    }
    // With forSPQL, the name is prefixed by the given access or by the connection found by
    // findConnection; if there is none, a message is logged and the name is returned without a
    // prefix.
    if(forSPQL) {
      if(lei == null) {
      	WDHF_Connexion connexion = findConnection("", true, false);
      	if(connexion!=null) {
      		lei = connexion.getDBAccess();
      	}
      }
      if(lei != null) {
        ret = lei.wrapWithPrefix(ret);
      } else {
        DebugLog.log(messages[69]);
      }
    }
    return ret;
  }

  /**
   * Returns "" for a null or empty array. Otherwise it writes messages[80] followed by the
   * argument names. For example, names "a", "", "c" give messages[80]+"a"+sep+""+"c", because no
   * separator follows an empty name or the last one.
   */
  public String formatArguments(Object[] arguments, boolean forParam) {
    if(arguments == null || arguments.length == 0)
      return "";
    StringBuffer buffer = new StringBuffer();
    buffer.append(messages[80]);
    int remaining = arguments.length;
    for(int i = 0; i < arguments.length; i++) {
      remaining--;
      String string = null;
      string = ((ColumnDef)arguments[i]).getArgumentName(forParam);
      buffer.append(string);
      if(remaining > 0 && !string.equals(""))
        buffer.append(messages[15]);
    }
    return buffer.toString();
  }

  /**
   * For each column after the first, it appends messages[2], an equality (code 1) on the previous
   * column, messages[1], and then a code-0 condition on the current column. nbCall grows by 2 each
   * time, and nbCall+1 closing parentheses end the text. Columns A and B give
   * messages[0]+c0(A)+messages[2]+c1(A)+messages[1]+c0(B)+")))".
   */
  public String formatCallList(Object[] fields, boolean letElaborateName, Object[] values) {
    StringBuffer buffer = new StringBuffer();
    buffer.append(messages[0]);
    int nbCall = 0;
    ColumnDef previous = null;
    for(int i = 0; i < fields.length; i++) {
      ColumnDef current = (ColumnDef)fields[i];
      // A composite key expands into its components. Each component's ascending flag is set from
      // the map only while its condition is written, then restored.
      if(current.isCompositeKey()) {
        HashMap components = current.getComponents();
        Iterator keys = components.keySet().iterator();
        while(keys.hasNext()) {
          String string = keys.next().toString();
          ColumnDef field = (ColumnDef)getNamedItem(string);
          boolean elaborateName = field.isAscending();
          field.setAscending(((Boolean)components.get(string)).booleanValue());
          if(previous != null) {
            buffer.append(messages[2]);
            buffer.append(formatCondition(previous, values[previous.getIndex()], 1, letElaborateName, true, false));
            buffer.append(messages[1]);
            nbCall += 2;
          }
          buffer.append(formatCondition(field, values[field.getIndex()], 0, letElaborateName, true, false));
          field.setAscending(elaborateName);
          previous = field;
        }
      } else {
        // Type 100 columns are always skipped, and type 6 columns unless they come first.
        if(current.getType() == 100)
          continue;
        if(i > 0 && current.getType() == 6)
          continue;
        if(previous != null) {
          buffer.append(messages[2]);
          buffer.append(formatCondition(previous, values[previous.getIndex()], 1, letElaborateName, true, false));
          buffer.append(messages[1]);
          nbCall += 2;
        }
        buffer.append(formatCondition(current, values[current.getIndex()], 0, letElaborateName, true, false));
        previous = current;
      }
    }
    for(int i = 0; i < nbCall; i++)
      buffer.append(")");
    buffer.append(")");
    return buffer.toString();
  }

  /**
   * Error codes 1, 3 and 70018 each get their own message with the label, and code 1 also marks
   * the context busy. Any other code is reported as 73001 with additionnalInfo, which must be
   * non-null, plus the technical reason when there is one. Every path stores the report with
   * setProjectState.
   */
  public void reportConnectionError(WDHF_Connexion connexion, String additionnalInfo) {
    HFErrorReport report = null;
    AbstractQuery dbAccess = connexion.getDBAccess();
    switch(dbAccess.getErrorCode()) {
      case 1:
        HFContext.getCurrentContext().setBusy(true);
        report = new HFErrorReport(dbAccess.getErrorCode(), WDMSG.formatMessage(messages[9], getLabel()),
            dbAccess.getNativeErrorCode(),
            WDMSG.formatMessageWithArgs(messages[10], dbAccess.getErrorSource(), String.valueOf(dbAccess.getNativeErrorCode()), dbAccess.getTechnicalReason()),
            getLabel(), "", connexion.getDriverJDBC(), connexion._getSourceConnexion());
        HFContext.getCurrentContext().setProjectState(report);
        break;
      case 3:
        report = new HFErrorReport(dbAccess.getErrorCode(), WDMSG.formatMessage(messages[6], getLabel()),
            dbAccess.getNativeErrorCode(),
            WDMSG.formatMessageWithArgs(messages[10], dbAccess.getErrorSource(), String.valueOf(dbAccess.getNativeErrorCode()), dbAccess.getTechnicalReason()),
            getLabel(), "", connexion.getDriverJDBC(), connexion._getSourceConnexion());
        HFContext.getCurrentContext().setProjectState(report);
        break;
      case 70018:
        report = new HFErrorReport(dbAccess.getErrorCode(), WDMSG.formatMessage(messages[7], getLabel()),
            dbAccess.getNativeErrorCode(),
            WDMSG.formatMessageWithArgs(messages[10], dbAccess.getErrorSource(), String.valueOf(dbAccess.getNativeErrorCode()), dbAccess.getTechnicalReason()),
            getLabel(), "", connexion.getDriverJDBC(), connexion._getSourceConnexion());
        HFContext.getCurrentContext().setProjectState(report);
        break;
      default:
        String technicalReason = dbAccess.getTechnicalReason();
        String msg = "";
        if(!additionnalInfo.equals("")) {
          msg = WDMSG.formatMessage(messages[8], additionnalInfo);
        } else {
          msg = WDMSG.getMessage(messages[5]);
        }
        if(technicalReason != null && !technicalReason.equals("")) {
          msg = StringUtils.join(new String[] { msg, technicalReason });
        }
        report = new HFErrorReport(73001, msg, dbAccess.getNativeErrorCode(),
            WDMSG.formatMessageWithArgs(messages[10], dbAccess.getErrorSource(), String.valueOf(dbAccess.getNativeErrorCode()), technicalReason),
            getLabel(), "", connexion.getDriverJDBC(), connexion._getSourceConnexion());
        HFContext.getCurrentContext().setProjectState(report);
    }
  }

  public void setUpdating(boolean newCached) {
    if(currentCursor != null)
      cached = newCached;
  }

  public void setValues(Object[] values) {
    values2 = values;
  }

  public boolean execute(final long executeType) {
    // Bit 0x100 or 0x400 marks an updating query, and bit 0x40 saves the cursor. For example,
    // 0x140 sets both.
    boolean isUpdatingQuery = (executeType & 0x100L) == 256L
        || (executeType & 0x400L) == 1024L;
    boolean saveCursor = (executeType & 0x40L) == 64L;
    if(values2 == null)
      values2 = getValues();
    // The active path returns executeQuery's result and stores no values or state.
    if(isActive())
      return executeQuery((int)executeType, isUpdatingQuery);
    if(exclusive)
      setErrorMessage(WDMSG.formatMessage(messages[14], getLabel()));
    // On success, storeValues receives copyArray(values2) rather than the array itself, and
    // saveState runs only after that success.
    boolean result = executeStatement(values2, isUpdatingQuery);
    if(result)
      storeValues(copyArray(values2), false);
    if(result)
      saveState(saveCursor);
    return result;
  }
}
