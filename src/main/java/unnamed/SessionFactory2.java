/*
 * Opens a SessionEditor for a key at an expected sequence number. release does nothing by default.
 */
package unnamed;

public interface SessionFactory2 {
   default void release() {}

   SessionEditor edit(SessionKey key, long expectedSequenceNumber);
}
