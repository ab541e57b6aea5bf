/*
 * Collects objects into an array that grows on demand, with size counting the filled slots. When
 * sharedArray is set, the next add copies the array before writing to it.
 */
package unnamed;

import java.util.Arrays;

public abstract class ArrayBuilder extends Preconditions {
    public boolean sharedArray;
    public Object[] elements;
    public int size;

    public ArrayBuilder(int initialCapacity) {
        EditorTemplateReader.checkNonnegative(initialCapacity, "initialCapacity");
        this.elements = new Object[initialCapacity];
        this.size = 0;
    }

    public final void add(Object obj) {
        // null check
        obj.getClass();
        int i = this.size + 1;
        // The array grows only when the next element would not fit. For example, length 4 and size
        // 4 give i = 5, so the array is copied to the capacity expandedCapacity returns for (4,
        // 5).
        if (this.elements.length < i) {
            this.elements = Arrays.copyOf(this.elements, Preconditions.expandedCapacity(this.elements.length, i));
            this.sharedArray = false;
        } else if (this.sharedArray) {
            this.elements = (Object[]) this.elements.clone();
            this.sharedArray = false;
        }
        Object[] objArr = this.elements;
        int i2 = this.size;
        this.size = i2 + 1;
        objArr[i2] = obj;
    }
}
