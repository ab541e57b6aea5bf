/*
 * Walks a tree of ConcatNode and LeafNode pieces from left to right and yields the leaves in
 * order. The stack holds the concat nodes whose right subtree has not been visited yet, and
 * nextLeaf holds the leaf the next call will return, so hasNext only tests it for null. Removal is
 * not supported.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class LeafIterator implements Iterator {
    public final ArrayDeque stack;
    public LeafNode nextLeaf;

    /**
     * A lone leaf needs no stack. Otherwise the root and every left descendant that is a
     * ConcatNode are pushed, and the leftmost leaf becomes the first result; the stack's initial
     * capacity is the root's depth.
     */
    public LeafIterator(ByteString2 byteString2) {
        if (byteString2 instanceof ConcatNode) {
            ConcatNode concatNode = (ConcatNode) byteString2;
            ArrayDeque arrayDeque = new ArrayDeque(concatNode.depth);
            this.stack = arrayDeque;
            arrayDeque.push(concatNode);
            ByteString2 byteString22 = concatNode.left;
            while (byteString22 instanceof ConcatNode) {
                ConcatNode concatNode2 = (ConcatNode) byteString22;
                arrayDeque.push(concatNode2);
                byteString22 = concatNode2.left;
            }
            this.nextLeaf = (LeafNode) byteString22;
            return;
        }
        this.stack = null;
        this.nextLeaf = (LeafNode) byteString2;
    }

    /**
     * Returns the prepared leaf, then prepares the next one. For example, with Concat(A, Concat(B,
     * C)) the constructor sets A. The first call pops the root, pushes Concat(B, C) and sets B;
     * the second pops that node and sets C; the third finds the stack empty and sets null.
     */
    @Override
    public final LeafNode next() {
        LeafNode leafNode2;
        LeafNode leafNode = this.nextLeaf;
        if (leafNode == null) {
            TransportComponentProvider.throwNoSuchElement();
            return null;
        }
        do {
            ArrayDeque arrayDeque = this.stack;
            leafNode2 = null;
            if (arrayDeque == null || arrayDeque.isEmpty()) {
                break;
            }
            ConcatNode concatNode = (ConcatNode) arrayDeque.pop();
            ByteString2 byteString2 = concatNode.right;
            while (byteString2 instanceof ConcatNode) {
                ConcatNode concatNode2 = (ConcatNode) byteString2;
                arrayDeque.push(concatNode2);
                byteString2 = concatNode2.left;
            }
            LeafNode leafNode3 = (LeafNode) byteString2;
            // Empty leaves met while advancing are passed over, and the loop pops again. The leaf
            // chosen in the constructor is returned as it is.
            if (leafNode3.getSize() != 0) {
                leafNode2 = leafNode3;
                break;
            }
        } while (!arrayDeque.isEmpty());
        this.nextLeaf = leafNode2;
        return leafNode;
    }

    @Override
    public final boolean hasNext() {
        return this.nextLeaf != null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
