/*
 * Reports one play of a listen record to Umeng analytics as two events, sent through the shared
 * INSTANCE.
 */
package app.analytics;

import android.content.Context;

import app.common.AppConfig;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PlayStatsReporter {
    public static final PlayStatsReporter INSTANCE = new PlayStatsReporter();

    /**
     * Send a play event in both PDUR and diversity form.
     */
    public final void reportPlay(@NotNull final Context context, @NotNull final ListenRecorder.ListenRecord record) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(record, "record");

        // The PDUR event carries the record as one string built by toUmengFormat, for example
        // "12_345_60".
        com.umeng.analytics.MobclickAgent.onEvent(context, AppConfig.PLAY_EVENT_PDUR, RecordFormatKt.toUmengFormat(record));

        // The diversity event carries the same three values as separate keys, and LinkedHashMap
        // keeps them in PID, AID, Duration order.
        java.util.Map<String, String> map = new java.util.LinkedHashMap<String, String>();
        map.put("PID", String.valueOf(record.getProgramIdInt()));
        map.put("AID", String.valueOf(record.getResourceId()));
        map.put("Duration", String.valueOf(record.getDurationSeconds()));

        com.umeng.analytics.MobclickAgent.onEvent(context, AppConfig.PLAY_EVENT_DIVERSITY, map);
    }
}
