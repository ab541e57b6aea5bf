/*
 * Contract for a set of Request objects that can be queried and changed, and that can return its
 * root NodeSet.
 */
package unnamed;

public interface NodeSet {
    boolean isReady();

    boolean matches(Request request);

    void insert(Request request);

    void remove(Request request);

    boolean contains(Request request);

    boolean isLeaf(Request request);

    NodeSet getRoot();
}
