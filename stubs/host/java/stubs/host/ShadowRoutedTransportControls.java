/*
 * Part of the media session stand-in (see ShadowRoutedMediaSession): transport controls that reach
 * the session's callback.
 */
package stubs.host;

import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;

import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTransportControls;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaController.TransportControls.class)
public class ShadowRoutedTransportControls extends ShadowTransportControls {
    @RealObject
    private MediaController.TransportControls realControls;

    private void dispatch(Consumer<MediaSession.Callback> call) {
        MediaController controller = ReflectionHelpers.getField(realControls, "this$0");
        ShadowRoutedMediaSession session = ShadowRoutedMediaSession.of(controller);
        if (session != null) {
            session.dispatch(call);
        }
    }

    @Implementation
    @Override
    protected void play() {
        super.play();
        dispatch(MediaSession.Callback::onPlay);
    }

    @Implementation
    @Override
    protected void pause() {
        super.pause();
        dispatch(MediaSession.Callback::onPause);
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        dispatch(MediaSession.Callback::onStop);
    }

    @Implementation
    @Override
    protected void seekTo(long pos) {
        super.seekTo(pos);
        dispatch(callback -> callback.onSeekTo(pos));
    }

    @Implementation
    @Override
    protected void skipToNext() {
        super.skipToNext();
        dispatch(MediaSession.Callback::onSkipToNext);
    }

    @Implementation
    @Override
    protected void skipToPrevious() {
        super.skipToPrevious();
        dispatch(MediaSession.Callback::onSkipToPrevious);
    }

    @Implementation
    protected void fastForward() {
        dispatch(MediaSession.Callback::onFastForward);
    }

    @Implementation
    protected void rewind() {
        dispatch(MediaSession.Callback::onRewind);
    }

    /**
     * Android's TransportControls throws IllegalArgumentException for a null or empty media id;
     * this stub has no such check and forwards it to the session's callback.
     */
    @Implementation
    protected void playFromMediaId(String mediaId, Bundle extras) {
        dispatch(callback -> callback.onPlayFromMediaId(mediaId, extras));
    }

    @Implementation
    @Override
    protected void sendCustomAction(String action, Bundle args) {
        super.sendCustomAction(action, args);
        dispatch(callback -> callback.onCustomAction(action, args));
    }
}
