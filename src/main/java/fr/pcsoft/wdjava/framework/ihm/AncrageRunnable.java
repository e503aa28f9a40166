/*
 * Applies a window's anchoring after a resize, then runs the window's PCode calls with timing
 * turned off. The anchoring step runs only when ancrageActif is set, and each registered anchoring
 * listener is told afterwards. The PCode calls run in every case, and the global timing flag is
 * put back in a finally block even if a call throws.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.utils.Temporisation;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

import java.util.Iterator;

/**
 * Runnable des informations en rapport avec les déplacements ancrés de la fenêtre.<br/>
 *
 */
class AncrageRunnable implements Runnable
{
	final FenetreResizeListener owner;
	final boolean ancrageActif;
	final int modifLargeur, modifHauteur ;

	AncrageRunnable(FenetreResizeListener owner, boolean ancrageActif, int modifLargeur, int modifHauteur)
	{
		this.owner = owner ;
		this.ancrageActif = ancrageActif ;
		this.modifLargeur = modifLargeur ;
		this.modifHauteur = modifHauteur ;
	}

	@Override
	public void run()
	{
		if (ancrageActif)
		{
			// ancrageEnCours is true only while appliquerAncrage runs, so the flag is already
			// cleared when the listeners are called.
			owner.fenetre.ancrageEnCours = true ;
			owner.fenetre.appliquerAncrage(modifLargeur, modifHauteur, 0, 0);
			owner.fenetre.ancrageEnCours = false ;
			if (owner.fenetre.ecouteursAncrage != null)
			{
				for (Iterator it = owner.fenetre.ecouteursAncrage.iterator(); it.hasNext();)
				{
					WDFenetre.IEcouteurAncrageFenetre ecouteur = (WDFenetre.IEcouteurAncrageFenetre) it.next();
					ecouteur.onAncrage(owner.fenetre);
				}
			}
		}

		// The previous global timing state is saved so it can be restored after the PCode calls,
		// whatever it was.
		boolean bTemporisationActive = Temporisation.ms_bTemporisationActive;
		Temporisation.ms_bTemporisationActive = false;
		try
		{
			if (owner.fenetre.initialisationEnAttente)
			{
				owner.fenetre.initialisationEnAttente = false;
				WDContexte.PCode pcode = WDAppelContexte.getContexte().getLastPCode();
				// PCode 1130 runs once for a pending initialisation, unless the context's last
				// PCode already has that id.
				if (pcode == null || pcode.getId() != 1130)
					owner.fenetre.appelPCode(1130);
			}
			owner.fenetre.appelPCode(13);
			owner.fenetre.appelPCode(5);
		}
		finally
		{
			Temporisation.ms_bTemporisationActive = bTemporisationActive;
		}
	}
}
