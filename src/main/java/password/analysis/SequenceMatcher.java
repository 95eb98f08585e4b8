/*
 * Splits the input into runs with an equal char-code step between neighbouring characters. It
 * reports runs that look like alphabet or digit sequences, tagged with their character class, base
 * and direction.
 */
package password.analysis;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import password.scoring.PasswordString;
import password.scoring.Settings2;

public class SequenceMatcher extends PatternMatcher {

  public SequenceMatcher(Settings2 settings) {
    super(settings);
  }

  public static MatchResult matchSequence(CharSequence checkstr, int i, int j, Integer delta) {
    MatchResult match;
    // Accepts a run of at least three characters, or of two with a step of ±1, when the step size
    // is between 1 and 5. A step of 0, as in aaa, is rejected.
    if ((j - i > 1 || delta != null && Math.abs(delta) == 1) && 0 < Math.abs(delta) && Math.abs(delta) <= 5) {
      String prefix;
      final PasswordString s = PasswordString.substring(checkstr, i, j + 1);
      if (Pattern.compile("^[a-z]+$").matcher(s).find()) {
        prefix = "lower";
      } else if (Pattern.compile("^[A-Z]+$").matcher(s).find()) {
        prefix = "upper";
      } else if (Pattern.compile("^\\d+$").matcher(s).find()) {
        prefix = "digits";
      } else {
        prefix = "unicode";
      }

      final Integer baseN;
      if (prefix.equals("lower") || prefix.equals("upper")) {
        baseN = 26;
      } else if (prefix.equals("digits")) {
        baseN = 10;
      } else {
        baseN = 26;
      }

      match = Match.createSequence(i, j, s, prefix, baseN, delta > 0);
    } else {
      match = null;
    }
    return match;
  }

  @Override
  public List<MatchResult> match(CharSequence checkstr) {
    final List<MatchResult> matches = new ArrayList<>();
    // Empty input also yields nothing: the loop never runs, lastDelta stays null, and
    // matchSequence rejects the call.
    if (checkstr == null || checkstr.length() == 1) {
      return matches;
    }

    final PasswordString password = new PasswordString(checkstr);
    int lastSeqEnd = 0;
    Integer lastDelta = null;

    MatchResult match;
    for (int i = 1; i < checkstr.length(); i++) {
      final int delta = password.charCodeAt(i) - password.charCodeAt(i - 1);
      if (lastDelta == null) {
        lastDelta = delta;
      }

      // Consecutive runs share their boundary character. For abcx the steps are 1, 1, 22: at index
      // 3 the run abc is reported as lowercase ascending, and the final run cx fails the checks.
      if (delta != lastDelta) {
        match = matchSequence(checkstr, lastSeqEnd, i - 1, lastDelta);
        if (match != null) {
          matches.add(match);
        }
        lastSeqEnd = i - 1;
        lastDelta = delta;
      }
    }
    password.close();

    match = matchSequence(checkstr, lastSeqEnd, checkstr.length() - 1, lastDelta);
    if (match != null) {
      matches.add(match);
    }

    return matches;
  }

}
