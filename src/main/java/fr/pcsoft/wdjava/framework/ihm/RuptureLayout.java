/*
 * Layout for a break row in a repeated zone cell, drawing the break's renderer beneath its
 * children. When the break is the top break of its link and the zone shows expand and collapse
 * buttons, an image button is added as first child. That button toggles the break's collapse state
 * for the cell's current index.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fr.pcsoft.wdjava.framework.ihm.zr.WDRuptureZR;

class RuptureLayout extends RelativeLayout
{
	final ZoneRepeteeCellule parent;
	private WDRuptureZR rupture = null;

	public RuptureLayout(final ZoneRepeteeCellule parent, Context context, WDRuptureZR rupture)
	{
		super(context);
		this.parent = parent;
		this.rupture = rupture;

		if (parent.zoneRepetee.getLiaisonRupture(this.rupture).getHautRupture() == this.rupture && parent.zoneRepetee.isAvecBtnEnrouleDeroule())
		{
			ImageButton btn = new ImageButton(context);

			btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Clicks are ignored while the cell has a negative index or the break has been
					// cleared.
					if (RuptureLayout.this.rupture != null && RuptureLayout.this.parent.indice >= 0)
					{
						WDZoneRepetee zoneRepetee = RuptureLayout.this.rupture.getZoneRepetee();
						zoneRepetee.basculerEnroulementRupture(zoneRepetee.getIndiceLiaisonRupture(RuptureLayout.this.rupture), RuptureLayout.this.parent.indice);
					}
				}
			});

			btn.setBackgroundDrawable(null);
			btn.setPadding(5, 5, 5, 5);

			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			params.addRule(ALIGN_PARENT_LEFT);
			params.addRule(CENTER_VERTICAL);

			addView(btn, params);
		}
	}

	/**
	 * Child 0 is the button only for a top break with buttons turned on, so this must be called
	 * only in that case.
	 */
	void setButtonImage(Drawable drawable)
	{
		((ImageView)getChildAt(0)).setImageDrawable(drawable);
	}

	void updateVisibility(boolean visible)
	{
		// The layout stays GONE whenever the break itself is not visible, whatever visible says.
		setVisibility(rupture.isRuptureVisible() ? (visible ? VISIBLE : GONE) : GONE);
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		rupture.getRenderer().dessiner(canvas);
		super.dispatchDraw(canvas);
	}
}
