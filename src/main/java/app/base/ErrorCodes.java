/*
 * Holds shared Message constants, such as invalidParam with code -100 for bad parameters.
 */
package app.base;

import app.net.response.Message;

import org.jetbrains.annotations.NotNull;

public final class ErrorCodes {

    @NotNull
    public static final Message invalidParam;

    static {
        invalidParam = new Message(-100, "错误的参数");
    }


}
