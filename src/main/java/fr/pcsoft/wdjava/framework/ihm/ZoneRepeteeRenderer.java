/*
 * Draws one cell of a repeated zone in layers: background, decorator, the cell content, then the
 * separators, so later layers cover earlier ones.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Classe chargée d'effectuer le rendu graphique de la zone répétée.
 */
class ZoneRepeteeRenderer extends WDZoneRepetee.AbstractRenderer {

	final WDZoneRepetee zoneRepetee;

	public ZoneRepeteeRenderer(WDZoneRepetee zoneRepetee, Context context) {
		super(context);
		this.zoneRepetee = zoneRepetee;
	}

	void drawContent(Canvas canvas, int padding, boolean transparent)
	{
		int w = getWidth();
		int h = getHeight();

		// A non-zero background colour is painted unless transparent is asked for; when
		// transparent, the zone's background drawable, if any, is stretched over the whole view;
		// otherwise no background is drawn.
		if (zoneRepetee.fond != null && zoneRepetee.fond.getCouleur() != 0 && !transparent)
			canvas.drawColor(zoneRepetee.fond.getCouleur());
		else
		{
			if (transparent && zoneRepetee.fondDrawable != null)
			{
				zoneRepetee.fondDrawable.setBounds(0, 0, w, h);
				zoneRepetee.fondDrawable.draw(canvas);
			}
		}

		if (zoneRepetee.decorateur != null)
		{
			// The decorator draws only when it belongs to this zone.
			if (zoneRepetee.decorateur.getZoneRepetee() == zoneRepetee)
				zoneRepetee.decorateur.dessiner(canvas, w, h);
		}

		// padding is compared with the model index of the cell being edited; for that cell the
		// edit field is hidden while drawing and shown again afterwards, even if draw throws.
		if (zoneRepetee.isEnEdition() && zoneRepetee.convertirIndiceVueVersModele(zoneRepetee.gestionnaireEdition.getIndiceCelluleEnEdition()) == padding)
        {
            zoneRepetee.gestionnaireEdition.getChampEdition().appliquerVisibilite(false);
            try
            {
                draw(canvas);
            }
            finally
            {
                zoneRepetee.gestionnaireEdition.getChampEdition().appliquerVisibilite(true);
            }
        }
        else
            draw(canvas);

		zoneRepetee.dessinerSeparateurs(canvas, w, h);
	}
}
