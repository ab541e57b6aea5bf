/*
 * Keeps the HsdpClient that this request belongs to.
 */
package unnamed;

public class HsdpRequest {
    public HsdpClient client;
}
