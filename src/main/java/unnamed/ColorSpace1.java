package unnamed;

/** A colour space as a colour spec supplies it. */
public class ColorSpace1 {
}
