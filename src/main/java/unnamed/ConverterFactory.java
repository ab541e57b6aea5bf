/*
 * Abstract factory that builds a CallAdapterHandle from a reflected Type and its annotations.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public abstract class ConverterFactory
{
    public abstract CallAdapterHandle createCallAdapter(final Type p0, final Annotation[] p1);
}
