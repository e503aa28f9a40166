/*
 * Adds pinch zoom to ZoomableImageView: each touch event goes first to a ScaleGestureDetector
 * whose ScaleListener rescales the image, then to the base view, which skips one-finger gestures
 * while a pinch runs. The scale detector exists only after setMode(TouchMode.MULTITOUCH) or
 * initScaleDetector, and reset discards it.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class MultiTouchImageView extends ZoomableImageView {

	protected ScaleGestureDetector scaleDetector = null;

	public MultiTouchImageView(Context context) {
		super(context);
	}

	/**
	 * Returns the pointer count, so GestureListener ignores flings and scrolls whose start and end
	 * events had different finger counts.
	 */
	@Override
	protected int getPointerIndex(MotionEvent event) {
		return event.getPointerCount();
	}

	@Override
	protected void onScaleChanged(float pScale) {
		super.onScaleChanged(pScale);
		// During a pinch ScaleListener stores currentScale itself, so only animated or
		// programmatic scale changes are recorded here.
		if (!isScaleInProgress()) {
			currentScale = pScale;
		}
	}

	@Override
	public void setMode(TouchMode prmMode) {
		super.setMode(prmMode);
		if (prmMode == TouchMode.MULTITOUCH) {
			initScaleDetector();
		}
	}

	/**
	 * Masking strips the pointer-index bits so only the action code is compared.
	 */
	@Override
	protected final boolean isActionUp(MotionEvent event) {
		return (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP;
	}

	@Override
	public void initGestureDetector() {
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(getContext(),
					new GestureListener(this), null, true);
		}
	}

	@Override
	protected boolean isScaleInProgress() {
		return (scaleDetector != null) ? scaleDetector.isInProgress() : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event, including those the base view then keeps from the
		// gesture detector.
		if (scaleDetector != null) {
			scaleDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void reset() {
		super.reset();
		scaleDetector = null;
	}

	public final void initScaleDetector() {
		if (scaleDetector == null) {
			scaleDetector = new ScaleGestureDetector(getContext(),
					new ScaleListener(this));
		}
	}

}
