/*
 * Base for the app's activities. onCreate inflates getLayoutID, binds views, sets up the toolbar
 * and then calls initActivity, initDependencyInjector and initializePresenter in that order.
 * resume, pause and destroy are forwarded to getPresenter's presenter when it is not null. It also
 * shows messages and requests runtime permissions, reporting the result to a listener.
 */
package com.alnevo.zuoci.ui.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.presenter.Presenter;
import com.alnevo.zuoci.utils.MiscUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

public abstract class BaseActivity extends AppCompatActivity {

    @Nullable
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Nullable
    @Bind(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Subclasses must call this. initActivity runs before injection so intent data is read first,
     * and injection runs before initializePresenter, which uses the injected fields.
     */
    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initToolbar();
        initActivity();
        initDependencyInjector();
        initializePresenter();

    }


    private void initUI() {
        setContentView(getLayoutID());
        ButterKnife.bind(this);
    }

    protected void initToolbar() {
        // The toolbar is set up only when the layout has both views. The title goes into the
        // custom TextView, so the built-in title is hidden.
        if (toolbar != null && toolbarTitle != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbarTitle.setText(getToolBarTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBackIcon());
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
    }


    protected void initActivity() {

    }

    protected void initDependencyInjector() {
    }

    protected void initializePresenter() {
    }

    /**
     * Returning null means there is no presenter, and lifecycle forwarding is skipped.
     */
    protected Presenter getPresenter() {
        return null;
    }


    /**
     * Override and return false to hide the up arrow.
     */
    protected boolean showBackIcon() {
        return true;
    }


    public void showMessage(String message) {
        MiscUtils.showMessage(this, message);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null)
            getPresenter().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPresenter() != null)
            getPresenter().pause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null)
            getPresenter().destroy();
    }

    protected abstract int getLayoutID();

    protected abstract String getToolBarTitle();

    public interface DialogHandler {
        void clickConfirmButton(String newText);
    }

    protected interface PermissionListener {
        void afterGranted();
        void afterNotGranted();
    }

    /**
     * RxPermissions emits one combined result, true only when every requested permission is
     * granted, and that result picks the listener callback.
     */
    protected void askForPermission(PermissionListener listener, String... permissions) {
        RxPermissions.getInstance(BaseActivity.this)
                .request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        listener.afterGranted();
                    } else {
                        listener.afterNotGranted();
                    }
                });
    }

}
