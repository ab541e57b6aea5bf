/*
 * Abstract ColorSourceHostA subtype that adds no members of its own.
 */
package unnamed;

public abstract class ColorSourceHostB extends ColorSourceHostA {
}
