/*
 * Produces a fresh object on each get(), chosen by kind. For kinds 0 to 2 the owner is a
 * ComponentOwner whose wrapped owner goes, with a fixed number, into a ViewHolder, AndroidAdapter
 * or LayoutHolder. Any other kind treats the owner as a CollectionResult pair and builds a
 * TransformBinding linking its two parts.
 */
package unnamed;

public final class ServiceProviderFactory implements ProviderHolder {
    public final Object owner;
    public final int kind;

    public ServiceProviderFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        final int kind = this.kind;
        final Object owner = this.owner;
        switch (kind) {
            case 0: {
                ComponentOwner wrapped0 = (ComponentOwner) ((ComponentOwner) owner).wrapped;
                return new ViewHolder(20, wrapped0);
            }
            case 1: {
                ComponentOwner wrapped1 = (ComponentOwner) ((ComponentOwner) owner).wrapped;
                return new AndroidAdapter(21, wrapped1);
            }
            case 2: {
                ComponentOwner wrapped2 = (ComponentOwner) ((ComponentOwner) owner).wrapped;
                return new LayoutHolder(16, wrapped2);
            }
            default: {
                CollectionResult binding = (CollectionResult) owner;
                ComponentOwner componentOwner2 = (ComponentOwner) binding.first;
                CollectionResult listener = (CollectionResult) binding.second;
                TransformBinding provider = new TransformBinding(0);

                // The pair's first element becomes the binding's source and its second becomes the
                // target, both assigned after construction.
                provider.source = componentOwner2;
                provider.target = listener;
                return provider;
            }
        }
    }
}
