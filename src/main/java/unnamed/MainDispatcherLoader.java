/*
 * Builds the single main-thread coroutine dispatcher once, when the class is first loaded. It
 * takes the first factory from a fixed one-element factory list, then wraps a handler on the
 * Android main looper in a dispatcher. If no factory is found or no main looper exists, it calls
 * the failure routine with an explanatory message instead.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final MainLooperDispatcher dispatcher;

    // Loads the main dispatcher factory and creates a dispatcher on the main looper.
    static {
        int processors = CoroutineProps.value;
        Object factory = null;
        String property = null;
        // Reading a system property can throw a security exception under a security manager; it is
        // caught so class loading goes on with the property treated as absent.
        try {
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator iterator;
        try {
            iterator = Arrays.asList(new DispatcherFactory[]{new DispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        IteratorSequence sequence = new IteratorSequence(1, iterator);
        Iterator factories = SequenceUtils.toList(new OnceSequence(sequence)).iterator();
        if (factories.hasNext()) {
            factory = factories.next();
            // Factories after the first are consumed and ignored, so only the first one found is
            // used.
            if (factories.hasNext()) {
                do {
                    factories.next();
                } while (factories.hasNext());
            }
        }
        MainLooperDispatcher result = null;
        if (factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                result = new MainLooperDispatcher(AsyncHandlers.create(mainLooper), false);
            } else {
                Failures.raise("The main looper is not available");
            }
        } else {
            Failures.raise("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        dispatcher = result;
    }
}
