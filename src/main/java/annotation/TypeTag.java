/*
 * Annotation without members that the compiler allows only on type declarations.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface TypeTag {}
