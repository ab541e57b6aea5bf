/*
 * Holds the rendering timeout flag, created with 60000 milliseconds.
 */
package unnamed;

public abstract class RenderingConfig {

    public static final LongFlag RENDERING_TIMEOUT_MS = LongFlag.create(60000L, "gads:rendering:timeout_ms");
}
