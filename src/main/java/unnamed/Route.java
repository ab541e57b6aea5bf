/*
 * Runtime-retained annotation giving a request method, a path that defaults to empty and a body
 * flag that defaults to false.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    public String method();
    public String path() default "";
    public boolean hasBody() default false;
}
