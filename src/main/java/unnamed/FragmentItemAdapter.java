package unnamed;


/** A list adapter that belongs to a fragment. */
public abstract class FragmentItemAdapter {
    public Object fragment;
}
