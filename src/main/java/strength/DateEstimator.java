package strength;

import password.analysis.MatchResult;
import password.scoring.Settings2;

/** estimates guesses for date matches based on distance from 2000 and whether separators present */
public class DateEstimator extends BaseEstimator {

    public DateEstimator(Settings2 parent) {
        super(parent);
    }

    @Override
    public double estimate(MatchResult match) {
        // The year distance counts as at least 20. For example, 1990 gives 20*365=7300, and 1960
        // gives 40*365=14600.
        double guesses = 365 * Math.max(Math.abs(match.year - 2000), 20);

        final String sep = match.separator;
        // Only a non-empty separator multiplies by 4. A null or empty one leaves the guesses
        // unchanged.
        if(sep != null && !sep.isEmpty()) guesses *= 4;
        return guesses;
    }
}
