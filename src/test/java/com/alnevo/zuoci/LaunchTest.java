/*
 * Starts the app the way a launcher does and records the first real screen it reaches. The splash
 * activity is built with a MAIN/LAUNCHER intent, the activity it starts is then built from that
 * same intent, and that screen's window is saved as a screenshot and its visible texts are
 * printed.
 */
package com.alnevo.zuoci;

import android.app.Activity;
import android.content.Intent;

import com.alnevo.zuoci.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the LAUNCHER activity as a launcher would, follows the
 * splash to the next screen, writes target/screen.png and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launchesTheLauncherActivity() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        TestSupport.idle();
        // The splash must have started another activity by the time the looper idles; a null here
        // means it stayed on the splash.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        // The target class comes from the intent's component name, and asSubclass throws if that
        // class is not an Activity.
        Class<? extends Activity> frontClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity front = Robolectric.buildActivity(frontClass, next).setup().visible().get();
        TestSupport.idle();
        TestSupport.screenshot(front, "screen");
        System.out.println("SCREEN: " + front.getClass().getSimpleName());
        for (String text : TestSupport.texts(front.getWindow().getDecorView())) {
            System.out.println("TEXT: " + text);
        }
    }
}
