/*
 * Tests what the launcher path through SplashActivity starts. The splash finishes and starts
 * either DailyWordActivity or MainActivity, depending on the saved DailyWord objects and the words
 * already shown. The word helper saves records and timePasses moves the main looper a minute
 * ahead. The tests then read the splash's choice from its started intent, or build that intent
 * into a real screen to check its texts, share and next. The last test checks that the
 * application's startup subscribes channels and saves the installation's owner.
 */
package com.alnevo.zuoci.start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.alnevo.zuoci.LyricistApplication;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.TestSupport;
import com.alnevo.zuoci.model.DailyWord;
import com.alnevo.zuoci.ui.activity.DailyWordActivity;
import com.alnevo.zuoci.ui.activity.MainActivity;
import com.alnevo.zuoci.ui.activity.SplashActivity;
import com.alnevo.zuoci.utils.Prefs;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.CountCallback;
import com.tbruyelle.rxpermissions.ShadowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch with the daily word, and the daily word's share and next. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyWordStartTest {

    /**
     * Description and example are the word plus fixed suffixes, so a test can expect all four
     * shown texts from the word alone.
     */
    private static DailyWord word(String word, String pinyin) {
        DailyWord w = new DailyWord();
        w.setWord(word);
        w.setPronunciationStr(pinyin);
        w.setDescriptionStr(word + "的释义");
        w.setExplanationStr(word + "的例句");
        return TestSupport.save(w);
    }

    /** Launches as a launcher does; returns the intent the splash went on with. */
    private static Intent launch() {
        // The splash must be finishing after idling; otherwise it has not yet decided where to go.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        TestSupport.idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Tests call this after saving words and between launches, so those steps are a minute apart
     * on the looper clock.
     */
    private static void timePasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    @Test
    public void newestWordShowsOnceThenMainOpens() throws Exception {
        // Of two saved words, only the later one, "韵", is shown, with its pinyin, description and
        // example.
        word("旧", "jiù");
        word("韵", "yùn");
        timePasses();

        Intent next = launch();
        assertEquals(DailyWordActivity.class.getName(), next.getComponent().getClassName());
        Activity daily = Robolectric.buildActivity(DailyWordActivity.class, next).setup().visible().get();
        List<String> texts = TestSupport.texts(daily.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("yùn", "韵", "韵的释义", "韵的例句")));
        assertFalse(texts.contains("旧"));
        TestSupport.screenshot(daily, "screens/daily_word");

        // Next: the main screen, and the word screen closes.
        daily.findViewById(R.id.daily_word_next).performClick();
        // Next starts MainActivity and finishes the word screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
        assertTrue(daily.isFinishing());

        // Launched again: the word already shown is not shown again.
        timePasses();
        // A relaunch with no newer word goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());

        // A word made after that is shown.
        word("意", "yì");
        timePasses();
        // The chosen word rides in the "DailyWord" parcelable extra, so it is checked without
        // opening the screen.
        assertEquals("意", ((DailyWord) launch().getParcelableExtra("DailyWord")).getWord());
    }

    @Test
    public void shareSavesCardAndOpensChooserOnlyWithPermission() {
        word("韵", "yùn");
        timePasses();
        Activity daily = Robolectric.buildActivity(DailyWordActivity.class, launch()).setup().visible().get();

        // Refused: the permission is asked for, and the message shows.
        daily.findViewById(R.id.daily_word_share).performClick();
        // Without the permission, share starts the rxpermissions ShadowActivity. The test answers
        // its last request with PERMISSION_DENIED, after which the ask_for_store_permission toast
        // shows.
        Intent ask = shadowOf(daily).getNextStartedActivity();
        assertEquals(ShadowActivity.class.getName(), ask.getComponent().getClassName());
        Activity asking = Robolectric.buildActivity(ShadowActivity.class, ask).setup().get();
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.idle();
        assertEquals(daily.getString(R.string.ask_for_store_permission), ShadowToast.getTextOfLatestToast());

        // Granted: the card is saved as a PNG and a chooser opens.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        daily.findViewById(R.id.daily_word_share).performClick();
        TestSupport.idle();
        // After the grant, share writes a non-empty share_dailyWord.png to external storage and
        // starts a chooser.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "share_dailyWord.png").length() > 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(daily).getNextStartedActivity().getAction());
    }

    @Test
    public void noWordOpensMain() {
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void firstStartSubscribesChannelsAndStartSavesOwner() {
        // The application's startup must already have subscribed the installation to every
        // notification_channels entry and stored a preference for each.
        String[] channels = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.notification_channels);
        AVInstallation installation = AVInstallation.getCurrentInstallation();
        assertTrue(((List<?>) installation.get("channels")).containsAll(Arrays.asList(channels)));
        for (String channel : channels) {
            assertTrue(channel, Prefs.contains(channel));
        }

        // Logged in, the next start saves the installation with its owner.
        AVUser user = TestSupport.signUp("词人", "a@b.cn", "secret1");
        ((LyricistApplication) RuntimeEnvironment.getApplication()).onCreate();
        // Idles so the installation save started by this second onCreate, with a user now signed
        // in, has finished.
        TestSupport.idle();
        // The callback writes into this array. If the callback never runs, -1 stays and the check
        // for 1 fails.
        final int[] count = {-1};
        AVInstallation.getQuery().whereEqualTo("owner", user)
                .whereEqualTo("installationId", AVInstallation.getCurrentInstallation().getInstallationId())
                .countInBackground(new CountCallback() {
                    @Override
                    public void done(int n, AVException e) {
                        count[0] = n;
                    }
                });
        TestSupport.idle();
        assertEquals(1, count[0]);
    }
}
