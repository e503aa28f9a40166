/*
 * ImageView that draws its bitmap through two matrices: baseMatrix, set by setFitMode to fit or
 * fill the view, and supplementMatrix, which gathers the user's zoom and pan; their product is
 * pushed with setImageMatrix after each change. GestureListener, ScaleListener and the two
 * animation runnables act through scaleAround and translateWithinBounds, which clamp the scale to
 * minScale..maxScale and keep the image against the view edges or centered. setFitMode needs a
 * BitmapDrawable and pixel layout sizes, and it derives the scale limits from the percents set
 * before it. On finger up the view snaps back inside the limits.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import fr.pcsoft.wdjava.framework.logging.DebugLog;

public class ZoomableImageView extends ImageView {

	/**
	 * Two log messages: index 0 is used by getMatrixValue, index 1 by setFitMode.
	 */
	private static final String[] encodedStrings;

	private static final int MAX_FLING_VELOCITY = 800;

	private static final int DOUBLE_TAP_DURATION = 300;

	private static final int FLING_DURATION = 300;

	static {
		encodedStrings = new String[] {
				decodeString(toCharArrayForDecode("")),
				decodeString(toCharArrayForDecode("")) };
	}

	public ZoomableImageView(Context context) {
		super(context);
	}

	/**
	 * Obtient le type de déplacement à appliquer à l'image.
	 *
	 * @return Le type de déplacement.
	 */
	public final TouchMode getMode() {
		return mode;
	}

	/**
	 * Obtient le ZoomListener associé.
	 *
	 * @return Le ZoomListener.
	 */
	public final ZoomListener getListener() {
		return listener;
	}

	/**
	 * Obtient le facteur d'agrandissement défini.
	 *
	 * @return Le facteur d'agrandissement.
	 */
	public final float getScale() {
		return currentScale;
	}

	/**
	 * Affecte le type de déplacement à appliquer à l'image.
	 *
	 * @param scrolling Le type de déplacement donné.
	 */
	public void setMode(TouchMode scrolling) {
		mode = scrolling;

		// The gesture detector is created once zoom is on; switching back to AUCUN leaves it in
		// place.
		if (isZoomEnabled()) {
			initGestureDetector();
		}
	}

	/**
	 * Détermine si le déplacement est activé ou non.
	 *
	 * @param activer Vrai si c'est est actif, faux sinon.
	 */
	public void setScrollEnabled(boolean activer) {
		scrollEnabled = activer;

		if (scrollEnabled) {
			initGestureDetector();
		}
	}

	/**
	 * Affecte le facteur d'agrandissement de l'image.
	 *
	 * @param scale Facteur d'agrandissement.
	 */
	public void setScale(float scale) {
		// Widens a limit by 10% when the scale falls outside it, so the value is kept: scale 3
		// with maxScale 2 sets maxScale to 3.3 before clamping. Does nothing without a bitmap.
		RectF rect = getImageRect();

		if (rect == null) {
			return;
		}

		if (scale < minScale) {
			minScale = scale - (scale * 10 / 100);
		} else if (scale > maxScale) {
			maxScale = scale + (scale * 10 / 100);
		}

		scaleAround(scale, rect.centerX(), rect.centerY());
	}

	/**
	 * Affecte le pourcentage maximale souhaité pour le facteur
	 * d'agrandissement.
	 *
	 * @param pourcentageMax Le pourcentage maximum.
	 */
	public final void setMaxScalePercent(int pourcentageMax) {
		// Stored as a factor of at least 1 (250 gives 2.5, 50 gives 1); maxScaleLimit keeps it for
		// the margin computed in setFitMode.
		maxScale = maxScaleLimit = Math.max(100, pourcentageMax) / 100f;
	}

	/**
	 * Affecte le pourcentage minimal souhaité pour le facteur d'agrandissement.
	 *
	 * @param pourcentageMinmal Le pourcentage minimum.
	 */
	public final void setMinScalePercent(int pourcentageMinmal) {
		// Capped at 100% so the factor is at most 1: 50 gives 0.5, 150 gives 1.
		minScale = Math.min(100, pourcentageMinmal) / 100f;
	}

	/**
	 * Autorise l'utilisation du double tap.
	 *
	 * @param doubleTap Vrai si on autorise le double tap.
	 */
	public final void setDoubleTapEnabled(boolean doubleTap) {
		doubleTapEnabled = doubleTap;
	}

	/**
	 * Le ZoomLister a écouter.
	 *
	 * @param zoomListener Le ZoomListener à écouter.
	 */
	public final void setListener(ZoomListener zoomListener) {
		listener = zoomListener;
	}

	public final boolean isZoomEnabled() {
		return mode != TouchMode.AUCUN;
	}

	/**
	 * The base view reports 1 for every event, so GestureListener's pointer checks never reject an
	 * event here.
	 */
	protected int getPointerIndex(MotionEvent eventTouch) {
		return 1;
	}

	/**
	 * Hook run after each scaleAround; the base view does nothing.
	 */
	protected void onScaleChanged(float pScale) {
		;
	}

	protected void translateWithinBounds(float offsetX, float offsetY) {
		RectF rect = getImageRect();

		if (rect == null) {
			return;
		}

		int imageViewHeight = getViewHeight();
		int imageViewWidth = getWidth();

		// An axis whose image already lies inside the view does not move.
		if (rect.top >= 0 && rect.bottom <= imageViewHeight) {
			offsetY = 0;
		}

		if (rect.left >= 0 && rect.right <= imageViewWidth) {
			offsetX = 0;
		}

		// Clamps so the top edge stops at 0 and the bottom edge at the view height: with rect.top
		// -30 and offsetY 50, offsetY becomes 30. The casts truncate to whole pixels.
		if (rect.top + offsetY >= 0 && rect.bottom > imageViewHeight) {
			offsetY = (int) (0 - rect.top);
		}

		if (rect.bottom + offsetY <= imageViewHeight && rect.top < 0) {
			offsetY = (int) (imageViewHeight - rect.bottom);
		}

		// Same clamp horizontally, against getWidth(); centerContent then recenters an image
		// narrower than the view.
		if (rect.left + offsetX >= 0) {
			offsetX = (int) (0 - rect.left);
		}

		if (rect.right + offsetX <= imageViewWidth) {
			offsetX = (int) (imageViewWidth - rect.right);
		}

		translate(offsetX, offsetY);
		centerContent();
	}

	protected void scaleAround(float scale, float focalX, float focalY) {
		// applyScale multiplies into the supplement matrix, so it gets the ratio to the current
		// scale: going from 2 to 3 posts 1.5.
		scale = Math.min(maxScale, Math.max(minScale, scale));
		applyScale(scale / getCurrentScale(), focalX, focalY);
		onScaleChanged(scale);
		centerContent();
	}

	protected void animateScale(final float targetScale, final float focalX,
			final float focalY, final int duration) {
		float scale = getCurrentScale();

		long startTime = System.currentTimeMillis();

		// The step is the scale change per millisecond, which ScaleAnimation multiplies by elapsed
		// time. The first frame goes through View.getHandler(), later frames through
		// getMainHandler().
		getHandler().post(
				new ScaleAnimation(this, duration, startTime, scale,
						(targetScale - scale) / duration, focalX, focalY));
	}

	protected void animatePan(float tx, float ty, int duration) {
		long startTime = System.currentTimeMillis();

		getHandler().post(new PanAnimation(this, duration, startTime, tx, ty));
	}

	/**
	 * Obtient la largeur de la vue.
	 *
	 * @return La largeur de la vue.
	 */
	public final int getViewWidth() {
		// Reads layout parameters, not the measured size; MATCH_PARENT or WRAP_CONTENT are
		// negative constants, so the fit and centering math expects pixel values here.
		return getLayoutParams().width;
	}

	/**
	 * Obtient la hauteur de la vue
	 *
	 * @return La hauteur de la vue.
	 */
	public final int getViewHeight() {
		return getLayoutParams().height;
	}

	/**
	 * Obtient le rectangle de la vue.
	 *
	 * @return Le rectangle de la vue.
	 */
	protected RectF getViewRect() {
		return new RectF(0, 0, getViewWidth(), getViewHeight());
	}

	protected boolean isScaleInProgress() {
		return false;
	}

	/**
	 * Bitmap bounds mapped through the display matrix, giving where the image lies on screen; null
	 * when the drawable is not a BitmapDrawable.
	 */
	protected RectF getImageRect() {
		Bitmap pBitmap = getBitmap2();

		if (pBitmap == null) {
			return null;
		}

		Matrix matrix = getDisplayMatrix();

		RectF rectf = new RectF(0, 0, pBitmap.getWidth(), pBitmap.getHeight());

		matrix.mapRect(rectf);

		return rectf;
	}

	protected RectF getBitmapBounds() {
		Bitmap bitmap = getBitmap2();
		return bitmap == null ? new RectF() : new RectF(0, 0,
				bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Applique un mode d'agrandissement.
	 *
	 * @param fitMode Le mode d'agrandissement.
	 */
	public final void setFitMode(int fitMode) {
		// Both matrices restart from identity, discarding any user zoom or pan.
		baseMatrix.reset();

		if (supplementMatrix != null) {
			supplementMatrix.reset();
		}

		if (isZoomEnabled()) {
			Bitmap pBitmap = getBitmap2();

			if (pBitmap != null) {
				float bitmapWidth = pBitmap.getWidth();
				float bitmapHeight = pBitmap.getHeight();

				// Example: a 400x300 view and an 800x400 bitmap give scaleWidth 0.5 and
				// scaleHeight 0.75.
				float scaleWidth = getViewWidth() / bitmapWidth;
				float scaleHeight = getViewHeight() / bitmapHeight;

				float scale = 1;

				// Calcul de l'échelle selon le mode d'agrandissement
				switch (fitMode) {
				// Cases 9/10 fit inside without enlarging (0.5 in the example), 5/72 fit inside
				// even if that enlarges (0.5), 7/8 cover the view (0.75), and 67/78 keep 1; any
				// other value is logged and keeps 1.
				case 9:
				case 10:
					scale = Math.min(1, Math.min(scaleWidth, scaleHeight));
					break;
				case 5:
				case 72:
					scale = Math.min(scaleWidth, scaleHeight);
					break;
				case 7:
				case 8:
					scale = Math.max(scaleWidth, scaleHeight);
					break;
				case 67:
				case 78:
					break;
				default:
					DebugLog.log(encodedStrings[1]);
					break;
				}

				// Scales about the origin, then shifts to center: in the example deltaX is 0 and
				// deltaY is (300 - 200) / 2 = 50.
				applyScale(scale, 0, 0);

				float deltaX = (getViewWidth() - bitmapWidth * scale) / 2f;
				float deltaY = (getViewHeight() - bitmapHeight * scale) / 2f;

				translate(deltaX, deltaY);

				currentScale = scale;
				fitScale = scale;

				// The min margin is 10% of the previous minScale: with 0.9 and fit 0.5, minScale
				// becomes 0.41, and maxScaleLimit 2.5 gives maxScale 2.75. onTouchEvent snaps back
				// to fit and to maxScaleLimit. Repeated calls base the margin on the already
				// lowered minScale.
				minScaleMargin = minScale * 10 / 100;
				maxScaleMargin = maxScaleLimit * 10 / 100;

				minScale = fitScale - minScaleMargin;
				maxScale = maxScaleLimit + maxScaleMargin;
			}
		} else {
			// Without zoom the bitmap is stretched to the view rectangle, ignoring aspect ratio.
			baseMatrix.setRectToRect(getBitmapBounds(), getViewRect(),
					Matrix.ScaleToFit.FILL);
		}

		setImageMatrix(getDisplayMatrix());
	}

	protected boolean isActionUp(MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_UP;
	}

	protected TouchMode mode = TouchMode.SIMPLE;

	/**
	 * Package-private so GestureListener can read these flags directly.
	 */
	boolean scrollEnabled = false;

	boolean doubleTapEnabled = false;

	/**
	 * Identity in zoom mode after setFitMode; holds the FILL mapping otherwise.
	 */
	private Matrix baseMatrix = new Matrix();

	/**
	 * Holds the user's zoom and pan and, in zoom mode, the fit scale and centering;
	 * getCurrentScale reads its x scale.
	 */
	private Matrix supplementMatrix = new Matrix();

	/**
	 * Reused buffer holding base followed by supplement.
	 */
	private Matrix displayMatrix = null;

	protected Handler handler = null;

	protected GestureDetector gestureDetector;

	protected ZoomListener listener = null;

	/**
	 * Reused 9-element buffer for Matrix.getValues.
	 */
	protected float[] matrixValues = null;

	protected float maxScale = 1f;

	// Maximum scale asked for, before setFitMode adds its margin
	private float maxScaleLimit = 1f;

	protected float minScale = 0.9f;

	protected float fitScale = 0.9f;

	/**
	 * Scale tracked by the listeners and by double tap, kept apart from the matrix value that
	 * getCurrentScale reads.
	 */
	protected float currentScale = 1;

	/**
	 * Width of the snap-back zone at each limit; set by setFitMode.
	 */
	protected float minScaleMargin = .1f;

	protected float maxScaleMargin = .1f;

	private float getMatrixValue(Matrix matrix, int prmI) {
		if (matrixValues == null) {
			matrixValues = new float[9];
		}

		matrix.getValues(matrixValues);
		float result = 0;

		// An index outside 0..8 is logged and reads as 0.
		if (prmI >= 0 && prmI < matrixValues.length) {
			result = matrixValues[prmI];
		} else {
			DebugLog.log(encodedStrings[0]);
		}

		return result;
	}

	private void zoomToCenter(float scale, int duration) {
		animateScale(scale, getViewWidth() / 2f, getViewHeight() / 2f, duration);
	}

	/**
	 * Cubic ease-out: t = currentMs / duration - 1, and the result is start + delta * (t^3 + 1);
	 * at half the duration t is -0.5 and 87.5% of delta is covered.
	 */
	static float easeOutCubic(float currentMs, float start, float delta,
							  float duration) {
		currentMs = currentMs / duration - 1;
		return delta * (currentMs * currentMs * currentMs + 1) + start;
	}

	private void centerContent() {
		PointF delta = getCenteringOffset();

		if (delta != null) {
			if (delta.x != 0 || delta.y != 0) {
				translate(delta.x, delta.y);
			}
		}
	}

	private void translate(float dx, float dy) {
		// Zero moves skip the matrix update; supplementMatrix is recreated if reset cleared it.
		if (dx != 0 || dy != 0) {
			if (supplementMatrix == null) {
				supplementMatrix = new Matrix();
			}

			supplementMatrix.postTranslate(dx, dy);

			setImageMatrix(getDisplayMatrix());
		}
	}

	private void applyScale(float scale, float focalX, float focalY) {
		if (supplementMatrix == null) {
			supplementMatrix = new Matrix();
		}

		supplementMatrix.postScale(scale, scale, focalX, focalY);

		setImageMatrix(getDisplayMatrix());
	}

	/**
	 * Per axis, an image smaller than the view is centered, and a larger one is pulled so no gap
	 * shows at either edge. E.g. view height 300 and image height 200 at top 10 give delta.y = 50
	 * - 10 = 40.
	 */
	final PointF getCenteringOffset() {
		RectF rect = getImageRect();

		if (rect == null) {
			return null;
		}

		float imageHeight = rect.height();
		float imageWidth = rect.width();

		int imageViewHeight = getViewHeight();
		int imageViewWidth = getWidth();

		PointF delta = new PointF();

		if (imageHeight < imageViewHeight) {
			delta.y = (imageViewHeight - imageHeight) / 2 - rect.top;
		} else if (rect.top > 0) {
			delta.y = -rect.top;
		} else if (rect.bottom < imageViewHeight) {
			delta.y = imageViewHeight - rect.bottom;
		}

		if (imageWidth < imageViewWidth) {
			delta.x = (imageViewWidth - imageWidth) / 2 - rect.left;
		} else if (rect.left > 0) {
			delta.x = -rect.left;
		} else if (rect.right < imageViewWidth) {
			delta.x = imageViewWidth - rect.right;
		}

		return delta;
	}

	private final Bitmap getBitmap2() {
		Drawable drawable = getDrawable();
		return drawable != null && (drawable instanceof BitmapDrawable) ? ((BitmapDrawable) drawable)
				.getBitmap() : null;
	}

	/**
	 * Returns baseMatrix itself when there is no supplement; otherwise returns the shared
	 * displayMatrix, rebuilt as base then supplement and overwritten on the next call.
	 */
	private final Matrix getDisplayMatrix() {
		if (supplementMatrix == null) {
			return baseMatrix;
		}

		if (displayMatrix == null) {
			displayMatrix = new Matrix(baseMatrix);
		} else {
			displayMatrix.set(baseMatrix);
		}

		displayMatrix.postConcat(supplementMatrix);

		return displayMatrix;
	}

	final float getCurrentScale() {
		// Entry 0 of the matrix values is the x scale; without a supplement matrix the scale is 1.
		return supplementMatrix != null ? getMatrixValue(supplementMatrix, 0)
				: 1;
	}

	private static String decodeString(char[] source) {
		int len = source.length;

		for (int i = 0; len > i; i++) {
			char c = source[i];

			// Each character is XORed with a key chosen by its position modulo 5, and the result
			// is interned.
			switch (i % 5) {
			case 0:
				c ^= 63;
				break;
			case 1:
				c ^= 109;
				break;
			case 2:
				c ^= 111;
				break;
			case 3:
				c ^= 69;
				break;
			default:
				c ^= 81;
				break;
			}

			source[i] = c;
		}

		return new String(source).intern();
	}

	private static char[] toCharArrayForDecode(String prmS) {
		char[] result = prmS.toCharArray();

		// A one-character input is XORed with 81 before decodeString runs.
		if (result.length == 1) {
			result[0] ^= 81;
		}

		return result;
	}

	/**
	 * Duration in ms of the snap-back zoom started on finger up.
	 */
	private static final int EDGE_TRANSLATION_DURATION = 50;

	public final Handler getMainHandler() {
		if (handler == null) {
			// new Handler() binds to the calling thread's looper, so the first call fixes which
			// thread later animation frames run on.
			handler = new Handler();
		}
		return handler;
	}

	public void initGestureDetector() {
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(getContext(),
					new GestureListener(this), null);
		}
	}

	public void disableGestures() {
		mode = TouchMode.AUCUN;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// One-finger gestures are ignored while a pinch is in progress.
		if (!isScaleInProgress() && gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}

		// Snap-back on release: with minScale 0.41 and margin 0.09, releasing below 0.5 animates
		// to 0.5 around the view center; above maxScale - maxScaleMargin it animates down to that
		// value.
		if (isActionUp(event)) {
			if (isZoomEnabled()) {
				if (getCurrentScale() < (minScale + minScaleMargin)) {
					zoomToCenter(minScale + minScaleMargin,
							EDGE_TRANSLATION_DURATION);
				} else if (currentScale > (maxScale - maxScaleMargin)) {
					zoomToCenter(maxScale - maxScaleMargin,
							EDGE_TRANSLATION_DURATION);
				}
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Drops the matrices, gesture detector, handler and listener; MultiTouchImageView also drops
	 * its scale detector.
	 */
	public void reset() {
		baseMatrix = null;
		supplementMatrix = null;
		displayMatrix = null;
		matrixValues = null;
		gestureDetector = null;
		handler = null;
		listener = null;
	}
}
