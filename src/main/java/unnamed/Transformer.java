/*
 * Takes a Transformable and returns a Transformable produced from it.
 */
package unnamed;

public interface Transformer {
    Transformable transform(Transformable xmp);
}
