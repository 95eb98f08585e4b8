package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a public call of the SDK.
 */
@Target(ElementType.METHOD)
public @interface Api {}
