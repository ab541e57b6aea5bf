/*
 * The value and velocity that a SpringModel step returns.
 */
package unnamed;

public class SpringState {
    public float value;
    public float velocity;
}
