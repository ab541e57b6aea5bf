package unnamed;

/** Shares the projects exported for the fragment it belongs to. */
public class ShareListener {
    public BaseFragment5 fragment;
}
