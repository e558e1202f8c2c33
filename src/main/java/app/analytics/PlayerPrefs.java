/*
 * Wraps one private SharedPreferences file, opened by init(), behind a single INSTANCE that
 * ListenRecorder uses for its listen record keys. Until init() runs, every write is silently
 * skipped and reads fall back as the class comment states, so init() must run before anything is
 * stored.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Access to the player's shared preferences; numeric reads return 0 and getString returns null
 * before {@link #init(Context)}.
 */
public final class PlayerPrefs {
    public static final PlayerPrefs INSTANCE;
    /**
     * Static, so every caller shares it; null until init().
     */
    public static SharedPreferences preferences;
    public static final String PREFS_NAME = "app_player_sp";

    public final int getInt(@Nullable String key) {
        SharedPreferences prefs = preferences;
        return prefs != null ? prefs.getInt(key, 0) : 0;
    }

    public final long getLong(@Nullable String key) {
        SharedPreferences prefs = preferences;
        return prefs != null ? prefs.getLong(key, 0L) : 0L;
    }

    @Nullable
    public final String getString(@NotNull String key, @NotNull String defaultValue) {
        SharedPreferences prefs = preferences;
        // Once initialised, a missing key yields defaultValue.
        return prefs != null ? prefs.getString(key, defaultValue) : null;
    }

    public final void init(@NotNull Context context) {
        // Only the first context is used; later calls keep the preferences already opened.
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

    }

    public final void putInt(@Nullable String key, int value) {
        SharedPreferences prefs = preferences;
        if (prefs != null) {
            // apply() updates memory at once and writes to disk in the background, without
            // reporting failure.
            prefs.edit().putInt(key, value).apply();
        }

    }

    public final void putLong(@Nullable String key, long value) {
        SharedPreferences prefs = preferences;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putLong(key, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    public final void putString(@Nullable String key, @Nullable String value) {
        SharedPreferences prefs = preferences;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(key, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    static {
        INSTANCE = new PlayerPrefs();
    }
}
