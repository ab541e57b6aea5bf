/*
 * Immutable pair of two Class objects with value equality on both, so equal pairs hash alike and
 * can serve as hash map keys.
 */
package unnamed;

import java.util.Objects;

public final class ClassPair {
    public final Class firstType;
    public final Class secondType;

    public ClassPair(Class cls, Class cls2) {
        this.firstType = cls;
        this.secondType = cls2;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ClassPair) {
            ClassPair classPair = (ClassPair) obj;
            return classPair.firstType.equals(this.firstType) && classPair.secondType.equals(this.secondType);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return Objects.hash(new Object[]{this.firstType, this.secondType});
    }

    public final String toString() {
        String simpleName = this.firstType.getSimpleName();
        String simpleName2 = this.secondType.getSimpleName();
        int length = simpleName.length();
        // The 22 added to the capacity is the length of " with primitive type: ", so the builder
        // starts exactly as large as the finished text.
        return ByteBufferUtil.appendAll(new StringBuilder((length + 22) + simpleName2.length()), simpleName, " with primitive type: ", simpleName2);
    }
}
