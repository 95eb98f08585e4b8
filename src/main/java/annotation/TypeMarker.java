/*
 * Marker annotation with no members, applicable only to type declarations.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface TypeMarker {}
