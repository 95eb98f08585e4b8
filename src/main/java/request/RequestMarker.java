package request;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a server request method; it carries no value and changes no request. */
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestMarker {
}
