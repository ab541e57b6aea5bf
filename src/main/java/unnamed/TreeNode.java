/*
 * An entry node that sits in two structures at once: a tree through parent, left, right and
 * height, and a circular doubly linked list through next and prev. The no-argument constructor
 * makes a keyless header whose next and prev point to itself, an empty ring; the other constructor
 * splices a new node between prev and next and starts its height at 1. Equality and hashing follow
 * the Map.Entry rules on key and value.
 */
package unnamed;

import java.util.Map;

public final class TreeNode implements Map.Entry {

    public final Object key;
    public TreeNode parent;
    public TreeNode left;
    public TreeNode right;
    public TreeNode next;
    public TreeNode prev;
    public Object value;
    public int height;

    public TreeNode() {
        this.key = null;
        this.prev = this;
        this.next = this;
    }

    public TreeNode(TreeNode parent, Object key, TreeNode next, TreeNode prev) {
        this.parent = parent;
        this.key = key;
        this.height = 1;
        this.next = next;
        this.prev = prev;
        // For the ring to stay whole, prev and next must be adjacent; the new node ends up between
        // them.
        prev.next = this;
        next.prev = this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            if (key == null ? entry.getKey() == null : key.equals(entry.getKey())) {
                if (value == null ? entry.getValue() == null : value.equals(entry.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        int keyHash = key == null ? 0 : key.hashCode();
        int valueHash = value == null ? 0 : value.hashCode();
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(Object value) {
        if (value == null) {
            // A null value goes to Assertions.fail; if that returns, the old value is kept and
            // null is returned.
            Assertions.fail("value == null");
            return null;
        }
        Object oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    @Override
    public final String toString() {
        String keyStr = String.valueOf(key);
        String valueStr = String.valueOf(value);
        int keyLength = keyStr.length();
        int valueLength = valueStr.length();
        return ByteBufferUtil.concatParts(new StringBuilder(keyLength + 1 + valueLength),
                keyStr,
                "=",
                valueStr);
    }
}
