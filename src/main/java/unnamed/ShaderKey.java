package unnamed;

/** Identifies a shader preview request; an image view shows a result only for the key it is tagged with. */
public class ShaderKey {
}
