// Stand-in for MPAndroidChart, which no registry here serves: the easing GraficoPizzaActivity uses.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInOutQuad =
            t -> t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
}
