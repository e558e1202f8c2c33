/*
 * Base contract: required id and title, plus optional program id and name.
 */
package com.lansavel.playback.model

interface LansavelResource {
    val id: String
    val title: String
    val programId: String?
    val programName: String?
}
