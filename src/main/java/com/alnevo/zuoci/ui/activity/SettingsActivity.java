/*
 * Settings screen: a toolbar titled from the setting string, with a new SettingsFragment placed
 * into settings_container in initActivity.
 */
package com.alnevo.zuoci.ui.activity;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.ui.fragment.SettingsFragment;

public class SettingsActivity extends BaseActivity{
    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.setting);
    }

    @Override
    protected void initActivity() {
        initFragment();
    }

    private void initFragment() {
        SettingsFragment mSettingsFragment = new SettingsFragment();
        // replace swaps out any fragment already in the container, and commit only schedules the
        // transaction rather than running it at once.
        getFragmentManager().beginTransaction().replace(R.id.settings_container,
                mSettingsFragment).commit();
    }
}
