/*
 * Identifies an item by id and type. The name is stored but plays no part in equality or hashing.
 */
package unnamed;

public final class ItemKey {
    public final long id;
    public final String name;
    public final int type;

    public ItemKey(long j, int i, String str) {
        this.id = j;
        this.name = str;
        this.type = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ItemKey)) {
            return false;
        }
        ItemKey itemKey = (ItemKey) obj;
        return itemKey.id == this.id && itemKey.type == this.type;
    }

    @Override
    public final int hashCode() {
        // The hash keeps only the id's low 32 bits, which stays consistent with equals; ids 5 and
        // 4294967301 hash alike but are not equal.
        return (int) this.id;
    }
}
