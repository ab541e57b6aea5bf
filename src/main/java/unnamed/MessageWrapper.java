/*
 * Thin ConfigurableBase subclass that passes a GeneratedMessage2 to its parent constructor.
 */
package unnamed;

public final class MessageWrapper extends ConfigurableBase {
   public MessageWrapper(GeneratedMessage2 message) {
      super(message);
   }
}
