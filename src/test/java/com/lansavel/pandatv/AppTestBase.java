package com.lansavel.pandatv;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import app.analytics.ListenRecorder;
import app.callback.PlaybackController;
import app.storage.AppPrefs;

import stubs.host.Host;
import stubs.server.StubServer;

/**
 * Runs each test against a freshly started app: the stub server is up before the Application
 * starts, the media service is bound as the system would, and the app's singletons are cleared
 * after each test so that the next test's Application builds its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public abstract class AppTestBase {
    protected static StubServer server;
    protected Application app;

    @BeforeClass
    public static void startServer() {
        server = Host.server();
    }

    @Before
    public void connect() {
        app = RuntimeEnvironment.getApplication();
        Host.connectMediaService(app);
    }

    @After
    public void clearSingletons() throws Exception {
        com.lansavel.pandatv.history.HistoryDatabase.Companion.getDatabase(app).close();
        for (Class<?> type : new Class<?>[] {com.lansavel.opensdk.player.LansavelSdk.class,
                com.lansavel.opensdk.player.LansavelPlayer.class, PlaybackController.class,
                com.lansavel.pandatv.history.HistoryDatabase.class, ListenRecorder.class,
                c.a.a.c.ListenRecorder.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        AppPrefs.preferences = null;
        com.lansavel.pandatv.extension.UtilsKt.setCurrentProgram(null);
    }
}
