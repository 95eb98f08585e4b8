package strength;

import password.analysis.MatchResult;
import password.scoring.Settings2;

/** estimates guesses for regex matches from the character class size, or the distance of a recent year from 2000 */
public class RegexEstimator extends BaseEstimator {

    public RegexEstimator(Settings2 parent) {
        super(parent);
    }

    @Override
    public double estimate(MatchResult match) {
        if ("recent_year".equals(match.regexName)) {
            return Math.max(Math.abs(match.year - 2000), 20);
        }
        int base;
        switch (String.valueOf(match.regexName)) {
            case "alpha_lower":
            case "alpha_upper": base = 26; break;
            case "alpha": base = 52; break;
            case "alphanumeric": base = 62; break;
            case "digits": base = 10; break;
            case "symbols": base = 33; break;
            default: return 0;
        }
        return Math.pow(base, match.tokenLength());
    }
}
