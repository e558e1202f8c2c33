package com.lansavel.pandatv.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lansavel.pandatv.R
import e.c.b.c_2
import e.p.b.b

/**
 * The dialog content comes from onCreateView, which is lateinit and read in B2, so
 * replaceViewCreator must be called before the dialog is created.
 */
class CommonFragmentDialog : b() {

    private var dismissListener: OnDismissListener? = null
    lateinit var customView: View

    lateinit var onCreateView: ViewToCreate

    var cancelOnBack: Boolean = true

    fun replaceViewCreator(onCreateView: ViewToCreate) {
        this.onCreateView = onCreateView

    }

    override fun B2(bundle: Bundle?): Dialog {
        val builder = c_2(w(), z2())
        val factory: LayoutInflater = LayoutInflater.from(m())
        // The view is inflated with a null parent, so the root layout's own layout_ attributes are
        // ignored. setContentView below supplies full width and wrapped height instead.
        customView = factory.inflate(onCreateView.getLayoutId(), null)
        onCreateView.bindView(customView)
        builder.setContentView(customView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        // The window wraps its content in both directions, so the inflated view decides the dialog
        // size. The transparent background lets the layout draw its own frame.
        builder.window!!.setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        builder.window!!.setBackgroundDrawableResource(R.color.transparent)
        // Touches outside never close it. Only the key listener below ends the dialog from input.
        builder.setCanceledOnTouchOutside(false)
        builder.setCancelable(true)
        // Back and menu keys close the dialog
        builder.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                when (keyCode) {
                    KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK -> {
                        u2()
                        // Returning true consumes menu and back, so default key handling does not
                        // also run for them.
                        return true
                    }
                    else -> return false
                }
            }
        })
        return builder

    }

    // Removes a dialog already shown under the same tag before showing this one
    fun showOnce(context: FragmentActivity, tag: String?) {
        // Any exception, including a failed cast of another fragment under this tag, is printed
        // and swallowed. The caller gets no error and nothing may be shown.
        try {
            val fragment = context.B().b0(tag)
            if (fragment != null) {
                (fragment as b).v2()
                val fragmentTransaction = context.B().j()
                fragmentTransaction.B(fragment).r()
                I2(context.B(), tag)
            } else {
                val fmt = context.B()
                I2(fmt, tag)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Adds this dialog under the tag in one transaction without checking for an existing one. Use
     * showOnce to avoid stacking duplicates.
     */
    override fun I2(manager: FragmentManager, tag: String?) {
        val ft = manager.j()
        ft.k(
            this,
            tag
        )
            .r()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
    }

    override fun I0() {
        super.I0()
    }

    interface ViewToCreate {
        @LayoutRes
        fun getLayoutId(): Int
        fun bindView(view: View)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    companion object {

        fun newInstance(): CommonFragmentDialog {
            return CommonFragmentDialog()
        }
    }


}
