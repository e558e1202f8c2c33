package app.audio.program.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.R;
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram;
import com.lansavel.pandatv.ui.activities.AudioProgramActivity;
import com.lansavel.pandatv.ui.adapters.OnAudioProgramClickListener;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class AudioProgramFragment extends Fragment implements OnAudioProgramClickListener {
    public HashMap _$_findViewCache;
    /**
     * -1 means no item has been focused yet, so the first onItemFocused call only records its
     * position.
     */
    public int lastPosition = -1;

    /**
     * When getContext() gives null the click is dropped and no activity is started.
     */
    @Override
    public void onProgramClick(@NotNull PandaAudioProgram audioProgram, @NotNull View imageView, @NotNull View titleView) {
        Context context = getContext();
        if (context != null) {
            AudioProgramActivity.Companion.start(context, audioProgram, imageView, titleView);
        }
    }

    @Override
    public void onItemFocused(int position) {
        if (lastPosition == -1) {
            lastPosition = position;
            return;
        }
        // a move of two positions scrolls the grid two positions further
        final int diff = position - lastPosition;
        // Only a step of exactly two positions moves the grid; any other step just updates
        // lastPosition. Stepping back to position 1 clamps the target to 0 rather than -1.
        if (diff == 2) {
            ((RecyclerView) _$_findCachedViewById(R.id.gridview)).smoothScrollToPosition(position + 2);
        } else if (diff == -2) {
            ((RecyclerView) _$_findCachedViewById(R.id.gridview)).smoothScrollToPosition(position >= 2 ? position - 2 : 0);
        }
        lastPosition = position;
    }

    /**
     * Emptying the cache after super.onDestroyView() makes later lookups search the current root again
     * instead of returning views cached before.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Clears the cache of looked-up views.
     */
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Creates the map on first use. Returns null without caching when getView() gives null. A result
     * from findViewById is stored under its id; a stored null is looked up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<Integer, View>();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            _$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
