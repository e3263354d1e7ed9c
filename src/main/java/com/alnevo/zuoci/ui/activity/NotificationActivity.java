package com.alnevo.zuoci.ui.activity;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.ui.fragment.NotificationFragment;

/**
 * Hosts NotificationFragment under a titled toolbar, as SettingsActivity hosts SettingsFragment.
 */
public class NotificationActivity extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.notification_screen_title);
    }

    @Override
    protected void initActivity() {
        initFragment();
    }

    private void initFragment() {
        NotificationFragment mNotificationFragment = new NotificationFragment();
        getFragmentManager().beginTransaction().replace(R.id.settings_container,
                mNotificationFragment).commit();
    }
}
