/*
 * Measures how many seconds the player's current resource is played, merges consecutive spans of
 * the same program and resource into one record, and hands a finished record to PlayStatsReporter
 * when the source changes or is flushed. The player side calls onResourceChanged() to start timing
 * and onPlaybackStopped() to close the last span; between them a Timer task records a span every
 * REPORT_INTERVAL_MILLIS. Every span goes through updateRecord(), which keeps lastRecord and
 * mirrors it to PlayerPrefs, so Companion.getInstance() can restore a pending record after a
 * restart. The synchronized methods and the timer task share the recorder's own monitor.
 */
package app.analytics;

import android.content.Context;

import app.common.AppConfig;

import com.lansavel.opensdk.player.LansavelSdk;
import com.lansavel.playback.model.Audio;
import com.lansavel.playback.model.LansavelResource;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tracks how long the current resource has been played and keeps the last listen record
 * in {@link PlayerPrefs}.
 */
public final class ListenRecorder {
    @NotNull
    public final Context context;
    /**
     * Resource being timed, or null when nothing is timed. Its id and program id must be decimal
     * int strings, because both go through Integer.parseInt.
     */
    public LansavelResource resource;
    public Timer timer;
    @NotNull
    public final ListenRecorder.ListenRecord emptyRecord;
    public TimerTask timerTask;
    @Nullable
    public ListenRecorder.ListenRecord lastRecord;
    /**
     * System.nanoTime() mark where the not yet recorded span starts; reset on a resource change
     * and after each span the timer records.
     */
    public long startNanos;
    @NotNull
    public static final ListenRecorder.Companion COMPANION = new ListenRecorder.Companion((DefaultConstructorMarker)null);
    public static volatile ListenRecorder instance;

    /**
     * Merges one span into lastRecord. Example: lastRecord is pid 5 rid 7 with 10 s, and a 3 s
     * span of pid 5 rid 7 makes it 13 s while keeping its first timestamp. A span of pid 5 rid 8
     * instead flushes the 13 s record to the reporter and starts over with the new span. A null or
     * empty-source span flushes and leaves emptyRecord in place.
     */
    private final synchronized void updateRecord(ListenRecorder.ListenRecord record) {
        if (record != null && !record.isSameSourceAs(this.emptyRecord)) {
            if (this.lastRecord != null) {
                ListenRecorder.ListenRecord last = this.lastRecord;
                if (last == null || !last.isSameSourceAs(this.emptyRecord)) {
                    if (this.lastRecord != null) {
                        last = this.lastRecord;
                        if (last != null && last.isSameSourceAs(record)) {
                            last = this.lastRecord;
                            if (last != null) {
                                last.setDuration(last.getDurationSeconds() + record.getDurationSeconds());
                            }
                        } else {
                            // Reports the old source before it is replaced; flushRecord also
                            // writes the empty record to prefs, which the saveRecord call below
                            // then overwrites.
                            this.flushRecord();
                            this.lastRecord = record;
                        }
                    }

                    this.saveRecord(this.lastRecord);
                    return;
                }
            }

            // Reached when nothing is pending (lastRecord is null or empty), so the span becomes
            // the new record without reporting anything.
            this.lastRecord = record;
            this.saveRecord(record);
        } else {
            this.flushRecord();
            this.lastRecord = this.emptyRecord;
        }
    }

    /**
     * Rebuilds lastRecord from the keys saveRecord writes. Before PlayerPrefs is initialised,
     * getString returns null, which is why the fallbacks exist; the numeric reads then give 0,
     * which yields an empty-source record.
     */
    private final void loadLastRecordFromPrefs() {
        String rType = PlayerPrefs.INSTANCE.getString(ListenRecord.KEY_RTYPE, "ra");
        if (rType == null) {
            rType = "ra";
        }

        String title = PlayerPrefs.INSTANCE.getString(ListenRecord.KEY_TITLE, "标题未知");
        if (title == null) {
            title = "标题未知";
        }

        ListenRecorder.ListenRecord record = new ListenRecorder.ListenRecord(PlayerPrefs.INSTANCE.getLong(ListenRecord.KEY_FIRST_TS), rType, PlayerPrefs.INSTANCE.getInt(ListenRecord.KEY_PID), PlayerPrefs.INSTANCE.getInt(ListenRecord.KEY_RID), PlayerPrefs.INSTANCE.getInt(ListenRecord.KEY_DURATION), title);
        this.lastRecord = record;
    }

    /**
     * Writes one key per field, under the ListenRecord.KEY_* names. A
     * null record stores zeros, and its null rType removes that key, so it reads back as "ra".
     */
    private final void saveRecord(ListenRecorder.ListenRecord record) {
        // Each put is its own edit and apply, so the six keys are not written as one atomic
        // change.
        PlayerPrefs.INSTANCE.putLong(ListenRecord.KEY_FIRST_TS, record != null ? record.getFirstTimestamp() : 0L);
        PlayerPrefs.INSTANCE.putString(ListenRecord.KEY_RTYPE, record != null ? record.getRTypeName() : null);
        PlayerPrefs.INSTANCE.putInt(ListenRecord.KEY_PID, record != null ? record.getProgramIdInt() : 0);
        PlayerPrefs.INSTANCE.putInt(ListenRecord.KEY_RID, record != null ? record.getResourceId() : 0);
        PlayerPrefs.INSTANCE.putInt(ListenRecord.KEY_DURATION, record != null ? record.getDurationSeconds() : 0);
        String title;
        titleResolved: {
            if (record != null) {
               title = record.getDisplayTitle();
                if (title != null) {
                    break titleResolved;
                }
            }
            title = "标题未知";
        }

        PlayerPrefs.INSTANCE.putString(ListenRecord.KEY_TITLE, title);
    }

    /**
     * Does nothing while a timer exists, so repeated onResourceChanged() calls keep a single
     * schedule. The first run comes one interval after scheduling, and later runs follow every
     * interval.
     */
    private final void startTimer() {
        if (this.timer == null && this.timerTask == null) {
            this.timer = new Timer();
            TimerTask task = this.timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's thread, under the lock of the methods the player's thread calls.
                    synchronized (ListenRecorder.this) {
                        LansavelResource currentResource = LansavelSdk.Companion.getInstance().getPlayer().getCurrentResource();

                        // Records only while the player still plays the resource being timed,
                        // compared by id with null-safe equality.
                        if (ListenRecorder.this.resource!=null&&Intrinsics.areEqual(currentResource != null ? currentResource.getId() : null,
                                ListenRecorder.this.resource!=null? ListenRecorder.this.resource.getId(): null)) {
                            String id = ListenRecorder.this.resource!=null?ListenRecorder.this.resource.getId():null;
                            int rid = id != null ? Integer.parseInt(id) : 0;

                            String programId = ListenRecorder.this.resource!=null?ListenRecorder.this.resource.getProgramId():null;
                            int pid = programId != null ? Integer.parseInt(programId) : 0;
                            long timeNano = System.nanoTime();
                            // Counts whole seconds, truncated: 1.9 s gives 1. A tick under one
                            // second gives 0, records nothing and keeps startNanos for the next
                            // tick.
                            int durations = (int) TimeUnit.SECONDS.convert(timeNano - ListenRecorder.this.startNanos, TimeUnit.NANOSECONDS);
                            // Only spans of 1 to 19 seconds are recorded; a longer span is skipped
                            // and startNanos is left unchanged.
                            if (durations > 0 && (long)durations < 20L) {
                                // Back-dates the span start: a 5 s span recorded now gets a first
                                // timestamp 5000 ms earlier.
                                long timestamp = System.currentTimeMillis() - (long)durations * (long)1000;
                                String rType = ListenRecorder.this.resource instanceof Audio?"ra":"rv";
                                String title = ListenRecorder.this.resource!=null? ListenRecorder.this.resource.getTitle():null;
                                ListenRecorder.this.updateRecord(new ListenRecorder.ListenRecord(timestamp, rType, pid, rid, durations, title != null ? title : "空"));
                                // Resetting the mark after recording keeps the next tick from
                                // counting the same seconds again.
                                ListenRecorder.this.startNanos = timeNano;
                            }

                        }
                    }
                }
            };
            Timer currentTimer = this.timer;
            if (currentTimer != null) {
                currentTimer.schedule(task, AppConfig.REPORT_INTERVAL_MILLIS, AppConfig.REPORT_INTERVAL_MILLIS);
            }
        }

    }

    /**
     * Cancels the task and the timer and clears both fields, which lets the next startTimer()
     * build a fresh Timer, since a cancelled Timer cannot schedule again.
     */
    private final void stopTimer() {
        TimerTask task = this.timerTask;
        if (task != null) {
            task.cancel();
        }

        this.timerTask = null;
        Timer currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.purge();
        }

        currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.cancel();
        }

        this.timer = null;
    }

    /**
     * Reports lastRecord to PlayStatsReporter only when it holds a real source, then resets it to
     * emptyRecord and saves that; with nothing pending the call does nothing.
     */
    public final synchronized void flushRecord() {
        if (this.lastRecord != null) {
            ListenRecorder.ListenRecord last = this.lastRecord;
            if (last == null || !last.isSameSourceAs(this.emptyRecord)) {
                if (this.lastRecord != null) {
                    last = this.lastRecord;
                    if (last != null) {
                        PlayStatsReporter.INSTANCE.reportPlay(this.context, last);
                    }
                }

                this.lastRecord = this.emptyRecord;
                this.saveRecord(this.lastRecord);
            }
        }

    }

    @Nullable
    public static final ListenRecorder getInstance() {
        return instance;
    }

    public static final void setInstance(@Nullable ListenRecorder recorder) {
        instance = recorder;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @NotNull
    public final ListenRecorder.ListenRecord getEmptyRecord() {
        return this.emptyRecord;
    }

    public ListenRecorder(@NotNull Context context) {
        super();
        this.context = context;
        this.emptyRecord = new ListenRecorder.ListenRecord(-1L, "ra", 0, 0, 0, "空");
    }

    /**
     * Restarts the span only when the player's current resource differs by id from the one being
     * timed, so repeated calls for the same resource keep counting from the old mark. The timer
     * starts even if the player reports no resource; its task then finds resource null and records
     * nothing.
     */
    public final synchronized void onResourceChanged() {
        LansavelResource currentResource = LansavelSdk.Companion.getInstance().getPlayer().getCurrentResource();
        if (this.resource != null) {
            if (!Intrinsics.areEqual(currentResource != null ? currentResource.getId() : null,
                    this.resource!=null? this.resource.getId():null)) {
                this.resource = currentResource;
                this.startNanos = System.nanoTime();
            }
        } else {
            this.resource = currentResource;
            this.startNanos = System.nanoTime();
        }

        this.startTimer();
    }

    public final synchronized void onPlaybackStopped() {
        if (this.resource != null) {
            String id = this.resource!=null?this.resource.getId():null;
            int rid = id != null ? Integer.parseInt(id) : 0;
            String programId = this.resource!=null?this.resource.getProgramId():null;
            int pid = programId != null ? Integer.parseInt(programId) : 0;
            int durations = (int) TimeUnit.SECONDS.convert(System.nanoTime() - this.startNanos, TimeUnit.NANOSECONDS);
            // Here 0 to 20 seconds are recorded, while the timer accepts 1 to 19. Any other span is
            // dropped, and the resource is cleared and the timer stopped all the same.
            if (durations >= 0 && (long)durations <= 20L) {
                long timestamp = System.currentTimeMillis() - (long)durations * (long)1000;
                String rType = this.resource instanceof Audio ?"ra":"rv";
                String title = this.resource!=null? this.resource.getTitle():"无";
                this.updateRecord(new ListenRecorder.ListenRecord(timestamp, rType, pid, rid, durations, title !=null ? title :"无"));
            }
            this.resource = null;
        }

        // Runs even when no resource was being timed, so stopping always leaves no timer behind.
        this.stopTimer();
    }

    /**
     * Static bridges to members. updateRecordOf goes through the synchronized method, while the
     * field accessors below read and write without taking the recorder's lock.
     */
    public static void updateRecordOf(ListenRecorder recorder, ListenRecorder.ListenRecord record) {
        recorder.updateRecord(record);
    }

    public static final LansavelResource resourceOf(ListenRecorder recorder) {
        return recorder.resource;
    }

    public static final void setResourceOf(ListenRecorder recorder, LansavelResource resource) {
        recorder.resource = resource;
    }

    public static final void setStartNanosOf(ListenRecorder recorder, long startNanos) {
        recorder.startNanos = startNanos;
    }

    public static final long startNanosOf(ListenRecorder recorder) {
        return recorder.startNanos;
    }

    public static final void restoreLastRecordOf(ListenRecorder recorder) {
        recorder.loadLastRecordFromPrefs();
    }

    public static final class ListenRecord {
        @NotNull
        public static final String KEY_FIRST_TS = "last_listen_first_ts";
        @NotNull
        public static final String KEY_RTYPE = "last_listen_rtype";
        @NotNull
        public static final String KEY_RID = "last_listen_rid";
        @NotNull
        public static final String KEY_PID = "last_listen_pid";
        @NotNull
        public static final String KEY_DURATION = "last_listen_duration";
        @NotNull
        public static final String KEY_TITLE = "last_listen_title";
        public final long firstTs;
        @NotNull
        public final String rType;
        public final int pid;
        public final int rid;
        public int duration;
        @NotNull
        public final String title;
        @NotNull
        public static final ListenRecorder.ListenRecord.Companion COMPANION = new ListenRecorder.ListenRecord.Companion((DefaultConstructorMarker)null);

        public final long getFirstTimestamp() {
            return this.firstTs;
        }

        @NotNull
        public final String getRTypeName() {
            return this.rType;
        }

        public final int getProgramIdInt() {
            return this.pid;
        }

        public final int getResourceId() {
            return this.rid;
        }

        public final int getDurationSeconds() {
            return this.duration;
        }

        @NotNull
        public final String getDisplayTitle() {
            return this.title;
        }

        public final void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Matches on rid and pid only, ignoring type, title, time and duration; equals, by
         * contrast, compares all six fields.
         */
        public final boolean isSameSourceAs(@NotNull ListenRecorder.ListenRecord another) {
            return another.rid == this.rid && another.pid == this.pid;
        }

        public ListenRecord(long firstTs, @NotNull String rType, int pid, int rid, int duration, @NotNull String title) {
            super();
            this.firstTs = firstTs;
            this.rType = rType;
            this.pid = pid;
            this.rid = rid;
            this.duration = duration;
            this.title = title;
        }

        // Copies the record; each bit of mask set keeps the record's own value for that field.
        public static ListenRecorder.ListenRecord copyWithDefaults(ListenRecorder.ListenRecord record, long firstTs, String rType, int pid, int rid, int duration, String title, int mask, Object marker) {
            // Example: mask 48 (bits 16 and 32) keeps the record's duration and title and takes
            // the other four values from the arguments; marker is unused.
            if ((mask & 1) != 0) {
                firstTs = record.firstTs;
            }

            if ((mask & 2) != 0) {
                rType = record.rType;
            }

            if ((mask & 4) != 0) {
                pid = record.pid;
            }

            if ((mask & 8) != 0) {
                rid = record.rid;
            }

            if ((mask & 16) != 0) {
                duration = record.duration;
            }

            if ((mask & 32) != 0) {
                title = record.title;
            }

            return record.copy(firstTs, rType, pid, rid, duration, title);
        }

        public final long component1() {
            return this.firstTs;
        }

        @NotNull
        public final String component2() {
            return this.rType;
        }

        public final int component3() {
            return this.pid;
        }

        public final int component4() {
            return this.rid;
        }

        public final int component5() {
            return this.duration;
        }

        @NotNull
        public final String component6() {
            return this.title;
        }

        @NotNull
        public final ListenRecorder.ListenRecord copy(long firstTs, @NotNull String rType, int pid, int rid, int duration, @NotNull String title) {
            return new ListenRecorder.ListenRecord(firstTs, rType, pid, rid, duration, title);
        }

        @Override
        @NotNull
        public String toString() {
            return "Record(firstTs=" + this.firstTs + ", rType=" + this.rType + ", pid=" + this.pid + ", rid=" + this.rid + ", duration=" + this.duration + ", title=" + this.title + ")";
        }

        @Override
        public int hashCode() {
            int result = Long.hashCode(this.firstTs) * 31;
            String type = this.rType;
            return ((((result + (type != null ? type.hashCode() : 0)) * 31 + this.pid) * 31 + this.rid) * 31 + this.duration) * 31 + (this.title != null ? this.title.hashCode() : 0);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ListenRecorder.ListenRecord) {
                    ListenRecorder.ListenRecord record = (ListenRecorder.ListenRecord)other;
                    if (this.firstTs == record.firstTs && Intrinsics.areEqual(this.rType, record.rType) && this.pid == record.pid && this.rid == record.rid && this.duration == record.duration && Intrinsics.areEqual(this.title, record.title)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final ListenRecorder getInstance(@NotNull Context context) {
            ListenRecorder recorder = ListenRecorder.getInstance();
            if (recorder == null) {
                // Second check under the lock, so only one recorder is built. The first caller's
                // context is kept for all later uses, and the contexts passed by later callers are
                // ignored.
                synchronized (this) {
                    recorder = ListenRecorder.getInstance();
                    if (recorder == null) {
                        recorder = new ListenRecorder(context);
                        ListenRecorder.setInstance(recorder);
                        ListenRecorder created = ListenRecorder.getInstance();
                        if (created != null) {
                            // Restores the pending record saved by an earlier run;
                            // PlayerPrefs.init() must have run first, or the defaults are used.
                            ListenRecorder.restoreLastRecordOf(created);
                        }
                    }
                }
            }

            return recorder;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
