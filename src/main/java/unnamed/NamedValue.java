/*
 * Annotation kept at runtime, holding one string that defaults to empty.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value=RetentionPolicy.RUNTIME)
public @interface NamedValue {
    String value() default "";
}
