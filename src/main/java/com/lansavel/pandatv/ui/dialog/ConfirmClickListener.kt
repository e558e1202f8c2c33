package com.lansavel.pandatv.ui.dialog

import android.view.View

class ConfirmClickListener(private val binder: PrivacyDialogBinder):View.OnClickListener {

    /**
     * Mirrors the confirm key handler in PrivacyDialogBinder: dismiss on the dialog first, then
     * onAgree.
     */
    override fun onClick(v: View?) {
        binder.dialog.dismiss()
        binder.callback.onAgree()
    }

}
