/*
 * Hosts any layout in a DialogFragment. A ViewToCreate supplies the layout id and binds the
 * inflated view, and onCreateDialog wraps that view in a transparent, content-sized
 * AppCompatDialog. Showing goes through an add-and-commitAllowingStateLoss transaction instead of
 * the framework's show, and showOnce first clears any fragment already held under the tag. Back
 * and menu keys dismiss the fragment, and onDismiss forwards to an optional listener.
 */
package com.lansavel.pandatv.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lansavel.pandatv.R

/**
 * The dialog content comes from viewCreator, which is lateinit and read in onCreateDialog, so
 * replaceViewCreator must be called before the dialog is created.
 */
class CommonFragmentDialog : DialogFragment() {

    private var dismissListener: OnDismissListener? = null
    lateinit var customView: View

    lateinit var viewCreator: ViewToCreate

    var cancelOnBack: Boolean = true

    fun replaceViewCreator(viewCreator: ViewToCreate) {
        this.viewCreator = viewCreator

    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = AppCompatDialog(requireContext(), theme)
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        // Inflated without a parent, so the root's own layout_ attributes are dropped; the params
        // passed to setContentView below take their place.
        customView = inflater.inflate(viewCreator.getLayoutId(), null)
        viewCreator.bindView(customView)
        dialog.setContentView(customView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        // The window then fits the content instead of the platform's default dialog width.
        dialog.window!!.setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        // Outside taps are ignored, and back never reaches the cancel path because the key
        // listener below consumes it first.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        // Back and menu keys close the dialog
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                when (keyCode) {
                    KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK -> {
                        // Calls the fragment's dismiss, which removes the fragment and leads to
                        // onDismiss below, not just a close of the Dialog.
                        dismiss()
                        return true
                    }
                    else -> return false
                }
            }
        })
        return dialog

    }

    // Removes a dialog already shown under the same tag before showing this one
    fun showOnce(context: FragmentActivity, tag: String?) {
        try {
            val fragment = context.supportFragmentManager.findFragmentByTag(tag)
            if (fragment != null) {
                (fragment as DialogFragment).dismissAllowingStateLoss()
                val fragmentTransaction = context.supportFragmentManager.beginTransaction()
                fragmentTransaction.remove(fragment).commitAllowingStateLoss()
                show(context.supportFragmentManager, tag)
            } else {
                show(context.supportFragmentManager, tag)
            }
        } catch (e: Exception) {
            // Any failure is only printed and the dialog is not shown, for example a
            // ClassCastException when the tag belongs to a fragment that isn't a DialogFragment.
            e.printStackTrace()
        }

    }

    /**
     * Commits with commitAllowingStateLoss, so a call after the activity has saved its state does
     * not throw IllegalStateException; the commit runs asynchronously.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(
            this,
            tag
        )
            .commitAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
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
