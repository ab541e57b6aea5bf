/*
 * Collects execution settings in mutable fields and assembles them into an ExecutionSettings.
 * build succeeds only when execution is set and initBits is exactly 1; otherwise it reports the
 * missing properties through ApiCompatHelper.throwIllegalState.
 */
package unnamed;

import java.util.List;

public final class ExecutionConfigBuilder {
  public Execution2 execution;
  public List conditions;
  public List inputs;
  public Boolean enabled;
  public ProcessEntity session;
  public List items;
  public int number;
  public byte initBits;

  public final ExecutionSettings build() {
    if (initBits == (byte) 1 && execution != null) {
      // The remaining lists, the Boolean and the session are passed through unchecked, so they may
      // be null.
      return new ExecutionSettings(
          execution,
          conditions,
          inputs,
          enabled,
          session,
          items,
          number);
    }
    StringBuilder missing = new StringBuilder();
    if (execution == null) {
      missing.append(" execution");
    }
    // Bit 0 of initBits is the one reported under the name uiOrientation.
    if ((initBits & (byte) 1) == 0) {
      missing.append(" uiOrientation");
    }
    ApiCompatHelper.throwIllegalState(ProtoUtil.concat("Missing required properties:", missing));
    return null;
  }
}
