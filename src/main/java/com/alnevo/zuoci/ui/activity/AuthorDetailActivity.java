/*
 * Shows an author's profile with avatar, name, location, introduction, lyric count, a follow
 * button and a paged list of the author's lyrics. The base onCreate runs initToolbar and then
 * initActivity, which reads the author from the intent. After that come injection of the presenter
 * and initializePresenter, which hands the presenter the author; initRecyclerView runs only after
 * all of these. The presenter answers through the render methods. isFollowee holds the current
 * follow state, so a click on the follow button asks the presenter to flip it, or opens login when
 * no user is signed in.
 */
package com.alnevo.zuoci.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.avos.avoscloud.AVUser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.injector.components.DaggerAuthorComponent;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.presenter.AuthorDetailPresenter;
import com.alnevo.zuoci.presenter.Presenter;
import com.alnevo.zuoci.ui.adapter.LyricAdapter;
import com.alnevo.zuoci.ui.widget.EndlessRecyclerOnScrollListener;
import com.alnevo.zuoci.ui.widget.RecyclerInsetsDecoration;
import com.alnevo.zuoci.view.AuthorDetailView;

import java.util.List;

import javax.inject.Inject;

public class AuthorDetailActivity extends BaseLoadingActivity implements AuthorDetailView {

    /**
     * Intent extra keys. AUTHOR_KEY carries the parcelable AVUser. AUTHOR_RELATIONSHIP optionally
     * carries follow button text the caller already knows.
     */
    public static final String AUTHOR_KEY = "author";
    public static final String AUTHOR_RELATIONSHIP = "relationship";

    private AVUser mAuthor;
    private LyricAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Inject
    AuthorDetailPresenter authorDetailPresenter;
    @Bind(R.id.commentary_list_collapsing)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.commentary_list_toolbar)
    Toolbar toolBar;
    @Bind(R.id.author_place)
    TextView authorPlace;
    @Bind(R.id.author_name)
    TextView authorName;
    @Bind(R.id.author_other_info)
    TextView authorOtherInfo;
    @Bind(R.id.button_follow)
    Button buttonFollow;
    @Bind(R.id.author_lyric_number)
    TextView authorLyricNumber;

    /**
     * True when the current user follows this author. It is passed to changeRelationship and
     * updated by renderFollowButton and renderNewRelationship.
     */
    private boolean isFollowee = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By this point super.onCreate has bound recyclerList and injected the presenter that the
        // scroll listener calls.
        initRecyclerView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to this activity only scrolls the list back to its first item; the author
        // is not reloaded here.
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * Replaces the base toolbar setup because this layout has its own toolbar inside a collapsing
     * layout rather than the toolbar and title pair.
     */
    @Override
    protected void initToolbar() {
        toolBar.setTitle(getToolBarTitle());
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(view -> onBackPressed());

        // Sets the style of the title while the header is expanded and the primary-colour scrim
        // shown once it collapses.
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CollapsedExpanded);
        collapsingToolbarLayout.setContentScrimResource(R.color.colorPrimary);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_author_detail;
    }

    @Override
    protected String getToolBarTitle() {
        return "作词";
    }

    @Override
    protected void initDependencyInjector() {
        DaggerAuthorComponent.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initializePresenter() {
        authorDetailPresenter.setView(this);
        authorDetailPresenter.initialize(mAuthor);
        // Text supplied by the caller is used as is, which skips a relationship query. Any text
        // other than the to_follow string means the author is already followed; for example, the
        // following string sets isFollowee to true.
        String relation = getIntent().getStringExtra(AUTHOR_RELATIONSHIP);
        if (relation == null || relation.isEmpty()) {
            authorDetailPresenter.getRelationship();
        } else {
            buttonFollow.setText(relation);
            if (!relation.equals(getString(R.string.to_follow))) {
                isFollowee = true;
            }
        }
    }

    @Override
    protected void initActivity() {
        // Must run before initializePresenter, which passes mAuthor to the presenter. The activity
        // finishes when the extra is absent.
        mAuthor = getIntent().getParcelableExtra(AUTHOR_KEY);
        if (mAuthor == null) {
            finish();
            return;
        }

        // Glide caches the transformed image on disk and shows the default avatar if loading
        // fails.
        Glide.with(getApplicationContext())
                .load(mAuthor.getString("avatarLargeUrl"))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.ic_default_avatar)
                .into((ImageView) findViewById(R.id.author_image));

        authorName.setText(mAuthor.getString("authorName"));
        authorPlace.setText(mAuthor.getString("location"));
        // No follow button on the current user's own page
        if (AVUser.getCurrentUser() != null &&
                AVUser.getCurrentUser().getObjectId().equals(mAuthor.getObjectId())) {
            buttonFollow.setVisibility(View.INVISIBLE);
        }

    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerList.setLayoutManager(linearLayoutManager);
        recyclerList.addItemDecoration(new RecyclerInsetsDecoration(this, R.dimen.insets_normal));
        // The adapter starts with no data, and each page is appended by renderLyricList. A tapped
        // lyric opens LyricDetailActivity under the "lyric" extra.
        mAdapter = new LyricAdapter(this, null);
        mAdapter.setOnItemClickListener((view, position, item) -> {
            Intent intent = new Intent(this, LyricDetailActivity.class);
            intent.putExtra("lyric", item);
            startActivity(intent);
        });
        recyclerList.setAdapter(mAdapter);
        // The page number is ignored; the presenter tracks paging itself and answers through
        // renderLyricList.
        recyclerList.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                authorDetailPresenter.onLoadMore();
            }
        });

    }

    @Override
    protected Presenter getPresenter() {
        return authorDetailPresenter;
    }

    @Override
    public void renderSelfIntroduction(String introduction) {
        authorOtherInfo.setText(introduction);
    }

    @Override
    public void renderLyricCount(int count) {

        // A negative count leaves the text unchanged. A count of 12 shows "12" followed by the
        // piece string.
        if (count >= 0)
            authorLyricNumber.setText(String.valueOf(count) + getString(R.string.piece));
    }

    @Override
    public void renderFollowButton(String str, boolean isFollowee) {
        buttonFollow.setText(str);
        this.isFollowee = isFollowee;
    }

    @Override
    public void renderLyricList(List<Lyric> lyrics) {
        mAdapter.add(lyrics);
    }

    /**
     * Reports the outcome of a follow change: true shows the following text and false shows
     * to_follow, and isFollowee is kept in step.
     */
    @Override
    public void renderNewRelationship(boolean isFollow) {
        if (isFollow) {
            buttonFollow.setText(getString(R.string.following));
        } else {
            buttonFollow.setText(getString(R.string.to_follow));
        }
        isFollowee = isFollow;
    }


    @OnClick(R.id.button_follow)
    public void onClick() {
        // Only a signed-in user can follow or unfollow; anyone else is sent to LoginActivity.
        if (AVUser.getCurrentUser() != null) {
            authorDetailPresenter.changeRelationship(isFollowee);
        } else {
            startActivity(new Intent(this, LoginActivity.class));

        }
    }
}
