/*
 * Session commands arrive as MediaSessionCompat.Callback calls, and the MediaPlayer answers
 * through the prepared, completion and error listeners. Control runs from onPlayFromMediaId
 * through the asynchronous prepare to onPrepared, then through play, pause, seek and stop until
 * completion or an error. mState mirrors the last published state and decides which commands take
 * effect. Pausing, stopping while playing or paused, and completion store the position and
 * announce it as a session event.
 */
package com.torletro.powerplayer.mediasession.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.util.LogUtility;

/**
 * The player behind the media session: plays an item of the media manager by its media id with the
 * platform's MediaPlayer, publishes its state and metadata, and keeps the position reached as the
 * item's resume time.
 */
class MediaSessionPlayer extends MediaSessionCompat.Callback implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Names of the two private SharedPreferences files; both are keyed by media id.
     */
    private static final String RESUME_TIMES = "resume_times";
    private static final String WATCHED_TIMES = "watched_times";
    /**
     * Advertised in every published state, whatever the current state is.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID;

    private final Context mContext;
    private final MediaSessionCompat mSession;
    private final MediaManager mMediaManager;
    private final SharedPreferences mResumeTimes;
    private final SharedPreferences mWatchedTimes;
    /**
     * Null when nothing is loaded; it is created by onPlayFromMediaId and cleared by release.
     */
    private MediaPlayer mPlayer;
    /**
     * Not cleared by release, so fail can still name the item in its log line.
     */
    private String mMediaId;
    /**
     * Start position in ms taken from the extras; onPrepared seeks to it and reports it.
     */
    private int mStartPosition;
    /**
     * The last state passed to setState; onPlay, onPause, onSeekTo and onStop act only in the
     * states they check.
     */
    private int mState = PlaybackStateCompat.STATE_NONE;

    MediaSessionPlayer(Context context, MediaSessionCompat session, MediaManager mediaManager) {
        mContext = context;
        mSession = session;
        mMediaManager = mediaManager;
        mResumeTimes = context.getSharedPreferences(RESUME_TIMES, Context.MODE_PRIVATE);
        mWatchedTimes = context.getSharedPreferences(WATCHED_TIMES, Context.MODE_PRIVATE);
    }

    /** The resume time recorded for a media id, 0 when none. */
    long getResumeTime(String mediaId) {
        return mResumeTimes.getLong(mediaId, 0);
    }

    /** When a media id's resume time was last recorded (ms since the epoch), 0 when never. */
    long getWatchedTime(String mediaId) {
        return mWatchedTimes.getLong(mediaId, 0);
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        // Frees the previous item's player first, so an unknown id ends in STATE_ERROR with
        // nothing playing.
        release();
        Metadata metadata = mMediaManager.getMetadata(mediaId, false);
        if (metadata == null) {
            setState(PlaybackStateCompat.STATE_ERROR, 0, "No media " + mediaId);
            return;
        }
        mMediaId = mediaId;
        // A missing extra gives 0 and playback starts at the beginning; the long is narrowed to
        // int, e.g. 90000 stays 90000 ms.
        mStartPosition = extras == null ? 0 : (int) extras.getLong(Constants.MEDIA_SESSION_CMD_PARAM_START_POSITION);
        MediaMetadataCompat media = mMediaManager.getMedia(mediaId);
        // Prefers the manager's media; otherwise the metadata is built from the Metadata found.
        mSession.setMetadata(media != null ? media : MediaManager.createMedia(metadata));
        mSession.setActive(true);
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        try {
            // A URL, when present, wins over the local path.
            mPlayer.setDataSource(mContext, Uri.parse(metadata.getUrl() != null ? metadata.getUrl() : metadata.getPath()));
            // Buffering is published before prepareAsync; playback continues in onPrepared once
            // the player is ready.
            setState(PlaybackStateCompat.STATE_BUFFERING, mStartPosition, null);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure while setting the source or preparing goes to fail, which releases the
            // player and publishes STATE_ERROR.
            fail(e.toString());
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if (mStartPosition > 0) {
            player.seekTo(mStartPosition);
        }
        player.start();
        // The position reported is the requested start position, not a value read back from the
        // player.
        setState(PlaybackStateCompat.STATE_PLAYING, mStartPosition, null);
    }

    @Override
    public void onPlay() {
        // Only resumes from a pause; play during buffering or after a stop is ignored.
        if (mPlayer != null && mState == PlaybackStateCompat.STATE_PAUSED) {
            mPlayer.start();
            setState(PlaybackStateCompat.STATE_PLAYING, mPlayer.getCurrentPosition(), null);
        }
    }

    @Override
    public void onPause() {
        if (mPlayer != null && mState == PlaybackStateCompat.STATE_PLAYING) {
            mPlayer.pause();
            // The resume time is stored before the paused state is published.
            recordResumeTime(mPlayer.getCurrentPosition());
            setState(PlaybackStateCompat.STATE_PAUSED, mPlayer.getCurrentPosition(), null);
        }
    }

    @Override
    public void onSeekTo(long position) {
        if (mPlayer != null && (mState == PlaybackStateCompat.STATE_PLAYING || mState == PlaybackStateCompat.STATE_PAUSED)) {
            mPlayer.seekTo((int) position);
            // The state stays the same; only the position is updated.
            setState(mState, position, null);
        }
    }

    @Override
    public void onStop() {
        if (mPlayer != null) {
            // A stop during buffering leaves the earlier resume time untouched.
            if (mState == PlaybackStateCompat.STATE_PLAYING || mState == PlaybackStateCompat.STATE_PAUSED) {
                recordResumeTime(mPlayer.getCurrentPosition());
            }
            release();
            setState(PlaybackStateCompat.STATE_STOPPED, 0, null);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // A finished item's resume time goes back to 0, so the next play starts at the beginning.
        recordResumeTime(0);
        release();
        setState(PlaybackStateCompat.STATE_STOPPED, 0, null);
        mSession.sendSessionEvent(Constants.MEDIA_SESSION_EVENT_PLAYBACK_COMPLETION, null);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        fail("MediaPlayer error " + what + "/" + extra);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    private void fail(String message) {
        LogUtility.getLogger().error("Playback of " + mMediaId + " failed: " + message);
        release();
        setState(PlaybackStateCompat.STATE_ERROR, 0, message);
        mSession.sendSessionEvent(Constants.MEDIA_SESSION_EVENT_PLAYER_ERROR, null);
    }

    private void recordResumeTime(long position) {
        // Both writes use apply, which stores them asynchronously; the watched time records when
        // the position was saved.
        mResumeTimes.edit().putLong(mMediaId, position).apply();
        mWatchedTimes.edit().putLong(mMediaId, System.currentTimeMillis()).apply();
        Metadata metadata = mMediaManager.getMetadata(mMediaId, false);
        if (metadata != null) {
            // Also updates the cached Metadata's tags, so readers of the manager see the new time.
            metadata.getTags().setResumeTime(position);
        }
        Bundle event = new Bundle();
        event.putString(Constants.MEDIA_SESSION_CMD_PARAM_MEDIA_ID, mMediaId);
        event.putLong(Constants.MEDIA_SESSION_CMD_PARAM_START_POSITION, position);
        mSession.sendSessionEvent(Constants.MEDIA_SESSION_EVENT_RESUME_TIME_UPDATED, event);
    }

    /**
     * Does nothing when there is no player, so it can be called more than once.
     */
    void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void setState(int state, long position, String error) {
        mState = state;
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder().setActions(ACTIONS)
                .setState(state, position, state == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f);
        if (error != null) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, error);
        }
        mSession.setPlaybackState(builder.build());
    }
}
