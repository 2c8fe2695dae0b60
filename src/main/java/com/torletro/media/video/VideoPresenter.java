/*
 * Routes decoded codec output buffers to a video renderer chosen by render mode, and passes each
 * frame's presentation time to a timed-text overlay renderer. When a CLVideoView is set, it
 * supplies the surface holder and the GL renderer; without one, a directly assigned surface or
 * surface holder is used and the native renderer is forced. setRenderMode must run before render
 * or onFormatChanged, because both dereference mVideoRenderer. release detaches the renderers,
 * drops pending handler messages and resets the position to Long.MIN_VALUE.
 */
package com.torletro.media.video;

import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.torletro.media.CLMediaCodec;
import com.torletro.media.CLTimedTextRenderer;
import com.torletro.media.OnFormatChangedListener;
import com.torletro.media.utility.CLUtility;
import com.torletro.media.utility.DeviceInfo;
import com.torletro.media.utility.Unchecked;

import java.nio.ByteBuffer;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Presents decoded video frames and timed-text overlays on a CLVideoView,
 * a surface holder or a surface.
 */
public final class VideoPresenter implements OnFormatChangedListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "VideoPresenter";
    private static final boolean DEBUG_GL_DRAW_OVERLAY = false;

    private final VideoOverlayRenderer mVideoOverlayRenderer = new VideoOverlayRenderer();
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    private Handler mVideoThreadHandler;

    /**
     * Long.MIN_VALUE means no frame has been rendered yet. The field is volatile because render
     * writes it on the decoding thread while getCurrentPosition may read it from another thread.
     */
    private volatile long mPresentationTimeUs = Long.MIN_VALUE;
    private CLVideoView mVideoView;
    private VideoRenderer mVideoRenderer;
    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder;
    private boolean mDirectRenderOverlays;
    /**
     * Looper of the thread that last called render; a change of thread is detected by comparing
     * against this value.
     */
    private Looper mLooper;

    public CLVideoView getVideoView() {
        return mVideoView;
    }

    public void setVideoView(CLVideoView videoView) {
        // A view and a directly assigned surface are mutually exclusive. The view replaced no
        // longer draws this presenter's overlay.
        if (mVideoView != null && mVideoView != videoView)
            mVideoView.getOverlayView().setRenderer(null);
        mVideoView = videoView;

        // Drop any surface or surface holder assigned directly.
        mSurfaceHolder = null;
        mSurface = null;

        // Attaching the overlay renderer lets the view's overlay draw the timed text that this
        // presenter drives.
        if (mVideoView != null)
            mVideoView.getOverlayView().setRenderer(mVideoOverlayRenderer);
    }

    public Surface getSurface() {
        final SurfaceHolder surfaceHolder = getSurfaceHolder();
        // A holder's surface wins over a directly assigned surface. While a view is set, both
        // direct fields are null, so the view's holder is the only source.
        return surfaceHolder != null ? surfaceHolder.getSurface() : mSurface;
    }

    public SurfaceHolder getSurfaceHolder() {
        return mVideoView != null ? mVideoView.getSurfaceHolder() : mSurfaceHolder;
    }

    public long getCurrentPosition() {
        return mPresentationTimeUs;
    }

    @Override
    public void onFormatChanged(MediaFormat format) {
        // This throws NullPointerException if setRenderMode has not yet created a renderer.
        mVideoRenderer.onFormatChanged(format);
    }

    public void render(CLMediaCodec codec, ByteBuffer buffer,
                       int outBufferIndex, long presentationTimeUs) {
        final Looper looper = Looper.myLooper();
        // The first call from a looper thread, or a later call from a different one, rebuilds the
        // video-thread handler. A thread without a looper matches the initial null and changes
        // nothing.
        if (looper != mLooper)
            setLooper(looper);

        mPresentationTimeUs = presentationTimeUs;
        // The overlay is given the same timestamp as the frame so that subtitles line up with the
        // picture.
        mVideoOverlayRenderer.setRenderAtTime(presentationTimeUs);
        // The codec, buffer and index are bundled so the renderer can hand the output buffer back
        // to the codec.
        mVideoRenderer.render(new CodecBufferHolder(codec, buffer, outBufferIndex));
    }

    private static boolean isGLBroken() {
        return "omap".equals(DeviceInfo.SOC_FAMILY);
    }

    public void setRenderMode(final CLVideoView.RenderMode mode) {
        Log.v(TAG, "setRenderMode " + mode);
        mDirectRenderOverlays = false;

        // The requested mode is only ever downgraded. With no view it becomes NATIVE, and a GL
        // mode on a device that fails the SoC check also becomes NATIVE. For example, a GL request
        // without a view is already NATIVE before the GL check runs.
        CLVideoView.RenderMode currentMode = mode; // fallback working mode to current desire
        if (mVideoView == null) {
            // External VideoView is not avaliable.
            Log.v(TAG, "CLVideoView is not avaliable, forcing NATIVE rendering mode.");
            currentMode = CLVideoView.RenderMode.NATIVE;
        }

        if (currentMode.isUsingGL() && isGLBroken()) {
            Log.w(TAG, "This device does not work well with OpenGL rendering, forcing NATIVE rendering mode");
            currentMode = CLVideoView.RenderMode.NATIVE;
        }

        if (!currentMode.isUsingGL())
            mDirectRenderOverlays = false;

        // The view must switch modes before the renderer is swapped, because the GL branch below
        // takes its renderer from the view.
        setupVideoView(currentMode);

        // VideoView is changed

        if (mVideoRenderer != null) {
            // The old renderer is reset before it is replaced so that it drops its state.
            mVideoRenderer.reset();
        }

        if (currentMode.isUsingGL()) {
            // mVideoView is non-null here, because a GL mode survives only when a view exists.
            mVideoRenderer = mVideoView.getVideoRenderer();
            if (mDirectRenderOverlays)
                mVideoOverlayRenderer.addOnUpdatedListener((VideoOverlayRenderer.OnUpdatedListener) mVideoRenderer);
        } else {
            mVideoRenderer = VideoRendererNative.getInstance();
        }
    }

    private void setupVideoView(final CLVideoView.RenderMode mode) {
        if (mVideoView == null)
            return; //Terminate if no VideoView is set for rendering

        // View changes are made on the main thread. From any other thread, the same call is posted
        // there and the caller blocks for up to five seconds.
        if (!CLUtility.isMainThread()) {
            final RunnableFuture rf = new FutureTask<>(new Runnable() {
                @Override
                public void run() {
                    setupVideoView(mode);
                }
            }, null);
            boolean posted = mMainThreadHandler.post(rf);
            if (!posted)
                throw new IllegalThreadStateException("Cannot post task to main thread.");
            try {
                rf.get(5L, TimeUnit.SECONDS);
            } catch (Throwable th) {
                // A timeout, an interruption or a failure inside the posted task is passed to
                // Unchecked.rethrow.
                Unchecked.rethrow(th);
            }
            return;
        }

        mVideoView.setRenderMode(mode);
        // The overlay view stops drawing itself only when the GL renderer draws the overlays
        // directly.
        mVideoView.getOverlayView().setWillNotDraw(mDirectRenderOverlays && mode.isUsingGL());
    }

    public void clear() {
        if (mVideoRenderer != null)
            mVideoRenderer.clear(0xFF000000);
    }

    public void release() {
        Log.v(TAG, "release");
        // The surface is cleared before the renderer is reset and dropped, so the last frame does
        // not stay on screen.
        clear();
        if (mVideoRenderer != null) {
            if (mDirectRenderOverlays)
                mVideoOverlayRenderer.removeOnUpdatedListener((VideoOverlayRenderer.OnUpdatedListener) mVideoRenderer);
            mVideoRenderer.reset();
            mVideoRenderer = null;
        }

        if (mVideoView != null)
            mVideoView.getOverlayView().setRenderer(null);
        mVideoOverlayRenderer.release();

        // This discards any setupVideoView task still queued on the main thread.
        mMainThreadHandler.removeCallbacksAndMessages(null);

        releaseVideoThreadHandler();
        mPresentationTimeUs = Long.MIN_VALUE;
    }

    private void setLooper(Looper looper) {
        // Messages still queued on the previous looper's handler are discarded before the looper
        // switches.
        releaseVideoThreadHandler();

        mLooper = looper;
        if (mLooper != null) {
            mVideoThreadHandler = new Handler(mLooper, new VideoThreadHandler());
        }
    }

    private void releaseVideoThreadHandler() {
        if (mVideoThreadHandler != null) {
            mVideoThreadHandler.removeCallbacksAndMessages(null);
            mVideoThreadHandler = null;
        }
    }

    @Deprecated
    public void setSurface(Surface surface) {
        // While a view is set, this call is ignored, because the surface comes from the view's
        // holder.
        if (mVideoView != null) {
            // Should never set the surface again if the VideoView is set.
            // VideoPresenter should get the live SurfaceHolder from VideoView
            return;
        }

        mSurface = surface;
        mSurfaceHolder = null;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (mVideoView != null) {
            // Should never set the surface holder again if the VideoView is set.
            // VideoPresenter should get the live SurfaceHolder from VideoView
            return;
        }

        mSurfaceHolder = surfaceHolder;
        mSurface = null;
    }

    public CLTimedTextRenderer getTimedTextRenderer() {
        return mVideoOverlayRenderer;
    }

    public Bitmap captureFrame() {
        // Only a renderer that implements FrameCatcher can capture a frame. Otherwise, including
        // before setRenderMode has run, the result is null.
        if (!(mVideoRenderer instanceof FrameCatcher)) {
            return null;
        }
        return ((FrameCatcher) mVideoRenderer).captureFrame(Bitmap.Config.ARGB_8888);
    }

    // Messages on the video thread are not handled.
    private class VideoThreadHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Returning false makes Handler fall back to its own handleMessage.
            return false;
        }
    }
}
