/*
 * Audio program search results with their count, defaulting to zero.
 */
package com.lansavel.pandatv.data.model.responsemodel

import com.lansavel.pandatv.data.model.entities.PandaAudioProgram

class SearchAudioProgramListResultResponse_Data {
    var program: List<PandaAudioProgram>? = null
    var programCount: Int = 0
}
