/*
 * Map entry for the null key of a modifiable map, holding only its value; equality and hashing
 * follow the Map.Entry contract, and setValue asks the owning map to confirm it may change before
 * writing.
 */
package unnamed;

import java.util.Map;

public final class NullKeyEntry implements Map.Entry, Comparable {
    public final ModifiableMap owner;
    public Object value;

    public NullKeyEntry(ModifiableMap owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        NullKeyEntry entry = (NullKeyEntry) obj;
        entry.getClass();
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        if (entry.getKey() != null) {
            return false;
        }
        Object current = this.value;
        Object value = entry.getValue();
        if (current != null) {
            result = current.equals(value);
        } else if (value != null) {
            result = false;
        }
        return result;
    }

    @Override
    public final Object getKey() {
        return null;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Object current = this.value;
        return current == null ? 0 : current.hashCode();
    }

    @Override
    public final Object setValue(Object obj) {
        this.owner.checkMutable();
        Object previous = this.value;
        this.value = obj;
        return previous;
    }

    @Override
    public final String toString() {
        String text = String.valueOf(this.value);
        StringBuilder sb = new StringBuilder(text.length() + 5);
        sb.append("null=");
        sb.append(text);
        return sb.toString();
    }
}
