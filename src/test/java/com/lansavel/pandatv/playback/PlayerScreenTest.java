/*
 * Checks the player screen that opens after play-all on a program page. It covers play and pause,
 * the seek bar and time labels in whole seconds, next and previous, and the playlist drawer. An
 * item chosen from the drawer plays to its end and raises a toast. playProgram starts playback and
 * builds PlayerActivity from the intent the program page started, so each test works on the screen
 * the app itself launched.
 */
package com.lansavel.pandatv.playback;

import static com.lansavel.pandatv.playback.ProgramPageTest.openProgram;
import static com.lansavel.pandatv.playback.ProgramPageTest.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.AppTestBase;
import com.lansavel.pandatv.R;
import com.lansavel.pandatv.ui.activities.AudioProgramActivity;
import com.lansavel.pandatv.ui.activities.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSeekBar;
import org.robolectric.shadows.ShadowToast;

public class PlayerScreenTest extends AppTestBase {

    /**
     * Waits for both playing and a started activity, because the player-screen intent exists only
     * after play-all has run. PlayerActivity is then built from that intent.
     */
    private PlayerActivity playProgram(int id, String name) {
        AudioProgramActivity program = openProgram(application, id, name);
        RecyclerView list = program.findViewById(R.id.gridview);
        await(() -> list.getAdapter().getItemCount() > 0);
        program.findViewById(R.id.play_all_control).performClick();
        await(() -> player().getExoPlayer().isPlaying() && shadowApplication().peekNextStartedActivity() != null);
        return Robolectric.buildActivity(PlayerActivity.class, nextStarted()).setup().get();
    }

    private org.robolectric.shadows.ShadowApplication shadowApplication() {
        return org.robolectric.Shadows.shadowOf(application);
    }

    private static String text(PlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void controlsPlayPauseSkipAndSeekWithTheTimesInSeconds() {
        PlayerActivity screen = playProgram(2001, "十万个为什么");
        assertEquals("第1集 天为什么是蓝的", text(screen, R.id.title));
        screen.findViewById(R.id.play_pause).performClick();
        await(() -> !player().getExoPlayer().isPlaying() && !screen.getPlaying());
        SeekBar seekBar = screen.findViewById(R.id.seekbar_in_player);
        // A 30 000 ms duration shows as 00:30 and sets the seek bar's max to 30, one step per
        // second.
        await(() -> "00:30".equals(text(screen, R.id.duration_tv)) && seekBar.getMax() == 30);

        // Calls the listener directly with fromUser true, as a drag would. Progress 5 seeks to 5 ×
        // 1000 = 5000 ms.
        Shadow.<ShadowSeekBar>extract(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 5, true);
        await(() -> player().getExoPlayer().getCurrentPosition() == 5_000);
        screen.findViewById(R.id.play_pause).performClick();
        await(() -> player().getExoPlayer().isPlaying() && screen.getPlaying());
        // After the seek to 5 s, the progress label stays under ten seconds for a while, hence the
        // 00:0 prefix.
        await(() -> text(screen, R.id.progress_tv).startsWith("00:0") && seekBar.getProgress() >= 5);

        screen.findViewById(R.id.play_next).performClick();
        await(() -> text(screen, R.id.title).startsWith("第2集"));
        screen.findViewById(R.id.play_prev).performClick();
        await(() -> text(screen, R.id.title).startsWith("第1集"));
    }

    @Test
    public void theDrawerListsThePlaylistAndPlaysTheChosenItemToTheEnd() {
        PlayerActivity screen = playProgram(2001, "十万个为什么");
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        screen.findViewById(R.id.show_list).performClick();
        // the drawer slides as the window draws; Robolectric draws nothing, so the test does
        await(() -> {
            drawer.computeScroll();
            return drawer.isOpen();
        });
        RecyclerView playlist = screen.findViewById(R.id.gridview);
        // Program 2001's playlist holds six episodes.
        await(() -> playlist.getAdapter() != null && playlist.getAdapter().getItemCount() == 6);
        assertEquals("第6集", titleAt(playlist, 5).substring(0, 3));

        holderAt(playlist, 5).itemView.performClick();
        await(() -> text(screen, R.id.title).startsWith("第6集"));
        SeekBar seekBar = screen.findViewById(R.id.seekbar_in_player);
        // Seeking to 29 of 30 s leaves one second to play. The episode ends, the toast 播放完毕
        // appears, and the player is no longer playing afterwards.
        Shadow.<ShadowSeekBar>extract(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 29, true);
        await(() -> "播放完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(player().getExoPlayer().isPlaying());

        // The first back press closes the open drawer and leaves the activity running. Only the
        // second press finishes it.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        await(() -> {
            drawer.computeScroll();
            return !drawer.isOpen();
        });
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
