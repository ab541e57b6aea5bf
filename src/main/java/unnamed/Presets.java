/*
 * Builds shared parameter specs once, in the static initializer, when the class loads. Two key
 * specs from FunctionScope differ only in key size, 16 or 32. Two nonce specs from MenuPopup
 * differ only in tag size. Two tag specs from SpecBuilderC differ in key and tag size. Three more
 * come from ParamSpecD.create. Each build sits in its own try block, and any exception is passed
 * to ErrorLogger.log and the result is thrown, so one failed build makes class initialization
 * fail.
 */
package unnamed;

/** Predefined parameter instances. */
public abstract class Presets {

  public static final ParamSpecD iv12ZParams;

  public static final ParamSpecA shortKeySpec;
  public static final ParamSpecA longKeySpec;

  public static final ParamSpecB shortNonceSpec;
  public static final ParamSpecB longNonceSpec;

  public static final ParamSpecD iv8Params;
  public static final ParamSpecD defaultParams;
  public static final ParamSpecD iv12Params;

  public static final ParamSpecC shortTagSpec;
  public static final ParamSpecC longTagSpec;

  static {
    try {
      // Each builder gets its setters called and then keyConstant assigned before build reads
      // them.
      FunctionScope scope = new FunctionScope(22);
      scope.prepare();
      scope.setKeySize(16);
      scope.useDefaults();
      scope.keyConstant = KeyConstantD.COMPACT;
      shortKeySpec = scope.build();
    } catch (Exception e) {
      throw ErrorLogger.log(e);
    }
    try {
      FunctionScope scope = new FunctionScope(22);
      scope.prepare();
      scope.setKeySize(32);
      scope.useDefaults();
      scope.keyConstant = KeyConstantD.COMPACT;
      longKeySpec = scope.build();
    } catch (Exception e2) {
      throw ErrorLogger.log(e2);
    }
    try {
      MenuPopup popup = new MenuPopup(22);
      popup.setIvSize(16);
      popup.setTagSize(16);
      popup.useDefaults();
      popup.keyConstant = KeyConstantC.STANDARD;
      shortNonceSpec = popup.build();
    } catch (Exception e3) {
      throw ErrorLogger.log(e3);
    }
    try {
      MenuPopup popup = new MenuPopup(22);
      popup.setIvSize(16);
      popup.setTagSize(32);
      popup.useDefaults();
      popup.keyConstant = KeyConstantC.STANDARD;
      longNonceSpec = popup.build();
    } catch (Exception e4) {
      throw ErrorLogger.log(e4);
    }
    try {
      // The two SpecBuilderC specs share an IV size of 32 and a salt size of 16, and they differ
      // only in key and tag size.
      SpecBuilderC builder = new SpecBuilderC(5);
      builder.setKeySize(16);
      builder.setIvSizeInBytes(32);
      builder.setTagSize(16);
      builder.setSaltSize(16);
      builder.keyConstant = KeyConstantA.DIGEST;
      builder.prefixType = ji6.t;
      shortTagSpec = builder.build();
    } catch (Exception e8) {
      throw ErrorLogger.log(e8);
    }
    try {
      SpecBuilderC builder = new SpecBuilderC(5);
      builder.setKeySize(32);
      builder.setIvSizeInBytes(32);
      builder.setTagSize(32);
      builder.setSaltSize(16);
      builder.keyConstant = KeyConstantA.DIGEST;
      builder.prefixType = ji6.t;
      longTagSpec = builder.build();
    } catch (Exception e9) {
      throw ErrorLogger.log(e9);
    }
    try {
      // iv12Params and iv12ZParams both use size 12 and differ only in their KeyConstantA value.
      iv12Params = ParamSpecD.create(KeyConstantA.ALT, 12);
    } catch (Exception e5) {
      throw ErrorLogger.log(e5);
    }
    try {
      iv12ZParams = ParamSpecD.create(KeyConstantA.NORMAL, 12);
    } catch (Exception e6) {
      throw ErrorLogger.log(e6);
    }
    try {
      iv8Params = ParamSpecD.create(KeyConstantA.NORMAL, 8);
    } catch (Exception e7) {
      throw ErrorLogger.log(e7);
    }
    // defaultParams refers to the same instance as iv8Params rather than a separate build.
    defaultParams = iv8Params;
  }
}
