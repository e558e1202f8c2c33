package com.lansavel.pandatv.ui.adapters

/**
 * Receives the key code of each pressed key.
 */
interface OnKeyBoardClickListener {
    fun onKeyClick(keyCode: Int)
}
