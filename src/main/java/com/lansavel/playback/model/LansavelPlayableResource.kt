/*
 * Extends a resource with an icon, a duration string and a playback path.
 */
package com.lansavel.playback.model

interface LansavelPlayableResource : LansavelResource {
    val icon: String?
    val duration: String?
    val path: String
}
