/*
 * Declares what an input-mask handler offers: a maximum length, formatting of text for an input
 * control, setting text, a validity check, a cursor position and a reset. The default overloads
 * cast the element between InputField, TextInputField and ChampEditable and forward in a closed
 * loop. So an implementation that overrides no overload of a chain makes any call on that chain
 * recurse until the stack overflows.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.ChampEditable;
import fr.pcsoft.wdjava.framework.ihm.InputField;
import fr.pcsoft.wdjava.framework.ihm.TextInputField;

public interface InputMaskHandler
{
	int getMaxLength();

	// InputField, TextInputField and ChampEditable name the same input control: a handler overrides one form of each
	// method, the others lead to it.
	default String formatText(InputField element, String text, int selectionStart, int selectionEnd)
	{
		// Each cast throws ClassCastException unless the object also has the target type, so an
		// element passed here must be an instance of all three types.
		return formatText((TextInputField) element, text, selectionStart, selectionEnd);
	}

	default String formatText(TextInputField element, String text, int selectionStart, int selectionEnd)
	{
		return formatText((ChampEditable) element, text, selectionStart, selectionEnd);
	}

	default String formatText(ChampEditable element, String text, int selectionStart, int selectionEnd)
	{
		return formatText((InputField) element, text, selectionStart, selectionEnd);
	}

	/**
	 * In the flagged chain, the TextInputField step is an overload of formatText that takes the
	 * two booleans. The other two steps are formatTextWithFlags.
	 */
	default String formatTextWithFlags(InputField element, String text, int selectionStart, int selectionEnd, boolean acceptAllChars, boolean canvierCaps)
	{
		return formatText((TextInputField) element, text, selectionStart, selectionEnd, acceptAllChars, canvierCaps);
	}

	default String formatText(TextInputField element, String text, int selectionStart, int selectionEnd, boolean acceptAllChars, boolean canvierCaps)
	{
		return formatTextWithFlags((ChampEditable) element, text, selectionStart, selectionEnd, acceptAllChars, canvierCaps);
	}

	default String formatTextWithFlags(ChampEditable element, String text, int selectionStart, int selectionEnd, boolean acceptAllChars, boolean canvierCaps)
	{
		return formatTextWithFlags((InputField) element, text, selectionStart, selectionEnd, acceptAllChars, canvierCaps);
	}
	
	void setText(String text);
	
	boolean isValid();
	
	int getCursor();

	void reset();

}
