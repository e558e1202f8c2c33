/*
 * Robolectric tests of the main screen's recommended page and of its paging footer. The first test
 * waits for the page's grid to fill, pages it to the end and opens a card. The second test drives
 * RetryLoadStateFooterAdapter by hand through an error state and a loading state.
 */
package com.lansavel.pandatv.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.paging.LoadState;

import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.AppTestBase;
import com.lansavel.pandatv.R;
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram;
import com.lansavel.pandatv.ui.activities.AudioProgramActivity;
import com.lansavel.pandatv.ui.activities.PandaMainActivity;

import java.io.IOException;

import app.adapters.RetryLoadStateFooterAdapter;
import app.audio.program.adapter.LoadStateViewHolder;
import kotlin.Unit;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * await, titleAt, holderAt and nextStarted are inherited from AppTestBase, since none is defined
 * or statically imported here.
 */
public class RecommendedTest extends AppTestBase {

    @Test
    public void bannerLeadsTheRecommendedProgramsPagedToTheEndAndACardOpensItsProgram() {
        PandaMainActivity main = Robolectric.buildActivity(PandaMainActivity.class).setup().get();
        // The get() on the Optional fails the test at once if no PandaBestFragment is attached,
        // and requireView fails if that fragment has no view yet.
        View page = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.lansavel.pandatv.ui.fragments.PandaBestFragment).findFirst().get().requireView();
        RecyclerView grid = page.findViewById(R.id.gridview);
        // More than one item means rows beyond the banner have arrived.
        await(() -> grid.getAdapter().getItemCount() > 1);
        assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.error).getVisibility());
        // the banner (program 1001) comes first, then the 14 recommended programs over two pages
        assertEquals("小熊睡前故事", titleAt(grid, 0));
        // The first recommended card carries the same title as the banner.
        assertEquals("小熊睡前故事", titleAt(grid, 1));
        // The title is not checked. Reading row 10 brings it near the end of the first page, so
        // the paging adapter can ask for the second page.
        titleAt(grid, 10);
        // This is 1 banner plus 14 programs. Waiting for exactly 15 also shows that no further
        // page is appended.
        await(() -> grid.getAdapter().getItemCount() == 1 + 14);
        // Row 14 is the last row, 1 + 14 - 1.
        assertEquals("数学小故事", titleAt(grid, 14));

        // Row 2 is the second recommended card, because the banner holds row 0. The test expects
        // program 1002 here.
        holderAt(grid, 2).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(AudioProgramActivity.class.getName(), intent.getComponent().getClassName());
        PandaAudioProgram program = intent.getParcelableExtra(AudioProgramActivity.Companion.audioProgramKey());
        assertEquals(1002, program.getId());
        // Recommended cards show the bare program name, with no numbering prefix.
        assertEquals(titleAt(grid, 2), program.getProgramName());
    }

    @Test
    public void theFooterShowsAFailedPageAndRetriesIt() {
        // Here the activity only provides a parent view to inflate the footer holder into.
        PandaMainActivity main = Robolectric.buildActivity(PandaMainActivity.class).setup().get();
        // The counter is a one-element array because a Java lambda can capture only effectively
        // final locals.
        int[] retries = {0};
        // The retry callback is a Kotlin function type, so the Java lambda must return
        // Unit.INSTANCE.
        RetryLoadStateFooterAdapter footer = new RetryLoadStateFooterAdapter(() -> {
            retries[0]++;
            return Unit.INSTANCE;
        });
        // A LoadStateAdapter creates holders from a LoadState, not from a view type.
        LoadStateViewHolder holder = footer.onCreateViewHolder(main.findViewById(R.id.main_viewpager), LoadState.Loading.INSTANCE);
        footer.onBindViewHolder(holder, new LoadState.Error(new IOException("网络错误")));
        assertEquals("网络错误", holder.binding.errorMsg.getText().toString());
        assertEquals(View.VISIBLE, holder.binding.retryButton.getVisibility());
        assertEquals(View.GONE, holder.binding.progressBar.getVisibility());
        holder.binding.retryButton.performClick();
        assertEquals(1, retries[0]);
        // Rebinding the same holder with Loading must swap both views back, so a holder reused
        // across states shows no stale retry button.
        footer.onBindViewHolder(holder, LoadState.Loading.INSTANCE);
        assertEquals(View.VISIBLE, holder.binding.progressBar.getVisibility());
        assertEquals(View.GONE, holder.binding.retryButton.getVisibility());
    }
}
