package com.lansavel.pandatv.ui.adapters

/**
 * Receives the position of the pressed key in the keyboard's item list.
 */
interface OnKeyBoardClickListener {
    fun onKeyClick(index: Int)
}
