/*
 * Wraps a dex path in a DelegateLastClassLoader, which looks in that dex before the given parent
 * loader.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory {
    public static DelegateLastClassLoader create(ClassLoader parent, String dexPath) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void init() {
    }
}
