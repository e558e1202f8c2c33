/*
 * Turns an inflated layout into its binding in two steps. First the resource id is translated to a
 * local constant. Then the root's tag is compared with the expected one before the matching Impl
 * is built. The reverse tables give the resource id for a tag and the variable name for an id. A
 * layout id not in the table yields null, which leaves it to other mappers, such as the one from
 * collectDependencies.
 */
package com.lansavel.pandatv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.audio.databinding.AudioLoadStateFooterBindingImpl;
import app.audio.databinding.AudioProgramActivityBindingImpl;
import app.audio.databinding.ErrorRetryBindingImpl;
import app.audio.databinding.PandaBestFragmentBindingImpl;
import app.audio.databinding.PlayerActivityBindingImpl;
import app.audio.databinding.PlayerMainBindingImpl;
import app.audio.databinding.SearchActivityBindingImpl;
import app.audio.program.databinding.FragmentPandaChannelBindingImpl;
import app.audio.program.databinding.FragmentPandaHistoryBindingImpl;

/**
 * The app's data-binding mapper: layout id -> binding class. Every layout listed here carries the
 * root tag "layout/&lt;name&gt;_0", which is checked before the binding is built.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder reads 0 as not one of these layouts.
     */
    private static final int LAYOUT_ACTIVITYAUDIOPROGRAM = 1;
    private static final int LAYOUT_ACTIVITYPLAYER = 2;
    private static final int LAYOUT_ACTIVITYPLAYERMAIN = 3;
    private static final int LAYOUT_ACTIVITYSEARCH = 4;
    private static final int LAYOUT_FRAGMENTPANDABEST = 5;
    private static final int LAYOUT_FRAGMENTPANDACHANNEL = 6;
    private static final int LAYOUT_FRAGMENTPANDAHISTORY = 7;
    private static final int LAYOUT_LAYOUTPROGRAMAUDIOLOADSTATEFOOTERITEM = 8;
    private static final int LAYOUT_LAYOUTPROGRAMLOADSTATEFOOTERVIEWITEM = 9;

    /**
     * Sized for the nine layouts put below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

    static {
        // A new layout needs four matching entries: a put here, a case in getDataBinder, its tag
        // in InnerLayoutIdLookup and a binding class.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_program, LAYOUT_ACTIVITYAUDIOPROGRAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player_main, LAYOUT_ACTIVITYPLAYERMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panda_best, LAYOUT_FRAGMENTPANDABEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panda_channel, LAYOUT_FRAGMENTPANDACHANNEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panda_history, LAYOUT_FRAGMENTPANDAHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_program_audio_load_state_footer_item, LAYOUT_LAYOUTPROGRAMAUDIOLOADSTATEFOOTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_program_load_state_footer_view_item, LAYOUT_LAYOUTPROGRAMLOADSTATEFOOTERVIEWITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, an id from another module gives 0, skips the switch and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag has to be read before any binding is built, because
            // FragmentPandaHistoryBindingImpl's constructor clears the root's tag and then sets
            // the root tag itself.
            final Object tag = view.getTag();
            if (tag == null) {
                // A listed layout without a tag is an error, not a null, so it never falls through
                // to another mapper.
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own _0 tag; any other tag, even another listed layout's,
            // throws with the tag received.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYAUDIOPROGRAM: {
                    if ("layout/activity_audio_program_0".equals(tag)) {
                        // Binding class names do not follow the layout names; for example,
                        // layout_program_load_state_footer_view_item builds ErrorRetryBindingImpl.
                        // This switch is the place to look them up.
                        return new AudioProgramActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_audio_program is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPLAYER: {
                    if ("layout/activity_player_0".equals(tag)) {
                        return new PlayerActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPLAYERMAIN: {
                    if ("layout/activity_player_main_0".equals(tag)) {
                        return new PlayerMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_player_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSEARCH: {
                    if ("layout/activity_search_0".equals(tag)) {
                        return new SearchActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPANDABEST: {
                    if ("layout/fragment_panda_best_0".equals(tag)) {
                        return new PandaBestFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_panda_best is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPANDACHANNEL: {
                    if ("layout/fragment_panda_channel_0".equals(tag)) {
                        return new FragmentPandaChannelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_panda_channel is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPANDAHISTORY: {
                    if ("layout/fragment_panda_history_0".equals(tag)) {
                        // Its constructor maps two slots: the root FrameLayout at 0 and the
                        // gridview RecyclerView at 1.
                        return new FragmentPandaHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_panda_history is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTPROGRAMAUDIOLOADSTATEFOOTERITEM: {
                    if ("layout/layout_program_audio_load_state_footer_item_0".equals(tag)) {
                        return new AudioLoadStateFooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_program_audio_load_state_footer_item is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTPROGRAMLOADSTATEFOOTERVIEWITEM: {
                    if ("layout/layout_program_load_state_footer_view_item_0".equals(tag)) {
                        return new ErrorRetryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_program_load_state_footer_view_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * For layouts whose root is a merge (several root views). None of the app's layouts is one.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a listed layout the only effect is the tag check: with a tag it still returns null,
        // and without one it throws.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0.
        if (tag == null) {
            return 0;
        }
        // The keys are the same tag strings that getDataBinder checks, so this lookup runs that
        // switch in reverse.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry, such as 1, 2 or 3.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // One dependency: the base-adapters mapper from the data-binding library.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The variable ids the binding classes use in setVariable (there is no generated BR class).
     * AudioProgramActivityBindingImpl also uses 4, for its audioProgram variable.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            // 0 is the data-binding library's id for all variables at once.
            sKeys.put(0, "_all");
            sKeys.put(4, "program");
            sKeys.put(5, "searchResults");
            sKeys.put(6, "suggestions");
            // FragmentPandaHistoryBindingImpl.setVariable accepts this id and casts the value to
            // HistoryContentViewModel, so a non-null value of another type throws
            // ClassCastException there.
            sKeys.put(7, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Maps a tag string to its R.layout id; a missing key gives null, which getLayoutId turns
         * into 0.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

        static {
            // For example, "layout/fragment_panda_history_0" gives
            // R.layout.fragment_panda_history, the id that leads to case 7 in the switch.
            sKeys.put("layout/activity_audio_program_0", R.layout.activity_audio_program);
            sKeys.put("layout/activity_player_0", R.layout.activity_player);
            sKeys.put("layout/activity_player_main_0", R.layout.activity_player_main);
            sKeys.put("layout/activity_search_0", R.layout.activity_search);
            sKeys.put("layout/fragment_panda_best_0", R.layout.fragment_panda_best);
            sKeys.put("layout/fragment_panda_channel_0", R.layout.fragment_panda_channel);
            sKeys.put("layout/fragment_panda_history_0", R.layout.fragment_panda_history);
            sKeys.put("layout/layout_program_audio_load_state_footer_item_0", R.layout.layout_program_audio_load_state_footer_item);
            sKeys.put("layout/layout_program_load_state_footer_view_item_0", R.layout.layout_program_load_state_footer_view_item);
        }
    }
}
