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
        private const val len1 = "查看完整版"
        private const val len2 = " 网络服务协议 "
        private const val len3 = "及"
        private const val len4 = " 个人信息保护政策"
        fun buildPrivacyText(context: Context): SpannableStringBuilder {
            return createSpannable(context)
        }

        private fun createSpannable(context: Context): SpannableStringBuilder {
            val builder = StringBuilder()
                .append(len1)
                .append(len2)
                .append(len3)
                .append(len4)
            val spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder(builder)
            val appColor = context.resources.getColor(R.color.color_4a90e2)
            @ColorInt val privacyColor = appColor
            // Span offsets come from the constants, so editing a constant moves the colour with
            // it. Here len1 is 5 chars and len2 is 8, giving 5..13. Then len3 is 1 and len4 is 9,
            // giving 14..23. The len3 text keeps the default colour. INCLUSIVE_INCLUSIVE colours
            // text inserted at either edge too.
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(privacyColor),
                len1.length,
                (len1 + len2).length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            @ColorInt val privacyColor1 = appColor
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(privacyColor1),
                (len1 + len2 + len3).length,
                (len1 + len2 + len3 + len4).length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            return spannableStringBuilder
        }

        /**
         * Always returns a new, unshown dialog. The nullable type is never null here, and the
         * caller must show it.
         */
        fun createPrivacyDialog(context: FragmentActivity, cb: PrivacyReminderDialogCallback): CommonFragmentDialog? {
            val dialog:CommonFragmentDialog = CommonFragmentDialog.newInstance()
            val privacyDialogBinder = PrivacyDialogBinder(dialog,cb,context)
            dialog.replaceViewCreator(privacyDialogBinder)
            return dialog

        }
    }

    interface PrivacyReminderDialogCallback {
        fun onAgree()
    }

}
