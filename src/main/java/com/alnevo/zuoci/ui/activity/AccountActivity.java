/*
 * Shows the account screen: the base class inflates the settings layout and sets the account
 * string as toolbar title, then an AccountFragment is placed into the settings container.
 */
package com.alnevo.zuoci.ui.activity;

import android.os.Bundle;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.ui.fragment.AccountFragment;

public class AccountActivity extends BaseActivity {
    private AccountFragment mAccountFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate because the base class sets the content view there, so
        // settings_container already exists for the transaction.
        initFragment();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.account);
    }

    private void initFragment() {
        mAccountFragment = new AccountFragment();
        getFragmentManager().beginTransaction().replace(R.id.settings_container, mAccountFragment).commit();
    }

}
