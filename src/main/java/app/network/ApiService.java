/*
 * Declares the Retrofit endpoints for browsing categories, listing and searching audio and video
 * content, and resolving playable resources, plus static helpers in a nested class. Every GET
 * endpoint ends with client and device path segments, and every POST endpoint sends a string map
 * as its body. Each endpoint is called in suspend style: the Continuation receives the typed
 * response, and the declared Object return carries either the result or a suspension signal. The
 * nested helpers fill in device and client from the DrmInfo and LansavelSdk singletons when mask
 * bits ask for it, and turn a playable resource into a MinimalResource and then into
 * MediaMetadataCompat fields.
 */
package app.network;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import app.callback.MinimalResource;

import app.storage.DrmInfo;

import com.lansavel.opensdk.player.LansavelSdk;
import com.lansavel.playback.model.Audio;
import com.lansavel.playback.model.AudioProgram;
import com.lansavel.playback.model.Category;
import com.lansavel.playback.model.DataListResponse;
import com.lansavel.playback.model.ListResponse;
import com.lansavel.playback.model.PageListResponse;
import com.lansavel.playback.model.PlayableAudio;
import com.lansavel.playback.model.LansavelPlayableResource;
import com.lansavel.playback.model.SearchResponse;
import com.lansavel.playback.model.Video;
import com.lansavel.playback.model.VideoDetail;
import com.lansavel.playback.model.VideoProgram;
import com.lansavel.playback.model.VideoUrl;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 服务接口
 */
public interface ApiService {

    @GET("/v1/video/free/video_pid/{pid}/{pageNum}/{pageSize}/{client}/{device}")
    @Nullable
    Object getVideosByPid(
            @Path("pid") @NotNull String pid,
            @Path("pageNum") int pageNum,
            @Path("pageSize") int pageSize,
            @Path("device") @NotNull String device,
            @Path("client") @NotNull String client,
            @NotNull Continuation<? super PageListResponse<Video>> continuation);

    /**
     * 关键字搜索视频
     */
    @GET("/v1/search/video/{keyword}/{type}/{pageNum}/{pageSize}/{client}/{device}")
    @Nullable
    Object searchVideos(
            @Path("keyword") @NotNull String keyword,
            @Path("type") @NotNull String type,
            @Path("pageNum") int pageNum,
            @Path("pageSize") int pageSize,
            @Path("device") @NotNull String device,
            @Path("client") @NotNull String client,
            @NotNull Continuation<? super SearchResponse<Video, VideoProgram>> continuation);

    /**
     * Returns the child categories of cid as a DataListResponse without paging; client and device
     * bind into the path by name, as in the paged calls.
     */
    @GET("/v1/video/free/category_child/{cid}/{client}/{device}")
    @Nullable
    Object getVideoCategoryChildren(
            @Path("cid") @NotNull String cid,
            @Path("device") @NotNull String device,
            @Path("client") @NotNull String client,
            @NotNull Continuation<? super DataListResponse<Category>> continuation);

    /**
     * 获取视频类型
     */
    @GET("/v1/video/free/category/{client}/{device}")
    @Nullable
    Object getVideoCategories(
            @Path("device") @NotNull String device,
            @Path("client") @NotNull String client,
            @NotNull Continuation<? super DataListResponse<Category>> continuation);

    /**
     * Sends the parameter map as the request body and returns a ListResponse of VideoUrl; the
     * map's keys are chosen entirely by the caller.
     */
    @POST("/v1/video/free/url")
    @Nullable
    Object getVideoUrls(
            @Body @NotNull Map<String, String> params,
            @NotNull Continuation<? super ListResponse<VideoUrl>> continuation);

    /**
     * 获取视频专辑列表（带分页）
     */
    @GET("/v1/video/free/program/{cid}/{pageNum}/{pageSize}/{client}/{device}")
    @Nullable
    Object getVideoPrograms(
            @Path("cid") @NotNull String cid,
            @Path("pageNum") int pageNum,
            @Path("pageSize") int pageSize,
            @Path("device") @NotNull String device,
            @Path("client") @NotNull String client,
            @NotNull Continuation<? super PageListResponse<VideoProgram>> continuation);

    /**
     * 关键字搜索音频
     */
    @GET("/v1/search/audio/{keyword}/{type}/{pageNum}/{pageSize}/{client}/{device}")
    @Nullable
    Object searchAudios(
            @Path("keyword") @NotNull String keyword,
            @Path("type") @NotNull String type,
            @Path("pageNum") int pageNum,
            @Path("pageSize") int pageSize,
            @Path("device") @NotNull String device,
            @Path("client") @NotNull String client,
            @NotNull Continuation<? super SearchResponse<Audio, AudioProgram>> continuation);

    /**
     * 获取音频Category
     */
    @GET("/v1/audio/free/category_child/{pid}/{client}/{device}")
    @Nullable
    Object getAudioCategoryChildren(
            @Path("pid") @NotNull String pid,
            @Path("device") @NotNull String device,
            @Path("client") @NotNull String client,
            @NotNull Continuation<? super DataListResponse<Category>> continuation);

    /**
     * Top-level audio categories; only device and client shape the request, so its mask helper
     * uses bits 0 and 1 for them.
     */
    @GET("/v1/audio/free/category/{client}/{device}")
    @Nullable
    Object getAudioCategories(
            @Path("device") @NotNull String device,
            @Path("client") @NotNull String client,
            @NotNull Continuation<? super DataListResponse<Category>> continuation);

    /**
     * 获取音频播放资源
     */
    @POST("/v1/audio/free/resource")
    @Nullable
    Object getAudioResources(
            @Body @NotNull Map<String, String> params,
            @NotNull Continuation<? super ListResponse<PlayableAudio>> continuation);

    /**
     * 获取音频资源列表（带分页）
     */
    @GET("/v1/audio/free/resource_list/{pid}/{pageNum}/{pageSize}/{client}/{device}")
    @Nullable
    Object getAudioResourcePage(
            @Path("pid") @NotNull String pid,
            @Path("pageNum") int pageNum,
            @Path("pageSize") int pageSize,
            @Path("device") @NotNull String device,
            @Path("client") @NotNull String client,
            @NotNull Continuation<? super PageListResponse<Audio>> continuation);

    /**
     * 获取音频专辑信息
     */
    @POST("/v1/audio/free/program")
    @Nullable
    Object getAudioPrograms(
            @Body @NotNull Map<String, String> params,
            @NotNull Continuation<? super ListResponse<AudioProgram>> continuation);

    /**
     * 获取视频列表
     */
    @GET("/v1/video/free/video_cid/{cid}/{pageNum}/{pageSize}/{client}/{device}")
    @Nullable
    Object getVideosByCategory(
            @Path("cid") @NotNull String cid,
            @Path("pageNum") int pageNum,
            @Path("pageSize") int pageSize,
            @Path("device") @NotNull String device,
            @Path("client") @NotNull String client,
            @NotNull Continuation<? super PageListResponse<Video>> continuation);

    /**
     * 获取视频详情
     */
    @POST("/v1/video/free/video_info")
    @Nullable
    Object getVideoDetails(
            @Body @NotNull Map<String, String> params,
            @NotNull Continuation<? super ListResponse<VideoDetail>> continuation);

    /**
     * 获取音频专辑列表（带分页）
     */
    @GET("/v1/audio/free/programs_cid/{cid}/{pageNum}/{pageSize}/{client}/{device}")
    @Nullable
    Object getAudioProgramPage(
            @Path("cid") @NotNull String cid,
            @Path("pageNum") int pageNum,
            @Path("pageSize") int pageSize,
            @Path("device") @NotNull String device,
            @Path("client") @NotNull String client,
            @NotNull Continuation<? super PageListResponse<AudioProgram>> continuation);

    /**
     * 默认参数：mask 中对应位被置位时，device 取当前设备 id，client 取 SDK 的客户端标识
     */
    final class ApiServiceDefaults {
        /**
         * Copies a playable resource's fields into a MinimalResource. All values pass through
         * unchanged except duration, which is converted from a string to a long.
         */
        @NotNull
        public static final MinimalResource toMinimalResource(@NotNull LansavelPlayableResource resource) {
            String id = resource.getId();
            String title = resource.getTitle();
            String path = resource.getPath();
            String programName = resource.getProgramName();
            String programId = resource.getProgramId();
            String duration = resource.getDuration();
            // Duration is read as whole seconds: null gives 0 and "125" gives 125. A non-numeric
            // or fractional string such as "12.5" makes Long.parseLong throw
            // NumberFormatException, which propagates to the caller.
            long durationSeconds = duration != null ? Long.parseLong(duration) : 0L;
            String icon = resource.getIcon();
            // The constructor takes programId before programName, the reverse of the getter order
            // above. Swapping them would later put the program id into the artist and subtitle
            // fields.
            return new MinimalResource(id, title, path, programId, programName, durationSeconds, icon);
        }

        /**
         * Writes a MinimalResource into the builder passed in and returns that same builder, so
         * calls can chain. Keys set here overwrite any earlier values on it.
         */
        @NotNull
        public static final MediaMetadataCompat.Builder fromMinimalResource(@NotNull MediaMetadataCompat.Builder builder,
                @NotNull MinimalResource minimalResource) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, minimalResource.id);
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, minimalResource.title);
            // programName feeds artist, display subtitle and display description, so all three
            // always show the same text.
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, minimalResource.programName);
            // Album is a fixed string for every item rather than a value taken from the resource.
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "fix_album_id");
            // MinimalResource holds seconds but this key expects milliseconds, so a duration of
            // 125 is stored as 125000.
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, TimeUnit.SECONDS.toMillis(minimalResource.duration));
            builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, minimalResource.path);
            // A custom key carries the MediaItem playable flag as a long, so readers of this
            // metadata can treat the item as playable.
            builder.putLong("com.lansavel.playback.media.METADATA_KEY_FLAGS", MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, minimalResource.title);
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, minimalResource.programName);
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, minimalResource.programName);
            return builder;
        }

        /**
         * Default-argument helper. Mask bit n refers to the nth parameter after service: pid is
         * bit 0, pageNum bit 1 and pageSize bit 2, so device is bit 3 (8) and client bit 4 (0x10).
         * A set bit replaces the passed value and a clear bit keeps it, so mask 0x18 replaces both
         * and 0x08 only device. marker is ignored.
         */
        public static Object getAudioResourcePage(ApiService service, String pid, int pageNum, int pageSize,
                String device, String client, Continuation continuation, int mask, Object marker) {
            // The Widevine id and the SDK client id are read from their singletons on every call,
            // so a change to either takes effect on the next request.
            return service.getAudioResourcePage(pid, pageNum, pageSize,
                    (mask & 8) != 0 ? DrmInfo.Companion.getInstance().getWideVineId() : device,
                    (mask & 0x10) != 0 ? LansavelSdk.Companion.getInstance().getClientInfo().getClientId() : client,
                    continuation);
        }

        /**
         * Same scheme, shifted by the extra keyword and type parameters: keyword is bit 0, type 1,
         * pageNum 2 and pageSize 3, which puts device at 0x10 and client at 0x20.
         */
        public static Object searchAudios(ApiService service, String keyword, String type, int pageNum, int pageSize,
                String device, String client, Continuation continuation, int mask, Object marker) {
            // Passing 0x08 here changes nothing, because bit 3 is pageSize and the pageSize
            // argument is always forwarded as given.
            return service.searchAudios(keyword, type, pageNum, pageSize,
                    (mask & 0x10) != 0 ? DrmInfo.Companion.getInstance().getWideVineId() : device,
                    (mask & 0x20) != 0 ? LansavelSdk.Companion.getInstance().getClientInfo().getClientId() : client,
                    continuation);
        }

        /**
         * Only pid comes before them, so device is bit 1 (2) and client is bit 2 (4). Bit 0 is
         * unused because pid is always forwarded.
         */
        public static Object getAudioCategoryChildren(ApiService service, String pid, String device, String client,
                Continuation continuation, int mask, Object marker) {
            return service.getAudioCategoryChildren(pid,
                    (mask & 2) != 0 ? DrmInfo.Companion.getInstance().getWideVineId() : device,
                    (mask & 4) != 0 ? LansavelSdk.Companion.getInstance().getClientInfo().getClientId() : client,
                    continuation);
        }

        /**
         * No leading parameters, so device is bit 0 (1) and client bit 1 (2). Mask 3 takes both
         * from the singletons, and mask 0 uses the arguments unchanged.
         */
        public static Object getAudioCategories(ApiService service, String device, String client,
                Continuation continuation, int mask, Object marker) {
            return service.getAudioCategories(
                    (mask & 1) != 0 ? DrmInfo.Companion.getInstance().getWideVineId() : device,
                    (mask & 2) != 0 ? LansavelSdk.Companion.getInstance().getClientInfo().getClientId() : client,
                    continuation);
        }

        /**
         * Paged layout: cid, pageNum and pageSize take bits 0 to 2, leaving 8 for device and 0x10
         * for client.
         */
        public static Object getAudioProgramPage(ApiService service, String cid, int pageNum, int pageSize,
                String device, String client, Continuation continuation, int mask, Object marker) {
            return service.getAudioProgramPage(cid, pageNum, pageSize,
                    (mask & 8) != 0 ? DrmInfo.Companion.getInstance().getWideVineId() : device,
                    (mask & 0x10) != 0 ? LansavelSdk.Companion.getInstance().getClientInfo().getClientId() : client,
                    continuation);
        }

        /**
         * Same bit layout as searchAudios: 0x10 replaces device with the Widevine id and 0x20
         * replaces client with the SDK client id.
         */
        public static Object searchVideos(ApiService service, String keyword, String type, int pageNum, int pageSize,
                String device, String client, Continuation continuation, int mask, Object marker) {
            return service.searchVideos(keyword, type, pageNum, pageSize,
                    (mask & 0x10) != 0 ? DrmInfo.Companion.getInstance().getWideVineId() : device,
                    (mask & 0x20) != 0 ? LansavelSdk.Companion.getInstance().getClientInfo().getClientId() : client,
                    continuation);
        }

        /**
         * Same layout as getAudioCategoryChildren: 2 for device and 4 for client, with cid always
         * forwarded.
         */
        public static Object getVideoCategoryChildren(ApiService service, String cid, String device, String client,
                Continuation continuation, int mask, Object marker) {
            return service.getVideoCategoryChildren(cid,
                    (mask & 2) != 0 ? DrmInfo.Companion.getInstance().getWideVineId() : device,
                    (mask & 4) != 0 ? LansavelSdk.Companion.getInstance().getClientInfo().getClientId() : client,
                    continuation);
        }

        /**
         * Same layout as getAudioCategories: 1 for device and 2 for client.
         */
        public static Object getVideoCategories(ApiService service, String device, String client,
                Continuation continuation, int mask, Object marker) {
            return service.getVideoCategories(
                    (mask & 1) != 0 ? DrmInfo.Companion.getInstance().getWideVineId() : device,
                    (mask & 2) != 0 ? LansavelSdk.Companion.getInstance().getClientInfo().getClientId() : client,
                    continuation);
        }

        /**
         * Paged layout as in getAudioResourcePage: 8 for device and 0x10 for client; cid, pageNum
         * and pageSize are always forwarded.
         */
        public static Object getVideosByCategory(ApiService service, String cid, int pageNum, int pageSize,
                String device, String client, Continuation continuation, int mask, Object marker) {
            return service.getVideosByCategory(cid, pageNum, pageSize,
                    (mask & 8) != 0 ? DrmInfo.Companion.getInstance().getWideVineId() : device,
                    (mask & 0x10) != 0 ? LansavelSdk.Companion.getInstance().getClientInfo().getClientId() : client,
                    continuation);
        }

        /**
         * Same bits as the other paged helpers: 8 replaces device, 0x10 replaces client.
         */
        public static Object getVideosByPid(ApiService service, String pid, int pageNum, int pageSize,
                String device, String client, Continuation continuation, int mask, Object marker) {
            return service.getVideosByPid(pid, pageNum, pageSize,
                    (mask & 8) != 0 ? DrmInfo.Companion.getInstance().getWideVineId() : device,
                    (mask & 0x10) != 0 ? LansavelSdk.Companion.getInstance().getClientInfo().getClientId() : client,
                    continuation);
        }

        /**
         * Paged layout again: 8 for device and 0x10 for client. Using a search helper's 0x10/0x20
         * values here would swap client into device's slot.
         */
        public static Object getVideoPrograms(ApiService service, String cid, int pageNum, int pageSize,
                String device, String client, Continuation continuation, int mask, Object marker) {
            return service.getVideoPrograms(cid, pageNum, pageSize,
                    (mask & 8) != 0 ? DrmInfo.Companion.getInstance().getWideVineId() : device,
                    (mask & 0x10) != 0 ? LansavelSdk.Companion.getInstance().getClientInfo().getClientId() : client,
                    continuation);
        }
    }
}
