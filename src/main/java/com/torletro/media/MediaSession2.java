/*
 * Plays audio and video by reading samples from an extractor on a master handler thread and
 * queueing them into separate audio and video decoders. Two more handler threads drain the
 * decoders: audio goes to an AudioRenderer and video frames to a VideoPresenter. All threads share
 * the StateSet flags (PREPARING, PLAYING, AT_EOS, SEEK_PREVIEW and others), and the locks
 * mMainLock, mVideoLock and mAudioLock guard the extractor and the two decoders. Callers must
 * finish prepare or prepareAsync before start, seek or track selection. A seek travels as a
 * SeekCommand message to the master thread and finishes only when both its audio and video halves
 * are marked done. Video frames are timed against the audio renderer's clock while audio is
 * running, and against a system time source otherwise.
 */
package com.torletro.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.torletro.media.extra.AdvancedPlayer;
import com.torletro.media.extra.AudioEqualizer;
import com.torletro.media.utility.FrameCounter;
import com.torletro.media.video.CLVideoView;
import com.torletro.media.video.VideoPresenter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The audio/video playback engine. It's similar to {@link android.media.MediaPlayer MediaPlayer}
 * in the way that they both can handle audio/video playback, but the method behaviors, the method
 * semantics and the playback states are quite different.
 */
class MediaSession2 extends MediaSessionAdaptor
        implements AdvancedPlayer, AudioEqualizer {
    private static final String TAG = "MediaSession2";
    private static final boolean DEBUG = false;
    // Enable/disable FPS log here
    private static final boolean DEBUG_FPS = false;
    // Workaround for seek issues
    private static final boolean DEBUG_SEEK = false;
    /**
     * In a non-fast seek, a first decoded frame whose timestamp is this far (5,000,000 us, i.e. 5
     * s) or more from the requested time is not taken as the seek result, and decoding is retried
     * up to SEEK_WORKAROUND_ATTEMPTS times.
     */
    private static final long SEEK_WORKAROUND_THRESHOLD_US = 5000000L;
    private static final int SEEK_WORKAROUND_ATTEMPTS = 10;
    // Prevent audio output (including initializing audio renderer)
    // The priority is higher than DEBUG_SEEK
    private static final boolean DEBUG_NO_AUDIO = false;
    // Prevent video output
    // The priority is higher than DEBUG_SEEK
    private static final boolean DEBUG_NO_VIDEO = false;
    private static final boolean DMP_LOGO_BUILD = false;
    /**
     * True when any of the three debug switches is on; with the values set here it is false.
     */
    private static final boolean DEBUG_SEEK_OR_SYNC = DEBUG || DEBUG_SEEK || DMP_LOGO_BUILD;
    // Enable/disable SYNC log here
    private static final boolean DEBUG_SYNC = DEBUG_SEEK_OR_SYNC;
    /**
     * Both intervals are millisecond delays for sendEmptyMessageDelayed: 4 ms between audio
     * events, input retries and early-frame rechecks, and 8 ms between normal video events.
     */
    private static final long AUDIO_EVENT_INTERVAL = 4;
    private static final long VIDEO_EVENT_INTERVAL = 8;
    /**
     * API level from which createTrackInfo writes three fields per track instead of two.
     */
    private static final int ANDROID_6_VERSION = 23;
    /**
     * Also the value the extractor's getSampleTrackIndex is compared against in processOneInput to
     * detect that no samples remain.
     */
    private static final int INVALID_TRACK_INDEX = -1;
    /**
     * Shared empty array returned by getTrackInfo before a successful prepare and after stop.
     */
    private static final MediaPlayer.TrackInfo[] EMPTY_TRACK_INFO = new MediaPlayer.TrackInfo[0];
    /**
     * prepareVideoPresenter resets the presenter to this mode on every init, and
     * checkVideoPresenter may then switch it to GLES20.
     */
    private static final CLVideoView.RenderMode DEFAULT_RENDER_MODE = CLVideoView.RenderMode.EGL_IMAGE_EXTERNAL;

    /**
     * Flag set read and written by the caller thread and all three workers; the loops on the
     * worker threads keep running only while PLAYING is present.
     */
    protected final StateSet mState = new StateSet();
    /**
     * Set after a message is pushed to the front of the master queue, so that the onProcessInput
     * loop breaks out and lets that message run. It is volatile because callers set it from other
     * threads while the master thread reads it.
     */
    private volatile boolean mHasUrgentEvent;

    /**
     * Assigned only once onInit has found at least one usable track; it is null before that and
     * after stop. Input processing reads it under mMainLock.
     */
    protected CLMediaExtractor mExtractor;
    /**
     * Duration in milliseconds. updateMediaDuration only ever raises it, to the longest duration
     * among the initialized streams, and stop resets it to 0.
     */
    protected int mDuration;
    private final FrameCounter mFrameCounter = new FrameCounter(TAG);

    /**
     * Snapshot built once at the end of a successful onInit and returned unchanged by
     * getTrackInfo.
     */
    protected MediaPlayer.TrackInfo[] mTrackInfo = EMPTY_TRACK_INFO;
    /**
     * Taken from the latest input or output video format; reset to 0 when the video stream is torn
     * down.
     */
    protected int mVideoWidth = 0, mVideoHeight = 0;
    /**
     * INVALID_TRACK_INDEX when no stream of that kind is selected. A stream counts as working only
     * when its index and its decoder are both set.
     */
    protected int mVideoTrackIndex = INVALID_TRACK_INDEX, mAudioTrackIndex = INVALID_TRACK_INDEX;
    protected CLMediaCodec mAudioDecoder, mVideoDecoder;
    /**
     * The buffer arrays are refreshed by initAudioBuffers or initVideoBuffers whenever the decoder
     * changes or reports INFO_OUTPUT_BUFFERS_CHANGED, and they are null while the matching decoder
     * is null.
     */
    protected ByteBuffer[] mAudioInputBuffers, mVideoInputBuffers;
    private ByteBuffer[] mAudioOutputBuffers, mVideoOutputBuffers;
    /**
     * The input format is kept after the decoder starts so that the decoder can be rebuilt for a
     * new surface. The output format is stored when the decoder reports
     * INFO_OUTPUT_FORMAT_CHANGED.
     */
    private MediaFormat mVideoInputFormat, mVideoOutputFormat;
    private int mAudioStreamType = AudioManager.STREAM_MUSIC;

    /**
     * Set on the master thread after the decoders are flushed and the extractor has moved, and
     * cleared by finishSeekIfNecessary once both halves are done. While it is set, new seeks are
     * requeued, a held video frame is not reused, and the A/V clock check is skipped.
     */
    private SeekCommand mCurrentSeekCmd;
    /**
     * Clock used for video timing whenever the audio renderer is missing, stopped or at end of
     * stream.
     */
    private final SystemTimeSource mSystemTimeSource;
    /**
     * Decoder output buffer that has been dequeued but not yet rendered or released; the negative
     * INFO_TRY_AGAIN_LATER value means no frame is held. mLastVideoOutputBufferInfo holds that
     * frame's timestamp and flags.
     */
    private int mLastVideoOutputBufferIndex = MediaCodec.INFO_TRY_AGAIN_LATER;
    private final MediaCodec.BufferInfo mLastVideoOutputBufferInfo = new MediaCodec.BufferInfo();

    /**
     * Lock order is main, then video, then audio: onSeekInput nests all three in that order, and
     * onSelectAudioTrack takes main before audio.
     */
    protected final Object mMainLock = new Object();
    protected final Object mAudioLock = new Object();
    protected final Object mVideoLock = new Object();
    private ByteBuffer mAudioRawBuffer;
    /**
     * These BufferInfo objects are reused by every dequeueOutputBuffer call, so the video info is
     * copied before later dequeues overwrite it.
     */
    private final MediaCodec.BufferInfo mAudioBufferInfo = new MediaCodec.BufferInfo();
    private final MediaCodec.BufferInfo mVideoBufferInfo = new MediaCodec.BufferInfo();

    /**
     * Created lazily from the decoder's output format when the first audio output or a format
     * change arrives. It also serves as the A/V clock, and the rate and equalizer calls throw
     * while it is null.
     */
    protected AudioRenderer mAudioRenderer;

    protected final VideoPresenter mVideoPresenter = new VideoPresenter();
    protected DataSource mDataSource;
    protected CLVideoView.RenderMode mRenderMode = DEFAULT_RENDER_MODE;

    /**
     * Each handler runs on its own HandlerThread. The master thread handles init, input, seeks,
     * track switches and surface restarts; the video and audio threads run the decoding-output
     * loops.
     */
    private Handler mMasterHandler;
    private Handler mVideoHandler;
    private Handler mAudioHandler;
    /**
     * Set once stop has quit the three loopers; initHandlers then discards the dead handlers and
     * builds new ones.
     */
    private boolean mHandlersQuit;
    private CLVideoView mVideoView;
    private SurfaceHolder mSurfaceHolder;
    private boolean mScreenOnWhilePlaying;
    private int mVideoScalingMode;
    /**
     * Reset to false by onSeekTo and onFastSeekTo and set by the first notifySeekComplete, so each
     * seek a caller requests sends one seek-complete message. Internal seeks, such as a track
     * switch, a surface restart or a restart at end of stream, do not reset it.
     */
    private boolean mSeekNotificationSent; // guard sending messages
    /**
     * Position reported while a seek is in flight. For example, seekTo(30000) stores 30,000,000
     * us, so getCurrentPosition returns 30000 until a frame is rendered or audio output is
     * drained, at which point it goes back to -1.
     */
    private volatile long mCurrentPosition = -1;

    /**
     * mSinceLastDropped counts frames rendered since the last dropped one; syncAVSample drops a
     * late frame only when this count is positive, so no two frames in a row are dropped.
     */
    private long mSinceLastDropped, mLastAudioTime;

    /**
     * The worker threads are not created here; the first prepareAsync creates them.
     */
    MediaSession2() {
        mSystemTimeSource = new SystemTimeSource();
    }

    /**
     * Front-of-queue placement makes this message run before any queued PROCESS_INPUT, and the
     * flag makes an onProcessInput loop that is already running break out and repost itself behind
     * it.
     */
    private void postUrgentMessage(Message m) {
        mMasterHandler.sendMessageAtFrontOfQueue(m);
        mHasUrgentEvent = true;
    }

    private void postUrgentMessage(int msgId) {
        postUrgentMessage(mMasterHandler.obtainMessage(msgId));
    }

    private void postAudioSeekDone() {
        Log.v(TAG, "postAudioSeekDone");
        // The field is read once into a local, because the master thread may clear mCurrentSeekCmd
        // at any time. SEEK_DONE is posted only when this mark leaves both halves done.
        SeekCommand cmd = mCurrentSeekCmd;
        if (cmd != null && cmd.markAudioDone())
            postUrgentMessage(MasterHandler.SEEK_DONE);
    }

    private void postVideoSeekDone() {
        Log.v(TAG, "postVideoSeekDone");
        SeekCommand cmd = mCurrentSeekCmd;
        if (cmd != null && cmd.markVideoDone())
            postUrgentMessage(MasterHandler.SEEK_DONE);
    }

    public Set<StateSet.State> getState() {
        return mState.view();
    }

    @Override
    public boolean isPlaying() {
        return getState().contains(StateSet.State.PLAYING);
    }

    /** MUST be called on the handler thread! */
    protected void checkAndNotifyStreamDoneEvent(StateSet.State finishedStream) {
        // Records that one stream has ended and, once both have, completes playback. It runs on
        // the audio or video worker thread.
        Log.d(TAG, "checkAndNotifyStreamDoneEvent " + finishedStream);
        /* Check if we are already at EOS:
           * We may receive audio or video output at the same time, which means
           * we have no way to prevent them from changing the audio or video status to AT_EOS
           * simultaneously. */
        if (mState.contains(StateSet.State.AT_EOS))
            return;
        // Stores the stream that just finished, either AUDIO_AT_EOS or VIDEO_AT_EOS.
        mState.add(finishedStream);
        // A stream without a working track and decoder counts as finished.
        if (!isAudioTopologyComplete())
            mState.add(StateSet.State.AUDIO_AT_EOS);
        if (!isVideoTopologyComplete())
            mState.add(StateSet.State.VIDEO_AT_EOS);
        // Example: in an audio-only file VIDEO_AT_EOS is added straight away by the check above,
        // so the audio stream ending alone is enough to reach this branch.
        if (!mState.contains(StateSet.State.AT_EOS) &&
                mState.contains(StateSet.State.AUDIO_AT_EOS) &&
                mState.contains(StateSet.State.VIDEO_AT_EOS)) {
            // Marks both seek halves done, so a seek still in flight at end of stream completes
            // and its notification is sent before completion.
            finishSeek();
            Log.d(TAG, "AT_EOS");
            mState.add(StateSet.State.AT_EOS);
            // pause clears PLAYING and removes every queued worker message, which stops the input,
            // audio and video loops.
            pause();
            // completion event
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Both conditions are needed: disableVideoTrack and onRestartVideoDecoder with a null surface
     * can leave one set without the other.
     */
    private boolean isVideoTopologyComplete() {
        return mVideoTrackIndex >= 0 && mVideoDecoder != null;
    }

    private boolean isAudioTopologyComplete() {
        return mAudioTrackIndex >= 0 && mAudioDecoder != null;
    }

    private boolean needSeekVideo() {
        SeekCommand cmd = mCurrentSeekCmd;
        return cmd != null && !cmd.isVideoDone();
    }

    private boolean needSeekAudio() {
        SeekCommand cmd = mCurrentSeekCmd;
        return cmd != null && !cmd.isAudioDone();
    }

    private boolean seekPending() {
        // True while a SEEK message is queued but onSeekInput has not picked it up yet.
        return mMasterHandler.hasMessages(MasterHandler.SEEK);
    }

    private boolean shouldSkipAudio() {
        // Audio input is discarded while a new seek is queued, during a paused seek preview that
        // shows video only, and after an audio track switch until the next video sample clears
        // SKIP_AUDIO.
        return seekPending() ||
                mState.contains(StateSet.State.SEEK_PREVIEW) ||
                mState.contains(StateSet.State.SKIP_AUDIO);
    }

    private static Handler newHandlerThread(String name, Handler.Callback callback, int priority) {
        // The thread must be started before getLooper, which returns a looper only for a running
        // thread.
        HandlerThread ht = new HandlerThread(name);
        ht.setPriority(priority);
        ht.start();
        return new Handler(ht.getLooper(), callback);
    }

    private void initHandlers() {
        // Loopers quit by stop() take no more messages: new worker threads replace them.
        if (mHandlersQuit) {
            // Handlers whose loopers were quit cannot deliver messages any more, so they are
            // dropped here and recreated below.
            mMasterHandler = mVideoHandler = mAudioHandler = null;
            mHandlersQuit = false;
        }
        if (mMasterHandler == null)
            mMasterHandler = newHandlerThread("MediaSession.Master", new MasterHandler(),
                    Thread.MAX_PRIORITY);
        if (mVideoHandler == null)
            mVideoHandler = newHandlerThread("MediaSession.Video", new VideoHandler(), Thread.MAX_PRIORITY);
        if (mAudioHandler == null)
            mAudioHandler = newHandlerThread("MediaSession.Audio", new AudioHandler(), Thread.MAX_PRIORITY);

        // Passes the three loopers to onInitHandlers each time prepareAsync runs.
        onInitHandlers(mMasterHandler.getLooper(),
                mAudioHandler.getLooper(),
                mVideoHandler.getLooper());
    }

    /**
     * Hook that runs after the three worker loopers exist, on every prepareAsync; it does nothing
     * here.
     */
    protected void onInitHandlers(Looper masterWorkerLooper, Looper audioDecoderLooper, Looper videoDecoderLooper) {
    }

    private void postNextVideoEvent(long delayInMillis) {
        // The loop reschedules itself only while PLAYING is set, so clearing that flag and
        // removing queued messages, as pause does, ends the loop.
        if (mState.contains(StateSet.State.PLAYING))
            mVideoHandler.sendEmptyMessageDelayed(VideoHandler.PROCESS_VIDEO, delayInMillis);
    }

    private void postNextAudioEvent(long delayInMillis) {
        if (mState.contains(StateSet.State.PLAYING))
            mAudioHandler.sendEmptyMessageDelayed(AudioHandler.PROCESS_AUDIO, delayInMillis);
    }

    private void notifyAudioTrackChanged() {
        // Nothing is sent when no audio track is selected; otherwise message 200 carries the
        // track-changed code and the active audio index.
        if (mAudioTrackIndex < 0)
            return;
        mHandler.sendMessage(mHandler.obtainMessage(200,
                CLMediaPlayerWrapper.CL_MEDIA_INFO_ACTIVE_AUDIO_TRACK_CHANGED, mAudioTrackIndex));
    }

    private void notifyCodecInfo(int type, String codecName) {
        mHandler.sendMessage(mHandler.obtainMessage(200,
                CLMediaPlayerWrapper.CL_MEDIA_INFO_CODEC, type, codecName));
    }

    private boolean isValidSurface() {
        // Requires mSurfaceHolder to be non-null.
        Surface surface = mSurfaceHolder.getSurface();
        return surface != null && surface.isValid();
    }

    /**
     * Runs on the master thread holding this object's monitor. wait() releases the monitor so
     * SurfaceCallback.onNewSurface, which synchronizes on the session, can clear WANT_SURFACE and
     * call notifyAll. The loop re-checks the surface after every wake-up, and an interrupt
     * propagates to init as a failure.
     */
    private synchronized void prepareVideoPresenter() throws InterruptedException {
        mRenderMode = DEFAULT_RENDER_MODE;
        mVideoPresenter.setRenderMode(mRenderMode);
        // Registers the surface callback on the presenter's holder before the surface is checked.
        setSurfaceHolder(mVideoPresenter.getSurfaceHolder());

        if (mSurfaceHolder != null && !isValidSurface()) {
            // force handler thread to wait for a valid surface
            Log.w(TAG, "Surface is not avaliable yet!");
            mState.add(StateSet.State.WANT_SURFACE);
            while (!isValidSurface()) {
                // wait for a valid surface to initialize audio/video decoders
                this.wait();
            }
            Log.i(TAG, "Surface is avaliable now, here we go!");
        }
    }

    private void checkVideoPresenter() {
        // A decoder that cannot render to an input surface makes the presenter switch to GLES20
        // and its matching holder. The holder swap only moves the callback, because
        // restartVideoDecoder returns early for such a decoder.
        if (mVideoDecoder != null && !mVideoDecoder.canRenderToInputSurface()) {
            mRenderMode = CLVideoView.RenderMode.GLES20;
            mVideoPresenter.setRenderMode(mRenderMode);
            setSurfaceHolder(mVideoPresenter.getSurfaceHolder());
        }
    }

    private void initAudioBuffers() {
        mAudioInputBuffers = mAudioDecoder != null ? mAudioDecoder.getInputBuffers() : null;
        mAudioOutputBuffers = mAudioDecoder != null ? mAudioDecoder.getOutputBuffers() : null;
    }

    private void initVideoBuffers() {
        mVideoInputBuffers = mVideoDecoder != null ? mVideoDecoder.getInputBuffers() : null;
        mVideoOutputBuffers = mVideoDecoder != null ? mVideoDecoder.getOutputBuffers() : null;
    }

    /**
     * Runs on the master thread for an INIT message. Any Throwable from the presenter setup or
     * onInit turns into PREPARE_CANCELLED plus an error message.
     */
    private void init() {
        boolean success = false;
        try {
            prepareVideoPresenter();
            onInit();
            checkVideoPresenter();
            success = true;
        } catch (Throwable t) {
            Log.e(TAG, "init", t);
        }

        // PREPARING is cleared on both paths; this is the flag that prepare() waits on.
        mState.remove(StateSet.State.PREPARING);
        if (success) {
            mState.add(StateSet.State.PREPARED);
            // Message 1 goes to the client handler only on success, followed by the active audio
            // track.
            mHandler.sendEmptyMessage(1);
            notifyAudioTrackChanged();
        } else {
            mState.add(StateSet.State.PREPARE_CANCELLED);
            notifyError();
        }
    }

    /** MUST be called from worker thread only */
    protected void onInit() {
        // Picks the first decodable audio track and the first decodable video track, starts their
        // decoders and selects them on the extractor.
        Log.d(TAG, "onInit");
        final CLMediaExtractor extractor = CLMediaExtractor.create(mDataSource);
        // Indices are reset so that earlier values from a previous prepare cannot count as found
        // tracks.
        mAudioTrackIndex = INVALID_TRACK_INDEX;
        mVideoTrackIndex = INVALID_TRACK_INDEX;
        List<Integer> unsupportedTracks = new ArrayList<Integer>();
        boolean hasVideo = false;

        // Example: with tracks [video that decodes, audio A that fails, audio B that decodes],
        // video gets index 0, audio gets index 2 and unsupportedTracks is [1]. The loop stops as
        // soon as both kinds are found.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (mAudioTrackIndex < 0 && CLMediaFormat.isAudio(format)) {
                try {
                    // initAudioStream resets mAudioTrackIndex, so the index is assigned only after
                    // it returns.
                    initAudioStream(format);
                } catch (Throwable t) {
                    unsupportedTracks.add(i);
                    continue;
                }
                extractor.selectTrack(i);
                mAudioTrackIndex = i;
                Log.d(TAG, "[onInit] mActiveAudioIndex: " + i);
            } else if (mVideoTrackIndex < 0 && CLMediaFormat.isVideo(format)) {
                // hasVideo records that a video track exists even when its decoder then fails,
                // which is how the two video errors below are told apart.
                hasVideo = true;
                try {
                    initVideoStream(format);
                } catch (Throwable t) {
                    continue;
                }
                extractor.selectTrack(i);
                mVideoTrackIndex = i;
                Log.d(TAG, "[onInit] mActiveVideoIndex: " + i);
            }
            if (mAudioTrackIndex >= 0 && mVideoTrackIndex >= 0)
                // FIXME: consider other tracks as well
                break;
        }

        // With neither stream usable, the extractor is released and the exception makes init
        // report a failed prepare.
        if (mAudioTrackIndex < 0 && mVideoTrackIndex < 0) {
            extractor.release();
            throw new IllegalStateException("No vaild audio and video stream.");
        }
        // Published only here, once at least one stream works; createTrackInfo reads the track
        // formats through it.
        mExtractor = extractor;
        mTrackInfo = createTrackInfo();
        /* Is there unsupported track can be fixed by InAppPurchase?
         * We cannot tell which track can INSTANTLY be activated with a license.
         * So notify the user to purchase it(them) only. */
        for (int i : unsupportedTracks) {
            // Only a failed audio track is added to unsupportedTracks. The error is raised only
            // while no audio renderer exists and only for a MIME type StaticConfig lists for
            // purchase. It sends code 5204 with the component ordinal as extra and returns
            // normally, so prepare still succeeds.
            String mime = ContentType.getCanonicalType(extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME));
            if (mAudioRenderer == null && StaticConfig.hasInAppPurchase(mime)) {
                notifyError(5204,
                        InsufficientLicenseException.Component.of(mime).ordinal());
                return;
            }
        }
        // No video track at all sends CL_MEDIA_ERROR_NO_VIDEO. A video track whose decoder failed
        // sends CL_MEDIA_ERROR_UNSUPPORT_VIDEO. Both return normally, so an audio-only prepare
        // still succeeds.
        if (!hasVideo) {
            notifyError(CLMediaPlayerWrapper.CL_MEDIA_ERROR_NO_VIDEO, 0);
            return;
        }
        if (mVideoTrackIndex < 0) {
            notifyError(CLMediaPlayerWrapper.CL_MEDIA_ERROR_UNSUPPORT_VIDEO, 0);
            return;
        }
    }

    private void notifyError() {
        notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
    }

    private void notifyError(int errorCode) {
        notifyError(errorCode, 0);
    }

    private void notifyError(int errorCode, int extra) {
        // Errors are message 100 on the client handler, with the code in arg1 and the extra in
        // arg2.
        mHandler.sendMessage(mHandler.obtainMessage(100, errorCode, extra));
    }

    @Override
    public void prepare() {
        prepareAsync();

        // Blocks up to 15 s until the master thread clears PREPARING, whether preparation
        // succeeded or failed. It waits without the session's monitor, which init takes.
        final boolean success = mState.waitNoneOf(15000L, StateSet.State.PREPARING);
        // Only the timeout throws. A failed preparation also clears PREPARING, so this returns
        // normally, and the caller learns of the failure through the error message.
        if (!success)
            throw new IllegalStateException("prepare() timeout!");
    }

    @Override
    public synchronized void prepareAsync() {
        // The worker threads are created on the first prepare and reused afterwards, until stop.
        initHandlers();
        // PREPARING is set before INIT is posted, so a prepare() waiting right after this call
        // cannot see a state without it.
        mState.add(StateSet.State.PREPARING);
        mState.remove(StateSet.State.PREPARED);
        mState.remove(StateSet.State.PREPARE_CANCELLED);
        mMasterHandler.sendEmptyMessage(MasterHandler.INIT);
    }

    /**
     * Initialize the decoder for an audio stream.
     *
     * @see #initAudioStream
     * @see #uninitAudioStream
     * @return true if succeed initializing
     */
    private boolean initAudioDecoder(MediaFormat format) {
        // Returns false instead of throwing, and initAudioStream turns false into a
        // RuntimeException.
        String mime = format.getString(MediaFormat.KEY_MIME);
        Log.d(TAG, "audio type: " + mime);

        boolean useExtra = false;
        // useExtra is true only when "ffmpeg-codec-id" is present and its value is not -1L; the
        // flag is passed on to createDecoderByType.
        if (format.containsKey("ffmpeg-codec-id"))
            useExtra = format.getLong("ffmpeg-codec-id") != -1L;
        try {
            Log.w(TAG, "audio decoder useExtra:" + useExtra);
            setupAudioDecoder(CLMediaCodec.createDecoderByType(mime, useExtra), format);
        } catch (Throwable e) {
            Log.d(TAG, "Cannot decode " + mime);
            return false;
        }
        if (mAudioDecoder != null)
            notifyCodecInfo(CLMediaPlayerWrapper.MEDIA_TRACK_TYPE_AUDIO, mAudioDecoder.getName());
        return true;
    }

    private void setupAudioDecoder(CLMediaCodec mediaCodec, MediaFormat format) {
        try {
            boolean isFFmpegAudio = mediaCodec.getName().equals("CL.FFmpeg.audio");
            // The input queue is 45 by default and 20 for the two decoder names checked. Because
            // the size is not applied to the decoder named "CL.FFmpeg.audio", only the other named
            // decoder actually gets 20.
            int INPUT_BUFFER_QUEUE_SIZE = 45;
            try {
                if (mediaCodec.getName().equals("OMX.CL.AUDIO.DECODER") ||
                        mediaCodec.getName().equals("CL.FFmpeg.audio"))
                    INPUT_BUFFER_QUEUE_SIZE = 20;
            } catch (Throwable t) {
                // ignore
            }
            if (!isFFmpegAudio) {
                mediaCodec.setInputQueueSize(INPUT_BUFFER_QUEUE_SIZE);
            }
            // Audio decoders are configured without an output surface.
            mediaCodec.configure(format, null, null, 0);
            mediaCodec.start();
            // Assigned only after start succeeds, so a failure here leaves mAudioDecoder as it
            // was; uninitAudioStream has already set it to null.
            mAudioDecoder = mediaCodec;
            initAudioBuffers();
            updateMediaDuration(format);
        } catch (RuntimeException e) {
            mediaCodec.stop();
            mediaCodec.release();
            throw e;
        }
    }

    private void initAudioOutput(MediaFormat format) {
        // Any previous renderer is released first, so that only one renderer exists for the
        // session.
        if (mAudioRenderer != null) {
            mAudioRenderer.release();
            mAudioRenderer = null;
        }
        // The renderer gets the stream type set by setAudioStreamType and whether the video
        // topology is complete. A null result from InitAudioOutput is treated as failure.
        mAudioRenderer = new AudioRenderer(mAudioStreamType, isVideoTopologyComplete());
        if (mAudioRenderer.InitAudioOutput(format, true) == null) {
            mAudioRenderer.release();
            mAudioRenderer = null;
            throw new RuntimeException("Cannot initialize audio output.");
        }
    }

    /**
     * Initialize an audio stream and then start the audio decoder.
     */
    protected final void initAudioStream(MediaFormat audioFormat) {
        // Under mAudioLock, the old stream is torn down first; this also unselects the old track
        // and sets mAudioTrackIndex to -1. Callers must therefore select the new track and set the
        // index after this returns. On failure the stream is torn down again so no
        // half-initialized decoder remains.
        synchronized (mAudioLock) {
            try {
                uninitAudioStream();
                if (!initAudioDecoder(audioFormat))
                    throw new RuntimeException("Cannot create audio decoder.");
            } catch (RuntimeException e) {
                Log.e(TAG, "uninitAudioStream", e);
                uninitAudioStream();
                throw e;
            }
        }
    }

    /**
     * Stop the audio decoder and release it
     */
    private void uninitAudioStream() {
        synchronized (mAudioLock) {
            // The lock is reentrant here, because initAudioStream calls this while already holding
            // mAudioLock.
            mAudioRawBuffer = null;
            // Unselect current audio track at first
            if (mAudioTrackIndex >= 0 && mExtractor != null)
                mExtractor.unselectTrack(mAudioTrackIndex);

            mAudioTrackIndex = INVALID_TRACK_INDEX;
            // The renderer is released with the stream; a new one is created lazily from the next
            // decoder output.
            if (mAudioRenderer != null) {
                mAudioRenderer.release();
                mAudioRenderer = null;
            }
            // With AUDIO_RUNNING cleared, getTimeSource falls back to the system clock and
            // startAudioPlayer will start the next renderer.
            mState.remove(StateSet.State.AUDIO_RUNNING);
            if (mAudioDecoder != null) {
                mAudioDecoder.stop();
                mAudioDecoder.release();
                mAudioDecoder = null;
            }
            // Sets both buffer arrays to null now that no decoder exists.
            initAudioBuffers();
        }
    }

    private boolean initVideoDecoder(Surface surface) {
        Log.d(TAG, "ENTER initVideoDecoder " + surface);

        // Reads mVideoInputFormat, so callers must set it first. The surface may be null, for
        // example when the presenter has none yet.
        String mime = mVideoInputFormat.getString(MediaFormat.KEY_MIME);
        Log.d(TAG, "video type: " + mime);

        CLMediaCodec codec;

        try {
            Log.w(TAG, "video decoder");

            // The decoder is stored before configure, so a configure or start failure leaves it in
            // mVideoDecoder for uninitVideoStream to release. Only an IllegalStateException from
            // creation is turned into false.
            codec = mVideoDecoder = CLMediaCodec.createDecoderByType(mime);
        } catch (IllegalStateException e) {
            Log.d(TAG, "Cannot decode " + mime);
            return false;
        }
        notifyCodecInfo(CLMediaPlayerWrapper.MEDIA_TRACK_TYPE_VIDEO, codec.getName());
        mVideoDecoder.configure(mVideoInputFormat, surface, null, 0);

        // The scaling mode is applied only to a decoder that has a surface and only when a mode
        // other than 0 was set.
        if (surface != null && mVideoScalingMode != 0) {
            mVideoDecoder.setVideoScalingMode(mVideoScalingMode);
        }

        mVideoDecoder.start();
        initVideoBuffers();
        Log.d(TAG, "LEAVE initVideoDecoder");
        return true;
    }

    private void uninitVideoDecoder() {
        // Any frame still held is released without rendering before the decoder stops, because its
        // index belongs to that decoder.
        if (mVideoDecoder == null)
            return;
        mVideoOutputFormat = null;
        releaseVideoFrame(mLastVideoOutputBufferIndex);
        mVideoDecoder.stop();
        mVideoDecoder.release();
        mVideoDecoder = null;
        initVideoBuffers();
    }

    private void restartVideoDecoder(Surface surface) {
        // A missing decoder was released along with its previous surface
        if (mVideoInputFormat == null
                || (mVideoDecoder != null && !mVideoDecoder.canRenderToInputSurface()))
            return;

        // The rebuild runs on the master thread, ahead of queued input, and the flag makes a
        // running input loop yield to it. Before prepare there is no video format, so the method
        // returns before it touches the handler.
        mMasterHandler.sendMessageAtFrontOfQueue(
                mMasterHandler.obtainMessage(MasterHandler.UPDATE_SURFACE, surface));
        mHasUrgentEvent = true;
    }

    private void onRestartVideoDecoder(Surface surface) {
        // The conditions are checked again here because the decoder or the format may have changed
        // between posting and handling.
        synchronized (mVideoLock) {
            if (mVideoInputFormat == null
                    || (mVideoDecoder != null && !mVideoDecoder.canRenderToInputSurface())) {
                return;
            }

            // The old decoder is always torn down. With a null (destroyed) surface no new one is
            // made, so video counts as incomplete while the track index and input format stay
            // ready for the next surface.
            uninitVideoDecoder();
            if (surface == null)
                return;
            initVideoDecoder(surface);

            // Seek the video to the cached position in case the surface we were supplied was new
            seekToUs(new SeekCommand(
                    Math.max(mVideoPresenter.getCurrentPosition(), 0L),
                    false));
        }
    }

    /**
     * Initialize an video stream and then start the video decoder.
     */
    protected final void initVideoStream(MediaFormat videoFormat) {
        synchronized (mVideoLock) {
            try {
                uninitVideoStream();
                // The duration and the stored format are set before initVideoDecoder, which reads
                // mVideoInputFormat.
                updateMediaDuration(videoFormat);
                mVideoInputFormat = videoFormat;
                if (!initVideoDecoder(mVideoPresenter.getSurface()))
                    throw new RuntimeException("Cannot create video decoder.");
                // Reports the size from the input format; a later INFO_OUTPUT_FORMAT_CHANGED
                // reports it again from the output format.
                notifyVideoSizeChanged(mVideoInputFormat);
            } catch (RuntimeException e) {
                Log.e(TAG, "initVideoStream", e);
                uninitVideoStream();
                throw e;
            }
        }
    }

    private void uninitVideoStream() {
        synchronized (mVideoLock) {
            // Clearing mVideoInputFormat turns later surface restarts into no-ops until a new
            // video stream is initialized.
            mVideoWidth = 0;
            mVideoHeight = 0;
            mVideoInputFormat = null;
            if (mVideoTrackIndex >= 0 && mExtractor != null)
                mExtractor.unselectTrack(mVideoTrackIndex);
            mVideoTrackIndex = INVALID_TRACK_INDEX;
            uninitVideoDecoder();
        }
    }

    protected void notifyVideoSizeChanged(MediaFormat format) {
        // Expects the format to carry width and height; message 5 carries them as arg1 and arg2.
        mVideoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
        mVideoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        mHandler.sendMessage(mHandler.obtainMessage(5, mVideoWidth, mVideoHeight));
    }

    private void renderAndReleaseVideoFrame(int videoOutputBufferIndex, boolean render,
                                            long presentationTimeUs) {
        // Rendering hands the decoder, buffer and index to the presenter; otherwise the buffer
        // goes back to the decoder without being displayed.
        if (render)
            mVideoPresenter.render(mVideoDecoder, mVideoOutputBuffers[videoOutputBufferIndex],
                    videoOutputBufferIndex, presentationTimeUs);
        else
            mVideoDecoder.releaseOutputBuffer(videoOutputBufferIndex, false);
    }

    private void releaseVideoFrame(int videoOutputBufferIndex, boolean render,
                                   long presentationTimeUs) {
        synchronized (mVideoLock) {
            // Does nothing without a decoder or for a negative index such as the
            // INFO_TRY_AGAIN_LATER sentinel.
            if (mVideoDecoder == null || videoOutputBufferIndex < 0)
                return;
            if (mLastVideoOutputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER && mLastVideoOutputBufferInfo == null) {
                renderAndReleaseVideoFrame(videoOutputBufferIndex, render, presentationTimeUs);
                return;
            }
            // When the held frame is the one requested, it is handled and the holder is cleared.
            if (videoOutputBufferIndex == mLastVideoOutputBufferIndex) {
                renderAndReleaseVideoFrame(mLastVideoOutputBufferIndex, render, presentationTimeUs);
                mLastVideoOutputBufferIndex = MediaCodec.INFO_TRY_AGAIN_LATER;
                mLastVideoOutputBufferInfo.set(0, 0, 0, 0);
            } else {
                // When a different index is requested, the held frame is discarded unrendered
                // first. Example: with 3 held and 5 requested, buffer 3 is released without
                // rendering and buffer 5 is then rendered or released.
                mVideoDecoder.releaseOutputBuffer(mLastVideoOutputBufferIndex, false);
                mLastVideoOutputBufferIndex = MediaCodec.INFO_TRY_AGAIN_LATER;
                mLastVideoOutputBufferInfo.set(0, 0, 0, 0);
                renderAndReleaseVideoFrame(videoOutputBufferIndex, render, presentationTimeUs);
            }
        }
    }

    private void renderVideoFrame(int videoOutputBufferIndex, long presentationTimeUs) {
        // Once a real frame is shown, the position comes from the presenter instead of the pending
        // seek target.
        mCurrentPosition = -1;
        releaseVideoFrame(videoOutputBufferIndex, true, presentationTimeUs);
    }

    private void releaseVideoFrame(int videoOutputBufferIndex) {
        releaseVideoFrame(videoOutputBufferIndex, false, -1);
    }

    /**
     * This function is called in worker thread (!!!) whenever seekTo() called.
     */
    private void onSeekInput(SeekCommand cmd) { // WORKER_THREAD
        // a previous seek is still in progress, retry later
        if (mCurrentSeekCmd != null) {
            // Runs under this monitor, like seekToUs, which removes older SEEK messages before
            // queueing a new one. A retry is posted only if no newer SEEK is queued, so an
            // overtaken seek is dropped.
            synchronized (this) {
                if (!seekPending())
                    mMasterHandler.sendMessage(mMasterHandler.obtainMessage(MasterHandler.SEEK, cmd));
            }
            return;
        }
        // Lock order is main, video, audio. The decoders are flushed so that no output decoded
        // before the seek reaches the screen or speakers.
        synchronized (mMainLock) {
            synchronized (mVideoLock) {
                synchronized (mAudioLock) {
                    // Flush video decoder as fast as possible
                    if (mVideoDecoder != null) {
                        try {
                            mVideoDecoder.flush();
                        } catch (Throwable t) {
                            Log.e(TAG, "Flushing video decoder failed!", t);
                            // A flush failure disables the track, which tears down the stream and
                            // quits that track's worker looper.
                            disableVideoTrack();
                        }
                        // flush invalidates every output buffer index, so the held frame is
                        // forgotten instead of released.
                        mLastVideoOutputBufferIndex = MediaCodec.INFO_TRY_AGAIN_LATER;
                    }
                    if (mAudioDecoder != null) {
                        try {
                            mAudioDecoder.flush();
                            Log.d(TAG, "flush end");
                        } catch (Throwable t) {
                            Log.e(TAG, "Flushing audio decoder failed!", t);
                            disableAudioTrack();
                        }
                    }

                    // The extractor moves to a sync sample near the requested time; the first
                    // decoded video frame then fixes the adjusted seek time.
                    mExtractor.seekTo(cmd.getRequestedTimeUs(), MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    mCurrentSeekCmd = cmd;
                    // Without video and while paused, no audio loop runs to finish the seek
                    // (seekToUs has already marked video done), so audio is marked done here and
                    // the seek completes.
                    if (!isVideoTopologyComplete() && !mState.contains(StateSet.State.PLAYING)) {
                        postAudioSeekDone();
                        return;
                    }
                }
            }
            // Continue processing input
            onProcessInput();
        }
    }

    /** MUST be called from worker thread only */
    private void onProcessInput() {
        // Feeds samples until PLAYING is cleared, the extractor runs out, no input buffer is free,
        // or a message must run first.
        for (; mState.contains(StateSet.State.PLAYING); ) {
            // Parsed as urgent OR (seek queued AND no seek in progress). PROCESS_INPUT is reposted
            // so input resumes after the other message.
            if (mHasUrgentEvent || seekPending() && mCurrentSeekCmd == null) {
                mHasUrgentEvent = false;
                // Continue encoding after processing seek
                mMasterHandler.sendEmptyMessage(MasterHandler.PROCESS_INPUT);
                break;
            }
            // The lock is taken per sample, so other holders of mMainLock can run between samples.
            synchronized (mMainLock) {
                int trackIndex = -1;
                try {
                    // An exception here leaves trackIndex at -1, which ends the loop without
                    // rescheduling it.
                    trackIndex = mExtractor.getSampleTrackIndex();
                } catch (Throwable e) {
                    // ignore
                }

                if (trackIndex < 0) {
                    Log.d(TAG, "invalid trackIndex");
                    break;
                }
                TrackType type;
                if (trackIndex == mAudioTrackIndex)
                    type = TrackType.Audio;
                else if (trackIndex == mVideoTrackIndex)
                    type = TrackType.Video;
                else { // ignore input sample from other tracks
                    Log.w(TAG, "Got a sample from inactive track #" + trackIndex + ", ignoring ...");
                    // Each sample from an unselected track is skipped through a fresh
                    // PROCESS_INPUT message.
                    mExtractor.advance();
                    mMasterHandler.sendEmptyMessage(MasterHandler.PROCESS_INPUT);
                    break;
                }
                try {
                    // False means no free input buffer (a retry is already scheduled) or end of
                    // input.
                    if (!processOneInput(type))
                        break;
                } catch (Throwable t) {
                    // A failing track is disabled and its sample skipped, and the loop then
                    // carries on with the other track.
                    Log.e(TAG, "processOneInput(" + type + ") failed.", t);
                    try {
                        disableTrack(type);
                        mExtractor.advance();
                    } catch (Throwable tt) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * @return true if more input can be processed right away
     */
    private boolean processOneInput(TrackType type) { // WORKER_THREAD
        CLMediaCodec codec;
        ByteBuffer[] inputBuffers;

        if (type == TrackType.Audio) {
            // Audio samples are discarded while the video half of a seek is still open or while
            // shouldSkipAudio holds. advance() returning false ends the loop at the last sample.
            if (needSeekVideo() || shouldSkipAudio())
                return mExtractor.advance();
            codec = mAudioDecoder;
            inputBuffers = mAudioInputBuffers;
        } else {
            // A video sample ends the SKIP_AUDIO phase that an audio track switch started.
            mState.remove(StateSet.State.SKIP_AUDIO);
            codec = mVideoDecoder;
            inputBuffers = mVideoInputBuffers;
        }
        // Non-blocking dequeue; a negative index means every input buffer is still owned by the
        // decoder.
        int index = codec.dequeueInputBuffer(0);
        if (index < 0) {
            // no free input buffer, retry later
            mMasterHandler.sendEmptyMessageDelayed(MasterHandler.PROCESS_INPUT, AUDIO_EVENT_INTERVAL);
            return false;
        }

        int sz = mExtractor.readSampleData(inputBuffers[index], 0);
        boolean endOfStream = false;
        long presentationTimeUs = 0;
        // A negative read size means no more data. An empty buffer is queued with the
        // end-of-stream flag so the decoder drains its remaining output.
        if (sz < 0) {
            endOfStream = true;
            sz = 0;
        } else
            presentationTimeUs = mExtractor.getSampleTime();

        int flags = 0;
        if ((mExtractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0)
            flags |= MediaCodec.BUFFER_FLAG_KEY_FRAME;
        codec.queueInputBuffer(index, 0, sz, presentationTimeUs, endOfStream ? flags | MediaCodec.BUFFER_FLAG_END_OF_STREAM : flags);
        if (!endOfStream) {
            // End of input is also assumed when the extractor cannot advance, reports time -1 or
            // has no next track. The output side treats INPUT_AT_EOS together with an empty
            // dequeue as end of stream.
            endOfStream = !mExtractor.advance()
                    || mExtractor.getSampleTime() == -1
                    || mExtractor.getSampleTrackIndex() == INVALID_TRACK_INDEX;
        }
        if (endOfStream) {
            Log.d(TAG, "INPUT EOS");
            mState.add(StateSet.State.INPUT_AT_EOS);
        }
        return !endOfStream;
    }

    /**
     * This function will be called once the video decoder has finished decoding one frame.
     * If it didn't fill an output buffer, the next retry should be scheduled to wait for the decoder
     * to catch up.
     */
    private void onVideoEvent() { // WORKER_THREAD
        // Returning without reposting ends the video loop when playback is paused.
        if (!mState.contains(StateSet.State.PLAYING)) {
            Log.w(TAG, "[onVideoEvent] not playing");
            return;
        }

        long delay = VIDEO_EVENT_INTERVAL;

        synchronized (mVideoLock) {
            try {
                if (mVideoDecoder == null) {
                    Log.w(TAG, "[onVideoEvent] Video not ready");
                } else {
                    // Outside a seek, a frame held from an earlier event that was too early is
                    // re-timed instead of dequeuing a new one.
                    boolean hasCachedVideoFrame = mCurrentSeekCmd == null &&
                            mLastVideoOutputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER;

                    if (hasCachedVideoFrame) {
                        delay = syncAVSample(mLastVideoOutputBufferInfo, mLastVideoOutputBufferIndex);
                    } else {
                        boolean isSeekingVideo = false;

                        if (needSeekVideo()) {
                            // Waits up to 2,000 us for output. A return inside try still runs
                            // finally, which reposts the event after the current delay.
                            int output = fillVideoOutputBuffer(2000);
                            if (output < 0) {
                                return;
                            } else if (!mCurrentSeekCmd.isFastSeek() &&
                                    mCurrentSeekCmd.mSeekWorkaroundAttempts < SEEK_WORKAROUND_ATTEMPTS &&
                                    Math.abs(mLastVideoOutputBufferInfo.presentationTimeUs - mCurrentSeekCmd.getRequestedTimeUs()) >= SEEK_WORKAROUND_THRESHOLD_US) {
                                Log.w(TAG, "[onVideoEvent] The decoder sent a buffer before seek. presentationTimeUs: " + mLastVideoOutputBufferInfo.presentationTimeUs);
                                // The decoder produced an unexpected buffer before seeking
                                // Try again right away!
                                mCurrentSeekCmd.mSeekWorkaroundAttempts++;
                                delay = 0;
                                return;
                            }
                            long requestedTimeUs = mCurrentSeekCmd.getRequestedTimeUs();
                            // The frame's timestamp becomes the seek result: the audio side reads
                            // it through getTimeUs and the system clock moves to it. Example:
                            // 61,300,000 us requested, sync frame at 60,000,000 us, so audio and
                            // the clock restart at 60,000,000 us.
                            mCurrentSeekCmd.setAdjustedTimeUs(mLastVideoOutputBufferInfo.presentationTimeUs);
                            Log.d(TAG, "[onVideoEvent] seek video to " + requestedTimeUs + "us => " + mLastVideoOutputBufferInfo.presentationTimeUs + "us");
                            mSystemTimeSource.seekTo(mLastVideoOutputBufferInfo.presentationTimeUs);

                            isSeekingVideo = true;
                        } else {
                            // In normal playback the event waits up to 2 ms for a new frame, then
                            // times whichever frame is held.
                            fillVideoOutputBuffer(2000);
                        }

                        // Returns 0 when no frame is held. During a seek the frame is rendered at
                        // once, because the clock check is skipped while mCurrentSeekCmd is set.
                        delay = syncAVSample(mLastVideoOutputBufferInfo, mLastVideoOutputBufferIndex);

                        if (isSeekingVideo) {
                            postVideoSeekDone();
                        }
                    }
                }
            } catch (Throwable t) {
                // The held frame is dropped. During a seek the video half is marked done so the
                // seek cannot stay open after a failure.
                Log.e(TAG, "onVideoEvent", t);
                releaseVideoFrame(mLastVideoOutputBufferIndex);
                if (needSeekVideo())
                    postVideoSeekDone();
            } finally {
                // Reposts while PLAYING, with a delay of 8 ms by default, the value syncAVSample
                // returned, or 0 for a seek retry.
                postNextVideoEvent(delay);
            }
        }
    }

    /** This function will be called once the audio decoder has yielded an output */
    private void onAudioEvent() { // WORKER_THREAD
        // As with video, returning here without reposting ends the audio loop.
        if (!mState.contains(StateSet.State.PLAYING)) {
            Log.w(TAG, "[onAudioEvent] not playing");
            return;
        }

        long delay = AUDIO_EVENT_INTERVAL;

        synchronized (mAudioLock) {
            try {
                if (mAudioDecoder == null) {
                    Log.w(TAG, "[onAudioEvent] Audio not ready");
                } else {
                    // Starts the renderer on the first event after it is created or after pause;
                    // once AUDIO_RUNNING is set, the call does nothing.
                    startAudioPlayer();

                    if (needSeekAudio()) {
                        // While skipping, audio is not decoded. A fast seek marks audio done at
                        // once; a non-fast seek first waits for the video's adjusted time so the
                        // renderer lands on the same position.
                        if (shouldSkipAudio()) {
                            // Seek audio to the requested position while updating AC pointer
                            if (!mCurrentSeekCmd.isFastSeek()) {
                                // wait until the video seek is done
                                if (!mCurrentSeekCmd.isVideoDone())
                                    return;
                                if (mAudioRenderer != null) {
                                    // getTimeUs returns the time adjusted by the first video
                                    // frame, or the requested time when no frame has set one.
                                    mAudioRenderer.seekTo(mCurrentSeekCmd.getTimeUs());
                                    mAudioRenderer.finishSeeking();
                                }
                            }
                            postAudioSeekDone();

                            return;
                        } else {
                            // Not skipping: the renderer is positioned, then the event waits up to
                            // 30,000 us for the first decoded audio and retries on the next event
                            // if none arrives.
                            if (mAudioRenderer != null)
                                mAudioRenderer.seekTo(mCurrentSeekCmd.getTimeUs());

                            if (fillAudioOutputBuffer(30000) < 0)
                                return;

                            Log.d(TAG, "[onAudioEvent] seek audio completed");
                            if (mAudioRenderer != null)
                                mAudioRenderer.finishSeekingAndStart();
                            postAudioSeekDone();
                        }
                    } else {
                        // In normal playback each event drains at most one output buffer without
                        // blocking.
                        fillAudioOutputBuffer(0);
                    }
                }
            } catch (Throwable t) {
                Log.e(TAG, "onAudioEvent", t);
                // A failure during a seek still marks audio done so that the seek can finish.
                if (needSeekAudio())
                    postAudioSeekDone();
            } finally {
                postNextAudioEvent(delay);
            }
        }
    }

    private void onStatusChanged(final int status) { // WORKER_THREAD
        // pause queues the paused status here so that the extractor is told under the master lock.
        synchronized (mMainLock) {
            mExtractor.onStatusChanged(status);
        }
    }

    private void onSelectAudioTrack(int audioTrackIndex, MediaFormat audioFormat) {
        // Runs on the master thread for a SELECT_TRACK message posted by onSelectTrack.
        Log.d(TAG, "onSelectAudioTrack " + audioTrackIndex);

        synchronized (mMainLock) {
            synchronized (mAudioLock) {
                if (audioTrackIndex == mAudioTrackIndex)
                    return;
                if (mExtractor == null)
                    return;

                // The position is taken before teardown so the new track, or the fallback, resumes
                // where playback was.
                long pos = getCurrentPositionUs();
                MediaFormat lastFormat = null;
                if (mAudioTrackIndex != INVALID_TRACK_INDEX)
                    lastFormat = mExtractor.getTrackFormat(mAudioTrackIndex);

                int lastIndex = mAudioTrackIndex;

                // With video present, audio input is skipped until the next video sample clears
                // SKIP_AUDIO.
                if (isVideoTopologyComplete())
                    mState.add(StateSet.State.SKIP_AUDIO);
                try {
                    // initAudioStream unselects the old track and resets the index, so the new
                    // track is selected and stored only after it succeeds. The seek then re-aligns
                    // the extractor for all tracks.
                    initAudioStream(audioFormat);
                    mExtractor.selectTrack(audioTrackIndex);
                    mAudioTrackIndex = audioTrackIndex;
                    notifyAudioTrackChanged();
                    seekToUs(new SeekCommand(pos, false));
                    Log.d(TAG, "onSelectAudioTrack OK " + audioTrackIndex);
                    return;
                } catch (InsufficientLicenseException e) {
                    // A license failure sends code 5204 with the component ordinal when the MIME
                    // type is listed for purchase, and code 5203 otherwise.
                    if (StaticConfig.hasInAppPurchase(ContentType.getCanonicalType(
                            audioFormat.getString(MediaFormat.KEY_MIME))))
                        notifyError(5204, e.getComponent().ordinal());
                    else
                        notifyError(5203);
                } catch (Throwable t) {
                    notifyError(CLMediaPlayerWrapper.CL_MEDIA_ERROR_UNSUPPORT_AUDIO);
                }
                // Fall back to original
                if (lastFormat != null) {
                    try {
                        Log.d(TAG, "onSelectAudioTrack selecting back ...");
                        initAudioStream(lastFormat);
                        mExtractor.selectTrack(lastIndex);
                        mAudioTrackIndex = lastIndex;
                        notifyAudioTrackChanged();
                        seekToUs(new SeekCommand(pos, false));
                        Log.d(TAG, "onSelectAudioTrack selecting back OK");
                    } catch (Throwable t) {
                        mAudioTrackIndex = INVALID_TRACK_INDEX;
                        notifyError(CLMediaPlayerWrapper.CL_MEDIA_ERROR_UNSUPPORT_AUDIO);
                    }
                }
            }
        }
    }

    private int fillVideoOutputBuffer(int timeoutInUs) {
        // Returns the raw index: 0 or more for a frame, or a negative info code.
        int videoOutputBufferIndex = mVideoDecoder.dequeueOutputBuffer(mVideoBufferInfo, timeoutInUs);
        if (videoOutputBufferIndex >= 0) {
            // Only the newest frame is held: the previous one is released without rendering. The
            // BufferInfo is copied because mVideoBufferInfo is reused on the next dequeue.
            releaseVideoFrame(mLastVideoOutputBufferIndex);
            mLastVideoOutputBufferIndex = videoOutputBufferIndex;
            CLMediaCodec.copyBufferInfo(mVideoBufferInfo, mLastVideoOutputBufferInfo);
        } else if (videoOutputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (videoOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                Log.d(TAG, "fillVideoOutputBuffer INFO_OUTPUT_BUFFERS_CHANGED");
                initVideoBuffers();
            } else if (videoOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Log.d(TAG, "fillVideoOutputBuffer INFO_OUTPUT_FORMAT_CHANGED");
                // A format change goes to the presenter and is reported to the client as a size
                // change.
                mVideoOutputFormat = mVideoDecoder.getOutputFormat();
                mVideoPresenter.onFormatChanged(mVideoOutputFormat);
                notifyVideoSizeChanged(mVideoOutputFormat);
            }
        }
        // End of video is either the EOS flag or an empty dequeue after input has ended.
        if ((mVideoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                || videoOutputBufferIndex < 0 && mState.contains(StateSet.State.INPUT_AT_EOS))
            checkAndNotifyStreamDoneEvent(StateSet.State.VIDEO_AT_EOS);
        return videoOutputBufferIndex;
    }

    private void renderAudioFrame(ByteBuffer outputBuffer, MediaCodec.BufferInfo audioBufferInfo) {
        // Empty buffers, such as one that only carries the EOS flag, and buffers arriving while no
        // renderer exists are not played.
        if (audioBufferInfo.size > 0 && mAudioRenderer != null) {
            mLastAudioTime = audioBufferInfo.presentationTimeUs;
            mAudioRenderer.render(audioBufferInfo, outputBuffer);
        }
    }

    private int fillAudioOutputBufferFromDecoder(int timeoutInUs) {
        int audioOutputBufferIndex = mAudioDecoder.dequeueOutputBuffer(mAudioBufferInfo, timeoutInUs);
        if (audioOutputBufferIndex >= 0) {
            // The renderer is created from the first output buffer's format. A failure is ignored:
            // this buffer is dropped, and the next one tries again.
            if (mAudioRenderer == null) {
                try {
                    initAudioOutput(mAudioDecoder.getOutputFormat());
                } catch (Throwable t) {
                    // ignore
                }
            }

            renderAudioFrame(mAudioOutputBuffers[audioOutputBufferIndex], mAudioBufferInfo);
            // Every dequeued buffer goes back to the decoder, whether or not it was rendered.
            mAudioDecoder.releaseOutputBuffer(audioOutputBufferIndex, false);
        } else if (audioOutputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (audioOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                Log.d(TAG, "[fillAudioOutputBuffer] INFO_OUTPUT_BUFFERS_CHANGED");
                initAudioBuffers();
            } else if (audioOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Log.d(TAG, "[fillAudioOutputBuffer] INFO_OUTPUT_FORMAT_CHANGED");
                try {
                    // A renderer that cannot be rebuilt after a format change tears down the whole
                    // audio stream; the exception then reaches onAudioEvent's catch.
                    initAudioOutput(mAudioDecoder.getOutputFormat());
                } catch (RuntimeException e) {
                    uninitAudioStream();
                    throw e;
                }
            }
        }

        return audioOutputBufferIndex;
    }

    private int fillAudioOutputBuffer(int timeoutInUs) {
        // Once audio output is being drained, the position comes from the renderer again instead
        // of the seek target.
        mCurrentPosition = -1;
        int index = fillAudioOutputBufferFromDecoder(timeoutInUs);
        // With video present, end of audio is accepted right away. In audio-only playback it is
        // accepted only when isCloseToEOS holds.
        if ((mAudioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                || index < 0 && mState.contains(StateSet.State.INPUT_AT_EOS))
            if (isVideoTopologyComplete() || isCloseToEOS())
                checkAndNotifyStreamDoneEvent(StateSet.State.AUDIO_AT_EOS);
        return index;
    }

    /**
     * True when the duration is unknown (0 or less) or when at most 500,000 us remain. Example: a
     * duration of 180000 ms is 180,000,000 us; at position 179,600,000 us, 400,000 us remain, so
     * the result is true.
     */
    private boolean isCloseToEOS() {
        Log.d(TAG, "duration:" + mDuration);
        // no duration, assume it's close to EOS
        if (mDuration <= 0)
            return true;
        long durationUs = mDuration * 1000L;
        long positionUs = getCurrentPositionUs();
        Log.d(TAG, "Current position:" + positionUs + "us, Duration:" + durationUs + "us");
        return (durationUs - positionUs) <= 500000;
    }

    private TimeSource getTimeSource() {
        // The audio renderer is the clock only while it exists, is running and has not reached end
        // of stream.
        if (mAudioRenderer == null ||
                mState.contains(StateSet.State.AUDIO_AT_EOS) ||
                !mState.contains(StateSet.State.AUDIO_RUNNING))
            return mSystemTimeSource;
        return mAudioRenderer;
    }

    /**
     * Decides whether the held frame is shown now, kept, or dropped, and returns the delay in
     * milliseconds before the next video event.
     */
    private long syncAVSample(MediaCodec.BufferInfo bufferInfo, int outputBufferIndex) {
        if (bufferInfo == null || outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            Log.w(TAG, "[syncAVSample] No decoded video frame!");
            return 0;
        }

        long sampleTimeUs = bufferInfo.presentationTimeUs;

        // The first frame after start or a seek anchors the system clock at its timestamp and
        // resets the drop counter.
        if (mState.contains(StateSet.State.FIRST_FRAME)) {
            mState.remove(StateSet.State.FIRST_FRAME);
            mSystemTimeSource.seekTo(bufferInfo.presentationTimeUs);
            mSinceLastDropped = 0;
        }

        TimeSource timeSource = getTimeSource();

        if (mCurrentSeekCmd == null) {
            long clockTimeUs = timeSource.getCurrentPosition();
            // A positive delayUs means the frame is late. Example: clock 1,200,000 us and frame
            // 1,000,000 us give 200,000 us, which is over 160,000, so the frame is dropped if one
            // was rendered since the last drop, and the next event runs at once.
            long delayUs = clockTimeUs - bufferInfo.presentationTimeUs;
            // Keeping the system clock in step with the audio clock lets timing continue from the
            // same point if audio stops or ends.
            if (timeSource != mSystemTimeSource)
                mSystemTimeSource.seekTo(clockTimeUs);
            // A bogus workaround to smooth the video playback
            // If the delay is too long to recover, drop one frame
            if (delayUs > 160000 && mSinceLastDropped > 0) {
                releaseVideoFrame(outputBufferIndex);
                mSinceLastDropped = 0;
                return 0;
            }
            // Example: clock 1,000,000 us and frame 1,020,000 us give -20,000 us, so the frame
            // stays held and is checked again after 4 ms.
            if (delayUs < -10000) {
                // Video is running too fast
                return AUDIO_EVENT_INTERVAL;
            }
        }

        mSinceLastDropped++;

        // make sure the last decoded frame is rendered
        renderVideoFrame(outputBufferIndex, sampleTimeUs);
        // Rendering releases the held frame through releaseVideoFrame and clears the holder.
        return VIDEO_EVENT_INTERVAL;
    }

    private void notifySeekComplete() {
        // Sends the notification once per seek a caller requests; later completions, such as
        // internal seeks, return here until the flag is reset.
        synchronized (this) {
            if (mSeekNotificationSent) {
                return;
            }
            mSeekNotificationSent = true;
        }
        // FIRST_FRAME makes the next synced frame re-anchor the system clock; message 4 goes to
        // the client handler.
        mState.add(StateSet.State.FIRST_FRAME);
        mHandler.sendEmptyMessage(4);
    }

    private void finishSeekIfNecessary() {
        // Runs on the master thread for SEEK_DONE or from finishSeek. A seek preview pauses again
        // once the seek has completed.
        if (mCurrentSeekCmd != null && mCurrentSeekCmd.isDone()) {
            mCurrentSeekCmd = null;
            if (mState.contains(StateSet.State.SEEK_PREVIEW))
                pause();
            notifySeekComplete();
        }
    }

    private void finishSeek() { // called from worker thread
        // Marks both halves done regardless of their progress; end-of-stream handling uses it to
        // close an open seek.
        SeekCommand cmd = mCurrentSeekCmd;
        if (cmd == null)
            return;
        cmd.markAudioDone();
        cmd.markVideoDone();
        finishSeekIfNecessary();
    }

    /**
     * Removing SEEK_PREVIEW first means a start during a preview keeps playing, because
     * finishSeekIfNecessary no longer pauses.
     */
    @Override
    public synchronized void start() {
        ensurePrepared();
        Log.d(TAG, "start in");
        mState.remove(StateSet.State.SEEK_PREVIEW);
        startInternal();

        Log.d(TAG, "start out");
    }

    public synchronized void startInternal() {
        ensurePrepared();
        Log.d(TAG, "startInternal in");
        // PLAYING is set before any worker message is posted, because each loop stops itself when
        // it finds the flag missing.
        mState.add(StateSet.State.FIRST_FRAME);
        mState.add(StateSet.State.PLAYING);
        updateSurfaceScreenOn();
        // Starting after the end restarts from position 0.
        if (mState.contains(StateSet.State.AT_EOS))
            seekToUs(new SeekCommand(0, false));
        // Input is queued before the output loops, and the output loops are started only for
        // streams with a working decoder.
        mMasterHandler.sendEmptyMessage(MasterHandler.PROCESS_INPUT);
        if (isVideoTopologyComplete())
            mMasterHandler.sendEmptyMessage(MasterHandler.START_VIDEO);
        if (isAudioTopologyComplete())
            mMasterHandler.sendEmptyMessage(MasterHandler.START_AUDIO);

        Log.d(TAG, "startInternal out");
    }

    /**
     * Plays video only, since shouldSkipAudio holds while SEEK_PREVIEW is set, until the seek
     * completes and finishSeekIfNecessary pauses again. Without video it does nothing.
     */
    private synchronized void startSeekPreview() {
        Log.d(TAG, "startSeekPreview in");
        if (!isVideoTopologyComplete())
            return;
        mState.add(StateSet.State.SEEK_PREVIEW);
        startInternal();
        Log.d(TAG, "startSeekPreview out");
    }

    @Override
    public synchronized void pause() {
        Log.d(TAG, "pause in");
        if (!mState.contains(StateSet.State.PLAYING)) // already paused
            return;
        mState.remove(StateSet.State.PLAYING);
        // Removes every queued message on all three threads, including pending input and seek
        // messages.
        clearAVEvents();
        /* We must use `if (mAudioRenderer == null)' instead of `isAudioTopologyComplete()' here,
           or we might catch a NullPointerException, because the latter just checks the tracks and
           their decoders only, which is independent of the audio output. See onSelectAudioTrack()
           for example. */
        if (mAudioRenderer != null) {
            mAudioRenderer.pause();
            mState.remove(StateSet.State.AUDIO_RUNNING);
        }
        mState.remove(StateSet.State.PLAYING);
        mState.remove(StateSet.State.SEEK_PREVIEW);
        updateSurfaceScreenOn();
        // Queued after the clear, so it survives and tells the extractor playback is paused.
        mMasterHandler.sendMessage(mMasterHandler.obtainMessage(MasterHandler.CHANGE_STATUS, CLMediaExtractor.UI_STATUS_PAUSED, 0));

        Log.d(TAG, "pause out");
    }

    @Override
    public synchronized void stop() throws IllegalStateException {
        // Clearing every flag also removes PREPARED, so start, seek and track selection throw
        // until the next prepare.
        mState.clear();
        updateSurfaceScreenOn();
        mDuration = 0;
        // The loopers are quit first, so no worker message runs against the streams torn down
        // below; the next prepareAsync creates new threads.
        releaseTimers();
        mVideoPresenter.clear();
        uninitVideoStream();
        uninitAudioStream();
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
        mTrackInfo = EMPTY_TRACK_INFO;
    }

    @Override
    public synchronized void release() {
        Log.d(TAG, "release in");
        // Besides stopping, this detaches the surface callback and drops pending client messages.
        // setSurfaceHolder(null) causes no decoder work, because stop cleared the video format.
        stop();
        mVideoPresenter.release();
        setSurfaceHolder(null);
        mHandler.removeCallbacksAndMessages(null);
        mVideoView = null;

        Log.d(TAG, "release out");
    }

    private void clearAVEvents() {
        // Each handler is cleared under its own lock. A worker event running under that lock must
        // finish first, so any message it reposts in its finally block is removed too.
        synchronized (mMainLock) {
            if (mMasterHandler != null)
                mMasterHandler.removeCallbacksAndMessages(null);
        }
        synchronized (mVideoLock) {
            if (mVideoHandler != null)
                mVideoHandler.removeCallbacksAndMessages(null);
        }
        synchronized (mAudioLock) {
            if (mAudioHandler != null)
                mAudioHandler.removeCallbacksAndMessages(null);
        }
    }

    private void releaseTimers() {
        releaseTimer(mMainLock, mMasterHandler);
        releaseTimer(mVideoLock, mVideoHandler);
        releaseTimer(mAudioLock, mAudioHandler);
        // Tells initHandlers to replace the quit handlers on the next prepareAsync.
        mHandlersQuit = true;
    }

    private void releaseTimer(final Object lock, final Handler handler) {
        synchronized (lock) {
            // Looper.quit ends the thread's loop without processing the messages still queued.
            if (handler != null)
                handler.getLooper().quit();
        }
    }

    private enum TrackType {Audio, Video}

    private void disableTrack(TrackType type) {
        if (type == TrackType.Audio)
            disableAudioTrack();
        else
            disableVideoTrack();
    }

    private void disableAudioTrack() {
        Log.w(TAG, "disableAudioTrack");

        // Quitting the audio looper stops audio events until stop and a new prepare replace the
        // worker threads.
        uninitAudioStream();
        releaseTimer(mAudioLock, mAudioHandler);
    }

    private void disableVideoTrack() {
        Log.w(TAG, "disableVideoTrack");

        // Same as for audio: video events stop until stop and a new prepare replace the worker
        // threads.
        uninitVideoStream();
        releaseTimer(mVideoLock, mVideoHandler);
    }

    private void startAudioPlayer() {
        // Runs only when a renderer exists and is not already running.
        if (mAudioRenderer == null || mState.contains(StateSet.State.AUDIO_RUNNING))
            return;

        mAudioRenderer.start();
        mState.add(StateSet.State.AUDIO_RUNNING);
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    // Backend

    @Override
    public final void fastSeekTo(int timeInMills) throws IllegalStateException {
        Log.v(TAG, "fastSseekTo " + timeInMills);
        ensurePrepared();
        // A fast seek skips the timestamp check on the first video frame, and while audio is
        // skipped it marks audio done without positioning the renderer.
        onFastSeekTo(timeInMills);
    }

    @Override
    public final void seekTo(int timeInMills) {
        Log.v(TAG, "seekTo " + timeInMills);
        ensurePrepared();
        onSeekTo(timeInMills);
    }

    protected synchronized void onFastSeekTo(int timeInMills) {
        mSeekNotificationSent = false;
        // Multiplying by 1000L in long avoids int overflow: for example, 3,000,000 ms becomes
        // 3,000,000,000 us, which is beyond the int range.
        seekToUs(new SeekCommand(timeInMills * 1000L, true));
    }

    protected synchronized void onSeekTo(int timeInMills) {
        mSeekNotificationSent = false;
        seekToUs(new SeekCommand(timeInMills * 1000L, false));
    }

    private synchronized void seekToUs(SeekCommand cmd) { // sends message to worker thread
        // End-of-stream flags are cleared so that playback can continue after seeking back from
        // the end.
        mState.remove(StateSet.State.AT_EOS);
        mState.remove(StateSet.State.AUDIO_AT_EOS);
        mState.remove(StateSet.State.VIDEO_AT_EOS);
        mState.remove(StateSet.State.INPUT_AT_EOS);
        // A paused session enters seek preview so the video loop can show the frame at the target
        // position.
        if (!mState.contains(StateSet.State.PLAYING))
            startSeekPreview();
        // Halves with no working stream are marked done up front, so the seek completes on the
        // remaining one.
        if (!isVideoTopologyComplete())
            cmd.markVideoDone();
        if (!isAudioTopologyComplete())
            cmd.markAudioDone();
        // Removing the older SEEK and input messages means only the latest seek runs; onSeekInput
        // restarts input after it.
        mMasterHandler.removeMessages(MasterHandler.SEEK);
        mMasterHandler.removeMessages(MasterHandler.PROCESS_INPUT);
        mMasterHandler.sendMessage(mMasterHandler.obtainMessage(MasterHandler.SEEK, cmd));

        // The target is reported as the position right away, before any frame at it is decoded.
        mCurrentPosition = cmd.getRequestedTimeUs();
    }

    private long getCurrentPositionUs() {
        // Priority order: a pending seek target, then the presenter's position (clamped to 0) when
        // video works, then the renderer's position, and 0 with neither.
        if (mCurrentPosition >= 0)
            return mCurrentPosition;
        if (isVideoTopologyComplete())
            return Math.max(mVideoPresenter.getCurrentPosition(), 0L);
        else if (mAudioRenderer != null)
            return mAudioRenderer.getCurrentPosition();
        else
            return 0;
    }

    @Override
    public int getCurrentPosition() {
        // At end of stream the exact duration is reported instead of the last frame's time.
        if (mState.contains(StateSet.State.AT_EOS))
            return mDuration;
        return (int) (getCurrentPositionUs() / 1000L);
    }

    private void updateMediaDuration(MediaFormat format) {
        if (!format.containsKey(MediaFormat.KEY_DURATION))
            return;
        // Example: an audio stream of 120.5 s and a video stream of 121 s leave mDuration at
        // 121000 ms, whichever is initialized first.
        int newDuration = (int) (format.getLong(MediaFormat.KEY_DURATION) / 1000L);
        if (newDuration > mDuration)
            mDuration = newDuration;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    protected List<MediaFormat> getTrackFormat() {
        List<MediaFormat> infoList = new ArrayList<MediaFormat>();
        // An empty list is returned before prepare and after stop.
        if (mExtractor != null) {
            for (int i = 0; i < mExtractor.getTrackCount(); i++)
                infoList.add(mExtractor.getTrackFormat(i));
        }
        return infoList;
    }

    /**
     * Writes a parcel in the layout the TrackInfo CREATOR reads, then reads the typed array back
     * from it. The layout is the track count, then per track a field count (3 from API 23, else
     * 2), the track type, the MIME string from API 23, and a language string.
     */
    private MediaPlayer.TrackInfo[] createTrackInfo() {
        MediaPlayer.TrackInfo[] info = EMPTY_TRACK_INFO;
        Parcel p = Parcel.obtain();
        try {
            p.setDataPosition(0);
            List<MediaFormat> trackMediaFormats = getTrackFormat();
            p.writeInt(trackMediaFormats.size());
            for (MediaFormat trackMediaFormat : trackMediaFormats) {
                if (Build.VERSION.SDK_INT >= ANDROID_6_VERSION) {
                    p.writeInt(3);
                } else {
                    p.writeInt(2);
                }
                if (CLMediaFormat.isAudio(trackMediaFormat))
                    p.writeInt(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
                else if (CLMediaFormat.isVideo(trackMediaFormat))
                    p.writeInt(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO);
                else
                    p.writeInt(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_UNKNOWN);

                if (Build.VERSION.SDK_INT >= ANDROID_6_VERSION) {
                    if (trackMediaFormat.containsKey(MediaFormat.KEY_MIME)) {
                        p.writeString(trackMediaFormat.getString(MediaFormat.KEY_MIME));
                    } else {
                        p.writeString("und");
                    }
                }

                // Language is written on API 16 and below or API 19 and above when present; on API
                // 17 and 18, and whenever no language is set, the fallback string is written.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN && trackMediaFormat.containsKey(MediaFormat.KEY_LANGUAGE)) {
                    p.writeString(trackMediaFormat.getString(MediaFormat.KEY_LANGUAGE));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && trackMediaFormat.containsKey(MediaFormat.KEY_LANGUAGE)) {
                    p.writeString(trackMediaFormat.getString(MediaFormat.KEY_LANGUAGE));
                } else {
                    p.writeString("und");
                }
            }
            try {
                // The creator is read through reflection. Any failure is logged, and the result
                // stays the empty array.
                Field fld = MediaPlayer.TrackInfo.class.getDeclaredField("CREATOR");
                fld.setAccessible(true);
                Parcelable.Creator<MediaPlayer.TrackInfo> creator = (Parcelable.Creator<MediaPlayer.TrackInfo>) fld.get(null);

                p.setDataPosition(0);
                info = p.createTypedArray(creator);
            } catch (Throwable t) {
                Log.e(TAG, "Reflection access error", t);
            }
        } finally {
            // The parcel is recycled on every path, including when reading it back failed.
            p.recycle();
        }

        return info;
    }

    @Override
    public MediaPlayer.TrackInfo[] getTrackInfo() throws IllegalStateException {
        return mTrackInfo;
    }

    @Override
    public final synchronized void selectTrack(int index) {
        ensurePrepared();
        onSelectTrack(index);
    }

    protected void onSelectTrack(int index) {
        Log.d(TAG, "selectTrack " + index);
        if (mExtractor == null)
            return;
        // An index past the last track throws. A track that is not audio is only logged, because
        // only audio tracks can be switched.
        if (index >= mExtractor.getTrackCount())
            throw new IndexOutOfBoundsException("No such track!");
        final MediaFormat audioFormat = mExtractor.getTrackFormat(index);
        if (!CLMediaFormat.isAudio(audioFormat)) {
            Log.w(TAG, "selectTrack: Track #" + index + " is not an audio track!");
            return;
        }
        // The switch runs on the master thread ahead of queued input, carrying the index in arg1
        // and the format in obj.
        postUrgentMessage(mMasterHandler.obtainMessage(MasterHandler.SELECT_TRACK,
                index, 0, audioFormat));
    }

    @Override
    public final void deselectTrack(int index) throws IllegalStateException {
        ensurePrepared();
        onDeselectTrack(index);
    }

    protected void onDeselectTrack(int index) {
        Log.w(TAG, "deselectTrack() is not supported by this backend. " +
                "Use selectTrack() will deselect current selected track automatically.");
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public void setAudioStreamType(int streamType) {
        // Used only when the next AudioRenderer is constructed.
        mAudioStreamType = streamType;
    }

    @Override
    public void setVideoView(CLVideoView videoView) {
        mVideoView = videoView;
        // The view is also the target of the keep-screen-on updates.
        mVideoPresenter.setVideoView(mVideoView);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // A repeated value posts nothing; the new value takes effect through the view's
        // keep-screen-on flag.
        if (mScreenOnWhilePlaying != screenOn) {
            if (screenOn && mVideoView == null) {
                Log.w(TAG, "setScreenOnWhilePlaying(true) is ineffective without a VideoView");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    private void updateSurfaceScreenOn() {
        // The task is posted to the view, so the flag is applied when the task runs, using the
        // playing state at that moment.
        if (mVideoView != null)
            mVideoView.post(mUpdateSurfaceScreenOnTask);
    }

    private final Runnable mUpdateSurfaceScreenOnTask = new Runnable() {
        @Override
        public void run() {
            if (mVideoView != null)
                mVideoView.setKeepScreenOn(mScreenOnWhilePlaying && isPlaying());
        }
    };

    @Override
    @Deprecated
    public synchronized void setSurface(Surface surface) {
        Log.w(TAG, "setSurface() is called! You must call it again whenever the surface is destroyed" +
                " and/or created. Otherwise the video will stop!");
        // The presenter gets the surface, and the decoder is rebuilt for it if a video stream
        // exists.
        mVideoPresenter.setSurface(surface);
        restartVideoDecoder(surface);
    }

    @Override
    public synchronized void setDisplay(SurfaceHolder sh) {
        mVideoPresenter.setSurfaceHolder(sh);
        setSurfaceHolder(sh);
    }

    private void setSurfaceHolder(SurfaceHolder holder) {
        // Setting the same holder again is a no-op. Otherwise the callback moves to the new holder
        // and the decoder restarts with its surface, or is torn down when the holder is null.
        if (mSurfaceHolder == holder)
            return;

        if (mSurfaceHolder != null)
            mSurfaceHolder.removeCallback(mSurfaceCallback);
        mSurfaceHolder = holder;
        if (mSurfaceHolder != null) {
            mSurfaceHolder.addCallback(mSurfaceCallback);
            restartVideoDecoder(mSurfaceHolder.getSurface());
        } else
            restartVideoDecoder(null);
    }

    private final SurfaceCallback mSurfaceCallback = new SurfaceCallback(this);

    /**
     * Holds the session through a weak reference so that the holder's registration does not keep
     * it alive; once the session is gone, the callback unregisters itself.
     */
    private static class SurfaceCallback implements SurfaceHolder.Callback {
        private final WeakReference<MediaSession2> mSession;

        private SurfaceCallback(MediaSession2 session) {
            mSession = new WeakReference<MediaSession2>(session);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "surfaceCreated");
            onNewSurface(holder, holder.getSurface());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "surfaceDestroyed");
            onNewSurface(holder, null);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int width, int height) {
            Log.d(TAG, "surfaceChanged format: " + format + " dimension: " + width + "x" + height);
            if (mSession.get() == null)
                holder.removeCallback(this);
        }

        private void onNewSurface(SurfaceHolder holder, Surface surface) {
            MediaSession2 session = mSession.get();
            if (session != null) {
                synchronized (session) {
                    // While prepare is waiting, a created surface only wakes the waiting master
                    // thread, because no decoder exists yet; a destroyed surface is ignored in
                    // that phase.
                    if (session.mState.contains(StateSet.State.WANT_SURFACE)) {
                        if (surface != null) {
                            Log.d(TAG, "Got a surface!");
                            session.mState.remove(StateSet.State.WANT_SURFACE);
                            session.notifyAll();
                        }
                    } else
                        session.restartVideoDecoder(surface);
                }
            } else
                holder.removeCallback(this);
        }
    }

    @Override
    public void setVideoScalingMode(int mode) {
        Log.w(TAG, "setVideoScalingMode() is called, this feature may not play well with CLVideoView.");
        // Takes effect only when a video decoder is next created with a surface.
        mVideoScalingMode = mode;
    }

    /**
     * Every master message runs on one thread in order, so init, input, seeks, track switches and
     * surface restarts never overlap one another.
     */
    private class MasterHandler implements Handler.Callback {
        private static final int CHANGE_STATUS = 7;
        private static final int UPDATE_SURFACE = 8;
        private static final int PROCESS_INPUT = 1;
        private static final int SEEK = 2;
        private static final int SEEK_DONE = 3;
        private static final int START_VIDEO = 4;
        private static final int START_AUDIO = 5;
        private static final int SELECT_TRACK = 6;
        private static final int INIT = 1000;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case INIT:
                    init();
                    return true;
                case PROCESS_INPUT:
                    onProcessInput();
                    return true;
                case SEEK:
                    onSeekInput((SeekCommand) msg.obj);
                    return true;
                case SEEK_DONE:
                    finishSeekIfNecessary();
                    return true;
                case START_VIDEO:
                    postNextVideoEvent(0);
                    return true;
                case START_AUDIO:
                    postNextAudioEvent(0);
                    return true;
                case SELECT_TRACK:
                    onSelectAudioTrack(msg.arg1, (MediaFormat) msg.obj);
                    return true;
                case CHANGE_STATUS:
                    onStatusChanged(msg.arg1);
                    return true;
                case UPDATE_SURFACE:
                    onRestartVideoDecoder((Surface) msg.obj);
                    return true;
            }
            // Unknown codes return false and are left to the handler's default processing.
            return false;
        }
    }

    private class VideoHandler implements Handler.Callback {
        private static final int PROCESS_VIDEO = 1;

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != PROCESS_VIDEO)
                return false;
            onVideoEvent();
            return true;
        }
    }

    private class AudioHandler implements Handler.Callback {
        private static final int PROCESS_AUDIO = 1;

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != PROCESS_AUDIO)
                return false;
            onAudioEvent();
            return true;
        }
    }

    /**
     * Shared by the master, audio and video threads, so its flags and the adjusted time sit behind
     * synchronized accessors. mSeekWorkaroundAttempts is read and changed only by the video
     * thread.
     */
    private static class SeekCommand {
        private final long mRequestedTimeUs;
        /**
         * Stays -1 until the video thread stores the first frame's time.
         */
        private long mAdjustedTimeUs = -1;
        private final boolean mFastSeek;
        private boolean mVideoDone;
        private boolean mAudioDone;
        private int mSeekWorkaroundAttempts;

        SeekCommand(long timeUs, boolean fastSeek) {
            mRequestedTimeUs = timeUs;
            mFastSeek = fastSeek;
        }

        long getRequestedTimeUs() {
            return mRequestedTimeUs;
        }

        synchronized long getTimeUs() {
            // Example: requested 61,300,000 us, and the video thread stored 60,000,000 us, so this
            // returns 60,000,000; before that store it returns 61,300,000.
            return mAdjustedTimeUs < 0 ? getRequestedTimeUs() : mAdjustedTimeUs;
        }

        synchronized void setAdjustedTimeUs(long us) {
            mAdjustedTimeUs = us;
        }

        synchronized boolean markAudioDone() {
            // The result tells the caller whether both halves are now done, which is when
            // SEEK_DONE must be posted.
            mAudioDone = true;
            return isDone();
        }

        synchronized boolean markVideoDone() {
            mVideoDone = true;
            return isDone();
        }

        synchronized boolean isAudioDone() { return mAudioDone; }

        synchronized boolean isVideoDone() { return mVideoDone; }

        synchronized boolean isDone() { return mAudioDone && mVideoDone ;}

        synchronized boolean isFastSeek() { return mFastSeek; }
    }

    private void ensurePrepared() {
        // PREPARED exists only after a successful init and is cleared by stop.
        if (!mState.contains(StateSet.State.PREPARED))
            throw new IllegalStateException(
                    "MediaSession has not been prepared yet!");
    }

    /**
     * @hide
     */
    public CLTimedTextRenderer getTimedTextRenderer() {
        return mVideoPresenter.getTimedTextRenderer();
    }

    /**
     * @hide
     */
    @TargetApi(23)
    @Override
    public void setPlaybackRate(int rate) throws IllegalArgumentException, IllegalStateException {
        // The renderer exists only once audio output has arrived, so rate calls before that, or
        // without audio, throw.
        if (mAudioRenderer == null)
            throw new IllegalStateException();
        mAudioRenderer.setRate(rate);
    }

    /**
     * @hide
     */
    @TargetApi(23)
    @Override
    public int getPlaybackRate() throws IllegalStateException {
        if (mAudioRenderer == null)
            throw new IllegalStateException();
        return mAudioRenderer.getRate();
    }

    /**
     * @hide
     */
    @TargetApi(23)
    @Override
    public int[] getRateChangeCapability() throws IllegalStateException {
        if (mAudioRenderer == null)
            throw new IllegalStateException();
        return mAudioRenderer.getRateChangeCaps();
    }

    @Override
    public void forwardStep() {
    }

    @Override
    public void backwardStep() {
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        // Always throws, whatever the arguments.
        throw new UnsupportedOperationException("setWakeMode() is unsupported!");
    }

    @Override
    public Bitmap captureFrame() throws RuntimeException {
        if (mVideoPresenter == null) {
            throw new RuntimeException(new IllegalStateException("VideoPresenter not available"));
        }
        return mVideoPresenter.captureFrame();
    }

    private AudioEqualizer ensureEqualizerAvailable() throws RuntimeException {
        if (mAudioRenderer == null)
            throw new RuntimeException(new IllegalStateException("AudioRenderer not available"));
        // The equalizer is the renderer's post-processor of that type. Both a missing renderer and
        // a missing equalizer throw a RuntimeException wrapping IllegalStateException.
        AudioEqualizer ae = mAudioRenderer.getPostProcessorInterface(AudioEqualizer.class);
        if (ae == null)
            throw new RuntimeException(new IllegalStateException("AudioEqualizer not available"));
        return ae;
    }

    /**
     * This and the equalizer methods below fail in the same way until audio output has created a
     * renderer.
     */
    @Override
    public void setPreamp(float preamp) {
        ensureEqualizerAvailable().setPreamp(preamp);
    }

    @Override
    public void setBandAmp(Map<Long, Float> ampMap) {
        ensureEqualizerAvailable().setBandAmp(ampMap);
    }

    @Override
    public void configureEqualizer(String band, String options) {
        ensureEqualizerAvailable().configureEqualizer(band, options);
    }

    /** @hide */
    @Override
    public float getPreamp() throws RuntimeException {
        return ensureEqualizerAvailable().getPreamp();
    }

    /** @hide */
    @Override
    public Map<Long, Float> getBands() throws RuntimeException {
        return ensureEqualizerAvailable().getBands();
    }
}
