/*
 * Tests for the recommended-lyric list in the main screen's "recommend" fragment, fed by lyrics
 * from one author who is signed up before each test. The list shows the newest valid, non-deleted
 * lyrics first, 20 to a page; scrolling to the end appends the next page, and a refresh reloads
 * the first page. Titles are read from the adapter's items rather than from views.
 */
package com.alnevo.zuoci.recommend;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.TestSupport;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.ui.activity.LyricDetailActivity;
import com.alnevo.zuoci.ui.activity.MainActivity;
import com.alnevo.zuoci.ui.adapter.LyricAdapter;
import com.alnevo.zuoci.ui.fragment.RecommendFragment;
import com.avos.avoscloud.AVUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The recommended lyrics on the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendListTest {
    private AVUser author;

    @Before
    public void seedAuthor() {
        author = TestSupport.signUp("词人", "poet@zuoci.cn", "secret1");
    }

    /**
     * A valid flag of false models an unreviewed lyric. isDeleted is set only when deleted is
     * true, so other lyrics have no such field.
     */
    private Lyric lyric(String title, boolean valid, boolean deleted) {
        Lyric lyric = new Lyric();
        lyric.put("title", title);
        lyric.put("content", title + "的第一句\n第二句");
        lyric.put("author", "词人");
        lyric.put("authorId", author);
        lyric.put("isValid", valid);
        if (deleted) lyric.put("isDeleted", true);
        return TestSupport.save(lyric);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Lyric lyric : ((LyricAdapter) list.getAdapter()).getItems()) titles.add(lyric.getTitle());
        return titles;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last item triggers the next-page load, and the idle call lets it
        // finish.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.idle();
    }

    @Test
    public void pagesNewestFirstRefreshesAndOpensDetail() throws Exception {
        List<String> expected = new ArrayList<>();
        // Each title is inserted at index 0, so expected runs 词25 down to 词1. 删了 (deleted) and 未审
        // (not valid) are saved in between but left out of expected.
        for (int i = 1; i <= 25; i++) {
            lyric("词" + i, true, false);
            expected.add(0, "词" + i);
            if (i == 10) lyric("删了", true, true);
            if (i == 20) lyric("未审", false, false);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TestSupport.idle();
        RecommendFragment fragment = (RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("recommend");
        RecyclerView list = fragment.recyclerList;
        // The first page is the 20 newest titles, 词25 through 词6.
        assertEquals(expected.subList(0, 20), titles(list));
        TestSupport.screenshot(main, "screens/recommend");

        // The end of the list loads the next page, without repeats; the last page ends the paging quietly.
        scrollToEnd(list);
        // The second page adds the last five titles.
        assertEquals(expected, titles(list));
        // A further scroll at the end adds nothing and shows no toast.
        scrollToEnd(list);
        assertEquals(expected, titles(list));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Pull to refresh reloads the first page, with a new lyric on top.
        lyric("新词", true, false);
        // Calls the refresh handler directly, as a pull gesture would. The list is reset to a
        // single first page of 20 rather than growing.
        fragment.onRefresh();
        TestSupport.idle();
        assertEquals("新词", titles(list).get(0));
        assertEquals(20, titles(list).size());

        // Tapping a row opens its detail.
        list.scrollToPosition(0);
        TestSupport.idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(LyricDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("新词", ((Lyric) detail.getParcelableExtra("lyric")).getTitle());
    }

    @Test
    public void noLyricShowsAnEmptyListWithoutError() {
        // The only lyric is deleted, so the list stays empty and no toast is shown.
        lyric("删了", true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TestSupport.idle();
        RecommendFragment fragment = (RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("recommend");
        assertEquals(0, fragment.recyclerList.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
