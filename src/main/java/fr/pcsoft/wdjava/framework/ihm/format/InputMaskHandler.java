package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

public interface InputMaskHandler
{
	int getMaxLength();

	String formatText(InputField element, String text, int selectionStart, int selectionEnd);

	String formatTextWithFlags(InputField element, String text, int selectionStart, int selectionEnd, boolean acceptAllChars, boolean canvierCaps);
	
	void setText(String text);
	
	boolean isValid();
	
	int getCursor();

	void reset();

}
