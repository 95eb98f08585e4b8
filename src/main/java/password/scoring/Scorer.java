/*
 * Finds the cheapest split of the password by dynamic programming: score groups matches by end
 * position and walks positions left to right, letting Optimal extend each stored sequence ending
 * just before a match and then fill gaps with bruteforce spans. Optimal's three lists share one
 * index scheme, end position then sequence length, and update reads entries at start-1, so
 * positions must go in ascending order. unwind then rebuilds the cheapest sequence backwards from
 * the last position, and toScore separately maps a guess count to 0 to 4.
 */
package password.scoring;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import password.analysis.Match;
import password.analysis.MatchResult;
import strength.StrengthEstimator;

/**
 * Finds the sequence of non-overlapping matches, with bruteforce filling the gaps, that needs the
 * fewest guesses to build the whole password, and gives those guesses.
 */
public class Scorer {

    /**
     * A sequence of l matches pays 10000^(l-1) extra, so one match adds 1 and each further match
     * multiplies that floor by ten thousand.
     */
    static final double MIN_GUESSES_BEFORE_GROWING_SEQUENCE = 10000;

    private final Settings2 settings;

    public Scorer(Settings2 settings) {
        this.settings = settings;
    }

    /** 0 to 4 from the number of guesses: under 10^3, 10^6, 10^8 and 10^10 (each plus 5). */
    public static int toScore(double guesses) {
        // Bounds are exclusive: 1004 guesses give 0, 1005 give 1.
        final double delta = 5;
        if (guesses < 1e3 + delta) return 0;
        if (guesses < 1e6 + delta) return 1;
        if (guesses < 1e8 + delta) return 2;
        if (guesses < 1e10 + delta) return 3;
        return 4;
    }

    public ScoreResult score(CharSequence password, List<MatchResult> matches) {
        final int n = password.length();
        if (n == 0) {
            return new ScoreResult(1, new ArrayList<>());
        }
        final StrengthEstimator estimator = new StrengthEstimator(settings, password);
        final List<List<MatchResult>> matchesByEnd = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            matchesByEnd.add(new ArrayList<>());
        }
        for (MatchResult m : matches) {
            // Each end is an inclusive index and must lie in 0..n-1, or get throws.
            matchesByEnd.get(m.end).add(m);
        }
        for (List<MatchResult> list : matchesByEnd) {
            list.sort((a, b) -> a.start - b.start);
        }
        final Optimal optimal = new Optimal(n, estimator);
        for (int k = 0; k < n; k++) {
            for (MatchResult m : matchesByEnd.get(k)) {
                if (m.start > 0) {
                    for (int l : new ArrayList<>(optimal.m.get(m.start - 1).keySet())) {
                        optimal.update(m, l + 1);
                    }
                } else {
                    optimal.update(m, 1);
                }
            }
            // Runs after the matches at k, so on equal guesses the match already stored is kept.
            optimal.bruteforceUpdate(password, k);
        }
        List<MatchResult> sequence = optimal.unwind(n);
        return new ScoreResult(optimal.g.get(n - 1).get(sequence.size()), sequence);
    }

    /** For each end position and sequence length: the best last match and its guesses. */
    private static final class Optimal {
        /**
         * For position k and length l: m holds the last match, pi the product of the matches'
         * estimates, g the total guesses.
         */
        final List<Map<Integer, MatchResult>> m = new ArrayList<>();
        final List<Map<Integer, Double>> pi = new ArrayList<>();
        final List<Map<Integer, Double>> g = new ArrayList<>();
        final StrengthEstimator estimator;

        Optimal(int n, StrengthEstimator estimator) {
            this.estimator = estimator;
            for (int k = 0; k < n; k++) {
                m.add(new HashMap<>());
                pi.add(new HashMap<>());
                g.add(new HashMap<>());
            }
        }

        void update(MatchResult match, int l) {
            final int k = match.end;
            // For example, a match estimated at 200 after one of 50 at l=2 gives p=10000 and
            // guesses 2!*10000+10000 = 30000.
            double p = estimator.estimate(match);
            if (l > 1) {
                p *= pi.get(match.start - 1).get(l - 1);
            }
            double guesses = factorial(l) * p + Math.pow(MIN_GUESSES_BEFORE_GROWING_SEQUENCE, l - 1);
            // A stored length no greater than l with no more guesses drops the new entry; longer
            // stored lengths stay even if now worse.
            for (Map.Entry<Integer, Double> competing : g.get(k).entrySet()) {
                if (competing.getKey() > l) continue;
                if (competing.getValue() <= guesses) return;
            }
            g.get(k).put(l, guesses);
            m.get(k).put(l, match);
            pi.get(k).put(l, p);
        }

        void bruteforceUpdate(CharSequence password, int k) {
            update(Match.createBruteforce(0, k, password), 1);
            for (int i = 1; i <= k; i++) {
                MatchResult bruteforce = Match.createBruteforce(i, k, password);
                for (Map.Entry<Integer, MatchResult> last : new ArrayList<>(m.get(i - 1).entrySet())) {
                    // Bruteforce never follows bruteforce, so gap spans are never adjacent.
                    if (last.getValue().pattern == MatchResult.Pattern.Bruteforce) continue;
                    update(bruteforce, last.getKey() + 1);
                }
            }
        }

        List<MatchResult> unwind(int n) {
            final List<MatchResult> sequence = new ArrayList<>();
            int k = n - 1;
            int l = 0;
            double best = Double.POSITIVE_INFINITY;
            // Ties keep the first length met in HashMap order, as the test is strict.
            for (Map.Entry<Integer, Double> candidate : g.get(k).entrySet()) {
                if (candidate.getValue() < best) {
                    l = candidate.getKey();
                    best = candidate.getValue();
                }
            }
            // Each step goes to length l-1 ending just before the match, stopping after a match
            // that starts at 0.
            while (k >= 0) {
                MatchResult match = m.get(k).get(l);
                sequence.add(0, match);
                k = match.start - 1;
                l--;
            }
            return sequence;
        }

        static double factorial(int n) {
            double f = 1;
            for (int i = 2; i <= n; i++) f *= i;
            return f;
        }
    }
}
