/*
 * Acts as a key built from an option-to-value map. updateDigest feeds each entry's key bytes and
 * value through that option's coder. equals and hashCode both delegate to the map, and
 * getOptionValue falls back to each option's default value when the option is absent.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {

    public final ArrayMap values = new ArrayMap(0);

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option key = (Option) values.keyAt(i);
            Object value = values.valueAt(i);
            OptionCoder coder = key.coder;
            // Key bytes are encoded once and cached on the Option, so later digests reuse them.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(CHARSET);
            }
            coder.update(key.keyBytes, value, messageDigest);
        }
    }

    public final Object getOptionValue(Option option) {
        // containsKey, not a null check, decides the fallback, so an explicitly stored null is
        // returned as null rather than as the default.
        return values.containsKey(option) ? values.get(option) : option.defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }

}
