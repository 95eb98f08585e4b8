/*
 * Finds runs where a substring repeats back to back, scanning left to right without overlap, and
 * scores each run by ranking and scoring its repeated unit.
 */
package password.analysis;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import password.scoring.PasswordString;
import password.scoring.Ranker;
import password.scoring.Scorer;
import password.scoring.ScoreResult;
import password.scoring.Settings2;

public class RepeatMatcher extends PatternMatcher {

  public RepeatMatcher(Settings2 settings) {
    super(settings);
  }

  @Override
  public List<MatchResult> match(CharSequence string) {
    final List<MatchResult> matches = new ArrayList<>();
    final Pattern greedy = Pattern.compile("(.+)\\1+");
    final Pattern lazy = Pattern.compile("(.+?)\\1+");
    final Pattern lazyAnchored = Pattern.compile("^(.+?)\\1+$");

    int lastIndex = 0;
    final int len = string.length();
    final Scorer scorer = new Scorer(getSettings());
    while (lastIndex < len) {
      Matcher greedyMatch = greedy.matcher(string);
      Matcher lazyMatch = lazy.matcher(string);

      greedyMatch.region(lastIndex, len);
      lazyMatch.region(lastIndex, len);

      if (!greedyMatch.find()) {
        break;
      }

      String baseToken;
      Matcher match;
      // When the greedy run is longer, the anchored lazy pattern finds its shortest repeating
      // unit. For aabaab, greedy covers aabaab while lazy only covers aa, so the unit becomes aab.
      // On a tie, as in aaaa, the lazy match wins and its unit a is used.
      if (greedyMatch.group(0).length() > (lazyMatch.find() ? lazyMatch.group(0).length() : 0)) {
        match = greedyMatch;
        Matcher anchoredMatch = lazyAnchored.matcher(greedyMatch.group(0));
        if (anchoredMatch.find()) {
          baseToken = anchoredMatch.group(1);
        } else {
          baseToken = greedyMatch.group(0);
        }
      } else {
        match = lazyMatch;
        baseToken = match.group(1);
      }

      final int i = match.start(0);
      final int j = match.start(0) + match.group(0).length();
      final List<MatchResult> guesses =
          new Ranker(getSettings(), new ArrayList<>()).rank(baseToken);
      // The next search starts after this run, so runs never overlap.
      lastIndex = j;

      final ScoreResult result = scorer.score(baseToken, guesses);
      final List<MatchResult> repeatsSequence = result.getDetails();
      final double score = result.getScore();
      final PasswordString baseString = new PasswordString(baseToken);

      // The end is passed inclusive. The repeat count is run length over unit length, for example
      // 4 for aaaa with unit a.
      matches.add(Match.create(i,
          j - 1,
          match.group(0),
          baseString,
          score,
          repeatsSequence,
          match.group(0).length() / baseString.length()
      ));
    }
    return matches;
  }
}
