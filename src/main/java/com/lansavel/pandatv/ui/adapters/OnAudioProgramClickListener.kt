package com.lansavel.pandatv.ui.adapters

import android.view.View
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram

/**
 * Callbacks for switching pages and for choosing a program.
 */
interface OnAudioProgramClickListener {
    fun onPageSelected(position: Int)
    fun onProgramClick(program: PandaAudioProgram, position: View, view: View)
}
