/*
 * Checks the author page: its profile fields, its lyric list and count, and the follow button,
 * whose label reflects the relationship between the current user and the author. seed creates an
 * author with a location, a UserInfo introduction and three lyrics, the third marked deleted, then
 * signs up a second user who stays current, so the page is expected to show two lyrics. Pages are
 * opened either the way a reader gets there, through a lyric's detail, or directly with an intent.
 * Follows are made or undone straight in the cloud to set up each relationship.
 */
package com.alnevo.zuoci.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.TestSupport;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.model.UserInfo;
import com.alnevo.zuoci.ui.activity.AuthorDetailActivity;
import com.alnevo.zuoci.ui.activity.LoginActivity;
import com.alnevo.zuoci.ui.activity.LyricDetailActivity;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FollowCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.alnevo.zuoci.account.RegisterJobTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The author page, its follow label and follow / unfollow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthorPageJobTest {

    private AVUser author;
    private AVUser me;

    private void seed() {
        author = TestSupport.signUp("阿词", "author@zuoci.cn", "secret1");
        author.put("location", "杭州");
        // The location is put after sign-up, so the user must be saved again for it to reach the
        // cloud.
        TestSupport.save(author);
        UserInfo info = new UserInfo();
        info.setUserId(author);
        info.put("selfIntroduction", "写词的人");
        TestSupport.save(info);
        for (int i = 0; i < 3; i++) {
            Lyric lyric = new Lyric();
            lyric.put("title", "词" + i);
            lyric.put("content", "内容" + i);
            lyric.put("authorId", author);
            // Only lyric 2 is marked deleted, so lyrics 0 and 1 remain and the page is expected to
            // count 2.
            lyric.put("isDeleted", i == 2);
            TestSupport.save(lyric);
        }
        // Signed up last so that this user, not the author, is the current user in every test.
        me = TestSupport.signUp("我", "me@zuoci.cn", "secret1");
    }

    private static AuthorDetailActivity open(AVUser author, String relationship) {
        Intent intent = new Intent().putExtra(AuthorDetailActivity.AUTHOR_KEY, author);
        // Without a relationship extra the page works out the label itself; with one, that text is
        // shown as given.
        if (relationship != null) intent.putExtra(AuthorDetailActivity.AUTHOR_RELATIONSHIP, relationship);
        AuthorDetailActivity a = Robolectric.buildActivity(AuthorDetailActivity.class, intent).setup().visible().get();
        TestSupport.idle();
        return a;
    }

    /** As a reader gets there: a lyric as a query gives it (its author a bare pointer) → detail → tap the author. */
    private static AuthorDetailActivity openFromLyric() {
        // Fetched by query, so the author field is a bare pointer as a reader's list would hold
        // it, and the page has to load the author's profile for the name and place checks to pass.
        Lyric lyric = find(AVObject.getQuery(Lyric.class).whereEqualTo("title", "词0")).get(0);
        LyricDetailActivity detail = Robolectric.buildActivity(LyricDetailActivity.class,
                new Intent().putExtra(LyricDetailActivity.LYRIC_KEY, lyric)).setup().visible().get();
        TestSupport.idle();
        detail.findViewById(R.id.lyric_detail_author_wrapper).performClick();
        TestSupport.idle();
        // The author page is built from the intent the lyric detail started, so the extras that
        // intent carries are what gets tested.
        AuthorDetailActivity a = Robolectric.buildActivity(AuthorDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        TestSupport.idle();
        return a;
    }

    private static void follow(AVUser from, AVUser to, boolean follow) {
        FollowCallback done = new FollowCallback() {
            @Override public void done(AVObject o, com.avos.avoscloud.AVException e) {
                if (e != null) throw new AssertionError(e);
            }
        };
        // Both calls take the target's object id; any error fails the test at once from inside the
        // callback.
        if (follow) from.followInBackground(to.getObjectId(), done);
        else from.unfollowInBackground(to.getObjectId(), done);
        TestSupport.idle();
    }

    /**
     * Strings are read from the application because some asserts run before any activity is at
     * hand.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String label(AuthorDetailActivity a) {
        return ((Button) a.findViewById(R.id.button_follow)).getText().toString();
    }

    @Test
    public void showsTheAuthorAndFollowsThenUnfollows() throws Exception {
        seed();
        AuthorDetailActivity a = openFromLyric();
        assertEquals("阿词", ((TextView) a.findViewById(R.id.author_name)).getText().toString());
        assertEquals("杭州", ((TextView) a.findViewById(R.id.author_place)).getText().toString());
        assertEquals("写词的人", ((TextView) a.findViewById(R.id.author_other_info)).getText().toString());
        // Two, not three: the deleted lyric is left out of both the count and the list.
        assertEquals("2" + a.getString(R.string.piece),
                ((TextView) a.findViewById(R.id.author_lyric_number)).getText().toString());
        RecyclerView list = (RecyclerView) a.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(a.getString(R.string.to_follow), label(a));
        TestSupport.screenshot(a, "screens/author_page");

        a.findViewById(R.id.button_follow).performClick();
        TestSupport.idle();
        // The first tap follows: a success toast appears, the label turns to following, my
        // followee list holds one user, and one notification row is stored on the new-follow
        // channel.
        assertEquals(a.getString(R.string.follow_success), ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.following), label(a));
        assertEquals(1, find(AVUser.followeeQuery(me.getObjectId(), AVUser.class)).size());
        List<AVObject> pushes = find(new AVQuery<>("_Notification"));
        assertEquals(1, pushes.size());
        assertEquals(a.getString(R.string.new_follow_channel), pushes.get(0).getString("channel"));

        // A second tap on the same page undoes the follow, so the label and the followee list
        // return to their starting state.
        a.findViewById(R.id.button_follow).performClick();
        TestSupport.idle();
        assertEquals(a.getString(R.string.unfollow_success), ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.to_follow), label(a));
        assertTrue(find(AVUser.followeeQuery(me.getObjectId(), AVUser.class)).isEmpty());
    }

    @Test
    public void followLabelComesFromTheRelationship() {
        seed();
        follow(author, me, true);          // only the author follows me
        assertEquals(str(R.string.to_follow), label(open(author, null)));
        follow(me, author, true);          // both ways
        assertEquals(str(R.string.follow_each_other), label(open(author, null)));
        follow(author, me, false);         // only I follow: a tap unfollows
        AuthorDetailActivity a = open(author, null);
        assertEquals(a.getString(R.string.following), label(a));
        a.findViewById(R.id.button_follow).performClick();
        TestSupport.idle();
        assertEquals(a.getString(R.string.unfollow_success), ShadowToast.getTextOfLatestToast());
        // a label handed in is shown as it is
        assertEquals("互相关注", label(open(author, "互相关注")));
        // own page: no button; logged out: a tap asks for login
        assertEquals(View.INVISIBLE, open(me, null).findViewById(R.id.button_follow).getVisibility());
        AVUser.logOut();
        AuthorDetailActivity guest = open(author, null);
        guest.findViewById(R.id.button_follow).performClick();
        TestSupport.idle();   // lets ButterKnife's click debounce (a static flag) re-enable
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }
}
