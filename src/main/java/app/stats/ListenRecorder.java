/*
 * Keeps one pending listening Record in a process-wide singleton and merges consecutive updates
 * from the same pid and rid into its duration. update decides whether to start, extend or replace
 * that record. flush passes a non-empty record to StatsReporter.instance.report and resets to
 * EMPTY_RECORD. save and restore mirror the record to six AppPrefs.preferences keys. A record
 * whose pid and rid are both 0 counts as empty, because records are compared with EMPTY_RECORD by
 * source only.
 */
package app.stats;

import app.storage.AppPrefs;

import android.content.SharedPreferences;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adds up listening time per source (pid, rid) and sends it to StatsReporter when the source
 * changes, or when flush() is called (as the player does at start-up). The pending record is saved
 * to preferences after each change, so it survives a restart.
 */
public final class ListenRecorder {
    /**
     * Assigned under the Companion lock by getInstance; volatile so the unlocked first read in
     * getInstance sees a fully assigned reference.
     */
    public static volatile ListenRecorder instance;

    /**
     * Null only until restore runs. After that it holds EMPTY_RECORD or the caller's own Record
     * object, so later accumulation changes that object's duration.
     */
    public Record current;

    /**
     * Only its pid 0 and rid 0 matter to isSameSource, so any record with both 0 is treated as no
     * source. Its firstTs of -1 is never reported, because flush skips empty records.
     */
    @NotNull
    public final Record EMPTY_RECORD = new Record(-1, "ra", 0, 0, 0, "空");

    public final static class Record{
        public final long firstTs;
        @NotNull
        public final String rType;
        public final int pid;
        public final int rid;
        public int duration;
        @NotNull
        public final String title;

        public Record(long firstTs, @NotNull String rType, int pid, int rid, int duration, @NotNull String title) {
            Intrinsics.checkNotNullParameter(rType, "rType");
            Intrinsics.checkNotNullParameter(title, "title");
            this.firstTs = firstTs;
            this.rType = rType;
            this.pid = pid;
            this.rid = rid;
            this.duration = duration;
            this.title = title;
        }

        /**
         * Compares pid and rid only and ignores firstTs, rType, duration and title, unlike equals,
         * which compares all six fields.
         */
        public final boolean isSameSource(@NotNull Record another){
            Intrinsics.checkNotNullParameter(another, "another");
            return another.rid == rid && another.pid == pid;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this != o) {
                if (o instanceof Record) {
                    Record other = (Record) o;
                    if (firstTs == other.firstTs && Objects.equals(rType, other.rType) && pid == other.pid && rid == other.rid
                            && duration == other.duration && Objects.equals(title, other.title)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = Long.hashCode(firstTs) * 31;
            hash = ((((hash + (rType != null ? rType.hashCode() : 0)) * 31 + pid) * 31 + rid) * 31 + duration) * 31;
            return hash + (title != null ? title.hashCode() : 0);
        }

        @Override
        @NotNull
        public String toString() {
            return "Record(firstTs=" + firstTs + ", rType=" + rType + ", pid=" + pid + ", rid=" + rid + ", duration="
                    + duration + ", title=" + title + ")";
        }
    }

    public static final Companion Companion = new Companion();

    public final static class Companion{
        @NotNull
        public final ListenRecorder getInstance() {
            // Double-checked locking: the unlocked read covers the common case, and the second
            // read under the lock stops two threads from both creating an instance.
            ListenRecorder instance = ListenRecorder.instance;
            if (instance == null) {
                synchronized (this) {
                    instance = ListenRecorder.instance;
                    if (instance == null) {
                        instance = new ListenRecorder();
                        ListenRecorder.instance = instance;
                        // Loads the saved record into current once, when the instance is first
                        // created.
                        ListenRecorder.restore(ListenRecorder.instance);
                    }
                }
            }
            return instance;
        }
    }

    @NotNull
    public static ListenRecorder getInstance() {
        return Companion.getInstance();
    }

    /**
     * An empty-source record flushes and clears. The first real record after empty is stored as it
     * is. A later record either adds its duration, for the same source, or replaces the old record
     * after flushing it. Example: current has pid 5, rid 9 and duration 30; an update with pid 5,
     * rid 9 and duration 15 gives 45, keeping the first record's firstTs and title.
     */
    public final void update(@NotNull Record record){
        if(record.isSameSource(EMPTY_RECORD)){
            flush();
            // Set even when flush found nothing pending, so current is not left null after an
            // empty update.
            this.current = EMPTY_RECORD;
        }else{
            if(current == null || current.isSameSource(EMPTY_RECORD)){
                current = record;
                save(record);
                Log.d("PPPP_NEW", current.duration + " @ " + current.title);
            }else{
                if(current.isSameSource(record)){
                    current.duration += record.duration;
                    Log.d("PPPP_ACC", "add "+record.duration+" to "+current.duration+" @ "+current.title);
                }else{
                    // The old source has to be reported before current is overwritten, or its
                    // accumulated time would be lost.
                    flush();
                    current = record;
                    Log.d("PPPP_SWITCH", current.duration + " @ " + current.title);
                }
                // Saving after both branches keeps the stored duration in step with every
                // accumulation, so a restart resumes the running total.
                save(current);
            }
        }
    }

    public final void flush(){
        // Null or empty records are skipped, so calling flush twice in a row reports only once.
        if(current != null && !current.isSameSource(EMPTY_RECORD)){
            String timeStr = new Date(current.firstTs).toString();
            Log.d("PPPP_Send" , current.rid + "_" + current.pid + "_" + current.duration + "_" + timeStr);
            StatsReporter.instance.report(current);
            // Reset and saved so that a restart does not restore the same record and report it
            // again.
            current = EMPTY_RECORD;
            save(current);
        }
    }

    // Loads the last saved record from the preferences into the recorder
    public static final void restore(ListenRecorder recorder){
        // With no preferences these defaults give pid 0 and rid 0, which match EMPTY_RECORD's
        // source, so the restored record counts as empty and flush ignores it.
        long firstTs = 0;
        String rType = "ra";
        int pid = 0,rid = 0, duration = 0;
        String title = "标题未知";
        SharedPreferences preferences = AppPrefs.preferences;
        if(preferences != null){
            firstTs = preferences.getLong("last_listen_first_ts", 0);
            String storedType = preferences.getString("last_listen_rtype", "ra");
            if(storedType != null) rType = storedType;
            pid = preferences.getInt("last_listen_pid", 0);
            rid = preferences.getInt("last_listen_rid", 0);
            duration = preferences.getInt("last_listen_duration", 0);
            title = preferences.getString("last_listen_title", "标题未知");
            if(title == null) title = "标题未知";
        }
        recorder.current = new Record(firstTs, rType, pid, rid, duration, title);
    }

    /**
     * Writes each of the six keys that restore reads in its own edit with an asynchronous apply,
     * rereading AppPrefs.preferences each time. A null record writes defaults: 0 for the numbers,
     * a null type and the placeholder title. While preferences is null nothing is stored.
     */
    public final void save(Record record){
        long firstTs = record != null ? record.firstTs : 0;
        SharedPreferences preferences = AppPrefs.preferences;
        if(preferences != null){
            preferences.edit()
                .putLong("last_listen_first_ts", firstTs)
                .apply();
        }

        String rType = null;
        if(record != null){
            rType = record.rType;
        }
        preferences = AppPrefs.preferences;
        if(preferences != null){
            preferences.edit()
                .putString("last_listen_rtype", rType)
                .apply();
        }

        int pid = 0;
        if(record != null){
            pid = record.pid;
        }
        preferences = AppPrefs.preferences;
        if(preferences != null){
            preferences.edit()
                .putInt("last_listen_pid", pid)
                .apply();
        }

        int rid = 0;
        if(record != null){
            rid = record.rid;
        }
        preferences = AppPrefs.preferences;
        if(preferences != null){
            preferences.edit()
                .putInt("last_listen_rid", rid)
                .apply();
        }

        int duration = 0;
        if(record != null){
            duration = record.duration;
        }
        preferences = AppPrefs.preferences;
        if(preferences != null){
            preferences.edit()
                .putInt("last_listen_duration", duration)
                .apply();
        }

        String title = "标题未知";
        if(record != null){
            title = record.title;
        }
        preferences = AppPrefs.preferences;
        if(preferences != null){
            preferences.edit()
                .putString("last_listen_title", title)
                .apply();
        }
    }
}
