/*
 * Checks what happens in the history database while audio from program 1001 plays. The audio's
 * listened position is written in whole seconds. The program becomes the newest of at most thirty
 * saved programs, which evicts the oldest program together with its audios' listened records. When
 * the last item of a full page is played, the queue grows by the next page. The query helper wraps
 * suspending DAO calls in runBlocking, so the Java tests can read the database synchronously
 * inside await conditions.
 */
package com.lansavel.pandatv.playback;

import static com.lansavel.pandatv.playback.ProgramPageTest.openProgram;
import static com.lansavel.pandatv.playback.ProgramPageTest.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.AppTestBase;
import com.lansavel.pandatv.R;
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram;
import com.lansavel.pandatv.history.HistoryDatabase;
import com.lansavel.pandatv.ui.activities.AudioProgramActivity;
import com.lansavel.playback.model.Audio;

import java.util.List;

import app.history.AudioListened;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;

/** What the application's player observers do while audio plays: history and queue extension. */
public class ListeningHistoryTest extends AppTestBase {

    /**
     * Bridges a Kotlin suspend function to Java. The lambda hands the continuation to the DAO
     * call, and runBlocking blocks the test thread until that call resumes with its value.
     */
    private <T> T query(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    /**
     * Returns -1 when no record exists, so await conditions can compare numbers without null
     * checks. An interrupt is rethrown as an AssertionError because the callers are lambdas that
     * cannot throw checked exceptions.
     */
    private int listenedPos(String audioId) {
        try {
            AudioListened listened = query(cont -> db().audioListenedDao().findById(audioId, cont));
            return listened == null ? -1 : listened.getListenedPos();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private HistoryDatabase db() {
        return HistoryDatabase.Companion.getDatabase(application);
    }

    /**
     * Waits for the first ten episodes before clicking play-all, so there is a loaded list to
     * start from, then waits until ExoPlayer reports playing.
     */
    private AudioProgramActivity playAllOf1001() {
        AudioProgramActivity activity = openProgram(application, 1001, "小熊睡前故事");
        RecyclerView list = activity.findViewById(R.id.gridview);
        await(() -> list.getAdapter().getItemCount() >= 10);
        activity.findViewById(R.id.play_all_control).performClick();
        await(() -> player().getExoPlayer().isPlaying());
        return activity;
    }

    @Test
    public void playingStoresThePositionAndTheProgramKeepingTheNewestThirty() throws Exception {
        // Seeds ids 9001–9030 with visit times 1–30, so the table is already full and 9001 is the
        // oldest before 1001 is visited.
        for (int i = 1; i <= 30; i++) {
            PandaAudioProgram old = new PandaAudioProgram();
            old.setId(9000 + i);
            old.setVisitTime(i);
            query(cont -> db().pandaAudioProgramDao().insert(old, cont));
        }
        // An audio of program 9001 with its own listened record, so the test can see that evicting
        // a program also deletes its audios' records.
        Audio oldAudio = new Audio(null, null, null, "30", "900101", null, null, "9001", "旧节目", null, null, "旧的", null, 0);
        query(cont -> db().audioListenedDao().insertAll(new AudioListened[] {new AudioListened(900101, 5, oldAudio)}, cont));

        playAllOf1001();
        long started = System.nanoTime();
        // the position is stored every 10 s of playing, in whole seconds, as long as it has played
        await(() -> listenedPos("100101") >= 9);
        // The first save lands on the first ten-second tick, so only 9 or 10 is accepted.
        assertTrue(listenedPos("100101") <= 10);
        // The stored position in milliseconds may not exceed the wall-clock time since play
        // started plus one second of slack; for example, a stored 10 s needs at least 9 s of
        // elapsed time.
        assertTrue(listenedPos("100101") * 1000L <= (System.nanoTime() - started) / 1_000_000 + 1000);
        List<PandaAudioProgram> programs = query(cont -> db().pandaAudioProgramDao().getAllPrograms(cont));
        // Still thirty after adding 1001, so one program was dropped. Index 0 being 1001 relies on
        // getAllPrograms listing the latest visit first.
        assertEquals(30, programs.size());
        assertEquals(1001, programs.get(0).getId());
        assertTrue(programs.get(0).getVisitTime() > 30);
        // 9001 had the smallest visit time, so it is the one removed, and the record for 900101
        // goes with it.
        assertFalse(programs.stream().anyMatch(p -> p.getId() == 9001));
        assertNull(query(cont -> db().audioListenedDao().findById("900101", cont)));
    }

    @Test
    public void reachingTheEndOfAFullPageAppendsTheNextPageToTheQueue() {
        AudioProgramActivity activity = openProgram(application, 1001, "小熊睡前故事");
        RecyclerView list = activity.findViewById(R.id.gridview);
        holderAt(list, 19);
        await(() -> list.getAdapter().getItemCount() >= 20);
        holderAt(list, 19).itemView.performClick();
        await(() -> player().getCurrentResource() != null && "100120".equals(player().getCurrentResource().getId()));
        // Clicking 100120, the last item of the second full page, extends the queue with the third
        // page. That makes 23 audios in both the SDK's list and ExoPlayer's media items, with
        // 100123 last.
        await(() -> player().getResources().size() == 23 && player().getExoPlayer().getMediaItemCount() == 23);
        assertEquals("100123", player().getResources().get(22).getId());
    }
}
