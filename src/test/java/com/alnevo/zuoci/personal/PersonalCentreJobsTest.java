/*
 * Robolectric tests that drive the main screen's "me" tab as a signed-up user, covering profile
 * text, location lookup, the self-introduction dialog, the avatar pick, crop and upload, the
 * follow lists, and the four record categories. Each test seeds cloud objects through TestSupport
 * (signUp, save, idle), opens MainActivity with openMe, then measures and lays the window out
 * again before it reads RecyclerView rows. The fields me, friend and idol are shared across the
 * helpers; friend and idol are set only by seedPeople. The local draft table is emptied before
 * each test, and the main looper is idled after each test.
 */
package com.alnevo.zuoci.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.TestSupport;
import com.alnevo.zuoci.model.Comment;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.model.StarredLyric;
import com.alnevo.zuoci.model.UserInfo;
import com.alnevo.zuoci.ui.activity.AuthorDetailActivity;
import com.alnevo.zuoci.ui.activity.LyricDetailActivity;
import com.alnevo.zuoci.ui.activity.MainActivity;
import com.alnevo.zuoci.utils.Prefs;
import com.alnevo.zuoci.utils.database.DbOpenHelper;
import com.avos.avoscloud.AVUser;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.alnevo.zuoci.writing.WriteAndDraftJobsTest.find;
import static com.alnevo.zuoci.TestSupport.findEdit;
import static com.alnevo.zuoci.writing.WriteAndDraftJobsTest.start;
import static com.alnevo.zuoci.writing.WriteAndDraftJobsTest.str;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal centre, avatar, follow lists and records: from the main screen's "me" page, logged in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class PersonalCentreJobsTest {

    /** The phone's geocoder, answering 成都 for any place. */
    @Implements(Geocoder.class)
    public static class ChengduGeocoder {
        /**
         * Reports a geocoder as available, so code that checks for one goes on to ask it for an
         * address.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and the limit and returns exactly one address, so any position
         * resolves to the locality 成都.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("成都");
            return Collections.singletonList(address);
        }
    }

    private AVUser me;
    private AVUser friend;
    private AVUser idol;

    /** Lets ButterKnife's click guard, shared by all screens, open again before the next test. */
    @After
    public void settleClicks() {
        TestSupport.idle();
    }

    /**
     * Empties the localLyric table so the drafts category starts at zero; the "0" fourth counts
     * and the no_draft empty text rely on this.
     */
    @Before
    public void noDrafts() {
        DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("localLyric", null, null);
    }

    /**
     * Copies the author's "authorName" into the plain "author" field, links the author object,
     * marks the lyric valid and returns the saved copy.
     */
    private static Lyric lyric(AVUser author, String title) {
        Lyric lyric = new Lyric();
        lyric.put("title", title);
        lyric.put("author", author.getString("authorName"));
        lyric.put("authorId", author);
        lyric.put("isValid", true);
        return TestSupport.save(lyric);
    }

    /** Me (logged in last), a friend who follows me back and has a place, an idol I follow; one lyric each. */
    private void seedPeople() {
        idol = TestSupport.signUp("偶像", "idol@zuoci.test", "secret1");
        friend = TestSupport.signUp("好友", "friend@zuoci.test", "secret1");
        friend.put("location", "深圳");
        TestSupport.save(friend);
        lyric(friend, "友作一");
        lyric(friend, "友作二");
        me = TestSupport.signUp("我", "me@zuoci.test", "secret1");
        me.followInBackground(friend.getObjectId(), null);
        me.followInBackground(idol.getObjectId(), null);
        friend.followInBackground(me.getObjectId(), null);
        TestSupport.idle();
    }

    /**
     * Sets up the activity, makes it visible and idles so the first loads finish, then selects tab
     * index 1 and idles again. It returns the controller so a test can pause and resume the
     * screen.
     */
    private static ActivityController<MainActivity> openMe() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        TestSupport.idle();
        ((TabLayout) main.get().findViewById(R.id.main_tabs)).getTabAt(1).select();
        TestSupport.idle();
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the window out anew so lists show the rows that arrived. */
    private static RecyclerView laidOut(Activity a, int id) {
        // Re-measures with EXACTLY at the current size and lays out again, so the RecyclerView
        // binds holders for items it received after the first layout; otherwise
        // findViewHolderForAdapterPosition returns null for those rows.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        return (RecyclerView) a.findViewById(id);
    }

    private static View row(Activity a, int listId, int pos) {
        return laidOut(a, listId).findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Expects exactly four category rows, ordered published, favourites, comments, drafts (the
     * order of the empty texts in the last test), and reads the count label of each.
     */
    private static String[] categoryCounts(Activity main) {
        RecyclerView list = laidOut(main, R.id.record_category_list);
        String[] counts = new String[4];
        for (int i = 0; i < 4; i++) {
            counts[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.record_category_count)).getText().toString();
        }
        return counts;
    }

    @Test
    @Config(shadows = ChengduGeocoder.class)
    public void personalCentreShowsProfileCountsAndSavesIntroduction() throws Exception {
        seedPeople();
        // One lyric of mine, one comment from the friend on it, and one star of mine on it, which
        // gives the counts 1, 1, 1 and 0 below.
        Lyric mine = lyric(me, "我作");
        Comment comment = new Comment();
        comment.setLyricId(mine);
        comment.setLyricAuthorId(me);
        comment.setRepliedUserId(me);
        comment.setCommentatorId(friend);
        TestSupport.save(comment);
        StarredLyric star = new StarredLyric();
        star.put("userId", me);
        star.put("lyricId", mine);
        TestSupport.save(star);
        // No place on the user, none in Prefs: the phone's location is looked up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        // The shadow geocoder ignores these values; they only need to exist as a last-known
        // network location.
        here.setLatitude(30.66);
        here.setLongitude(104.06);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        MainActivity main = openMe().get();
        assertEquals("我", text(main, R.id.profile_name));
        assertEquals("成都", text(main, R.id.profile_location));
        // The looked-up city is written to Prefs under "city" and to the user's "location" field,
        // and exactly one UserInfo row exists for me.
        assertEquals("成都", Prefs.getString("city", null));
        assertEquals("成都", find(AVUser.getQuery(AVUser.class).whereEqualTo("objectId", me.getObjectId())).get(0).getString("location"));
        assertEquals(1, find(UserInfo.getQuery(UserInfo.class).whereEqualTo("userId", me)).size());
        // With no introduction stored yet, the placeholder text is shown.
        assertEquals(str(R.string.add_self_introduction), text(main, R.id.self_introduction));
        // One follower (friend) and two followees (friend and idol), from seedPeople.
        assertEquals("1", text(main, R.id.follower_count));
        assertEquals("2", text(main, R.id.followee_count));
        assertArrayEquals(new String[]{"1", "1", "1", "0"}, categoryCounts(main));
        TestSupport.screenshot(main, "screens/personal_centre");

        // Tapping the introduction opens an AlertDialog; its edit field is filled and the positive
        // button saves, and the idle call lets the save finish before the toast, the label and the
        // stored UserInfo are checked.
        main.findViewById(R.id.self_introduction).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText("爱写词的人");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(str(R.string.update_introduction_success), ShadowToast.getTextOfLatestToast());
        assertEquals("爱写词的人", text(main, R.id.self_introduction));
        assertEquals("爱写词的人", find(UserInfo.getQuery(UserInfo.class).whereEqualTo("userId", me)).get(0).getSelfIntroduction());
    }

    @Test
    public void placeComesFromTheUserThenFromPrefs() {
        me = TestSupport.signUp("我", "me@zuoci.test", "secret1");
        // A non-empty location on the user wins over the Prefs city.
        me.put("location", "北京");
        TestSupport.save(me);
        Prefs.putString("city", "上海");
        assertEquals("北京", text(openMe().get(), R.id.profile_location));
        // An empty location string falls back to the Prefs city, so the second screen shows 上海.
        me.put("location", "");
        TestSupport.save(me);
        assertEquals("上海", text(openMe().get(), R.id.profile_location));
    }

    @Test
    public void avatarFromGalleryIsCroppedUploadedAndReloaded() throws Exception {
        me = TestSupport.signUp("我", "me@zuoci.test", "secret1");
        MainActivity main = openMe().get();
        // The avatar tap opens a dialog whose use_photo choice starts an ACTION_GET_CONTENT pick.
        main.findViewById(R.id.profile_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.use_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A four-byte file stands in for the gallery photo; its file Uri is returned as the pick
        // result.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.idle();

        // The crop screen writes its square into cacheDir/cropped.jpg and hands it back.
        Intent crop = shadowOf(main).getNextStartedActivity();
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(new File(main.getCacheDir(), "cropped.jpg").getPath(), output.getPath());
        // No crop activity runs here, so the photo bytes are copied to the requested output path
        // by hand.
        Files.copy(photo.toPath(), new File(output.getPath()).toPath());
        // The timestamp is captured before the result so the test can show it changed; the default
        // is "" when no timestamp has been stored.
        String before = Prefs.getString("AvatarLastUpdate", "");
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // The uploading toast is shown straight away, before the idle call lets the upload finish.
        assertEquals(str(R.string.uploading), ShadowToast.getTextOfLatestToast());
        TestSupport.idle();
        // The avatar is stored under filesDir/zuoci/avatar/<objectId>.jpg with the same four bytes
        // that were picked.
        File uploaded = new File(main.getFilesDir(), "zuoci/avatar/" + me.getObjectId() + ".jpg");
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(uploaded.toPath()));
        assertTrue(!before.equals(Prefs.getString("AvatarLastUpdate", "")));
    }

    @Test
    public void followListsMarkMutualFollowsAndOpenTheAuthor() throws Exception {
        seedPeople();
        MainActivity main = openMe().get();
        // The followee wrapper starts the follow-list screen, and start launches that intent. Rows
        // are keyed by name because the test does not assert their order.
        main.findViewById(R.id.followee_wrapper).performClick();
        Activity followees = start(shadowOf(main).getNextStartedActivity());
        RecyclerView list = laidOut(followees, R.id.follow_list);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.put(((TextView) row.findViewById(R.id.follow_name)).getText().toString(), row);
        }
        // Idles after the rows are collected; the assertions then read the same row views once the
        // pending work has run.
        TestSupport.idle();
        assertEquals(2, rows.size());
        View friendRow = rows.get("好友");
        assertEquals(str(R.string.follow_each_other), ((TextView) friendRow.findViewById(R.id.follow_button)).getText().toString());
        assertEquals("深圳", ((TextView) friendRow.findViewById(R.id.follow_location)).getText().toString());
        // The friend has two lyrics, 友作一 and 友作二, from seedPeople.
        assertEquals("2", ((TextView) friendRow.findViewById(R.id.follow_lyric_number)).getText().toString());
        View idolRow = rows.get("偶像");
        assertEquals(str(R.string.following), ((TextView) idolRow.findViewById(R.id.follow_button)).getText().toString());
        // The idol was never given a location, so the unknown_location text is shown.
        assertEquals(str(R.string.unknown_location), ((TextView) idolRow.findViewById(R.id.follow_location)).getText().toString());
        TestSupport.screenshot(followees, "screens/followees");

        // Tapping a row opens AuthorDetailActivity with the author object and the relationship
        // label as extras.
        friendRow.performClick();
        Intent author = shadowOf(followees).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(friend, author.getParcelableExtra("author"));
        assertEquals(str(R.string.follow_each_other), author.getStringExtra("relationship"));

        main.findViewById(R.id.follower_wrapper).performClick();
        Activity followers = start(shadowOf(main).getNextStartedActivity());
        // The follower list holds only the friend, marked as a mutual follow.
        View only = row(followers, R.id.follow_list, 0);
        assertEquals("好友", ((TextView) only.findViewById(R.id.follow_name)).getText().toString());
        assertEquals(str(R.string.follow_each_other), ((TextView) only.findViewById(R.id.follow_button)).getText().toString());
    }

    @Test
    public void recordsOpenTheirLyricsAndRemoveByType() throws Exception {
        seedPeople();
        Lyric friendsLyric = find(Lyric.getQuery(Lyric.class).whereEqualTo("title", "友作一")).get(0);
        Lyric older = lyric(me, "旧作");
        lyric(me, "新作");
        StarredLyric star = new StarredLyric();
        star.put("userId", me);
        star.put("lyricId", friendsLyric);
        TestSupport.save(star);
        // A comment on my lyric, my comment on the friend's lyric, a reply to it, and a reply to me.
        Comment onMine = comment(older, friend, me, null);
        Comment myComment = comment(friendsLyric, me, friend, null);
        comment(friendsLyric, idol, null, myComment);
        comment(friendsLyric, friend, me, onMine);

        ActivityController<MainActivity> controller = openMe();
        MainActivity main = controller.get();
        // Two published (旧作, 新作), one favourite (the star on 友作一), three comments and no drafts.
        // Four comments were seeded, but the comments category counts three.
        assertArrayEquals(new String[]{"2", "1", "3", "0"}, categoryCounts(main));

        // Published: tap → detail; long-press → confirm → soft-deleted, gone from the list and the count.
        row(main, R.id.record_category_list, 0).performClick();
        Activity published = start(shadowOf(main).getNextStartedActivity());
        TestSupport.screenshot(published, "screens/published");
        // Position 1 holds 旧作, so the later lyric 新作 is listed first.
        row(published, R.id.list, 1).performClick();
        Intent detail = shadowOf(published).getNextStartedActivity();
        assertEquals(LyricDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(older, detail.getParcelableExtra("lyric"));
        // The long-press opens an AlertDialog, and its positive button confirms the removal.
        row(published, R.id.list, 1).performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // The lyric stays in the cloud with isDeleted set to true; it is only hidden.
        assertTrue(find(Lyric.getQuery(Lyric.class).whereEqualTo("title", "旧作")).get(0).getBoolean("isDeleted"));
        assertEquals(1, laidOut(published, R.id.list).getAdapter().getItemCount());
        // Pausing and resuming the main screen reloads the category counts, so the published count
        // drops to 1.
        controller.pause().resume();
        TestSupport.idle();
        assertEquals("1", categoryCounts(main)[0]);

        // Favourites: tap → the lyric; long-press → the star is deleted, the empty text shows.
        row(main, R.id.record_category_list, 1).performClick();
        Activity favourites = start(shadowOf(main).getNextStartedActivity());
        row(favourites, R.id.list, 0).performClick();
        assertEquals(friendsLyric, shadowOf(favourites).getNextStartedActivity().getParcelableExtra("lyric"));
        row(favourites, R.id.list, 0).performLongClick();
        // Kept so the comments section can show that a long-press there opens no new dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // The only star is deleted outright, leaving no StarredLyric rows.
        assertEquals(0, find(StarredLyric.getQuery(StarredLyric.class)).size());
        assertEquals(str(R.string.no_favorite), text(favourites, R.id.no_record_text));

        // Comments: the three kinds listed; tap → the lyric; long-press removes nothing.
        row(main, R.id.record_category_list, 2).performClick();
        Activity comments = start(shadowOf(main).getNextStartedActivity());
        assertEquals(3, laidOut(comments, R.id.list).getAdapter().getItemCount());
        TestSupport.screenshot(comments, "screens/comments");
        row(comments, R.id.list, 0).performClick();
        assertEquals(friendsLyric, shadowOf(comments).getNextStartedActivity().getParcelableExtra("lyric"));
        row(comments, R.id.list, 0).performLongClick();
        // The latest dialog is still the favourites confirmation, so the comment long-press showed
        // nothing.
        assertSame(confirm, ShadowDialog.getLatestDialog());
    }

    /**
     * A reply gets its parent's objectId as parentId, and a top-level comment gets the lyric's
     * objectId. The replied-to user may be null.
     */
    private static Comment comment(Lyric lyric, AVUser by, AVUser repliedTo, Comment parent) {
        Comment c = new Comment();
        c.setContent("评");
        c.setLyricId(lyric);
        c.setLyricTitle(lyric.getTitle());
        c.setLyricAuthorId(lyric.getAuthorId());
        c.setCommentatorId(by);
        c.setRepliedUserId(repliedTo);
        c.setParentId(parent != null ? parent.getObjectId() : lyric.getObjectId());
        return TestSupport.save(c);
    }

    @Test
    public void emptyRecordListsShowTheirOwnTextAndPublishedPagesByTwenty() throws Exception {
        me = TestSupport.signUp("我", "me@zuoci.test", "secret1");
        MainActivity main = openMe().get();
        // The empty-text resources in category order, one for each record screen opened below.
        int[] empty = {R.string.no_published, R.string.no_favorite, R.string.no_comment, R.string.no_draft};
        for (int i = 0; i < 4; i++) {
            row(main, R.id.record_category_list, i).performClick();
            Activity records = start(shadowOf(main).getNextStartedActivity());
            assertEquals(str(empty[i]), text(records, R.id.no_record_text));
            assertEquals(View.VISIBLE, records.findViewById(R.id.no_record_text).getVisibility());
        }

        // Twenty-one lyrics make a full first page of 20 plus one more.
        for (int i = 0; i < 21; i++) {
            lyric(me, "作" + i);
        }
        row(main, R.id.record_category_list, 0).performClick();
        Activity published = start(shadowOf(main).getNextStartedActivity());
        RecyclerView list = laidOut(published, R.id.list);
        assertEquals(20, list.getAdapter().getItemCount());
        // Scrolling to the last loaded row and then far past it reaches the list's end, which
        // loads the next page of one.
        list.scrollToPosition(19);
        list.scrollBy(0, 10000);
        TestSupport.idle();
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
