/*
 * Starts the playback SDK, analytics, device id and player preferences when the process starts,
 * then ties three player observers to a new LifecycleHost instead of an activity. Progress reports
 * go to ProgressObserver and content changes go to the shared PagingObserver. Status changes drive
 * ListenRecorder, and a pending record is flushed at the end of startup.
 */
package com.lansavel.pandatv.application

import android.app.Application
import app.net.client.ClientInfo
import app.analytics.DrmDeviceId
import app.analytics.ListenRecorder
import app.analytics.PlayerPrefs
import app.common.LifecycleHost
import app.core.tv.config.UmengChannel
import com.lansavel.opensdk.player.LansavelSdk
import com.lansavel.playback.model.PlayerStatus
import com.umeng.commonsdk.UMConfigure

class PandaTVApplication : Application() {

    override fun onCreate() {
        //SDK 初始化
        LansavelSdk.getInstance().init(this, ClientInfo("YOUR_APP_ID", "YOUR_APP_SECRET", packageName))
        super.onCreate()
        //友盟统计
        UMConfigure.init(
            this,
            "YOUR_UMENG_APPKEY",
            UmengChannel.getChannel(this),
            UMConfigure.DEVICE_TYPE_BOX,
            null
        )
        UMConfigure.setLogEnabled(false)
        DrmDeviceId.COMPANION.getInstance().loadDeviceId()

        PlayerPrefs.INSTANCE.init(this)

        val lifecycleHost = LifecycleHost()
        // 10000 is passed as the reporting interval for progress.
        LansavelSdk.getInstance().player.observeProgress(lifecycleHost, 10000, ProgressObserver(this))
        LansavelSdk.getInstance().player.observeContentChange(lifecycleHost, PagingObserver.pagingObserver);

        LansavelSdk.getInstance().player.observeStatus(lifecycleHost, object : androidx.lifecycle.Observer<PlayerStatus> {
            override fun onChanged(status: PlayerStatus?) {
                // Only STATE_PLAYING counts as a resource change; every other status, null
                // included, is reported as a stop.
                when (status) {
                    PlayerStatus.STATE_PLAYING-> ListenRecorder.COMPANION.getInstance(this@PandaTVApplication).onResourceChanged()
                    else -> ListenRecorder.COMPANION.getInstance(this@PandaTVApplication).onPlaybackStopped()
                }
            }
        })
        // This runs once, after the observers have been registered.
        ListenRecorder.COMPANION.getInstance(this).flushRecord()
    }

}
