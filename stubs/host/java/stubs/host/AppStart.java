/*
 * The start command's host: starts the app as Android would, under Robolectric. Robolectric creates
 * PandaTVApplication from the manifest; this launches the launcher activity, starts each activity
 * the app asks for, and saves a screenshot of each screen under target/screens/. Run it with the
 * start command in the README; it is not part of the test run.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class AppStart {

    @BeforeClass
    public static void startServices() {
        System.out.println("stub server at " + Host.server().baseUrl());
    }

    @Test
    public void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Host.startAsTv(app);
        Activity splash = Robolectric.buildActivity(com.lansavel.pandatv.ui.activities.SplashActivity.class).setup().get();
        save(splash, "splash");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(com.lansavel.pandatv.ui.activities.PandaMainActivity.class, next).setup().get();
        Host.runUntil(() -> false, 3000);
        save(main, "main");
    }

    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + " -> " + file.getPath());
    }
}
