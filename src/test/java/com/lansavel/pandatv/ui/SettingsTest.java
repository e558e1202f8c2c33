/*
 * Checks that SettingActivity fills its content with the app info as soon as it is created.
 * Focusing each menu entry then replaces the content with that entry's text.
 */
package com.lansavel.pandatv.ui;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lansavel.pandatv.AppTestBase;
import com.lansavel.pandatv.R;
import com.lansavel.pandatv.ui.activities.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SettingsTest extends AppTestBase {

    @Test
    public void opensOnTheAppInfoAndFocusShowsEachPage() {
        // Only create() runs here. This proves the info text is set in onCreate, before any focus
        // change.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).create();
        SettingActivity settings = controller.get();
        TextView content = settings.findViewById(R.id.content);
        String info = content.getText().toString();
        // The whole text is the failure message, so a mismatch shows what was rendered.
        assertTrue(info, info.startsWith("熊猫听听\n\n版本号： 1.0.0"));
        assertTrue(info, info.endsWith("SDK版本号: 0.0.3"));

        controller.start().resume().visible();
        assertTrue(settings.findViewById(R.id.app_info).isFocused());
        assertTrue(content.getText().toString().endsWith("SDK版本号: 0.0.3"));
        settings.findViewById(R.id.privacy_policy).requestFocus();
        assertTrue(content.getText().toString().startsWith("个人信息保护政策"));
        settings.findViewById(R.id.user_agreement).requestFocus();
        assertTrue(content.getText().toString().startsWith("网络服务协议"));
        // Refocusing app_info restores its text, so the content is rewritten on every focus
        // change.
        settings.findViewById(R.id.app_info).requestFocus();
        assertTrue(content.getText().toString().endsWith("SDK版本号: 0.0.3"));
    }
}
