/*
 * Tests the writing flow: editor, checks, preview, publishing to the cloud, and local drafts in
 * the localLyric table with the lists that show them. The public static helpers str, find and
 * start are also imported by other test classes. start builds whatever activity an intent names,
 * so each test follows the started intents from screen to screen. Drafts are read back with SQL
 * ordered by _id, while the on-screen lists are read from the adapter's items. This lets a test
 * compare stored order with shown order. Delayed screen steps are flushed with settle.
 */
package com.alnevo.zuoci.writing;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.TestSupport;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.ui.activity.CreateActivity;
import com.alnevo.zuoci.ui.activity.LoginActivity;
import com.alnevo.zuoci.ui.activity.MainActivity;
import com.alnevo.zuoci.ui.activity.personalRecord.DraftActivity;
import com.alnevo.zuoci.ui.adapter.BaseRecyclerAdapter;
import com.alnevo.zuoci.utils.Prefs;
import com.alnevo.zuoci.utils.TextsUtils;
import com.alnevo.zuoci.utils.database.DbOpenHelper;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the jobs tests are public here. Write, preview, publish and save a draft, and the drafts, from the main screen's create entry and the drafts lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WriteAndDraftJobsTest {

    /** Lets ButterKnife's click guard, shared by all screens, open again before the next test. */
    @After
    public void settleClicks() {
        TestSupport.idle();
    }

    /** The database helper is kept from test to test, as in one run of the app: start with no drafts. */
    @Before
    public void noDrafts() {
        // A null where clause deletes every row of the table.
        DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("localLyric", null, null);
    }

    /**
     * Resolves through the application so assertions compare with the same text the screens show.
     */
    public static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Runs the looper past the screens' 300 ms delayed steps. */
    private static void settle() {
        // Idling before and after the 500 ms advance runs work already posted, then the delayed
        // steps, then whatever those steps posted.
        TestSupport.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestSupport.idle();
    }

    /**
     * Turns findInBackground into a blocking call: the callback stores its list in a one-element
     * array and idling runs it. The exception is not checked, and if the callback has not run,
     * null comes back.
     */
    public static <T extends AVObject> List<T> find(AVQuery<T> query) {
        final List<T>[] found = new List[1];
        query.findInBackground(new FindCallback<T>() {
            @Override
            public void done(List<T> list, AVException e) {
                found[0] = list;
            }
        });
        TestSupport.idle();
        return found[0];
    }

    private static List<String> draftTitles() {
        List<String> titles = new ArrayList<>();
        // Ordered by _id, so a row updated in place keeps its position; the edit test depends on
        // this.
        Cursor c = DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select title from localLyric order by _id", null);
        while (c.moveToNext()) titles.add(c.getString(0));
        c.close();
        return titles;
    }

    /**
     * setText replaces earlier text, so calling this again overwrites the previous input.
     */
    private static void type(Activity a, String title, String content) {
        ((EditText) a.findViewById(R.id.input_lyric_name)).setText(title);
        ((EditText) a.findViewById(R.id.input_content)).setText(content);
    }

    /**
     * Builds, sets up and shows the activity class the intent names, then idles. An intent without
     * a component throws a NullPointerException, and an unknown class becomes an AssertionError.
     */
    public static Activity start(Intent intent) {
        try {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().visible().get();
            TestSupport.idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes a draft as a person does: editor, Back, "save" in the sheet. */
    private static Activity saveDraftInEditor(Intent intent, String title, String content) {
        // Back with text opens the sheet, and settle runs the save's delayed steps. Callers check
        // isFinishing on the returned editor.
        Activity create = start(intent);
        type(create, title, content);
        create.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_draft).performClick();
        settle();
        return create;
    }

    private static List<?> items(Activity a, int listId) {
        // The adapter must be a BaseRecyclerAdapter. This returns its item list, not the rendered
        // rows.
        return ((BaseRecyclerAdapter<?>) ((RecyclerView) a.findViewById(listId)).getAdapter()).getItems();
    }

    @Test
    public void writeCheckPreviewAndPublish() throws Exception {
        // A follower with a phone on the publish channel, and an older lyric on the main list.
        AVUser fan = TestSupport.signUp("粉丝", "fan@zuoci.test", "secret1");
        // One follower's installation on NewFolloweePublish, so the publish should target exactly
        // one device.
        AVInstallation fanPhone = new AVInstallation();
        fanPhone.put("owner", fan);
        fanPhone.put("channels", Arrays.asList("NewFolloweePublish"));
        TestSupport.save(fanPhone);
        // The writer signs up after the fan, and the published lyric's author must be the writer.
        AVUser writer = TestSupport.signUp("写手", "writer@zuoci.test", "secret1");
        fan.followInBackground(writer.getObjectId(), null);
        Lyric old = new Lyric();
        old.put("title", "旧作");
        old.put("isValid", true);
        old.put("authorId", writer);
        TestSupport.save(old);
        // The stored city is used as the location: the preview ends with "于杭州" and the lyric is
        // saved with it.
        Prefs.putString("city", "杭州");

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        TestSupport.idle();
        shadowOf(main.get()).clickMenuItem(R.id.action_create);
        Activity create = start(shadowOf(main.get()).getNextStartedActivity());

        // Checks run in order. An empty title gives title_miss, a title with no content gives
        // content_miss, and only both together start the preview.
        shadowOf(create).clickMenuItem(R.id.action_other);
        assertEquals(str(R.string.title_miss), ShadowToast.getTextOfLatestToast());
        type(create, "夜归", "");
        shadowOf(create).clickMenuItem(R.id.action_other);
        assertEquals(str(R.string.content_miss), ShadowToast.getTextOfLatestToast());
        type(create, "夜归", "灯火阑珊处\n我在等你");
        shadowOf(create).clickMenuItem(R.id.action_other);

        Activity preview = start(shadowOf(create).getNextStartedActivity());
        String when = ((TextView) preview.findViewById(R.id.preview_lyric_time_location)).getText().toString();
        assertTrue(when, when.startsWith(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
        assertTrue(when, when.endsWith("于杭州"));
        // The answered dialog text shows on the preview and is later saved as the creative
        // background.
        preview.findViewById(R.id.preview_lyric_add_background).performClick();
        TestSupport.answerInputDialog("写于归途");
        assertEquals("写于归途", ((TextView) preview.findViewById(R.id.preview_lyric_background)).getText().toString());
        TestSupport.screenshot(preview, "screens/preview");

        shadowOf(preview).clickMenuItem(R.id.action_other);
        settle();
        // Publishing toasts publish_success and saves the lyric with author, location and
        // background. It also writes a _Notification on the follow channel with 1 target, the
        // fan's one installation.
        assertEquals(str(R.string.publish_success), ShadowToast.getTextOfLatestToast());
        Lyric published = find(Lyric.getQuery(Lyric.class).whereEqualTo("title", "夜归")).get(0);
        assertEquals(writer, published.getAuthorId());
        assertEquals("杭州", published.getLocation());
        assertEquals("写于归途", published.getCreativeBackground());
        AVObject push = find(new AVQuery<>("_Notification")).get(0);
        assertEquals("NewFolloweePublish", push.getString("channel"));
        assertEquals(1, push.getInt("targets"));

        // Back to main, the new lyric on top; it stays there when the list is loaded anew.
        Intent back = shadowOf(preview).getNextStartedActivity();
        // newIntent hands the back intent to the existing main screen, so the new lyric must be
        // first in its list. A freshly built main screen must also load it before "旧作".
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        main.newIntent(back);
        TestSupport.idle();
        assertEquals("夜归", ((Lyric) items(main.get(), R.id.list).get(0)).getTitle());
        TestSupport.screenshot(main.get(), "screens/main_after_publish");
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TestSupport.idle();
        assertEquals(Arrays.asList("夜归", "旧作"), titles(items(again, R.id.list)));
    }

    /**
     * Every item must be a Lyric, or the cast throws.
     */
    private static List<String> titles(List<?> lyrics) {
        List<String> t = new ArrayList<>();
        for (Object l : lyrics) t.add(((Lyric) l).getTitle());
        return t;
    }

    @Test
    public void backWithTextOffersSaveLeaveCancelAndPreviewSavesDraft() throws Exception {
        Intent toCreate = new Intent(RuntimeEnvironment.getApplication(), CreateActivity.class);
        Activity create = start(toCreate);
        type(create, "半句", "");
        create.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TestSupport.screenshot(create, "screens/back_sheet");
        // Cancel keeps the editor open. left_draft then finishes it without saving anything.
        sheet.findViewById(R.id.cancel).performClick();
        assertTrue(!create.isFinishing());
        create.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.left_draft).performClick();
        assertTrue(create.isFinishing());
        assertEquals(0, draftTitles().size());

        // Saving from the editor finishes it and appends "草稿一".
        assertTrue(saveDraftInEditor(toCreate, "草稿一", "第一行").isFinishing());
        assertEquals(Arrays.asList("草稿一"), draftTitles());

        Activity create2 = start(toCreate);
        type(create2, "草稿二", "第二行");
        // Logged out, the preview shows unknown_location and publishing starts LoginActivity. Save
        // draft from the preview still works: it toasts save_success, appends "草稿二" and returns to
        // MainActivity.
        shadowOf(create2).clickMenuItem(R.id.action_other);
        Activity preview = start(shadowOf(create2).getNextStartedActivity());
        assertTrue(((TextView) preview.findViewById(R.id.preview_lyric_time_location)).getText().toString()
                .endsWith("于" + str(R.string.unknown_location)));
        shadowOf(preview).clickMenuItem(R.id.action_other);
        assertEquals(LoginActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        preview.findViewById(R.id.preview_lyric_save_draft).performClick();
        settle();
        assertEquals(str(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("草稿一", "草稿二"), draftTitles());
        Intent back = shadowOf(preview).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void draftsListedNewestFirstEditedInPlaceAndDeleted() throws Exception {
        Intent toCreate = new Intent(RuntimeEnvironment.getApplication(), CreateActivity.class);
        // Saved in this order, so "晚稿" is the newer draft.
        saveDraftInEditor(toCreate, "早稿", "一");
        saveDraftInEditor(toCreate, "晚稿", "二");

        // Logged out, the "me" page is the login with the drafts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TestSupport.idle();
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        TestSupport.idle();
        // Logged out, tab 1 shows the draft count as draft_count + "(2)" and lists the newest
        // draft first.
        assertEquals(str(R.string.draft_count) + "(2)",
                ((TextView) main.findViewById(R.id.draft_number)).getText().toString());
        assertEquals("晚稿", ((ContentValues) items(main, R.id.draft_list).get(0)).getAsString("title"));
        TestSupport.screenshot(main, "screens/login_drafts");

        // record_type 3 opens DraftActivity on the same drafts, again newest first.
        Intent toDrafts = new Intent(main, DraftActivity.class).putExtra("record_type", 3);
        Activity drafts = start(toDrafts);
        RecyclerView list = (RecyclerView) drafts.findViewById(R.id.list);
        // Without a measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("晚稿", ((ContentValues) items(drafts, R.id.list).get(0)).getAsString("title"));
        TestSupport.screenshot(drafts, "screens/drafts");

        // Tap → editor prefilled; saving in the editor, and from its preview, updates that row.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 is the older "早稿". Its edit intent is reused twice, so both saves update that
        // same row instead of adding rows.
        Intent edit = shadowOf(drafts).getNextStartedActivity();
        Activity editor = saveDraftInEditor(edit, "早稿改", "一改");
        assertEquals(Arrays.asList("早稿改", "晚稿"), draftTitles());
        Activity editor2 = start(edit);
        type(editor2, "早稿再改", "一");
        shadowOf(editor2).clickMenuItem(R.id.action_other);
        Activity preview = start(shadowOf(editor2).getNextStartedActivity());
        preview.findViewById(R.id.preview_lyric_save_draft).performClick();
        settle();
        assertEquals(Arrays.asList("早稿再改", "晚稿"), draftTitles());

        // The edited draft is now the newest. Long-press → confirm → deleted.
        assertEquals("早稿再改", ((ContentValues) items(drafts, R.id.list).get(0)).getAsString("title"));
        // Laid out again so the holder at position 0 is bound to the reordered first item. The
        // long press opens a dialog whose positive button deletes.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // The draft is gone from the table and from the shown list.
        assertEquals(Arrays.asList("晚稿"), draftTitles());
        assertEquals(1, items(drafts, R.id.list).size());
    }

    @Test
    public void publishingADraftOfAnEditedLyricUpdatesItAndDeletesTheDraft() throws Exception {
        // A saved lyric by the writer, plus an unrelated draft "别稿" made before the lyric's own
        // draft.
        AVUser writer = TestSupport.signUp("写手", "writer@zuoci.test", "secret1");
        Lyric lyric = new Lyric();
        lyric.put("title", "原题");
        lyric.put("content", "原文");
        lyric.put("isValid", true);
        lyric.put("authorId", writer);
        TestSupport.save(lyric);

        saveDraftInEditor(new Intent(RuntimeEnvironment.getApplication(), CreateActivity.class), "别稿", "别");
        // The detail's edit entry opens the editor with the lyric; it is kept as a draft.
        Intent toCreate = new Intent(RuntimeEnvironment.getApplication(), CreateActivity.class)
                .putExtra("preview_lyric", TextsUtils.toLocalLyric(lyric));
        saveDraftInEditor(toCreate, "新题", "新文");

        Activity drafts = start(new Intent(RuntimeEnvironment.getApplication(), DraftActivity.class)
                .putExtra("record_type", 3));
        RecyclerView list = (RecyclerView) drafts.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the newest draft, the one made from the lyric.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity editor = start(shadowOf(drafts).getNextStartedActivity());
        shadowOf(editor).clickMenuItem(R.id.action_other);
        Activity preview = start(shadowOf(editor).getNextStartedActivity());
        // saved once more from the preview, then published before the preview closes
        preview.findViewById(R.id.preview_lyric_save_draft).performClick();
        // Only idle, not settle, between the save and the publish, so the publish happens before
        // the preview's delayed steps run.
        TestSupport.idle();
        shadowOf(preview).clickMenuItem(R.id.action_other);
        settle();

        List<Lyric> all = find(Lyric.getQuery(Lyric.class));
        // Still one Lyric, now titled "新题": the existing object was updated, and only "别稿" remains
        // as a draft.
        assertEquals(1, all.size());
        assertEquals("新题", all.get(0).getTitle());
        assertEquals(Arrays.asList("别稿"), draftTitles());
        // The preview must have started some next screen after publishing.
        assertNotNull(shadowOf(preview).getNextStartedActivity());
    }
}
