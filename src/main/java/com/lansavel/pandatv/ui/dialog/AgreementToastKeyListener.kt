/*
 * Consumes any key that KeyEventUtil.isConfirmKey accepts and shows a long toast, using the bound
 * view's context, saying agreement is required. Every other key returns false and passes on.
 */
package com.lansavel.pandatv.ui.dialog

import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import common.base.util.key.KeyEventUtil

class AgreementToastKeyListener(private val view:View) : View.OnKeyListener{

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean{
        if(KeyEventUtil.isConfirmKey(keyCode, event)) {
            Toast.makeText(
                view.context, "您需要同意协议及政策才能继续使用我们的服务",
                Toast.LENGTH_LONG
            ).show()
            return true
        }
        return false
    }
}
