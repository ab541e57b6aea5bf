/*
 * Each getter asks offset() for a vtable slot. A result of 0 means the field is absent, and the
 * getter then returns 0 or null. Otherwise it reads at bbPos plus the offset, or for vectors at
 * vector(o) plus index times element size. Child accessors return a new TableReader positioned by
 * indirect() on the 4-byte offset stored in the chosen element.
 */
package unnamed;

/**
 * Support for reading values in a table stored in a flatbuffer.
 */
public final class TableReader extends BitSetData
{
    public final int kind;
    public TableReader(int k) {
        kind = k;
    }

    public double getDoubleAt(int vecOfDoubles) {
        int o = offset(32);
        // Doubles take 8 bytes, so index 3 reads 24 bytes past the start of the vector's data; no
        // index check is made here.
        return o != 0 ? bb.getDouble(vector(o) + vecOfDoubles * 8) : 0;
    }

    public TableReader getChildAt(int vectorIdx)
    {
        // A reader with kind 9 is created even when the field is absent, and it is then dropped in
        // favor of null.
        TableReader _obj = new TableReader(9);
        int o = offset(16);
        if(o != 0) {
            _obj.init(bb, indirect(vector(o) + vectorIdx * 4));
            return _obj;
        }
        return null;
    }

    // String
    public String getText()
    {
        int o = offset(8);
        if(o != 0)
            return string(o + bbPos);
        return null;
    }

    public long getTimestamp()
    {
        int o = offset(6);
        if(o != 0)
            return bb.getLong(o + bbPos);
        return 0;
    }

    public TableReader getItemAt(int i)
    {
        TableReader obj = new TableReader(8);
        int o = offset(10);
        if(o != 0) {
            obj.init(bb, indirect(vector(o) + i * 4));
            return obj;
        }
        return null;
    }

    public long getId()
    {
        int o = offset(4);
        if(o != 0)
            return bb.getLong(o + bbPos);
        return 0;
    }

    @Override
    public int hashCode()
    {
        // Only kind 17 hashes by reading a 32-bit value from slot 4, or 0 when that slot is
        // absent; every other kind defers to BitSetData.
        switch(kind) {
        case 17:
            int o = offset(4);
            if(o != 0)
                return bb.getInt(o + bbPos);

            return 0;

        default:
            return super.hashCode();
        }
    }
}
