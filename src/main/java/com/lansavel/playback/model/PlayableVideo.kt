/*
 * Adapts a Video and VideoUrl pair to the playable-resource contract by delegating each property,
 * with fallbacks for null fields.
 */
package com.lansavel.playback.model

class PlayableVideo(val video: Video, val videoUrl: VideoUrl) : LansavelPlayableResource {
    override val id: String
        get() = video.id
    override val title: String
        get() = video.title
    override val icon: String
        get() = videoUrl.bigPostUrl ?: ""
    override val duration: String?
        get() = videoUrl.duration
    override val path: String
        get() = videoUrl.url ?: ""
    /**
     * A missing program id becomes "0", and a missing name becomes a fixed fallback title.
     */
    override val programId: String
        get() = video.programId ?: "0"
    override val programName: String
        get() = video.programName ?: "无专辑标题"
}
