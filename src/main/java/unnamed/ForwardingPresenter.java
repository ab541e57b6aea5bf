/*
 * Passes its ten behaviours and the collection up to ListenerAdapter, keeps the collection itself,
 * and on init dispatches StageEvent.INIT to it.
 */
package unnamed;

public final class ForwardingPresenter extends ListenerAdapter
{
    public final SetBackedCollection collection;
    
    public ForwardingPresenter(final LaunchBehavior behavior, final RenderBehavior behavior2, final GestureBehavior behavior3, final KeyBehavior behavior4, final OverlayBehavior behavior5, final EventBehavior behavior6, final QueueBehavior behavior7, final YieldBehavior behavior8, final ExitBehavior behavior9, final ViewBehavior behavior10, final SetBackedCollection collection) {
        super(behavior, behavior2, behavior3, behavior4, behavior5, behavior6, behavior7, behavior8, behavior9, behavior10, collection);
        this.collection = collection;
    }
    
    @Override
    public final void onInit() {
        this.collection.dispatch(StageEvent.INIT);
    }
}
