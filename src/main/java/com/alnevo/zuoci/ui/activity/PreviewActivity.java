/*
 * Shows a lyric, passed in the intent as ContentValues, in a read-only preview. The user can edit
 * its background text, save it as a draft, or publish it. The injected CreateLyricPresenter does
 * the saving and publishing, and answers through the CreateLyricView callbacks: saveRowID,
 * afterPublish and afterSaved. mLocalLyric is shared state: the background dialog and the location
 * lookup both write into it, so whatever is saved or published later carries those edits. After a
 * publish, the draft row known by rowID is deleted, and the app returns to MainActivity.
 */
package com.alnevo.zuoci.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.provider.BaseColumns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.LyricistApplication;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.injector.components.DaggerCreateLyricComponent;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.presenter.CreateLyricPresenter;
import com.alnevo.zuoci.presenter.Presenter;
import com.alnevo.zuoci.utils.MiscUtils;
import com.alnevo.zuoci.utils.Prefs;
import com.alnevo.zuoci.utils.TextsUtils;
import com.alnevo.zuoci.view.CreateLyricView;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class PreviewActivity extends BaseActivity implements CreateLyricView {

    /**
     * initActivity reads this extra with no null check. It must hold a ContentValues whose "time"
     * value is a millisecond count stored as a string.
     */
    public static final String LYRIC_PREVIEW = "preview_lyric";

    @Inject CreateLyricPresenter createLyricPresenter;

    @Bind(R.id.preview_lyric_title) TextView previewLyricTitle;
    @Bind(R.id.preview_lyric_content) TextView previewLyricContent;
    @Bind(R.id.preview_lyric_time_location) TextView previewLyricTimeLocation;
    @Bind(R.id.preview_lyric_background) TextView previewLyricBackground;

    private ContentValues mLocalLyric;
    /**
     * -1 means no draft row is known. The value comes from the extra's _id or from saveRowID.
     */
    private long rowID = -1;

    @Override protected int getLayoutID() {
        return R.layout.activity_preview;
    }

    @Override protected String getToolBarTitle() {
        return getString(R.string.preview);
    }

    @Override protected Presenter getPresenter() {
        // This is null until initDependencyInjector has run.
        return createLyricPresenter;
    }

    @Override protected void initActivity() {
        MiscUtils.setToolBarScrollable(toolbar, false);

        mLocalLyric = getIntent().getParcelableExtra(LYRIC_PREVIEW);
        // This check prevents unboxing a null Long when the lyric has never been saved.
        if (mLocalLyric.getAsLong(BaseColumns._ID)!=null) {
            rowID = mLocalLyric.getAsLong(BaseColumns._ID);
        }
        previewLyricTitle.setText(mLocalLyric.getAsString("title"));
        previewLyricContent.setText(mLocalLyric.getAsString("content"));
        previewLyricTimeLocation.setText(getTimeAndLocation(mLocalLyric.getAsString("time")));
        // A null or empty background shows the placeholder string instead of a blank line.
        if (mLocalLyric.getAsString("background") == null
                || mLocalLyric.getAsString("background").isEmpty()) {
            previewLyricBackground.setText(getString(R.string.no_background));
        } else {
            previewLyricBackground.setText(mLocalLyric.getAsString("background"));
        }
    }

    @Override protected void initDependencyInjector() {
        DaggerCreateLyricComponent.builder()
            .appComponent(((LyricistApplication) getApplication()).getAppComponent())
            .activityModule(new ActivityModule(this))
            .build().inject(this);
    }

    @Override protected void initializePresenter() {
        createLyricPresenter.setView(this);
        createLyricPresenter.initialize();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_other, menu);

        MenuItem otherMenuItem = menu.findItem(R.id.action_other);
        updateMenuIcon(otherMenuItem);
        return true;
    }

    private void updateMenuIcon(MenuItem otherMenuItem) {
        otherMenuItem.setTitle(R.string.publish);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_other:
                // Publishing needs a logged-in user. Without one, the app opens the login screen
                // and publishes nothing, so the user must tap publish again after logging in.
                if (AVUser.getCurrentUser() != null) {
                    createLyricPresenter.publishLyric(TextsUtils.toLyric(mLocalLyric));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
        // Every item is reported as handled, even ids that match no case.
        return true;
    }

    // ---------------------- Implements CreateLyricView ----------------------
    @Override public void saveRowID(long id) {
        // The id stored here lets afterPublish delete that draft row.
        this.rowID = id;
    }

    @Override public void afterPublish(final Lyric lyric) {
        // With no known row there is nothing to delete, and the app goes straight back.
        if (rowID != -1) {
            createLyricPresenter.deleteDraft(rowID);
        }

        backToMain(true, lyric);
    }

    @Override public void afterSaved() {
        backToMain(false, null);
    }

    /**
     * if has new lyric published, back to main with new lyric. if not, just back to main view.
     *
     * @param share is new lyric has published
     * @param lyric new lyric
     */
    private void backToMain(boolean share, Lyric lyric) {
        final Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity, so this preview does
        // not stay on the back stack.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (share) {
            i.putExtra("after_publish", true);
            i.putExtra("new_published", lyric);
        }
        // The start is posted 300 ms later on the current thread's Looper; the activity itself is
        // not finished here.
        new Handler().postDelayed(() -> {
            startActivity(i);
        }, 300);
    }

    // ---------------------- Click callbacks ----------------------
    @OnClick({ R.id.preview_lyric_add_background, R.id.preview_lyric_save_draft })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview_lyric_add_background:
                String tempStr = previewLyricBackground.getText().toString();
                // The placeholder is turned back into an empty string so the dialog does not
                // prefill it as if it were real text.
                if (getString(R.string.no_background).equals(tempStr)) {
                    tempStr = "";
                }
                MiscUtils.showInputDialog(this, R.string.add_background, tempStr,
                    (input) -> {
                        // The input is stored even when empty, so clearing the field removes an
                        // earlier background from the saved or published lyric.
                        mLocalLyric.put("background", input);
                        if (input == null || input.isEmpty()) {
                            previewLyricBackground.setText(getString(R.string.no_background));
                        } else {
                            previewLyricBackground.setText(input);
                        }
                    });
                break;

            case R.id.preview_lyric_save_draft:
                // A draft reopened from the list keeps its "_id": that row is updated.
                if (mLocalLyric.getAsLong(BaseColumns._ID) == null) {
                    createLyricPresenter.saveDraft(mLocalLyric);
                } else {
                    createLyricPresenter.updateDraft(mLocalLyric);
                }
                break;

            default:
        }
    }

    // ---------------------- Utils ----------------------
    private String getTimeAndLocation(String millis) {
        // Long.parseLong throws if "time" is missing or not numeric.
        Date date = new Date(Long.parseLong(millis));

        // get time info of date
        String res = TextsUtils.getDateInfo(date);
        // get date info, like 'xxxx/xx/xx'
        res = new SimpleDateFormat("yyyy/MM/dd").format(date) + " " + res;
        return res + " 于" + getLocation();
    }

    private String getLocation() {
        // When no location is stored, the current one is written into mLocalLyric. A later save or
        // publish therefore keeps the location that was shown.
        String location = mLocalLyric.getAsString("location");
        if (location == null || location.isEmpty()) {
            String newLocation = getCurrentLocation();
            mLocalLyric.put("location", newLocation);
            location = newLocation;
        }
        return location;
    }

    private String getCurrentLocation() {
        // This falls back to the unknown-location string when the "city" preference is unset.
        return Prefs.getString("city", getString(R.string.unknown_location));
    }
}
