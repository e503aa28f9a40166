/*
 * Turns one-finger gestures from a GestureDetector into changes on a ZoomableImageView, reading
 * its enable flags and scale fields directly. A double tap animates between two zoom levels, a
 * fling starts an eased pan and a scroll moves the image within bounds. Fling and scroll report to
 * the view's ZoomListener in a finally block, so it is told even when the gesture is ignored.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import fr.pcsoft.wdjava.framework.file.FloatUtils;

class GestureListener extends
		GestureDetector.SimpleOnGestureListener {
	final ZoomableImageView view;

	GestureListener(ZoomableImageView view) {
		this.view = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (view.getDrawable() == null) {
			return false;
		}

		// Zoomed past the fit scale returns to fit, otherwise goes to 1: with fitScale 0.5, a
		// scale of 2 animates to 0.5 and a scale of 0.5 animates to 1.
		if (view.doubleTapEnabled) {
			float scale = view.getCurrentScale();
			if (scale > view.fitScale && !FloatUtils.areEqual(scale, view.fitScale)) {
				scale = view.fitScale;
			} else {
				scale = 1;
			}
			view.currentScale = scale;
			view.animateScale(scale, e.getX(), e.getY(), 300);
			view.invalidate();
		}

		return super.onDoubleTap(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			if (view.getDrawable() == null) {
				return false;
			}

			// Skips a fling whose start and end events differ in getPointerIndex, which multitouch
			// views report as the pointer count.
			if (view.getPointerIndex(e1) != view.getPointerIndex(e2)) {
				return false;
			}

			if (view.isScaleInProgress()) {
				return false;
			}

			// Only flings faster than 800 px/s pan, and the image travels half of the finger's
			// drag over 300 ms.
			if (view.scrollEnabled
					&& (Math.abs(velocityX) > 800 || Math
							.abs(velocityY) > 800)) {
				float offsetX = e2.getX() - e1.getX();
				float offsetY = e2.getY() - e1.getY();
				view.animatePan(offsetX / 2, offsetY / 2, 300);
				view.invalidate();
			}

			return super.onFling(e1, e2, velocityX, velocityY);
		} finally {
			if (view.listener != null) {
				view.listener.onFling((int) velocityX, (int) velocityY);
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		try {
			if (view.getDrawable() == null) {
				return false;
			}

			if (e1 == null || e2 == null) {
				return false;
			}

			if (view.getPointerIndex(e1) != view.getPointerIndex(e2)) {
				return false;
			}

			if (view.isScaleInProgress()) {
				return false;
			}

			// distanceX/Y are the previous position minus the current one, so they are negated to
			// move the image with the finger.
			if (view.scrollEnabled) {
				view.translateWithinBounds(-distanceX, -distanceY);
				view.invalidate();
			}

			return super.onScroll(e1, e2, distanceX, distanceY);
		} finally {
			if (view.listener != null) {
				view.listener.onScroll((int) distanceX, (int) distanceY);
			}
		}
	}
}
