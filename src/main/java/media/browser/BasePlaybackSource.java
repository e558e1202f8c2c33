package media.browser;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.media.queue.MediaItemSource;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for media item sources. Actions requested while the source
 * is in state 1 or 2 wait until it reaches state 3 or 4.
 */
public abstract class BasePlaybackSource implements MediaItemSource {
    /**
     * Starts in state 1, so refresh requests made before setState(3) or setState(4) are queued
     * rather than run.
     */
    public int state = 1;

    public final List<Function1<Boolean, Unit>> pendingActions = new ArrayList<>();

    // Synchronized with requestRefresh, so an action is either queued before the release or run
    // at once with the new state.
    public final synchronized void setState(int state) {
        // States 3 and 4 release the waiting actions; only state 3 reports success.
        if (state == 3 || state == 4) {
            synchronized (pendingActions) {
                this.state = state;
                for (Function1<Boolean, Unit> action : pendingActions) {
                    action.invoke(this.state == 3);
                }
                // Clearing after the loop runs each queued action exactly once for this release.
                pendingActions.clear();
            }
        } else {
            this.state = state;
        }
    }

    @Override
    @NotNull
    public List<MediaMetadataCompat> getChildren(@NotNull String query, @NotNull Bundle extras) {
        return CollectionsKt.emptyList();
    }

    @Override
    public synchronized boolean requestRefresh(@NotNull Function1<? super Boolean, Unit> performAction) {
        switch (state) {
            case 1:
            case 2: {
                // False tells the caller the action is deferred until state 3 or 4.
                pendingActions.add((Function1<Boolean, Unit>) performAction);
                return false;
            }
            default: {
                // Any state other than 1, 2 or 4 passes true.
                performAction.invoke(state != 4);
                return true;
            }
        }
    }
}
