/*
 * A callback for when a page is selected at a position or is reset.
 */
package unnamed;

public interface PageListener {

    void onPageSelected(int newPosition);

    void onPageReset();
}
