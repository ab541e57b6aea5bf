/*
 * Base for function references that compares, hashes and prints them by name, owner, signature and
 * bound receiver. The constructors pass the receiver, owner, name and signature to CallableBase
 * and store the arity as kind. getUnbound returns the object itself, and toString caches that
 * result in the inherited unbound field before building text that names the function.
 */
package unnamed;

public abstract class FunctionReferenceBase extends CallableBase implements FunctionBase, UnboundReference, SerializableMarker {
    public final int kind;
    public final int flags;

    public FunctionReferenceBase(int arity, Class owner, String name, String signature, int flags) {
        // The short constructor supplies a shared default receiver and no variance.
        this(arity, ArrayListFactory.INSTANCE, owner, name, signature, flags, 0);
    }

    public FunctionReferenceBase(int arity, Object receiver, Class owner, String name, String signature, int flags, int variance) {
        // Bit 0 of flags is the only part of that argument passed on, as a boolean to the base
        // class.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.kind = arity;
        this.flags = 0;
    }

    @Override
    public final int getKind() {
        return kind;
    }

    @Override
    public final UnboundReference getUnbound() {
        ReflectionHolder.FACTORY.getClass();
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof FunctionReferenceBase) {
                FunctionReferenceBase other = (FunctionReferenceBase) obj;
                // Two references are equal only when name, owner, flags, arity, receiver and
                // signature all match; the receiver is compared with a null-tolerant helper.
                return name.equals(other.name) &&
                        owner.equals(other.owner) &&
                        flags == other.flags &&
                        kind == other.kind &&
                        EqualityUtils.areEqual(receiver, other.receiver) &&
                        getSignature().equals(other.getSignature());
            }
            if (obj instanceof FunctionReferenceBase) {
                UnboundReference cached = unbound;
                if (cached == null) {
                    getUnbound();
                    this.unbound = this;
                    cached = this;
                }
                return obj.equals(cached);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        getSignature();
        // The hash combines signature, name and owner, which are all fields that equals compares,
        // so equal references hash alike.
        int h = getSignature().hashCode() * 31;
        h = ByteBufferUtil.hashWith(name, h, 31);
        return owner.hashCode() + h;
    }

    @Override
    public final String toString() {
        UnboundReference cached = unbound;
        if (cached == null) {
            getUnbound();
            this.unbound = this;
            cached = this;
        }
        // When the cached unbound reference is another object, its text is used instead.
        if (cached != this) {
            return cached.toString();
        }
        // A constructor reference prints a fixed constructor text, and any other reference prints
        // its function name inside the fixed text.
        if ("<init>".equals(name)) {
            return "constructor (Kotlin reflection is not available)";
        }
        return ProtoUtil.concat("function ", name, " (Kotlin reflection is not available)");
    }
}
