/*
 * Checked exception thrown when an API reply is not the expected result, keeping the full response
 * for inspection.
 */
package app.network;

import com.lansavel.playback.model.BaseResponse;

import org.jetbrains.annotations.NotNull;

// 接口返回非预期结果时抛出，携带原始响应
public final class ApiException extends Exception {
    @NotNull
    public final BaseResponse baseResponse;

    public ApiException(@NotNull BaseResponse baseResponse) {
        super();
        this.baseResponse = baseResponse;
    }
}
