package app.core.tv.config

import android.content.Context
import android.content.pm.PackageManager
import app.common.AppConfig

/**
 * The Umeng channel: the manifest's UMENG_CHANNEL meta-data, else the default channel.
 */
object UmengChannel {
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL") ?: AppConfig.DEFAULT_CHANNEL
}
