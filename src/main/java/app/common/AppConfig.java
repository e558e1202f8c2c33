/*
 * Gathers fixed strings and numbers used elsewhere in the app: an app name and key, a default
 * channel, play event names and codes, a database name, and retry and reporting limits.
 */
package app.common;

import org.jetbrains.annotations.NotNull;

public final class AppConfig {
    @NotNull
    public static final String APP_NAME = "pandaTV_android";
    @NotNull
    public static final String APP_KEY = "YOUR_APP_KEY";
    @NotNull
    public static final String DEFAULT_CHANNEL = "default_channel";
    @NotNull
    public static final String PLAY_EVENT_PDUR = "play_event_pdur";
    @NotNull
    public static final String PLAY_EVENT_DIVERSITY = "play_event_diversity";
    @NotNull
    public static final String EVENT_CODE_1 = "60166";
    @NotNull
    public static final String EVENT_CODE_2 = "60167";
    @NotNull
    public static final String EVENT_CODE_3 = "60168";
    @NotNull
    public static final String LISTENED_HISTORY_DB = "listened-history-db";
    public static final long MILLIS_PER_SECOND = 1000L;
    public static final int MAX_RETRY_COUNT = 30;
    public static final long REPORT_INTERVAL_SECONDS = 15L;
    /**
     * Derived from the constants above: 15 seconds times 1000 is 15000 milliseconds.
     */
    public static final long REPORT_INTERVAL_MILLIS = (REPORT_INTERVAL_SECONDS * MILLIS_PER_SECOND);
}
