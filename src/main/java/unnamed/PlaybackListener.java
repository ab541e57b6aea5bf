/*
 * Receives the index of a newly selected page and a dismissal notice.
 */
package unnamed;

public interface PlaybackListener {

    public void onPageSelected(int position);
    public void onDismissed();
}
