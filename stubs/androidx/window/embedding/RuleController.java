// Stand-in for androidx.window.embedding.RuleController (androidx.window 1.1, not served here; 1.0.0
// is): hands the rules on to 1.0.0's SplitController and reads rule files with 1.0.0's parser.
package androidx.window.embedding;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class RuleController {
    private static final RuleController INSTANCE = new RuleController();

    public static RuleController getInstance(Context context) {
        return INSTANCE;
    }

    public static Set<EmbeddingRule> parseRules(Context context, int staticRuleResourceId) {
        Set<EmbeddingRule> rules = new SplitRuleParser().parseSplitRules$window_release(context, staticRuleResourceId);
        return rules == null ? Collections.emptySet() : rules;
    }

    public void setRules(Set<? extends EmbeddingRule> rules) {
        SplitController controller = SplitController.getInstance();
        controller.clearRegisteredRules();
        for (EmbeddingRule rule : rules) {
            controller.registerRule(rule);
        }
    }

    public void addRule(EmbeddingRule rule) {
        SplitController.getInstance().registerRule(rule);
    }
}
