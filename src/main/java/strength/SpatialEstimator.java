/*
 * Counts guesses for a keyboard-walk match from the chosen graph's starting-key count and average
 * degree, summing over lengths and turn counts, then multiplies by shift-case variations when
 * shifted characters exist.
 */
package strength;

import password.analysis.AdjacencyGraph;
import password.analysis.MatchResult;
import password.scoring.Settings2;

/** estimates guesses for spatial matches using graph shape, length and turns */
public class SpatialEstimator extends BaseEstimator {

    public SpatialEstimator(Settings2 parent) {
        super(parent);
    }

    @Override
    public double estimate(MatchResult match) {
        AdjacencyGraph keyboard;
        int s; // starting keys
        double d; // average degree of key
        keyboard = (AdjacencyGraph) this.getParent().getGraphs().get(match.graphIndex);
        s = keyboard.startingNodes(); // starting keys
        d = keyboard.averageDegree();

        double guesses = 0;
        int lensum = match.tokenLength();
        int t = match.turns;
        // For each length i from 2 to the token length, adds C(i-1,j-1)*s*d^j for j up to
        // min(turns, i-1); length 2 with one turn gives s*d.
        for (int i = 2; i < lensum + 1; i++) {
            int possibleTurns = Math.min(t, i - 1);
            for (int j = 1; j < possibleTurns + 1; j++) {
                guesses += binomial(i - 1, j - 1) * s * Math.pow(d, j);
            }
        }
        if(match.shiftCount > 0) {
            int shifts = match.shiftCount;
            int unshifted = match.tokenLength() - match.shiftCount;
            // An all-shifted token skips the loop and keeps 2 variations; one shifted key of four
            // gives C(4,1)=4.
            int variations = unshifted == 0 ? 2 : 0;
            for (int i = 1; i < Math.min(shifts, unshifted) + 1; i++) {
                variations += binomial(shifts + unshifted, i);
            }
            guesses *= variations;
        }
        return guesses;
    }
}
