/*
 * Declares one accessor through which an implementation hands out its ResultData.
 */
package unnamed;

public interface ResultProvider {
    ResultData getResult();
}
