// Stand-in for the vendor UI library's sine in-out easing curve (not served here): a plain sine
// ease-in-out, f(t) = (1 - cos(pi * t)) / 2.
package interpolator;

import android.view.animation.Interpolator;

public class SineInOut90Interpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) ((1 - Math.cos(Math.PI * input)) / 2);
    }
}
