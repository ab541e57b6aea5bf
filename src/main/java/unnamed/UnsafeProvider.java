/*
 * Finds the sun.misc.Unsafe instance by reading Unsafe's declared fields reflectively, and wraps
 * that lookup as a PrivilegedExceptionAction for AccessController.doPrivileged.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeProvider implements PrivilegedExceptionAction {
  public static Unsafe getUnsafe() throws IllegalAccessException {
    Field[] fields = Unsafe.class.getDeclaredFields();
    final int size = fields.length;
    for (int i = 0; i < size; i++) {
      int mask = 4 & 1;
      Field field = fields[i];
      field.setAccessible(true);
      // Reading with a null receiver gives a static field's value; the first value that is an
      // Unsafe is returned.
      Object instance = field.get((Object) null);
      if (Unsafe.class.isInstance(instance)) {
        return Unsafe.class.cast(instance);
      }
    }
    // Reached only when no declared field held an Unsafe instance.
    throw new NoSuchFieldError("the Unsafe");
  }

  @Override
  public final Object run() throws IllegalAccessException {
    return getUnsafe();
  }
}
