/*
 * Prices a sequence match as a base chosen by its first character, times token length, doubled for
 * descending runs.
 */
package strength;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import password.analysis.MatchResult;
import password.scoring.Settings2;

/** estimates guesses for sequence matches by char class and length */
public class SequenceEstimator extends BaseEstimator {

    /**
     * A raw list of boxed characters: contains receives the char autoboxed to Character, so the
     * lookup compares by value.
     */
    public static final List CHAR_CLASSES =  Arrays.asList(new Character[] { 'a', 'A', 'z', 'Z', '0', '1', '9' });

    public SequenceEstimator(Settings2 parent) {
        super(parent);
    }

    @Override
    public double estimate(MatchResult match) {
        double baseGuesses;
        char firstChar = match.token.charAt(0);

        if(CHAR_CLASSES.contains(firstChar)) {
            baseGuesses = 4;
        } else {
            final Matcher matcher = Pattern.compile("\\d").matcher(String.valueOf(firstChar));
            if(matcher.find()) baseGuesses = 10;
            else baseGuesses = 26;
        }
        // Example: descending "cba" starts outside the list and is not a digit, so 26 doubled
        // times length 3 gives 156.
        if(!match.ascending) baseGuesses *= 2;
        return baseGuesses * match.tokenLength();
    }
}
