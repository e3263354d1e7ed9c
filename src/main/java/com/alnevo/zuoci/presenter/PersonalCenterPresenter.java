/*
 * Drives the personal center screen by sending every request through the one injected use case,
 * chosen by an integer operation code plus arguments, and giving each request its own inner
 * subscriber that passes the result to the view. Callers call setView, then initialize with the
 * user, before resume starts the profile, follow-count and four record-count loads, whose results
 * arrive in no fixed order. When the profile load returns null, a fresh record stamped with device
 * and app version is saved and then rendered. destroy unsubscribes the use case before clearing
 * the view and context that every subscriber reads.
 */
package com.alnevo.zuoci.presenter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVFriendship;
import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.model.UserInfo;
import com.alnevo.zuoci.utils.MiscUtils;
import com.alnevo.zuoci.view.PersonalCenterView;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Named;

public class PersonalCenterPresenter implements Presenter {
    private PersonalCenterView personalCenterView;
    private final UseCase getPersonalInfoUseCase;
    private Context mContext;
    /**
     * User whose profile and follow count are loaded; it stays null until initialize and is handed
     * to the use case as is.
     */
    private AVUser mAVUser;

    @Inject
    public PersonalCenterPresenter(@Named("PersonalInfo") UseCase getPersonalInfoUseCase, Context context) {
        this.getPersonalInfoUseCase = getPersonalInfoUseCase;
        this.mContext = context;
    }

    public void setView(@NonNull PersonalCenterView view) {
        this.personalCenterView = view;
    }

    @Override
    public void resume() {
        // The six requests start back to back without waiting on each other, and each subscriber
        // renders only its own part, so the view must accept updates in any order.
        loadUserInfo();
        loadFollowCount();
        // One record-count request per type 0 to 3, each with a fresh subscriber; every result
        // reaches the view as the pair the use case emits.
        getRecordCount(0);
        getRecordCount(1);
        getRecordCount(2);
        getRecordCount(3);
    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Unsubscribing first stops pending results before the view and context they touch are
        // cleared.
        this.getPersonalInfoUseCase.unsubscribe();
        this.personalCenterView = null;
        this.mContext = null;
    }

    public void initialize(AVUser user) {
        this.mAVUser = user;
    }

    private void loadUserInfo() {
        // A null result here leads UserIntroductionSubscriber to create the profile through
        // setUserInfo.
        this.getPersonalInfoUseCase.execute(new UserIntroductionSubscriber(), 0, mAVUser);
    }

    private void loadFollowCount() {
        this.getPersonalInfoUseCase.execute(new FriendCountSubscriber(), 1, mAVUser);
    }

    private void getRecordCount(int type) {
        // Unlike the profile and follow requests, this one passes only the type and not mAVUser.
        this.getPersonalInfoUseCase.execute(new RecordCountSubscriber(), 4, type);
    }

    public void updateIntroduction(UserInfo user, String newIntro) {
        // A null user is ignored without any message; otherwise the text is written into the
        // object before the save starts, so the local object holds it even if the save fails.
        if (user != null) {
            user.put("selfIntroduction", newIntro);
            this.getPersonalInfoUseCase.execute(new updateIntroSubscriber(), 2, user);
        }
    }

    public void updateLocation(String location) {
        // Uses the base DefaultSubscriber rather than an inner one, so none of this presenter's
        // view callbacks run for it.
        this.getPersonalInfoUseCase.execute(new DefaultSubscriber<>(), 6, location);
    }

    public void uploadAvatar(String uploadFilePath) {
        // Both credentials are read through mContext, so this must run before destroy clears it.
        String AccessKeyId = AVAnalytics.getConfigParams(mContext, "aliyunAccessKey");
        String AccessKeySecret = AVAnalytics.getConfigParams(mContext, "aliyunSecretKey");

        ClientConfiguration conf = new ClientConfiguration();
        // 15 000 ms connect and socket timeouts, at most 5 parallel requests and 2 retries after
        // the first attempt before UploadAvatarSubscriber reports failure.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AccessKeyId, AccessKeySecret);
        // A new client is built on every call and passed with the file path to the use case
        // instead of being kept in a field.
        OSS mOssService = new OSSClient(mContext, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

        this.getPersonalInfoUseCase.execute(new UploadAvatarSubscriber(), 3, mOssService, uploadFilePath);
    }

    private void setUserInfo() {
        final String appVersion = MiscUtils.getVersionName(mContext);
        UserInfo userInfo = new UserInfo();
        // The record is tied to the signed-in user, not to mAVUser, even if initialize was given
        // another user.
        userInfo.setUserId(AVUser.getCurrentUser());
        userInfo.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        userInfo.setAppVersion(appVersion);
        userInfo.setUpdateTime(new Date());
        this.getPersonalInfoUseCase.execute(new SetUserInfoSubscriber(), 5, userInfo);
    }

    /**
     * Errors are ignored, so a failed save leaves the introduction area unchanged.
     */
    private final class SetUserInfoSubscriber extends DefaultSubscriber<UserInfo> {

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(UserInfo info) {
            PersonalCenterPresenter.this.personalCenterView.renderSelfIntroduction(info);
        }
    }

    private final class RecordCountSubscriber extends DefaultSubscriber<Pair<String, Integer>> {
        /**
         * A failed count leaves that type's count as the view already shows it.
         */
        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Pair<String, Integer> pair) {
            PersonalCenterPresenter.this.personalCenterView.rendRecordCount(pair);
        }
    }

    private final class UploadAvatarSubscriber extends DefaultSubscriber<String> {

        @Override
        public void onError(Throwable e) {
            // The failure text is read from the context only when the error arrives.
            PersonalCenterPresenter.this.personalCenterView.showMessage(PersonalCenterPresenter.this.mContext.getString(R.string.update_avatar_failed));
        }

        @Override
        public void onNext(String str) {
            PersonalCenterPresenter.this.personalCenterView.afterAvatarChanged();
        }
    }

    private final class updateIntroSubscriber extends DefaultSubscriber<UserInfo> {

        @Override
        public void onError(Throwable e) {
            PersonalCenterPresenter.this.personalCenterView.showMessage(PersonalCenterPresenter.this.mContext.getString(R.string.update_introduction_failed));
        }

        @Override
        public void onNext(UserInfo user) {
            // The success message comes before rendering, and the view is given the object the use
            // case returned.
            PersonalCenterPresenter.this.personalCenterView.showMessage(PersonalCenterPresenter.this.mContext.getString(R.string.update_introduction_success));
            PersonalCenterPresenter.this.personalCenterView.renderSelfIntroduction(user);
        }
    }

    private final class FriendCountSubscriber extends DefaultSubscriber<AVFriendship> {

        /**
         * A failed follow-count load is ignored without any message.
         */
        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(AVFriendship friendship) {
            PersonalCenterPresenter.this.personalCenterView.renderFollowCount(friendship);
        }
    }

    private final class UserIntroductionSubscriber extends DefaultSubscriber<UserInfo> {
        @Override
        public void onError(Throwable e) {
            PersonalCenterPresenter.this.personalCenterView.showMessage(PersonalCenterPresenter.this.mContext.getString(R.string.network_exception));
        }

        @Override
        public void onNext(UserInfo info) {
            // Null means the user has no stored profile yet, so one is created and rendered later
            // by SetUserInfoSubscriber.
            if (info == null) {
                PersonalCenterPresenter.this.setUserInfo();
            } else {
                PersonalCenterPresenter.this.personalCenterView.renderSelfIntroduction(info);
            }
        }
    }
}
