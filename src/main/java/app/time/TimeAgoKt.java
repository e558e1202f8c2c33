/*
 * Formats a Unix time in seconds as a short relative-time label measured against the device clock.
 * It picks the largest unit that fits into the elapsed time and truncates the count by integer
 * division.
 */
package app.time;

import org.jetbrains.annotations.Nullable;

public final class TimeAgoKt {
    public static final long SECOND = 1000L;
    public static final long MINUTE = 60000L;
    public static final long HOUR = 3600000L;
    public static final long DAY = 86400000L;
    public static final long WEEK = 604800000L;
    /**
     * MONTH is a flat 30 days and YEAR is 365 days. So 400 days ago falls in the year branch as
     * 400 / 365 = 1, and 45 days ago as 1 month.
     */
    public static final long MONTH = 2592000000L;
    public static final long YEAR = 31536000000L;

    @Nullable
    public static final String timeAgo( long timeSeconds) {
        // The seconds are scaled to milliseconds to match currentTimeMillis. For example, a stamp
        // 90 seconds old gives diff 90000, which lands in the minute branch as 90000 / 60000 = 1.
        long timeStamp = timeSeconds * 1000;
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timeStamp;
        String s = null;
        // timestamp lies in the future
        if (diff < 0) {
            // A stamp ahead of the device clock has no past label to show, so the caller receives
            // null.
            return null;
        }
        // < 1s
        if (diff < SECOND) {
            s = "刚刚";
        }
        else if (diff < MINUTE) {
            // < 1m
            s = (diff / SECOND) + "秒前";
        }
        else if (diff < HOUR) {
            // < 1h
            s = (diff / MINUTE) + "分钟前";
        }
        else if (diff < DAY) {
            // < 1d
            s = (diff / HOUR) + "小时前";
        }
        else if (diff < MONTH) {
            // < 1M
            s = (diff / DAY) + "天前";
        }
        else if (diff < YEAR) {
            // < 1y
            s = (diff / MONTH) + "个月前";
        }
        else {
            // >= 1y
            s = (diff / YEAR) + "年前";
        }
        return s;
    }
}
