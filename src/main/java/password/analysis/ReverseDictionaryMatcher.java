/*
 * Finds dictionary words spelled backwards by running DictionaryMatcher on the reversed input and
 * mapping every match back to forward positions.
 */
package password.analysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import password.scoring.PasswordString;
import password.scoring.Settings2;

public class ReverseDictionaryMatcher extends PatternMatcher {

  public final Map dict;

  public ReverseDictionaryMatcher(Settings2 settings, Map dict) {
    super(settings);
    if (dict == null) {
      this.dict = new HashMap();
    } else {
      this.dict = dict;
    }
  }

  @Override
  public List<MatchResult> match(CharSequence string) {
    final PasswordString reversed = PasswordString.reversed(string);

    final List<MatchResult> matches = new ArrayList<>();
    // Positions are mirrored. In drowssap, of length 8, a reversed match 0..7 maps to len-1-end=0
    // and len-1-start=7, and the token is reversed back.
    for (final MatchResult match : new DictionaryMatcher(getSettings(), dict).match(reversed)) {
      matches.add(Match.createReversed(
        string.length() - 1 - match.end, string.length() - 1 - match.start,
        PasswordString.reversed(match.token),
        match.matchedWord,
        match.rank,
        match.dictionaryName
      ));
    }
    return finish(matches);
  }
}
