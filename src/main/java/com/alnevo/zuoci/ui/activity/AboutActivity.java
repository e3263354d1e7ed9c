package com.alnevo.zuoci.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.utils.MiscUtils;

/**
 * App name and version, with entries to the user agreement and the donate screen.
 */
public class AboutActivity extends BaseActivity {

    @Bind(R.id.about_version)
    TextView aboutVersion;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.about_screen_title);
    }

    @Override
    protected void initActivity() {
        aboutVersion.setText(getString(R.string.about_version_text, MiscUtils.getVersionName(this)));
    }

    @OnClick({R.id.about_user_agreement, R.id.about_donate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_user_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.about_donate:
                startActivity(new Intent(this, DonateActivity.class));
                break;
            default:
                break;
        }
    }
}
