/*
 * Reports every substring of a password whose lower-case form is a key of one word list, with its
 * rank and the list's name. The name is found by searching the settings' dictionaries for this
 * very map object.
 */
package password.analysis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import password.scoring.PasswordString;
import password.scoring.Settings2;

/** Finds every part of a password that, in lower case, is a word of one ranked word list. */
public class DictionaryMatcher extends PatternMatcher {

    private final Map<String, Integer> dict;
    private final String dictionaryName;

    public DictionaryMatcher(Settings2 settings, Map<String, Integer> dict) {
        super(settings);
        this.dict = dict;
        String name = null;
        for (Map.Entry<String, Map<String, Integer>> e : settings.getDictionaries().entrySet()) {
            // Compares by identity, not content; when several entries hold this same map, the last
            // one seen wins, and the name stays null when none does.
            if (e.getValue() == dict) {
                name = e.getKey();
            }
        }
        this.dictionaryName = name;
    }

    @Override
    public List<MatchResult> match(CharSequence password) {
        List<MatchResult> matches = new ArrayList<>();
        String lower = password.toString().toLowerCase();
        // Tries all i..j spans, O(n²) lookups; "Cat" matches "cat" at 0..2 and, if listed, "at" at
        // 1..2.
        for (int i = 0; i < lower.length(); i++) {
            for (int j = i; j < lower.length(); j++) {
                String word = lower.substring(i, j + 1);
                Integer rank = dict.get(word);
                if (rank != null) {
                    matches.add(Match.createDictionary(i, j, PasswordString.substring(password, i, j + 1), word, rank,
                        dictionaryName));
                }
            }
        }
        return finish(matches);
    }
}
