/*
 * Stand-in for androidx.leanback.tab.LeanbackTabLayout, which no Maven registry serves (leanback
 * 1.0.0 lacks the tab package): a material TabLayout under the name the app uses.
 */
package androidx.leanback.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class LeanbackTabLayout extends TabLayout {
    public LeanbackTabLayout(Context context) {
        super(context);
    }

    public LeanbackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
