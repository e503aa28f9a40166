/*
 * Click handler for a button. It ignores clicks while touch events are blocked and takes focus if
 * asked. It flips the pressed state of a toggle button, then runs event code 18. Afterwards it may
 * move focus to a sibling named by the parent container.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.view.View;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.focus.FocusHelper;

	class ButtonClickListener implements View.OnClickListener {
		final WDBouton context;
		
		ButtonClickListener(WDBouton bouton) {
			this.context=bouton;
		}

		@Override
		public void onClick(View view) {
			if (context.isBloqueTouchEvent()) {
				return;
			}

			// on prend le focus si demandé
			if(context.bPrendreFocus && !context.boutonView.hasFocus())
				FocusHelper.demanderFocus((View) context.boutonView);

			// The toggle happens before the event code runs, so that code sees the new state.
			if (context.bInterrupteur){
				// on bascule l'état du bouton
				context.bEnfonce=!context.bEnfonce;
			}

			context.appelPCode(18);

			// This step applies only when the button is not released, is focused and need not keep
			// focus. The sibling name comes from getChampPrecedent. A null or empty name, a
			// missing child or a non-field child leaves focus where it is.
			if (!context.isReleased()&&context.boutonView.isFocused()&&!context.bGarderFocus) {
				String champSuivant = ((ConteneurIHM) context.conteneurParent).getChampPrecedent();
				if(champSuivant != null && !champSuivant.equals("")) {
					WDObjet fils = context.conteneurParent.getFils(champSuivant);
					if(fils!=null && fils.isChamp()) {
						((ChampIHM)fils).prendreFocus();
					}
				}
			}
		}
	}
