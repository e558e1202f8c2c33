/*
 * Shows the privacy dialog on a SettingActivity and counts agreement callbacks in agreed. It
 * checks the policy text and its spans, focus on btn_exit, the toast from btn_cancel, opening the
 * agreement page, agreeing by click or key, dismissing with back or menu, and showOnce replacing
 * an earlier dialog under the same tag.
 */
package com.lansavel.pandatv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lansavel.pandatv.AppTestBase;
import com.lansavel.pandatv.R;
import com.lansavel.pandatv.ui.activities.SettingActivity;
import com.lansavel.pandatv.ui.dialog.CommonFragmentDialog;
import com.lansavel.pandatv.ui.dialog.PrivacyReminderDialogUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PrivacyDialogTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so this starts at 0. The dialog's callback raises
     * it on each agreement.
     */
    private int agreed;

    private CommonFragmentDialog show(FragmentActivity activity) {
        // Shown under the tag "privacy", and returned only once its dialog is on screen.
        CommonFragmentDialog dialog = PrivacyReminderDialogUtil.Companion.createPrivacyDialog(activity, () -> agreed++);
        dialog.showOnce(activity, "privacy");
        await(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        return dialog;
    }

    private static boolean confirm(View view) {
        // Sends only the key-down of DPAD center. The result says whether the view handled it.
        return view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    @Test
    public void confirmingAgreesAndTheOtherEntriesToastOrOpenThePolicy() {
        FragmentActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CommonFragmentDialog dialog = show(activity);
        TextView policy = dialog.customView.findViewById(R.id.showPrivacy);
        assertEquals("查看完整版 网络服务协议 及 个人信息保护政策", policy.getText().toString());
        // Two coloured spans, one for each of the two document names.
        assertEquals(2, ((Spanned) policy.getText()).getSpans(0, policy.length(), ForegroundColorSpan.class).length);
        assertTrue(dialog.customView.findViewById(R.id.btn_exit).isFocused());

        assertTrue(confirm(dialog.customView.findViewById(R.id.btn_cancel)));
        assertEquals("您需要同意协议及政策才能继续使用我们的服务", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm(policy));
        Intent intent = nextStarted();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // Page 1 of the settings screen opens on the user agreement, which gets focus there.
        assertEquals(1, intent.getIntExtra("page", 0));
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertTrue(page.findViewById(R.id.user_agreement).isFocused());
        assertTrue(((TextView) page.findViewById(R.id.content)).getText().toString().startsWith("网络服务协议"));
        // Opening the agreement leaves the dialog up behind the new screen.
        assertTrue(dialog.getDialog().isShowing());

        dialog.customView.findViewById(R.id.btn_exit).performClick();
        await(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
        // Clicking btn_exit agrees once and closes the dialog.
        assertEquals(1, agreed);
        CommonFragmentDialog again = show(activity);
        // A DPAD-center press on btn_exit agrees as well, bringing the count to 2.
        assertTrue(confirm(again.customView.findViewById(R.id.btn_exit)));
        await(() -> again.getDialog() == null || !again.getDialog().isShowing());
        assertEquals(2, agreed);
    }

    @Test
    public void backAndMenuDismissAndShowOnceReplacesTheEarlierDialog() {
        FragmentActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU}) {
            CommonFragmentDialog dialog = show(activity);
            // Back and menu are both consumed and close the dialog without agreeing.
            assertTrue(dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            await(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
        }
        CommonFragmentDialog first = show(activity);
        CommonFragmentDialog second = show(activity);
        // The second showOnce under the same tag takes the first one's place in the fragment
        // manager, and the first is removed.
        assertSame(second, activity.getSupportFragmentManager().findFragmentByTag("privacy"));
        assertNotSame(first, second);
        assertFalse(first.isAdded());
        assertEquals(0, agreed);
    }
}
