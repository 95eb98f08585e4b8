/*
 * Finds keyboard walks, meaning runs of keys where each character is adjacent to the previous one
 * on a graph, trying every configured graph in turn. Each run records its number of turns and how
 * many characters were typed shifted.
 */
package password.analysis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import password.scoring.PasswordString;
import password.scoring.Settings2;

public class SpatialMatcher extends PatternMatcher {

  public final Pattern shiftPattern = Pattern.compile("[~!@#$%^&*()_+QWERTYUIOP{}|ASDFGHJKL:\"ZXCVBNM<>?]");
  public final Map<String, Graph> graphs;

  public SpatialMatcher(Settings2 settings, Map<String, Graph> graphs) {
    super(settings);
    // Copied into a LinkedHashMap, so graphs are tried in the given map's iteration order.
    this.graphs = new LinkedHashMap<String, Graph>(graphs);
  }

  public SpatialMatcher(Settings2 settings) {
    this(settings, settings.getGraphs());
  }

  @Override
  public List<MatchResult> match(final CharSequence checkstr) {
    final List<MatchResult> res = new ArrayList();
    for (final Graph graph : graphs.values()) {
      extend(res, findSpatialMatches(checkstr, graph));
    }
    return finish(res);
  }

  public final List<MatchResult> findSpatialMatches(final CharSequence checkstr, final Graph graph) {
    final List<MatchResult> matches = new ArrayList<MatchResult>();

    int i = 0;
    while (i < checkstr.length() - 1) {
      int j = i + 1;
      int lastDirection = -1;
      int turns = 0;
      int shiftedCount;
      // The first character counts as shifted only on graphs with a shift state, and only when it
      // matches shiftPattern.
      if (graph.hasShift() && shiftPattern.matcher(String.valueOf(checkstr.charAt(i))).find()) {
        shiftedCount = 1;
      } else {
        shiftedCount = 0;
      }

      final Map<Character, List<String>> adjacency = graph.getAdjacency();
      int end;
      while (true) {
        end = j - 1;
        final Character prevChar = checkstr.charAt(end);
        final List<String> adjacencies;
        if (adjacency.containsKey(prevChar)) {
          adjacencies = adjacency.get(prevChar);
        } else {
          adjacencies = Collections.emptyList();
        }
        boolean found = false;
        if (j < checkstr.length()) {
          final Character curChar = checkstr.charAt(j);
          int direction = -1;
          // The direction is the index of the adjacency entry holding the next character; null
          // entries still take up an index. A change of direction, including the first step, adds
          // a turn, and a hit at position 1 of the entry counts as shifted.
          for (final String adj : adjacencies) {
            direction += 1;
            if (adj != null && adj.contains(String.valueOf(curChar))) {
              if (adj.indexOf(String.valueOf(curChar)) == 1) {
                shiftedCount += 1;
              }
              if (lastDirection != direction) {
                turns += 1;
                lastDirection = direction;
              }

              found = true;
              break;
            }
          }
        }

        if (found) {
          j += 1;
        } else {
          break;
        }
      }

      // Only runs of three or more characters are kept, and scanning resumes at j, so runs on one
      // graph never overlap. If characters 0 to 3 chain and 4 does not, the match spans 0..3.
      if ((j - i) > 2) {
        matches.add(Match.createSpatial(i, end, PasswordString.substring(checkstr, i, j), graph.getName(), turns, shiftedCount));
      }
      i = j;
    }
    return matches;
  }
}
