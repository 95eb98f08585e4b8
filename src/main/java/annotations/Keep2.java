package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a type to keep beside androidx.annotation.Keep; it carries no value.
 */
@Target(ElementType.TYPE)
public @interface Keep2 {}
