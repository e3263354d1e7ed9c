/*
 * Base screen for a user's record lists (published, favorite, comment, draft), chosen by the
 * record_type intent extra. It builds a Dagger component, lets the subclass inject into it, and
 * attaches the injected PersonalRecordPresenter to itself as the RecordListView. It fills a
 * RecyclerView through a RecordAdapter whose title and extra-info text come from subclass hooks.
 * The presenter delivers rows through renderRecordList, scrolling to the end asks it for more, and
 * non-comment records can be deleted by long press after a confirmation dialog.
 */
package com.alnevo.zuoci.ui.activity.personalRecord;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alnevo.zuoci.LyricistApplication;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.injector.components.DaggerPersonalCenterComponent;
import com.alnevo.zuoci.injector.components.PersonalCenterComponent;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.presenter.PersonalRecordPresenter;
import com.alnevo.zuoci.presenter.Presenter;
import com.alnevo.zuoci.ui.activity.BaseLoadingActivity;
import com.alnevo.zuoci.ui.adapter.RecordAdapter;
import com.alnevo.zuoci.ui.widget.EndlessRecyclerOnScrollListener;
import com.alnevo.zuoci.ui.widget.RecyclerInsetsDecoration;
import com.alnevo.zuoci.utils.MiscUtils;
import com.alnevo.zuoci.view.RecordListView;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseRecordActivity<T> extends BaseLoadingActivity implements RecordListView<T> {

    /**
     * These values index R.array.record_category, so their order must match that array.
     */
    public static final int RECORD_TYPE_PUBLISHED = 0;
    public static final int RECORD_TYPE_FAVORITE = 1;
    public static final int RECORD_TYPE_COMMENT = 2;
    public static final int RECORD_TYPE_DRAFT = 3;
    public static final String RECORD_TYPE = "record_type";
    @Inject
    PersonalRecordPresenter personalRecordPresenter;
    @Bind(R.id.no_record_text)
    TextView noRecordText;
    /**
     * Set in getToolBarTitle; initItemLongClick and the adapter read it, so they depend on that
     * call having run first.
     */
    private int type;

    protected RecordAdapter recordAdapter;
    protected ItemClick itemClickListener;
    protected ItemLongClick itemLongClickListener;

    protected PersonalCenterComponent personalCenterComponent;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_record;
    }

    @Override
    protected String getToolBarTitle() {
        // A missing extra defaults to published (0); a value outside the array's bounds throws
        // ArrayIndexOutOfBoundsException.
        type = getIntent().getIntExtra(RECORD_TYPE, RECORD_TYPE_PUBLISHED);
        return getResources().getStringArray(R.array.record_category)[type];

    }

    @Override
    protected void initializePresenter() {
        personalRecordPresenter.setView(this);
    }

    @Override
    protected void initActivity() {
        initRecyclerView();
    }

    @Override
    protected Presenter getPresenter() {
        return personalRecordPresenter;
    }

    @Override
    protected void initDependencyInjector() {
        // Combines the application-wide component with an activity module for this instance;
        // initializePresenter dereferences personalRecordPresenter, so it throws
        // NullPointerException if called before this injection.
        this.personalCenterComponent = DaggerPersonalCenterComponent.builder()
                .appComponent(((LyricistApplication) getApplication()).getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
        injectDependency();
    }

    protected abstract void injectDependency();

    @Override
    public void hideNoRecordText() {
        noRecordText.setVisibility(View.GONE);
    }

    public PersonalCenterComponent getPersonalCenterComponent() {
        return personalCenterComponent;
    }

    private void initRecyclerView() {
        // The adapter callbacks read these fields at click time, so a listener left null only
        // disables that gesture.
        initItemClick();
        initItemLongClick();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerList.setLayoutManager(linearLayoutManager);
        recyclerList.addItemDecoration(new RecyclerInsetsDecoration(this, R.dimen.insets_normal));

        recyclerList.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The page number is ignored; the presenter decides what the next batch is.
                personalRecordPresenter.onLoadMore();
            }
        });

        // Starts with no data; rows arrive later through renderRecordList.
        recordAdapter = new RecordAdapter<T>(this, null, type) {
            @Override
            protected String getRecordTitle(T o) {
                return getEachRecordTitle(o);
            }

            @Override
            protected String getOtherInfo(T o) {
                return getEachOtherInfo(o);
            }
        };
        setAdapterItemClickListener();
        recyclerList.setAdapter(recordAdapter);

    }

    protected void setAdapterItemClickListener() {

        recordAdapter.setOnItemClickListener((view, pos, item) -> {
            if (itemClickListener != null) {
                itemClickListener.afterClick(item);
            }
        });
        recordAdapter.setOnItemLongClickListener((view, pos, item) -> {
            if (itemLongClickListener != null) {
                itemLongClickListener.afterLongClick(item, pos);
            }
        });
    }

    private void initItemLongClick() {
        // Comment records get no long-press action, so itemLongClickListener stays null for them.
        if (type != RECORD_TYPE_COMMENT) {
            itemLongClickListener = (item, pos) -> MiscUtils.showBaseDialog(this, null,
                    getString(R.string.confirm_delete),
                    (dialog, which) -> {
                        dialog.dismiss();
                        // The presenter removes the record before the row at pos, the position
                        // captured at the long press, is deleted from the adapter.
                        personalRecordPresenter.removeItem(item);
                        recordAdapter.delete(pos);
                    }, (dialog, which) -> dialog.cancel(), (dialog -> {
                        // Checks the adapter after the dialog; once no rows are left, the
                        // empty-record text appears.
                        if (recordAdapter.getItemCount() == 0) {
                            showNoRecordText();
                        }
                    }));
        }


    }

    protected abstract void initItemClick();

    /**
     * Returns no extra info by default; subclasses override it to supply some.
     */
    protected String getEachOtherInfo(T o) {
        return null;
    }

    protected abstract String getEachRecordTitle(T o);

    @Override
    public void renderRecordList(List<T> list) {
        // Hands each list from the presenter to the adapter; together with onLoadMore, this is the
        // route by which later batches reach the screen.
        recordAdapter.add(list);
    }

    /**
     * The fields use this type raw, so the item arrives as Object and implementations cast it, as
     * CommentActivity does.
     */
    protected interface ItemLongClick<T> {
        void afterLongClick(T item, int pos);
    }

    protected interface ItemClick<T> {
        void afterClick(T item);
    }
}
