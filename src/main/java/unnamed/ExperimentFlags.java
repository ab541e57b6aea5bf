/*
 * Registers two boolean flags in the shared flag registry, both defaulting to true, keyed for
 * passthrough and phenotype experiment reporting.
 */
package unnamed;

public final class ExperimentFlags
{
   public static final Flag EXPERIMENT_PASSTHROUGH;
   public static final Flag EXPERIMENT_PHENOTYPE;

   static
   {
      EXPERIMENT_PASSTHROUGH = FlagRegistry.INSTANCE.defineBoolean( "measurement.experiment.enable_passthrough_experiment_reporting", true );
      EXPERIMENT_PHENOTYPE = FlagRegistry.INSTANCE.defineBoolean( "measurement.experiment.enable_phenotype_experiment_reporting", true );
   }
}
