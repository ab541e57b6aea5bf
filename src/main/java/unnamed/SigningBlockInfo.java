package unnamed;

import java.nio.ByteBuffer;

/** Where an APK's v2 signature block, central directory and End of Central Directory lie. */
public final class SigningBlockInfo {
    public final ByteBuffer signatureBlock;
    public final long signingBlockOffset;
    public final long centralDirOffset;
    public final long eocdOffset;
    public final ByteBuffer eocd;

    public SigningBlockInfo(ByteBuffer signatureBlock, long signingBlockOffset, long centralDirOffset, long eocdOffset, ByteBuffer eocd) {
        this.signatureBlock = signatureBlock;
        this.signingBlockOffset = signingBlockOffset;
        this.centralDirOffset = centralDirOffset;
        this.eocdOffset = eocdOffset;
        this.eocd = eocd;
    }
}
