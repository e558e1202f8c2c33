/*
 * Builds the privacy dialog and its prompt text. createPrivacyDialog ties a new
 * CommonFragmentDialog to a PrivacyDialogBinder, and the binder calls buildPrivacyText while it
 * binds the layout. The text joins four constants and colours the agreement and policy names.
 */
package com.lansavel.pandatv.ui.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import com.lansavel.pandatv.R

class PrivacyReminderDialogUtil {
    companion object {
        private const val VIEW_FULL = "查看完整版"
        /**
         * The spaces inside this constant and inside PRIVACY_POLICY count toward the span offsets
         * and are coloured along with the names.
         */
        private const val SERVICE_AGREEMENT = " 网络服务协议 "
        private const val AND = "及"
        private const val PRIVACY_POLICY = " 个人信息保护政策"
        /**
         * Each call returns a freshly built spannable.
         */
        fun buildPrivacyText(context: Context): SpannableStringBuilder {
            return createSpannable(context)
        }

        private fun createSpannable(context: Context): SpannableStringBuilder {
            val builder = StringBuilder()
                .append(VIEW_FULL)
                .append(SERVICE_AGREEMENT)
                .append(AND)
                .append(PRIVACY_POLICY)
            val spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder(builder)
            // Looked up through Resources without a theme; both spans share this one colour value.
            @ColorInt val privacyColor = context.resources.getColor(R.color.color_4a90e2)
            // Span offsets come from the constants, so editing a constant moves the colour with
            // it. Here VIEW_FULL is 5 chars and SERVICE_AGREEMENT is 8, giving 5..13. Then AND is
            // 1 and PRIVACY_POLICY is 9, giving 14..23. The AND text keeps the default colour.
            // INCLUSIVE_INCLUSIVE colours text inserted at either edge too.
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(privacyColor),
                VIEW_FULL.length,
                (VIEW_FULL + SERVICE_AGREEMENT).length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(privacyColor),
                (VIEW_FULL + SERVICE_AGREEMENT + AND).length,
                (VIEW_FULL + SERVICE_AGREEMENT + AND + PRIVACY_POLICY).length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            return spannableStringBuilder
        }

        fun createPrivacyDialog(context: FragmentActivity, cb: PrivacyReminderDialogCallback): CommonFragmentDialog? {
            val dialog:CommonFragmentDialog = CommonFragmentDialog.newInstance()
            // The binder keeps a reference to this dialog for its dismiss calls, and it is
            // installed here before any show.
            val privacyDialogBinder = PrivacyDialogBinder(dialog,cb,context)
            dialog.replaceViewCreator(privacyDialogBinder)
            // Always non-null despite the nullable return type; showing it is left to the caller.
            return dialog

        }
    }

    /**
     * onAgree runs after dismiss has been requested, whether from the click or from the confirm
     * key.
     */
    interface PrivacyReminderDialogCallback {
        fun onAgree()
    }

}
