/*
 * Shows the bundled UserAgreement.html asset in a WebView, giving BaseActivity the layout and
 * toolbar title through its overrides.
 */
package com.alnevo.zuoci.ui.activity;

import android.webkit.WebView;

import butterknife.Bind;

import com.alnevo.zuoci.R;

public class UserAgreementActivity extends BaseActivity {

    @Bind(R.id.user_agreement)
    WebView agreementWebView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.user_agreement);
    }

    @Override
    protected void initActivity() {
        initAgreement();
    }

    private void initAgreement() {
        // Size 14 applies to page text that sets no font size of its own.
        agreementWebView.getSettings().setDefaultFontSize(14);
        agreementWebView.loadUrl("file:///android_asset/UserAgreement.html");
    }
}
