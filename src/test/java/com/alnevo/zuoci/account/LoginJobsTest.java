/*
 * Drives every login path against the cloud and checks what each one leaves behind. LoginActivity
 * is tried with each refused input before the right one, and the main screen's login tab is
 * checked to give way to the personal centre. The forgot-password screen is tried with a
 * malformed, an unknown and a known address, and the Weibo and QQ buttons are each used twice to
 * show that a quick login makes its user only once. login types an email and password and taps the
 * button; settle is called before checks on finishing and on saved rows.
 */
package com.alnevo.zuoci.account;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.TestSupport;
import com.alnevo.zuoci.model.UserInfo;
import com.alnevo.zuoci.ui.activity.ForgetPasswordActivity;
import com.alnevo.zuoci.ui.activity.LoginActivity;
import com.alnevo.zuoci.ui.activity.MainActivity;
import com.alnevo.zuoci.ui.fragment.PersonalCenterFragment;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.alnevo.zuoci.account.RegisterJobTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login (LoginActivity, LoginFragment on main), forgot password and quick login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {

    private static void login(Activity a, String email, String password) {
        ((EditText) a.findViewById(R.id.login_email)).setText(email);
        ((EditText) a.findViewById(R.id.login_password)).setText(password);
        a.findViewById(R.id.login_button).performClick();
        TestSupport.idle();
    }

    private static void settle() {
        // idleFor moves the main looper's clock forward 400 ms and runs anything posted with a
        // delay up to that point, which idle() alone does not reach because it never advances the
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TestSupport.idle();
    }

    @Test
    public void loginActivityChecksInputThenLogsInAndCloses() throws Exception {
        AVUser user = TestSupport.signUp("林夕", "lin@zuoci.cn", "secret1");
        AVUser.logOut();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        // Each row holds an email, a password and the name of the string resource expected as a
        // toast: a missing email, a missing password, an unknown account and a wrong password.
        String[][] refused = {{"", "secret1", "email_miss"}, {"lin@zuoci.cn", "", "password_miss"},
                {"nobody@zuoci.cn", "secret1", "login_failed"}, {"lin@zuoci.cn", "wrong!!", "login_failed"}};
        for (String[] k : refused) {
            login(activity, k[0], k[1]);
            // The resource name is turned into its id at run time and also serves as the assertion
            // message, so a failing row names itself.
            int id = activity.getResources().getIdentifier(k[2], "string", activity.getPackageName());
            assertEquals(k[2], activity.getString(id), ShadowToast.getTextOfLatestToast());
            // No refused attempt may leave a user logged in.
            assertNull(AVUser.getCurrentUser());
        }
        TestSupport.screenshot(activity, "screens/login");
        login(activity, "lin@zuoci.cn", "secret1");
        assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(user.getObjectId(), AVUser.getCurrentUser().getObjectId());
        settle();
        // After a successful login, exactly one installation row is owned by the user.
        assertEquals(1, find(AVInstallation.getQuery().whereEqualTo("owner", user)).size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginFragmentOnMainGivesWayToPersonalCentre() throws Exception {
        TestSupport.signUp("林夕", "lin@zuoci.cn", "secret1");
        AVUser.logOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TestSupport.idle();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        TestSupport.idle();
        TestSupport.screenshot(main, "screens/main_login");
        // The login helper finds the fields through the activity, so it also works on the form
        // shown on tab 1 of the main screen.
        login(main, "lin@zuoci.cn", "secret1");
        settle();
        assertNotNull(AVUser.getCurrentUser());
        boolean centreShown = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalCenterFragment && f.isVisible()) centreShown = true;
        }
        assertTrue(centreShown);
        TestSupport.screenshot(main, "screens/main_after_login");
        // The login form is gone from the view tree once the personal centre takes its place.
        assertNull(main.findViewById(R.id.login_button));
    }

    @Test
    public void forgotPasswordChecksEmailThenRequestsResetAndCloses() throws Exception {
        TestSupport.signUp("林夕", "lin@zuoci.cn", "secret1");
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().visible().get();
        EditText email = (EditText) activity.findViewById(R.id.email_address);
        // A malformed address is refused before any request is made: no reset row is written and
        // the screen stays open.
        email.setText("lin@zuoci");
        shadowOf(activity).clickMenuItem(R.id.action_other);
        TestSupport.idle();
        assertEquals(activity.getString(R.string.email_error_message), ShadowToast.getTextOfLatestToast());
        assertTrue(find(new com.avos.avoscloud.AVQuery<AVObject>("_PasswordReset")).isEmpty());
        assertFalse(activity.isFinishing());
        // an address the cloud has no user for: a failure, and the screen stays
        email.setText("nobody@zuoci.cn");
        shadowOf(activity).clickMenuItem(R.id.action_other);
        settle();
        assertEquals(activity.getString(R.string.operation_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        email.setText("lin@zuoci.cn");
        TestSupport.screenshot(activity, "screens/forget_password");
        // With a known address, the reset request is stored with that email, and the screen
        // finishes only after settle has let delayed work run.
        shadowOf(activity).clickMenuItem(R.id.action_other);
        TestSupport.idle();
        assertEquals(activity.getString(R.string.reset_sent), ShadowToast.getTextOfLatestToast());
        assertEquals("lin@zuoci.cn", find(new com.avos.avoscloud.AVQuery<AVObject>("_PasswordReset"))
                .get(0).getString("email"));
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weiboAndQqQuickLoginMakeTheUserOnceAndFillTheProfile() throws Exception {
        // Two rounds over both buttons: round 0 records each user's object id, and round 1 must
        // log in to the same id again, so a second quick login reuses the existing user.
        int[] buttons = {R.id.login_weibo, R.id.login_qq};
        String[] ids = new String[2];
        for (int round = 0; round < 2; round++) {
            for (int b = 0; b < 2; b++) {
                AVUser.logOut();
                LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
                // Cleared on each pass so that the success toast checked below comes from this
                // login and not an earlier one.
                ShadowToast.reset();
                activity.findViewById(buttons[b]).performClick();
                TestSupport.idle();
                settle();
                AVUser user = AVUser.getCurrentUser();
                assertNotNull(user);
                assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
                assertTrue(activity.isFinishing());
                // The quick login leaves the name, the location and the large avatar URL set, and
                // creates a UserInfo row for the user.
                assertNotNull(user.getString("authorName"));
                assertNotNull(user.getString("location"));
                assertNotNull(user.getString("avatarLargeUrl"));
                if (round == 0) ids[b] = user.getObjectId();
                else assertEquals(ids[b], user.getObjectId());
                assertFalse(find(AVObject.getQuery(UserInfo.class).whereEqualTo("userId", user)).isEmpty());
            }
        }
        // The two providers give two different users, and only those two exist after four logins.
        assertFalse(ids[0].equals(ids[1]));
        assertEquals(2, find(AVUser.getQuery(AVUser.class)).size());
    }
}
