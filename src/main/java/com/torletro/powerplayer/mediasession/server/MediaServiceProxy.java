package com.torletro.powerplayer.mediasession.server;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torletro.powerplayer.mediasession.client.browse.MediaBrowseClientAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens' way to the in-process {@link MediaService}: it starts and binds the service, and
 * {@link #getMediaService()} is null until the service is bound.
 */
public class MediaServiceProxy {
    private static final MediaServiceProxy sInstance = new MediaServiceProxy();
    private final MediaBrowseClientAdapter mBrowseAdapter = new MediaBrowseClientAdapter(this);
    private final List<Runnable> mOnConnected = new ArrayList<>();
    private MediaService mMediaService;
    private boolean mBinding;
    private Context mBoundApp;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            MediaService service = ((MediaService.LocalBinder) binder).getService();
            if (service.getApplicationContext() != mBoundApp) {
                return;
            }
            mMediaService = service;
            List<Runnable> pending = new ArrayList<>(mOnConnected);
            mOnConnected.clear();
            for (Runnable run : pending) {
                run.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mMediaService = null;
            mBinding = false;
        }
    };

    public static MediaServiceProxy getInstance() {
        return sInstance;
    }

    /** Starts and binds the service; onConnected runs once it is bound (at once if it already is). */
    public void bind(Context context, Runnable onConnected) {
        Context app = context.getApplicationContext();
        if (app != mBoundApp) {
            // bound, or binding, in an application that is gone
            mBoundApp = app;
            mMediaService = null;
            mBinding = false;
            mOnConnected.clear();
        }
        if (mMediaService != null) {
            onConnected.run();
            return;
        }
        mOnConnected.add(onConnected);
        if (!mBinding) {
            Intent intent = new Intent(app, MediaService.class);
            app.startService(intent);
            mBinding = app.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public MediaService getMediaService() {
        return mMediaService;
    }

    public MediaBrowseClientAdapter getBrowseAdapter() {
        return mBrowseAdapter;
    }
}
