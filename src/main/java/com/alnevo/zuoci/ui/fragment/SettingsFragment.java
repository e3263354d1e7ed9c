/*
 * Settings screen built from the preferences XML resource, which onCreate loads. onCreateView then
 * looks up five preferences by key, makes this fragment their click listener and shows the app's
 * version name as the about summary. onPreferenceClick maps each clicked preference to one action:
 * opening an activity, starting the feedback thread or sending a plain-text share intent.
 */
package com.alnevo.zuoci.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.ui.activity.AboutActivity;
import com.alnevo.zuoci.ui.activity.AccountActivity;
import com.alnevo.zuoci.ui.activity.NotificationActivity;
import com.alnevo.zuoci.utils.MiscUtils;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    private Preference notification;
    private Preference account;
    private Preference feedback;
    private Preference recommend;
    private Preference about;
    private Preference rate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findPreference relies on the XML added in onCreate, which runs before onCreateView; each
        // key must exist there or the listener calls below fail on null.
        notification = findPreference("notification");
        account = findPreference("account");
        feedback = findPreference("feedback");
        recommend = findPreference("recommend");
        about = findPreference("about");

        notification.setOnPreferenceClickListener(this);
        account.setOnPreferenceClickListener(this);
        feedback.setOnPreferenceClickListener(this);
        recommend.setOnPreferenceClickListener(this);
        about.setOnPreferenceClickListener(this);

        about.setSummary(MiscUtils.getVersionName(getActivity()));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // One intent is filled by the matching branch and started at the end; branches that finish
        // the click themselves return early instead. Any preference other than the first four
        // falls through to the about screen.
        Intent i = new Intent();
        if (preference.equals(notification)) {
            i.setClass(getActivity(), NotificationActivity.class);
        } else if (preference.equals(account)) {
            // The account screen needs a logged-in user; without one only a toast is shown, and
            // the click still counts as handled.
            if (AVUser.getCurrentUser() == null) {
                Toast.makeText(getActivity(), getString(R.string.login_first), Toast.LENGTH_SHORT).show();
                return true;
            }
            i.setClass(getActivity(), AccountActivity.class);
        } else if (preference.equals(feedback)) {
            FeedbackAgent agent = new FeedbackAgent(getActivity());
            agent.startDefaultThreadActivity();
            return true;
        } else if (preference.equals(recommend)) {
            // No class is set, so the system chooses an app that accepts plain-text ACTION_SEND.
            i.setAction(Intent.ACTION_SEND).setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "分享");
            i.putExtra(Intent.EXTRA_TEXT, "想说却还没说的，写成歌。推荐【作词】给你。\n立即下载：http://app.example/download");
        } else {
            i.setClass(getActivity(), AboutActivity.class);
        }
        startActivity(i);
        return true;
    }
}
