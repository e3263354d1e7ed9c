/*
 * Shows a paged list of lyrics driven by LyricListPresenter, which is injected in onCreate and
 * bound to the fragment as its LyricListView once the views exist in onViewCreated.
 * Pull-to-refresh and scrolling near the end of the list only forward to the presenter's onRefresh
 * and onLoadMore. Results come back through renderLyricList, which appends or replaces by
 * comparing creation dates. Tapping a row opens the lyric detail screen with the item as an extra,
 * and addNewLyric lets other code put one lyric back at its place or at the top.
 */
package com.alnevo.zuoci.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alnevo.zuoci.LyricistApplication;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.injector.components.DaggerLyricComponent;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.presenter.LyricListPresenter;
import com.alnevo.zuoci.presenter.Presenter;
import com.alnevo.zuoci.ui.activity.LyricDetailActivity;
import com.alnevo.zuoci.ui.adapter.LyricAdapter;
import com.alnevo.zuoci.ui.widget.EndlessRecyclerOnScrollListener;
import com.alnevo.zuoci.ui.widget.RecyclerInsetsDecoration;
import com.alnevo.zuoci.ui.widget.SmoothScrollLayoutManager;
import com.alnevo.zuoci.view.LyricListView;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class RecommendFragment extends BaseLoadingFragment implements LyricListView, SwipeRefreshLayout.OnRefreshListener {
    private LyricAdapter mAdapter;

    /**
     * Creation date of the last item of the latest non-empty batch rendered; null until the first
     * batch, which therefore goes through the append path onto the empty adapter.
     */
    private Date previousCreateTime;

    /**
     * Filled by the Dagger component in initDependencyInjector, so it is null until onCreate has
     * run.
     */
    @Inject
    LyricListPresenter lyricListPresenter;


    public static RecommendFragment getInstance() {
        return new RecommendFragment();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected Presenter getPresenter() {
        return lyricListPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onViewCreated, because the load-more callback and
        // initializePresenter both use the presenter.
        initDependencyInjector();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and listeners are set up before the presenter starts, so any batch it
        // renders after initialize finds mAdapter in place.
        initRecyclerView();
        initSwipeRefreshLayout();
        initializePresenter();
    }

    private void initDependencyInjector() {
        // Builds the lyric component from the application-wide component plus an activity module
        // for the host activity, then fills this fragment's @Inject fields; getActivity must not
        // be null at this point.
        DaggerLyricComponent.builder()
                .appComponent(((LyricistApplication) getActivity().getApplication()).getAppComponent())
                .activityModule(new ActivityModule(getActivity()))
                .build()
                .inject(this);
    }

    private void initializePresenter() {
        lyricListPresenter.setView(this);
        lyricListPresenter.initialize();
    }

    private void initSwipeRefreshLayout() {
        // From API 23 the color is resolved against the activity theme; older versions use the
        // single-argument getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent, getActivity().getTheme()));
        } else {
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        }

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(mContext);
        recyclerList.setLayoutManager(linearLayoutManager);
        recyclerList.addItemDecoration(new RecyclerInsetsDecoration(mContext, R.dimen.insets_normal));
        // Each time the endless scroll listener reports the end is near, the presenter is asked
        // for the next page; the page number passed in is not used.
        recyclerList.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                lyricListPresenter.onLoadMore();
            }
        });

        // The adapter starts without an item list; rows arrive through renderLyricList.
        mAdapter = new LyricAdapter(getContext(), null);
        mAdapter.setOnItemClickListener((view, pos, item) -> {
            Intent i = new Intent(getActivity(), LyricDetailActivity.class);
            i.putExtra("lyric", item);
            startActivity(i);
        });
        recyclerList.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        lyricListPresenter.onRefresh();
    }

    /**
     * Matches by objectId. A new id is inserted at index 0 and scrolled to. An existing one is
     * deleted at once and the new copy is inserted at the same index 400 ms later. Example: list
     * [A, B, C] and an updated B: B is removed from index 1, then the new B goes back in at 1 with
     * no scroll.
     */
    public void addNewLyric(Lyric newLyric) {
        List<Lyric> lyrics = mAdapter.getItems();
        int i;
        boolean isExist = false;

        for (i = 0; i < lyrics.size(); i++) {
            if (lyrics.get(i).getObjectId().equals(newLyric.getObjectId())) {
                mAdapter.delete(i);
                isExist = true;
                // The search stops at the first match, so i keeps that index for the delayed
                // insert.
                break;
            }
        }

        if (!isExist) {
            mAdapter.add(0, newLyric);
            recyclerList.smoothScrollToPosition(0);
        } else {
            // Copied into a final local because the lambda cannot capture the loop variable i.
            final int pos = i;
            // new Handler() binds to the calling thread's looper, so this method must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(() -> {
                mAdapter.add(pos, newLyric);
                if (pos == 0) {
                    recyclerList.smoothScrollToPosition(0);
                }
            }, 400);
        }
    }

    public void scrollToTop() {
        recyclerList.scrollToPosition(0);
    }

    public void smoothScrollToTop() {
        recyclerList.scrollToPosition(0);
    }

    @Override
    public void renderLyricList(List<Lyric> lyricCollection) {
        // Compares the date of this batch's last item with that of the previous batch. If the
        // previous date is later, the batch is treated as the next page and appended. On the first
        // call, or with an equal or later date, the list is replaced, as on refresh. Example:
        // previous ended 10:00, new ends 09:00, so append; new ends 10:00, so replace. An empty
        // page (the end of the list) has no last item and changes nothing.
        if (lyricCollection.isEmpty()) return;
        Date date = lyricCollection.get(lyricCollection.size() - 1).getCreateDate();
        if (previousCreateTime == null || previousCreateTime.after(date)) {
            mAdapter.add(lyricCollection);
        } else {
            mAdapter.set(lyricCollection);
        }

        // Updated after every non-empty batch, so the next comparison is always against the last
        // item of the most recent batch.
        previousCreateTime = date;
    }
}
