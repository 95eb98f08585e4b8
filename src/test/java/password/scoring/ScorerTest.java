/*
 * Checks how the password scorer rates a few passwords from start to finish. settings() builds a
 * fresh Settings2 each time, with a small word-to-number dictionary and a keyboard graph parsed
 * from the in-memory layout below. score() runs Ranker over the password to collect matches, then
 * hands the same password and those matches to Scorer. The tests read the raw score, the bucket
 * that Scorer.toScore derives from it, and the match details (pattern, turns, repeat count).
 */
package password.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import password.analysis.Graph;
import password.analysis.MatchResult;
import password.analysis.QwertyGraphBuilder;

public class ScorerTest {

    /**
     * QwertyGraphBuilder reads this layout from a supplier that returns a new stream on each call,
     * so no resource file is needed.
     */
    private static final String QWERTY =
        "`~ 1! 2@ 3# 4$ 5% 6^ 7& 8* 9( 0) -_ =+\n"
        + "    qQ wW eE rR tT yY uU iI oO pP [{ ]} \\|\n"
        + "     aA sS dD fF gG hH jJ kK lL ;: '\"\n"
        + "      zZ xX cC vV bB nN mM ,< .> /?\n";

    private static Settings2 settings() {
        Map<String, Integer> words = new HashMap<>();
        // The entries are lower case, yet "Password" is still reported as a Dictionary match, so
        // the lookup must handle the capital letter.
        words.put("password", 2);
        words.put("dragon", 40);
        Map<String, Map<String, Integer>> dicts = new HashMap<>();
        dicts.put("passwords", words);
        Map<String, Graph> graphs = new HashMap<>();
        graphs.put("qwerty", new QwertyGraphBuilder("qwerty",
            () -> new ByteArrayInputStream(QWERTY.getBytes(StandardCharsets.UTF_8))).build());
        return new Settings2(dicts, graphs);
    }

    private static ScoreResult score(String password) {
        Settings2 s = settings();
        // Ranker gets an empty list as its second argument, and rank() must run on the same
        // password that Scorer.score then scores.
        return new Scorer(s).score(password, new Ranker(s, new java.util.ArrayList<>()).rank(password));
    }

    @Test
    public void commonWordIsWeakAndRandomTextStrong() {
        ScoreResult weak = score("Password");
        assertEquals(MatchResult.Pattern.Dictionary, weak.getDetails().get(0).pattern);
        // A common word such as "Password" falls in the lowest bucket, 0, and a 12-character mix
        // of letters, digits and symbols reaches bucket 4.
        assertEquals(0, Scorer.toScore(weak.getScore()));
        assertEquals(4, Scorer.toScore(score("v8#Kq!2zR7*m").getScore()));
    }

    @Test
    public void keyboardRunRepeatAndSequenceAreFound() {
        List<MatchResult> spatial = score("qwertyu").getDetails();
        assertEquals(MatchResult.Pattern.Spatial, spatial.get(0).pattern);
        assertEquals(1, spatial.get(0).turns);
        // A walk to the left runs in direction 0, and its first step is a turn too.
        assertEquals(1, score("poiuy").getDetails().get(0).turns);
        MatchResult repeat = score("dragondragondragon").getDetails().get(0);
        assertEquals(MatchResult.Pattern.Repeat, repeat.pattern);
        assertEquals(3, repeat.repeatCount);
        assertEquals(MatchResult.Pattern.Sequence, score("13579").getDetails().get(0).pattern);
    }

    @Test
    public void longerMatchesNeedMoreGuessesAndEmptyNeedsOne() {
        // Adding one character after a dictionary word must raise the raw score.
        assertTrue(score("dragon1").getScore() > score("dragon").getScore());
        ScoreResult empty = score("");
        // With no matches, the raw score is exactly 1.0 and the detail list is empty.
        assertEquals(1.0, empty.getScore(), 0);
        assertTrue(empty.getDetails().isEmpty());
    }
}
