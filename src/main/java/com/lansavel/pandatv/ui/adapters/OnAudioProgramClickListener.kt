package com.lansavel.pandatv.ui.adapters

import android.view.View
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram

/**
 * Callbacks for a program item gaining focus and for choosing a program.
 */
interface OnAudioProgramClickListener {
    fun onItemFocused(position: Int)
    fun onProgramClick(audioProgram: PandaAudioProgram, imageView: View, titleView: View)
}
