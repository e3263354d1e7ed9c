/*
 * Drives the settings screens under Robolectric, starting from the main screen's settings menu
 * item and turning each started intent into a real activity with the shared start helper.
 * Preference rows are tapped by key through the list adapter, so each click takes the same
 * item-click path as a finger. Results are checked in three places: the fragment's switches, the
 * "PREFERENCE" shared preferences, and the cloud installation read back through find. State
 * carries over from test to test, so the After hook idles the looper.
 */
package com.alnevo.zuoci.settings;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.TestSupport;
import com.alnevo.zuoci.ui.activity.DonateActivity;
import com.alnevo.zuoci.ui.activity.MainActivity;
import com.alnevo.zuoci.ui.activity.UserAgreementActivity;
import com.alnevo.zuoci.ui.fragment.LoginFragment;
import com.alnevo.zuoci.utils.MiscUtils;
import com.alnevo.zuoci.utils.database.DbOpenHelper;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import static com.alnevo.zuoci.writing.WriteAndDraftJobsTest.find;
import static com.alnevo.zuoci.TestSupport.findEdit;
import static com.alnevo.zuoci.writing.WriteAndDraftJobsTest.start;
import static com.alnevo.zuoci.writing.WriteAndDraftJobsTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, from the main screen's settings entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {

    /**
     * Each key is both a SwitchPreference key and a cloud channel name, so one loop checks the
     * switch and the cloud together. Six keys are why turning one off leaves 5.
     */
    private static final List<String> CHANNELS = Arrays.asList(
            "RecommendLyric", "Comment", "NewFollow", "NewFolloweePublish", "LyricLike", "InviteComment");

    /** Lets ButterKnife's click guard, shared by all screens, open again before the next test. */
    @After
    public void settleClicks() {
        TestSupport.idle();
    }

    /**
     * Reads the file the settings screens store switches in. Callers pass the default opposite to
     * the value they expect, so a missing key fails the check.
     */
    private static boolean prefBool(String key, boolean defValue) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", 0).getBoolean(key, defValue);
    }

    /**
     * Idles before the menu click so the main screen's setup work has run. Returns the settings
     * activity already set up and visible.
     */
    private static Activity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TestSupport.idle();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return start(shadowOf(main).getNextStartedActivity());
    }

    private static PreferenceFragment prefs(Activity a) {
        return (PreferenceFragment) a.getFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** Taps the row of the preference with this key, as a finger would. */
    private static void tap(Activity a, String key) {
        // Walks the adapter instead of calling findPreference because ListView.performItemClick is
        // what triggers a preference's click handling. getChildAt(i) takes the adapter position as
        // a child index, which holds while the list starts at row 0. A key that is not in the list
        // fails with an AssertionError instead of tapping nothing.
        ListView list = (ListView) prefs(a).getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(list.getChildAt(i), i, adapter.getItemId(i));
                // Idles so whatever the tap started, such as an activity start or a cloud save,
                // has run before the caller asserts.
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /** The channels of this device's installation as the cloud has them. */
    private static List<String> cloudChannels() {
        // Queries the installation by objectId instead of reading the in-memory one, so the check
        // sees what was saved. get(0) throws if nothing matches.
        AVInstallation mine = find(AVInstallation.getQuery().whereEqualTo("objectId",
                AVInstallation.getCurrentInstallation().getObjectId())).get(0);
        Collection<?> channels = (Collection<?>) mine.get("channels");
        List<String> names = new ArrayList<>();
        // A missing "channels" field counts as an empty list.
        if (channels != null) for (Object c : channels) names.add(c.toString());
        return names;
    }

    @Test
    public void masterSwitchTurnsEveryChannelOffAndOnAndEachChannelAlone() throws Exception {
        Activity settings = openSettings();
        tap(settings, "notification");
        Activity notifications = start(shadowOf(settings).getNextStartedActivity());
        PreferenceFragment f = prefs(notifications);
        TestSupport.screenshot(notifications, "screens/notifications");
        // Before any toggle, every channel must already be subscribed.
        assertTrue(cloudChannels().containsAll(CHANNELS));

        // Master off: no cloud channels, and every switch unchecked and stored false. The channel
        // name labels each assertion.
        tap(notifications, "push_notification");
        assertEquals(0, cloudChannels().size());
        for (String channel : CHANNELS) {
            assertFalse(channel, ((SwitchPreference) f.findPreference(channel)).isChecked());
            assertFalse(channel, prefBool(channel, true));
        }
        TestSupport.screenshot(notifications, "screens/notifications_off");

        // Master on again restores all six channels in the cloud, in the switches and in the
        // stored values.
        tap(notifications, "push_notification");
        assertTrue(cloudChannels().containsAll(CHANNELS));
        for (String channel : CHANNELS) {
            assertTrue(channel, ((SwitchPreference) f.findPreference(channel)).isChecked());
            assertTrue(channel, prefBool(channel, false));
        }

        // One channel off leaves the other five and keeps the master switch checked.
        tap(notifications, "Comment");
        List<String> left = cloudChannels();
        assertFalse(left.contains("Comment"));
        assertEquals(5, left.size());
        assertFalse(prefBool("Comment", true));
        assertTrue(((SwitchPreference) f.findPreference("push_notification")).isChecked());
    }

    @Test
    public void accountNeedsLoginAndLogOutClearsTheUserAndLocalData() throws Exception {
        Activity settings = openSettings();
        tap(settings, "account");
        // Logged out, the account row shows login_first and starts no activity.
        assertEquals(str(R.string.login_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Gives logout something to clear: an owner on the installation, a cached cropped.jpg and
        // one localLike row.
        AVUser me = TestSupport.signUp("我", "me@zuoci.test", "secret1");
        AVInstallation.getCurrentInstallation().put("owner", me);
        TestSupport.save(AVInstallation.getCurrentInstallation());
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.jpg");
        assertTrue(cropped.createNewFile());
        SQLiteDatabase db = DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues like = new ContentValues();
        like.put("lyricId", "L1");
        like.put("pointLiked", 1);
        db.insert("localLike", null, like);

        // The controller is kept so this same MainActivity can take the logout's intent through
        // newIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        TestSupport.idle();
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        settings = start(shadowOf(main.get()).getNextStartedActivity());
        tap(settings, "account");
        Activity account = start(shadowOf(settings).getNextStartedActivity());
        tap(account, "logout");

        assertNull(AVUser.getCurrentUser());
        assertNull(find(AVInstallation.getQuery().whereEqualTo("objectId",
                AVInstallation.getCurrentInstallation().getObjectId())).get(0).get("owner"));
        assertFalse(cropped.exists());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "localLike"));
        // Delivering the logout's intent to main must select tab 1, with a LoginFragment under the
        // "me" tag.
        Intent back = shadowOf(account).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        main.newIntent(back).resume();
        TestSupport.idle();
        assertEquals(1, ((TabLayout) main.get().findViewById(R.id.main_tabs)).getSelectedTabPosition());
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("me") instanceof LoginFragment);
        TestSupport.screenshot(main.get(), "screens/after_logout");
    }

    @Test
    public void feedbackRecommendAndAbout() throws Exception {
        Activity settings = openSettings();
        TestSupport.screenshot(settings, "screens/settings");

        tap(settings, "feedback");
        Activity feedback = start(shadowOf(settings).getNextStartedActivity());
        // The input is found by walking the decor view and the send button by its label. The saved
        // Feedback object's content must equal the typed text.
        EditText input = findEdit(feedback.getWindow().getDecorView());
        input.setText("希望加入韵脚提示");
        clickButton(feedback.getWindow().getDecorView(), "发送");
        TestSupport.idle();
        assertEquals("希望加入韵脚提示", find(new AVQuery<>("Feedback")).get(0).getString("content"));

        tap(settings, "recommend");
        // The recommend row sends an ACTION_SEND intent whose text contains "作词".
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("作词"));

        tap(settings, "about");
        Activity about = start(shadowOf(settings).getNextStartedActivity());
        // The version line must contain the version name, and the two links start
        // UserAgreementActivity and DonateActivity.
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString()
                .contains(MiscUtils.getVersionName(about)));
        about.findViewById(R.id.about_user_agreement).performClick();
        TestSupport.idle();
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.about_donate).performClick();
        assertEquals(DonateActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        TestSupport.screenshot(about, "screens/about");
    }

    /**
     * Searches depth-first for a Button whose text equals the label, and clicks only the first
     * match. It returns performClick's result, so a button with no click listener gives false and
     * the search goes on.
     */
    private static boolean clickButton(android.view.View v, String label) {
        if (v instanceof android.widget.Button && label.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickButton(((android.view.ViewGroup) v).getChildAt(i), label)) return true;
            }
        }
        return false;
    }
}
