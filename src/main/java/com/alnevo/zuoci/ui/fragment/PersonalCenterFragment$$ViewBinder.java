/*
 * Wires the personal-center fragment to its inflated layout. bind looks up each view by resource
 * id in the source, stores the cast view in the matching field of the target, and attaches click
 * listeners that forward to the target's onClick or onAvatarClick. unbind clears the same eight
 * fields so the fragment no longer holds the views. bind must run after the layout exists and
 * before any bound field is read. The two wrapper views get listeners but no field.
 */
package com.alnevo.zuoci.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevo.zuoci.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCenterFragment$$ViewBinder<T extends PersonalCenterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind time
   * with the description string naming the field or method, instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.self_introduction, "field 'selfIntroduction' and method 'onClick'");
    target.selfIntroduction = finder.castView(view, R.id.self_introduction, "field 'selfIntroduction'");
    // This listener fills the field and also opens the introduction editor through onClick.
    // onClick tells this view apart from the follow wrappers by its view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onAvatarClick'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_name, "field 'profileName'");
    target.profileName = finder.castView(view, R.id.profile_name, "field 'profileName'");
    view = finder.findRequiredView(source, R.id.profile_location, "field 'profileLocation'");
    target.profileLocation = finder.castView(view, R.id.profile_location, "field 'profileLocation'");
    view = finder.findRequiredView(source, R.id.follower_count, "field 'followerCount'");
    target.followerCount = finder.castView(view, R.id.follower_count, "field 'followerCount'");
    view = finder.findRequiredView(source, R.id.followee_count, "field 'followeeCount'");
    target.followeeCount = finder.castView(view, R.id.followee_count, "field 'followeeCount'");
    view = finder.findRequiredView(source, R.id.record_category_list, "field 'recordList'");
    target.recordList = finder.castView(view, R.id.record_category_list, "field 'recordList'");
    view = finder.findRequiredView(source, R.id.profile_location_wrapper, "field 'locationWrapper'");
    target.locationWrapper = finder.castView(view, R.id.profile_location_wrapper, "field 'locationWrapper'");
    // The followee and follower wrappers are only click targets. They are not kept in fields, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.followee_wrapper, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.follower_wrapper, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields are nulled here. The listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.selfIntroduction = null;
    target.profileImage = null;
    target.profileName = null;
    target.profileLocation = null;
    target.followerCount = null;
    target.followeeCount = null;
    target.recordList = null;
    target.locationWrapper = null;
  }
}
