/*
 * Receives either a cancellation or a finished ProjectInfo result.
 */
package unnamed;

public interface ResultCallback {
   void onCancel();

   void onResult(ProjectInfo info);
}
