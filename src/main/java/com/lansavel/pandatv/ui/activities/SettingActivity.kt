/*
 * Shows one of three text pages in a single scrollable view: the privacy policy and service
 * agreement, read as HTML from bundled assets, or app and SDK version info. Each of three labels
 * loads its page when it gains focus, so moving focus between them switches the content. On start,
 * an intent extra picks which label gets focus.
 */
package com.lansavel.pandatv.ui.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lansavel.opensdk.player.LansavelSdk
import com.lansavel.pandatv.R

class SettingActivity : AppCompatActivity() {

    @SuppressLint("SetTextI18n")
    private fun showPage(activityTabIndex: Int) {
        when (activityTabIndex) {
            // use closes the asset reader once the whole file has been read into the text view.
            0 -> assets.open("fm_privacy_policy").bufferedReader().use {
                findViewById<TextView>(R.id.content).text = Html.fromHtml(it.readText())
            }
            1 -> assets.open("fm_service_agreement").bufferedReader().use {
                findViewById<TextView>(R.id.content).text = Html.fromHtml(it.readText())
            }
            2 -> findViewById<TextView>(R.id.content).text = getString(R.string.app_name) + "\n\n" +
                    "版本号： " + "1.0.0" + "\n\n" +
                    "提交号： " + "457a434" + "\n\n" +
                    "编译时间：" + "2020-12-25 16:46:06" + "\n\n" +
                    "SDK版本号: " + LansavelSdk.getInstance().getVersion()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // Lets the content view scroll text longer than its height.
        findViewById<TextView>(R.id.content).movementMethod = ScrollingMovementMethod.getInstance()
        val privacyPolicy = findViewById<TextView>(R.id.privacy_policy)
        privacyPolicy.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showPage(0)
            }
        }
        val userAgreement = findViewById<TextView>(R.id.user_agreement)
        userAgreement.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showPage(1)
            }
        }
        val appInfo = findViewById<TextView>(R.id.app_info)
        appInfo.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showPage(2)
            }
        }
        // The page asked for by the "page" extra (0 policy, 1 agreement), else the app info.
        val page = intent.getIntExtra("page", 2)
        // The extra must be 0, 1 or 2, and the list order must match the page numbers handled by
        // showPage.
        listOf(privacyPolicy, userAgreement, appInfo)[page].requestFocus()
        // Called directly so the page shows even if requestFocus does not trigger the listener.
        showPage(page)
    }
}
