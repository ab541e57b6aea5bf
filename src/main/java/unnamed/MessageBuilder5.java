/*
 * A builder that hands the given message straight to its configurable base.
 */
package unnamed;

public final class MessageBuilder5 extends ConfigurableBase
{

    public MessageBuilder5(final GeneratedMessage2 generatedMessage2)
    {
        super(generatedMessage2);
    }
}
