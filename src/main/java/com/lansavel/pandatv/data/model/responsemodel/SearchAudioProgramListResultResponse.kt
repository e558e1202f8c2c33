/*
 * Reply for audio program search whose payload holds results and their count.
 */
package com.lansavel.pandatv.data.model.responsemodel

class SearchAudioProgramListResultResponse : BaseResponse() {
    var data: SearchAudioProgramListResultResponse_Data? = null
}
