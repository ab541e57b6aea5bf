package unnamed;

/** The effect settings table of a blend mode panel. */
public class EffectTable extends BitSetData {
}
