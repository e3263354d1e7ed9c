/*
 * Signs a user in by email and password, Weibo or QQ, and links to the forgot-password and
 * register screens. Email login goes straight to the injected AccountPresenter. Weibo uses an
 * SsoHandler with a WeiboAuthorizeListener that is given the presenter, and QQ goes through SNS
 * and then loginWithAuthData. The presenter reports back through the AccountView callbacks, and
 * results from the third-party sign-in screens arrive in onActivityResult.
 */
package com.alnevo.zuoci.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVUser;
import com.avos.sns.SNS;
import com.avos.sns.SNSBase;
import com.avos.sns.SNSCallback;
import com.avos.sns.SNSException;
import com.avos.sns.SNSType;
import com.alnevo.zuoci.LyricistApplication;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.injector.components.DaggerAccountComponent;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.presenter.AccountPresenter;
import com.alnevo.zuoci.presenter.Presenter;
import com.alnevo.zuoci.utils.weiboAPI.WeiboAuthorizeListener;
import com.alnevo.zuoci.view.AccountView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.List;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements AccountView {
    @Inject AccountPresenter accountPresenter;
    @Bind(R.id.login_email) AppCompatEditText loginEmail;
    @Bind(R.id.login_password) AppCompatEditText loginPassword;

    @Override protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override protected String getToolBarTitle() {
        return getString(R.string.login);
    }

    @Override protected Presenter getPresenter() {
        return accountPresenter;
    }

    @Override protected void initDependencyInjector() {
        // Builds the account component on the application-wide component plus an ActivityModule
        // for this activity, then fills accountPresenter.
        DaggerAccountComponent.builder()
            .appComponent(((LyricistApplication) getApplication()).getAppComponent())
            .activityModule(new ActivityModule(this))
            .build()
            .inject(this);
    }

    @Override protected void initializePresenter() {
        accountPresenter.setView(this);
    }

    @Override public void renderRegisterResult() {
        // Shows the login_success string and then closes the screen.
        showMessage(getString(R.string.login_success));
        finish();
    }

    @Override public void renderLoginResult(AVUser user) {
        // The owner stored on the installation comes from AVUser.getCurrentUser(), and the save
        // runs in the background, so the screen can close 300 ms later before the save completes.
        AVInstallation.getCurrentInstallation().put("owner", AVUser.getCurrentUser());
        AVInstallation.getCurrentInstallation().saveInBackground();
        new Handler().postDelayed(() -> finish(), 300);
    }

    /**
     * Draft lists are not shown on this screen, so this callback does nothing.
     */
    @Override public void renderDraftList(List<ContentValues> list) {
    }

    @OnClick({
        R.id.login_button, R.id.login_forget_password, R.id.login_register,
        R.id.login_weibo, R.id.login_qq
    }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                login();
                break;
            case R.id.login_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_weibo:
                login_weibo();
                break;
            case R.id.login_qq:
                login_tencent();
                break;
        }
    }

    /**
     * Kept as fields so the Weibo handler built in login_weibo can still be reached when its
     * result comes back in onActivityResult.
     */
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;

    /**
     * mSsoHandler is set by login_weibo and cleared by login_tencent, so each result goes to the
     * sign-in started last.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before either sign-in has started, mSsoHandler is null, so any result, including
        // unrelated ones, goes to the QQ handler.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        } else {
            SNS.onActivityResult(requestCode, resultCode, data, SNSType.AVOSCloudSNSQQ);
        }
    }

    private void login() {
        accountPresenter.login(loginEmail.getText().toString(),
            loginPassword.getText().toString());
    }

    private void login_weibo() {
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
            "https://api.weibo.com/oauth2/default.html", "email");
        mSsoHandler = new SsoHandler(this, mAuthInfo);
        // The outcome goes to WeiboAuthorizeListener, which is built with this activity and the
        // presenter, not to code in this class.
        mSsoHandler.authorize(new WeiboAuthorizeListener(this, accountPresenter));
    }

    private void login_tencent() {
        // Cleared first so that onActivityResult routes the QQ result to SNS even after an earlier
        // Weibo attempt.
        mSsoHandler = null;
        try {
            SNS.setupPlatform(this, SNSType.AVOSCloudSNSQQ, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY", "");
            SNS.loginWithCallback(this, SNSType.AVOSCloudSNSQQ, new SNSCallback() {
                @Override public void done(SNSBase base, SNSException e) {
                    if (e == null) {
                        // Passes null as the first argument and the SNSBase from the QQ login,
                        // tagged with the QQ type.
                        accountPresenter.loginWithAuthData(null, base, SNSType.AVOSCloudSNSQQ);
                    } else {
                        showMessage(getString(R.string.login_failed));
                    }
                }
            });
        } catch (Exception e) {
            showMessage(getString(R.string.login_failed));
        }
    }
}
