package com.torletro.powerplayer.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Size;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.huf4android.App;
import com.torletro.powerplayer.mediacloud.data.MediaType;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.server.UrlManager.UrlManager;
import com.torletro.powerplayer.util.LogUtility;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Puts the thumbnails of media items into image views with Glide, with a default picture per media
 * type while there is none. Thumbnails that must be asked of the media provider (local songs) are
 * fetched in the background and announced through {@link RViewItemChangedNotifier#onThumbnailChanged}.
 */
public class ThumbnailLoaderUtil {
    private static final int LOCAL_THUMBNAIL_SIZE = 256;
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private UrlManager.ThumbnailType thumbnailType = UrlManager.ThumbnailType.Normal;
    /** Thumbnails fetched from the media provider by item path; an item without one is not in it. */
    private final Map<String, Bitmap> localThumbnails = new ConcurrentHashMap<>();
    /** Paths whose provider thumbnail has been asked for, so each is asked for once. */
    private final Map<String, Boolean> queried = new ConcurrentHashMap<>();

    public void setThumbnailType(UrlManager.ThumbnailType type) {
        thumbnailType = type == null ? UrlManager.ThumbnailType.Normal : type;
    }

    /**
     * Shows the item's thumbnail, or the default picture of its type. False when the item has no
     * picture of its own to show (yet).
     */
    public boolean bindThumbnail(ImageView imageView, Metadata item, boolean isDownloadLayout) {
        if (imageView == null) {
            return false;
        }
        Context context = imageView.getContext();
        int placeholder = defaultThumbnail(item);
        if (item == null) {
            Glide.with(context).clear(imageView);
            imageView.setImageResource(placeholder);
            return false;
        }

        Bitmap local = localThumbnails.get(item.getPath());
        if (local != null) {
            Glide.with(context).clear(imageView);
            imageView.setImageBitmap(local);
            return true;
        }

        String thumbPath = item.getTags().getThumbPath();
        // A song's content Uri is the audio itself, and a playlist's is its first song's: their
        // pictures come from the provider query.
        if (thumbPath == null || thumbPath.isEmpty()
                || ((item.getMediaType() == MediaType.Music || item.getMediaType() == MediaType.Playlist)
                        && thumbPath.startsWith("content:"))) {
            Glide.with(context).clear(imageView);
            imageView.setImageResource(placeholder);
            return false;
        }

        Object model = thumbPath.startsWith("/") ? thumbPath : Uri.parse(thumbPath);
        Glide.with(context)
                .load(model)
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .into(imageView);
        return true;
    }

    /**
     * A playlist's picture: its first song's (the playlist's thumb path), asked of the media provider
     * like a song's; the default playlist picture while there is none.
     */
    public void queryForPlaylistThumbnail(Metadata item, int position, RViewItemChangedNotifier notifier) {
        queryForLocalThumbnail(item, position, notifier);
    }

    /** Asks the media provider for the picture of a local song (Android Q and later), once per item. */
    public void queryForLocalThumbnail(Metadata item, int position, RViewItemChangedNotifier notifier) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || item == null) {
            return;
        }
        String path = item.getPath();
        String thumbPath = item.getTags().getThumbPath();
        if (thumbPath == null || queried.putIfAbsent(path, Boolean.TRUE) != null) {
            return;
        }
        Context context = App.getContext();
        sExecutor.execute(() -> {
            try {
                Bitmap bitmap = context.getContentResolver().loadThumbnail(Uri.parse(thumbPath),
                        new Size(LOCAL_THUMBNAIL_SIZE, LOCAL_THUMBNAIL_SIZE), null);
                if (bitmap != null && queried.containsKey(path)) {
                    localThumbnails.put(path, bitmap);
                    if (notifier != null) {
                        notifier.onThumbnailChanged(item, position);
                    }
                }
            } catch (Exception e) {
                LogUtility.getLogger().trace("No thumbnail for " + path + ": " + LogUtility.getExceptionMessage(e));
            }
        });
    }

    public void clearCache() {
        queried.clear();
        localThumbnails.clear();
    }

    /** The default picture of the item's media type. */
    static int defaultThumbnail(Metadata item) {
        if (item == null) {
            return R.drawable.thumbnail_default_video_2x;
        }
        switch (item.getMediaType()) {
            case Music:
                return R.drawable.thumbnail_default_music_2x;
            case Photo:
                return R.drawable.thumbnail_default_photo_2x;
            case Movie:
                return R.drawable.thumbnail_default_movie_2x;
            case Tv:
            case TvGroup:
                return R.drawable.thumbnail_default_tv_2x;
            case Playlist:
                return R.drawable.thumbnail_default_playlist_2x;
            default:
                return R.drawable.thumbnail_default_video_2x;
        }
    }
}
