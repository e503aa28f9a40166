/*
 * Tracks which integer indices are selected in a BitSet and caches the lowest and highest selected
 * index in firstIndex and lastIndex, so queries and loops only scan that span. Each mutation goes
 * through select and deselect, which widen a changed span. fireChanges then reports that span to
 * the single listener as a DragEvent. While enabled, reported spans also build up a pending span,
 * which notifyPending delivers as one event when the enabled flag flips. Mode 4 allows ranges; any
 * other mode collapses a range request to its second index.
 */
package fr.pcsoft.wdjava.framework.ihm.dragdrop;

import fr.pcsoft.wdjava.framework.logging.DebugLog;
import java.util.BitSet;

public class SelectionModel
{

	private SelectionListener       listener;
	/**
	 * Sentinels for empty bounds: a minimum starting at MAX_INDEX and a maximum starting at
	 * NO_INDEX let Math.min/Math.max updates work with no special first case.
	 */
	private static final int        MAX_INDEX           = Integer.MAX_VALUE;
	private static final int        NO_INDEX            = -1;

	// Selection modes

	protected int                   selectionMode       = 99;

	// Selection state

	private int                     firstIndex          = MAX_INDEX;
	/**
	 * The selection is empty exactly when firstIndex is above lastIndex; deselect restores these
	 * sentinel values once the last bit goes.
	 */
	private int                     lastIndex           = NO_INDEX;

	// Selection to be fired to listeners

	private int                     pendingFrom         = MAX_INDEX;
	/**
	 * Union of spans fired while enabled; pendingTo of -1 means nothing is waiting for
	 * notifyPending.
	 */
	private int                     pendingTo           = NO_INDEX;

	// Selection changed since last fire in those bounds

	private int                     changeFrom          = MAX_INDEX;
	/**
	 * Span touched since the last fireChanges; changeTo of -1 means no change.
	 */
	private int                     changeTo            = NO_INDEX;

	private boolean                 enabled             = false;

	private BitSet                  selectedBits        = new BitSet(32);


	/**
	 * Walks the union of the old interval [prevFrom, prevTo] and the new [minNew, maxNew],
	 * selecting indices only in the new one and deselecting indices only in the old one; an index
	 * in both stays selected when select is true and is cleared otherwise. Example: old 2..5, new
	 * 4..7, select true: 2 and 3 are deselected and 4..7 selected. Passing MAX_INDEX, NO_INDEX as
	 * one interval makes it empty, so the walk only adds or only removes.
	 */
	private void updateRange(int prevFrom, int prevTo, int minNew, int maxNew, boolean select)
	{
		// Get bound of removed and added interval

		int from, to;
		from = minNew < prevFrom ? minNew : prevFrom;
		to = maxNew > prevTo ? maxNew : prevTo;

		for (int i = from; i <= to; i++)
		{
			boolean isPrev = i >= prevFrom && i <= prevTo;
			boolean isNew = i >= minNew && i <= maxNew;
			// Item in both intervals: the operation decides its state
			if (isNew && isPrev)
			{
				// Select
				if (select)
					isPrev = false;
				else
					// Deselect
					isNew = false;
			}
			if (isNew)
			{
				// Select
				select(i);
			}
			else if (isPrev)
			{
				// Deselect
				deselect(i);
			}
		}
		// Firing once after the loop turns a whole range into a single event.
		fireChanges();
	}


	private final void markChanged(int index)
	{
		// Grows the changed span so fireChanges reports one interval covering every touched index.
		changeFrom = Math.min(changeFrom, index);
		changeTo = Math.max(changeTo, index);
	}


	private final void select(int index)
	{
		// Select unselected item.
		if (!selectedBits.get(index))
		{
			selectedBits.set(index);
			markChanged(index);
			// Bounds only widen on select; narrowing is done in deselect.
			firstIndex = Math.min(firstIndex, index);
			lastIndex = Math.max(lastIndex, index);
		}
	}


	/**
	 * When the cleared index was a cached bound, that bound walks inward to the next set bit.
	 * Example: bits {2,5,9}, deselect(2) moves firstIndex through 3 and 4 and stops at 5.
	 */
	private void deselect(int index)
	{
		if (selectedBits.get(index))
		{
			selectedBits.clear(index);
			markChanged(index);
			if (index == firstIndex)
			{
				firstIndex++;
				// Still a possible first index
				while (firstIndex <= lastIndex && !selectedBits.get(firstIndex))
					firstIndex++;
			}
			if (index == lastIndex)
			{
				// Still a possible last index
				lastIndex--;
				while (firstIndex <= lastIndex && !selectedBits.get(lastIndex))
					lastIndex--;
			}
			// Removing the only bit leaves firstIndex one above it and lastIndex one below, so
			// both are reset to the sentinels.
			if (isEmpty())
			{
				firstIndex = MAX_INDEX;
				lastIndex = NO_INDEX;
			}
		}
	}

	/**
	 * Text logged by setSelectionMode for an unsupported mode value.
	 */
	private static final String errorMessage = decodeText(prepareKey(""));


	/**
	 * XORs each character in place with one of five keys chosen by position modulo 5 and returns
	 * the interned string.
	 */
	private static String decodeText(char[] chars)
	{
		int arrayLenth = chars.length;
		for (int i = 0 ; arrayLenth > i ; i++ )
		{
			final char c = chars[i];
			int key = 0;
			switch( i % 5 ) {
				case 0 :
					key = 123;
					break;
				case 1 :
					key = 2;
					break;
				case 2 :
					key = 112;
					break;
				case 3 :
					key = 57;
					break;
				default :
					key = 64;
			}
			chars[i] = (char) ( c ^ key );
		}
		return new String(chars).intern();
	}
	

	/**
	 * A one-character input has its character XORed with a fixed char; other lengths pass through
	 * unchanged.
	 */
	private static char[] prepareKey( String aKey ) {
		char [] k = aKey.toCharArray();
		if (k.length == 1) {
			k[0] ^= '@';
		}
		return k;
	}

	// /////////////////////////////////////////////////////////////////////
	//	PUBLIC METHODS
	// /////////////////////////////////////////////////////////////////////

	public final SelectionListener getListener()
	{
		return listener;
	}


	/**
	 * Replaces the whole current selection with [min, max], because the old bounds are passed as
	 * the interval to drop; an end equal to NO_INDEX makes it a no-op.
	 */
	public void selectRange(int from, int to)
	{
		if (from == NO_INDEX || to == NO_INDEX)
			return;

		if (!isMultiSelect())
			// Range selection is only allowed in multiple selection mode
			from = to;
		updateRange(firstIndex, lastIndex, Math.min(from, to), Math.max(from, to), true);
	}


	/**
	 * Does nothing when no listener is set; subclasses may override to change delivery.
	 */
	protected void fireSelectionChanged(int from, int to, boolean isAdjusting)
	{
		if (listener != null)
			listener.onSelectionChanged(new DragEvent(this, from, to, isAdjusting));
	}


	public final void setListener(SelectionListener listener)
	{
		this.listener = listener;
	}


	/**
	 * Only a real change flushes the pending span, and the flush is flagged isAdjusting with the
	 * new state.
	 */
	public void setEnabled(boolean enabled)
	{
		if (enabled != this.enabled)
		{
			this.enabled = enabled;
			notifyPending(enabled);
		}
	}


	public final boolean isSelected(int index)
	{
		// The bound check answers false for an empty selection or any out-of-span index, so
		// BitSet.get never sees a negative index.
		return index >= firstIndex && index <= lastIndex ? selectedBits.get(index) : false;
	}


	/**
	 * Copies each state from lastIndex down to index onto i + offset, walking downward so a
	 * positive offset never overwrites a state not yet read, then clears the vacated slots.
	 * Example: selected {3,4}, shiftSelection(3, 2): 4 goes to 6, 3 goes to 5, then 3 and 4 are
	 * cleared, leaving {5,6}.
	 */
	public void shiftSelection(int index, int offset)
	{
		for (int i = lastIndex; i >= index; i--)
			if (selectedBits.get(i))
			{
				// Still selected.
				select(i + offset);
			}
			else
				deselect(i + offset);
		for (int i = index; i <= index + offset - 1; i++)
			deselect(i);
		fireChanges();
	}


	/**
	 * Bounds are reset before firing, so changes made from the listener start a fresh pending
	 * span.
	 */
	protected void notifyPending(boolean isAdjusting)
	{
		if (pendingTo != -1)
		{
			int from = pendingFrom;
			int to = pendingTo;
			pendingFrom = MAX_INDEX;
			pendingTo = NO_INDEX;
			fireSelectionChanged(from, to, isAdjusting);
		}
	}


	/**
	 * Sizes a buffer to the whole first..last span and trims it to the hits. Example: bits {2,5}
	 * give a buffer of 4, size 2, and a copied {2,5}.
	 */
	public final int[] getSelectedIndices()
	{
		// Get first and last selection to limit the iterations

		int first = getFirstSelected(), last = getLastSelected();
		int[] indices;
		if (first != NO_INDEX && last != NO_INDEX)
		{
			// Buffer large enough for the whole range, trimmed below
			int[] buffer = new int[(last - first + 1)];
			int size = 0;
			
			// Add selected value to the array
			for (int i = first; i <= last; i++ )
				if (isSelected(i))
					buffer[size++ ] = i;
			if (size < buffer.length)
			{
				indices = new int[size];
				System.arraycopy(buffer, 0, indices, 0, size);
			}
			else
				indices = buffer;
		}
		else
			indices = new int[0];
		return indices;
	}


	/**
	 * Unlike selectRange, the old interval passed is empty, so this only adds indices and keeps
	 * the existing selection.
	 */
	public void extendSelection(int index0, int index1)
	{
		if (index0 == NO_INDEX || index1 == NO_INDEX)
			return;

		if (!isMultiSelect())
			// Range selection is only allowed in multiple selection mode
			index0 = index1;
		updateRange(MAX_INDEX, NO_INDEX, Math.min(index0, index1), Math.max(index0, index1), true);
	}


	public final boolean isMultiSelect()
	{
		return selectionMode == 4;
	}


	/**
	 * Modes 3, 5 and 99 first trim the selection to its first index and then fall through to the
	 * shared assignment; other values are logged and the mode is left unchanged.
	 */
	public final void setSelectionMode(int selectionMode)
	{
		switch (selectionMode)
		{
			case 3 :
			case 5 :			
			case 99 :
			{
				if (getSelectionCount() > 1)
				{
					// Keep the first selection value, remove others
					int selection = getFirstSelected();
					selectRange(selection, selection);
				}
			}
			case 4 :
				this.selectionMode = selectionMode;
				break;
			default :
				DebugLog.log( errorMessage );
		}
	}


	/**
	 * Sets each index i from minIndex up to the current lastIndex to the state of i + (maxIndex -
	 * minIndex + 1), pulling later states down over the removed block. Example: selected {6},
	 * reorderSelection(2, 3): index 4 takes 6's state and 6 takes 8's, leaving {4}.
	 */
	public void reorderSelection(int index0, int index1)
	{
		// Get minimum and maximum of both indices

		int minIndex = Math.min(index0, index1), maxIndex = Math.max(index0, index1);
		for (int i = minIndex; i <= lastIndex; i++ )
			if (selectedBits.get(maxIndex - minIndex + 1 + i))
				select(i);
			else
				deselect(i);
		fireChanges();
	}


	public final boolean isEmpty()
	{
		return firstIndex > lastIndex;
	}


	public void deselectRange(int index0, int index1)
	{
		if (index0 == NO_INDEX || index1 == NO_INDEX)
			return;

		// An empty new interval makes updateRange only clear.
		int minIndex = Math.min(index0, index1), maxIndex = Math.max(index0, index1);

		if (isMultiSelect() || minIndex <= firstIndex || maxIndex >= lastIndex)
			// Deselect the target interval
			updateRange(minIndex, maxIndex, MAX_INDEX, NO_INDEX, false);
		else
			// Outside multiple selection mode, a hole inside the selection
			// also deselects everything up to the last selected index
			updateRange(minIndex, lastIndex, MAX_INDEX, NO_INDEX, false);
	}


	public boolean isEnabled()
	{
		return enabled;
	}


	/**
	 * isAdjusting mirrors enabled; while enabled the same span is also merged into the pending
	 * span for a later notifyPending.
	 */
	protected final void fireChanges()
	{
		// Check if selection changed since last fire.
		if (changeTo != -1)
		{
			// Adjust or not ?
			boolean isAdjusting = isEnabled();
			// Append current changes to be fired
			if (isEnabled())
			{
				pendingFrom = Math.min(pendingFrom, changeFrom);
				pendingTo = Math.max(pendingTo, changeTo);
			}
			// Fire current changes.
			int from = changeFrom;
			int to = changeTo;
			// Reset before firing, so a change made by the listener records a new span.
			changeFrom = MAX_INDEX;
			changeTo = NO_INDEX;
			fireSelectionChanged(from, to, isAdjusting);
		}
	}


	public final int getFirstSelected()
	{
		return isEmpty() ? NO_INDEX : firstIndex;
	}


	public final int getLastSelected()
	{
		// NO_INDEX when empty, because deselect resets lastIndex.
		return lastIndex;
	}


	public final int getSelectionCount()
	{
		// For an empty selection first and last are both -1, and isSelected(-1) is false, so the
		// count is 0.
		int count = 0, first = getFirstSelected(), last = getLastSelected();
		for (int i = first; i <= last; i++ )
			if (isSelected(i))
				count++ ;
		return count;
	}


	public void clearSelection()
	{
		// On an empty selection lastIndex is NO_INDEX, so deselectRange returns at once; otherwise
		// minIndex equals firstIndex, so the plain interval branch is taken.
		deselectRange(firstIndex, lastIndex);
	}


	public final int getSelectionMode()
	{
		return selectionMode;
	}

}
