/*
 * Holds a static table that maps each TABITEM ordinal to a case number: HISTORY to 1, BEST to 2
 * and PROGRAM to 3.
 */
package app.adapters;

import com.lansavel.pandatv.ui.adapters.PandaMainFragmentPagerAdapter;

// Ordinal lookup table for switching on PandaMainFragmentPagerAdapter.TABITEM.
public final class PandaMainFragmentPagerAdapterSwitchMap {
    /**
     * The array is sized by values().length, so every ordinal is a valid index; any TABITEM
     * constant not set below keeps 0.
     */
    public static final int[] $SwitchMap$com$lansavel$pandatv$ui$adapters$PandaMainFragmentPagerAdapter$TABITEM = new int[PandaMainFragmentPagerAdapter.TABITEM.values().length];

    static {
        $SwitchMap$com$lansavel$pandatv$ui$adapters$PandaMainFragmentPagerAdapter$TABITEM[PandaMainFragmentPagerAdapter.TABITEM.HISTORY.ordinal()] = 1;
        $SwitchMap$com$lansavel$pandatv$ui$adapters$PandaMainFragmentPagerAdapter$TABITEM[PandaMainFragmentPagerAdapter.TABITEM.BEST.ordinal()] = 2;
        $SwitchMap$com$lansavel$pandatv$ui$adapters$PandaMainFragmentPagerAdapter$TABITEM[PandaMainFragmentPagerAdapter.TABITEM.PROGRAM.ordinal()] = 3;
    }
}
