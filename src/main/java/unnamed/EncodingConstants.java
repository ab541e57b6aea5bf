/*
 * Holds a zero default constant; loading the class looks up UTF-8.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class EncodingConstants {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      Charset.forName("UTF-8");
   }
}
