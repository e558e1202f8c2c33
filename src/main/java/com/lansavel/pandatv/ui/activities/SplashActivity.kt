/*
 * Shows the splash layout, then after one second opens the main activity and finishes itself, so
 * back does not return to the splash.
 */
package com.lansavel.pandatv.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.lansavel.pandatv.R

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        Handler().postDelayed({
            startActivity(Intent(this, PandaMainActivity::class.java))
            finish()
        }, 1000)
    }

}
