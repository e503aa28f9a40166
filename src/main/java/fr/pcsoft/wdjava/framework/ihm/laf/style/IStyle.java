/*
 * Contract for styles that store values by key and may delegate to a parent style.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style;

public interface IStyle {

	public static final int NONE = 0;

	public static final int FLAG_1 = 1 << 0;
	public static final int FLAG_2 = 1 << 1;
	public static final int ALIGN_4 = 1 << 2;
	public static final int FLAG_8 = 1 << 3;
	public static final int FLAG_16 = 1 << 4;
	public static final int FLAG_32 = 1 << 5;
	public static final int MASK_63 = NONE | FLAG_32 | FLAG_16 | FLAG_8 | ALIGN_4 | FLAG_2 | FLAG_1;
	public static final int FLAG_128 = 1 << 7;
	public static final int FLAG_256 = 1 << 8;
	public static final int FLAG_512 = 1 << 9;

	/**
	 * Keys are built from the flag bits but compared with == in switches, so they act as plain
	 * ids: HANDLE 1, PRIMARY 2, SECONDARY 3, BRUSH 4, WRAPPED 5, VALUE_6 6, INDEX 10. Keys handled
	 * in one class chain must stay distinct.
	 */
	public static final int KEY_HANDLE = FLAG_1;
	public static final int KEY_PRIMARY = FLAG_2;
	public static final int KEY_INDEX = FLAG_8 | FLAG_2;
	public static final int KEY_SECONDARY = FLAG_2 | FLAG_1;
	public static final int KEY_BRUSH = ALIGN_4;
	public static final int VALUE_6 = FLAG_2 | ALIGN_4;
	public static final int KEY_WRAPPED = ALIGN_4 | FLAG_1;

	public Object getValue(int key, boolean recursive);

	public void reset();

	public void setValue(int key, Object value);

	public IStyle getParent();

}
