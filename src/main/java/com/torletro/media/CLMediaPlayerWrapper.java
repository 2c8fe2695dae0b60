/*
 * Wraps one of several playback engines behind a MediaPlayer-style API and adds subtitle handling
 * on top of it. init picks or adopts an ICLPlayer (for AUTO, by probing the source path), attaches
 * the single Callbacks object to it and marks the engine ready; every control method then checks
 * that flag and forwards to the engine. Engine events come back through Callbacks, which passes
 * them to the listeners stored in this wrapper, with the wrapper as the source. Timed text runs
 * through a lazily built CLTimedTextDriver whose player is started, reset and restarted alongside
 * start, pause, seekTo and seek completion, and onPrepared can be held back until subtitles finish
 * loading. The expected order is init, setDataSource, prepare or prepareAsync, then playback
 * calls, with release ending the cycle.
 */
package com.torletro.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.torletro.media.extra.AdvancedPlayer;
import com.torletro.media.utility.CLUtility;
import com.torletro.media.video.CLVideoView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CLMediaPlayerWrapper {
    private static final String TAG = "CLMediaPlayerWrapper";
    /**
     * Public header-name constants. The wrapper itself reads a header map only in init(String,
     * Map), where it hands the whole map to DataSource.
     */
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_CONTENT_LENGTH = "Content-Length";
    public static final String HEADER_PNCODE = "CL-PNCODE";
    public static final String HEADER_DTCP_PORT = "CL-DTCP-Port";
    public static final String HEADER_DURATION = "CL-DURATION";
    public static final String HEADER_CL_CONTENT_TYPE = "CL-Content-Type";
    public static final String HEADER_CL_CONTENT_LENGTH = "CL-Content-Length";
    /**
     * Deprecated alias that holds the same string as HEADER_CL_CONTENT_LENGTH, so both names refer
     * to one header; the alias below does the same for HEADER_CL_CONTENT_TYPE.
     */
    @Deprecated
    public static final String HEADER_FILESIZE = "CL-Content-Length";
    @Deprecated
    public static final String HEADER_MIMETYPE = "CL-Content-Type";
    public static final String HEADER_SEEK_MODE = "CL-SEEK-MODE";
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    /**
     * Re-exported from MediaPlayer so that listeners can compare error codes without importing it;
     * the IO, malformed and unsupported codes below work the same way.
     */
    public static final int MEDIA_ERROR_TIMED_OUT = MediaPlayer.MEDIA_ERROR_TIMED_OUT;
    public static final int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
    public static final int MEDIA_TRACK_TYPE_AUDIO = 2;

    /**
     * Integer engine codes for createPlaybackEngine(int). Each one equals getValue() of the Engine
     * constant it maps to; for example, 3 maps to ANDROID_PLAYER.
     */
    public static final int PLAYBACK_ENGINE_AUTODETECT = 1;
    public static final int PLAYBACK_ENGINE_CLDROIDMF = 2;
    public static final int PLAYBACK_ENGINE_ANDROIDMEDIAPLAYER = 3;
    public static final int PLAYBACK_ENGINE_CLDVDENGINE = 4;
    public static final int PLAYBACK_ENGINE_CLSTREAMINGENGINE = 5;
    public static final int PLAYBACK_ENGINE_EXTENSION = 6;

    /**
     * Engine that selectPlaybackEngine returns when the default player reports that it can play an
     * AVI source.
     */
    private static final Engine PREFERRED_AVI_PLAYBACK_ENGINE = Engine.ANDROID_PLAYER;

    /**
     * Passed straight to the engine's setVideoScalingMode; below Jelly Bean they are ignored.
     */
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;
    public static final int MEDIA_ERROR_IO = MediaPlayer.MEDIA_ERROR_IO;
    public static final int MEDIA_ERROR_MALFORMED = MediaPlayer.MEDIA_ERROR_MALFORMED;
    public static final int MEDIA_ERROR_UNSUPPORTED = MediaPlayer.MEDIA_ERROR_UNSUPPORTED;

    public static final int CL_MEDIA_INFO_ACTIVE_AUDIO_TRACK_CHANGED = 5203;
    public static final int CL_MEDIA_ERROR_REQUIRE_LICENSE_FEE = 5204;
    public static final int CL_MEDIA_ERROR_UNSUPPORT_AUDIO     = 5203;
    public static final int CL_MEDIA_ERROR_NO_VIDEO            = 5206;
    public static final int CL_MEDIA_ERROR_UNSUPPORT_VIDEO     = 5205;
    public static final int CL_MEDIA_INFO_CODEC                = 5207;
    /**
     * Set by Callbacks.onPrepared and cleared by release. It gates the timed-text track queries
     * and decides whether onTimedTextLoaded may deliver onPrepared.
     */
    private boolean mPrepared;
    /**
     * True between a completed init and the next release. Every control method checks it before
     * touching the engine.
     */
    private boolean mIsEngineReady;

    /**
     * Subtitle renderer. It comes from the engine session in init or from the bound overlay player
     * in initTimedTextDriver, and release clears it.
     */
    private CLTimedTextRenderer mTimedTextRenderer;
    /**
     * Built once per engine by initTimedTextDriver and released with it; it stays null until a
     * subtitle method first needs it.
     */
    private CLTimedTextDriver mTimedTextDriver;
    /** Deprecated.
     * Instead using VideoOverlayView as the replacement of CLTimedText based subtitle rendering.
     * @see #mVideoOverlayPlayer
     */
    @Deprecated
    private CLTimedTextDriver.TimedTextPlayer mTimedTextPlayer;
    /**
     * Bound from the video view's overlay only when that view is non-legacy and the engine
     * supplied no renderer. It is started and stopped together with playback.
     */
    private InternalVideoOverlayPlayer mVideoOverlayPlayer;

    /**
     * The active engine. It is null before init and after release.
     */
    private ICLPlayer mMediaPlayerInst;

    /**
     * Client listeners, each of which may be null; when one is null, Callbacks drops the matching
     * event.
     */
    private OnPreparedListener              mOnPreparedListener;
    private OnCompletionListener            mOnCompletionListener;
    private OnBufferingUpdateListener       mOnBufferingUpdateListener;
    private OnSeekCompleteListener          mOnSeekCompleteListener;
    private OnVideoSizeChangedListener      mOnVideoSizeChangedListener;
    private OnErrorListener                 mOnErrorListener;
    private OnInfoListener                  mOnInfoListener;
    private CLTimedTextDriver.OnTimedTextListener mOnTimedTextListener;
    private OnExtraInfoListener             mOnExtraInfoListener;
    /**
     * One instance is attached to every engine this wrapper creates, so swapping a listener on the
     * wrapper never touches the engine.
     */
    private final Callbacks                 mCallbacks = new Callbacks();
    /**
     * Set only by setVideoView. setDisplay and setSurface clear it so that initTimedTextDriver
     * will not bind an overlay.
     */
    private CLVideoView mVideoView;

    /**
     * Engine kinds carrying the integer codes of the PLAYBACK_ENGINE constants. AUTO asks init to
     * choose an engine from the source path.
     */
    public enum Engine {
        UNKNOWN(0),
        AUTO(1),
        MAIN(2),
        ANDROID_PLAYER(3),
        DVD(4),
        STREAMING(5),
        EXTENSION(6);

        private int value;
        Engine(int v) { value = v; }
        public int getValue() { return value; }
        /**
         * Maps an integer code to its constant. A code of 0, or any code outside 1 to 6, gives
         * UNKNOWN; for example, 7 returns UNKNOWN, which createPlaybackEngine then rejects.
         */
        public static Engine valueOf(int value) {
            switch (value) {
            case 1: return AUTO;
            case 2: return MAIN;
            case 3: return ANDROID_PLAYER;
            case 4: return DVD;
            case 5: return STREAMING;
            case 6: return EXTENSION;
            default:
                return UNKNOWN;
            }
        }
    }

    /**
     * Holder class: the shared instance is created when getInstance first touches it, and class
     * initialization ensures this happens only once.
     */
    private static class Singleton {
        static final CLMediaPlayerWrapper    INSTANCE     = new CLMediaPlayerWrapper();
    }

    /**
     * Private, so instances come only from getInstance or createInstance.
     */
    private CLMediaPlayerWrapper() {
    }

    public static CLMediaPlayerWrapper getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Returns a fresh wrapper with its own engine, flags and listeners, independent of the shared
     * one.
     */
    public static CLMediaPlayerWrapper createInstance() {
        return new CLMediaPlayerWrapper();
    }

    /**
     * Return player instance as an objects of type T if the underlying
     * engine supports the interface.
     * @return the player instance extended with the interface, or null if it
     * the underlying player does not supports the interface.
     */
    public <T>T getExtraInterface(Class<T>extra) {
        // Class.cast throws ClassCastException when the engine does not implement the type; that
        // exception is swallowed and null is returned. With no engine, casting null succeeds and
        // also yields null.
        try {
            return extra.cast(mMediaPlayerInst);
        } catch (Throwable error) {}
        return null;
    }

    /**
     * Set the view to be the video sink. This view must implement {@link com.torletro.media.video.CLVideoView}.
     *
     * @param videoView
     *     which view should video be play on.
     * @see #setDisplay(SurfaceHolder)
     * @see #setSurface(Surface)
     */
    public void setVideoView(CLVideoView videoView) {
        // init must have run first, because the view is handed directly to the engine.
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }
        // Debug switch that falls back to plain surface rendering. Because this path goes through
        // setDisplay, mVideoView stays null and no overlay subtitles get bound.
        if (StaticConfig.getBoolean("DEBUG_DEPRECATED_SURFACE_RENDERING", false)) {
            setDisplay(videoView.asInternals().getSurfaceHolder());
            return;
        }

        // Kept so that initTimedTextDriver can bind this view's overlay for subtitles.
        mVideoView = videoView;
        mMediaPlayerInst.setVideoView(videoView);
    }

    /**
     * Sets the video scaling mode.
     *
     * <p>The supported video scaling mode are:
     *   <ul>
     *     <li>VIDEO_SCALING_MODE_SCALE_TO_FIT (default)
     *     <li>VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
     *   </ul>
     * </p>
     * @param mode target scaling mode
     */
    public void setVideoScalingMode(int mode) {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        // Below Jelly Bean the requested mode is silently dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMediaPlayerInst.setVideoScalingMode(mode);
        }
    }

    /**
     * Deprecated! Please use {@link #setVideoView(CLVideoView)} API instead.
     * @param display
     */
    @Deprecated
    public void setDisplay(SurfaceHolder display) {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }
        mVideoView = null; // Unset mVideoView to specify that it is not being used.
        mMediaPlayerInst.setDisplay(display);
    }

    /**
     * Deprecated!! Please use {@link #setVideoView(CLVideoView)} API instead.
     *
     * @param s
     */
    @Deprecated
    public void setSurface(Surface s) {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }
        mVideoView = null; // Unset mVideoView to specify that it is not being used.
        mMediaPlayerInst.setSurface(s);
    }

    /**
     * Chooses an engine for AUTO mode from the path: the extension is checked first, then the
     * container and track formats that MediaFormatChecker reports. Any failure while probing is
     * logged, and whatever engine has been assigned by then, usually ANDROID_PLAYER, is kept.
     */
    private static Engine selectPlaybackEngine(String sourcePath)
    {
        Engine engine = Engine.ANDROID_PLAYER;
        // Null or empty paths, and devices below Jelly Bean, get the Android player without any
        // probing.
        if (sourcePath == null || sourcePath.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            return engine;

        String fileExt = CLUtility.getFileExtension(sourcePath).toLowerCase(Locale.US);
        // AVI is decided by extension alone: the default player if it can play the file, otherwise
        // MAIN.
        if ("avi".equals(fileExt)) {
            if (MediaFormatChecker.defaultPlayerCanPlay(sourcePath)) {
                Log.d(TAG, "The default player supports AVI playback, will using it ...");
                return PREFERRED_AVI_PLAYBACK_ENGINE;
            }
            return Engine.MAIN;
        }

        try {
            MediaFormatChecker media = new MediaFormatChecker(sourcePath);
            // A media type other than the three handled here leaves the engine at ANDROID_PLAYER.
            switch (media.getMediaType()) {
            case LOCAL_FILE:
                boolean useMediaSessionPlayer = false;
                String mime = media.getContainerMIME();
                if ("video/avi".equals(mime) && MediaFormatChecker.defaultPlayerCanPlay(sourcePath)) {
                    Log.d(TAG, "The default player supports AVI playback, will using it ...");
                    engine = PREFERRED_AVI_PLAYBACK_ENGINE;
                } else if ("video/mp2ts".equals(mime) |
                    "video/mp2p".equals(mime) | "audio/mpeg".equals(mime)) {
                    MediaFormat[] mediaFormat = media.getMediaFormats(sourcePath);
                    // Scans for a track whose MIME is video/mpeg2 or audio/mpeg-L2; the first
                    // match stops the scan.
                    for (MediaFormat fmt : mediaFormat) {
                        if (fmt.getString(MediaFormat.KEY_MIME).equals("video/mpeg2") ||
                        fmt.getString(MediaFormat.KEY_MIME).equals("audio/mpeg-L2")) {
                            useMediaSessionPlayer = true;
                            break;
                        }
                    }
                    // Equivalent to "no such track, or the device reports MPEG-2 video support".
                    // For example, a TS file with a video/mpeg2 track on a device without that
                    // support goes to ANDROID_PLAYER, while a TS file with neither listed track
                    // goes to MAIN.
                    if (!useMediaSessionPlayer || (useMediaSessionPlayer && StaticConfig.hasMPEG2Video())) {
                        engine = Engine.MAIN;
                    } else {
                        Log.d(TAG, "Use the default player for mpeg2 playback");
                        engine = Engine.ANDROID_PLAYER;
                    }
                } else if (CLMediaExtractorExtra.isSupportedFileExtension(fileExt)) {
                    engine = Engine.MAIN;
                } else {
                    engine = Engine.ANDROID_PLAYER;
                }
                break;
            case DVD_VIDEO:
                engine = Engine.DVD;
                break;
            case HTTP_FILE:
                engine = Engine.ANDROID_PLAYER;
                break;
            }
        } catch (Throwable t) {
            Log.e(TAG, "MediaFormatChecker error", t);
        }
        return engine;
    }

    /**
     * Routes every engine event to mCallbacks. init calls it once for each new engine.
     */
    private void registerListeners() {
        mMediaPlayerInst.setOnPreparedListener(mCallbacks);
        mMediaPlayerInst.setOnCompletionListener(mCallbacks);
        mMediaPlayerInst.setOnBufferingUpdateListener(mCallbacks);
        mMediaPlayerInst.setOnSeekCompleteListener(mCallbacks);
        mMediaPlayerInst.setOnVideoSizeChangedListener(mCallbacks);
        mMediaPlayerInst.setOnErrorListener(mCallbacks);
        mMediaPlayerInst.setOnInfoListener(mCallbacks);
        mMediaPlayerInst.setOnExtraInfoListener(mCallbacks);
    }

    /**
     * Detaches mCallbacks so that a stopping engine cannot call back into the wrapper; release
     * calls this before stop for that reason.
     */
    private void unregisterListeners() {
        mMediaPlayerInst.setOnPreparedListener(null);
        mMediaPlayerInst.setOnCompletionListener(null);
        mMediaPlayerInst.setOnBufferingUpdateListener(null);
        mMediaPlayerInst.setOnSeekCompleteListener(null);
        mMediaPlayerInst.setOnVideoSizeChangedListener(null);
        mMediaPlayerInst.setOnErrorListener(null);
        mMediaPlayerInst.setOnInfoListener(null);
        mMediaPlayerInst.setOnExtraInfoListener(null);
    }

    /**
     * Adopts an externally built engine in EXTENSION mode. A null player falls back to the Android
     * MediaPlayer.
     */
    public void init(ICLPlayer player) {
        init(Engine.EXTENSION, player, null);
    }

    /**
     * Builds an engine of the given type. The path is used only when the type is AUTO.
     */
    public void init(Engine type, String sourcePath) {
        init(type, null, sourcePath);
    }

    private void init(Engine type, ICLPlayer player, String sourcePath) {
        Log.d(TAG, "init");
        // A thread without a Looper is rejected outright. A Looper thread other than the main
        // thread is only logged and then allowed.
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("createPlaybackEngine() cannot be called from a thread " +
                "without a looper. Please call it from main thread!");
        }
        if (!CLUtility.isMainThread()) {
            Log.e(TAG, "Create playback engine from a thread other than main thread is unsupported! " +
                "The engine will NOT behave correctly!");
        }
        // Tears down any previous engine, listeners and timed-text state first. This also leaves
        // mMediaPlayerInst null, which the fallback check after the switch relies on.
        releasePlaybackEngine();
        Engine engine = type;
        // selectPlaybackEngine never returns AUTO, so the switch below always sees a concrete
        // kind; an UNKNOWN passed in falls to the default branch.
        if (engine == Engine.AUTO) {
            engine = selectPlaybackEngine(sourcePath);
        }
        switch (engine) {
            case ANDROID_PLAYER:
                Log.d(TAG, "Create default MediaPlayer");
                mMediaPlayerInst = new MediaPlayerAdaptor(new MediaPlayer());
                break;
            case MAIN:
                // Below Jelly Bean nothing is assigned here, and the fallback after the switch
                // creates the Android player.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Log.d(TAG, "Create MediaSession2");
                    MediaSession2 mediaSession2 = new MediaSession2();
                    mMediaPlayerInst = mediaSession2;
                    // Session engines supply their own subtitle renderer, and initTimedTextDriver
                    // then uses it instead of binding an overlay.
                    mTimedTextRenderer = mediaSession2.getTimedTextRenderer();
                } else {
                    Log.d(TAG, "API level not support PLAYBACK_ENGINE_CLDROIDMF, create default MediaPlayer");
                }
                break;
            case DVD:
                if (StaticConfig.supportsDVD() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Log.d(TAG, "Create DVDSession");
                    DVDSession dvdSession = new DVDSession();
                    mMediaPlayerInst = dvdSession;
                    mTimedTextRenderer = dvdSession.getTimedTextRenderer();
                } else {
                    Log.d(TAG, "Do not support PLAYBACK_ENGINE_CLDVDENGINE, create default MediaPlayer");
                }
                break;
            case STREAMING:
                if (StaticConfig.supportsCLStreaming() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Log.d(TAG, "Create MediaSession2");
                    MediaSession2 mediaSession2 = new MediaSession2();
                    mMediaPlayerInst = mediaSession2;
                    mTimedTextRenderer = mediaSession2.getTimedTextRenderer();
                } else {
                    Log.d(TAG, "Do not support PLAYBACK_ENGINE_CLSTREAMINGENGINE, create default MediaPlayer");
                }
                break;

            case EXTENSION:
                if (player != null) {
                    mMediaPlayerInst = player;
                    Log.d(TAG, "init() Extension mode");
                } else {
                    Log.d(TAG, "init() Extension payer is null!! create default MediaPlayer");
                }
                break;

            // Reached for UNKNOWN, and for any other kind without a case.
            default:
                Log.d(TAG, "unknown mode, create default MediaPlayer");
                mMediaPlayerInst = new MediaPlayerAdaptor(new MediaPlayer());
        }

        // final fail safe.
        if (mMediaPlayerInst == null) {
            // Reached when MAIN, DVD or STREAMING is unsupported or EXTENSION was given no player;
            // for example, DVD on a device without DVD support ends up here with the Android
            // player.
            mMediaPlayerInst = new MediaPlayerAdaptor(new MediaPlayer());
        }

        // Every engine, including an adopted extension player, gets mCallbacks attached here
        // before it is marked ready.
        registerListeners();

        //sets the audio stream type of this media player to be music.
        mMediaPlayerInst.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // From this point the control methods stop throwing IllegalStateException.
        mIsEngineReady = true;
    }

    /** Deprecated.
     * Use {@link #init(Engine, String)}
     */
    @Deprecated
    public void createPlaybackEngine(int type, String sourcePath) {
        // Code 1 maps to AUTO and 2 to MAIN. Code 0 or any unknown code throws instead of falling
        // back.
        Engine engine = Engine.valueOf(type);
        if (engine != Engine.UNKNOWN) {
            init(engine, sourcePath);
        } else {
            throw new IllegalArgumentException("given mode is unknown.");
        }
    }

    /**
     * Picks STREAMING only when both the path and the headers are non-empty and the extractor
     * accepts the resulting DataSource; otherwise AUTO probes the path. A null path or map raises
     * NullPointerException from isEmpty. For example, an empty header map skips the streaming
     * check and AUTO selection runs.
     */
    public void init(String sourcePath, Map<String,String> headers) {
        Engine engine = Engine.AUTO;
        if (!sourcePath.isEmpty() && !headers.isEmpty()) {
            DataSource source = new DataSource.Builder(sourcePath)
                .headers(headers)
                .build();
            if (CLMediaExtractorExtra.isSupportedByStreamingEngine(source))
                engine = Engine.STREAMING;
        }
        init(engine, null, sourcePath);
    }

    /** Deprecated.
     * Use {@link #init(String, Map)}
     */
    @Deprecated
    public void createPlaybackEngineByHeader(String sourcePath, Map<String,String> headers) {
        init(sourcePath, headers);
    }

    /**
     * Creates the driver at most once per engine; later calls return at once. A renderer is passed
     * only when a non-legacy video view is attached, so with setDisplay or setSurface output the
     * driver gets null even if the engine has its own renderer.
     */
    private void initTimedTextDriver() {
        if (mTimedTextDriver != null) {
            return;
        }

        boolean videoViewAttached = mVideoView != null && !mVideoView.getOverlayView().isLegacyRendering();
        // Overlay binding happens only when the engine supplied no renderer.
        if (videoViewAttached && mTimedTextRenderer == null) {
            mVideoOverlayPlayer = mVideoView.getOverlayView().bind(this);
            mTimedTextRenderer = mVideoOverlayPlayer.getTimedTextRenderer();
        }

        mTimedTextDriver = CLTimedTextDriver.create(mMediaPlayerInst, videoViewAttached ? mTimedTextRenderer : null);
        // Loading-finished events go to Callbacks, which may then deliver an onPrepared that was
        // held back.
        mTimedTextDriver.setOnTimedTextLoadedListener(mCallbacks);
        // asPlayer may return null. start, pause, seekTo and onSeekComplete all check for that
        // before using it.
        mTimedTextPlayer = mTimedTextDriver.asPlayer();
        if (mTimedTextPlayer != null) {
            mTimedTextPlayer.setOnTimedTextListener(mCallbacks);
        }
    }

    /**
     * Order matters: subtitle components are released before the engine, and listeners are removed
     * before stop so that no event reaches the wrapper during teardown. With no engine present the
     * player steps are skipped, so repeated calls are harmless.
     */
    public void release() {
        Log.d(TAG, "release");
        // Cleared first, so from here on the getters return defaults and the control methods
        // throw.
        mIsEngineReady = false;
        mPrepared = false;
        mTimedTextRenderer = null;
        mTimedTextPlayer = null;

        if (mVideoOverlayPlayer != null) {
            mVideoOverlayPlayer.release();
            mVideoOverlayPlayer = null;
        }
        if (mTimedTextDriver != null) {
            mTimedTextDriver.release();
            mTimedTextDriver = null;
        }

        if (mMediaPlayerInst != null) {
            unregisterListeners();
            mMediaPlayerInst.stop();
            mMediaPlayerInst.release();
            mMediaPlayerInst = null;
        }
        mVideoView = null;
    }

    /** Deprecated.
     * Use {@link #release()}
     */
    @Deprecated
    public void releasePlaybackEngine() {
        // Same teardown as release; init also calls it before building a new engine.
        release();
    }

    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        mMediaPlayerInst.setDataSource(context, uri);
    }

    /**
     * Below Ice Cream Sandwich the headers are dropped and only the uri is passed.
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mMediaPlayerInst.setDataSource(context, uri, headers);
        } else {
            mMediaPlayerInst.setDataSource(context, uri);
        }
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        mMediaPlayerInst.setDataSource(path);
    }

    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        mMediaPlayerInst.setDataSource(fd);
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        mMediaPlayerInst.setDataSource(fd, offset, length);
    }

    /**
     * The engine starts first. The timed-text player then starts from the engine's current
     * position, but only when the driver has at least one track.
     */
    public void start() throws IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        mMediaPlayerInst.start();
        // mTimedTextPlayer is non-null only after initTimedTextDriver has run, so the driver is
        // present whenever this check passes.
        if (mTimedTextPlayer != null && !mTimedTextDriver.getTimedTextTrackInfo().isEmpty()) {
            mTimedTextPlayer.setState(true);
            mTimedTextPlayer.start(mMediaPlayerInst.getCurrentPosition());
        }

        if (mVideoOverlayPlayer != null) {
            mVideoOverlayPlayer.start();
        }
    }

    /**
     * Stops the overlay before the engine; the timed-text player is left as it is.
     */
    public void stop() throws IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        if (mVideoOverlayPlayer != null) {
            mVideoOverlayPlayer.stop();
        }
        mMediaPlayerInst.stop();
    }

    /**
     * The overlay stops first, then the engine pauses, then the timed-text player is disabled and
     * reset. A later start re-enables it from the paused position.
     */
    public void pause() throws IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        if (mVideoOverlayPlayer != null) {
            mVideoOverlayPlayer.stop();
        }

        mMediaPlayerInst.pause();
        if (mTimedTextPlayer != null &&
             !mTimedTextDriver.getTimedTextTrackInfo().isEmpty()) {
            mTimedTextPlayer.setState(false);
            mTimedTextPlayer.reset();
        }
    }

    public void setWakeMode(Context context, int mode) {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        mMediaPlayerInst.setWakeMode(context, mode);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        mMediaPlayerInst.setScreenOnWhilePlaying(screenOn);
    }

    public void prepare() throws IOException, IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        mMediaPlayerInst.prepare();
    }

    public void prepareAsync() throws IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        mMediaPlayerInst.prepareAsync();
    }

    /**
     * Getters return 0 or false when the engine is not ready instead of throwing, so polling
     * before init or after release is allowed.
     */
    public int getVideoWidth() {
        if(!mIsEngineReady)
            return 0;

        return mMediaPlayerInst.getVideoWidth();
    }

    public int getVideoHeight() {
        if(!mIsEngineReady)
            return 0;

        return mMediaPlayerInst.getVideoHeight();
    }

    public boolean isPlaying() {
        if(!mIsEngineReady)
            return false;

        return mMediaPlayerInst.isPlaying();
    }

    /**
     * The timed-text player is reset here and restarted in Callbacks.onSeekComplete once the
     * engine reports that the seek is done.
     */
    public void seekTo(int msec) throws IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        mMediaPlayerInst.seekTo(msec);
        if (mTimedTextPlayer != null && !mTimedTextDriver.getTimedTextTrackInfo().isEmpty()) {
            Log.d(TAG, "mTimedTextDriver seeking!");
            mTimedTextPlayer.reset();
        }
    }

    /**
     * Seeks to the given offset through the {@link com.torletro.media.extra.AdvancedPlayer}
     * interface if the underlying playback engine supports it.
     * Otherwise this method just behaves like,
     *
     * <code>seekTo(msec)</code>
     *
     * @param msec the offset in milliseconds from the start to seek to
     */
    public void fastSeekTo(int msec) throws IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }
        // Only the seekTo fallback resets the timed-text player here; on the fast path, any resync
        // depends on onSeekComplete.
        AdvancedPlayer extra = getExtraInterface(AdvancedPlayer.class);
        if (extra != null) {
            extra.fastSeekTo(msec);
        } else {
            seekTo(msec);
        }

    }

    public int getCurrentPosition() {
        if(!mIsEngineReady)
            return 0;

        return mMediaPlayerInst.getCurrentPosition();
    }

    public int getDuration() {
        if(!mIsEngineReady)
            return 0;

        return mMediaPlayerInst.getDuration();
    }

    /**
     * Returns null below Jelly Bean, and an empty array if the engine call throws.
     */
    public MediaPlayer.TrackInfo[] getTrackInfo() throws IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return mMediaPlayerInst.getTrackInfo();
            }
        } catch (Throwable t) {
            Log.e(TAG, "getTrackInfo failed", t);
        }

        return new MediaPlayer.TrackInfo[0];
    }

    /**
     * For a directory, every regular file in it is added, and files that fail are logged and
     * skipped; for a single file, a failure propagates to the caller. The last argument is true
     * while the engine has not yet reported prepared.
     */
    public void addTimedTextSource(String path, Charset charset) throws IOException, IllegalArgumentException, IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        initTimedTextDriver();
        File file = new File(path);
        if (file.isDirectory()) {
            for (File subtitle : file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.isFile();
                }
            })) {
                try {
                    mTimedTextDriver.addTimedTextSource(subtitle, charset, !mPrepared);
                } catch (Throwable e) {
                    Log.w(TAG, "addTimedTextSource failed " + subtitle.getPath());
                }
            }
        } else {
            mTimedTextDriver.addTimedTextSource(file, charset, !mPrepared);
        }
    }

    public void addTimedTextSource(Context context, Uri uri, String mimeType) throws IOException, IllegalArgumentException, IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        throw new UnsupportedOperationException("addTimedTextSource(Context context, Uri uri, String mimeType) is not implemented yet.");
    }

    public void addTimedTextSource(FileDescriptor fd, String mimeType) throws IllegalArgumentException, IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        throw new UnsupportedOperationException("addTimedTextSource(FileDescriptor fd, String mimeType) is not implemented yet.");
    }

    public void addTimedTextSource(FileDescriptor fd, long offset, long length, String mimeType) throws IllegalArgumentException, IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        throw new UnsupportedOperationException("addTimedTextSource(FileDescriptor fd, long offset, long length, String mimeType) is not implemented yet.");
    }

    /**
     * Any engine failure here is logged and swallowed, whereas deselectTrack lets exceptions
     * through.
     */
    public void selectTrack(int index) throws IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mMediaPlayerInst.selectTrack(index);
            }
        } catch (Throwable t) {
            Log.e(TAG, "selectTrack", t);
        }
    }

    public void deselectTrack(int index) throws IllegalStateException {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMediaPlayerInst.deselectTrack(index);
        }
    }

    /**
     * Requires both init and a prepared engine, and builds the driver on first use;
     * getTimedTextTrackInfo below follows the same rules.
     */
    public void selectTimedTextTrack(int index, boolean select) {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        if (!mPrepared) {
            throw new IllegalStateException("The engine has not been prepared yet! Is onPrepared() called?");
        }
        initTimedTextDriver();
        mTimedTextDriver.selectTimedTextTrack(index, select);
    }

    public List<CLTimedTextDriver.TimedTextTrackInfo> getTimedTextTrackInfo() {
        if(!mIsEngineReady) {
            throw new IllegalStateException("The engine has not been initialized yet!");
        }

        if (!mPrepared) {
            throw new IllegalStateException("The engine has not been prepared yet! Is onPrepared() called?");
        }
        initTimedTextDriver();
        return mTimedTextDriver.getTimedTextTrackInfo();
    }

    /**
     * Listener setters only store the reference. Callbacks reads the field on each event, so a
     * change takes effect immediately, and null silences that event.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    /** @deprecated
     * Instead using VideoOverlayView as the replacement of CLTimedText based subtitle rendering.
     */
    @Deprecated
    public void setOnTimedTextListener(CLTimedTextDriver.OnTimedTextListener listener) {
        // The error is logged on every call, but the listener is still stored and fed by
        // Callbacks.onTimedText.
        Log.e(TAG, "setOnTimedTextListener() is deprecated! Use VideoOverlayView based subtitle rendering instead.");
        mOnTimedTextListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnExtraInfoListener(OnExtraInfoListener listener) {
        mOnExtraInfoListener = listener;
    }

    /**
     * Sets every listener except OnExtraInfoListener from one object; the timed-text part also
     * triggers the deprecation log.
     */
    @Deprecated
    public void setMediaPlayerListener(CLMediaPlayerWrapperListener listener) {
        setOnPreparedListener(listener);
        setOnCompletionListener(listener);
        setOnBufferingUpdateListener(listener);
        setOnSeekCompleteListener(listener);
        setOnVideoSizeChangedListener(listener);
        setOnErrorListener(listener);
        setOnInfoListener(listener);
        setOnTimedTextListener(listener);
    }

    @Deprecated
    public interface CLMediaPlayerWrapperListener extends 
                OnPreparedListener, OnCompletionListener, OnBufferingUpdateListener, OnSeekCompleteListener,
                OnVideoSizeChangedListener, OnErrorListener, OnInfoListener, CLTimedTextDriver.OnTimedTextListener {
    }

    public interface OnPreparedListener {
        void onPrepared(CLMediaPlayerWrapper mp);
    }

    public interface OnCompletionListener {
        void onCompletion(CLMediaPlayerWrapper mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(CLMediaPlayerWrapper mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(CLMediaPlayerWrapper mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(CLMediaPlayerWrapper mp, int width, int height);
    }

    public interface OnErrorListener {
        boolean onError(CLMediaPlayerWrapper mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(CLMediaPlayerWrapper mp, int what, int extra);
    }

    public interface OnExtraInfoListener {
        /** Called to indicate an extended information.
         *
         * @param mp the {@link CLMediaPlayerWrapper} the information is associated with
         * @param what type of information
         * @param arg1 type specific info
         * @param arg2 type specific info
         * @return true if the method handled the info, false if it didn't.
         */
        boolean onExtraInfo(CLMediaPlayerWrapper mp, int what, int arg1, String arg2);
    }

    /**
     * Single adapter between engine events and wrapper listeners. Each method passes the wrapper
     * in place of the engine's own player argument.
     */
    private class Callbacks implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
                MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
                MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener,
                MediaPlayer.OnInfoListener, CLTimedTextDriver.OnTimedTextLoadedListener,
                CLTimedTextDriver.OnTimedTextListener, OnExtraInfoListener{

        /**
         * Delivers an onPrepared that onPrepared below held back. If the engine has not prepared
         * yet, nothing happens here and onPrepared fires later on its own.
         */
        @Override
        public void onTimedTextLoaded() {
            if (mOnPreparedListener!=null && mPrepared) {
                mOnPreparedListener.onPrepared(CLMediaPlayerWrapper.this);
            }
        }

        /**
         * mPrepared is set before the listener check, so track queries work even without a
         * listener. If subtitles are still loading, the callback waits for onTimedTextLoaded.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            mPrepared = true;
            if (mOnPreparedListener == null)
                return;
            if (mTimedTextDriver != null && mTimedTextDriver.isLoading()) {
                Log.w(TAG, "Timed texts are under loading ..., postpone onPrepared() callback.");
            } else {
                mOnPreparedListener.onPrepared(CLMediaPlayerWrapper.this);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mOnCompletionListener != null)
                mOnCompletionListener.onCompletion(CLMediaPlayerWrapper.this);
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (mOnBufferingUpdateListener != null)
                mOnBufferingUpdateListener.onBufferingUpdate(CLMediaPlayerWrapper.this, percent);
        }

        /**
         * Restarts timed text 1000 ms past the current position; for example, a seek that lands at
         * 30000 ms starts subtitles from 31000.
         */
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (mOnSeekCompleteListener != null)
                mOnSeekCompleteListener.onSeekComplete(CLMediaPlayerWrapper.this);
            if (mTimedTextPlayer != null && !mTimedTextDriver.getTimedTextTrackInfo().isEmpty()) {
                Log.d(TAG, "mTimedTextDriver seek complete!");
                mTimedTextPlayer.reset();
                mTimedTextPlayer.start(mMediaPlayerInst.getCurrentPosition() + 1000);
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (mOnVideoSizeChangedListener != null)
                mOnVideoSizeChangedListener.onVideoSizeChanged(CLMediaPlayerWrapper.this, width, height);
        }

        /**
         * With no listener, returning false tells the engine that the error was not handled.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e(TAG, "onError " + what + ", " + extra);
            if (mOnErrorListener != null)
                return mOnErrorListener.onError(CLMediaPlayerWrapper.this, what, extra);
            return false;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.i(TAG, "onInfo " + what + ", " + extra);
            if (mOnInfoListener != null)
                return mOnInfoListener.onInfo(CLMediaPlayerWrapper.this, what, extra);
            return false;
        }

        /**
         * Forwards only to the listener set through the deprecated setOnTimedTextListener.
         */
        @Override
        public void onTimedText(CLTimedText text) {
            if (mOnTimedTextListener != null)
                mOnTimedTextListener.onTimedText(text);
        }

        /**
         * The engine's player argument is ignored in favour of this wrapper, and the log line uses
         * the onInfo prefix.
         */
        @Override
        public boolean onExtraInfo(CLMediaPlayerWrapper player, int what, int arg1, String arg2) {
            Log.i(TAG, "onInfo " + what + ", " + arg1 + ", " + arg2);
            if (mOnExtraInfoListener != null)
                return mOnExtraInfoListener.onExtraInfo(CLMediaPlayerWrapper.this, what, arg1, arg2);
            return false;
        }
    }
}
