/*
 * Reaches the user agreement and donate screens from the about screen and checks what each shows.
 * The follow helper clicks an entry, asserts that the started intent names the expected activity
 * and builds that activity from the intent. Each test therefore exercises the about screen's
 * navigation rather than opening its target directly.
 */
package com.alnevo.zuoci.about;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.TestSupport;
import com.alnevo.zuoci.ui.activity.AboutActivity;
import com.alnevo.zuoci.ui.activity.DonateActivity;
import com.alnevo.zuoci.ui.activity.UserAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user agreement and the donate screen, from the about screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgreementDonateTest {

    private static Activity follow(Activity from, int entry, Class<? extends Activity> expected) {
        from.findViewById(entry).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected, next).setup().visible().get();
        TestSupport.idle();
        return screen;
    }

    @Test
    public void agreementLoadsTheBundledHtml() throws Exception {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Activity agreement = follow(about, R.id.about_user_agreement, UserAgreementActivity.class);
        assertTrue(TestSupport.texts(agreement.getWindow().getDecorView()).contains(agreement.getString(R.string.user_agreement)));
        // The WebView's last loaded URL must point at the UserAgreement.html asset bundled with
        // the app.
        String url = shadowOf((WebView) agreement.findViewById(R.id.user_agreement)).getLastLoadedUrl();
        assertEquals("file:///android_asset/UserAgreement.html", url);
        try (InputStream in = agreement.getAssets().open("UserAgreement.html")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token, and the check then looks for the agreement heading in it.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
        }
        TestSupport.screenshot(agreement, "screens/agreement");
    }

    @Test
    public void donateShowsItsGridAndButton() throws Exception {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Activity donate = follow(about, R.id.about_donate, DonateActivity.class);
        RecyclerView grid = (RecyclerView) donate.findViewById(R.id.donor_list);
        // The donor grid is laid out with two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(TestSupport.texts(donate.getWindow().getDecorView()).contains(donate.getString(R.string.donate)));
        // The donate button is only clicked and the looper idled; whatever it opens appears only
        // in the screenshot and is not asserted.
        donate.findViewById(R.id.give_me_money).performClick();
        TestSupport.idle();
        TestSupport.screenshot(donate, "screens/donate");
    }
}
