/*
 * Maps PlayerStatus ordinals to case numbers: STATE_PLAYING to 1, STATE_PAUSED to 2 and
 * STATE_UNDEFINED to 3. Every other status, STATE_BUFFERING among them, stays 0.
 */
package app.player.state;

import com.lansavel.playback.model.PlayerStatus;

// Ordinal lookup table for switching on PlayerStatus.
public final class PlayerStateSwitchMap1 {
    public static final int[] $SwitchMap$com$lansavel$playback$model$PlayerStatus = new int[PlayerStatus.values().length];

    static {
        $SwitchMap$com$lansavel$playback$model$PlayerStatus[PlayerStatus.STATE_PLAYING.ordinal()] = 1;
        $SwitchMap$com$lansavel$playback$model$PlayerStatus[PlayerStatus.STATE_PAUSED.ordinal()] = 2;
        $SwitchMap$com$lansavel$playback$model$PlayerStatus[PlayerStatus.STATE_UNDEFINED.ordinal()] = 3;
    }
}
