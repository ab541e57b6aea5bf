/*
 * Reports a block's capacity, position and limit as int values.
 */
package unnamed;

public interface BlockInfo {

    int getCapacity();

    int getPosition();

    int getLimit();
}
