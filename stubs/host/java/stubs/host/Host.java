/*
 * The host's part of running the app under Robolectric, which Android itself does on a device:
 * the local stub server in place of the remote services, binding the app's MediaBrowserService
 * for the app's MediaBrowser, and running the main looper while background work completes.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;

import com.lansavel.playback.media.MediaService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import stubs.server.StubServer;

public final class Host {
    private static StubServer server;

    private Host() {
    }

    /** Starts the stub server once per JVM; its URL is set before the app reads it. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
        }
        return server;
    }

    /**
     * Prepares the device as a TV: remote-control input (no touch mode), and the media service
     * bound for the app. Runs before the app's first activity starts.
     */
    public static MediaService startAsTv(Application app) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        return connectMediaService(app);
    }

    /**
     * Creates the media service and hands its binder to the app's bindService, as the system
     * would. The app asks to bind while it starts, so the binder given to bindService reaches the
     * service's own binder only when the connection is made, after the service is created.
     */
    public static MediaService connectMediaService(Application app) {
        ComponentName component = new ComponentName(app, MediaService.class);
        Intent intent = new Intent("android.media.browse.MediaBrowserService").setComponent(component);
        ServiceController<MediaService> controller = Robolectric.buildService(MediaService.class, intent);
        shadowOf(app).setComponentNameAndServiceForBindService(component, new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return controller.get().onBind(intent).queryLocalInterface(descriptor);
            }
        });
        return controller.create().get();
    }

    /**
     * Runs the main looper until the condition holds or the time runs out; returns the condition.
     * The looper's clock moves by the real time that passes, as a device has one clock for the app
     * and its audio output.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        long last = System.nanoTime();
        while (true) {
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return condition.getAsBoolean();
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return condition.getAsBoolean();
            }
        }
    }
}
