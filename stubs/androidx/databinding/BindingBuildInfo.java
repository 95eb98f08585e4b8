// Stand-in for androidx.databinding.BindingBuildInfo (databinding runtime, not served here): the
// marker that the data-binding compiler looks for on a trigger class.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface BindingBuildInfo {
}
