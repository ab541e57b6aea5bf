/*
 * Decodes a counted list of flag entries from a DataReader into an immutable FlagList. read
 * reports through ErrorLogger and returns null on a negative count, an index past the limit or an
 * unknown type. Equality and hashing depend only on the built entry list.
 */
package unnamed;

import java.io.IOException;

public final class FlagList {
    public final FrozenList flags;
    public static final FlagList EMPTY;

    static {
        // Reading the field makes sure FrozenList is initialized first
        int marker = FrozenList.MARKER;
        EMPTY = new FlagList(ArrayFrozenList.EMPTY);
    }

    public FlagList(FrozenList flagEntries) {
        this.flags = flagEntries;
    }

    public static FlagList read(DataReader dataInput) throws IOException {
        int numEntries = dataInput.readInt();
        if (numEntries < 0) {
            ErrorLogger.report("Negative number of flags");
            return null;
        }
        int marker = FrozenList.MARKER;
        FrozenListBuilder flags = new FrozenListBuilder();
        long lastIndex = 0;
        for (int i = 0; i < numEntries; i++) {
            FlagEntry flag;
            long rawCode = dataInput.readLong();
            // The low 3 bits of each code give the value type. The remaining bits give a delta
            // from the last numbered index, with 0 meaning a name string follows instead.
            int tag = (int) rawCode;
            long number = rawCode >>> 3;
            long deltaIndex;
            String flagName;
            if (number == 0) {
                // The flag is stored by name
                flagName = dataInput.readString();
                deltaIndex = 0;
            } else {
                // The flag is stored as an offset from the previous index
                deltaIndex = number + lastIndex;
                // Size limit
                if (deltaIndex > 0x1FFFFFFFFFFFFFFFL) {
                    ErrorLogger.report("Flag name larger than max size");
                    return null;
                }
                flagName = null;
            }
            int type = tag & 7;
            switch (type) {
                case 0:
                case 1:
                    flag = new FlagEntry(deltaIndex, flagName, type, 0, null);
                    break;
                case 2:
                    flag = new FlagEntry(deltaIndex, flagName, type, dataInput.readLong(), null);
                    break;
                case 3:
                    // Doubles are kept as raw IEEE bits in the same long slot type 2 uses.
                    flag = new FlagEntry(deltaIndex, flagName, type, Double.doubleToRawLongBits(dataInput.readDouble()), null);
                    break;
                case 4:
                    flag = new FlagEntry(deltaIndex, flagName, type, 0, dataInput.readString());
                    break;
                case 5:
                    flag = new FlagEntry(deltaIndex, flagName, type, 0, dataInput.readBytes());
                    break;
                default:
                    // Sizes the builder for the 23-character message prefix plus the digits of
                    // type.
                    int length = String.valueOf(type).length();
                    ErrorLogger.report(TextUtil.concat(new StringBuilder(length + 23), "Unrecognized flag type ", type));
                    return null;
            }
            // Named entries have index 0 and leave the base alone, so a later delta still adds to
            // the last numbered index.
            if (flag.index != 0) {
                lastIndex = flag.index;
            }
            flags.add(flag);
        }
        return new FlagList(flags.build());
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof FlagList) {
            return flags.equals(((FlagList) o).flags);
        } else return false;
    }

    @Override
    public final int hashCode() {
        return MiscHelpers.hashOf(flags);
    }
}
