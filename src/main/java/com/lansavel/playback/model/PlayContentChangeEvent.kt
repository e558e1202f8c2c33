/*
 * Pairs the current LansavelResource with the nullable previous one and a Long previousContentPos.
 */
package com.lansavel.playback.model

data class PlayContentChangeEvent(
    val previousContentPos: Long,
    val previousContent: LansavelResource?,
    val currentContent: LansavelResource
)
