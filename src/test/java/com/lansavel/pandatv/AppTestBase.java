package com.lansavel.pandatv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.analytics.ListenRecorder;
import app.analytics.PlayerPrefs;
import app.callback.PlaybackController;
import app.storage.AppPrefs;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;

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
    protected Application application;

    @BeforeClass
    public static void startServer() {
        server = Host.server();
    }

    @Before
    public void connect() {
        application = RuntimeEnvironment.getApplication();
        Host.startAsTv(application);
    }

    /** Runs the app until the condition holds, failing the test when it does not within 30 s. */
    protected static void await(BooleanSupplier condition) {
        assertTrue("timed out", Host.runUntil(condition, 30_000));
    }

    /** Scrolls to the position until its holder is laid out: a scroll past the items loaded so far is dropped. */
    protected static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        await(() -> {
            if (list.findViewHolderForAdapterPosition(position) != null) {
                return true;
            }
            list.scrollToPosition(position);
            return false;
        });
        return list.findViewHolderForAdapterPosition(position);
    }

    protected static String titleAt(RecyclerView list, int position) {
        return ((TextView) holderAt(list, position).itemView.findViewById(R.id.title)).getText().toString();
    }

    /** The coroutines running in the owner's lifecycle scope, such as the collectors it launched. */
    protected static int collectors(LifecycleOwner owner) {
        return SequencesKt.count(LifecycleOwnerKt.getLifecycleScope(owner).getCoroutineContext().get(Job.Key).getChildren());
    }

    /** The next activity the app starts, waiting for it. */
    protected Intent nextStarted() {
        Host.runUntil(() -> shadowOf(application).peekNextStartedActivity() != null, 10_000);
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    @After
    public void clearSingletons() throws Exception {
        com.lansavel.pandatv.history.HistoryDatabase.Companion.getDatabase(application).close();
        for (Class<?> type : new Class<?>[] {com.lansavel.opensdk.player.LansavelSdk.class,
                com.lansavel.opensdk.player.LansavelPlayer.class, PlaybackController.class,
                com.lansavel.pandatv.history.HistoryDatabase.class, ListenRecorder.class,
                app.stats.ListenRecorder.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        AppPrefs.preferences = null;
        PlayerPrefs.preferences = null;
        com.lansavel.pandatv.extension.UtilsKt.setCurrentProgram(null);
    }
}
