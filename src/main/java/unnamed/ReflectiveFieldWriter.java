/*
 * Binds JSON values onto object fields by reflection. readValue builds a fresh target through the
 * ObjectConstructor, writeField reads one bound field's value with its adapter and stores it, and
 * passThrough returns its argument unchanged.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ReflectiveFieldWriter extends FieldAccessor
{
    public final ObjectConstructor source;

    public ReflectiveFieldWriter(final ObjectConstructor source, final BoundFieldSet boundFields) {
        super(boundFields);
        this.source = source;
    }

    @Override
    public final Object readValue() {
        return this.source.construct();
    }

    @Override
    public final Object passThrough(final Object arg) {
        return arg;
    }

    @Override
    public final void writeField(final Object target, final JsonReader2 jsonReader, final FieldBinding binding) throws IllegalAccessException {
        final Field field = binding.field;
        final Object value = binding.adapter.read(jsonReader);
        // A null value is skipped only when the binding's skipNull is set, which leaves the field
        // as constructed. Otherwise null is stored.
        if (value == null && binding.skipNull) {
            return;
        }
        // This check runs after the read and the null skip, so a skipped null never raises the
        // JsonFailure with code 4.
        if (binding.isStaticFinal) {
            throw new JsonFailure(4, "Cannot set value of 'static final' " + ReflectionSupport.describe(field, false));
        }
        field.set(target, value);
    }
}
