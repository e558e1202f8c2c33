/*
 * Supplies the privacy layout to CommonFragmentDialog and wires its three views. Confirm dismisses
 * the dialog and then calls onAgree, cancel only shows a toast on the confirm key, and the privacy
 * text opens SettingActivity.
 */
package com.lansavel.pandatv.ui.dialog

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lansavel.pandatv.R
import com.lansavel.pandatv.ui.activities.SettingActivity
import common.base.util.key.KeyEventUtil

class PrivacyDialogBinder(
    val dialog: CommonFragmentDialog,
    val callback: PrivacyReminderDialogUtil.PrivacyReminderDialogCallback,
    private val activity: FragmentActivity
) : CommonFragmentDialog.ViewToCreate {
    override fun getLayoutId(): Int {
        return R.layout.layout_privacy_reminder_dialog
    }

    override fun bindView(view: View) {
        val cancelBtn = view.findViewById<TextView>(R.id.btn_cancel)
        val confirmBtn = view.findViewById<TextView>(R.id.btn_exit)
        // Cancel has no click listener, so the dialog stays open until the user agrees.
        cancelBtn.setOnKeyListener(AgreementToastKeyListener(view))
        confirmBtn.setOnClickListener(ConfirmClickListener(this))
        // Same dismiss-then-onAgree order as ConfirmClickListener; returning true consumes the
        // key.
        confirmBtn.setOnKeyListener{ _, keyCode, event ->
                    if(KeyEventUtil.isConfirmKey(keyCode, event)){
                dialog.dismiss()
                callback.onAgree()
                true
            }else false
         }

        val showPrivacyText = view.findViewById<TextView>(R.id.showPrivacy)
        showPrivacyText.text = PrivacyReminderDialogUtil.buildPrivacyText(activity)

        showPrivacyText.isFocusable = true
        showPrivacyText.setOnKeyListener { _, keyCode, event ->
            if(KeyEventUtil.isConfirmKey(keyCode, event)){
                // Opens the settings screen with page 1 on top while the dialog stays open
                // underneath.
                val intent = Intent(activity, SettingActivity::class.java)
                intent.putExtra("page", 1)
                activity.startActivity(intent)
                true
            }else false
        }
        // Starts D-pad focus on confirm.
        confirmBtn.requestFocus()
    }

}
