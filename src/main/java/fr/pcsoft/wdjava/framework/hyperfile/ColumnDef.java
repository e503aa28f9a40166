package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle;
import fr.pcsoft.wdjava.framework.WDBuffer;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDEntier8;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;
import java.util.HashMap;

/**
 * An item of a file. Its value is the one of the file's current record (the edit buffer of the
 * file); the record holds it as a Java value (Long, Integer, Double, String, byte[]), a date as
 * its "AAAAMMJJ" text.
 */
public class ColumnDef extends WDDataAccess implements Entity, Cloneable
{
	private final String name;
	private final int type;
	private final int size;
	private final boolean autoId;
	private int index = -1;
	private HyperFileQuery owner;
	/** The engine's handle of the item, -1 until the session knows it. */
	private long handle = -1;
	/** The value last given to the item (setValeur). */
	private Object value;
	private HFCursor cursor;
	private HashMap<Integer, HFCursor> positions;
	private boolean selected;

	public ColumnDef(String name, int type, int size, boolean autoId)
	{
		this.name = name;
		this.type = type;
		this.size = size;
		this.autoId = autoId;
	}

	public String getName()
	{
		return name;
	}

	public int getType()
	{
		return type;
	}

	public int getSize()
	{
		return size;
	}

	public boolean isAutoId()
	{
		return autoId;
	}

	public int getIndex()
	{
		return index;
	}

	void setIndex(int index)
	{
		this.index = index;
	}

	void setOwner(HyperFileQuery owner)
	{
		this.owner = owner;
	}

	public boolean isComposite()
	{
		return false;
	}

	public boolean isSerieConverted()
	{
		return isComposite();
	}

	/** An item without a type can't be opened. */
	public boolean isInvalid()
	{
		return type == 0;
	}

	public boolean isLinked()
	{
		return cursor != null;
	}

	public HFCursor getLink()
	{
		return cursor;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	// --- The engine's handle of the item, under the names the file's calls give it
	public long getId()
	{
		return handle;
	}

	public long getRecordPosition()
	{
		return handle;
	}

	public long getKeyPosition()
	{
		return index;
	}

	public void setKeyPosition(long handle)
	{
		this.handle = handle;
	}

	public void register(HFConnectionHandle session, long contexte)
	{
		handle = session.findKey(contexte, getKeyPosition());
	}

	public void resolve(HFConnectionHandle session, long contexte)
	{
		register(session, contexte);
	}

	// --- Saved positions (HSauvePosition) of an inactive file
	public void savePosition(Integer id)
	{
		if (positions == null)
			positions = new HashMap<>();
		positions.put(id, cursor);
	}

	public void restoreState(Integer id, int position, boolean keep)
	{
		if (positions != null && positions.containsKey(id))
		{
			cursor = keep ? positions.get(id) : positions.remove(id);
			if (cursor != null)
				cursor.setPosition(position);
		}
	}

	/** The value the item takes in a new record, or the one last given to it. */
	public Object getValue()
	{
		if (value != null)
			return value;
		switch (type)
		{
			case 24: case 25: case 27:
				return Long.valueOf(0);
			case 3: case 4: case 5: case 9: case 26: case 36: case 37: case 38:
				return Integer.valueOf(0);
			case 6: case 7: case 41:
				return Double.valueOf(0);
			default:
				return "";
		}
	}

	/** The item's value in the current record. */
	@Override
	public WDObjet getValeur()
	{
		Object v = owner != null && owner.values2 != null ? owner.values2[index] : null;
		if (v == null)
			v = getValue();
		if (v instanceof byte[])
			return new WDBuffer((byte[]) v);
		switch (type)
		{
			case 24: case 25: case 27:
				return new WDEntier8(((Number) v).longValue());
			case 3: case 4: case 5: case 9: case 26: case 36: case 37: case 38:
				return new WDEntier(((Number) v).intValue());
			case 6: case 7: case 41:
				return new WDReel(((Number) v).doubleValue());
			case 14:
				return new WDDate(v.toString());
			default:
				return new WDChaine(v.toString());
		}
	}

	/** Writes the value, converted to the item's type, into the file's current record. */
	@Override
	public void setValeur(WDObjet valeur)
	{
		WDObjet v = valeur.getValeur();
		switch (type)
		{
			case 24: case 25: case 27:
				value = Long.valueOf(v.getLong());
				break;
			case 3: case 4: case 5: case 9: case 26: case 36: case 37: case 38:
				value = Integer.valueOf(v.getInt());
				break;
			case 6: case 7: case 41:
				value = Double.valueOf(v.getDouble());
				break;
			case 28: case 30:
				value = v.isMemoBinaire() ? (Object) v.getDonneeBinaire() : v.getString();
				break;
			default:
				value = v.getString();
		}
		if (owner != null)
			owner.setFieldValue(this);
	}

	public ColumnDef copyFor(HyperFileQuery q)
	{
		try
		{
			ColumnDef c = (ColumnDef) clone();
			c.owner = q;
			c.positions = null;
			return c;
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	public void release()
	{
		owner = null;
		value = null;
		cursor = null;
		positions = null;
	}

	// --- SQL layer: the item's description in SQL; the analysis gives only its name, type,
	// size and whether it is the automatic id, so the rest is what that gives
	public String getResolvedName(boolean sql, AbstractQuery acces)
	{
		return sql && acces != null ? acces.quoteIdentifier(name) : name;
	}

	public String getQualifiedName(boolean sql, AbstractQuery acces)
	{
		return getResolvedName(sql, acces);
	}

	public String getDeclaredName(boolean sql, AbstractQuery acces)
	{
		return getResolvedName(sql, acces);
	}

	public String getFieldName()
	{
		return name;
	}

	public String getUnderlyingName()
	{
		return name;
	}

	public int getPosition()
	{
		return index;
	}

	public int getTypeCode()
	{
		return type;
	}

	public boolean isCompositeKey()
	{
		return isComposite();
	}

	public boolean isSkipped()
	{
		return isComposite();
	}

	public boolean isVirtual()
	{
		return isComposite();
	}

	public boolean isHidden()
	{
		return isComposite();
	}

	public boolean isAutoIncrement()
	{
		return autoId;
	}

	public boolean isIdentity()
	{
		return autoId;
	}

	public boolean isKey()
	{
		return autoId;
	}

	public boolean isPrimaryKey()
	{
		return autoId;
	}

	public boolean isUniqueKey()
	{
		return false;
	}

	public int getKeyType()
	{
		return 0;
	}

	public boolean isNullable()
	{
		return !autoId;
	}

	public Object getDefaultValue()
	{
		return null;
	}

	public boolean isComputed()
	{
		return false;
	}

	public boolean isDefaultValueIgnored()
	{
		return false;
	}

	public boolean hasFilter()
	{
		return false;
	}

	/** The items of a composite key: none. */
	public java.util.LinkedHashMap getComponents()
	{
		return new java.util.LinkedHashMap();
	}

	public java.util.LinkedHashMap getKeyAliases()
	{
		return getComponents();
	}

	public int getLinkType()
	{
		return 0;
	}

	public boolean isStrictLink()
	{
		return false;
	}

	public boolean isAutoLink()
	{
		return false;
	}

	public boolean isNumeric()
	{
		switch (type)
		{
			case 3: case 4: case 5: case 6: case 7: case 9: case 17: case 24: case 25: case 26: case 27: case 36: case 37: case 38: case 41:
				return true;
			default:
				return false;
		}
	}

	public Object getMaxValue()
	{
		return type == 6 || type == 7 || type == 41 ? (Object) Double.MAX_VALUE : (Object) Long.MAX_VALUE;
	}

	public Object getMinValue()
	{
		return type == 6 || type == 7 || type == 41 ? (Object) (-Double.MAX_VALUE) : (Object) Long.MIN_VALUE;
	}

	public boolean isActive()
	{
		return owner != null && owner.isActive();
	}

	/** The Java value setValeur stores for that value. */
	public Object convertValue(WDObjet valeur)
	{
		Object avant = value;
		HyperFileQuery fichier = owner;
		owner = null;
		setValeur(valeur);
		Object converti = value;
		value = avant;
		owner = fichier;
		return converti;
	}
}
