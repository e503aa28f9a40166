/*
 * Menu container contract: options are added through ajouterMenu and announced through
 * notifAjoutOptionMenu, and implementers supply the colors and fonts used at rest and on hover,
 * plus an XP-theme flag.
 */
package fr.pcsoft.wdjava.framework.ihm.menu;

import fr.pcsoft.wdjava.framework.ihm.laf.color.ThemeColor;
import fr.pcsoft.wdjava.framework.ihm.laf.font.ThemeFont;

public interface ThemedMenu extends MenuContainer {

	void ajouterMenu(OptionMenu pOM);

	int getNumeroOptionMenuMax();

	ThemeColor getCouleurRepos();

	ThemeColor getCouleurSurvol();

	ThemeColor getCouleurFondSurvol();

	ThemeColor getCouleurFondRepos();

	boolean isThemeXPActif();
	
	ThemeFont getPoliceSurvol();

	ThemeFont getPoliceRepos();

	void notifAjoutOptionMenu(OptionMenu nomOptionMenu);

}
