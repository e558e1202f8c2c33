/*
 * Hosts the main TV screen: a leanback tab row bound to a view pager of fragments, plus buttons
 * for settings, search and the player. The player button starts invisible. An observer of the SDK
 * player status, tied to this activity's lifecycle, then shows or hides it. Back must be pressed
 * twice within two seconds to exit, and exiting also stops playback.
 */
package com.lansavel.pandatv.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.leanback.tab.LeanbackTabLayout
import androidx.leanback.tab.LeanbackViewPager
import com.lansavel.opensdk.player.LansavelSdk
import com.lansavel.pandatv.R
import com.lansavel.pandatv.extension.currentProgram
import com.lansavel.pandatv.ui.adapters.PandaMainFragmentPagerAdapter

class PandaMainActivity : AppCompatActivity() {
    lateinit var viewPager: LeanbackViewPager
    lateinit var tabLayout: LeanbackTabLayout
    var exitPrompted: Boolean = false
    override fun onBackPressed() {
        if (exitPrompted) {
            super.onBackPressed()
            LansavelSdk.getInstance().player.stop()
        } else {
            exitPrompted = true
            Toast.makeText(this, "再次按后退，退出程序", Toast.LENGTH_SHORT).show()
            Handler().postDelayed({ exitPrompted = false }, 2000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_panda_main)
        viewPager = findViewById(R.id.main_viewpager)
        tabLayout = findViewById(R.id.main_tabs)
        viewPager.adapter = PandaMainFragmentPagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT)
        tabLayout.setupWithViewPager(viewPager)
        // Opens on the second tab (index 1) and moves focus onto its tab view, so remote
        // navigation starts there. getTabAt can return null, hence the safe calls.
        viewPager.currentItem = 1
        tabLayout.getTabAt(1)?.view?.requestFocus()

        findViewById<ImageView>(R.id.to_setting).setOnClickListener {// 打开设置
            val intent = Intent(this, SettingActivity::class.java)
            startActivity(intent)
        }
        val toPlayerProgram = findViewById<ImageView>(R.id.to_player)
        toPlayerProgram.setOnClickListener { // 打开播放页面程序本身
            // Starts the player only when currentProgram has a non-null programLogo; otherwise a
            // toast is shown instead.
            currentProgram?.programLogo?.let {
                PlayerActivity.start(this, it)
            } ?:
                Toast.makeText(this, "无法打开播放页", Toast.LENGTH_LONG).show()
        }
        toPlayerProgram.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.to_search).setOnClickListener {// 打开搜索
            val intent = Intent(this, SearchActivity::class.java)
            startActivity(intent)
        }
        LansavelSdk.getInstance().player.observeStatus(this, PlayerStatusObserver(toPlayerProgram))
    }
}
