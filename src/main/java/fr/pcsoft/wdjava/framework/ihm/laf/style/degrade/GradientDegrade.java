package fr.pcsoft.wdjava.framework.ihm.laf.style.degrade;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class GradientDegrade implements IWDDegrade {
		
	private int [] colors = null;
	private float [] positions = null;
	private int angle = 0;	
	private Paint paint = null;
	
	/**
	 * Pour créer un {@link GradientDegrade} simple<br>
	 * @param colors les couleurs du degrade 
	 * @param angle l'angle du {@link GradientDrawable} <br>
	 */
	public GradientDegrade(final int[] colors,final int angle) {
		this(colors,angle,null);
	}
	
	/**
	 * Pour créer un {@link GradientDegrade} simple<br>
	 * L'angle est ramené entre 0 et 360 puis arrondi au multiple de 45 le plus proche<br>
	 * @param colors les couleurs du degrade 
	 * @param angle l'angle du {@link GradientDrawable} <br>
	 * @param positions les positions des couleurs
	 */
	public GradientDegrade(final int[] colors,final int angle,final float [] positions) {
		super();
		this.colors = colors;
		this.positions = positions;		
		this.angle = Math.min(360,Math.max(Math.abs(angle), 0));
		int r = this.angle%45;
		if ( r > 0 ) {
			if ( r > 23 )
				this.angle += (45-r); 
			else
				this.angle -= r; 
		}		
	}
	
	private final Paint getPaint() {
		if ( paint == null ) {
			paint = new Paint();
			paint.setDither(true);
		}
		return paint;
	}
	
	/**
	 * Crée à la volée un GradientDrawable basique orienté selon l'angle<br>
	 * @see android.graphics.drawable.GradientDrawable.Orientation
	 */
	@Override
	public final GradientDrawable toDrawable() {
		GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
		switch(angle) {
			case 45 :
				orientation = GradientDrawable.Orientation.TL_BR;
				break;
			case 90 :
				orientation = GradientDrawable.Orientation.TOP_BOTTOM;
				break;
			case 135 :
				orientation = GradientDrawable.Orientation.TR_BL;
				break;
			case 180 :
				orientation = GradientDrawable.Orientation.RIGHT_LEFT;
				break;
			case 225 :
				orientation = GradientDrawable.Orientation.BR_TL;
				break;
			case 270 :
				orientation = GradientDrawable.Orientation.BOTTOM_TOP;
				break;
			case 315 :
				orientation = GradientDrawable.Orientation.BL_TR;
				break;
			default:
				orientation = GradientDrawable.Orientation.LEFT_RIGHT;
				break;
		}
		return new GradientDrawable(orientation,colors);
	}

	@Override
	public void draw(Canvas canvas, View v) {
		int x0 = 0,y0 = 0,x1 = 0,y1 =0;
		switch(angle) {
			case 45 :
				x1 = v.getWidth();
				y1 = v.getHeight();
				break;
			case 90 :
				y1 = v.getHeight();
				break;
			case 135 :
				x0 = v.getWidth();
				y1 = v.getHeight();
				break;
			case 180 :
				x0 = v.getWidth();
				break;
			case 225 :
				x0 = v.getWidth();
				y0 = v.getHeight();
				break;
			case 270 :
				y0 = v.getHeight();
				break;
			case 315 :
				x1 = v.getWidth();
				y0 = v.getHeight();
				break;
			default:
				x1 = v.getWidth();
				break;
		}
		LinearGradient gradient = new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.CLAMP);
		Paint paint = getPaint();
		paint.setShader(gradient);
		canvas.drawPaint(paint);
	}
	
}
