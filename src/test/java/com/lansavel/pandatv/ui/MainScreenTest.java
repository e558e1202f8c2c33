/*
 * Checks the splash screen's timed handover to the main screen, the main screen's tab titles and
 * initial focus, its settings, search and player buttons, and the double-back exit. The main
 * looper's clock is advanced in exact steps with ShadowLooper so that the delays can be pinned to
 * the millisecond.
 */
package com.lansavel.pandatv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.leanback.tab.LeanbackTabLayout;

import com.lansavel.pandatv.AppTestBase;
import com.lansavel.pandatv.R;
import com.lansavel.pandatv.ui.activities.PandaMainActivity;
import com.lansavel.pandatv.ui.activities.SearchActivity;
import com.lansavel.pandatv.ui.activities.SettingActivity;
import com.lansavel.pandatv.ui.activities.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    @Test
    public void splashHandsOverToMainScreenOnRecommended() {
        // Taken before the splash is built, so that the delay is measured from its creation.
        long t0 = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 999 ms nothing has started yet. One more millisecond reaches 1000 ms, and the main
        // screen is launched.
        ShadowLooper.idleMainLooper(t0 + 999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(application).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(application).getNextStartedActivity();
        assertEquals(PandaMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());

        // Built from the splash's own intent, as it would be when the splash starts it.
        PandaMainActivity main = Robolectric.buildActivity(PandaMainActivity.class, next).setup().get();
        LeanbackTabLayout tabs = main.findViewById(R.id.main_tabs);
        String[] titles = {"历史", "推荐", "故事", "百科", "国学"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // The recommended tab (index 1) starts selected and its tab view holds focus.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(tabs.getTabAt(1).view.isFocused());
    }

    @Test
    public void buttonsOpenSettingsAndSearchAndThePlayerButtonWaitsForPlayback() {
        PandaMainActivity main = Robolectric.buildActivity(PandaMainActivity.class).setup().get();
        main.findViewById(R.id.to_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.to_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());

        View toPlayer = main.findViewById(R.id.to_player);
        // Hidden while nothing is playing. A click still reaches the listener, which shows a toast
        // and starts no activity.
        assertEquals(View.INVISIBLE, toPlayer.getVisibility());
        toPlayer.performClick();
        assertEquals("无法打开播放页", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(application).peekNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndStopsThePlayer() {
        PandaMainActivity main = Robolectric.buildActivity(PandaMainActivity.class).setup().get();
        // Toasts from earlier tests are counted, so growth is measured from here.
        int toasts = ShadowToast.shownToastCount();
        main.onBackPressed();
        assertEquals("再次按后退，退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After 2 s the first press has expired, so this press shows the toast again instead of
        // exiting.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Within 1 s of the previous press the activity finishes without a third toast, so the
        // count stays at +2.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }
}
