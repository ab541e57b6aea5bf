/*
 * Static holder of named ads flags with their defaults: a long sample rate of 10000, two booleans
 * off by default, string values for a traffic multiplier and a crash-report class prefix, and a
 * double sample rate of 0.01.
 */
package unnamed;

public abstract class GadsFlags {
	public static final AdsFlag dynamiteLoadFailSampleRate = AdsFlag.longFlag(10000L, "gads:dynamite_load:fail:sample_rate");
	public static final AdsFlag reportDynamiteCrashInBackgroundThread = AdsFlag.booleanFlag("gads:report_dynamite_crash_in_background_thread", false);
	public static final AdsFlag publicBetaTrafficMultiplier = new AdsFlag("gads:public_beta:traffic_multiplier", "1.0", 4, 14);
	public static final AdsFlag sdkCrashReportClassPrefix = new AdsFlag("gads:sdk_crash_report_class_prefix", "com.google.", 4, 14);
	public static final AdsFlag sdkCrashReportFullStacktrace = AdsFlag.booleanFlag("gads:sdk_crash_report_full_stacktrace", false);
	public static final AdsFlag trappedExceptionSampleRate = new AdsFlag("gads:trapped_exception_sample_rate", Double.valueOf(0.01), 3, 14);
}
