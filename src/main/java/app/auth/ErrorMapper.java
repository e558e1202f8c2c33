/*
 * Turns numeric HTTP codes and exceptions from network calls into LansavelResponse results that
 * carry a Message of code and text. toErrorResult picks the code and text from the exception's
 * type and uses errorMessage for HTTP and unknown cases. success wraps data with SUCCESS status
 * instead. No state is kept between calls.
 */
package app.auth;

import app.net.response.Message;
import app.net.response.LansavelResponse;
import app.network.ApiException;
import app.network.EmptyDataException;
import app.network.ErrorCode;

import com.lansavel.opensdk.networking.Status;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

public class ErrorMapper {

    /**
     * 401 and 404 get fixed texts, and Integer.MAX_VALUE is the unknown-cause marker that
     * toErrorResult's fallback passes in. Any other code, such as 500, gets a generic text with
     * the number appended.
     */
    public final String errorMessage(int code) {
        String message;
        switch(code) {
            case 401:
                message = "未授权";
                break;
            case 404:
                message = "页面未找到";
                break;
            case Integer.MAX_VALUE:
                message = "错误原因未知";
                break;
            default:
                message = "出错了，错误码：" + code;
        }

        return message;
    }

    @NotNull
    public final <T> LansavelResponse<T> success(@NotNull T data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The message slot is null on success, so callers tell the outcome apart by status.
        return new LansavelResponse<>(Status.SUCCESS, data, null);
    }

    @NotNull
    public final <T> LansavelResponse<T> toErrorResult(@NotNull Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Checks run in order and the first match wins. ConnectException reuses the UnknownHost
        // code and text. ApiException keeps the server's code and falls back to fixed text when
        // its msg is null. Any unmatched exception becomes Integer.MAX_VALUE with the unknown
        // text. Each error result carries null data.
        return e instanceof HttpException ? LansavelResponse.FACTORY.error(new Message(((HttpException)e).code(), this.errorMessage(((HttpException)e).code())), null) : (e instanceof SocketTimeoutException ? LansavelResponse.FACTORY.error(new Message(ErrorCode.SocketTimeOut.code, ErrorCode.SocketTimeOut.message), null) : (e instanceof UnknownHostException ? LansavelResponse.FACTORY.error(new Message(ErrorCode.UnknownHost.code, ErrorCode.UnknownHost.message), null) : (e instanceof ConnectException ? LansavelResponse.FACTORY.error(new Message(ErrorCode.UnknownHost.code, ErrorCode.UnknownHost.message), null) : (e instanceof ApiException ? LansavelResponse.FACTORY.error(new Message(((ApiException)e).baseResponse.getCode(), ((ApiException)e).baseResponse.getMsg()!=null?((ApiException)e).baseResponse.getMsg():"未知"), null) : (e instanceof EmptyDataException ? LansavelResponse.FACTORY.error(new Message(ErrorCode.EmptyResultError.code, ErrorCode.EmptyResultError.message), null) : LansavelResponse.FACTORY.error(new Message(Integer.MAX_VALUE, this.errorMessage(Integer.MAX_VALUE)), null))))));
    }
}
