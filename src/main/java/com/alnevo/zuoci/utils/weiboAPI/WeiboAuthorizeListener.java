/*
 * Receives the outcome of a Weibo authorization and either hands the token to the account
 * presenter or shows a failure message. A parsed, session-valid token goes to loginWithAuthData
 * with the Sina Weibo SNS type. An unusable token, a cancel and an SDK exception all end in the
 * same login_failed message.
 */
package com.alnevo.zuoci.utils.weiboAPI;

import android.content.Context;
import android.os.Bundle;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.presenter.AccountPresenter;
import com.alnevo.zuoci.utils.MiscUtils;
import com.avos.sns.SNSType;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博授权回调: a valid token goes on to the quick login of the presenter.
 */
public class WeiboAuthorizeListener implements WeiboAuthListener {

    private final Context mContext;
    private final AccountPresenter mAccountPresenter;

    public WeiboAuthorizeListener(Context context, AccountPresenter accountPresenter) {
        mContext = context;
        mAccountPresenter = accountPresenter;
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        // Both checks must pass, and a null parse result stops at the first one, so no token
        // reaches the presenter without a live session.
        if (accessToken != null && accessToken.isSessionValid()) {
            mAccountPresenter.loginWithAuthData(accessToken, null, SNSType.AVOSCloudSNSSinaWeibo);
        } else {
            MiscUtils.showMessage(mContext, mContext.getString(R.string.login_failed));
        }
    }

    @Override
    public void onCancel() {
        MiscUtils.showMessage(mContext, mContext.getString(R.string.login_failed));
    }

    @Override
    public void onWeiboException(WeiboException e) {
        MiscUtils.showMessage(mContext, mContext.getString(R.string.login_failed));
    }
}
