package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks an SDK call that may change.
 */
@Target(ElementType.METHOD)
public @interface Experimental {}
