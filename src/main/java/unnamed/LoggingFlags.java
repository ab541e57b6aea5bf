/*
 * Declares the Boolean logging flag do_not_log_to_logcat as a shared constant.
 */
package unnamed;

public abstract class LoggingFlags {
   public static final LoggingFlag doNotLogToLogcat;

   static {
      doNotLogToLogcat = new LoggingFlag("do_not_log_to_logcat", Boolean.class, false, false);
   }
}
