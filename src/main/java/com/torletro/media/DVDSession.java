/*
 * Plays a DVD directory as a MediaSession by feeding audio and video elementary streams from a
 * DvdNavigator into the base session's stream setup. onInitHandlers must run before any track
 * selection, because onSelectTrack posts to the audio handler it creates. onInit needs
 * mDataSource.path to be set and opens the navigator on it. Audio and video are set up
 * independently, and initialisation fails only when neither comes up. stop and release call the
 * base class first, then stop the navigator or drop the references.
 */
package com.torletro.media;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.torletro.media.dvd.DvdNavigator;
import com.torletro.media.dvd.DvdStream;
import com.torletro.media.extra.DVDPlayer;

import java.util.Collections;
import java.util.List;

class DVDSession extends MediaSession implements DVDPlayer {
    private static final String TAG = "DVDSession";
    private static final boolean DEBUG = false;

    private DvdNavigator mNavigator;

    private Handler mAudioHandler;
    private Handler mVideoHandler;

    @Override
    protected void onInitHandlers(Looper audioLooper, Looper videoLooper) {
        mAudioHandler = new Handler(audioLooper, new AudioHandler());
        mVideoHandler = new Handler(videoLooper, new VideoHandler());
    }

    @Override
    protected void onInit() {
        // setDataSource must have supplied a path before init; otherwise init fails at once with
        // IllegalStateException.
        if (mDataSource.path == null)
            throw new IllegalStateException(
                    "No source is avaliable. setDataSource() must be called beforehand.");

        mNavigator = new DvdNavigator();
        mNavigator.setDvdDirectory(mDataSource.path);
        boolean audio;
        boolean video;

        // Each stream is set up in its own try block, so a failure in one is logged while the
        // other can still play.
        try {
            initAudioStream(
                    CLMediaExtractorDVD.wrap(mNavigator.getExtractor(DvdStream.Audio)),
                    getAudioFormat(0));
            audio = true;
        } catch (Throwable t) {
            Log.e(TAG, "initAudioStream", t);
            audio = false;
        }

        try {
            initVideoStream(
                    CLMediaExtractorDVD.wrap(mNavigator.getExtractor(DvdStream.Video)),
                    getVideoFormat());
            video = true;
        } catch (Throwable t) {
            Log.e(TAG, "initVideoStream", t);
            video = false;
        }

        if (!audio && !video)
            throw new IllegalStateException("No audio and video!");
    }

    @Override
    public synchronized void stop() {
        super.stop();

        // The navigator is null if onInit never ran or release has already cleared it.
        if (mNavigator != null)
            mNavigator.stop();
    }

    @Override
    public synchronized void release() {
        super.release();

        mNavigator = null;
        mAudioHandler = null;
        mVideoHandler = null;
    }

    @Override
    protected void onSelectTrack(int trackIndex) {
        // The track index travels in arg1 of the message and is handled on the audio looper's
        // thread.
        mAudioHandler.sendMessage(
                mAudioHandler.obtainMessage(AudioHandler.SELECT_TRACK, trackIndex, 0));
    }

    @Override
    protected List<MediaFormat> getTrackFormat() {
        return Collections.emptyList();
    }

    @Override
    protected void onSeekTo(int timeMs) {

    }

    private MediaFormat getAudioFormat(int index) {
        mNavigator.getAudioAttributes(0L);
        return null;
    }

    private MediaFormat getVideoFormat() {
        // Video is always described as MPEG-2 at 720x480, whatever the disc holds.
        return MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_MPEG2, 720, 480);
    }

    @Override
    protected void notifyVideoSizeChanged(MediaFormat format) {

    }

    /**
     * Reports flush and select-track messages as handled; any other code returns false, so the
     * Handler's own handleMessage runs for it.
     */
    private class AudioHandler implements Handler.Callback {
        private static final int FLUSH = 1;
        private static final int SELECT_TRACK = 2;

        @Override
        public boolean handleMessage(Message msg) {
            return msg.what == FLUSH || msg.what == SELECT_TRACK;
        }
    }

    /**
     * Reports only flush messages as handled; other codes fall through to the Handler's own
     * handleMessage.
     */
    private class VideoHandler implements Handler.Callback {
        private static final int FLUSH = 1;

        @Override
        public boolean handleMessage(Message msg) {
            return msg.what == FLUSH;
        }
    }
}
