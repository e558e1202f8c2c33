package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Access to the player's shared preferences; reads fall back to defaults before {@link #init(Context)}.
 */
public final class PlayerPrefs {
    public static final PlayerPrefs INSTANCE;
    /**
     * Null until init. Every accessor checks it, so nothing throws before init.
     */
    public static SharedPreferences preferences;
    public static String PREFS_NAME = "app_player_sp";
    /**
     * Equals Context.MODE_PRIVATE.
     */
    public static final int MODE_PRIVATE = 0;

    /**
     * Before init, getInt and getLong return 0 whatever the key.
     */
    public final int getInt(@Nullable String key) {
        int defaultValue = 0;
        SharedPreferences prefs = preferences;
        Object value = null;
        if (prefs != null){
            value = prefs.getInt(key, 0);
        }else{
            value = defaultValue;
        }
        return ((Number)value).intValue();
    }

    public final long getLong(@Nullable String key) {
        int defaultValue = 0;
        SharedPreferences prefs = preferences;
        Object value = null;
        if (prefs != null){
            value = prefs.getLong(key, 0L);
        }else{
            value = defaultValue;
        }
        return ((Number)value).longValue();
    }

    @Nullable
    public final String getString(@NotNull String key, @NotNull String defaultValue) {
        SharedPreferences prefs = preferences;
        // Unlike the numeric getters, this returns null before init rather than defaultValue, so
        // callers must handle null.
        return prefs != null ? prefs.getString(key, defaultValue) : null;
    }

    /**
     * Only the first context is used. Later calls keep the existing preferences.
     */
    public final void init(@NotNull Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        }

    }

    /**
     * Writes made before init are dropped without error. apply persists asynchronously.
     */
    public final void putInt(@Nullable String key, int value) {
        SharedPreferences prefs = preferences;
        if (prefs != null) {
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
        PlayerPrefs prefs = new PlayerPrefs();
        INSTANCE = prefs;
        PREFS_NAME = "app_player_sp";
    }
}
