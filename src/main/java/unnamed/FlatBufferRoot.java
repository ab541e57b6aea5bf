package unnamed;

public final class FlatBufferRoot extends FlatTable {
}
