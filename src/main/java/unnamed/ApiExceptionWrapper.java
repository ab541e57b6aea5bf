/*
 * Subclass of CrashLogger that passes the fixed value 14 to its parent constructor and keeps a
 * reference to its ExtrasBundle owner.
 */
package unnamed;

public final class ApiExceptionWrapper extends CrashLogger {
   public final ExtrasBundle owner;

   public ApiExceptionWrapper(ExtrasBundle owner) {
      super(14);
      this.owner = owner;
   }
}
