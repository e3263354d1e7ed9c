/*
 * Shows the signed-in user's profile screen, with name, location, avatar, follower and followee
 * counts, self-introduction and a list of record categories. From it the user can edit the
 * introduction, open follow lists, open record screens or replace the avatar. Dagger injects the
 * presenter in onCreate, onViewCreated sets this fragment as its view, and onResume asks it to
 * load the current user. The presenter then calls the render methods, which fill the views and
 * keep the follow lists and user info for later clicks. Avatar replacement runs the camera or
 * gallery, then a square crop into a cache file, then an upload through the presenter;
 * afterAvatarChanged refreshes the image.
 */
package com.alnevo.zuoci.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.avos.avoscloud.AVFriendship;
import com.avos.avoscloud.AVUser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.alnevo.zuoci.LyricistApplication;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.injector.components.DaggerPersonalCenterComponent;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.model.UserInfo;
import com.alnevo.zuoci.presenter.PersonalCenterPresenter;
import com.alnevo.zuoci.presenter.Presenter;
import com.alnevo.zuoci.ui.activity.FollowActivity;
import com.alnevo.zuoci.ui.activity.personalRecord.BaseRecordActivity;
import com.alnevo.zuoci.ui.activity.personalRecord.CommentActivity;
import com.alnevo.zuoci.ui.activity.personalRecord.DraftActivity;
import com.alnevo.zuoci.ui.activity.personalRecord.FavoriteActivity;
import com.alnevo.zuoci.ui.activity.personalRecord.PublishedActivity;
import com.alnevo.zuoci.ui.adapter.RecordCategoryAdapter;
import com.alnevo.zuoci.ui.widget.RecyclerInsetsDecoration;
import com.alnevo.zuoci.utils.LocationUtils;
import com.alnevo.zuoci.utils.MiscUtils;
import com.alnevo.zuoci.utils.Prefs;
import com.alnevo.zuoci.view.PersonalCenterView;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.inject.Inject;

public class PersonalCenterFragment extends BaseFragment implements PersonalCenterView {

    /**
     * Request code for the camera intent. onActivityResult uses it to tell the camera result apart
     * from the crop library's pick and crop codes.
     */
    private static final int PICK_FROM_CAMERA = 1;
    /**
     * Result codes from the camera and crop screens compare directly with it.
     */
    private static final int RESULT_OK = Activity.RESULT_OK;
    /**
     * Both URIs are set once in getAvatarDialog. mImageCaptureUri is the DCIM file the camera
     * writes to, named with the time the dialog was built, so every capture during this fragment's
     * life reuses that file. corp_uri is the crop output in the app cache and is overwritten by
     * each crop.
     */
    private Uri mImageCaptureUri;
    private Uri corp_uri;
    @Bind(R.id.self_introduction)
    TextView selfIntroduction;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.profile_name)
    TextView profileName;
    @Bind(R.id.profile_location)
    TextView profileLocation;
    @Bind(R.id.follower_count)
    TextView followerCount;
    @Bind(R.id.followee_count)
    TextView followeeCount;
    @Bind(R.id.record_category_list)
    RecyclerView recordList;
    @Bind(R.id.profile_location_wrapper)
    RelativeLayout locationWrapper;


    private RecordCategoryAdapter mAdapter;

    @Inject
    PersonalCenterPresenter personalCenterPresenter;
    private Dialog bottomDialog;
    /**
     * Filled by renderFollowCount and read by getTrueLove. These stay null until the presenter
     * first reports follow data.
     */
    private LinkedList<AVUser> followees;
    private LinkedList<AVUser> followers;
    /**
     * Last non-null user info from the presenter, passed back to it when the introduction is
     * updated. It stays null if none has arrived.
     */
    private UserInfo mUserInfo;

    /**
     * Use this factory method to create a new instance of
     * this fragment
     */
    public static PersonalCenterFragment getInstance() {
        return new PersonalCenterFragment();
    }

    public PersonalCenterFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because later lifecycle steps use personalCenterPresenter. The
        // avatar dialog is built once here and reused on every avatar tap.
        initDependencyInjector();
        bottomDialog = getAvatarDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        // Attaching the view here, before onResume, gives the presenter a view to call back once
        // initialize starts loading.
        initializePresenter();
    }

    @Override
    public void onResume() {
        // Reloads the current user's data on every resume, so counts and introduction reflect
        // changes made in screens opened from here.
        personalCenterPresenter.initialize(AVUser.getCurrentUser());
        super.onResume();
        initUI();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_personal_center;
    }

    protected void initDependencyInjector() {
        DaggerPersonalCenterComponent.builder()
                .appComponent(((LyricistApplication) getActivity().getApplication()).getAppComponent())
                .activityModule(new ActivityModule(getActivity())).build().inject(this);
    }

    private void initUI() {
        AVUser user = AVUser.getCurrentUser();
        profileName.setText(user.getString("authorName"));
        // Location is chosen in this order: the value stored on the user, then a cached "city"
        // preference, then a fresh lookup. The lookup result is shown and also passed to the
        // presenter's updateLocation.
        if (user.getString("location") != null && !user.getString("location").isEmpty()) {
            locationWrapper.setVisibility(View.VISIBLE);
            profileLocation.setText(user.getString("location"));
        } else if (Prefs.contains("city")) {
            profileLocation.setText(Prefs.getString("city", getString(R.string.unknown_location)));
        } else {
            new LocationUtils(getActivity())
                    .initialize((location) -> {
                        locationWrapper.setVisibility(View.VISIBLE);
                        profileLocation.setText(location);
                        personalCenterPresenter.updateLocation(location);
                    });
        }
        // The avatar is cached on disk under a signature taken from getAvatarUpdateTime, so Glide
        // reuses the cached image until that stored time changes. A failed load shows the default
        // avatar.
        Glide.with(getActivity().getApplicationContext())
                .load(user.getString("avatarLargeUrl"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new StringSignature(getAvatarUpdateTime()))
                .error(R.drawable.ic_default_avatar)
                .into(profileImage);
    }

    /**
     * Returns the stored avatar timestamp. The first call stores the current millis as text, and
     * every later call returns that same text until afterAvatarChanged overwrites it.
     */
    private String getAvatarUpdateTime() {
        String time;
        if (Prefs.contains("AvatarLastUpdate")) {
            time = Prefs.getString("AvatarLastUpdate", "");
        } else {
            time = String.valueOf(System.currentTimeMillis());
            Prefs.putString("AvatarLastUpdate", time);
        }
        return time;
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recordList.setLayoutManager(linearLayoutManager);
        recordList.addItemDecoration(new RecyclerInsetsDecoration(mContext, R.dimen.insets_normal));
        mAdapter = new RecordCategoryAdapter(getContext(), null);
        // The tapped row position picks the record screen: 0 published, 1 favorites, 2 comments, 3
        // drafts. Each screen is also told its record type through the "record_type" extra.
        mAdapter.setOnItemClickListener((itemView, pos, item) -> {
            Intent i = new Intent();
            switch (pos) {
                case 0:
                    i.setClass(mContext, PublishedActivity.class);
                    i.putExtra("record_type", BaseRecordActivity.RECORD_TYPE_PUBLISHED);
                    break;
                case 1:
                    i.setClass(mContext, FavoriteActivity.class);
                    i.putExtra("record_type", BaseRecordActivity.RECORD_TYPE_FAVORITE);
                    break;
                case 2:
                    i.setClass(mContext, CommentActivity.class);
                    i.putExtra("record_type", BaseRecordActivity.RECORD_TYPE_COMMENT);
                    break;
                case 3:
                    i.setClass(mContext, DraftActivity.class);
                    i.putExtra("record_type", BaseRecordActivity.RECORD_TYPE_DRAFT);
                    break;
            }
            startActivity(i);
        });
        recordList.setAdapter(mAdapter);
    }

    /**
     * Initialize the presenter
     */
    protected void initializePresenter() {
        personalCenterPresenter.setView(this);
    }

    @Override
    protected Presenter getPresenter() {
        return personalCenterPresenter;
    }

    @Override
    public void renderFollowCount(AVFriendship friendship) {
        // The follow lists are kept so getTrueLove can later compute mutual follows. The counts
        // shown are the list sizes.
        followers = (LinkedList<AVUser>) friendship.getFollowers();
        followees = (LinkedList<AVUser>) friendship.getFollowees();
        followerCount.setText(String.valueOf(followers.size()));
        followeeCount.setText(String.valueOf(followees.size()));
    }

    @Override
    public void renderSelfIntroduction(UserInfo userInfo) {
        // A null userInfo leaves the earlier mUserInfo in place but still shows the
        // add-introduction prompt.
        if (userInfo != null) {
            mUserInfo = userInfo;
        }
        if (userInfo == null || userInfo.getSelfIntroduction() == null
                || userInfo.getSelfIntroduction().isEmpty()) {
            selfIntroduction.setText(getString(R.string.add_self_introduction));
        } else {
            selfIntroduction.setText(userInfo.getSelfIntroduction());
        }
    }

    @Override
    public void rendRecordCount(Pair<String, Integer> pair) {
        // Each pair goes to the adapter as it is; the fragment does not read its label or count.
        mAdapter.setRecordCount(pair);
    }

    @Override
    public void afterAvatarChanged() {
        // Storing a new timestamp changes the Glide signature, so the new avatar is fetched
        // instead of the cached one, both here and in later initUI calls.
        String time = String.valueOf(System.currentTimeMillis());
        Prefs.putString("AvatarLastUpdate", time);
        Glide.with(getActivity().getApplicationContext())
                .load(AVUser.getCurrentUser().getString("avatarLargeUrl"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new StringSignature(time))
                .error(R.drawable.ic_default_avatar)
                .into(profileImage);
    }

    /**
     * Every path first builds a FollowActivity intent carrying the mutual-follow list. The
     * self-introduction branch returns before starting it and opens an input dialog instead.
     */
    @OnClick({R.id.self_introduction, R.id.followee_wrapper, R.id.follower_wrapper})
    public void onClick(View view) {
        Intent i = new Intent(getActivity(), FollowActivity.class);
        i.putParcelableArrayListExtra("true_love", new ArrayList<>(getTrueLove()));
        switch (view.getId()) {
            case R.id.followee_wrapper:
                i.putExtra("query_tpe", FollowActivity.QUERY_FOLLOWEE);
                break;
            case R.id.follower_wrapper:
                i.putExtra("query_tpe", FollowActivity.QUERY_FOLLOWER);
                break;
            case R.id.self_introduction:
                // The placeholder prompt is not real text, so it becomes an empty string before it
                // prefills the dialog.
                String tempStr = selfIntroduction.getText().toString();
                if (getString(R.string.add_self_introduction).equals(tempStr)) {
                    tempStr = "";
                }
                MiscUtils.showInputDialog(
                        getActivity(),
                        R.string.add_self_introduction,
                        tempStr,
                        (input) -> {
                            // Non-empty input goes to the presenter together with mUserInfo. Empty
                            // or null input only restores the prompt and saves nothing.
                            if (input != null && !input.isEmpty()) {
                                personalCenterPresenter.updateIntroduction(mUserInfo, input);
                            } else {
                                selfIntroduction.setText(getString(R.string.add_self_introduction));
                            }
                        });
                return;
        }
        getActivity().startActivity(i);
    }

    @OnClick(R.id.profile_image)
    public void onAvatarClick() {
        bottomDialog.show();
    }

    /**
     * 获取双关注列表
     */
    private LinkedList<AVUser> getTrueLove() {
        // Returns the followers that are also followees. For example, followers [A, B, C] and
        // followees [B, C, D] give [B, C]. Before follow data arrives, or when either list is
        // empty, it returns a new empty list. Membership is decided by each element's equals.
        LinkedList<AVUser> tem;
        if (followers == null
                || followees == null
                || followers.size() < 1
                || followees.size() < 1) {
            tem = new LinkedList<>();
        } else {
            tem = new LinkedList<>(followers);
            tem.retainAll(followees);
        }
        return tem;
    }


    private Dialog getAvatarDialog() {
        // Needs an attached activity and mContext, which is why it is called from onCreate. Each
        // of the three buttons dismisses the sheet after acting.
        View bottomView = getActivity().getLayoutInflater().inflate(R.layout.bottom_avatar, null);
        Button camera = (Button) bottomView.findViewById(R.id.use_camera);
        Button photo = (Button) bottomView.findViewById(R.id.use_photo);
        Button cancel = (Button) bottomView.findViewById(R.id.cancel);
        final Dialog mBottomSheetDialog = MiscUtils.getDialog(mContext, bottomView, false);
        corp_uri = Uri.fromFile(new File(mContext.getCacheDir(), "cropped.jpg"));
        mImageCaptureUri = Uri.fromFile(new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "tmp_camera_crop_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
        camera.setOnClickListener((view) -> {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, PICK_FROM_CAMERA);
            mBottomSheetDialog.dismiss();
        });
        photo.setOnClickListener((view) -> {
            // Gallery picking goes through the crop library, so its result arrives with
            // Crop.REQUEST_PICK.
            Crop.pickImage(getActivity());
            mBottomSheetDialog.dismiss();
        });
        cancel.setOnClickListener((view) -> {
            mBottomSheetDialog.dismiss();
        });
        return mBottomSheetDialog;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results go on only with RESULT_OK. The crop result is passed on
        // whatever its code, so handleCrop can report errors.
        if (requestCode == PICK_FROM_CAMERA && resultCode == RESULT_OK) {
            beginCrop(PICK_FROM_CAMERA);
        } else if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(Crop.REQUEST_PICK, data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
    }

    private void handleCrop(int resultCode, Intent data) {
        // On success, the cropped file's path is sent to the presenter for upload. A cancelled
        // crop matches neither branch and does nothing.
        if (resultCode == RESULT_OK) {
            showMessage(getString(R.string.uploading));
            personalCenterPresenter.uploadAvatar(Crop.getOutput(data).getPath());
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(mContext, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both paths crop to a square and write to corp_uri. Any type other than PICK_FROM_CAMERA
     * reads urls[0], so those callers must pass the picked Uri.
     */
    private void beginCrop(int type, Uri... urls) {
        if (type == PICK_FROM_CAMERA) {
            Crop.of(mImageCaptureUri, corp_uri).asSquare().start(getActivity());
        } else {
            Crop.of(urls[0], corp_uri).asSquare().start(getActivity());
        }
    }


}
