/*
 * Holds one long config flag under the parallel-rendering max-renderers key, built with 0.
 */
package unnamed;

public abstract class ParallelRenderingFlags {
    public static final ConfigFlag MAX_RENDERERS = ConfigFlag.forLong(0L, "gads:parallel_rendering:max_renderers");
}
