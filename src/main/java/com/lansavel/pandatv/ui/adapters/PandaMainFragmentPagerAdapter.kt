/*
 * Pager adapter that builds one fragment per tab from a fixed table. Each entry's kind picks the
 * fragment class. Program tabs also carry a program id that is passed to the program fragment.
 */
package com.lansavel.pandatv.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lansavel.pandatv.ui.fragments.PandaBestFragment
import com.lansavel.pandatv.ui.fragments.PandaHistoryFragment
import com.lansavel.pandatv.ui.fragments.PandaProgramFragment

class PandaMainFragmentPagerAdapter(fm: FragmentManager, behavior: Int) :
    FragmentStatePagerAdapter(
        fm, behavior
    ) {
    enum class TABITEM {
        HISTORY, BEST, PROGRAM
    }

    class TabEntry(val tabItem: TABITEM, val title: String, val programId: String? = null)

    /**
     * Array order fixes the page positions 0 to 4. Only the three PROGRAM entries carry a
     * programId, and the other two keep the null default.
     */
    private val tabItems = arrayOf(
        TabEntry(TABITEM.HISTORY, "历史"),
        TabEntry(TABITEM.BEST, "推荐"),
        TabEntry(TABITEM.PROGRAM, "故事", "60166"),
        TabEntry(TABITEM.PROGRAM, "百科", "60167"),
        TabEntry(TABITEM.PROGRAM, "国学", "60168")
    )

    override fun getCount(): Int = tabItems.size

    override fun getPageTitle(position: Int): CharSequence? {
        return tabItems[position].title
    }

    override fun getItem(position: Int): Fragment {
        return when (tabItems[position].tabItem) {
            TABITEM.HISTORY -> PandaHistoryFragment.newInstance()
            TABITEM.BEST -> PandaBestFragment.newInstance()
            // A PROGRAM entry without a programId falls back to a best fragment rather than
            // failing.
            TABITEM.PROGRAM -> tabItems[position].programId?.let {
                PandaProgramFragment.newInstance(
                    it
                )
            }
                ?: PandaBestFragment.newInstance()
        }
    }

}
