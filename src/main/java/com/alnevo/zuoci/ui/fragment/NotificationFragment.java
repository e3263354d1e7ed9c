/*
 * Settings screen for push notifications: a master switch and six topic switches, each backed by a
 * push channel named after its key. onCreate loads the preference XML before onCreateView looks
 * the switches up by key and registers this class as their change listener. Changing a topic
 * switch subscribes or unsubscribes that channel and mirrors the value in Prefs. The master switch
 * applies its new value to every topic switch at once. After each change the current installation
 * is saved in the background.
 */
package com.alnevo.zuoci.ui.fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.ui.activity.MainActivity;
import com.alnevo.zuoci.utils.Prefs;

import java.util.Arrays;
import java.util.List;

public class NotificationFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
	

	private SwitchPreference pushNotification;
	private SwitchPreference recommend;
	private SwitchPreference comment;
	private SwitchPreference newFellow;
	private SwitchPreference newPublish;
	private SwitchPreference like;
	private SwitchPreference inviteComment;
	private List<SwitchPreference> switchPreferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// findPreference returns null for a key that is not in the XML, so each key here must
		// match one in notificationpreferences.
		pushNotification = (SwitchPreference)findPreference("push_notification");
		recommend = (SwitchPreference)findPreference("RecommendLyric");
		comment = (SwitchPreference)findPreference("Comment");
		newFellow = (SwitchPreference)findPreference("NewFollow");
		newPublish = (SwitchPreference)findPreference("NewFolloweePublish");
		like = (SwitchPreference)findPreference("LyricLike");
		inviteComment = (SwitchPreference)findPreference("InviteComment");
		// The list includes the master switch; updateWhollySubscription skips it by key.
		switchPreferences = Arrays.asList(pushNotification,recommend,comment,newFellow,newPublish,like,inviteComment);
		for (SwitchPreference switchPreference : switchPreferences){
			switchPreference.setOnPreferenceChangeListener(this);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.notificationpreferences);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Only the master switch instance goes the wholesale route; every other switch's key is
		// used as its channel name.
		if (preference.equals(pushNotification)) {
			updateWhollySubscription((boolean)newValue);
		}else {
			updateSubscription((boolean)newValue,preference.getKey());
		}
		AVInstallation.getCurrentInstallation().saveInBackground();
		// Returning true lets the preference keep the new value.
		return true;
	}

	/**
	 * The channel is the preference key, e.g. turning on "Comment" subscribes to channel "Comment"
	 * with MainActivity as the activity to open, and stores true under "Comment" in Prefs.
	 */
	private void updateSubscription(boolean newValue, String channel) {
		if (newValue) {
			PushService.subscribe(getActivity(),channel,MainActivity.class);
		}else {
			PushService.unsubscribe(getActivity(), channel);
		}
		Prefs.putBoolean(channel,newValue);
	}

	private void updateWhollySubscription(boolean newValue) {
		for (SwitchPreference switchPreference : switchPreferences) {
			if (!switchPreference.getKey().equals("push_notification")) {
				// setChecked does not trigger onPreferenceChange, so the subscription and the
				// Prefs value are updated right here for each topic switch.
				switchPreference.setChecked(newValue);
				Prefs.putBoolean(switchPreference.getKey(), newValue);
				if (newValue) {
					PushService.subscribe(getActivity(), switchPreference.getKey(), MainActivity.class);
				}else {
					PushService.unsubscribe(getActivity(),switchPreference.getKey());
				}
			}
		}
	}


}
