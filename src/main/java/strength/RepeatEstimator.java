package strength;

import password.analysis.MatchResult;
import password.scoring.Settings2;

/** estimates guesses for repeat matches as base guesses times repetition count */
public class RepeatEstimator extends BaseEstimator {

    public RepeatEstimator(Settings2 parent) {
        super(parent);
    }

    @Override
    public double estimate(MatchResult match) {
        // For example, a base of 50 repeated 3 times gives 150 guesses.
        return match.baseGuesses * match.repeatCount;
    }
}
