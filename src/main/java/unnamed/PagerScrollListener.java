package unnamed;

/** Told as a paged slider moves: scroll state, offset and the position it settles on. */
public interface PagerScrollListener {
    void onProgress(int position);

    void onPageScrollStateChanged(int state);

    void onScrolled(int position, float offset);

    void onPositionChanged(int position);
}
