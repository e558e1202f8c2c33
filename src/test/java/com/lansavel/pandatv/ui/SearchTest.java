/*
 * Robolectric tests of SearchActivity. They cover on-screen keyboard editing with its 15-character
 * limit and its key text sizes, the switch between the hot-search list and the paged results as
 * the text changes, refreshing and opening a result, and focus-driven scrolling. Each test builds
 * its own activity into the search field, and the helpers press, searches and text act on that
 * field or on the stub server's record of requests.
 */
package com.lansavel.pandatv.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.AppTestBase;
import com.lansavel.pandatv.R;
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram;
import com.lansavel.pandatv.ui.activities.AudioProgramActivity;
import com.lansavel.pandatv.ui.activities.SearchActivity;

import app.adapters.KeyboardAdapter;
import app.audio.program.adapter.KeyboardViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestBase {
    /**
     * Each test assigns this before it calls press or text; those helpers dereference it.
     */
    private SearchActivity search;

    /**
     * press scans every keyboard position through holderAt and compares each key's label with the
     * given key. It clicks the first match and returns. A label that no key carries throws an
     * AssertionError naming it, so a renamed key fails clearly.
     */
    private void press(String key) {
        RecyclerView keyboard = search.findViewById(R.id.key_board);
        for (int i = 0; i < keyboard.getAdapter().getItemCount(); i++) {
            View keyView = holderAt(keyboard, i).itemView;
            if (key.equals(((TextView) keyView.findViewById(R.id.key_value)).getText().toString())) {
                keyView.performClick();
                return;
            }
        }
        throw new AssertionError("no key " + key);
    }

    /**
     * server is a static member inherited from AppTestBase. Callers use this count as a
     * before-and-after difference, not as an absolute number.
     */
    private static long searches() {
        return server.requests().stream().filter(r -> r.get("path").endsWith("search_100.html")).count();
    }

    private String text(int id) {
        return ((TextView) search.findViewById(id)).getText().toString();
    }

    @Test
    public void keyboardEditsTheTextUpToFifteenCharacters() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Punctuation keys append like letters, in the order they are pressed.
        for (String key : new String[] {"A", "B", ":", "?"}) {
            press(key);
        }
        assertEquals("AB:?", text(R.id.search_keyword));
        press("删除");
        assertEquals("AB:", text(R.id.search_keyword));
        press("清空");
        assertEquals("", text(R.id.search_keyword));
        // The loop makes 16 presses, one past the limit. The 16th is refused, so the text stays at
        // 15 Qs and the limit toast appears.
        for (int i = 0; i < 16; i++) {
            press("Q");
        }
        assertEquals("QQQQQQQQQQQQQQQ", text(R.id.search_keyword));
        assertEquals("最多输入15个字符", ShadowToast.getTextOfLatestToast());
        // the hot list's and the two load-state collectors, and one for the latest text only
        assertEquals(4, collectors(search));

        // a key holder bound again keeps its size: half the layout's for a word, the layout's for a letter
        KeyboardAdapter keys = (KeyboardAdapter) ((RecyclerView) search.findViewById(R.id.key_board)).getAdapter();
        KeyboardViewHolder holder = keys.onCreateViewHolder(search.findViewById(R.id.key_board), 1);
        // This captures the text size from the layout before any bind changes it.
        float layoutSize = holder.keyView.getTextSize();
        keys.onBindViewHolder(holder, 28);
        // A second bind to the same word key must not halve the size again. If the size were
        // derived from the current size, it would drop to a quarter.
        keys.onBindViewHolder(holder, 28);
        assertEquals(layoutSize / 2, holder.keyView.getTextSize(), 0.01f);
        // Binding a letter key after a word key must restore the full layout size, so a recycled
        // holder does not keep the halved size.
        keys.onBindViewHolder(holder, 27);
        assertEquals(layoutSize, holder.keyView.getTextSize(), 0.01f);
    }

    @Test
    public void emptyTextShowsHotSearchAndTextSearchesTheWholeText() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hot = search.findViewById(R.id.hot_search_gridview);
        RecyclerView results = search.findViewById(R.id.user_search_gridview);
        // The hot list shows 8 entries from the stub server.
        await(() -> hot.getAdapter().getItemCount() == 8);
        // While the text is empty, the results layout is hidden but keeps its space.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.user_search_browse_layout).getVisibility());

        ((EditText) search.findViewById(R.id.search_keyword)).setText("故事");
        // The hint updates synchronously, while the results arrive later; hence there is no await
        // before this check.
        assertEquals("搜索 \"故事\" 的结果", text(R.id.result_hint));
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.INVISIBLE, hot.getVisibility());
        await(() -> results.getAdapter().getItemCount() == 22);
        assertEquals(View.GONE, search.findViewById(R.id.empty_search).getVisibility());
        // a refresh asks the server again for both pages, through a new source
        long searches = searches();
        ((PagingDataAdapter<?, ?>) ((ConcatAdapter) results.getAdapter()).getAdapters().get(0)).refresh();
        // Requiring two new requests and 22 rows again shows that the refresh reloaded both pages,
        // not only the first.
        await(() -> searches() == searches + 2 && results.getAdapter().getItemCount() == 22);
        assertEquals(View.GONE, search.findViewById(R.id.error).getVisibility());

        holderAt(results, 3).itemView.performClick();
        PandaAudioProgram opened = nextStarted().getParcelableExtra(AudioProgramActivity.Companion.audioProgramKey());
        // Result rows prefix the program name with its 1-based position, so row 3 shows "4. ".
        assertEquals(titleAt(results, 3), "4. " + opened.getProgramName());

        ((EditText) search.findViewById(R.id.search_keyword)).setText("ZZZ");
        await(() -> search.findViewById(R.id.empty_search).getVisibility() == View.VISIBLE);
        // A count of 0 also shows that no footer row is left in the ConcatAdapter.
        assertEquals(0, results.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.search_keyword)).setText("");
        assertEquals("热门搜索", text(R.id.result_hint));
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.empty_search).getVisibility());
    }

    @Test
    public void focusMovingARowScrollsTheResultsARowAhead() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.user_search_gridview);
        ((EditText) search.findViewById(R.id.search_keyword)).setText("故事");
        // At least 20 rows give the grid room to scroll.
        await(() -> results.getAdapter().getItemCount() >= 20);
        search.onItemFocused(4);
        // The test treats the move from 4 to 6 as one row down. Position 8, the row after the
        // newly focused one, must then be laid out.
        search.onItemFocused(6);
        await(() -> results.findViewHolderForAdapterPosition(8) != null);
        // isShown also requires every ancestor to be visible, not only the row itself.
        assertEquals(true, results.getLayoutManager().findViewByPosition(8).isShown());
    }
}
