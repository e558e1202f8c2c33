/*
 * Maps PlayerStatus ordinals to case numbers: STATE_PLAYING to 1, STATE_PAUSED to 2,
 * STATE_BUFFERING to 3 and STATE_UNDEFINED to 4. Any status not set here keeps 0, because the
 * array is sized by values().length and Java zero-fills it.
 */
package app.player.state;

import com.lansavel.playback.model.PlayerStatus;

// Ordinal lookup table for switching on PlayerStatus.
public final class PlayerStateSwitchMap3 {
    public static final int[] $SwitchMap$com$lansavel$playback$model$PlayerStatus = new int[PlayerStatus.values().length];

    static {
        $SwitchMap$com$lansavel$playback$model$PlayerStatus[PlayerStatus.STATE_PLAYING.ordinal()] = 1;
        $SwitchMap$com$lansavel$playback$model$PlayerStatus[PlayerStatus.STATE_PAUSED.ordinal()] = 2;
        $SwitchMap$com$lansavel$playback$model$PlayerStatus[PlayerStatus.STATE_BUFFERING.ordinal()] = 3;
        $SwitchMap$com$lansavel$playback$model$PlayerStatus[PlayerStatus.STATE_UNDEFINED.ordinal()] = 4;
    }
}
