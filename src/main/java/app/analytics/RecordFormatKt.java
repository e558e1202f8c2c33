/*
 * Turns a listen record into one underscore-joined string for analytics events.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Umeng string format:
 * "<programId>_<audioId>_<duration>"
 */
public final class RecordFormatKt {
    @NotNull
    public static final String toUmengFormat(@NotNull final ListenRecorder.ListenRecord record) {
        Intrinsics.checkNotNullParameter(record, "$this$toUmengFormat");
        // Program 12, resource 345 and 60 seconds give "12_345_60".
        return record.getProgramIdInt()
                + "_" + record.getResourceId()
                + "_" + record.getDurationSeconds();
    }
}
