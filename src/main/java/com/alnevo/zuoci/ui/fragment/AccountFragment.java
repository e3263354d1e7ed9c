package com.alnevo.zuoci.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.alnevo.zuoci.LyricistApplication;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.injector.components.DaggerAccountComponent;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.presenter.AccountPresenter;
import com.alnevo.zuoci.ui.activity.MainActivity;

import javax.inject.Inject;

/**
 * Account settings, hosted by AccountActivity: logging out, after which the main screen shows
 * the login on its "me" page.
 */
public class AccountFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    @Inject
    AccountPresenter accountPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencyInjector();
        addPreferencesFromResource(R.xml.account_preferences);
        findPreference("logout").setOnPreferenceClickListener(this);
    }

    private void initDependencyInjector() {
        DaggerAccountComponent.builder()
                .appComponent(((LyricistApplication) getActivity().getApplication()).getAppComponent())
                .activityModule(new ActivityModule(getActivity()))
                .build().inject(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // logout reports to no view, so the presenter needs none.
        accountPresenter.logout();
        Intent i = new Intent(getActivity(), MainActivity.class);
        // Back to the MainActivity below, closing the settings screens above it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra(MainActivity.AFTER_LOGOUT, true);
        startActivity(i);
        getActivity().finish();
        return true;
    }
}
