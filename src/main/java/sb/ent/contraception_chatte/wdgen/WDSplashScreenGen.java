package sb.ent.contraception_chatte.wdgen;

import fr.pcsoft.wdandroid.IWDSplashScreen;
import fr.pcsoft.wdjava.framework.ihm.laf.style.degrade.IWDDegrade;
import fr.pcsoft.wdjava.framework.ihm.laf.style.degrade.WDDegradeFactory;

import sb.ent.contraception_chatte.R;

public class WDSplashScreenGen implements IWDSplashScreen
{
	// retourne l'id du drawable correspondant à l'image de fond du splashscreen
	@Override
	public int getIdImageFond()
	{
		// 0 is never a valid Android resource id, so no background image is supplied.
		return 0;
	}

	// retourne l'id de la ressource correspondant au nom de l'application
	@Override
	public int getIdNomApplication()
	{
		return R.string.splashscreen_title;
	}

	// retourne l'id de la ressource correspondant à l'information de version
	@Override
	public int getIdInfoVersion()
	{
		return R.string.splashscreen_version;
	}

	// retourne l'id du drawable correspondant au logo de l'application
	@Override
	public int getIdLogo()
	{
		return R.drawable.chatte_3;
	}

	// Retourne true pour indiquer qu'il faut afficher l'animation d'attente dans
	// l'écran de démarrage.
	@Override
	public boolean isAvecAnimationChargement()
	{
		return true;
	}

	// Retourne l'id de la ressource correspondant au texte de l'animation
	// d'attente.
	@Override
	public int getIdMessageChargement()
	{
		return R.string.splashscreen_message;
	}

	// Retourne la couleur du texte du libellé.
	@Override
	public int getCouleurLibelle()
	{
		return 6645093;
	}

	// Retourne la couleur du fond.
	@Override
	public int getCouleurFond()
	{
		return 0;
	}

	// Retourne le dégradé du fond.
	@Override
	public IWDDegrade getFondDegrade()
	{
		// A new gradient object is built on every call. The first and last colors are equal, so
		// the fade is symmetric around the middle color.
		IWDDegrade degrade = WDDegradeFactory.creerDegradeFromGen(new int[] {
			0xb4b4b4, 0xffffff, 0xb4b4b4
		}, 90, new int[] {
			50
		});
		return degrade;
	}
}
