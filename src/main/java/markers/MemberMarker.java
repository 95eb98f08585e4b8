/*
 * Injection qualifier for methods, parameters and fields, using Java's default CLASS retention.
 */
package markers;

import javax.inject.Qualifier;

@Qualifier
@java.lang.annotation.Target({
  java.lang.annotation.ElementType.METHOD, 
  java.lang.annotation.ElementType.PARAMETER, 
  java.lang.annotation.ElementType.FIELD})
public @interface MemberMarker {}
