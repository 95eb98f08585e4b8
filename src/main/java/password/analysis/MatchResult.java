package password.analysis;

import java.util.List;

import password.scoring.PasswordString;

/**
 * One way a part of a password (from start to end, both inclusive) can be guessed. Which fields
 * are set depends on the pattern.
 */
public class MatchResult {

    public enum Pattern { Bruteforce, Dictionary, Spatial, Repeat, Sequence, Regex, Date }

    public final Pattern pattern;
    public final int start;
    public final int end;
    public final CharSequence token;

    /** Set once estimated; null until then. */
    public Double guesses;
    public int score;

    public String matchedWord;
    public int rank;
    public String dictionaryName;
    public boolean reversed;

    public String graphIndex;
    public int turns;
    public int shiftCount;

    public PasswordString baseToken;
    public double baseGuesses;
    public List<MatchResult> baseMatches;
    public int repeatCount;

    public String sequenceName;
    public int sequenceSpace;
    public boolean ascending;

    public String regexName;
    public int year;
    public String separator;

    MatchResult(Pattern pattern, int start, int end, CharSequence token) {
        this.pattern = pattern;
        this.start = start;
        this.end = end;
        this.token = token;
    }

    public int tokenLength() {
        return token.length();
    }
}
