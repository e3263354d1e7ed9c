/*
 * Login screen: it shows local drafts and offers email/password, Weibo and QQ sign-in. onCreate
 * injects AccountPresenter. onViewCreated then attaches the presenter and builds the draft list,
 * and the presenter calls back into renderDraftList, renderLoginResult and renderRegisterResult.
 * mSsoHandler is shared between login_weibo, login_tencent and onActivityResult, and it decides
 * which SDK receives the returned activity result. Any successful login ends in afterLogin, which
 * links the push installation to the current user and hands control to MainActivity.
 */
package com.alnevo.zuoci.ui.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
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
import com.alnevo.zuoci.ui.activity.CreateActivity;
import com.alnevo.zuoci.ui.activity.ForgetPasswordActivity;
import com.alnevo.zuoci.ui.activity.MainActivity;
import com.alnevo.zuoci.ui.activity.RegisterActivity;
import com.alnevo.zuoci.ui.adapter.DraftAdapter;
import com.alnevo.zuoci.ui.widget.RecyclerInsetsDecoration;
import com.alnevo.zuoci.utils.MiscUtils;
import com.alnevo.zuoci.utils.weiboAPI.WeiboAuthorizeListener;
import com.alnevo.zuoci.view.AccountView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.List;

import javax.inject.Inject;

public class LoginFragment extends BaseFragment implements AccountView {

    @Bind(R.id.draft_list)
    RecyclerView draftList;
    @Bind(R.id.login_email)
    AppCompatEditText loginEmail;
    @Bind(R.id.login_password)
    AppCompatEditText loginPassword;
    @Bind(R.id.draft_number)
    TextView draftCount;

    @Inject
    AccountPresenter accountPresenter;

    private DraftAdapter mAdapter;

    private AuthInfo mAuthInfo;

    private SsoHandler mSsoHandler;


    public static LoginFragment getInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before the view exists, so accountPresenter is already set when
        // onViewCreated uses it.
        initDependencyInjector();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializePresenter();
        initRecyclerView();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_login;
    }

    /**
     * 通过Dagger2注入依赖
     */
    protected void initDependencyInjector() {
        DaggerAccountComponent.builder()
                .appComponent(((LyricistApplication) this.getActivity().getApplication())
                        .getAppComponent())
                .activityModule(new ActivityModule(this.getActivity()))
                .build().inject(this);
    }

    protected void initializePresenter() {
        // The view must be set before initialize, so that the presenter can call back render
        // methods such as renderDraftList.
        accountPresenter.setView(this);
        accountPresenter.initialize();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        draftList.setLayoutManager(linearLayoutManager);
        draftList.addItemDecoration(new RecyclerInsetsDecoration(mContext, R.dimen.insets_normal));
        draftList.setHasFixedSize(true);
        // The adapter starts without data; renderDraftList fills it later through set.
        mAdapter = new DraftAdapter(getContext(), null);
        // Tapping a draft opens CreateActivity, with that draft passed as the "preview_lyric"
        // extra.
        mAdapter.setOnItemClickListener((view, pos, item) -> {
            Intent i = new Intent(mContext, CreateActivity.class);
            i.putExtra("preview_lyric", item);
            startActivity(i);
        });
        draftList.setAdapter(mAdapter);
    }

    @Override
    public void renderDraftList(List<ContentValues> list) {
        // The count comes from the list size, e.g. three drafts show the draft_count text followed
        // by "(3)"; list must not be null.
        draftCount.setText(getString(R.string.draft_count) + "(" + String.valueOf(list.size()) + ")");
        mAdapter.set(list);
    }

    @OnClick({R.id.login_button, R.id.login_forget_password, R.id.login_register, R.id.login_weibo, R.id.login_qq})
    public void onClick(View view) {
        // The ids handled here are the same five that the view binder attaches listeners to, so
        // the default branch is not reached through that binding.
        switch (view.getId()) {
            case R.id.login_button:
                login();
                break;
            case R.id.login_forget_password:
                this.startActivity(new Intent(this.getActivity(), ForgetPasswordActivity.class));
                break;
            case R.id.login_register:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                break;
            case R.id.login_weibo:
                login_weibo();
                break;
            case R.id.login_qq:
                login_tencent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mSsoHandler is non-null only after a Weibo attempt that no later QQ attempt has cleared;
        // otherwise the result is treated as a QQ sign-in result.
        if(mSsoHandler != null){
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }else{
            SNS.onActivityResult(requestCode,resultCode,data,SNSType.AVOSCloudSNSQQ);
        }
    }


    /**
     * The raw field text is passed on with no trimming or empty check here; any validation is left
     * to the presenter.
     */
    private void login(){
        //登陆
        this.accountPresenter.login(this.loginEmail.getText().toString(),this.loginPassword.getText().toString());
    }



    /**
     * 微博登陆
     */
    private void login_weibo(){
        // In the Weibo SDK, AuthInfo takes the app key, the redirect URL and the requested scope,
        // here "email".
        mAuthInfo = new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email");
        mSsoHandler = new SsoHandler(getActivity(), mAuthInfo);
        // The listener receives the presenter so it can carry the Weibo authorization on into the
        // app login.
        mSsoHandler.authorize(new WeiboAuthorizeListener(getActivity(),this.accountPresenter));
    }


    /**
     * qq登录
     */
    private void login_tencent(){
        // route the QQ result to SNS even after an earlier Weibo attempt
        mSsoHandler = null;
        try {
            // A failure in setup, login or its callback shows the login failure message.
            SNS.setupPlatform(mContext,SNSType.AVOSCloudSNSQQ,
                    "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY","");
            // The callback runs later, so an error there is reported through e, not through the
            // surrounding catch.
            SNS.loginWithCallback(getActivity(), SNSType.AVOSCloudSNSQQ, new SNSCallback() {
                @Override
                public void done(SNSBase snsBase, SNSException e) {
                    // The first argument is always null here; snsBase reaches the presenter only
                    // when there is no error.
                    if (e == null) {
                        accountPresenter.loginWithAuthData(null, snsBase, SNSType.AVOSCloudSNSQQ);
                    } else {
                        showMessage(getString(R.string.login_failed));
                    }
                }
            });
        } catch (Exception e) {
            showMessage(getString(R.string.login_failed));
        }
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the fields bound by the view binder, so draftList and the other views must
        // not be used after this point.
        ButterKnife.unbind(this);
    }

    @Override
    protected Presenter getPresenter() {
        return this.accountPresenter;
    }

    @Override
    public void renderRegisterResult() {
        // A successful registration counts as being logged in: it shows the success message and
        // then takes the same steps as a login.
        showMessage(getString(R.string.login_success));
        afterLogin();
    }

    @Override
    public void renderLoginResult(AVUser user) {
        // The keyboard is hidden first because the email and password fields were just in use.
        MiscUtils.hideKeyboard(this.getActivity());
        afterLogin();
    }

    private void afterLogin(){
        // The current user is stored as "owner" on this device's installation and saved in the
        // background, without waiting for the result. The cast on the next line fails if the host
        // activity is not MainActivity.
        AVInstallation.getCurrentInstallation().put("owner", AVUser.getCurrentUser());
        AVInstallation.getCurrentInstallation().saveInBackground();
        ((MainActivity)getActivity()).afterLogin();
    }


}
