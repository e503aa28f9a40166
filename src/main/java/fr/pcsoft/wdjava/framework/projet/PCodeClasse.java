package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.Control;

/** PCode d'une classe WL (constructeur, destructeur, méthode) : l'instance et le nom de sa classe. */
class PCodeClasse extends WDContexte.PCode
{
	private WDObjet objetClasse = null;
	private String nomClasse = "";

	PCodeClasse(int id, Control objet)
	{
		super(id, objet);
	}

	WDObjet getObjetClasse()
	{
		return objetClasse;
	}

	void setObjetClasse(WDObjet objet)
	{
		objetClasse = objet;
	}

	String getNomClasse()
	{
		return nomClasse;
	}

	void setNomClasse(String nom)
	{
		nomClasse = nom;
	}

	@Override
	public void release()
	{
		super.release();
		objetClasse = null;
	}
}
