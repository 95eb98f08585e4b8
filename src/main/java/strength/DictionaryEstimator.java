package strength;

import password.analysis.MatchResult;
import password.scoring.Settings2;

/** estimates guesses for dictionary matches as rank times the ways to capitalise, doubled when reversed */
public class DictionaryEstimator extends BaseEstimator {

    public DictionaryEstimator(Settings2 parent) {
        super(parent);
    }

    @Override
    public double estimate(MatchResult match) {
        return match.rank * uppercaseVariations(match.token) * (match.reversed ? 2 : 1);
    }

    static double uppercaseVariations(CharSequence token) {
        String word = token.toString();
        if (word.equals(word.toLowerCase())) return 1;
        // Only the first, only the last, or every letter capitalised counts as two variations.
        if (word.matches("^[A-Z][^A-Z]+$") || word.matches("^[^A-Z]+[A-Z]$") || word.matches("^[^a-z]+$")) return 2;
        int upper = 0;
        int lower = 0;
        for (char c : word.toCharArray()) {
            if (Character.isUpperCase(c)) upper++;
            else if (Character.isLowerCase(c)) lower++;
        }
        double variations = 0;
        for (int i = 1; i <= Math.min(upper, lower); i++) {
            variations += binomial(upper + lower, i);
        }
        return variations;
    }
}
