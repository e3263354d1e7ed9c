/*
 * Lets the user write a lyric title and body, then either open a preview or, on back, choose in a
 * bottom dialog to save the draft, leave or cancel. A ContentValues map collects title, content
 * and time before both preview and save. It starts prefilled from the intent when one is passed,
 * and its _id decides between insert and update. Injection must run before initializePresenter,
 * which hands this activity to the injected presenter as its view.
 */
package com.alnevo.zuoci.ui.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.alnevo.zuoci.LyricistApplication;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.injector.components.DaggerCreateLyricComponent;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.presenter.CreateLyricPresenter;
import com.alnevo.zuoci.presenter.Presenter;
import com.alnevo.zuoci.utils.LocationUtils;
import com.alnevo.zuoci.utils.MiscUtils;
import com.alnevo.zuoci.view.CreateLyricView;

import javax.inject.Inject;

public class CreateActivity extends BaseActivity implements CreateLyricView {

    @Inject
    CreateLyricPresenter createLyricPresenter;
    @Bind(R.id.input_lyric_name)
    AppCompatEditText inputLyricName;
    @Bind(R.id.input_content)
    EditText inputContent;

    private Dialog bottomDialog;
    private LocationUtils locationUtil;
    /**
     * Draft being edited: title, content, time and, for a stored draft, _id. One map serves both
     * preview and save, so an incoming _id is kept.
     */
    private ContentValues mLocalLyric;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_create;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.create);
    }

    @Override
    protected void initDependencyInjector() {
        DaggerCreateLyricComponent.builder()
                .appComponent(((LyricistApplication) getApplication()).getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initializePresenter() {
        createLyricPresenter.setView(this);
        createLyricPresenter.initialize();
    }

    @Override
    protected Presenter getPresenter() {
        return createLyricPresenter;
    }

    @Override
    protected void initActivity() {
        initLocation();
        inputContent.setVerticalScrollBarEnabled(false);
        // When the launching intent carries a lyric under "preview_lyric", its title and content
        // refill the inputs. Otherwise an empty map starts a new draft with no _id.
        mLocalLyric = getIntent().getParcelableExtra("preview_lyric");
        if (mLocalLyric == null) {
            mLocalLyric = new ContentValues();
        } else {
            inputLyricName.setText(mLocalLyric.getAsString("title"));
            inputContent.setText(mLocalLyric.getAsString("content"));
        }
    }

    private void initLocation() {
        locationUtil = new LocationUtils(this);
        locationUtil.initialize(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_other, menu);
        final MenuItem otherMenuItem = menu.findItem(R.id.action_other);
        updateMenuIcon(otherMenuItem);
        return true;
    }

    private void updateMenuIcon(MenuItem otherMenuItem) {
        otherMenuItem.setTitle(getString(R.string.preview));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_other:
                // Preview opens only when both fields are non-empty. The map, stamped with the
                // current time in milliseconds as a string, is sent under the same key that
                // initActivity reads back.
                if (inputValidation()) {
                    Intent i = new Intent(CreateActivity.this, PreviewActivity.class);
                    mLocalLyric.put("title", inputLyricName.getText().toString());
                    mLocalLyric.put("content", inputContent.getText().toString());
                    mLocalLyric.put("time", Long.toString(System.currentTimeMillis()));
                    i.putExtra("preview_lyric", mLocalLyric);
                    startActivity(i);
                }
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog is rebuilt on each resume, so onBackPressed has one to show. Its listeners
        // read mLocalLyric and the inputs when clicked, not when built.
        bottomDialog = getOtherActionDialog();
    }

    @Override
    public void onBackPressed() {
        // With nothing typed there is nothing to lose, so the screen closes at once. Text in
        // either field asks first through the bottom dialog.
        if (inputLyricName.getText().toString().isEmpty() && inputContent.getText().toString().isEmpty()) {
            finish();
        } else {
            bottomDialog.show();
        }
    }

    /**
     * Returns true only when both fields are non-empty. The title is checked first, so when both
     * are empty only the title message shows.
     */
    private boolean inputValidation() {
        boolean result = false;

        if (inputLyricName.getText().toString() == null ||
                inputLyricName.getText().toString().isEmpty()) {
            showMessage(getString(R.string.title_miss));
        } else if (inputContent.getText().toString() == null ||
                inputContent.getText().toString().isEmpty()) {
            showMessage(getString(R.string.content_miss));
        } else {
            result = true;
        }

        return result;
    }

    private Dialog getOtherActionDialog() {
        View bottomView = getLayoutInflater().inflate(R.layout.bottom_create, null);
        Button save = (Button) bottomView.findViewById(R.id.save_draft);
        Button leave = (Button) bottomView.findViewById(R.id.left_draft);
        Button cancel = (Button) bottomView.findViewById(R.id.cancel);

        final Dialog mBottomSheetDialog = MiscUtils.getDialog(this, bottomView, false);

        save.setOnClickListener((view) -> {
            mLocalLyric.put("title", inputLyricName.getText().toString());
            mLocalLyric.put("content", inputContent.getText().toString());
            mLocalLyric.put("time", Long.toString(System.currentTimeMillis()));
            // A map that arrived with an _id updates that draft in place. One without an _id is
            // saved as a new draft.
            if (mLocalLyric.getAsLong("_id") == null) {
                createLyricPresenter.saveDraft(mLocalLyric);
            } else {
                createLyricPresenter.updateDraft(mLocalLyric);
            }
            // Only the dialog closes here. Closing the activity is left to afterSaved.
            mBottomSheetDialog.dismiss();
        });

        leave.setOnClickListener((view) -> {
            mBottomSheetDialog.dismiss();
            finish();
        });

        cancel.setOnClickListener((view) -> {
            mBottomSheetDialog.dismiss();
        });

        return mBottomSheetDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationUtil != null) {
            locationUtil.remove();
        }
    }

    @Override
    public void afterSaved() {
        // finish is posted to a Handler on the calling thread's looper and runs 300 ms later.
        new Handler().postDelayed(() -> finish(), 300);
    }

    @Override
    public void saveRowID(long rowID) {

    }

    @Override
    public void afterPublish(Lyric lyric) {

    }

}
