package unnamed;

/** A folder-structure change that runs natively and returns the new structure's bytes. */
public interface ByteProducer {
    byte[] run();
}
