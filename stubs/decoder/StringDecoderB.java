// Stand-in for the app's hidden-string decoder B, which is not rebuilt here: the project decodes
// none of its hidden strings, so decode() hands its input back unchanged, as a one-item list.
package decoder;

import java.util.Collections;
import java.util.List;

public class StringDecoderB {
    public static List<String> decode(String encoded) {
        return Collections.singletonList(encoded);
    }
}
