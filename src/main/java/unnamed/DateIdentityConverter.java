/*
 * Date conversion that returns its argument unchanged and passes the given type to the DateStyle
 * constructor.
 */
package unnamed;

import java.util.Date;

public final class DateIdentityConverter extends DateStyle {
   @Override
   public final Date convert(Date date) {
      return date;
   }

   public DateIdentityConverter(Class type) {
      super(type);
   }
}
