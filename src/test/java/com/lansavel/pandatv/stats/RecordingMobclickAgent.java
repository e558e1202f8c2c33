/*
 * A Robolectric shadow of MobclickAgent. Both onEvent overloads append the event id and its label
 * or map to the static EVENTS list in call order, and ignore the Context. The resetter and the
 * tests' own setup empty the list.
 */
package com.lansavel.pandatv.stats;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Records the events the app hands to Umeng, so a test can read them. */
@Implements(MobclickAgent.class)
public class RecordingMobclickAgent {
    /**
     * Each entry is a two-element array: the event id, then the label string or the map.
     */
    public static final List<Object[]> EVENTS = new ArrayList<>();

    @Implementation
    protected static void onEvent(Context context, String eventId, String label) {
        EVENTS.add(new Object[] {eventId, label});
    }

    @Implementation
    protected static void onEvent(Context context, String eventId, Map<String, String> map) {
        EVENTS.add(new Object[] {eventId, map});
    }

    @Resetter
    public static void reset() {
        EVENTS.clear();
    }
}
