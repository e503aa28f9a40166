package fr.pcsoft.wdjava.framework.ihm;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;

import fr.pcsoft.wdjava.framework.ihm.format.DateTimeMask;
import fr.pcsoft.wdjava.framework.ihm.format.InputMaskHandler;

/**
 * Saisie dans un champ de saisie : chaque frappe passe par le masque de saisie du champ, qui l'accepte, la remplace ou
 * la refuse (""). Le masque de date rend tout le texte formaté, qui remplace alors le texte affiché.
 */
class SaisieHandler implements InputFilter, TextWatcher
{
	final WDChampSaisieSimple editor;

	SaisieHandler(WDChampSaisieSimple editor)
	{
		this.editor = editor;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		InputMaskHandler masque = editor.masque;
		if (editor.bMajEnCours || masque == null)
			return null;
		String texte = masque.formatText((InputField) editor, source.subSequence(start, end).toString(), dstart, dend - dstart);
		if (masque instanceof DateTimeMask)
		{
			editor.zoneSaisie.post(new TextUpdateRunnable(this, texte, false));
			return dest.subSequence(dstart, dend);
		}
		return texte;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (!editor.bMajEnCours)
			editor.majValeurSaisie();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
