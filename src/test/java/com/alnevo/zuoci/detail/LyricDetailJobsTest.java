/*
 * Exercises the lyric detail screen end to end under Robolectric with native graphics, driving the
 * real activities against the cloud objects that TestSupport saves and finds. Each test first
 * calls seedLyric, which fills the author and lyric fields that comment(), open() and localLikes()
 * read. The test then opens the screen through open() and acts on views, menus and dialogs.
 * Results are checked in four places: saved cloud objects, _Notification rows standing for pushes,
 * the local localLike SQLite table, and toasts or dialogs. Several tests also write PNG
 * screenshots under target/screens.
 */
package com.alnevo.zuoci.detail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.TestSupport;
import com.alnevo.zuoci.model.Comment;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.model.LyricPointLike;
import com.alnevo.zuoci.model.ReportInformation;
import com.alnevo.zuoci.model.StarredLyric;
import com.alnevo.zuoci.model.UserInfo;
import com.alnevo.zuoci.ui.activity.CreateActivity;
import com.alnevo.zuoci.ui.activity.LoginActivity;
import com.alnevo.zuoci.ui.activity.LyricDetailActivity;
import com.alnevo.zuoci.ui.activity.MainActivity;
import com.alnevo.zuoci.ui.activity.PreviewActivity;
import com.alnevo.zuoci.ui.activity.ReportActivity;
import com.alnevo.zuoci.utils.database.DbOpenHelper;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.tbruyelle.rxpermissions.ShadowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.alnevo.zuoci.writing.WriteAndDraftJobsTest.find;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the lyric detail screen, run from LyricDetailActivity with a Lyric under "lyric". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LyricDetailJobsTest {

    /**
     * Null until seedLyric runs. comment(), open() and the assertions all read this field and
     * lyric, so each test seeds before doing anything else.
     */
    private AVUser author;
    private Lyric lyric;

    /** An author with an avatar, an installation on every channel, and one lyric; the author stays logged in. */
    private void seedLyric() {
        // Signing up leaves this user as the current one. Later calls to reader(), signUp or
        // logOut change who the screen treats as logged in.
        author = TestSupport.signUp("作者甲", "author@zuoci.test", "secret1");
        author.put("avatarLargeUrl", "https://img.zuoci.test/author.png");
        TestSupport.save(author);
        // This installation is the only one seeded for the author, so each push aimed at the
        // author is expected to count one target. That is why the comment test checks targets
        // equal 1.
        AVInstallation phone = new AVInstallation();
        phone.put("owner", author);
        phone.put("channels", Arrays.asList("Comment", "LyricLike", "InviteComment"));
        TestSupport.save(phone);
        lyric = new Lyric();
        lyric.put("title", "春夜");
        lyric.put("content", "月照小楼\n风过长街");
        lyric.put("author", "作者甲");
        // author holds the display name and authorId holds the user object. The edit-entry test
        // expects the edit row to show only when the current user matches this user.
        lyric.put("authorId", author);
        lyric.put("location", "杭州");
        lyric.put("creativeBackground", "写于一场雨后");
        lyric.put("isValid", true);
        TestSupport.save(lyric);
    }

    /**
     * Signs up a second user. The tests treat it as the current user from then on, so calling it
     * also switches the login away from the author.
     */
    private AVUser reader() {
        return TestSupport.signUp("读者乙", "reader@zuoci.test", "secret2");
    }

    /**
     * Builds an unsaved Comment on the seeded lyric, and the caller must save it. The commentator
     * name is read from the user's authorName field. The lyric author is attached as well, which
     * ties the comment to both the lyric and its owner.
     */
    private Comment comment(AVUser by, String text) {
        Comment c = new Comment();
        c.setContent(text);
        c.setLyricId(lyric);
        c.setCommentatorId(by);
        c.setCommentatorName(by.getString("authorName"));
        c.setLyricAuthorId(author);
        return c;
    }

    /**
     * Each open() overwrites this field with a fresh controller. Activities opened earlier in the
     * same test are left as they were and are not destroyed here.
     */
    private ActivityController<LyricDetailActivity> controller;

    private LyricDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LyricDetailActivity.class)
                .putExtra(LyricDetailActivity.LYRIC_KEY, lyric);
        // as it arrives from another screen: through a parcel
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Writing the intent out and reading it back makes the Lyric extra go through its
        // Parcelable round trip. Any field that the parcelling drops would then be missing on
        // screen and fail the assertions.
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel, so that createFromParcel reads from the start rather than from the
        // end where writing stopped.
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        // The rebuilt intent no longer needs the parcel, so it is returned to the pool.
        parcel.recycle();
        controller = Robolectric.buildActivity(LyricDetailActivity.class, intent);
        // setup() runs the create, start, resume and visible steps in order. The window is
        // attached, so views get real sizes for the scrolling and screenshots that follow.
        LyricDetailActivity activity = controller.setup().visible().get();
        // Gives the loads the activity started while being created time to finish, so assertions
        // read loaded data rather than empty views.
        TestSupport.idle();
        return activity;
    }

    /**
     * Casts without a check. An id that isn't a TextView throws ClassCastException, and an id not
     * found throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sent pushes are read back as _Notification rows filtered by channel. Their targets field is
     * what the tests compare against recipient counts.
     */
    private static List<AVObject> pushes(String channel) {
        return find(new AVQuery<>("_Notification").whereEqualTo("channel", channel));
    }

    private static RecyclerView comments(Activity a) {
        return (RecyclerView) a.findViewById(R.id.comment_list);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has no bound holder, so
     * callers may only pass rows the list has laid out.
     */
    private static View row(RecyclerView list, int pos) {
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static Class<?> nextStarted(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen, or null once none are left.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent i) {
        try {
            // Turns the component's class name back into a Class, so tests can compare it with
            // assertEquals. An unknown name fails the test as an AssertionError.
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the "more" bottom sheet from the menu. */
    private static View openSheet(Activity a) {
        // Selecting the menu item only posts the sheet's showing. Idling the main looper lets it
        // appear before the latest dialog is fetched.
        shadowOf(a).clickMenuItem(R.id.action_other);
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the dialog created most recently. Each call therefore sees the
        // sheet it just opened, not one left from an earlier call.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet.getWindow().getDecorView();
    }

    // ---- detail

    @Test
    public void detailShowsLyricAvatarAndPagedComments() throws Exception {
        seedLyric();
        // Signing up this user and then the reader switches the current user twice. The reader
        // ends up logged in while the 52 comments are created.
        AVUser gone = TestSupport.signUp("过客", "gone@zuoci.test", "secret3");
        AVUser reader = reader();
        // the first comment's writer has since left: the fetch of the avatar fails
        for (int i = 1; i <= 52; i++) comment(i == 1 ? gone : reader, "评论" + i).saveInBackground();
        gone.deleteInBackground();
        Comment deleted = comment(reader, "删掉的");
        // The deleted and hidden comments come after the 52. A final count of exactly 52 therefore
        // proves both kinds were left out of the list.
        deleted.put("isDeleted", true);
        deleted.saveInBackground();
        Comment hidden = comment(reader, "隐藏的");
        hidden.isVisible(false);
        hidden.saveInBackground();

        LyricDetailActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertEquals("春夜", text(root, R.id.lyric_detail_title));
        assertEquals("月照小楼\n风过长街", text(root, R.id.lyric_detail_content));
        assertEquals("作者甲", text(root, R.id.lyric_detail_author_name));
        // Expects a date as four digits, two digits and two digits separated by slashes. Then come
        // one non-space token and a two-digit hour and minute. Two spaces follow, and then the
        // location with its prefix.
        assertTrue(text(root, R.id.lyric_detail_time).matches("\\d{4}/\\d\\d/\\d\\d \\S+ \\d\\d:\\d\\d  于杭州"));
        assertEquals("写于一场雨后", text(root, R.id.lyric_detail_background));
        assertEquals(View.VISIBLE, root.findViewById(R.id.lyric_detail_background_wrapper).getVisibility());
        // avatarURL is private, so it is read by reflection. Its expected value is the
        // avatarLargeUrl seeded on the author, which shows the author was loaded through the
        // lyric.
        java.lang.reflect.Field avatar = LyricDetailActivity.class.getDeclaredField("avatarURL");
        avatar.setAccessible(true);
        assertEquals("https://img.zuoci.test/author.png", avatar.get(activity));
        // first page of 50, then the rest as the list's end comes into view; deleted and hidden ones never
        RecyclerView list = comments(activity);
        // 52 is the first page of 50 plus the second page of 2. Row 0 holding comment 52 and row
        // 51 holding comment 1 means the list runs newest first.
        assertEquals(52, list.getAdapter().getItemCount());
        assertEquals("评论52", text(row(list, 0), R.id.comment_content));
        assertEquals("评论1", text(row(list, 51), R.id.comment_content));
        assertEquals(View.GONE, root.findViewById(R.id.no_comment).getVisibility());
        TestSupport.screenshot(activity, "screens/lyric_detail");
        ((View) list.getParent().getParent()).scrollTo(0, ((View) root.findViewById(R.id.lyric_point_like).getParent()).getTop());
        TestSupport.screenshot(activity, "screens/lyric_detail_comments");
    }

    @Test
    public void lyricWithoutCommentsShowsNoCommentViewAndDeletedLyricCloses() {
        seedLyric();
        LyricDetailActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_comment).getVisibility());

        // Marks the lyric deleted in the cloud, then opens a fresh activity. That activity is
        // expected to show a tip instead of the lyric.
        lyric.put("isDeleted", true);
        TestSupport.save(lyric);
        activity = open();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("这首词已被作者删除", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        // Confirming the tip should finish the activity. Idling the main looper lets the click's
        // work run before isFinishing is checked.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static void logIn(String email, String password) {
        // The callback fails the test on any login error. It runs during the idle below, and after
        // that the given user is the current one again.
        AVUser.logInInBackground(email, password, new com.avos.avoscloud.LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
                assertNull(e);
            }
        });
        TestSupport.idle();
    }

    private static String likeText(Activity a, int id) {
        // Returns the first text found under the like view. After a count is known it has the form
        // label, newline, count, for example "立意\n1".
        return TestSupport.texts(a.findViewById(id)).get(0);
    }

    private Cursor localLikes() {
        // Reads the local localLike cache rows for the seeded lyric. The caller must close the
        // returned cursor.
        return DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select * from localLike where lyricId = ?", new String[]{lyric.getObjectId()});
    }

    // ---- comment, reply, delete own comment

    @Test
    public void commentIsSavedShownOnTopAndPushedToTheAuthor() {
        seedLyric();
        // With no one logged in, the first tap on comment must route to LoginActivity rather than
        // open the input dialog.
        AVUser.logOut();
        LyricDetailActivity activity = open();
        activity.findViewById(R.id.comment_add).performClick();
        assertEquals(LoginActivity.class, nextStarted(activity));

        AVUser reader = reader();
        // Once the reader is logged in, tapping the empty-list view also opens the comment input.
        // answerInputDialog then types the text and confirms it.
        activity.findViewById(R.id.no_comment).performClick();
        TestSupport.answerInputDialog("好词");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        List<Comment> saved = find(Comment.getQuery(Comment.class));
        assertEquals(1, saved.size());
        Comment c = saved.get(0);
        assertEquals("好词", c.getContent());
        assertEquals(lyric, c.getLyricId());
        assertEquals(reader, c.getCommentatorId());
        // Besides the commentator, the saved comment carries the lyric's author and title. These
        // are taken from the lyric the screen was opened with.
        assertEquals(author, c.getAuthorId());
        assertEquals("春夜", c.getLyricTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.no_comment).getVisibility());
        assertEquals("好词", text(row(comments(activity), 0), R.id.comment_content));
        // a second comment: the empty next page that follows keeps the no-comment view hidden
        activity.findViewById(R.id.comment_add).performClick();
        TestSupport.answerInputDialog("再来一句");
        assertEquals(View.GONE, activity.findViewById(R.id.no_comment).getVisibility());
        assertEquals(2, comments(activity).getAdapter().getItemCount());
        assertEquals("再来一句", text(row(comments(activity), 0), R.id.comment_content));
        List<AVObject> sent = pushes("Comment");
        // Two comments give two pushes on the Comment channel. Each push reaches one target, the
        // single installation seeded for the author.
        assertEquals(2, sent.size());
        assertEquals(1, sent.get(0).getInt("targets"));
    }

    @Test
    public void replyCarriesTheRepliedCommentAndTheAuthorsOwnLyricSendsNoPush() {
        seedLyric();
        AVUser reader = reader();
        // The reader is current when this comment is saved. logIn then switches back to the
        // author, so the author is the one who replies.
        Comment first = comment(reader, "第一条");
        first.saveInBackground();
        logIn("author@zuoci.test", "secret1");
        LyricDetailActivity activity = open();
        // Tapping a comment row opens a reply dialog whose title names that comment's writer.
        row(comments(activity), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("回复 读者乙", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        TestSupport.answerInputDialog("谢谢");

        Comment reply = find(Comment.getQuery(Comment.class).whereEqualTo("content", "谢谢")).get(0);
        // The reply points at the first comment twice, once as a pointer and once as the parentId
        // string holding its objectId.
        assertEquals(first, reply.getParentCommentId());
        assertEquals(first.getObjectId(), reply.getString("parentId"));
        assertEquals(reader, reply.getRepliedUserId());
        assertEquals(author, reply.getCommentatorId());
        View top = row(comments(activity), 0);
        // The reply is shown with a reply prefix and the replied user's name. The lyric's own
        // author gets a marker after the name.
        assertEquals("回复读者乙：谢谢", text(top, R.id.comment_content));
        assertEquals("作者甲（作者）", text(top, R.id.user_name));
        // The commenter here is the lyric's author, so no Comment push is expected.
        assertTrue(pushes("Comment").isEmpty());
    }

    @Test
    public void longPressOnOwnCommentSoftDeletesIt() {
        seedLyric();
        AVUser reader = reader();
        // The reader is current and wrote this comment, so a long press on it offers deletion.
        comment(reader, "说错了").saveInBackground();
        LyricDetailActivity activity = open();
        row(comments(activity), 0).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // The delete is soft: the comment is still found in the cloud with isDeleted set.
        // Meanwhile the list empties and the no-comment view shows again.
        assertTrue(find(Comment.getQuery(Comment.class)).get(0).getIsDeleted());
        assertEquals(0, comments(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_comment).getVisibility());
    }

    // ---- like

    @Test
    public void likeIsCachedSavedCountedAndPushedThenUpdatesTheCacheRow() throws Exception {
        seedLyric();
        AVUser.logOut();
        LyricDetailActivity activity = open();
        // Logged out, so the like tap must route to LoginActivity and save nothing.
        activity.findViewById(R.id.lyric_point_like).performClick();
        assertEquals(LoginActivity.class, nextStarted(activity));

        AVUser reader = reader();
        // With the reader logged in, one tap is expected to save one LyricPointLike and set that
        // button's count to 1. It also sends one LyricLike push, while the other kinds stay at 0.
        activity.findViewById(R.id.lyric_point_like).performClick();
        TestSupport.idle();
        List<LyricPointLike> likes = find(LyricPointLike.getQuery(LyricPointLike.class));
        assertEquals(1, likes.size());
        assertEquals(lyric, likes.get(0).get("lyricId"));
        assertEquals(reader, likes.get(0).get("userId"));
        assertEquals("立意\n1", likeText(activity, R.id.lyric_point_like));
        assertEquals("韵律\n0", likeText(activity, R.id.lyric_rhythm_like));
        assertEquals(1, pushes("LyricLike").size());
        // the first like inserts the cache row, the next kind updates that same row
        activity.findViewById(R.id.lyric_rhythm_like).performClick();
        TestSupport.idle();
        Cursor rows = localLikes();
        // One cache row per lyric holds a flag for each like kind. After a point like and then a
        // rhythm like, those two flags are 1 and the sight flag is 0.
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(1, rows.getInt(rows.getColumnIndex("pointLiked")));
        assertEquals(1, rows.getInt(rows.getColumnIndex("rhythmLiked")));
        assertEquals(0, rows.getInt(rows.getColumnIndex("sightLiked")));
        rows.close();
        TestSupport.screenshot(activity, "screens/lyric_detail_likes");

        // the same kind again, on a later visit: only the message, no second like
        activity = open();
        // On the new visit the count is shown as soon as the screen loads, before any tap.
        assertEquals("立意\n1", likeText(activity, R.id.lyric_point_like));
        activity.findViewById(R.id.lyric_point_like).performClick();
        TestSupport.idle();
        assertEquals("你已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, find(LyricPointLike.getQuery(LyricPointLike.class)).size());
    }

    @Test
    public void likeAlreadyOnTheServerShowsLikedAndTheCounts() {
        seedLyric();
        AVUser reader = reader();
        LyricPointLike earlier = new LyricPointLike();
        earlier.put("lyricId", lyric);
        earlier.put("userId", reader);
        TestSupport.save(earlier);
        LyricDetailActivity activity = open();
        // Before any tap the button shows only its label, with no count. The like already stored
        // in the cloud is found on the tap, which then shows the message and the count.
        assertEquals("立意", likeText(activity, R.id.lyric_point_like));
        activity.findViewById(R.id.lyric_point_like).performClick();
        TestSupport.idle();
        assertEquals("你已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals("立意\n1", likeText(activity, R.id.lyric_point_like));
        assertEquals(1, find(LyricPointLike.getQuery(LyricPointLike.class)).size());
    }

    /** Writes a PNG of a dialog's window, as TestSupport.screenshot does for an activity. */
    private static void shot(View root, String name) throws Exception {
        // The bitmap is sized to the view's laid-out width and height. A view not yet laid out has
        // zero size, and createBitmap rejects that.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        new File("target/screens").mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screens/" + name + ".png")) {
            // The quality argument is ignored for PNG, which is lossless.
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- favourite

    @Test
    public void favouriteFromTheSheetIsSavedAndShownStarredNextTime() throws Exception {
        seedLyric();
        AVUser.logOut();
        LyricDetailActivity activity = open();
        // Logged out, the favourite row sends the user to LoginActivity instead of saving a star.
        openSheet(activity).findViewById(R.id.favorite_wrapper).performClick();
        assertEquals(LoginActivity.class, nextStarted(activity));

        AVUser reader = reader();
        View sheet = openSheet(activity);
        // Before starring, the row shows its plain label. After a successful star, reopening the
        // sheet in the same activity shows the starred label.
        assertEquals("收藏", text(sheet, R.id.favorite_text));
        shot(sheet, "lyric_detail_sheet");
        sheet.findViewById(R.id.favorite_wrapper).performClick();
        TestSupport.idle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        List<StarredLyric> stars = find(StarredLyric.getQuery(StarredLyric.class));
        assertEquals(1, stars.size());
        assertEquals(lyric, stars.get(0).get("lyricId"));
        assertEquals(reader, stars.get(0).get("userId"));
        assertEquals("已收藏", text(openSheet(activity), R.id.favorite_text));
        // a later visit counts the star in the cloud
        assertEquals("已收藏", text(openSheet(open()), R.id.favorite_text));
    }

    // ---- invite

    @Test
    public void inviteOffersSixOtherUsersWithProfilesAndPushesTheChosen() throws Exception {
        seedLyric();
        List<AVUser> invitable = new ArrayList<>();
        // Eight users get an avatar and an InviteComment installation. Only users 1 to 7 get a
        // UserInfo, so user 8 is not expected among the candidates.
        for (int i = 1; i <= 8; i++) {
            AVUser u = TestSupport.signUp("用户" + i, "u" + i + "@zuoci.test", "secret" + i);
            u.put("avatarLargeUrl", "https://img.zuoci.test/u" + i + ".png");
            if (i < 8) {
                UserInfo info = new UserInfo();
                info.setUserId(u);
                u.put("userInfo", info);
                invitable.add(u);
            }
            TestSupport.save(u);
            AVInstallation phone = new AVInstallation();
            phone.put("owner", u);
            phone.put("channels", Arrays.asList("InviteComment"));
            TestSupport.save(phone);
        }
        // The reader is the current user and also has a UserInfo, yet it must not be offered an
        // invitation to itself.
        AVUser reader = reader();
        reader.put("avatarLargeUrl", "https://img.zuoci.test/reader.png");
        UserInfo info = new UserInfo();
        info.setUserId(reader);
        reader.put("userInfo", info);
        TestSupport.save(reader);

        LyricDetailActivity activity = open();
        activity.findViewById(R.id.comment_invite).performClick();
        TestSupport.idle();
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite.isShowing());
        RecyclerView grid = (RecyclerView) invite.findViewById(R.id.invited_list);
        // Seven users besides the current one have a UserInfo, but the grid is expected to hold
        // only six entries. None of them may be user 8, the reader or the author.
        assertEquals(6, grid.getAdapter().getItemCount());
        List<String> names = TestSupport.texts(grid);
        assertFalse(names.contains("用户8"));
        assertFalse(names.contains("读者乙"));
        assertFalse(names.contains("作者甲"));
        View send = invite.findViewById(R.id.bottom_sheet_send);
        // Send stays disabled until at least one user is picked. After two picks it is enabled.
        assertFalse(send.isEnabled());
        row(grid, 0).performClick();
        TestSupport.idle();
        row(grid, 1).performClick();
        TestSupport.idle();
        assertTrue(send.isEnabled());
        shot(invite.getWindow().getDecorView(), "lyric_detail_invite");
        send.performClick();
        TestSupport.idle();
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        List<AVObject> sent = pushes("InviteComment");
        assertEquals(1, sent.size());
        // One push goes out with two targets, one for each chosen user's installation. Its data
        // map carries the lyric's objectId so the lyric can be found from the push.
        assertEquals(2, sent.get(0).getInt("targets"));
        assertEquals(lyric.getObjectId(), ((Map<?, ?>) sent.get(0).get("data")).get("lyricId"));
    }

    // ---- share

    @Test
    public void shareSavesTheLyricImageAndOpensAChooserOnlyWithPermission() throws Exception {
        seedLyric();
        // Ninety lines make the share card taller than the screen, so the test can check the whole
        // card is captured.
        lyric.put("content", TextUtils.join("\n", Collections.nCopies(90, "月照小楼")));
        TestSupport.save(lyric);
        LyricDetailActivity activity = open();
        activity.findViewById(R.id.comment_share).performClick();
        // Without the storage permission, the tap starts ShadowActivity from the rxpermissions
        // library to ask for it.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShadowActivity.class, classOf(ask));
        ShadowActivity asker = Robolectric.buildActivity(ShadowActivity.class, ask).setup().get();
        // Denying with request code 1 is expected to show the storage message and save no image.
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        TestSupport.idle();
        assertEquals("需要存储权限才能保存图片", ShadowToast.getTextOfLatestToast());

        // Once the permission is granted at the application level, the next tap skips the request
        // and writes the image straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.comment_share).performClick();
        TestSupport.idle();
        File png = new File(Environment.getExternalStorageDirectory(), "shared_lyric.png");
        assertTrue(png.length() > 0);
        // the whole card, however long the lyric, not only the part the screen could show
        ViewGroup card = (ViewGroup) activity.findViewById(R.id.share_lyric_detail);
        // The card's child is taller than the card itself, and the decoded image must be exactly
        // as tall as that child.
        assertTrue(card.getChildAt(0).getHeight() > card.getHeight());
        assertEquals(card.getChildAt(0).getHeight(),
                BitmapFactory.decodeFile(png.getPath()).getHeight());
        java.nio.file.Files.copy(png.toPath(), new File("target/screens/shared_lyric.png").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps a send intent with an image/png type. Its stream Uri points at the
        // saved file.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertEquals(png.getPath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    // ---- report

    private ReportActivity submitReport(Intent intent, int reason, String description) throws Exception {
        // The returned activity lets callers check whether it finished or which screen it started.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().visible().get();
        TestSupport.idle();
        // reason indexes the reason list; for example, index 2 is expected to save "广告骚扰". Idling
        // after the description is set lets pending main-thread work run before the screenshot and
        // the submit menu.
        row((RecyclerView) report.findViewById(R.id.report_list), reason).performClick();
        ((EditText) report.findViewById(R.id.report_description)).setText(description);
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.screenshot(report, "screens/report");
        shadowOf(report).clickMenuItem(R.id.action_other);
        TestSupport.idle();
        return report;
    }

    @Test
    public void reportFromTheSheetIsSavedAndTheScreenCloses() throws Exception {
        seedLyric();
        AVUser reader = reader();
        LyricDetailActivity activity = open();
        openSheet(activity).findViewById(R.id.report_wrapper).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class, classOf(intent));
        ReportActivity report = submitReport(intent, 2, "里面有广告链接");
        assertEquals("举报成功，感谢你的反馈", ShadowToast.getTextOfLatestToast());
        // Waiting 300 ms lets the delayed finish run after the success message.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(report.isFinishing());
        ReportInformation saved = find(ReportInformation.getQuery(ReportInformation.class)).get(0);
        assertEquals("广告骚扰", saved.getString("reportReason"));
        assertEquals("里面有广告链接", saved.getString("reportDescription"));
        assertEquals(reader, saved.get("informerId"));
        assertEquals(lyric, saved.get("lyricId"));
        // A report started from the lyric sheet records its type as Lyric and points at the lyric.
        assertEquals("Lyric", saved.getString("reportType"));
    }

    @Test
    public void reportOfACommentCarriesTheCommentAndNeedsLogin() throws Exception {
        seedLyric();
        // The author is current here, so the author both writes the comment and files the report.
        Comment c = comment(author, "自评");
        c.saveInBackground();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra(ReportActivity.REPORT_TYPE, ReportActivity.REPORT_COMMENT).putExtra("Comment", c);
        submitReport(intent, 0, "不当");
        ReportInformation saved = find(ReportInformation.getQuery(ReportInformation.class)).get(0);
        assertEquals("Comment", saved.getString("reportType"));
        assertEquals(c, saved.get("commentId"));
        // A comment report points at the comment and leaves lyricId empty.
        assertNull(saved.get("lyricId"));

        // After logging out, the same submit must start LoginActivity, and the report count stays
        // at 1.
        AVUser.logOut();
        ReportActivity report = submitReport(intent, 0, "不当");
        assertEquals(LoginActivity.class, nextStarted(report));
        assertEquals(1, find(ReportInformation.getQuery(ReportInformation.class)).size());
    }

    // ---- edit

    @Test
    public void editEntryShowsOnlyToTheAuthor() {
        seedLyric();
        // Just after seedLyric the author is current and the edit row shows. After reader() and
        // after logOut it is expected to be gone.
        assertEquals(View.VISIBLE, openSheet(open()).findViewById(R.id.edit_wrapper).getVisibility());
        reader();
        assertEquals(View.GONE, openSheet(open()).findViewById(R.id.edit_wrapper).getVisibility());
        AVUser.logOut();
        assertEquals(View.GONE, openSheet(open()).findViewById(R.id.edit_wrapper).getVisibility());
    }

    @Test
    public void editPublishesTheSameCloudLyricAndMainShowsIt() throws Exception {
        seedLyric();
        // MainActivity is built before editing so that the later intent back to it can be
        // delivered through newIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        TestSupport.idle();
        LyricDetailActivity activity = open();
        openSheet(activity).findViewById(R.id.edit_wrapper).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateActivity.class, classOf(edit));
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class, edit).setup().visible().get();
        // The create screen opens already filled with the lyric's title and content.
        assertEquals("春夜", ((EditText) create.findViewById(R.id.input_lyric_name)).getText().toString());
        assertEquals("月照小楼\n风过长街", ((EditText) create.findViewById(R.id.input_content)).getText().toString());
        ((EditText) create.findViewById(R.id.input_lyric_name)).setText("春夜（改）");
        // The create menu leads to the preview screen, and the preview's menu publishes the lyric.
        shadowOf(create).clickMenuItem(R.id.action_other);
        Intent preview = shadowOf(create).getNextStartedActivity();
        assertEquals(PreviewActivity.class, classOf(preview));
        PreviewActivity previewActivity = Robolectric.buildActivity(PreviewActivity.class, preview).setup().visible().get();
        TestSupport.idle();
        shadowOf(previewActivity).clickMenuItem(R.id.action_other);
        TestSupport.idle();
        // Waiting 400 ms lets the delayed step after publishing run, including the start of
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));

        List<Lyric> lyrics = find(Lyric.getQuery(Lyric.class));
        assertEquals(1, lyrics.size());
        // Exactly one lyric, with the original objectId and the new title, means the edit updated
        // the cloud lyric rather than adding a second one.
        assertEquals(lyric.getObjectId(), lyrics.get(0).getObjectId());
        assertEquals("春夜（改）", lyrics.get(0).getTitle());
        Intent back = shadowOf(previewActivity).getNextStartedActivity();
        assertEquals(MainActivity.class, classOf(back));
        // The intent back goes to the MainActivity already built. After idling, its list is
        // expected to hold the one lyric under its edited title.
        main.newIntent(back);
        TestSupport.idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        TestSupport.idle();
        RecyclerView list = (RecyclerView) main.get().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("春夜（改）", text(row(list, 0), R.id.lyric_title));
        TestSupport.screenshot(main.get(), "screens/main_after_edit");
    }
}
