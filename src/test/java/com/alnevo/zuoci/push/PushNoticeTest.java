/*
 * Tests that a com.zuoci.action broadcast, carrying a channel string and a JSON data extra, makes
 * the app post one notification. Each send idles until the receiver is done; push then reads the
 * notification's text and the intent saved in its content PendingIntent. The lyric channels lead
 * to LyricDetailActivity, and the recommend and new-follow channels lead to MainActivity.
 */
package com.alnevo.zuoci.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.TestSupport;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.ui.activity.LyricDetailActivity;
import com.alnevo.zuoci.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push delivered as the com.zuoci.action broadcast becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {

    /** Sends the push broadcast and returns the intent of the notification it posted. */
    private static Intent push(int channel, String alert, String lyricId) throws Exception {
        send(channel, alert, lyricId);
        Notification notification = latestNotice();
        assertEquals(alert, shadowOf(notification).getContentText().toString());
        // Returns the intent wrapped by the notification's PendingIntent, so the test can check
        // its target or launch it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The one notice shown: each push replaces the one before. */
    private static Notification latestNotice() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must exist after each push, so a new push replaces the old
        // notice rather than adding one.
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static void send(int channel, String alert, String lyricId) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The channel extra is the channel resource's string value. The data JSON always carries
        // alert and action and carries lyricId only when one is given.
        JSONObject data = new JSONObject().put("alert", alert).put("action", "com.zuoci.action");
        if (lyricId != null) data.put("lyricId", lyricId);
        app.sendBroadcast(new Intent("com.zuoci.action")
                .putExtra("com.avos.avoscloud.Channel", app.getString(channel))
                .putExtra("com.avos.avoscloud.Data", data.toString()));
        TestSupport.idle();
    }

    @Test
    public void lyricChannelsOpenTheLyricAndBackGoesToMain() throws Exception {
        Lyric lyric = new Lyric();
        lyric.put("title", "月光");
        lyric.put("content", "床前的月光");
        lyric.put("author", "词人");
        lyric.put("isValid", true);
        // The lyric is saved first so that its objectId resolves when the push arrives.
        TestSupport.save(lyric);

        for (int channel : new int[]{R.string.lyric_like_channel, R.string.invite_comment_channel,
                R.string.new_followee_publish_channel, R.string.comment_channel}) {
            Intent open = push(channel, "有人评论了你的歌词", lyric.getObjectId());
            assertEquals(LyricDetailActivity.class.getName(), open.getComponent().getClassName());
        }
        Intent open = push(R.string.comment_channel, "有人评论了你的歌词", lyric.getObjectId());
        // The detail screen is built from the notification's own intent; it shows the title, and
        // back starts MainActivity.
        Activity detail = Robolectric.buildActivity(LyricDetailActivity.class, open).setup().get();
        TestSupport.idle();
        assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains("月光"));
        detail.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // a push for a lyric the cloud does not hold posts no notice
        send(R.string.comment_channel, "有人评论了删掉的词", "noSuchLyric");
        // The notice shown is still the earlier one, so the push for the missing lyric posted
        // nothing.
        assertEquals("有人评论了你的歌词", shadowOf(latestNotice()).getContentText().toString());
        // a notice whose lyric is gone by the time it is tapped: the detail screen just closes
        open.removeExtra("lyric");
        Activity missing = Robolectric.buildActivity(LyricDetailActivity.class, open).setup().get();
        TestSupport.idle();
        assertTrue(missing.isFinishing());
    }

    @Test
    public void recommendAndNewFollowOpenMain() throws Exception {
        // These channels carry no lyricId and open the main screen.
        for (int channel : new int[]{R.string.recommend_lyric_channel, R.string.new_follow_channel}) {
            Intent open = push(channel, "今日推荐", null);
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        }
    }
}
