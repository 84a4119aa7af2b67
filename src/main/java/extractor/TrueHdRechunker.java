package extractor;

import audio.TrueHdSync;
import util.Checks;

import java.io.IOException;

/**
 * Groups TrueHD samples into chunks once a sync frame has been peeked.
 */
public final class TrueHdRechunker {

    /**
     * The maximum number of frames that the rechunker will combine into a single sample.
     */
    private static final int MAX_SAMPLES_PER_CHUNK = 16;

    /**
     * Sized for the 10 bytes that peekHeader peeks.
     */
    private final byte[] peekBuffer;

    private int sampleCount;
    private long startTimeUs;
    private int sampleFlags;
    private int chunkSize;
    private boolean sampleRead;
    private int sampleEnd;

    public TrueHdRechunker() {
        peekBuffer = new byte[10];
    }

    /**
     * Outputs any pending sample held by the rechunker.
     */
    public void outputPendingSample(
            TrackOutput output, TrackOutput.CryptoInfo cryptoData) {
        // With nothing pending no metadata is sent, so calling this twice outputs a chunk only
        // once.
        if (sampleCount > 0) {
            output.sampleMetadata(startTimeUs, sampleFlags, chunkSize, sampleEnd, cryptoData);
            sampleCount = 0;
        }
    }

    /**
     * Resets the rechunker, discarding any pending sample.
     */
    public void reset() {
        // sampleEnd is kept, so the contiguity check still compares against the last offset seen.
        sampleRead = false;
        sampleCount = 0;
    }

    /**
     * Adds a sample to the pending chunk and outputs the chunk once it holds
     * {@link #MAX_SAMPLES_PER_CHUNK} samples. Does nothing before a sync frame has been peeked.
     */
    public void appendSample(
            TrackOutput output,
            long timeUs,
            int flags,
            int size,
            int offset,
            TrackOutput.CryptoInfo cryptoData) {
        // Runs before the sync test, so samples that are dropped must also meet it.
        Checks.checkState(sampleEnd <= size + offset,
                "TrueHD chunk samples must be contiguous in the sample queue.");
        // Samples that arrive before a sync frame has been peeked are dropped, not queued.
        if (!sampleRead) {
            return;
        }

        // The first sample of a chunk supplies its time and flags. Example: 16 samples of 100
        // bytes become one 1600 byte sample with the first sample's time.
        if (sampleCount++ == 0) {
            startTimeUs = timeUs;
            sampleFlags = flags;
            chunkSize = 0;
        }

        chunkSize += size;
        // The chunk is output with the offset of its last appended sample.
        sampleEnd = offset;

        if (sampleCount >= MAX_SAMPLES_PER_CHUNK) {
            outputPendingSample(output, cryptoData);
        }
    }

    /**
     * Peeks the start of the input and remembers when it holds a TrueHD sync frame.
     *
     * @param input The {@link PeekableInput} to peek from.
     * @throws IOException If peeking fails.
     */
    public void peekHeader(PeekableInput input)
            throws IOException {
        // Once a sync frame has been seen, no more peeking happens until reset().
        if (sampleRead) {
            return;
        }

        input.peekFully(peekBuffer, /* offset= */ 0, 10);
        // Rewinds the peek so the input position is not advanced.
        input.resetPeekPosition();
        int syncSampleCount = TrueHdSync.parseSampleCount(peekBuffer);
        // A count of zero means no sync frame was found; the next call peeks again.
        if (syncSampleCount == 0) {
            return;
        }

        sampleRead = true;
    }

}
