package app.storage;

import android.content.SharedPreferences;

public final class AppPrefs {
    /**
     * Backs app.stats.ListenRecorder persistence. While this is null, saves are skipped and restore uses
     * defaults.
     */
    public static SharedPreferences preferences;

    public static final AppPrefs instance = new AppPrefs();
}
