package password.scoring;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import password.analysis.DictionaryMatcher;
import password.analysis.MatchResult;
import password.analysis.PatternMatcher;
import password.analysis.RepeatMatcher;
import password.analysis.ReverseDictionaryMatcher;
import password.analysis.SequenceMatcher;
import password.analysis.SpatialMatcher;

/**
 * Runs every matcher over a password: one dictionary and one reversed-dictionary matcher per word
 * list, then the spatial, repeat and sequence matchers, then any extra ones. The matches come back
 * ordered by start, then end.
 */
public class Ranker {

    private final Settings2 settings;
    private final List<PatternMatcher> extraMatchers;

    public Ranker(Settings2 settings, List<PatternMatcher> extraMatchers) {
        this.settings = settings;
        this.extraMatchers = extraMatchers;
    }

    public List<MatchResult> rank(CharSequence password) {
        List<PatternMatcher> matchers = new ArrayList<>();
        for (Map<String, Integer> dict : settings.getDictionaries().values()) {
            matchers.add(new DictionaryMatcher(settings, dict));
            matchers.add(new ReverseDictionaryMatcher(settings, dict));
        }
        matchers.add(new SpatialMatcher(settings));
        matchers.add(new RepeatMatcher(settings));
        matchers.add(new SequenceMatcher(settings));
        matchers.addAll(extraMatchers);
        List<MatchResult> matches = new ArrayList<>();
        for (PatternMatcher matcher : matchers) {
            matches.addAll(matcher.match(password));
        }
        return PatternMatcher.sorted(matches);
    }
}
