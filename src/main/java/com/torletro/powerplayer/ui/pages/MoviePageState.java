package com.torletro.powerplayer.ui.pages;

import android.os.Bundle;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.huf4android.App;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.MediaType;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediacloud.data.Tags;
import com.torletro.powerplayer.mediasession.client.browse.IBrowseClientListener;
import com.torletro.powerplayer.mediasession.client.browse.MediaBrowseClientAdapter;
import com.torletro.powerplayer.mediasession.server.PinCodeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The movie page (MovieFragment): its path lists the movie collections. The selected collection is
 * either the all-collection entry, which stands for every open collection (the continue-watching
 * row and the collections with their movies), or one collection, shown as a grid. A collection
 * with a PIN is open once its PIN has been entered (PinCodeManager).
 */
public class MoviePageState extends PageState {
    private final Metadata mAllCollection;
    private Metadata mSelectedCollection;
    /** The collections of the last browse of the page's path. */
    private final List<Metadata> mCollections = new ArrayList<>();

    public MoviePageState(String path, PageState parent) {
        super(path, R.layout.item_browse_movie_by_collection, 3, parent);
        Tags tags = new Tags();
        tags.setName(App.getContext().getString(R.string.All_Collections));
        mAllCollection = new Metadata(Constants.PREFIX_MOVIE_ALL, MediaType.Collection.getName(), tags);
        mSelectedCollection = mAllCollection;
    }

    /** Lists the collections, keeping them for the browses of the all-collection entry. */
    @Override
    public void browse(MediaBrowseClientAdapter adapter, IBrowseClientListener listener) {
        super.browse(adapter, new IBrowseClientListener() {
            @Override
            public void onBrowse() {
                mCollections.clear();
                listener.onBrowse();
            }

            @Override
            public void onBrowseResult(List<Metadata> items, Bundle result) {
                if (items != null && !result.containsKey(BUNDLE_KEY_ERROR_CODE)) {
                    mCollections.addAll(items);
                }
                listener.onBrowseResult(items, result);
            }
        });
    }

    /** The movies of a collection; for the all-collection entry those of every open collection, collection by collection. */
    @Override
    public void browse(MediaBrowseClientAdapter adapter, Metadata collection, IBrowseClientListener listener) {
        if (mAllCollection.equals(collection)) {
            adapter.browse(openCollectionPaths(), listener);
        } else {
            super.browse(adapter, collection, listener);
        }
    }

    /** The movies of the open collections with a resume time, the most recently watched first, at most max. */
    @Override
    public void browseContinueWatching(MediaBrowseClientAdapter adapter, int max, IBrowseClientListener listener) {
        adapter.browseContinueWatching(openCollectionPaths(), max, listener);
    }

    private List<String> openCollectionPaths() {
        List<String> paths = new ArrayList<>();
        for (Metadata collection : mCollections) {
            if (!collection.isHavePincode() || PinCodeManager.getInstance().containsKey(collection.getPath())) {
                paths.add(collection.getPath());
            }
        }
        return paths;
    }

    @Override
    public Metadata getAllCollection() {
        return mAllCollection;
    }

    @Override
    public boolean isAllCollection() {
        return mAllCollection.equals(mSelectedCollection);
    }

    @Override
    public Metadata getSelectedCollection() {
        return mSelectedCollection;
    }

    @Override
    public void setSelectedCollection(Metadata collection) {
        mSelectedCollection = collection;
    }
}
