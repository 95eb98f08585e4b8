/*
 * Factory methods that build a MatchResult of one pattern and fill just the fields that pattern
 * uses, leaving the others at their defaults. Indexes start and end are both inclusive positions
 * in the password.
 */
package password.analysis;

import java.util.List;

import password.scoring.PasswordString;

/** Creates the match of each pattern. */
public final class Match {

    private Match() {
    }

    public static MatchResult createBruteforce(int start, int end, CharSequence password) {
        // end is inclusive, so the token is taken up to end+1; for start 2 and end 4 it holds
        // three characters.
        return new MatchResult(MatchResult.Pattern.Bruteforce, start, end, password.subSequence(start, end + 1));
    }

    public static MatchResult createDictionary(int start, int end, CharSequence token, String matchedWord,
                                               int rank, String dictionaryName) {
        MatchResult m = new MatchResult(MatchResult.Pattern.Dictionary, start, end, token);
        m.matchedWord = matchedWord;
        m.rank = rank;
        m.dictionaryName = dictionaryName;
        return m;
    }

    public static MatchResult createReversed(int start, int end, CharSequence token, String matchedWord,
                                             int rank, String dictionaryName) {
        // A reversed match is a dictionary match with the reversed flag set, so both are estimated
        // with the same word, rank and list fields.
        MatchResult m = createDictionary(start, end, token, matchedWord, rank, dictionaryName);
        m.reversed = true;
        return m;
    }

    public static MatchResult createSpatial(int start, int end, CharSequence token, String graphName,
                                            int turns, int shiftCount) {
        MatchResult m = new MatchResult(MatchResult.Pattern.Spatial, start, end, token);
        // The graph's name is kept in the graphIndex field; turns counts direction changes and
        // shiftCount the shifted characters, as the caller computes them.
        m.graphIndex = graphName;
        m.turns = turns;
        m.shiftCount = shiftCount;
        return m;
    }

    /** A repeat of baseToken repeatCount times, whose own best guesses are baseGuesses. */
    public static MatchResult create(int start, int end, CharSequence token, PasswordString baseToken,
                                     double baseGuesses, List<MatchResult> baseMatches, int repeatCount) {
        // A Repeat match keeps the repeated unit, its own best guesses and matches and the count,
        // so its estimate can be built from the base unit.
        MatchResult m = new MatchResult(MatchResult.Pattern.Repeat, start, end, token);
        m.baseToken = baseToken;
        m.baseGuesses = baseGuesses;
        m.baseMatches = baseMatches;
        m.repeatCount = repeatCount;
        return m;
    }

    public static MatchResult createSequence(int start, int end, CharSequence token, String sequenceName,
                                             int sequenceSpace, boolean ascending) {
        MatchResult m = new MatchResult(MatchResult.Pattern.Sequence, start, end, token);
        m.sequenceName = sequenceName;
        m.sequenceSpace = sequenceSpace;
        m.ascending = ascending;
        return m;
    }
}
