/*
 * Checked exception that carries an optional cause and no message of its own.
 */
package unnamed;

public final class WrappedException extends Exception {
   public WrappedException(Throwable cause) {
      super(cause);
   }

   public WrappedException() {
   }
}
