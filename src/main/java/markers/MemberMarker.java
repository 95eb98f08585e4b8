package markers;

import meta.MarkerQualifier;

@MarkerQualifier
@java.lang.annotation.Target({
  java.lang.annotation.ElementType.METHOD, 
  java.lang.annotation.ElementType.PARAMETER, 
  java.lang.annotation.ElementType.FIELD})
public @interface MemberMarker {}
