/*
 * Converts a paged audio response into a BaseResponse that keeps only its status code and message.
 * The page's audio items are not carried over, so callers get the status without the data.
 */
package app.mapping;

import com.lansavel.pandatv.data.model.responsemodel.BaseResponse;
import com.lansavel.playback.model.Audio;
import com.lansavel.playback.model.PageListResponse;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PageResponseMapperKt {
    @NotNull
    public static final BaseResponse toPandaBaseResponse(@NotNull final PageListResponse<Audio> pageResponse) {
        Intrinsics.checkNotNullParameter(pageResponse, "$this$toPandaBaseResponse");
        final BaseResponse base = new BaseResponse();
        base.setCode(pageResponse.getCode());
        base.setMsg(pageResponse.getMsg());
        return base;
    }
}
