/*
 * Callback for a rotation gesture: the change of angle and its pivot.
 */
package com.rentadex.zhuazhua.widget;

/**
 * Receives the angle changes found by {@link RotationGestureHandler}.
 */
public interface RotationListener {
    void onRotate(float degrees, float centerX, float centerY);
}
