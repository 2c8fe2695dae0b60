/*
 * Wraps one AudioEqualizerPMP, built from the media format, so it can serve both as a media
 * transformer and as an AudioEqualizer. Each method forwards to that wrapped object. process also
 * turns the equalizer's status into a transformer status.
 */
package com.torletro.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.torletro.media.extra.AudioEqualizer;

import java.nio.ByteBuffer;
import java.util.Map;

/** @hide */
public class CLAudioEqualizerImpl
        implements CLMediaTransformer.MediaTransformerAPI, AudioEqualizer {
    private final static String TAG = "CLAudioEqualizerImpl";
    private AudioEqualizerPMP impl;

    CLAudioEqualizerImpl(MediaFormat format) {
        impl = new AudioEqualizerPMP(format);
    }

    public void release() {
        impl.release();
    }

    public CLMediaTransformer.Status process(MediaCodec.BufferInfo inInfo, ByteBuffer inBuffer,
                                             MediaCodec.BufferInfo outInfo, ByteBuffer outBuffer) {
        AudioEqualizerPMP.Status status = impl.process(inInfo, inBuffer, outInfo, outBuffer);

        // Any status other than PROCESS_OK becomes ERROR_UNKOWN, so callers cannot tell the
        // equalizer's error kinds apart.
        if (status != AudioEqualizerPMP.Status.PROCESS_OK) {
            return CLMediaTransformer.Status.ERROR_UNKOWN;
        } else {
            return CLMediaTransformer.Status.PROCESS_OK;
        }
    }

    public void configure(String key, String value) {
        impl.configure(key, value);
    }

    public MediaFormat getOutputFormat() {
        return impl.getOutputFormat();
    }

    /**
     * klass.cast throws when this object is not of the requested type, and the catch turns that
     * into null, so asking for an unsupported interface returns null rather than throwing.
     */
    public <T> T getExtraInterface(Class<T> klass) {
        try {
            return klass.cast(this);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Does the same as configure; this is the entry point reached through the AudioEqualizer
     * interface.
     */
    public void configureEqualizer(String key, String value) {
        impl.configure(key, value);
    }

    public void setPreamp(float amplification) throws RuntimeException {
        Log.d(TAG, "setPreamp: " + Float.toString(amplification));
        impl.setPreamp(amplification);
    }

    public void setBandAmp(Map<Long, Float> bandAmp) throws RuntimeException {
        Log.d(TAG, "setBandAmp: " + bandAmp.toString());
        // setBands reports failure only by returning false, which is turned here into an exception
        // for the caller.
        if (!impl.setBands(bandAmp)) {
            throw new RuntimeException("setBandAmp failed");
        }
    }

    public float getPreamp() throws RuntimeException {
        return impl.getPreamp();
    }

    public Map<Long, Float> getBands() throws RuntimeException {
        return impl.getBands();
    }
}
