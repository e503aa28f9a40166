/*
 * Applies a formatted value to an edit field and validates it. The text is replaced only when it
 * differs, with bMajEnCours set around the change. Then the entered value is refreshed and, if no
 * error is flagged, the input is validated and focus is optionally moved on.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.navigation.FocusNavigator;

	class TextUpdateRunnable implements Runnable {
		final SaisieHandler context;
		final String strValeurFormattee;
		final boolean bTransfererFocus;
		
		TextUpdateRunnable(SaisieHandler context,String newValue, boolean transferFocus) {
			this.context = context;
			this.strValeurFormattee = newValue;
			this.bTransfererFocus = transferFocus;
		}
		
		@Override
		public void run() {
			// on recharge la zone de saisie
			if(strValeurFormattee!=null) {
				try {		
					// Modification du contenu
					context.editor.bMajEnCours=true;
					
					// Mettre à jour l'affichage
					if (!context.editor.zoneSaisie.getText().toString().equals(strValeurFormattee)) {
						context.editor.zoneSaisie.setText(strValeurFormattee);
					}
				} finally {
					// Resetting the flag in finally keeps it from staying set if setText throws.
					context.editor.bMajEnCours=false;
				}
			}
			// Mise à jour de la chaine SAISIEE
			context.editor.majValeurSaisie();
			// Validation and focus transfer are skipped when majValeurSaisie leaves the editor in
			// error. A null value skips only the text update.
			if (!context.editor.bEnErreur) {
				context.editor.validerSaisie();
	
				if(bTransfererFocus) {
					FocusNavigator.getInstance().transfererFocus();
				}
			}
		}
	}
