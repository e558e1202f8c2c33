/*
 * Covers the program page: header text, paged episodes with the share already listened, the API
 * error view, the play-all button whose label follows the player, the main screen's player
 * shortcut, and tapping an episode to play from its saved position. The static helpers
 * openProgram, player and episode are shared with the other playback tests. listened writes
 * history records straight into the database before a page is reopened, so the new page reads them
 * when it binds its rows.
 */
package com.lansavel.pandatv.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;

import com.google.android.exoplayer2.Player;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.opensdk.player.LansavelPlayer;
import com.lansavel.opensdk.player.LansavelSdk;
import com.lansavel.pandatv.AppTestBase;
import com.lansavel.pandatv.R;
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram;
import com.lansavel.pandatv.history.HistoryDatabase;
import com.lansavel.pandatv.ui.activities.AudioProgramActivity;
import com.lansavel.pandatv.ui.activities.PandaMainActivity;
import com.lansavel.pandatv.ui.activities.PlayerActivity;
import com.lansavel.playback.model.Audio;

import app.history.AudioListened;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProgramPageTest extends AppTestBase {

    /**
     * Fills the extras the page reads: id, a logo url on the stub server, name, details and the
     * whole PandaAudioProgram. setup() takes the activity through to resumed and visible.
     */
    static AudioProgramActivity openProgram(android.app.Application application, int id, String name) {
        PandaAudioProgram program = new PandaAudioProgram();
        program.setId(id);
        program.setProgramName(name);
        program.setProgramLogo(server.baseUrl() + "/media/img/p" + id + ".png");
        program.setProgramDetails("详情" + id);
        Intent intent = new Intent(application, AudioProgramActivity.class)
                .putExtra(AudioProgramActivity.Companion.idKey(), program.getId())
                .putExtra(AudioProgramActivity.Companion.urlKey(), program.getProgramLogo())
                .putExtra(AudioProgramActivity.Companion.nameKey(), program.getProgramName())
                .putExtra(AudioProgramActivity.Companion.detailKey(), program.getProgramDetails())
                .putExtra(AudioProgramActivity.Companion.audioProgramKey(), program);
        return Robolectric.buildActivity(AudioProgramActivity.class, intent).setup().get();
    }

    static LansavelPlayer player() {
        return LansavelSdk.Companion.getInstance().getPlayer();
    }

    /**
     * The list's adapter is a ConcatAdapter whose first child is the PagingDataAdapter of
     * episodes. peek reads the item at the position without signalling an access that would
     * trigger a page load.
     */
    static Audio episode(RecyclerView list, int position) {
        holderAt(list, position);
        return (Audio) ((PagingDataAdapter<?, ?>) ((ConcatAdapter) list.getAdapter()).getAdapters().get(0)).peek(position);
    }

    /**
     * The record is keyed by the audio id parsed as an int, and seconds is stored as its listened
     * position.
     */
    private void listened(Audio audio, int seconds) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HistoryDatabase.Companion.getDatabase(application)
                .audioListenedDao().insertAll(new AudioListened[] {new AudioListened(Integer.parseInt(audio.getId()), seconds, audio)}, cont));
    }

    private static String text(AudioProgramActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerAndEpisodesPagedWithTheirListenedShare() throws Exception {
        AudioProgramActivity first = openProgram(application, 1001, "小熊睡前故事");
        RecyclerView list = first.findViewById(R.id.gridview);
        await(() -> list.getAdapter().getItemCount() >= 10);
        Audio second = episode(list, 1);
        Audio third = episode(list, 2);
        Audio opening = episode(list, 0);
        // The stub audios are 30 s long. So 15 s gives 已听50%, and 30 s gives the finished label
        // 已播完.
        listened(second, 15);
        listened(third, 30);
        // a record of an audio without a length shows no share
        listened(new Audio(opening.getCompere(), opening.getCreateTime(), opening.getDescription(), "0", opening.getId(), opening.getImg640_640(),
                opening.getListenManuscript(), opening.getProgramId(), opening.getProgramName(), opening.getSourceSort(), opening.getTags(),
                opening.getTitle(), opening.getUpdateTime(), opening.getPos()), 10);
        // Finishing this page and opening a new one means the rows are bound after the records
        // exist.
        first.finish();

        AudioProgramActivity activity = openProgram(application, 1001, "小熊睡前故事");
        RecyclerView episodes = activity.findViewById(R.id.gridview);
        await(() -> episodes.getAdapter().getItemCount() >= 10);
        assertEquals("小熊睡前故事", text(activity, R.id.program_name));
        assertEquals("详情1001", text(activity, R.id.program_detail));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals("已听50%", ((TextView) holderAt(episodes, 1).itemView.findViewById(R.id.progress)).getText().toString());
        assertEquals("已播完", ((TextView) holderAt(episodes, 2).itemView.findViewById(R.id.progress)).getText().toString());
        assertEquals(View.GONE, holderAt(episodes, 0).itemView.findViewById(R.id.progress).getVisibility());
        // Reaching position 19 leads the list to all 23 episodes of 1001. pos is zero-based, so
        // the last episode has 22.
        holderAt(episodes, 19);
        await(() -> episodes.getAdapter().getItemCount() == 23);
        assertEquals(22, episode(episodes, 22).getPos());
    }

    @Test
    public void anApiErrorShowsItsCodeAndMessage() {
        // The stub server answers program 999 with code 1404, and the page shows both the code and
        // the message in its error view.
        AudioProgramActivity activity = openProgram(application, 999, "不存在");
        await(() -> activity.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("出错了：code = 1404, Msg = 节目不存在", text(activity, R.id.error));
    }

    @Test
    public void playAllPlaysFromTheFirstEpisodeAndTheButtonFollowsThePlayer() {
        AudioProgramActivity activity = openProgram(application, 1001, "小熊睡前故事");
        RecyclerView list = activity.findViewById(R.id.gridview);
        await(() -> list.getAdapter().getItemCount() >= 10);
        View spinner = activity.findViewById(R.id.preparing_to_play);
        activity.findViewById(R.id.play_all_control).performClick();
        // The label switches once playback starts. By then the preparing spinner must be hidden
        // and 100101 must be current.
        await(() -> "暂停播放".equals(text(activity, R.id.play_btn_tv)));
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals("100101", player().getCurrentResource().getId());
        assertEquals(PlayerActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A second click pauses the player, shown as 继续播放, and a third resumes it.
        activity.findViewById(R.id.play_all_control).performClick();
        await(() -> "继续播放".equals(text(activity, R.id.play_btn_tv)));
        activity.findViewById(R.id.play_all_control).performClick();
        await(() -> "暂停播放".equals(text(activity, R.id.play_btn_tv)));

        // A different program's page keeps 全部播放, because the player is on 1001, not 1002.
        AudioProgramActivity other = openProgram(application, 1002, "安徒生童话故事");
        await(() -> "全部播放".equals(text(other, R.id.play_btn_tv)));

        // the main screen's player button follows the player and exiting stops it
        PandaMainActivity main = Robolectric.buildActivity(PandaMainActivity.class).setup().get();
        View toPlayer = main.findViewById(R.id.to_player);
        await(() -> toPlayer.getVisibility() == View.VISIBLE);
        toPlayer.performClick();
        Intent screen = nextStarted();
        assertEquals(PlayerActivity.class.getName(), screen.getComponent().getClassName());
        // The intent carries program 1001's logo url, the program being played.
        assertEquals(server.baseUrl() + "/media/img/p1001.png", screen.getStringExtra(PlayerActivity.Companion.getAUDIO_PROGRAM_URL()));
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        await(() -> player().getExoPlayer().getPlaybackState() == Player.STATE_IDLE && toPlayer.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void anEpisodePlaysFromItsSavedPositionAndTheLoadedOneOpensThePlayerOrResumes() throws Exception {
        AudioProgramActivity first = openProgram(application, 1001, "小熊睡前故事");
        RecyclerView firstList = first.findViewById(R.id.gridview);
        await(() -> firstList.getAdapter().getItemCount() >= 10);
        // Episode 4 gets 12 s saved; episode 5 gets the full 30 s.
        listened(episode(firstList, 3), 12);
        listened(episode(firstList, 4), 30);
        first.finish();

        AudioProgramActivity activity = openProgram(application, 1001, "小熊睡前故事");
        RecyclerView list = activity.findViewById(R.id.gridview);
        await(() -> list.getAdapter().getItemCount() >= 10);
        holderAt(list, 3).itemView.performClick();
        await(() -> player().getExoPlayer().isPlaying() && player().getCurrentResource() != null);
        assertEquals("100104", player().getCurrentResource().getId());
        // Episode 4 starts from its saved 12 s rather than from zero.
        assertTrue(player().getExoPlayer().getCurrentPosition() >= 12_000);
        assertEquals(PlayerActivity.class.getName(), nextStarted().getComponent().getClassName());

        holderAt(list, 4).itemView.performClick();
        await(() -> player().getCurrentResource() != null && "100105".equals(player().getCurrentResource().getId()));
        // A fully listened episode starts over, so its position stays under 5 s.
        assertTrue(player().getExoPlayer().getCurrentPosition() < 5_000);
        // Takes the intent started by this tap, so the next assertion concerns only the following
        // tap.
        nextStarted();

        // Tapping the episode that is already current opens the player screen again.
        holderAt(list, 4).itemView.performClick();
        assertEquals(PlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the player screen opened at once, so playing again later does not open it a second time
        player().pauseIfPlaying();
        await(() -> "继续播放".equals(text(activity, R.id.play_btn_tv)));
        player().resume();
        await(() -> "暂停播放".equals(text(activity, R.id.play_btn_tv)));
        // Neither the pause nor the resume started another activity.
        assertNull(shadowOf(application).peekNextStartedActivity());
        player().pauseIfPlaying();
        await(() -> !player().isPlaying());
        // Tapping the current episode while it is paused resumes it.
        holderAt(list, 4).itemView.performClick();
        await(() -> player().isPlaying());
    }
}
