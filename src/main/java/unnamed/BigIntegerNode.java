/*
 * Immutable number node that holds a BigInteger together with the request, value type and index it
 * was created with. The three overridden getters return those constructor arguments unchanged.
 * Because the index is a boxed Integer, callers must allow for null.
 */
package unnamed;

import java.math.BigInteger;

public final class BigIntegerNode extends NumberNodeBase {
   public final Integer index;
   public final BigInteger number;
   public final NodeRequest request;
   public final ValueType valueType;

   public BigIntegerNode(NodeRequest request, BigInteger number, ValueType valueType, Integer index) {
      this.request = request;
      this.number = number;
      this.valueType = valueType;
      this.index = index;
   }

   @Override
   public final Integer getIndex() {
      return this.index;
   }

   @Override
   public final ValueType getValueType() {
      return this.valueType;
   }

   @Override
   public final RequestBase getRequest() {
      return this.request;
   }
}
