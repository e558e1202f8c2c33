package app.mapping;

import com.lansavel.pandatv.data.model.responsemodel.BaseResponse;
import com.lansavel.playback.model.Audio;
import com.lansavel.playback.model.PageListResponse;

import h.d1.b.c0;

import org.jetbrains.annotations.NotNull;

public final class PageResponseMapperKt {
    /**
     * Copies only the code and msg, so nothing else from the page response reaches the
     * BaseResponse.
     */
    @NotNull
    public static final BaseResponse toPandaBaseResponse(@NotNull final PageListResponse<Audio> pageResponse) {
        c0.q(pageResponse, "$this$toPandaBaseResponse");
        final BaseResponse base = new BaseResponse();
        base.setCode(pageResponse.getCode());
        base.setMsg(pageResponse.getMsg());
        return base;
    }
}
