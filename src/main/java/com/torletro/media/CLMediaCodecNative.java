/*
 * Wraps an Android MediaCodec so callers get one interface whose implementation matches the
 * running API level, with each call passed straight to the wrapped codec. The factory picks the
 * richest level the device supports: API 19 adds parameter updates, API 18 adds input surfaces,
 * names and codec info, and API 16 gives the base buffer calls. Below API 18 an optional variant
 * changes how encoders report their output format. That variant consumes the codec-config output
 * buffer and reports it as an output format change, with the config bytes stored as "csd-0".
 * Callers must call configure before dequeuing output.
 */
package com.torletro.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.torletro.media.utility.BufferBuilder;

import java.nio.ByteBuffer;

/**
 * Wraps a native MediaCodec instance in the MediaCodec API implementation
 *   that matches the running API level.
 */
abstract class CLMediaCodecNative implements CLMediaCodec.MediaCodecAPI {
    /**
     * Uses the codec-config mimicking by default; that choice only has an effect below API 18.
     */
    static CLMediaCodecNative wrap(MediaCodec codec, boolean isEncoder) {
        return wrap(codec, isEncoder, true);
    }

    /**
     * Levels are tested from highest to lowest, so the first match wins. For example, SDK 17 with
     * tryToMimicExtraBehavior true gives CodecAPI_16_CodecConfigToOutputFormat, and SDK 18 gives
     * CodecAPI_18 whatever the flag is.
     */
    static CLMediaCodecNative wrap(
            MediaCodec codec, boolean isEncoder,
            boolean tryToMimicExtraBehavior
    ) {
        if (codec == null) {
            throw new IllegalStateException("codec is null.");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new CodecAPI_19(codec, isEncoder);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new CodecAPI_18(codec, isEncoder);
        }

        if (tryToMimicExtraBehavior) {
            return new CodecAPI_16_CodecConfigToOutputFormat(codec, isEncoder);
        } else {
            return new CodecAPI_16(codec, isEncoder);
        }
    }

    /**
     * A private constructor means only the nested classes below can extend this type.
     */
    private CLMediaCodecNative() {
    }

    /**
     * Base level wrapper: every call goes directly to mCodec with no extra logic.
     */
    private static class CodecAPI_16 extends CLMediaCodecNative {
        protected final MediaCodec mCodec;
        /**
         * The encoder flag is not final because configure can set it later; it can turn true but
         * is never reset to false.
         */
        protected boolean mIsEncoder;

        CodecAPI_16(MediaCodec codec, boolean isEncoder) {
            mCodec = codec;
            mIsEncoder = isEncoder;
        }

        @Override
        public void configure(
                MediaFormat format, Surface surface,
                MediaCrypto crypto, int flags
        ) {
            // ORing in the encode flag keeps an encoder passed to wrap marked as an encoder, even
            // when configure is called without CONFIGURE_FLAG_ENCODE.
            mIsEncoder |= (flags & MediaCodec.CONFIGURE_FLAG_ENCODE) != 0;
            mCodec.configure(format, surface, crypto, flags);
        }

        @Override
        public int dequeueInputBuffer(long timeoutUs) {
            return mCodec.dequeueInputBuffer(timeoutUs);
        }

        @Override
        public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
            return mCodec.dequeueOutputBuffer(info, timeoutUs);
        }

        @Override
        public void flush() {
            mCodec.flush();
        }

        @Override
        public ByteBuffer[] getInputBuffers() {
            return mCodec.getInputBuffers();
        }

        @Override
        public ByteBuffer[] getOutputBuffers() {
            return mCodec.getOutputBuffers();
        }

        @Override
        public MediaFormat getOutputFormat() {
            return mCodec.getOutputFormat();
        }

        @Override
        public void queueInputBuffer(
                int index, int offset, int size,
                long presentationTimeUs, int flags
        ) throws MediaCodec.CryptoException {
            mCodec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
        }

        @Override
        public void queueSecureInputBuffer(
                int index, int offset, MediaCodec.CryptoInfo info,
                long presentationTimeUs, int flags
        ) throws MediaCodec.CryptoException {
            mCodec.queueSecureInputBuffer(index, offset, info, presentationTimeUs, flags);
        }

        @Override
        public void release() {
            mCodec.release();
        }

        @Override
        public void releaseOutputBuffer(int index, boolean render) {
            mCodec.releaseOutputBuffer(index, render);
        }

        @Override
        public void setVideoScalingMode(int mode) {
            mCodec.setVideoScalingMode(mode);
        }

        @Override
        public void start() {
            mCodec.start();
        }

        @Override
        public void stop() {
            mCodec.stop();
        }
    }

    /**
     * Encoder-only variant: it hides codec-config output buffers and builds the output format
     * itself, starting from the format given to configure.
     */
    private static final class CodecAPI_16_CodecConfigToOutputFormat extends CodecAPI_16 {
        CodecAPI_16_CodecConfigToOutputFormat(MediaCodec codec, boolean isEncoder) {
            super(codec, isEncoder);
        }

        @Override
        public void configure(
                MediaFormat format, Surface surface,
                MediaCrypto crypto, int flags
        ) {
            // The super call runs first, so mIsEncoder already includes the encode flag when it is
            // checked here.
            super.configure(format, surface, crypto, flags);
            if (mIsEncoder) {
                // Keeps a copy of the requested format as the base for the output format built
                // later from the codec-config buffer.
                mDesiredFormat = CLMediaFormat.copy(format);
            }
        }

        @Override
        public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
            // Decoders get the raw result unchanged; only encoders have their output rewritten.
            int index = super.dequeueOutputBuffer(info, timeoutUs);
            if (!mIsEncoder) {
                return index;
            }

            if (index < 0) {
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    try {
                        // The real format is cached so getOutputFormat can return it. A failure is
                        // ignored and leaves the previous cached value, and the status code is
                        // still passed to the caller.
                        mOutputFormat = mCodec.getOutputFormat();
                    } catch (Throwable ignore) {
                    }
                }
                return index;
            }

            // A codec config buffer is consumed here and reported as an output format change.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // The finally block returns the config buffer to the codec even if building the
                // format throws. The caller then sees INFO_OUTPUT_FORMAT_CHANGED instead of a
                // buffer index it would otherwise have to release.
                try {
                    createOutputFormat(index, info);
                } finally {
                    releaseOutputBuffer(index, false);
                }
                index = MediaCodec.INFO_OUTPUT_FORMAT_CHANGED;
            }
            return index;
        }

        @Override
        public MediaFormat getOutputFormat() {
            // Encoders only have a format after a format change was reported, whether real or
            // built from a config buffer; before that this throws.
            if (mIsEncoder) {
                if (mOutputFormat != null) {
                    return mOutputFormat;
                }
                throw new IllegalStateException(
                        "getOutputFormat() can only be called " +
                                "after MediaCodec.INFO_OUTPUT_FORMAT_CHANGED returned.");
            }
            return super.getOutputFormat();
        }

        /**
         * This must run before the buffer is released, because it reads the bytes at
         * getOutputBuffers()[index]. It requires configure to have set mDesiredFormat. The key
         * "csd-" + 0 is "csd-0", and it holds info.size bytes of that buffer.
         */
        private void createOutputFormat(int index, MediaCodec.BufferInfo info) {
            mOutputFormat = CLMediaFormat.copy(mDesiredFormat);
            mOutputFormat.setInteger("is-raw-codec-config", 1);
            mOutputFormat.setByteBuffer(
                    "csd-" + 0, new BufferBuilder(getOutputBuffers()[index])
                            .size(info.size)
                            .build()
            );
        }

        private MediaFormat mDesiredFormat;
        private MediaFormat mOutputFormat;
    }

    /**
     * Adds the API 18 calls: encoder input surfaces, end-of-stream signalling, the codec name and
     * codec info.
     */
    private static class CodecAPI_18 extends CodecAPI_16
            implements CLMediaCodec.MediaCodecAPI_18 {
        CodecAPI_18(MediaCodec codec, boolean isEncoder) {
            super(codec, isEncoder);
        }

        @Override
        public Surface createInputSurface() {
            return mCodec.createInputSurface();
        }

        @Override
        public void signalEndOfInputStream() {
            mCodec.signalEndOfInputStream();
        }

        @Override
        public String getName() {
            return mCodec.getName();
        }

        @Override
        public MediaCodecInfo getCodecInfo() {
            return mCodec.getCodecInfo();
        }
    }

    /**
     * Adds runtime parameter changes through a Bundle, available from API 19.
     */
    private static class CodecAPI_19 extends CodecAPI_18
            implements CLMediaCodec.MediaCodecAPI_19 {
        CodecAPI_19(MediaCodec codec, boolean isEncoder) {
            super(codec, isEncoder);
        }

        @Override
        public void setParameters(Bundle params) {
            mCodec.setParameters(params);
        }
    }
}
