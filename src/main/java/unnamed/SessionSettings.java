/*
 * Stores seven boolean feature switches as a generated lite message with one shared default
 * instance and a lazily built parser. Each setter writes its field and sets its own bit in
 * bitField0, marking the field as set even when the value is false. dynamicMethod answers the base
 * class's numbered requests for message info, new instances, builders, the default instance and
 * the parser.
 */
package unnamed;

public final class SessionSettings extends GeneratedMessageBase {
  /**
   * Presence bits: ads 1, analytics 2, crashReporting 4, performance 8, remoteConfig 16,
   * sessionTracking 32, debug 64. Example: setAdsEnabled(false) then setDebugEnabled(true) leaves
   * 65.
   */
  private int bitField0;
  private boolean debugEnabled, sessionTrackingEnabled, remoteConfigEnabled, performanceEnabled, crashReportingEnabled, analyticsEnabled, adsEnabled;

  @Override
  public final Object dynamicMethod(int i) {
    // Codes map as follows: i = 1 returns byte 1, 3 the message info, 4 a new empty message, 5 a
    // builder on the default instance, 6 the default instance and 7 the parser; any other code, 2
    // included, throws NullPointerException through throw null.
    int i2 = i - 1;
    if (i2 != 0) {
      if (i2 == 2) {
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "", "", "" });
      } else if (i2 == 3) {
        return new SessionSettings();
      } else if (i2 == 4) {
        return new SessionSettingsBuilder(DEFAULT_INSTANCE);
      } else if (i2 == 5) {
        return DEFAULT_INSTANCE;
      } else if (i2 == 6) {
        // Double-checked on the volatile PARSER, so concurrent first calls share one LazyParser.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (SessionSettings.class) {
            parser = PARSER;
            if (parser == null) {
              LazyParser messageLiteParser = new LazyParser(DEFAULT_INSTANCE);
              parser = messageLiteParser;
              PARSER = messageLiteParser;
            }
          }
        }
        return parser;
      }
      throw null;
    }
    return (byte) 1;
  }

  public static SessionSettingsBuilder newBuilder() {
    // Builders start from the shared default, whose flags are all false and whose bitField0 is
    // zero.
    return (SessionSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static SessionSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile MessageParser PARSER;
  private static final SessionSettings DEFAULT_INSTANCE;

  public final void setAdsEnabled(boolean value) {
      this.bitField0 |= 1;
      this.adsEnabled = value;
  }

  public final boolean getCrashReportingEnabled() {
      return this.crashReportingEnabled;
  }

  public final boolean getRemoteConfigEnabled() {
      return this.remoteConfigEnabled;
  }

  public final boolean getSessionTrackingEnabled() {
      return this.sessionTrackingEnabled;
  }

  public final boolean getDebugEnabled() {
      return this.debugEnabled;
  }

  public final void setAnalyticsEnabled(boolean value) {
      this.bitField0 |= 1 << 1;
      this.analyticsEnabled = value;
  }

  public final void setCrashReportingEnabled(boolean value) {
      this.bitField0 |= 1 << 2;
      this.crashReportingEnabled = value;
  }

  public final void setPerformanceEnabled(boolean value) {
      this.bitField0 |= 1 << 3;
      this.performanceEnabled = value;
  }

  public final void setRemoteConfigEnabled(boolean value) {
      this.bitField0 |= 1 << 4;
      this.remoteConfigEnabled = value;
  }

  public final void setSessionTrackingEnabled(boolean value) {
      this.bitField0 |= 1 << 5;
      this.sessionTrackingEnabled = value;
  }

  public final void setDebugEnabled(boolean value) {
      this.bitField0 |= 1 << 6;
      this.debugEnabled = value;
  }

  public final boolean getPerformanceEnabled() {
      return this.performanceEnabled;
  }

  public final boolean getAnalyticsEnabled() {
      return this.analyticsEnabled;
  }

  public final boolean getAdsEnabled() {
      return this.adsEnabled;
  }

  static {
    SessionSettings sessionSettings = new SessionSettings();
    DEFAULT_INSTANCE = sessionSettings;
    // Registers the default instance with the base class when SessionSettings loads, before
    // DEFAULT_INSTANCE can be read.
    GeneratedMessageBase.registerDefaultInstance(SessionSettings.class, sessionSettings);
  }
}
