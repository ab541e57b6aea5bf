package unnamed;

import java.util.Comparator;

/**
 * kind 7: zip entries in the order of their canonical paths, so a directory comes before what it
 * holds.
 */
public final class ComparatorByStrength implements Comparator<Object> {
    public final int kind;

    public ComparatorByStrength(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 7:
                return ((ZipEntry) a).canonicalPath.compareTo(((ZipEntry) b).canonicalPath);
        }
        return 0;
    }
}
