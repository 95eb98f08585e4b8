// Stand-in for androidx.databinding.BindingAdapter (databinding runtime, not served here). No
// compiler reads it here: the binding classes call the adapters directly.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();

    boolean requireAll() default true;
}
