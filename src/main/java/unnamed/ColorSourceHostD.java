/*
 * Abstract ColorSourceHostA subtype with an empty body of its own.
 */
package unnamed;

public abstract class ColorSourceHostD extends ColorSourceHostA {
}
