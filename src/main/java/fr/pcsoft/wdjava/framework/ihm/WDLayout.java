/*
 * Places each child view at an absolute pixel position taken from its own LayoutParams. Measuring
 * sizes every visible child and grows the container to the farthest right and bottom edge. Layout
 * then puts each child at its x, y with the size it was measured at.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Conteneur à positionnement absolu : chaque vue fille est placée à la position et à la taille (en pixels) de ses
 * {@link LayoutParams}.
 */
public class WDLayout extends ViewGroup
{
	public WDLayout(Context context)
	{
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int largeur = 0, hauteur = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View fils = getChildAt(i);
			if (fils.getVisibility() == GONE)
				continue;
			LayoutParams p = (LayoutParams) fils.getLayoutParams();
			// A size of zero or more is measured exactly. A negative size, such as WRAP_CONTENT,
			// is measured unconstrained from 0, so the child picks its own size.
			fils.measure(MeasureSpec.makeMeasureSpec(Math.max(p.width, 0), p.width >= 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(Math.max(p.height, 0), p.height >= 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
			largeur = Math.max(largeur, p.x + fils.getMeasuredWidth());
			hauteur = Math.max(hauteur, p.y + fils.getMeasuredHeight());
		}
		// Example: a child at x 10 measured 50 wide asks for 60. A larger minimum set on the view,
		// such as the window's minimum height, wins over shorter content. resolveSize then fits
		// the result to the parent's spec.
		setMeasuredDimension(resolveSize(Math.max(largeur, getSuggestedMinimumWidth()), widthMeasureSpec),
			resolveSize(Math.max(hauteur, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			View fils = getChildAt(i);
			LayoutParams p = (LayoutParams) fils.getLayoutParams();
			fils.layout(p.x, p.y, p.x + fils.getMeasuredWidth(), p.y + fils.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
	{
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		return new LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
	{
		// Converted params keep only the width and height; the position starts at 0, 0.
		return new LayoutParams(0, 0, p.width, p.height);
	}

	/** Position (x, y) et taille (width, height) d'une vue fille, en pixels. */
	public static class LayoutParams extends ViewGroup.LayoutParams
	{
		public int x, y;

		public LayoutParams(int x, int y, int width, int height)
		{
			super(width, height);
			this.x = x;
			this.y = y;
		}
	}
}
