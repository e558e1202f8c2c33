/*
 * Stand-in for the device's audio output: Robolectric's AudioTrack takes every byte at once and
 * reports it all as played; this one plays at the track's sample rate on the host's clock, so the
 * app's player moves through its media in real time.
 */
package stubs.host;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class ShadowClockedAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack realTrack;
    private long playedFrames;
    private long playingSince = -1;

    private long played() {
        long now = SystemClock.elapsedRealtime();
        return playedFrames + (playingSince < 0 ? 0 : (now - playingSince) * realTrack.getSampleRate() / 1000);
    }

    @Implementation
    @Override
    protected void play() {
        super.play();
        if (playingSince < 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    @Implementation
    protected void pause() {
        playedFrames = Math.min(played(), super.getPlaybackHeadPosition());
        playingSince = -1;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedFrames = 0;
        if (playingSince >= 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        return (int) Math.min(played(), super.getPlaybackHeadPosition());
    }
}
