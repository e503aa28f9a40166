package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.dragdrop.DragEvent;
import fr.pcsoft.wdjava.framework.ihm.dragdrop.SelectionListener;
import fr.pcsoft.wdjava.framework.ihm.dragdrop.SelectionModel;
import fr.pcsoft.wdjava.framework.ihm.zr.ModeleZR;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;

import java.util.ArrayList;

/**
 * Zone répétée : une liste de lignes de même cellule, chaque ligne montrant ses valeurs dans des copies des champs de
 * la zone. Un clic sur une ligne la sélectionne puis exécute le traitement de sélection (à chaque clic).
 */
public class WDZoneRepetee extends AbstractZoneRepetee implements ListControl, SelectionListener
{
	/** PCode du traitement de sélection d'une ligne (selectionLigne()). */
	public static final int PCODE_SELECTION_LIGNE = 33;

	RepeatedZoneListView listView = null;
	ModeleZR modele = null;
	final ArrayList<WDAttributZR> attributs = new ArrayList<WDAttributZR>();
	int largeurElement = 0, hauteurElement = 0;
	private final SelectionModel modeleSelection = new SelectionModel();
	private boolean ecouteSelection = false;
	private int couleurSelection = -1, couleurSeparateur = -1;

	public WDZoneRepetee()
	{
		modeleSelection.setListener(this);
	}

	public void ajouterChamp(String nom, ChampBase champ)
	{
		ajouter(nom, champ);
	}

	/** Un attribut par champ de la zone, pour sa valeur. */
	public void creerAttributAuto()
	{
		for (ChampBase champ : getChamps())
			attributs.add(new WDAttributZR(attributs.size(), champ));
	}

	public void activerEcouteurSelection()
	{
		ecouteSelection = true;
	}

	/** La liste des lignes, qui occupe tout le champ. */
	@Override
	protected View creerCompPrincipal(Context contexte)
	{
		listView = new RepeatedZoneListView(this, contexte);
		modele = new ModeleZR(contexte);
		listView.setAdapter(modele.getAdapter());
		if (couleurSeparateur != -1)
		{
			listView.setDivider(new ColorDrawable(couleur(couleurSeparateur)));
			listView.setDividerHeight(1);
		}
		if (ecouteSelection)
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View vue, int position, long id)
				{
					selectionnerLigne(position);
				}
			});
		return listView;
	}

	@Override
	public View getCompPrincipal()
	{
		return listView;
	}

	/** Clic sur une ligne : elle est sélectionnée, puis le traitement de sélection est exécuté. */
	protected void selectionnerLigne(int indice)
	{
		modeleSelection.selectRange(indice, indice);
		appelPCode(PCODE_SELECTION_LIGNE);
	}

	@Override
	protected void executerPCode(int code)
	{
		if (code == PCODE_SELECTION_LIGNE)
			selectionLigne();
		else
			super.executerPCode(code);
	}

	/** Traitement de sélection d'une ligne (surchargé par le code généré). */
	public void selectionLigne()
	{
	}

	// Lignes (une par enregistrement affiché)

	/** Ajoute une ligne à l'indice donné (-1 : à la fin). */
	public void ajouterEnreg(WDObjet[] valeurs, WDObjet valeurMemorisee, int indice, int position)
	{
		LigneZoneRepetee ligne = new LigneZoneRepetee(this, listView.getContext(), valeurs, valeurMemorisee, position);
		if (indice < 0)
			modele.getAdapter().add(ligne);
		else
			modele.getAdapter().insert(ligne, indice);
	}

	public void supprimerEnreg(int indice)
	{
		modele.getAdapter().remove(getLigne(indice));
	}

	private LigneZoneRepetee getLigne(int indice)
	{
		return (LigneZoneRepetee) modele.getElement(indice);
	}

	public int getNbElement()
	{
		return modele == null ? 0 : modele.getAdapter().getCount();
	}

	public int getNbEnregAffiche()
	{
		return getNbElement();
	}

	public int getPositionHFEnreg(int indice)
	{
		return getLigne(indice).getPosition();
	}

	public void setValeurMemoriseeElement(int indice, WDObjet valeur)
	{
		getLigne(indice).setValeurMemorisee(valeur);
	}

	public int getPremierEnregVisible()
	{
		return listView.getFirstVisiblePosition();
	}

	public void setPremierEnregVisible(int indice)
	{
		listView.setSelection(indice);
	}

	public int getNbMaxLigneVisible()
	{
		return getHauteurInitiale() / Math.max(1, hauteurElement);
	}

	public int getNbMaxColonneVisible()
	{
		return 1;
	}

	public SelectionModel getModeleSelection()
	{
		return modeleSelection;
	}

	public Object getModeleDonnees()
	{
		return modele;
	}

	@Override
	public boolean isZoneRepetee()
	{
		return true;
	}

	/** Aucun glisser-déplacer ni balayage : la liste traite elle-même le toucher. */
	boolean traiterTouchEvent(MotionEvent event)
	{
		return false;
	}

	/** Cette zone répétée n'a pas de rupture. */
	boolean isAvecRupture()
	{
		return false;
	}

	// Sélection

	@Override
	public void onSelectionChanged(DragEvent event)
	{
		for (int i = event.getIndex(); i <= event.getPosition() && i < getNbElement(); i++)
			majCouleurLigne(getLigne(i), modeleSelection.isSelected(i));
	}

	/** Une ligne non sélectionnée laisse voir le fond et le cadre de la zone. */
	private void majCouleurLigne(View ligne, boolean selectionnee)
	{
		ligne.setBackgroundColor(selectionnee ? couleur(couleurSelection) : 0);
	}

	@Override
	public int getIndiceElementCourant()
	{
		int indice = modeleSelection.getFirstSelected();
		return indice < 0 ? -1 : indice + 1;
	}

	@Override
	public boolean isValeurEnAjustement()
	{
		return false;
	}

	// Propriétés du code généré

	public void setModeSelection(int mode)
	{
		modeleSelection.setSelectionMode(mode);
	}

	/** Cellule : largeur et hauteur (le mode et le nombre de colonnes ne changent rien à une liste d'une colonne). */
	public void setParamAffichage(int mode, int nbColonnes, int largeur, int hauteur)
	{
		largeurElement = largeur;
		hauteurElement = hauteur;
	}

	/** Couleurs (BGR) des cellules : seule celle de la cellule sélectionnée est peinte. */
	public void setCouleurCellule(int fond, int fondAlterne, int fondSaisie, int selection)
	{
		couleurSelection = selection;
	}

	public void setStyleSeparateurHorizontaux(int type, int couleur)
	{
		couleurSeparateur = couleur;
	}

	/** Pour une zone répétée, c'est le rectangle d'une cellule (voir setParamAffichage) : la liste occupe le champ. */
	@Override
	public void setRectCompPrincipal(int x, int y, int largeur, int hauteur)
	{
	}

	// Propriétés sans effet sur l'affichage de la zone répétée de l'application.
	public void setSaisieEnCascade(boolean cascade)
	{
	}

	public void setEnregistrementSortieLigne(boolean enregistrement)
	{
	}

	public void setModeAscenseur(int horizontal, int vertical)
	{
	}

	public void setBtnEnrouleDeroule(boolean bouton)
	{
	}

	public void setScrollRapide(boolean rapide, Object attribut)
	{
	}

	public void setDeplacementParDnd(int mode)
	{
	}

	public void setSwipe(int mode)
	{
	}

	public void setCadreCelluleSelection9Images(String image, int[] modes, int[] bords, int a, int b)
	{
	}

	public void setStyleSeparateurVerticaux(boolean visible, int couleur)
	{
	}

	public void setDessinerLigneVide(boolean dessiner)
	{
	}
}
