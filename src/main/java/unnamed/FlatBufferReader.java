package unnamed;

public final class FlatBufferReader extends BitSetData {
}
