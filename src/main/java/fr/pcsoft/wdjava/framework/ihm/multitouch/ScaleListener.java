/*
 * Applies pinch gestures to a MultiTouchImageView while it is in MULTITOUCH mode. Each scale event
 * multiplies currentScale by the detector's factor, clamps it to minScale..maxScale and rescales
 * around the pinch focus. A set ZoomListener gets the current finger span, truncated to int.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final MultiTouchImageView view;

	ScaleListener(MultiTouchImageView view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		try {
			if (view.getDrawable() == null) {
				return false;
			}

			if (view.mode == TouchMode.MULTITOUCH) {
				float scale = view.currentScale * detector.getScaleFactor();
				scale = Math.min(view.maxScale, Math.max(scale, view.minScale));
				view.scaleAround(scale, detector.getFocusX(),
						detector.getFocusY());
				view.currentScale = scale;
				view.invalidate();
			}

			// Returning true makes the detector measure the next factor from this event, so
			// factors compose with currentScale step by step.
			return true;
		} finally {
			if (view.listener != null) {
				view.listener.onScale((int) detector.getCurrentSpan());
			}
		}
	}
}
