/*
 * Wraps EmitTarget.emit as a three-argument function. The first argument is the target, the second
 * the emitted value and the third the continuation. EMIT is the shared instance.
 */
package unnamed;

public final class EmitReference extends FunctionReferenceBase implements TriFunction {
    public static final EmitReference EMIT = new EmitReference(3, EmitTarget.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object apply(Object p1, Object p2, Object p3) {
        // Arguments of other types fail here with ClassCastException.
        return ((EmitTarget) p1).emit(p2, (ContinuationBase) p3);
    }
}
