package password.scoring;

import java.util.List;

import password.analysis.MatchResult;

/** The guesses of the most guessable way to build a password from matches, and those matches. */
public class ScoreResult {

    private final double score;
    private final List<MatchResult> details;

    public ScoreResult(double score, List<MatchResult> details) {
        this.score = score;
        this.details = details;
    }

    /** The number of guesses. */
    public double getScore() {
        return score;
    }

    public List<MatchResult> getDetails() {
        return details;
    }
}
