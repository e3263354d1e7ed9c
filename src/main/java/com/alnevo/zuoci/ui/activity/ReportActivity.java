/*
 * Lets the user report a lyric or a comment. A reason is picked from a list built from a string
 * array, and an optional description is typed in. The REPORT_TYPE extra, read in initActivity,
 * decides whether the "Lyric" or "Comment" parcelable extra is attached to the ReportInformation.
 * The toolbar's single menu item, titled as submit, sends the report through ReportPresenter when
 * a user is signed in, or opens LoginActivity otherwise. When the presenter calls afterReport, the
 * screen closes 300 ms later.
 */
package com.alnevo.zuoci.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.injector.components.DaggerReportComponent;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.model.Comment;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.model.ReportInformation;
import com.alnevo.zuoci.presenter.Presenter;
import com.alnevo.zuoci.presenter.ReportPresenter;
import com.alnevo.zuoci.ui.adapter.ReportAdapter;
import com.alnevo.zuoci.ui.widget.RecyclerInsetsDecoration;
import com.alnevo.zuoci.view.ReportView;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ReportActivity extends BaseActivity implements ReportView {
    /**
     * Value of the REPORT_TYPE extra, compared against REPORT_LYRIC and REPORT_COMMENT in
     * pushReport.
     */
    private String type;
    /**
     * These two values double as the intent keys of the reported object, read with the same
     * literals in pushReport.
     */
    public static final String REPORT_LYRIC = "Lyric";
    public static final String REPORT_COMMENT = "Comment";
    public static final String REPORT_TYPE = "Type";
    private ReportAdapter reportAdapter;
    /**
     * Text of the last tapped reason, which stays null until a row is tapped.
     */
    private String reportReason;
    @Bind(R.id.report_list)
    RecyclerView reportList;
    @Inject
    ReportPresenter reportPresenter;
    @Bind(R.id.report_description)
    AppCompatEditText reportDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
    }

    @Override
    protected void initActivity() {
        type = getIntent().getStringExtra(REPORT_TYPE);
    }

    @Override
    protected void initDependencyInjector() {
        // Unlike the register screen, this component is built from the ActivityModule alone.
        DaggerReportComponent.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initializePresenter() {
        reportPresenter.setView(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_report;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.report);
    }

    @Override
    protected Presenter getPresenter() {
        return reportPresenter;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_other, menu);
        MenuItem otherMenuItem = menu.findItem(R.id.action_other);
        // Reuses the shared menu_other layout and only renames its item.
        updateMenuIcon(otherMenuItem);
        return true;
    }

    private void updateMenuIcon(MenuItem otherMenuItem) {
        otherMenuItem.setTitle(R.string.report_submit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_other:
                // Sign-in is checked only at submit time, and a signed-out user is sent to
                // LoginActivity with nothing sent.
                if (AVUser.getCurrentUser() != null) {
                    pushReport();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
        return true;
    }

    @Override
    public void afterReport() {
        // The Handler is created on the main thread, so finish runs there after the 300 ms delay.
        new Handler().postDelayed(() -> finish(), 300);
    }

    private void initRecyclerView() {
        // Adapter positions follow the order of the report_reasons array.
        List<String> dataList = Arrays.asList(getResources().getStringArray(R.array.report_reasons));
        reportAdapter = new ReportAdapter(this, dataList);
        // Each tap stores the row's text and position, then rebinds every row against the new
        // current position.
        reportAdapter.setOnItemClickListener((view, pos, item) -> {
            reportReason = item;
            reportAdapter.setCurrentPosition(pos);
            reportAdapter.notifyDataSetChanged();
        });

        reportList.setAdapter(reportAdapter);
        reportList.addItemDecoration(
                new RecyclerInsetsDecoration(this, R.dimen.insets_large));
        reportList.setHasFixedSize(true);
        reportList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void pushReport() {
        ReportInformation reportInformation = new ReportInformation();
        reportInformation.setReportReason(reportReason);
        reportInformation.setReportDescription(reportDescription.getText().toString());
        reportInformation.setInformerId(AVUser.getCurrentUser());
        // A type that matches neither case sends the report with only reason, description and
        // informer set.
        switch (type) {
            case REPORT_LYRIC:
                reportInformation.setLyricId(getIntent().
                        getParcelableExtra("Lyric"));
                reportInformation.setReportTYpe(REPORT_LYRIC);
                break;
            case REPORT_COMMENT:
                reportInformation.setCommentId(getIntent().
                        getParcelableExtra("Comment"));
                reportInformation.setReportTYpe(REPORT_COMMENT);
                break;
        }
        // The presenter later answers through afterReport.
        reportPresenter.sendReport(reportInformation);
    }
}
