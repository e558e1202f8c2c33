package com.lansavel.pandatv.ui.dialog

import android.view.View

class ConfirmClickListener(private val binder: PrivacyDialogBinder):View.OnClickListener {

    /**
     * Mirrors the confirm key handler in PrivacyDialogBinder: u2 on the dialog first, then
     * onAgree.
     */
    override fun onClick(v: View?) {
        binder.dialog.u2()
        binder.callback.onAgree()
    }

}
