package unnamed;

/** Told by ColorManager when its colours or palettes change. */
public interface ColorListener {
    void onColorsChanged();
}
