/*
 * Registers one boolean flag, default false, keyed for collecting the last deep link referrer
 * campaign.
 */
package unnamed;

public final class MeasurementFlags
{
   public static final Flag LAST_DEEP_LINK_REFERRER_CAMPAIGN;

   static
   {
      LAST_DEEP_LINK_REFERRER_CAMPAIGN = FlagRegistry.INSTANCE.defineBoolean( "measurement.sdk.collection.last_deep_link_referrer_campaign2", false );
   }
}
