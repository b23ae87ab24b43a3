package com.rentadex.zhuazhua.widget;

import android.view.MotionEvent;

/**
 * Tracks two-finger rotation and reports the angle change to a
 * {@link RotationListener}.
 */
public class RotationGestureHandler {
	private float firstX, firstY, secondX, secondY;
	private float currentSlope;
	private float lastSlope;

	private RotationListener listener;

	/**
	 * The constructor which takes the listener client for receiving events.
	 * 
	 * @param listener
	 *            the listener
	 */
	public RotationGestureHandler(RotationListener listener) {
		this.listener = listener;
	}

	public void handleTouchEvent(MotionEvent event) {

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				// When a pointer goes down or up and exactly two remain, the baseline slope is
				// reset, so the next move measures from the new pair.
				lastSlope = computeSlope(event);
			} else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
					&& event.getPointerCount() == 3) {
				// The lifting finger is still counted: the NaN baseline drops the next move's
				// change, which then measures from the two fingers left.
				lastSlope = Float.NaN;
			}
			break;
		case MotionEvent.ACTION_MOVE: {
			if (event.getPointerCount() > 1) {
				currentSlope = computeSlope(event);
				// atan keeps each angle within -90 to 90 degrees, so a line passing vertical flips
				// sign: 89 to -89 gives -178. Changes above 120 are dropped, but the baseline
				// still advances.
				double angle = Math.toDegrees(Math.atan(currentSlope))
						- Math.toDegrees(Math.atan(lastSlope));
				if (Math.abs(angle) <= 120) {
					listener.onRotate(
							(float) angle,
							(secondX + firstX) / 2,
							(secondY + firstY) / 2);
				}
				lastSlope = currentSlope;
			}
			break;
		}
		}

	}

	private float computeSlope(MotionEvent me) {
		firstX = me.getX(0);
		firstY = me.getY(0);
		secondY = me.getY(1);
		secondX = me.getX(1);
		// A vertical pair gives an infinite slope, which maps to 90 degrees. Coincident points
		// give NaN, which fails the 120 check.
		return (secondY - firstY) / (secondX - firstX);
	}
}
