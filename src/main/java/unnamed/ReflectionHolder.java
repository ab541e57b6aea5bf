/*
 * Picks one Kotlin ReflectionFactory when the class loads: the full reflection implementation if
 * it can be loaded by name, otherwise the plain base factory. createClass then wraps a Java class
 * in a ClassReference.
 */
package unnamed;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;

public abstract class  ReflectionHolder {
    public static final ReflectionFactory FACTORY;

    public static ClassReference createClass(Class jClass) {
        // Fails fast if the factory is missing
        FACTORY.getClass();
        return new ClassReference(jClass);
    }

    static {
        // Any of the caught load failures leaves factory null, which selects the fallback below,
        // so FACTORY is set in every case where the static block completes.
        ReflectionFactory factory = null;
        try {
            factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e ) {
        }

        if (factory == null) {
            factory = new ReflectionFactory();
        }

        FACTORY = factory;
    }
}
