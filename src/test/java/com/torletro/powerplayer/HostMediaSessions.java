/*
 * Keeps two static lists, one of every MediaSession and one of every MediaController built while
 * these shadows are active, each recorded from its shadow constructor. A session's setMetadata
 * runs the real method and then pushes the metadata into the shadow of each recorded controller
 * whose token equals the session's, firing that controller's callbacks. Transport-control calls
 * find the controller that owns the controls, look up a recorded session with the same token and
 * invoke that session's private dispatch method reflectively. Both lists are guarded by the one
 * SESSIONS monitor.
 */
package com.torletro.powerplayer;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's media sessions: on a device the system hands a controller's transport controls to the
 * session of its token, and the session's metadata to its controllers; Robolectric's controllers do
 * neither. These shadows (robolectric.properties) do it in this process, as the system would.
 */
public final class HostMediaSessions {
    /**
     * Every session constructed so far; its monitor also guards CONTROLLERS, so the two lists are
     * always locked together.
     */
    private static final List<MediaSession> SESSIONS = new ArrayList<>();
    /**
     * Guarded by the SESSIONS monitor, not by its own.
     */
    private static final List<MediaController> CONTROLLERS = new ArrayList<>();

    private HostMediaSessions() {
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        private MediaSession session;

        @Implementation
        protected void __constructor__(Context context, String tag, Bundle info) {
            // The real constructor runs first so that the session has its token before it is
            // recorded; tokens are what later matches it to controllers.
            Shadow.invokeConstructor(MediaSession.class, session, ClassParameter.from(Context.class, context),
                    ClassParameter.from(String.class, tag), ClassParameter.from(Bundle.class, info));
            synchronized (SESSIONS) {
                SESSIONS.add(session);
            }
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            // The @Direct reflector calls the real setMetadata, so the session still stores the
            // metadata; calling session.setMetadata here would re-enter this shadow.
            reflector(SessionReflector.class, session).setMetadata(metadata);
            synchronized (SESSIONS) {
                for (MediaController controller : CONTROLLERS) {
                    // Controllers are matched to the session by token equality, so controllers of
                    // other sessions are left alone.
                    if (controller.getSessionToken().equals(session.getSessionToken())) {
                        ShadowMediaController shadow = Shadow.extract(controller);
                        // The stored metadata is set before the callbacks fire, so a callback that
                        // reads getMetadata() sees the new value.
                        shadow.setMetadata(metadata);
                        shadow.executeOnMetadataChanged(metadata);
                    }
                }
            }
        }
    }

    /**
     * Gives the shadow a way to reach the real MediaSession.setMetadata past its own override.
     */
    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setMetadata(MediaMetadata metadata);
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject
        private MediaController controller;

        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            // Keeps ShadowMediaController's own setup before recording the controller.
            super.__constructor__(context, token);
            synchronized (SESSIONS) {
                CONTROLLERS.add(controller);
            }
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class TransportControls {
        @RealObject
        private MediaController.TransportControls controls;

        /**
         * Resolves the session behind these controls and calls its private method named by method,
         * with types and args describing the parameters that follow the caller info.
         */
        private void dispatch(String method, Class<?>[] types, Object... args) {
            try {
                // TransportControls is an inner class of MediaController, and this$0 holds its
                // enclosing controller, whose token leads to the session.
                Field outer = MediaController.TransportControls.class.getDeclaredField("this$0");
                outer.setAccessible(true);
                MediaController controller = (MediaController) outer.get(controls);
                MediaSession target = null;
                synchronized (SESSIONS) {
                    // There is no break, so if several recorded sessions share the controller's
                    // token, the one recorded last receives the call.
                    for (MediaSession session : SESSIONS) {
                        if (session.getSessionToken().equals(controller.getSessionToken())) {
                            target = session;
                        }
                    }
                }
                // With no recorded session for the token, the call is dropped without an error.
                if (target == null) {
                    return;
                }
                // The private dispatch methods take a RemoteUserInfo before their own parameters:
                // play gives [RemoteUserInfo], playFromMediaId gives [RemoteUserInfo, String,
                // Bundle].
                Class<?>[] all = new Class<?>[types.length + 1];
                Object[] values = new Object[args.length + 1];
                all[0] = MediaSessionManager.RemoteUserInfo.class;
                // The caller is described as the controller's package in this process, with its
                // own pid and uid.
                values[0] = new MediaSessionManager.RemoteUserInfo(controller.getPackageName(), Process.myPid(), Process.myUid());
                System.arraycopy(types, 0, all, 1, types.length);
                System.arraycopy(args, 0, values, 1, args.length);
                Method dispatch = MediaSession.class.getDeclaredMethod(method, all);
                dispatch.setAccessible(true);
                dispatch.invoke(target, values);
            } catch (ReflectiveOperationException e) {
                // Any reflective failure, such as a dispatch method not found with these parameter
                // types, surfaces as an unchecked error in the test.
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        protected void play() {
            dispatch("dispatchPlay", new Class<?>[0]);
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            // The extras are passed through as given, null included.
            dispatch("dispatchPlayFromMediaId", new Class<?>[] {String.class, Bundle.class}, mediaId, extras);
        }

        @Implementation
        protected void pause() {
            dispatch("dispatchPause", new Class<?>[0]);
        }

        @Implementation
        protected void stop() {
            dispatch("dispatchStop", new Class<?>[0]);
        }
    }
}
