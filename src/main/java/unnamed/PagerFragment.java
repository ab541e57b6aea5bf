package unnamed;

/** A fragment that shows one of its pages at a time, picked by tab. */
public abstract class PagerFragment extends BaseFragment3 {
    public Object pages;

    public abstract void selectPage(int index);
}
