/*
 * Passes non-null text through StringUtils.normalize and then uppercases it with
 * String.toUpperCase in the default locale. A null text is returned unchanged, and the stored
 * MaskFormatter is not read.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

class NullSafeUppercaseFormatter implements TextFilter
{
	final MaskFormatter maskFormatter;
	
	NullSafeUppercaseFormatter(MaskFormatter maskFormatter)
	{
		this.maskFormatter = maskFormatter;
	}
	
	@Override
	public String filter(String text, int offset, InputField element)
	{
		if (null != text)
		{
			return fr.pcsoft.wdjava.framework.file.StringUtils.normalize(text).toUpperCase();
		}
		return text;
	}
}
