/*
 * Shows the player button while the status is playing or paused, and hides it for every other
 * status, including null.
 */
package com.lansavel.pandatv.ui.activities

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.lansavel.playback.model.PlayerStatus

class PlayerStatusObserver(private val playerButton: ImageView) : Observer<PlayerStatus> {
    override fun onChanged(status: PlayerStatus?) {
        when (status) {
            PlayerStatus.STATE_PLAYING, PlayerStatus.STATE_PAUSED -> {
                playerButton.visibility = View.VISIBLE
            }
            else -> {
                playerButton.visibility = View.INVISIBLE
            }
        }
    }
}
