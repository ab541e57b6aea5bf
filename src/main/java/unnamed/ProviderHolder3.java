/*
 * Holds one ProviderSource; the constructor throws NullPointerException if it is null.
 */
package unnamed;

import java.util.Objects;

public final class ProviderHolder3 {
   public final ProviderSource provider;

   public ProviderHolder3(ProviderSource provider) {
      Objects.requireNonNull(provider);
      this.provider = provider;
   }
}
