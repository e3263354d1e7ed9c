/*
 * Shows a list of users in a RecyclerView, either followees or followers depending on the
 * QUERY_TYPE extra, and opens AuthorDetailActivity when a row is clicked. The injected presenter
 * gets this activity as its view and the same query type, then pushes results back through
 * renderList, which replaces the adapter's contents. The adapter is built once in onCreate from a
 * null item list plus the users passed under FOLLOW_TRUE_LOVE.
 */
package com.alnevo.zuoci.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.injector.components.DaggerFollowComponent;
import com.alnevo.zuoci.presenter.FollowPresenter;
import com.alnevo.zuoci.presenter.Presenter;
import com.alnevo.zuoci.ui.adapter.FollowAdapter;
import com.alnevo.zuoci.ui.widget.RecyclerInsetsDecoration;
import com.alnevo.zuoci.view.FollowView;

import java.util.List;

import javax.inject.Inject;

public class FollowActivity extends BaseActivity implements FollowView {
    @Inject FollowPresenter followPresenter;
    @Bind(R.id.follow_list) RecyclerView followList;
    private FollowAdapter followAdapter;
    public static final String QUERY_TYPE = "query_tpe";
    private int followType = QUERY_FOLLOWEE;
    public static final String FOLLOW_TRUE_LOVE = "true_love";
    public static final int QUERY_FOLLOWEE = 0;
    public static final int QUERY_FOLLOWER = 1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
    }

    @Override protected int getLayoutID() {
        return R.layout.activity_follow;
    }

    @Override protected String getToolBarTitle() {
        // followType is only assigned here, and initRecyclerView hands it to the adapter; any
        // value other than QUERY_FOLLOWEE, such as 1 or 5, gives the follower title.
        followType = getIntent().getIntExtra(QUERY_TYPE, QUERY_FOLLOWEE);
        return followType == QUERY_FOLLOWEE
            ? getString(R.string.followee)
            : getString(R.string.follower);
    }

    @Override protected Presenter getPresenter() {
        return followPresenter;
    }

    @Override protected void initDependencyInjector() {
        // Fills followPresenter, which is null until this runs, so initializePresenter and
        // getPresenter depend on it running first.
        DaggerFollowComponent.builder().build().inject(this);
    }

    @Override protected void initializePresenter() {
        followPresenter.setView(this);
        followPresenter.setType(getIntent().getIntExtra(QUERY_TYPE, QUERY_FOLLOWEE));
    }

    private void initRecyclerView() {

        // Requires the launching Intent to carry extras, since getExtras() returns null otherwise.
        List<AVUser> trueLove =
            getIntent().getExtras().getParcelableArrayList(FOLLOW_TRUE_LOVE);
        followAdapter = new FollowAdapter(this, null, trueLove, followType);
        followList.setAdapter(followAdapter);
        followList.setHasFixedSize(true);
        followList.setLayoutManager(new LinearLayoutManager(this));
        followList.addItemDecoration(
            new RecyclerInsetsDecoration(this, R.dimen.insets_large));
        followAdapter.setOnItemClickListener((view, pos, item) -> {
            // The relationship label is read from the clicked row's follow_button as currently
            // displayed, and is only forwarded when it is non-empty.
            String relationship =
                ((Button) view.findViewById(R.id.follow_button)).getText().toString();
            Intent i = new Intent(this, AuthorDetailActivity.class);
            i.putExtra("author", item);
            if (relationship != null && !relationship.isEmpty()) {
                i.putExtra("relationship", relationship);
            }
            startActivity(i);
        });
    }

    @Override public void renderList(List<AVUser> list) {
        followAdapter.set(list);
    }
}
