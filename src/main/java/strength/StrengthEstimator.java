/*
 * Works out guesses for one match by picking a per-pattern estimator on the same parent settings,
 * then stores the floored count and its score on the match. The password serves only for its
 * length.
 */
package strength;

import password.analysis.MatchResult;
import password.scoring.Estimator;
import password.scoring.Scorer;
import password.scoring.Settings2;

/**
 * Class to wrap a result of estimators
 * Result is basically amount of possible combination for looking up, entropy scores are retrieved from this
 */
public class StrengthEstimator extends BaseEstimator {

    public final CharSequence password;

    public StrengthEstimator(Settings2 parent, CharSequence password) {
        super(parent);
        this.password = password;
    }

    @Override
    public double estimate(MatchResult match) {
        // A stored guess count returns at once, so a match is priced once and later calls reuse
        // the value written below.
        if(match.guesses != null) return match.guesses;

        // A token shorter than the password gets a floor of 10 for one character or 50 otherwise;
        // a token covering the whole password keeps 1.
        int minGuesses = 1;
        if(match.tokenLength() < password.length())
            minGuesses = match.tokenLength() == 1 ? 10 : 50;
        Estimator estimator = null;

        switch (match.pattern) {
            case Bruteforce:
                estimator = new BruteforceEstimator(this.getParent());
                break;
            case Dictionary:
                estimator = new DictionaryEstimator(this.getParent());
                break;
            case Spatial:
                estimator = new SpatialEstimator(this.getParent());
                break;
            case Repeat:
                estimator = new RepeatEstimator(this.getParent());
                break;
            case Sequence:
                estimator = new SequenceEstimator(this.getParent());
                break;
            case Regex:
                estimator = new RegexEstimator(this.getParent());
                break;
            case Date:
                estimator = new DateEstimator(this.getParent());
                break;
        }

        // A pattern with no case leaves the estimator null, so the guess count falls to the floor.
        double guesses = estimator != null ? estimator.estimate(match) : 0;
        match.guesses = Math.max(guesses, minGuesses);

        //Set entropy score
        match.score = Scorer.toScore(match.guesses);
        return match.guesses;
    }
}
