/*
 * Picks once, at class load, a way to create objects of a class without running that class's own
 * constructors, and exposes it as INSTANCE. Three reflective routes are tried in order, each only
 * if the one before threw: sun.misc.Unsafe.allocateInstance, ObjectStreamClass's hidden
 * getConstructorId and newInstance pair, then ObjectInputStream's hidden newInstance; if all three
 * fail, an UnsupportedInstanceAllocator is used.
 */
package unnamed;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class InstanceAllocator
{
    public static final InstanceAllocator INSTANCE;

    static {
        InstanceAllocator instance = null;
        try {
            final Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            final Field theUnsafeField = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafeField.setAccessible(true);
            // theUnsafe is a static field, so the null receiver reads the single shared Unsafe
            // object.
            final Object unsafe = theUnsafeField.get(null);
            final Method allocateMethod = unsafeClass.getMethod("allocateInstance", Class.class);
            instance = new UnsafeInstanceAllocator(allocateMethod, unsafe);
        }
        catch (Exception ex) {
            try {
                final Class[] idParams = {Class.class};
                final Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", idParams);
                getConstructorId.setAccessible(true);
                // The id of Object's constructor is looked up once and stored in the allocator, so
                // later allocations are told to run Object's constructor rather than the target
                // class's.
                final int constructorId = (Integer)getConstructorId.invoke(null, Object.class);
                final Class[] newInstanceParams = {Class.class, int.class};
                final Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", newInstanceParams);
                newInstance.setAccessible(true);
                instance = new ObjectStreamClassInstanceAllocator(constructorId, newInstance);
            }
            catch (Exception ex2) {
                try {
                    final Class[] params = {Class.class, Class.class};
                    final Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", params);
                    newInstance.setAccessible(true);
                    instance = new ObjectInputStreamInstanceAllocator(newInstance);
                }
                catch (Exception ex3) {
                    instance = new UnsupportedInstanceAllocator();
                }
            }
        }
        INSTANCE = instance;
    }

    /**
     * Implemented by whichever strategy INSTANCE ended up holding.
     */
    public abstract Object allocateInstance(final Class p0) throws IllegalAccessException, InvocationTargetException;
}
