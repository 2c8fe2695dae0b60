/*
 * Creates media extractors over a DataSource and hides which backend reads the media. The backend
 * is either the platform MediaExtractor or an in-package extractor, and each call on the public
 * object goes to that backend. create chooses the backend from the caller's request, a device
 * check and whether the extra extractor supports the path or the streaming engine. It then gives
 * the source to the backend before returning. setDataSource turns a DataSource into the one
 * DataSink call that fits its fields. Optional capabilities such as PSSH data and status callbacks
 * are reached only when the backend implements the matching interface.
 */
package com.torletro.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.torletro.media.utility.CLUtility;
import com.torletro.media.utility.DeviceInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class CLMediaExtractor {
    /**
     * Uses the extra extractor only when the source's file extension or the streaming engine
     * supports it; otherwise it uses the native one, unless the device check forces the extra
     * extractor.
     */
    public static CLMediaExtractor create(DataSource dataSource) {
        return create(dataSource, isSupportedByExtras(dataSource));
    }

    public static CLMediaExtractor createExtras(DataSource dataSource) {
        return create(dataSource, true);
    }

    public static CLMediaExtractor createNative(DataSource dataSource) {
        return create(dataSource, false);
    }

    static CLMediaExtractor create(DataSource dataSource, boolean useExtras) {
        ensureAPILevel();
        final ExtractorAPI impl;
        // A true device check overrides a request for the native extractor, so the extra extractor
        // is used either way.
        if (useExtras || DeviceInfo.mayCrashInNativeExtractor()) {
            Log.v(TAG, "extra extractor");
            impl = new CLMediaExtractorExtra();
        } else {
            Log.v(TAG, "native extractor");
            impl = CLMediaExtractorNative.wrap(new MediaExtractor());
        }

        // The data source is set before wrapping, so a returned extractor always has its source;
        // an extractor whose source cannot be set is released.
        try {
            CLMediaExtractor.setDataSource(impl, dataSource);
        } catch (RuntimeException e) {
            impl.release();
            throw e;
        }
        return new CLMediaExtractor(impl);
    }

    static CLMediaExtractor openAsset(Context ctx, String assetPath, boolean useExtras)
            throws IOException {
        // The descriptor is closed in finally once create has returned, after create has already
        // given the source to the extractor during that call.
        final AssetFileDescriptor afd = ctx.getAssets().openFd(assetPath);
        try {
            final DataSource dataSource = new DataSource.Builder(afd.getFileDescriptor())
                    .offset(afd.getStartOffset())
                    .length(afd.getDeclaredLength())
                    .build();
            return CLMediaExtractor.create(dataSource, useExtras);
        } finally {
            afd.close();
        }
    }

    /**
     * Local paths, HTTP sources and sources lacking a uri or context are opened by descriptor
     * (with offset and length), then by path with headers, then by bare path, in that order of
     * preference. Only a non-HTTP, non-local source with both uri and context goes through the
     * context/uri call. IOException is rethrown as IllegalStateException, a RuntimeException, so
     * create's catch still releases the backend.
     */
    static void setDataSource(DataSink sink, DataSource dataSource) {
        try {
            if (dataSource.isLocalPath() || dataSource.isHTTP() ||
                    dataSource.uri == null || dataSource.context == null) {
                if (dataSource.fd != null) {
                    sink.setDataSource(dataSource.fd, dataSource.offset, dataSource.length);
                } else if (dataSource.headers != null) {
                    sink.setDataSource(dataSource.path, dataSource.headers);
                } else {
                    sink.setDataSource(dataSource.path);
                }
            } else {
                sink.setDataSource(dataSource.context, dataSource.uri, dataSource.headers);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isSupportedByExtras(DataSource dataSource) {
        ensureAPILevel();
        if (dataSource.path != null) {
            String fileExtension = CLUtility.getFileExtension(dataSource.path);
            // Lowercasing with Locale.US keeps the check independent of the device locale; for
            // example "clip.MP4" gives "mp4".
            fileExtension = fileExtension.toLowerCase(Locale.US);
            if (CLMediaExtractorExtra.isSupportedFileExtension(fileExtension)) {
                return true;
            }
        }

        return CLMediaExtractorExtra.isSupportedByStreamingEngine(dataSource);
    }

    /**
     * Calling this more than once does nothing after the first call. Every other method needs
     * mImpl, so none may be called after release.
     */
    public void release() {
        if (mImpl != null) {
            mImpl.release();
            mImpl = null;
        }
    }

    public int getTrackCount() {
        return mImpl.getTrackCount();
    }

    public MediaFormat getTrackFormat(int index) {
        return mImpl.getTrackFormat(index);
    }

    public void selectTrack(int index) {
        mImpl.selectTrack(index);
    }

    public void unselectTrack(int index) {
        mImpl.unselectTrack(index);
    }

    public void seekTo(long timeUs, int mode) {
        mImpl.seekTo(timeUs, mode);
    }

    public boolean advance() {
        return mImpl.advance();
    }

    public int readSampleData(ByteBuffer byteBuf, int offset) {
        return mImpl.readSampleData(byteBuf, offset);
    }

    public int getSampleTrackIndex() {
        return mImpl.getSampleTrackIndex();
    }

    public long getSampleTime() {
        return mImpl.getSampleTime();
    }

    public int getSampleFlags() {
        return mImpl.getSampleFlags();
    }

    public boolean getSampleCryptoInfo(MediaCodec.CryptoInfo info) {
        return mImpl.getSampleCryptoInfo(info);
    }

    public long getCachedDuration() {
        return mImpl.getCachedDuration();
    }

    public boolean hasCacheReachedEndOfStream() {
        return mImpl.hasCacheReachedEndOfStream();
    }

    public Map<UUID, byte[]> getPsshInfo() {
        // Requires the backend to implement ExtractorAPI_18; any other backend throws
        // ClassCastException here.
        return ((ExtractorAPI_18) mImpl).getPsshInfo();
    }

    void onStatusChanged(int status) {
        // Backends that do not listen for status changes ignore them.
        if (mImpl instanceof OnStatusChangedListener) {
            ((OnStatusChangedListener) mImpl).onStatusChanged(status);
        }
    }

    @Override
    public String toString() {
        return "CLMediaExtractor [" + mImpl + "]";
    }

    private static void ensureAPILevel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            throw new UnsupportedOperationException(
                    "MediaExtractor requires " +
                            "API level 16, Android 4.1 'Jelly Bean'.");
        }
    }

    /**
     * Rejects a null backend, so every method except those after release can use mImpl without a
     * check.
     */
    CLMediaExtractor(ExtractorAPI impl) {
        if (impl == null) {
            throw new IllegalStateException("extractor implementation is null.");
        }
        mImpl = impl;
    }

    private ExtractorAPI mImpl;

    /**
     * The set of source-setting calls that setDataSource picks from; backends take a source
     * through it.
     */
    interface DataSink {
        void setDataSource(String path) throws IOException;

        void setDataSource(String path, Map<String, String> headers) throws IOException;

        void setDataSource(FileDescriptor fd) throws IOException;

        void setDataSource(FileDescriptor fd, long offset, long length) throws IOException;

        void setDataSource(Context context, Uri uri, Map<String, String> headers)
                throws IOException;
    }

    /**
     * The calls every backend must provide; CLMediaExtractor forwards each of its public methods
     * to one of these.
     */
    interface ExtractorAPI extends DataSink {
        void release();

        int getTrackCount();

        MediaFormat getTrackFormat(int index);

        void selectTrack(int index);

        void unselectTrack(int index);

        void seekTo(long timeUs, int mode);

        boolean advance();

        int readSampleData(ByteBuffer byteBuf, int offset);

        int getSampleTrackIndex();

        long getSampleTime();

        int getSampleFlags();

        boolean getSampleCryptoInfo(MediaCodec.CryptoInfo info);

        long getCachedDuration();

        boolean hasCacheReachedEndOfStream();
    }

    interface OnStatusChangedListener {
        void onStatusChanged(int status);
    }

    /**
     * Optional capability, reached through getPsshInfo by a cast.
     */
    interface ExtractorAPI_18 {
        Map<UUID, byte[]> getPsshInfo();
    }

    static final int UI_STATUS_PAUSED = 1;

    private static final String TAG = "CLMediaExtractor";
    private static final boolean DEBUG_ALWAYS_USE_EXTRAS = false;
    private static final boolean DEBUG_NEVER_USE_EXTRAS = false;
}
