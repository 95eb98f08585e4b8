package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a call that works out a view size from the display.
 */
@Target(ElementType.METHOD)
public @interface SizeHint {}
