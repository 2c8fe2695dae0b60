/*
 * Adapts a DvdExtractor to the extractor backend interface so it can sit behind a
 * CLMediaExtractor. Sample reading, timing, flags and cache state pass straight to the
 * DvdExtractor. The data source, track format, track selection and seeking calls throw
 * AssertionError. The adapter presents exactly one track, index 0, and never reports crypto info.
 */
package com.torletro.media;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;

import com.torletro.media.dvd.DvdExtractor;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

final class CLMediaExtractorDVD implements CLMediaExtractor.ExtractorAPI {
    /**
     * Builds the CLMediaExtractor directly rather than through CLMediaExtractor.create, so no
     * setDataSource call is made on this adapter.
     */
    static CLMediaExtractor wrap(DvdExtractor dvdExtractor) {
        return new CLMediaExtractor(new CLMediaExtractorDVD(dvdExtractor));
    }

    private CLMediaExtractorDVD(DvdExtractor dvdExtractor) {
        if (dvdExtractor == null) {
            throw new IllegalStateException("DvdExtractor must not be null.");
        }
        mExtractor = dvdExtractor;
    }

    @Override
    public boolean advance() {
        return mExtractor.advance();
    }

    @Override
    public long getCachedDuration() {
        return mExtractor.getCachedDuration();
    }

    @Override
    public int getSampleFlags() {
        return mExtractor.getSampleFlags();
    }

    @Override
    public long getSampleTime() {
        return mExtractor.getSampleTime();
    }

    @Override
    public boolean hasCacheReachedEndOfStream() {
        return mExtractor.hasCacheReachedEndOfStream();
    }

    @Override
    public int readSampleData(ByteBuffer byteBuf, int offset) {
        return mExtractor.readSampleData(byteBuf, offset);
    }

    /**
     * The source belongs to the DvdExtractor, so every overload here throws AssertionError instead
     * of opening anything.
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException {
        throw new AssertionError("CLMediaExtractorDVD.setDataSource() must not be called!");
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        throw new AssertionError("CLMediaExtractorDVD.setDataSource() must not be called!");
    }

    @Override
    public void setDataSource(String path) {
        throw new AssertionError("CLMediaExtractorDVD.setDataSource() must not be called!");
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        throw new AssertionError("CLMediaExtractorDVD.setDataSource() must not be called!");
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) {
        throw new AssertionError("CLMediaExtractorDVD.setDataSource() must not be called!");
    }

    @Override
    public void release() {
        // Only drops the reference; no method is called on the DvdExtractor itself. Any later
        // delegating call would fail on the null field.
        mExtractor = null;
    }

    @Override
    public int getTrackCount() {
        // A single track is reported, matching the constant track index 0 returned for every
        // sample.
        return 1;
    }

    @Override
    public MediaFormat getTrackFormat(int index) {
        throw new AssertionError("CLMediaExtractorDVD.getTrackFormat() must not be called!");
    }

    @Override
    public void selectTrack(int index) {
        throw new AssertionError("CLMediaExtractorDVD.selectTrack() must not be called!");
    }

    @Override
    public void unselectTrack(int index) {
        throw new AssertionError("CLMediaExtractorDVD.unselectTrack() must not be called!");
    }

    @Override
    public void seekTo(long timeUs, int mode) {
        // Seeking is not supported through this interface and throws AssertionError.
        throw new AssertionError("Seeking should be done with the navigator!");
    }

    @Override
    public boolean getSampleCryptoInfo(MediaCodec.CryptoInfo info) {
        // Always false, and the given CryptoInfo is left unchanged.
        return false;
    }

    @Override
    public int getSampleTrackIndex() {
        return 0;
    }

    private DvdExtractor mExtractor;
}
