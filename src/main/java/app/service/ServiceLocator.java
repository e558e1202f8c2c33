/*
 * Hands out one process-wide PlaybackController bound to MediaService, and builds the factory that
 * gives ChildrenViewModel its resource list and that controller. createChildrenFactory switches to
 * the application context before calling getServiceConnection, so the long-lived controller holds
 * the application context rather than the caller's. getServiceConnection creates the controller on
 * its first call and stores it in PlaybackController.instance; later calls return that stored
 * object.
 */
package app.service;

import android.content.ComponentName;
import android.content.Context;

import ui.viewmodel.ChildrenViewModel;

import com.lansavel.playback.media.MediaService;

import app.callback.MinimalResource;
import app.callback.PlaybackController;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class ServiceLocator {
    /**
     * Single shared locator; it keeps no state of its own, because the controller lives in
     * PlaybackController.instance.
     */
    public static final ServiceLocator instance = new ServiceLocator();

    @NotNull
    public final PlaybackController getServiceConnection(@NotNull Context context){
        PlaybackController.Companion localCompanion = PlaybackController.Companion;
        ComponentName mediaServiceComponent = new ComponentName(context, MediaService.class);
        // Create the shared connection only once (double-checked locking).
        PlaybackController playbackServiceConnection = PlaybackController.instance;
        if (playbackServiceConnection == null) {
            // Locking on the companion and re-reading instance inside the lock means two threads
            // that both pass the first null check still create only one controller.
            synchronized (localCompanion) {
                playbackServiceConnection = PlaybackController.instance;
                if (playbackServiceConnection == null) {
                    // The context given by the first caller is the one the controller keeps;
                    // contexts passed on later calls are ignored.
                    playbackServiceConnection = new PlaybackController(context, mediaServiceComponent);
                    PlaybackController.instance = playbackServiceConnection;
                }
            }
        }
        return playbackServiceConnection;

    }
    @NotNull
    public final ChildrenViewModel.ChildrenViewModelFactory createChildrenFactory( @NotNull Context context, @NotNull List<MinimalResource> minimalResourceList) {
        Context applicationContext = context.getApplicationContext();
        PlaybackController playbackServiceConnection = getServiceConnection(applicationContext);//传入 Application context,ComponentName 是服务连接组件
        return new ChildrenViewModel.ChildrenViewModelFactory(minimalResourceList, playbackServiceConnection);
    }
}
