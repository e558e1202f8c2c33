/*
 * Part of the media session stand-in (see ShadowRoutedMediaSession): a controller that sends its
 * commands to its session and reads the session's queue.
 */
package stubs.host;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaController;

@Implements(MediaController.class)
public class ShadowRoutedMediaController extends ShadowMediaController {
    static final List<MediaController> CONTROLLERS = new ArrayList<>();

    @RealObject
    private MediaController realController;

    @Resetter
    public static void resetRouting() {
        CONTROLLERS.clear();
    }

    @Implementation
    @Override
    protected void __constructor__(Context context, MediaSession.Token token) {
        super.__constructor__(context, token);
        CONTROLLERS.add(realController);
    }

    /**
     * Android's MediaController throws IllegalArgumentException for a null or empty command; this
     * stub passes any command on, and drops it when no session holds the controller's token.
     */
    @Implementation
    protected void sendCommand(String command, Bundle args, ResultReceiver cb) {
        ShadowRoutedMediaSession session = ShadowRoutedMediaSession.of(realController);
        if (session != null) {
            session.dispatch(callback -> callback.onCommand(command, args, cb));
        }
    }

    @Implementation
    protected long getFlags() {
        ShadowRoutedMediaSession session = ShadowRoutedMediaSession.of(realController);
        return session == null ? 0 : session.flags;
    }

    @Implementation
    protected List<MediaSession.QueueItem> getQueue() {
        ShadowRoutedMediaSession session = ShadowRoutedMediaSession.of(realController);
        return session == null || session.queue == null ? null : new ArrayList<>(session.queue);
    }
}
