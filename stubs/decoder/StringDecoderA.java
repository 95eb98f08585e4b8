// Stand-in for the app's hidden-string decoder A, which is not rebuilt here: the project decodes
// none of its hidden strings, so decode() hands its input back unchanged, as a one-item list.
package decoder;

import java.util.Collections;
import java.util.List;

public class StringDecoderA {
    public static List<String> decode(String encoded) {
        return Collections.singletonList(encoded);
    }
}
