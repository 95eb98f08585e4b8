package strength;

import password.analysis.MatchResult;
import password.scoring.Settings2;

/** estimates guesses for bruteforce matches as 10 to the power of the token length */
public class BruteforceEstimator extends BaseEstimator {

    public BruteforceEstimator(Settings2 parent) {
        super(parent);
    }

    @Override
    public double estimate(MatchResult match) {
        double guesses = Math.pow(10, match.tokenLength()); // 10^length
        // Math.pow overflows to infinity once the length passes about 308 digits, so the result is
        // clamped to the largest finite double.
        if(Double.isInfinite(guesses)) guesses = Double.MAX_VALUE;
        // Floors at 11 for one char and 51 otherwise, one above the minimum StrengthEstimator
        // applies.
        return Math.max(guesses, (match.tokenLength() == 1 ? 11 : 51));
    }
}
