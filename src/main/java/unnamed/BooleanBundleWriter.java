/*
 * Writes one setting into an Android Bundle passed as a plain Object, and the mode chosen at
 * construction decides the key and the encoding.
 */
package unnamed;

import android.os.Bundle;

public final class BooleanBundleWriter implements BundleWriter
{
    public final int mode;
    public final Boolean value;
    
    public BooleanBundleWriter(final Boolean value, final int mode) {
        this.mode = mode;
        this.value = value;
    }
    
    @Override
    public final void writeTo(final Object o) {
        final int mode = this.mode;
        final Boolean value = this.value;
        // Mode 0 writes "hw_accel" as a boolean, and only when a value is present. Any other mode
        // writes "lft" as an int, so null is stored as well: -1 for null, 1 for true, 0 for false.
        switch (mode) {
            default: {
                final Bundle bundle = (Bundle)o;
                if (value == null) {
                    bundle.putInt("lft", -1);
                    break;
                }
                if (value) {
                    bundle.putInt("lft", 1);
                    break;
                }
                bundle.putInt("lft", 0);
                break;
            }
            case 0: {
                final Bundle bundle2 = (Bundle)o;
                if (value != null) {
                    bundle2.putBoolean("hw_accel", (boolean)value);
                    break;
                }
                break;
            }
        }
    }
}
