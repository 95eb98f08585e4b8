package password.scoring;

import password.analysis.MatchResult;

/** Estimates how many guesses an attacker needs for one match. */
public interface Estimator {
    double estimate(MatchResult match);
}
