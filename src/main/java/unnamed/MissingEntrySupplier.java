package unnamed;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

/** The error for an empty stack's top entry. */
public final class MissingEntrySupplier implements Supplier<RuntimeException> {
    public static final MissingEntrySupplier INSTANCE = new MissingEntrySupplier();

    @Override
    public RuntimeException get() {
        return new NoSuchElementException();
    }
}
