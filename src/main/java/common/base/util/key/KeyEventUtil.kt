package common.base.util.key

import android.view.KeyEvent

object KeyEventUtil {
    /**
     * True when the key goes down on a remote's centre or enter key.
     */
    fun isConfirmKey(keyCode: Int, event: KeyEvent): Boolean =
        event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)
}
