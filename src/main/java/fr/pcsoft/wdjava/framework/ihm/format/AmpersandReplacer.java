/*
 * Passes typed text to StringUtils.replace with "&" as the first argument and "1" as the second. A
 * null text is returned as null, and the stored MaskFormatter is never read here.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

class AmpersandReplacer implements TextFilter
{
	final MaskFormatter maskFormatter;
	
	AmpersandReplacer(MaskFormatter maskFormatter)
	{
		this.maskFormatter = maskFormatter;
	}
	
	@Override
	public String filter(String text, int offset, InputField element)
	{
		if (null != text)
		{
			text = fr.pcsoft.wdjava.framework.file.StringUtils.replace(text, "&", "1");
		}
		return text;
	}
	
}
