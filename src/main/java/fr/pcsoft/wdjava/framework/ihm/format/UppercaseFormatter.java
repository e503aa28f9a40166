/*
 * Uppercases non-null text with String.toUpperCase in the default locale and returns null
 * unchanged. The MaskFormatter is not read.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

class UppercaseFormatter implements TextFilter
{
	final MaskFormatter maskFormatter;
	
	UppercaseFormatter(MaskFormatter maskFormatter)
	{
		this.maskFormatter = maskFormatter;
	}
	
	@Override
	public String filter(String text, int offset, InputField element)
	{
		if (null != text)
		{
			return text.toUpperCase();
		}
		return text;
	}
}
