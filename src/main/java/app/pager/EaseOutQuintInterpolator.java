/*
 * Quintic ease-out curve f(t) = (t − 1)^5 + 1: it starts fast and ends slowly, so 0.5 maps to
 * 0.96875.
 */
package app.pager;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {

    public final int variant;

    public EaseOutQuintInterpolator(int i) {
        this.variant = i;
    }

    @Override
    public final float getInterpolation(float input) {
        float t = input - 1.0f;
        return (t * t * t * t * t) + 1.0f;
    }
}
