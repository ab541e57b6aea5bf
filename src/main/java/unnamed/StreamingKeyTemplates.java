/*
 * Fills three shared static parameter sets in a static initializer from a run of builder attempts,
 * four with om2 and one with wj5, and logs any exception through ErrorLogger.
 */
package unnamed;

/** Predefined parameter sets, built once when the class is loaded. */
public abstract class StreamingKeyTemplates {
  public static final ln6 streamingParams;

  public static final ln6 wideStreamingParams;

  public static final gn6 sivStreamingParams;

  static {
    // The locals let each static final field get exactly one assignment after the block, whichever
    // build fails.
    ln6 localStreamingParams = null;
    ln6 localWideStreamingParams = null;
    gn6 localSivStreamingParams = null;
    // A failed build skips all later ones; sets not built stay null.
    build:
    {
      try {
        om2 builder = new om2(23);
        builder.x(32);
        builder.C(16);
        builder.v = ui6.f;
        builder.u = kn6.d;
        localStreamingParams = builder.M();
      } catch (Exception e) {
        ErrorLogger.log(e);
        break build;
      }
      streamingParams_assigned:
      {
      }
      try {
        om2 builder = new om2(23);
        builder.x(32);
        builder.C(32);
        builder.v = ui6.f;
        builder.u = kn6.d;
        builder.M();
      } catch (Exception e) {
        ErrorLogger.log(e);
        break build;
      }

      try {
        om2 builder = new om2(23);
        builder.x(64);
        builder.C(32);
        builder.v = ui6.f;
        builder.u = kn6.f;
        builder.M();
      } catch (Exception e) {
        ErrorLogger.log(e);
        break build;
      }
      try {
        om2 builder = new om2(23);
        builder.x(64);
        builder.C(64);
        builder.v = ui6.f;
        builder.u = kn6.f;
        // The fourth attempt supplies wideStreamingParams; a failure in any earlier attempt leaves
        // it null.
        localWideStreamingParams = builder.M();
      } catch (Exception e) {
        ErrorLogger.log(e);
        break build;
      }

      try {
        wj5 builder = new wj5();
        builder.c(32);
        builder.g(16);
        builder.u = ni6.w;
        // Only reached when all four om2 attempts succeed.
        localSivStreamingParams = builder.k();
      } catch (Exception e) {
        ErrorLogger.log(e);
        break build;
      }
    }
    // Reached whether the block finished or broke out, so all three fields are assigned in either
    // case.
    streamingParams = localStreamingParams;
    wideStreamingParams = localWideStreamingParams;
    sivStreamingParams = localSivStreamingParams;
  }
}
