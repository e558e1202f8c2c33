/*
 * Lists local request failures with negative codes and user-facing messages: timeout, unreachable
 * network, and missing content data.
 */
package app.network;

import org.jetbrains.annotations.NotNull;

public enum ErrorCode {
    SocketTimeOut(-1, "超时"),
    UnknownHost(-2, "网络无法连接"),
    EmptyResultError(-3, "内容数据缺失");

    public final int code;
    @NotNull
    public final String message;

    ErrorCode(int code, @NotNull String message) {
        this.code = code;
        this.message = message;
    }
}
