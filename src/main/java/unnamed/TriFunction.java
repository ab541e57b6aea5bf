/*
 * A Kotlin Function with one method that takes three untyped arguments and returns an untyped
 * result.
 */
package unnamed;

import kotlin.Function;

public interface TriFunction extends Function {
    Object apply(Object one, Object two, Object three);
}
