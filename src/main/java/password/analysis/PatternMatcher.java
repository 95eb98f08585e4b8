/*
 * Base of each pattern matcher: a subclass turns a password into matches and hands them to finish,
 * which by default puts them in start, then end order.
 */
package password.analysis;

import java.util.ArrayList;
import java.util.List;

import password.scoring.Settings2;

/** Finds the matches of one pattern in a password. */
public abstract class PatternMatcher {

    private final Settings2 settings;

    protected PatternMatcher(Settings2 settings) {
        this.settings = settings;
    }

    public Settings2 getSettings() {
        return settings;
    }

    public abstract List<MatchResult> match(CharSequence password);

    protected static void extend(List<MatchResult> target, List<MatchResult> more) {
        target.addAll(more);
    }

    /** The matches ordered by start, then end. */
    protected List<MatchResult> finish(List<MatchResult> matches) {
        return sorted(matches);
    }

    public static List<MatchResult> sorted(List<MatchResult> matches) {
        // Sorts a copy, leaving the caller's list unchanged.
        List<MatchResult> list = new ArrayList<>(matches);
        // Indexes are never negative, so subtraction cannot overflow; (2,5) sorts before (2,7),
        // and both before (3,3).
        list.sort((a, b) -> a.start != b.start ? a.start - b.start : a.end - b.end);
        return list;
    }
}
