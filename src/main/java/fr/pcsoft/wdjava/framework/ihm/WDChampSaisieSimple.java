package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.dialogue.MessageBoxBase;
import fr.pcsoft.wdjava.framework.file.ValueConverter;
import fr.pcsoft.wdjava.framework.ihm.bitmap.BitmapLoader;
import fr.pcsoft.wdjava.framework.ihm.format.DateTimeMask;
import fr.pcsoft.wdjava.framework.ihm.format.InputMaskHandler;
import fr.pcsoft.wdjava.framework.ihm.format.MaskFormatter;
import fr.pcsoft.wdjava.framework.ihm.format.NumericEditFormatter;
import fr.pcsoft.wdjava.framework.ihm.laf.font.ThemeFont;
import fr.pcsoft.wdjava.framework.ihm.navigation.FocusNavigator;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Champ de saisie simple : texte (type 0), numérique (1) ou date (2). Ce qui est tapé passe par le masque de saisie
 * (ihm.format) ; la valeur du champ est celle que le masque mémorise (pour une date, au format mémorisé AAAAMMJJ) et le
 * texte affiché celui que le masque formate.
 */
public class WDChampSaisieSimple extends ChampSaisieBase implements InputControl, InputField, TextInputField, ChampEditable, ChampTexte
{
	EditText zoneSaisie = null;
	boolean bMajEnCours = false;
	boolean bEnErreur = false;
	InputMaskHandler masque = null;
	private int typeSaisie = 0;
	private String masqueSaisie = "";
	private String formatMemorise = "";
	private String texteAffiche = "";
	private int taille = 0;
	private boolean motDePasse = false;
	private boolean finSaisieAutomatique = false;
	private String indication = "";
	private int cadrage = 0;
	private int couleurSaisie = 0, couleurFondSaisie = -1;
	private ThemeFont policeSaisie = null;
	private String cadreInterne = null;

	@Override
	protected View creerCompPrincipal(Context contexte)
	{
		zoneSaisie = new EditText(contexte);
		zoneSaisie.setSingleLine(true);
		zoneSaisie.setGravity((cadrage == 1 ? Gravity.CENTER_HORIZONTAL : cadrage == 2 ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
		appliquerStyle(zoneSaisie, couleurSaisie, policeSaisie);
		if (cadreInterne != null)
			zoneSaisie.setBackground(BitmapLoader.loadDrawable(cadreInterne));
		else
			zoneSaisie.setBackgroundColor(couleur(couleurFondSaisie));
		zoneSaisie.setHint(indication);
		zoneSaisie.setInputType(typeSaisie == 1 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
				: typeSaisie == 2 ? InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE
						: InputType.TYPE_CLASS_TEXT | (motDePasse ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0));
		SaisieHandler saisie = new SaisieHandler(this);
		zoneSaisie.setFilters(taille > 0 ? new InputFilter[] {saisie, new InputFilter.LengthFilter(taille)} : new InputFilter[] {saisie});
		zoneSaisie.addTextChangedListener(saisie);
		if (etat != 0)
		{
			// affichage seulement (lignes de zone répétée) : la ligne garde le clic
			zoneSaisie.setFocusable(false);
			zoneSaisie.setClickable(false);
			zoneSaisie.setLongClickable(false);
		}
		else if (masque instanceof DateTimeMask && ((DateTimeMask) masque).isPicker())
		{
			zoneSaisie.setFocusable(false);
			zoneSaisie.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View vue)
				{
					choisirDate();
				}
			});
		}
		return zoneSaisie;
	}

	@Override
	public View getCompPrincipal()
	{
		return zoneSaisie;
	}

	@Override
	public void libererVues()
	{
		super.libererVues();
		zoneSaisie = null;
	}

	@Override
	public ChampBase clonerChampPourZR()
	{
		WDChampSaisieSimple copie = (WDChampSaisieSimple) super.clonerChampPourZR();
		copie.creerMasque();
		return copie;
	}

	/** Sélecteur de date (masque "date picker") : la date choisie devient la valeur du champ. */
	void choisirDate()
	{
		WDDate date = MessageBoxBase.getInstance().pickDate(((DateTimeMask) masque).getDate(), libelle);
		if (date != null)
			setValeur(date);
	}

	/** Crée le masque de saisie du type de saisie et le règle sur le masque donné. */
	private void creerMasque()
	{
		switch (typeSaisie)
		{
			case 1:
				masque = new NumericEditFormatter(this, false);
				break;
			case 2:
				DateTimeMask masqueDate = new DateTimeMask(this, true);
				if (!formatMemorise.equals(""))
					masqueDate.setTypeMasque(formatMemorise);
				masque = masqueDate;
				break;
			default:
				masque = new MaskFormatter(ValueConverter.parseInt(masqueSaisie));
				break;
		}
		try
		{
			masque.setText(masqueSaisie);
		}
		catch (RuntimeException e)
		{
			// Le masque de date n'analyse aucun masque quand ses libellés sont vides : le champ reste sans masque
			// et affiche les dates au masque de date du projet.
			DebugLog.logError(masqueSaisie, e);
			masque = null;
		}
	}

	private boolean isDateSansMasque()
	{
		return typeSaisie == 2 && masque == null;
	}

	/** Date mémorisée (AAAAMMJJ) affichée au masque de date du projet. */
	private static String texteDate(String date)
	{
		String masqueDate = WDProjet.getInstance().getFormatMasqueDate();
		if (!date.matches("\\d{8}"))
			return date;
		return masqueDate.replace("AAAA", date.substring(0, 4)).replace("MM", date.substring(4, 6)).replace("JJ", date.substring(6, 8));
	}

	/** Date tapée au masque de date du projet, mémorisée au format AAAAMMJJ ("" si elle est incomplète). */
	private static String dateMemorisee(String texte)
	{
		String masqueDate = WDProjet.getInstance().getFormatMasqueDate();
		int a = masqueDate.indexOf("AAAA"), m = masqueDate.indexOf("MM"), j = masqueDate.indexOf("JJ");
		if (texte.length() != masqueDate.length() || a < 0 || m < 0 || j < 0)
			return "";
		String date = texte.substring(a, a + 4) + texte.substring(m, m + 2) + texte.substring(j, j + 2);
		return date.matches("\\d{8}") ? date : "";
	}

	// *******************
	// Valeur
	// *******************

	/**
	 * Affecte la valeur : le masque la mémorise (modifValeurInterne) et rend le texte à afficher.
	 */
	@Override
	public void setValeur(WDObjet v)
	{
		String s = v.getString();
		if (isDateSansMasque())
		{
			valeur = new WDChaineU(s);
			texteAffiche = texteDate(s);
		}
		else if (masque instanceof DateTimeMask)
		{
			valeur = new WDChaineU(s);
			texteAffiche = ((DateTimeMask) masque).setValeur(s, true, null);
		}
		else if (masque instanceof NumericEditFormatter && !s.equals(""))
			texteAffiche = ((NumericEditFormatter) masque).formatValue(s);
		else
		{
			valeur = new WDChaineU(s);
			texteAffiche = s;
		}
		majAffichage();
	}

	@Override
	protected void majAffichage()
	{
		if (zoneSaisie != null && !zoneSaisie.getText().toString().equals(texteAffiche))
		{
			bMajEnCours = true;
			try
			{
				zoneSaisie.setText(texteAffiche);
			}
			finally
			{
				bMajEnCours = false;
			}
		}
	}

	@Override
	public void modifValeurInterne(String v)
	{
		valeur = new WDChaineU(v);
	}

	/**
	 * Le texte de la zone de saisie a changé : sans masque qui la mémorise, la valeur est le texte ; le curseur suit le
	 * masque de date.
	 */
	void majValeurSaisie()
	{
		texteAffiche = zoneSaisie.getText().toString();
		if (masque instanceof DateTimeMask)
			zoneSaisie.setSelection(Math.min(masque.getCursor(), zoneSaisie.length()));
		else if (isDateSansMasque())
			valeur = new WDChaineU(dateMemorisee(texteAffiche));
		else if (!(masque instanceof NumericEditFormatter))
			valeur = new WDChaineU(texteAffiche);
	}

	void validerSaisie()
	{
		bEnErreur = false;
	}

	@Override
	public String getTexteAffiche()
	{
		return zoneSaisie != null ? zoneSaisie.getText().toString() : texteAffiche;
	}

	@Override
	public int getDebutSelection()
	{
		return zoneSaisie != null ? zoneSaisie.getSelectionStart() : texteAffiche.length();
	}

	@Override
	public int getFinSelection()
	{
		return zoneSaisie != null ? zoneSaisie.getSelectionEnd() : texteAffiche.length();
	}

	@Override
	public void selectionnerTout()
	{
		if (zoneSaisie != null)
			zoneSaisie.selectAll();
	}

	@Override
	public void transfererFocus()
	{
		FocusNavigator.getInstance().transfererFocus();
	}

	@Override
	public boolean isFinSaisieAutomatique()
	{
		return finSaisieAutomatique;
	}

	// *******************
	// Propriétés du code généré
	// *******************

	public void setTypeSaisie(int type)
	{
		typeSaisie = type;
	}

	public void setMasqueSaisie(WDChaineU masque)
	{
		masqueSaisie = masque.getString();
		creerMasque();
	}

	public void setFormatMemorise(String format)
	{
		formatMemorise = format;
	}

	public void setTaille(int taille)
	{
		this.taille = taille;
	}

	public void setMotDePasse(boolean motDePasse)
	{
		this.motDePasse = motDePasse;
	}

	public void setIndication(String indication)
	{
		this.indication = indication;
	}

	public void setFinSaisieAutomatique(boolean fin)
	{
		finSaisieAutomatique = fin;
	}

	public void setCadrageHorizontal(int cadrage)
	{
		this.cadrage = cadrage;
	}

	public void setStyleSaisie(int couleur, int couleurFond, ThemeFont police)
	{
		couleurSaisie = couleur;
		couleurFondSaisie = couleurFond;
		policeSaisie = police;
	}

	/** Cadre intérieur : image en 9 parties (drawable de l'application). */
	public void setCadreInterne9Images(String image, int[] modes, int[] marges, int a, int b)
	{
		cadreInterne = image;
	}

	// Propriétés sans effet sur la saisie des champs de l'application.
	public void setEllipse(int ellipse)
	{
	}

	public void setModeAscenseur(int horizontal, int vertical)
	{
	}

	public void setEffacementAutomatique(boolean effacement)
	{
	}

	public void setSelectionEnAffichage(boolean selection)
	{
	}

	public void setClavierEnSaisie(boolean clavier)
	{
	}

	public void setMasqueAffichage(WDChaineU masque)
	{
	}

	public void setParamBtnActionClavier(int action, String libelle)
	{
	}
}
