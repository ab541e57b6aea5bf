/*
 * Recognises an audio/ac3 stream and feeds it to a single SampleReader track. sniff peeks past
 * leading ID3 tags, then needs four sync-word frames in a row, each one computed frame length
 * after the last, within 8192 bytes of where the tags end. init must run before read, so the
 * reader has its track and the output has an unseekable seek map. read passes chunks of up to 2786
 * bytes to SampleReader.consume, and seek makes the next read restart timeUs at zero.
 */
package unnamed;

public final class Ac3Extractor implements Extractor {
    /**
     * Reused for every read: its 2786-byte array matches the largest chunk read asks for, and
     * setLimit marks how much of it is valid.
     */
    public final ByteCursor headerBuffer = new ByteCursor(2786);
    public boolean outputStarted;
    public final SampleReader sampleReader;

    @Override
    public final void release() {
    }

    static {
        int i = FontProviderFactory.marker;
    }

    public Ac3Extractor() {
        this.sampleReader = new SampleReader(0, 0, null, "audio/ac3");
    }

    @Override
    public final boolean sniff(ExtractorInput input) {
        ByteCursor scratch = new ByteCursor(10);
        DefaultExtractorInput defaultExtractorInput = (DefaultExtractorInput) input;
        int startPos = 0;
        // Skip any ID3 tags at the start.
        while (true) {
            defaultExtractorInput.peekFully(scratch.data, 0, 10, false);
            scratch.setPosition(0);
            if (scratch.readUnsignedMedium() != 4801587) {
                break;
            }
            scratch.skipBytes(3);
            // The tag size does not count the 10-byte header just peeked, so startPos grows by
            // length + 10 while the peek position only moves length further.
            int length = scratch.readSynchsafeInt();
            startPos += length + 10;
            defaultExtractorInput.advancePeekPosition(length, false);
        }
        defaultExtractorInput.peekBufferPosition = 0;
        defaultExtractorInput.advancePeekPosition(startPos, false);
        int syncFrames = 0;
        int position = startPos;
        // Look for several consecutive frames starting with the sync word.
        while (true) {
            defaultExtractorInput.peekFully(scratch.data, 0, 6, false);
            scratch.setPosition(0);
            if (scratch.readUnsignedShort() != 2935) {
                // No sync word here, so the peek is rewound and retried one byte later, and any
                // run of frames found so far is dropped.
                defaultExtractorInput.peekBufferPosition = 0;
                position++;
                if (position - startPos >= 8192) {
                    return false;
                }
                defaultExtractorInput.advancePeekPosition(position, false);
                syncFrames = 0;
            } else {
                syncFrames++;
                if (syncFrames >= 4) {
                    return true;
                }
                byte[] bArr = scratch.data;
                int frameSize;
                // Bits 7–3 of byte 5 choose the size rule. Above 10, bytes 2–3 carry an 11-bit
                // word count minus one, so 0x02, 0xFF gives 767 + 1 = 768 words, or 1536 bytes.
                // Otherwise the size is looked up from the top two bits and low six bits of byte
                // 4.
                if (bArr.length < 6) {
                    frameSize = -1;
                } else if ((bArr[5] & 248) >> 3 > 10) {
                    int frameWords = ((bArr[2] & 7) << 8 | (bArr[3] & 255)) + 1;
                    frameSize = frameWords + frameWords;
                } else {
                    frameSize = FontConstants.getSyncFrameSize((bArr[4] & 192) >> 6, bArr[4] & 63);
                }
                if (frameSize == -1) {
                    return false;
                }
                // Six bytes of this frame were already peeked, so skipping frameSize - 6 lands
                // where the next sync word must be.
                defaultExtractorInput.advancePeekPosition(frameSize - 6, false);
            }
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        TrackIdGenerator idGenerator = new TrackIdGenerator(Integer.MIN_VALUE, 0, 1);
        this.sampleReader.createTracks(output, idGenerator);
        output.endTracks();
        output.seekMap(new UnseekableSeekMap(-9223372036854775807L, 0L));
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.outputStarted = false;
        this.sampleReader.reset();
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) {
        ByteCursor buffer = this.headerBuffer;
        int bytesRead = input.e(0, 2786, buffer.data);
        if (bytesRead == -1) {
            return -1;
        }
        buffer.setPosition(0);
        buffer.setLimit(bytesRead);
        if (!this.outputStarted) {
            this.sampleReader.timeUs = 0L;
            this.outputStarted = true;
        }
        this.sampleReader.consume(buffer);
        return 0;
    }
}
