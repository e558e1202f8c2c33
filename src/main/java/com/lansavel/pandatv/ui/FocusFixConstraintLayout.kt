/*
 * A ConstraintLayout that passes all four standard view constructors straight through. It ignores
 * clearFocus calls made while the view has no parent and otherwise delegates to the normal
 * behaviour.
 */
package com.lansavel.pandatv.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class FocusFixConstraintLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun clearFocus() {
        // Only clear focus while attached to a parent
        if (parent != null)
            super.clearFocus()
    }
}
