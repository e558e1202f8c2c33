/*
 * Stand-in for the system's media session service, which Robolectric does not provide (its
 * MediaSession and MediaController shadows are not connected): in one process, what a session
 * publishes (playback state, metadata, queue, events) reaches the controllers of its token, and
 * what a controller asks (transport controls, commands) reaches the session's callback on the
 * session's handler. See ShadowRoutedMediaController and ShadowRoutedTransportControls.
 */
package stubs.host;

import android.content.pm.ParceledListSlice;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(MediaSession.class)
public class ShadowRoutedMediaSession extends ShadowMediaSession {
    private static final List<ShadowRoutedMediaSession> SESSIONS = new ArrayList<>();

    @RealObject
    private MediaSession realSession;
    private MediaSession.Callback callback;
    private Handler handler;
    List<MediaSession.QueueItem> queue;
    long flags;

    @Resetter
    public static void resetRouting() {
        SESSIONS.clear();
        ShadowMediaSession.reset();
    }

    /** The session whose token the controller holds, or null. */
    static ShadowRoutedMediaSession of(MediaController controller) {
        for (ShadowRoutedMediaSession session : SESSIONS) {
            if (session.realSession.getSessionToken().equals(controller.getSessionToken())) {
                return session;
            }
        }
        return null;
    }

    /** Runs the call on the session's callback, on its handler, as the system delivers it. */
    void dispatch(Consumer<MediaSession.Callback> call) {
        if (callback != null) {
            handler.post(() -> call.accept(callback));
        }
    }

    @Implementation
    protected void setCallback(MediaSession.Callback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler != null ? handler : new Handler(Looper.myLooper());
        if (!SESSIONS.contains(this)) {
            SESSIONS.add(this);
        }
    }

    @Implementation
    protected void setFlags(int flags) {
        this.flags = flags;
    }

    @Implementation
    protected void release() {
        SESSIONS.remove(this);
        forEachController(controller -> post(controller, "MSG_DESTROYED", null, null));
    }

    @Implementation
    protected void setPlaybackState(PlaybackState state) {
        forEachController(controller -> Shadow.<ShadowMediaController>extract(controller).executeOnPlaybackStateChanged(state));
    }

    @Implementation
    protected void setMetadata(MediaMetadata metadata) {
        forEachController(controller -> Shadow.<ShadowMediaController>extract(controller).executeOnMetadataChanged(metadata));
    }

    @Implementation
    protected void setQueue(List<MediaSession.QueueItem> queue) {
        this.queue = queue;
        Object slice = queue == null ? null : new ParceledListSlice<>(queue);
        forEachController(controller -> post(controller, "MSG_UPDATE_QUEUE", slice, null));
    }

    /**
     * Android's MediaSession throws IllegalArgumentException for a null or empty event; this stub
     * has no such check and forwards any event to the matching controllers.
     */
    @Implementation
    protected void sendSessionEvent(String event, Bundle extras) {
        forEachController(controller -> post(controller, "MSG_EVENT", event, extras));
    }

    private void forEachController(Consumer<MediaController> action) {
        for (MediaController controller : ShadowRoutedMediaController.CONTROLLERS) {
            if (realSession.getSessionToken().equals(controller.getSessionToken())) {
                action.accept(controller);
            }
        }
    }

    private static void post(MediaController controller, String message, Object value, Bundle data) {
        int what = ReflectionHelpers.getStaticField(MediaController.class, message);
        ReflectionHelpers.callInstanceMethod(MediaController.class, controller, "postMessage",
                ClassParameter.from(int.class, what), ClassParameter.from(Object.class, value),
                ClassParameter.from(Bundle.class, data));
    }
}
