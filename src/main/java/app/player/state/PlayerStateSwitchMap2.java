/*
 * Maps PlayerStatus ordinals to case numbers, with STATE_PAUSED as 1 and STATE_PLAYING as 2; every
 * other status stays 0.
 */
package app.player.state;

import com.lansavel.playback.model.PlayerStatus;

// Ordinal lookup table for switching on PlayerStatus.
public final class PlayerStateSwitchMap2 {
    public static final int[] $SwitchMap$com$lansavel$playback$model$PlayerStatus = new int[PlayerStatus.values().length];

    static {
        $SwitchMap$com$lansavel$playback$model$PlayerStatus[PlayerStatus.STATE_PAUSED.ordinal()] = 1;
        $SwitchMap$com$lansavel$playback$model$PlayerStatus[PlayerStatus.STATE_PLAYING.ordinal()] = 2;
    }
}
