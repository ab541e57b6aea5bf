/*
 * Abstract ColorSourceHostA subtype, declaring nothing beyond what it inherits.
 */
package unnamed;

public abstract class ColorSourceHostC extends ColorSourceHostA {
}
