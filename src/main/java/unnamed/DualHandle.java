/*
 * Immutable pair holding a vendor adapter as primary and a collection result as secondary.
 */
package unnamed;

public final class DualHandle
{
   public final VendorAdapter primary;
   public final CollectionResult secondary;

   public DualHandle( VendorAdapter vendorAdapter, CollectionResult secondary )
   {
      this.primary = vendorAdapter;
      this.secondary = secondary;
   }
}
