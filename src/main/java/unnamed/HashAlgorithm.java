/*
 * Named hash algorithm identifiers with three shared constants, where toString returns the stored
 * name. Equality is by identity, since equals is not overridden, so a new instance built with
 * "SHA256" differs from SHA256.
 */
package unnamed;

public final class HashAlgorithm
{
   public final String algorithmName;

   public static final HashAlgorithm SHA256;
   public static final HashAlgorithm SHA384;
   public static final HashAlgorithm SHA512;

   public HashAlgorithm( String string )
   {
      this.algorithmName = string;
   }

   @Override
   public final String toString()
   {
      return this.algorithmName;
   }

   static
   {
      SHA256 = new HashAlgorithm( "SHA256" );
      SHA384 = new HashAlgorithm( "SHA384" );
      SHA512 = new HashAlgorithm( "SHA512" );
   }
}
