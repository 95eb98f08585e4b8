package strength;

import password.scoring.Estimator;
import password.scoring.Settings2;

/** abstract base estimator; defines shared helper and parent accessor */
abstract public class BaseEstimator implements Estimator {

    public final Settings2 parent;

    public BaseEstimator(Settings2 parent) {
        this.parent = parent;
    }

    /** compute binomial coefficient C(n, k) */
    public static int binomial(int n, int k) {
        if (k > n) return 0;
        if (k == 0) return 1;
        int res = 1;
        for (int i = 1; i <= k; i++) {
            // Each step divides exactly, since a product of i consecutive integers is a multiple
            // of i!. For example, C(5,2) gives 1*5/1=5, then 5*4/2=10.
            res = res * n / i;
            n -= 1;
        }
        return res;
    }

    /** return parent settings */
    public Settings2 getParent() {
        return parent;
    }
}
