/*
 * Stores an Integer from a value callback in the owner dialog's export configuration, under a
 * property key picked by index, then calls refreshViews so the dialog shows the new value.
 */
package unnamed;

import com.obritra.export.ExportConfiguration;

public final class ExportIntConsumer implements ValueReceiver {
    public final int index;
    public final ExportConfigDialog owner;

    public ExportIntConsumer(final ExportConfigDialog owner, final int index) {
        super();
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        final int index = this.index;
        final ExportConfigDialog owner = this.owner;
        // Index 0 writes key 8, index 1 writes key 0, and any other index writes key 9; getClass
        // throws NullPointerException for a null value before anything is stored.
        switch (index) {
            case 0: {
                final Integer integer = (Integer) o;
                final ExportConfiguration configuration = owner.configuration;
                integer.getClass();
                configuration.properties.putInt(8, integer);
                owner.refreshViews();
                return;
            }
            case 1: {
                final Integer integer = (Integer) o;
                final ExportConfiguration configuration2 = owner.configuration;
                integer.getClass();
                configuration2.properties.putInt(0, integer);
                owner.refreshViews();
                return;
            }
            default: {
                final Integer integer = (Integer) o;
                final ExportConfiguration configuration3 = owner.configuration;
                integer.getClass();
                configuration3.properties.putInt(9, integer);
                owner.refreshViews();
                return;
            }
        }
    }
}
