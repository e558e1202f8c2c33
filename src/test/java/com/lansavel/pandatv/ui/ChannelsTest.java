/*
 * Opens the main screen under Robolectric and checks the program grid on each tab. It covers item
 * counts and paging, numbering in the 国学 tab, clicks that start AudioProgramActivity with the
 * program as a parcelable extra, pages whose views are rebuilt, and history ordering. openTab
 * selects a tab, reaches that tab's fragment through the pager adapter and waits for its grid to
 * fill. titleAt, holderAt, nextStarted and collectors come from AppTestBase.
 */
package com.lansavel.pandatv.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.leanback.tab.LeanbackViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.AppTestBase;
import com.lansavel.pandatv.R;
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram;
import com.lansavel.pandatv.history.HistoryDatabase;
import com.lansavel.pandatv.ui.activities.AudioProgramActivity;
import com.lansavel.pandatv.ui.activities.PandaMainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The channel tabs 故事 百科 国学 and the history tab of the main screen. */
public class ChannelsTest extends AppTestBase {

    /**
     * Tabs are 0 history, 1 recommended, then 2 to 4 the three channels.
     */
    private RecyclerView openTab(PandaMainActivity main, int tab) {
        LeanbackViewPager pager = main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(tab);
        await(() -> pager.getCurrentItem() == tab);
        // The adapter's instantiateItem is used to reach the fragment that backs that tab.
        View page = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, tab)).requireView();
        RecyclerView grid = page.findViewById(R.id.gridview);
        // Waits for at least one item, so callers can read titles right away.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    @Test
    public void eachChannelListsItsProgramsPagedByCountAndGuoxueIsNumbered() {
        PandaMainActivity main = Robolectric.buildActivity(PandaMainActivity.class).setup().get();
        RecyclerView stories = openTab(main, 2);
        assertEquals("小熊睡前故事", titleAt(stories, 0));
        titleAt(stories, 9);
        // Once item 9 is reached, the list is expected to grow from its first page to 12 items.
        await(() -> stories.getAdapter().getItemCount() == 12);
        assertEquals(6, openTab(main, 3).getAdapter().getItemCount());
        RecyclerView guoxue = openTab(main, 4);
        assertEquals(5, guoxue.getAdapter().getItemCount());
        // 国学 titles are prefixed with their 1-based position.
        assertEquals("1. 三字经故事", titleAt(guoxue, 0));

        holderAt(guoxue, 1).itemView.performClick();
        // The program id 3002 of the second item travels as a parcelable under audioProgramKey.
        PandaAudioProgram opened = nextStarted().getParcelableExtra(AudioProgramActivity.Companion.audioProgramKey());
        assertEquals(3002, opened.getId());
    }

    @Test
    public void aPageWhoseViewIsMadeAgainKeepsNoCollectorOfTheOldView() {
        PandaMainActivity main = Robolectric.buildActivity(PandaMainActivity.class).setup().get();
        LeanbackViewPager pager = main.findViewById(R.id.main_viewpager);
        for (int tab : new int[] {0, 1, 2}) {
            pager.setCurrentItem(tab);
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
            await(() -> page.getView() != null);
            // commitNow runs the detach and attach at once, destroying the page's view and
            // creating it again.
            main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            RecyclerView grid = page.requireView().findViewById(R.id.gridview);
            await(() -> grid.getAdapter() != null);
            // After the new view has its adapter, collectors is expected to report zero for the
            // page.
            assertEquals(0, collectors(page));
        }
    }

    @Test
    public void historyListsVisitedProgramsNewestFirst() throws Exception {
        HistoryDatabase db = HistoryDatabase.Companion.getDatabase(application);
        for (int id : new int[] {2001, 1002}) {
            PandaAudioProgram program = new PandaAudioProgram();
            program.setId(id);
            program.setProgramName("节目" + id);
            // The visit time equals the id, so 2001 is the most recent visit and 1002 the older
            // one.
            program.setVisitTime(id);
            // Calls the suspend insert from Java by passing runBlocking's continuation.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.pandaAudioProgramDao().insert(program, cont));
        }
        PandaMainActivity main = Robolectric.buildActivity(PandaMainActivity.class).setup().get();
        RecyclerView history = openTab(main, 0);
        assertEquals(2, history.getAdapter().getItemCount());
        // Newest first, numbered from 1: 2001 comes before 1002 even though 1002 would sort first
        // by id.
        assertEquals("1. 节目2001", titleAt(history, 0));
        assertEquals("2. 节目1002", titleAt(history, 1));
        holderAt(history, 1).itemView.performClick();
        PandaAudioProgram opened = nextStarted().getParcelableExtra(AudioProgramActivity.Companion.audioProgramKey());
        assertEquals(1002, opened.getId());
    }
}
