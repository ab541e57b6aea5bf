package unnamed;

/**
 * What a font row (FontViewHolder) reports to: the row keeps it, and nothing calls a member of it.
 */
public interface FontItemListener {
}
