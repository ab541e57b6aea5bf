/*
 * Fills in the two hooks ExceptionFallbackFuture leaves open: applyFunction runs the stored
 * function as an ExceptionFunction on the throwable, and setResult completes this future through
 * set.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class TransformingFuture extends ExceptionFallbackFuture {
  @Override
  public final Object applyFunction(Object obj, Throwable type) {
    // A ClassCastException results if the stored function isn't an ExceptionFunction.
    return ((ExceptionFunction) obj).apply(type);
  }

  @Override
  public final void setResult(Object value) {
    set(value);
  }

  public TransformingFuture(ListenableFuture input, Class type, Object function) {
    super(input, type, function);
  }
}
