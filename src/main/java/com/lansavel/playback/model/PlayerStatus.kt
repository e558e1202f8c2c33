package com.lansavel.playback.model

/**
 * STATE_NONE marks an idle player, while STATE_UNDEFINED is a separate status.
 */
enum class PlayerStatus {
    STATE_NONE, // 空闲
    STATE_PAUSED, // 暂停
    STATE_PLAYING, // 播放中
    STATE_BUFFERING, // 缓冲中
    STATE_CONNECTING, // 连接中
    STATE_ERROR, // 发生错误
    STATE_UNDEFINED // 未定义
}
