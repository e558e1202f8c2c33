/*
 * Stand-in for androidx.leanback.tab.LeanbackViewPager, which no Maven registry serves (leanback
 * 1.0.0 lacks the tab package): a ViewPager under the name the app uses.
 */
package androidx.leanback.tab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class LeanbackViewPager extends ViewPager {
    public LeanbackViewPager(Context context) {
        super(context);
    }

    public LeanbackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
