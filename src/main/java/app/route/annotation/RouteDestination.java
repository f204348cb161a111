/*
 * Annotation with path and title strings, kept at runtime so reflection can read them.
 */
package app.route.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RouteDestination {
    String path() default "";

    String title() default "";
}
