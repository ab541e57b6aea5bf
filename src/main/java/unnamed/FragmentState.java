/*
 * Lets a fragment be switched between active and inactive.
 */
package unnamed;

public interface FragmentState {
    void setActive(boolean active);
}
