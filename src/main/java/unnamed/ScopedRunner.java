/*
 * MessageRunner subclass that only forwards its proto message to the superclass constructor.
 */
package unnamed;

public final class ScopedRunner extends MessageRunner
{
    public ScopedRunner(ProtoMessage internalErrorSdkProto)
    {
        super(internalErrorSdkProto);
    }
}
