package com.torletro.media;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.torletro.media.utility.CLUtility;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Plays decoded PCM through an AudioTrack on a single worker thread and reports playback position
 * by timing each write and counting the frames the track reports as played.
 */
final class AudioRenderer implements
    TimeSource, AudioTrack.OnPlaybackPositionUpdateListener {
    private static final boolean DEBUG = false;
    private static final String TAG = AudioRenderer.class.getSimpleName();

    static final float BUFFER_DURATION_SMALL_IN_SEC = 0.1f;
    static final float BUFFER_DURATION_LARGE_IN_SEC = 1.0f;

    private AudioTrack mAudioTrack = null;

    /**
     * Bounded queue of decoded chunks. The bound is in bytes, not frames, and one frame may push
     * the total past the capacity.
     */
    private static class AudioFrameHolder {
        private static final class AudioFrame {
            public final MediaCodec.BufferInfo info;
            public final byte[] chunk;

            AudioFrame(MediaCodec.BufferInfo info, byte[] data) {
                this.info = CLMediaCodec.newBufferInfo(info);
                this.chunk = data;
            }
        }

        private int mDataLength = 0;
        private Queue<AudioFrame> mAudioFrameQueue  = new LinkedList<AudioFrame>();
        private Lock mLock = new ReentrantLock();
        private final Condition mNotFullCond  = mLock.newCondition();
        private final Condition mNotEmptyCond = mLock.newCondition();

        private int mCapacity;
        AudioFrameHolder(int capacity){
            mCapacity = capacity;
        }

        /**
         * Drops every queued frame along with the old capacity.
         */
        void changeCapacity(int capacity) {
            mLock.lock();
            try {
                mCapacity = capacity;
                mAudioFrameQueue.clear();
                mDataLength = 0;
            } finally {
                mLock.unlock();
            }
        }

        //add one audio frame to the queue
        //retrun true if the frame was successfully add
        //return false if error occurs during add the frame
        boolean add(MediaCodec.BufferInfo bufferInfo, byte[] chunk) {
            boolean ret = false;
            mLock.lock();
            try {
                // The producer blocks here while the byte total is at or above capacity.
                while (mDataLength >= mCapacity) {
                    mNotFullCond.await();
                }

                mAudioFrameQueue.add(new AudioFrame(bufferInfo, chunk));
                mDataLength += bufferInfo.size;
                mNotEmptyCond.signal();
                ret = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                mLock.unlock();
            }
            return ret;
        }

        //get one audio frame from the queue and return the raw data
        //if no frame in the queue, this call returns null
        //if gets an error, it will return null
        byte[] poll(MediaCodec.BufferInfo bufferInfo) {
            byte[] ret = null;
            mLock.lock();
            try {
                // Returns at once if the queue is empty, so the render task never blocks waiting
                // for data. A queued frame may hold no bytes (end of stream), so the wait is on
                // the queue, not on the byte total.
                if (mAudioFrameQueue.size() <= 0) return null;
                while (mAudioFrameQueue.size() == 0) {
                    mNotEmptyCond.await();
                }

                AudioFrame frame = mAudioFrameQueue.poll();
                bufferInfo.set(frame.info.offset, frame.info.size, frame.info.presentationTimeUs, frame.info.flags);
                mDataLength -= bufferInfo.size;
                mNotFullCond.signal();
                ret =  frame.chunk;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                mLock.unlock();
            }
            return  ret;
        }

        void clear() {
            mLock.lock();
            try {
                mAudioFrameQueue.clear();
                mDataLength = 0;
                // Wakes one producer that was blocked on a full queue.
                mNotFullCond.signal();
            } finally {
                mLock.unlock();
            }
        }
    }



    private static final int DEFAULT_CAPACITY = 8192;
    private final AudioFrameHolder mAudioFrameHolder;

    private final int mStreamType;
    private final int mEncodeFormat = AudioFormat.ENCODING_PCM_16BIT; //only support ENCODING_PCM_16BIT for now
    private int mFrameSize = 0;
    private int mSampleRate = 0;
    private long mNumBufferedFramesSinceLastFlush = 0;
    private long mLastBufferedTimeUs = -1;
    private long mNumPlayedFramesSinceLastFlush = 0;
    /**
     * Notification divisor: the period is mSampleRate / 50 frames, about 20 ms, e.g. 44100 / 50 =
     * 882 frames.
     */
    private final int mPositionUpdatesPerSecond = 50;
    private long mLatencyUs = 0;
    private long mPinnedTimeUs = -1;
    private long mPositionTimeMediaUs = -1;
    private long mPositionTimeRealUs = -1;
    private boolean mSeeking = false;
    private long mSeekTimeUs = -1;
    private long mStartSeekingTime; //use to calculate the duration being seeking

    private CLMediaTransformer mPostProcessor;

    private final ScheduledExecutorService mExService = Executors.newScheduledThreadPool(1);

    private final Runnable mRenderAudioFrameRunnable = new Runnable() {
        @Override
        public void run() {
            doRenderAudioFrame();
        }
    };


    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    private final boolean mVideoStreamReady;
    private final Handler mUpdatePosHandler;


    AudioRenderer(int streamType, boolean videoStreamReady) {
        mStreamType = streamType;
        mAudioFrameHolder = new AudioFrameHolder(DEFAULT_CAPACITY);
        mVideoStreamReady = videoStreamReady;
        HandlerThread updatePosThread = new HandlerThread("AudioRenderer.UpdatePosThread");
        updatePosThread.start();
        mUpdatePosHandler = new Handler(updatePosThread.getLooper());
    }

    // release the audio track and post processor and clear the state
    private synchronized void reset() {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }

        if (mPostProcessor != null) {
            mPostProcessor.release();
            mPostProcessor = null;
        }

        mFrameSize = 0;
        mSampleRate = 0;
        mSeeking = false;
        mSeekTimeUs = -1;
        // Runs after the track is nulled, so flushAudioTrack returns early and only the counters
        // are reset.
        flush();
    }

    // flush audioframe and stop audio track without
    // the need to re-enter Executing state
    private synchronized void flush() {
        flushAudioTrack();
        mAudioFrameHolder.clear();

        mNumBufferedFramesSinceLastFlush = 0;
        mLastBufferedTimeUs = -1;
        mNumPlayedFramesSinceLastFlush = 0;
        mLatencyUs = 0;
        mPinnedTimeUs = -1;

        mPositionTimeMediaUs = -1;
        mPositionTimeRealUs = -1;
    }

    // flush audiotrack.
    private synchronized void flushAudioTrack() {
        if (mAudioTrack == null) return;

        // With video the track is stopped, without video it is only paused, and both are then
        // flushed.
        if (mVideoStreamReady) {
            mAudioTrack.stop();
        } else {
            mAudioTrack.pause();
        }
        mAudioTrack.flush();
        // Applies the same listener and period as InitAudioOutput, so played frames are counted
        // again after a flush.
        mAudioTrack.setPlaybackPositionUpdateListener(this, mUpdatePosHandler);
        mAudioTrack.setPositionNotificationPeriod(mSampleRate / mPositionUpdatesPerSecond);
    }

    // called when playback began (executing state)
    public synchronized void start() {
        Log.d(TAG, "start in");
        mAudioTrack.play();
        mPinnedTimeUs = -1;
        mLastBufferedTimeUs = -1;
        Log.d(TAG, "start out");
    }

    // called when playback paused.
    // flush AudioTrack and pin the current real time
    public synchronized void pause() {
        Log.d(TAG, "stop in");
        // flush clears the timing state, so the position at the pause is kept and set again.
        final long pausedPositionUs = getCurrentPosition();
        flush();
        // Set after flush, because flush clears the pin; while pinned, elapsed real time stops
        // growing.
        mPinnedTimeUs = CLUtility.monotonicTimeUS();
        mLastBufferedTimeUs = mPinnedTimeUs;
        mPositionTimeMediaUs = pausedPositionUs;
        mPositionTimeRealUs = 0;
        Log.d(TAG, "stop out");
    }

    public synchronized void release() {
        Log.d(TAG, "release in");
        reset();
        // A released renderer is not used again: its render and position threads end.
        mExService.shutdownNow();
        mUpdatePosHandler.getLooper().quitSafely();
        Log.d(TAG, "release out");
    }

    /**
     * Real time elapsed since the last write, or up to the pause pin; with no write since a seek,
     * elapsed since the seek began.
     */
    private long getRealTimeOffset(){
        long diffRealTimeUs = 0;
        if(mLastBufferedTimeUs >= 0){
            final long currentRealTime = mPinnedTimeUs >= 0 ? mPinnedTimeUs : CLUtility.monotonicTimeUS();
            diffRealTimeUs = currentRealTime - mLastBufferedTimeUs;
        } else if(mSeekTimeUs >= 0){ //latest buffer not come yet, use seeking start time instead
            final long currentRealTime = CLUtility.monotonicTimeUS();
            diffRealTimeUs = currentRealTime - mStartSeekingTime;
        }
        return diffRealTimeUs;
    }

    public synchronized long getMediaTimeUs() {
        if(mPositionTimeMediaUs >= 0 && mPositionTimeRealUs >= 0) {
            return mPositionTimeMediaUs;
        } else if(mSeekTimeUs >= 0) { //latest buffer not come yet, use seeking time instead
            return mSeekTimeUs;
        } else {
            return 0;
        }
    }

    /**
     * Timing updates resume only after this, since doRenderAudioFrame skips them while mSeeking.
     */
    public synchronized void finishSeekingAndStart() {
        finishSeeking();
        start();
    }

    public synchronized void finishSeeking() {
        mSeeking = false;
    }

    @Override
    public synchronized void seekTo(long timeUS) {
        //ignore duplicate seeking request
        if (mSeeking && mSeekTimeUs == timeUS) return;

        // pause pins the time, but the second flush clears that pin, so after a seek the clock
        // counts from mStartSeekingTime.
        pause();
        flush();
        mSeeking = true;
        mSeekTimeUs = timeUS;
        mStartSeekingTime = CLUtility.monotonicTimeUS();
    }

    @Override
    public synchronized long getCurrentPosition() {
        // E.g. last written pts 1,000,000 us, 200,000 us still queued in the track, 50,000 us
        // since that write: 850,000 us.
        return getMediaTimeUs() - mLatencyUs + getRealTimeOffset();
    }

    // Update format change
    // [IMPORTANT] must be called when configuring
    public synchronized MediaFormat InitAudioOutput(MediaFormat outputFormat, boolean autoStart) {
        reset();
        // E.g. stereo 16-bit gives 2 * 2 = 4 bytes per frame.
        mFrameSize = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) * CLUtility.AudioBytesPerSample(mEncodeFormat);
        Log.d(TAG, "mFrameSize: "+ mFrameSize);
        int mask = 0;
        int count = 0;
        // Has mask
        if (outputFormat.containsKey("channel-mask")) {
            mask = outputFormat.getInteger("channel-mask");
            Log.d(TAG, String.format("Has channel mask: 0x%x", mask));
        }
        // Has count
        if (outputFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
            count = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            Log.d(TAG, String.format("Has channel count: %d", count));
        }
        int outputConfig = CLUtility.AudioChannelOutConfig(mask, count);

        mSampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int bufSize = AudioTrack.getMinBufferSize(mSampleRate, outputConfig, mEncodeFormat);
        Log.d(TAG, String.format("Format change! AudioTrack min bufSize: %d, outputConfig: 0x%x, sampleRarte: %d channelCount: %d",
                bufSize, outputConfig, mSampleRate, outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)));

        float bufferDurationSec = mVideoStreamReady ? BUFFER_DURATION_SMALL_IN_SEC : BUFFER_DURATION_LARGE_IN_SEC;
        // The 2 is bytes per 16-bit sample. E.g. 48000 Hz stereo with video: 48000 * 2 * 2 * 0.1 =
        // 19200 bytes, and never less than the minimum buffer.
        int renderBufferSize = (int)(mSampleRate * outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) * 2 * bufferDurationSec);
        renderBufferSize = Math.max(renderBufferSize, bufSize);
        Log.d(TAG, "renderBufferSize:" + renderBufferSize);
        mAudioTrack = new AudioTrack(mStreamType, mSampleRate, outputConfig, mEncodeFormat , renderBufferSize, AudioTrack.MODE_STREAM);

        if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED){
            mAudioTrack.release();
            mAudioTrack = null;
            return null;
        }

        initPostProcessor(outputFormat);
        mAudioTrack.setPlaybackPositionUpdateListener(this, mUpdatePosHandler);
        mAudioTrack.setPositionNotificationPeriod(mSampleRate / mPositionUpdatesPerSecond);
        // The queue holds up to twice the track's minimum buffer; this also discards anything
        // queued before.
        mAudioFrameHolder.changeCapacity(bufSize * 2);
        if(autoStart) {
            mAudioTrack.play();
        }
        return outputFormat;
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
        synchronized (this) {
            // Each notification adds the same number of frames as the notification period.
            mNumPlayedFramesSinceLastFlush += mSampleRate / mPositionUpdatesPerSecond;
        }
    }

    /**
     * Copies bufferInfo.size bytes from the current position and then restores it, so the caller's
     * buffer position is unchanged. Blocks while the queue is full.
     */
    public void render(MediaCodec.BufferInfo bufferInfo, ByteBuffer decodedBuffer) {
        int pos = decodedBuffer.position();
        byte[] chunk = new byte[bufferInfo.size];
        decodedBuffer.get(chunk); // read the data in the chunk
        ((Buffer) decodedBuffer).position(pos);
        mAudioFrameHolder.add(bufferInfo, chunk);
        // One task per added frame. The pool has one thread, so frames are written in the order
        // added.
        mExService.submit(mRenderAudioFrameRunnable);
        return;
    }

    private void doRenderAudioFrame() {
        byte[] chunk = mAudioFrameHolder.poll(mBufferInfo);
        if(chunk == null || mBufferInfo.size <= 0) return;

        // The track is read and written under the lock, so release or InitAudioOutput on another
        // thread can neither null nor release it meanwhile.
        synchronized (this) {
            // A frame polled while the track is not playing (or is gone) is dropped.
            if(mAudioTrack == null || mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING ) {
                Log.d(TAG, "[render] AudioTrack not in PLAYSTATE_PLAYING");
                return;
            }

            if (mPostProcessor != null) {
                CLMediaTransformer.Status status = mPostProcessor.process(
                        mBufferInfo, ByteBuffer.wrap(chunk), null, null);

                if (status != CLMediaTransformer.Status.PROCESS_OK) {
                    Log.w(TAG, "[render] post processor not return 0 but return " + status);
                }
            }

            AudioTrack at = mAudioTrack;
            int write = at.write(chunk, 0, chunk.length);
            // On a write error the track is flushed, and nothing was written to count.
            if(write < 0){
                at.flush();
                Log.d(TAG, "[render] write error: "+ write);
                return;
            }

            // While seeking, the timing state is left alone so the position stays at the seek
            // target.
            if (mSeeking) return;
            mNumBufferedFramesSinceLastFlush += chunk.length / mFrameSize;
            mLastBufferedTimeUs = CLUtility.monotonicTimeUS();
            mPositionTimeMediaUs = mBufferInfo.presentationTimeUs;
            mPositionTimeRealUs = (mNumBufferedFramesSinceLastFlush + chunk.length / mFrameSize) * 1000000L / mSampleRate;
            // Frames written but not yet reported as played, e.g. (9600 - 4800) * 1,000,000 /
            // 48000 = 100,000 us.
            mLatencyUs = (mNumBufferedFramesSinceLastFlush - mNumPlayedFramesSinceLastFlush) * 1000000L / mSampleRate;
            mSeekTimeUs = -1;
        }
    }

    private void dump() {
        Log.v(TAG, "[render] mNumBufferedFrames: " + mNumBufferedFramesSinceLastFlush);
        Log.v(TAG, "[render] mLastBufferedTimeUs: " + mLastBufferedTimeUs);
        Log.v(TAG, "[render] mNumPlayedFrames: " + mNumPlayedFramesSinceLastFlush);
        Log.v(TAG, "[render] mLatencyUS: " + mLatencyUs);
        Log.v(TAG, "[render] mPositionTimeMediaUs: " + mPositionTimeMediaUs);
        Log.v(TAG, "[render] mPositionTimeRealUs: " + mPositionTimeRealUs);
    }

    /**
     * Sets playback rate relative to the track's sample rate, in thousandths.
     *
     * @param rate
     *            the rate to set
     * @throws IllegalStateException
     *             if track is not initialized
     * @throws IllegalArgumentException
     *             if rate is zero or the resulting sample rate is out of range
     */
    public void setRate(int rate)
            throws IllegalStateException, IllegalArgumentException {
        if (mAudioTrack == null) {
            throw new IllegalStateException();
        }
        if (rate == 0) {
            throw new IllegalArgumentException();
        }
        int sampleRate = mAudioTrack.getSampleRate();
        // Rate is in thousandths: 1000 keeps the original rate, e.g. 44100 * 500 / 1000 = 22050
        // Hz.
        int newRate = (int) ((float) sampleRate * rate / 1000.0f);
        // sanity check of the resulting sample rate
        if ((newRate < 1) || (newRate > AudioTrack.getNativeOutputSampleRate(
                mStreamType) * 2)) {
            throw new IllegalArgumentException();
        }

        mAudioTrack.setPlaybackRate(newRate);
        Log.d(TAG, "setRate() sampleRate: " + sampleRate  + ", newRate: " + newRate);
    }

    /**
     * Gets the current playback rate
     *
     * @return the current playback rate
     * @throws IllegalStateException
     *             if track is not initialized
     */
    public int getRate() throws IllegalStateException {

        if (mAudioTrack == null) {
            throw new IllegalStateException();
        }

        int sampleRate = mAudioTrack.getSampleRate();
        int playbackRate = mAudioTrack.getPlaybackRate();
        // Inverse of setRate, e.g. 22050 * 1000 / 44100 = 500.
        int rate = playbackRate * 1000 / sampleRate;
        Log.d(TAG, "getRate() sampleRate: " + sampleRate  +  ", playbackRate: " + playbackRate);
        return rate;
    }

    /**
     * Gets the playback rate capabilities.
     *
     * @return the playback rate capabilities: rateMin, rateMax
     * @throws IllegalStateException
     *             if track is not initialized
     */
    public int[] getRateChangeCaps() throws IllegalStateException {
        if (mAudioTrack == null) {
            throw new IllegalStateException();
        }

        // Range is 100 to 2000 thousandths, i.e. 0.1x to 2x.
        int rateMin = 100;
        int rateMax = 2000;

        return new int[] {
                rateMin,
                rateMax
        };
    }

    public synchronized void initPostProcessor(MediaFormat format) {
        try {
            if (mPostProcessor != null) {
                mPostProcessor.release();
            }

            // Equalizer only
            mPostProcessor = CLMediaTransformer.create(
                    CLMediaTransformer.TransformerModule.CL_AUDIO_EQUALIZER,
                    format);
        } catch(Throwable t) {
            // Any failure leaves no post processor, and audio is then written unprocessed.
            mPostProcessor = null;
        }
    }

    public synchronized <T> T getPostProcessorInterface(Class<T> klass) {
        if (null == mPostProcessor) {
            // Thrown when no post processor could be created for the current format.
            throw new RuntimeException(
                    new IllegalStateException("PostProcessor is not available"));
        }

        return mPostProcessor.getExtraInterface(klass);
    }
}
