/*
 * Implements Interceptor with an empty body, declaring no members of its own.
 */
package unnamed;

final public class EmptyListener implements Interceptor {}
