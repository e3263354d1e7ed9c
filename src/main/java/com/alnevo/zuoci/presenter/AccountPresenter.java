/*
 * Drives sign-up, email login, third-party login and logout for an AccountView. Every operation
 * goes through one injected UseCase, whose execute call takes a subscriber, an integer code and
 * the arguments. Registration is a chain of subscriber callbacks: an author-name check, account
 * creation, avatar upload to object storage, a user update with the avatar URL, and then saving a
 * UserInfo record, after which the view is told registration finished. Third-party login joins the
 * same tail through saveNewUser. setView must come before any call that reports to the view, and
 * destroy drops the view and the context.
 */
package com.alnevo.zuoci.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVUser;
import com.avos.sns.SNSBase;
import com.avos.sns.SNSType;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.model.UserInfo;
import com.alnevo.zuoci.model.WeiboUser;
import com.alnevo.zuoci.utils.MiscUtils;
import com.alnevo.zuoci.utils.TextsUtils;
import com.alnevo.zuoci.utils.weiboAPI.UsersAPI;
import com.alnevo.zuoci.view.AccountView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.squareup.sqlbrite.BriteDatabase;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * This is a class of presenter to the UI.
 */
public class AccountPresenter implements Presenter {

    private final UseCase getUserAccountUseCase;
    private AccountView accountView;
    /**
     * Avatar path stored by register once validation passes. RegisterSubscriber reads it later to
     * start the upload, and a second register call overwrites it.
     */
    private String mAvatar;
    /**
     * Set to null by destroy; the Weibo request callbacks check for null before using it.
     */
    private Context mContext;

    @Inject
    public AccountPresenter(@Named("UserAccount") UseCase getUserAccountUseCase, Context context) {
        this.getUserAccountUseCase = getUserAccountUseCase;
        mContext = context;
    }

    /**
     * Must be called before initialize, register, login or any subscriber callback, because they
     * all call accountView without a null check.
     */
    public void setView(@NonNull AccountView view) {
        this.accountView = view;
    }

    /**
     * Loads the draft list (code 2), which DraftRecordListSubscriber hands to the view.
     */
    public void initialize() {
        this.loadDatabase();
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        this.getUserAccountUseCase.unsubscribe();
        this.accountView = null;
        this.mContext = null;
    }

    private void loadDatabase() {
        this.getUserAccountUseCase.execute(new DraftRecordListSubscriber(), 2);
    }

    /**
     * Nothing runs unless validation returns an empty string. Otherwise the first failing rule's
     * message goes to the view.
     */
    public void register(String avatarPath, String email, String password,
                         String passwordRepeat, String authorName) {
        String errorMes = registerInputValidation(avatarPath, email, password,
                passwordRepeat, authorName);
        if (errorMes.isEmpty()) {
            this.mAvatar = avatarPath;
            // Email and password travel inside the subscriber so the account can be created once
            // the name is known to be free.
            getUserAccountUseCase.execute(new isAuthorNameExist(email, password, authorName),
                    8, authorName);
        } else {
            this.accountView.showMessage(errorMes);
        }
    }

    public void login(String email, String password) {
        String errorMes = loginInputValidation(email, password);
        if (errorMes.isEmpty()) {
            getUserAccountUseCase.execute(new LoginSubscriber(), 1, email, password);
        } else {
            this.accountView.showMessage(errorMes);
        }
    }

    /**
     * Clears the cached user, removes the owner from the push installation and saves that in the
     * background, deletes the cached cropped avatar, and then tries to empty the local like table.
     */
    public void logout() {
        AVUser.logOut();      // 清除缓存用户对象
        AVInstallation.getCurrentInstallation().remove("owner");
        AVInstallation.getCurrentInstallation().saveInBackground();
        File cacheAvatarFile = new File(mContext.getCacheDir(), "cropped.jpg");
        if (cacheAvatarFile.exists()) cacheAvatarFile.delete();
        try {
            // The use case is typed only as UseCase, so getBriteDatabase is looked up by
            // reflection on its runtime class. If that method is missing, the call fails or the
            // SQL fails, the exception is swallowed and the like table stays untouched.
            Method getBriteDb = getUserAccountUseCase.getClass().getMethod("getBriteDatabase");
            BriteDatabase briteDatabase = (BriteDatabase) getBriteDb.invoke(getUserAccountUseCase);
            briteDatabase.execute("delete from localLike");
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 快速登陆
     */
    public void loginWithAuthData(Oauth2AccessToken accessToken, SNSBase userInfo, SNSType type) {
        // The Weibo branch takes token, expiry and uid from accessToken, which must then be
        // non-null; its expiry is stored as the decimal string of getExpiresTime(). Every other
        // type reads these values from the SNSBase, which must then be non-null.
        Map<String, Object> authData =  new HashMap<String, Object>();
        if (type == SNSType.AVOSCloudSNSSinaWeibo) {
            authData.put("access_token", accessToken.getToken());
            authData.put("expires_at", String.valueOf(accessToken.getExpiresTime()));
            authData.put("snsType", type);
            authData.put("userId", accessToken.getUid());
        } else {
            authData.put("access_token", userInfo.accessToken);
            authData.put("expires_at", userInfo.expiresAt);
            authData.put("snsType", type);
            authData.put("userId", userInfo.userId);
        }
        // The token, SNS object and type go to the subscriber, which needs them to fill in profile
        // fields after login succeeds.
        getUserAccountUseCase.execute(new LoginWithAuthDataSubscriber(accessToken, userInfo, type),
                6, authData);
    }

    /**
     * 保存信息到 AVUser 中并保存到 AVUser.currentUser
     */
    private void getUserDetailInfo(final Oauth2AccessToken accessToken) {
        // 获取用户信息接口
        UsersAPI mUsersAPI= new UsersAPI(mContext, "YOUR_WEIBO_APP_KEY", accessToken);
        // Long.parseLong throws NumberFormatException before any request is sent if the token's
        // uid is not numeric.
        long uid = Long.parseLong(accessToken.getUid());
        mUsersAPI.show(uid, new RequestListener() {
            @Override
            public void onComplete(String response) {
                // An empty response, or one that arrives after destroy, does nothing: no message
                // and no save.
                if (mContext != null && !TextUtils.isEmpty(response)) {
                    WeiboUser user = WeiboUser.parse(response);
                    // A parsed user has its location, large avatar URL and display name copied
                    // onto the current user, and saveNewUser then persists them. A null parse
                    // result shows the raw response as a toast and ends the chain.
                    if (user != null) {
                        AVUser currentUser = AVUser.getCurrentUser();
                        currentUser.put("location", user.location);
                        currentUser.put("avatarLargeUrl", user.avatar_large);
                        currentUser.put("authorName", user.name);
                        saveNewUser();
                    } else {
                        Toast.makeText(mContext, response, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                // A network failure only shows a toast, and no profile fields are saved.
                if (mContext != null) {
                    Toast.makeText(mContext, mContext.getString(R.string.network_exception),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Save step (code 7). UpdateUserSubscriber then continues into setUserInfo and ends at
     * renderRegisterResult, the same tail as registration.
     */
    public void saveNewUser() {
        getUserAccountUseCase.execute(new UpdateUserSubscriber(), 7);
    }

    /**
     * 上传头像至阿里云OSS服务器
     */
    private void uploadAvatar(String uploadFilePath) {
        // The storage access key pair is read from the remote config parameters each time an
        // upload starts.
        String accesskeyid = AVAnalytics.getConfigParams(mContext, "aliyunAccessKey");
        String accesskeysecret = AVAnalytics.getConfigParams(mContext, "aliyunSecretKey");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);       // 连接超时时间, 15秒
        conf.setSocketTimeout(15 * 1000);           // Socket超时时间, 15秒
        conf.setMaxConcurrentRequest(5);            // 最大并发请求数, 5个
        conf.setMaxErrorRetry(2);                   // 失败后最大重试次数, 2次

        OSSCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(accesskeyid, accesskeysecret);
        // A new client is built for every upload. The use case gets it with the file path and
        // reports back the stored object key.
        OSS oss = new OSSClient(mContext, "https://oss-cn-beijing.aliyuncs.com",
                credentialProvider, conf);

        getUserAccountUseCase.execute(new UploadAvatarSubscriber(), 3, oss, uploadFilePath);
    }

    private void updateUser(String key) {
        // Turns the object key into the avatar URL by putting the fixed bucket base address in
        // front of it, so key k becomes that base followed by k, and stores it on the user (code
        // 4).
        getUserAccountUseCase.execute(new UpdateUserSubscriber(), 4,
                "https://zuoci.oss-cn-beijing.aliyuncs.com/" + key);
    }

    private void setUserInfo() {
        String versionName = MiscUtils.getVersionName(mContext);

        // Links the record to the current user and stores the API level as a string (API 23 gives
        // "23"), the app version name, and the current time as the avatar-change time.
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(AVUser.getCurrentUser());
        userInfo.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        userInfo.setAppVersion(versionName);
        userInfo.setUpdateTime(new Date());
        getUserAccountUseCase.execute(new SetUserInfoSubscriber(), 5, userInfo);
    }

    /**
     * 注册数据验证
     */
    private String registerInputValidation(String path, String email, String password, String passwordRepeat, String authorName) {
        // Rules run in order, and only the first failure's message is returned; an empty string
        // means every rule passed. For example, a valid email with password "abc12" stops at the
        // length check (5 < 6) and never reaches the repeat or name checks. Names of up to 18
        // characters pass and 19 fail, and the avatar path must name an existing file.
        String errorMes = "";
        if(email == null || email.isEmpty() || TextsUtils.isValidEmail(email) == false) {
            errorMes = mContext.getString(R.string.email_error_message);
        } else if(password == null || password.isEmpty() || password.length() < 6) {
            errorMes = mContext.getString(R.string.password_error_message);
        } else if(passwordRepeat == null || passwordRepeat.isEmpty()) {
            errorMes = mContext.getString(R.string.password_match_miss_message);
        } else if(password.equals(passwordRepeat) == false){
            errorMes = mContext.getString(R.string.password_match_error_message);
        } else if(authorName == null || authorName.isEmpty()) {
            errorMes = mContext.getString(R.string.nickname_error_message);
        } else if(authorName.length() > 18) {
            errorMes = mContext.getString(R.string.nickname_exist_error_message);
        } else if(path == null || !new File(path).exists()) {
            errorMes = mContext.getString(R.string.avatar_miss_messagee);
        }
        return errorMes;
    }

    /**
     * 登陆数据验证
     */
    private String loginInputValidation(String email, String password) {
        // Checks only that both fields are present; unlike registration, it does not check email
        // format or password length.
        String errorMes = "";
        if (email == null || email.isEmpty()) {
            errorMes = mContext.getString(R.string.email_miss);
        } else if (password == null || password.isEmpty()) {
            errorMes = mContext.getString(R.string.password_miss);
        }
        return errorMes;
    }

    /**
     * Passes the loaded list straight to the view. Errors are ignored, so on failure the view gets
     * no render call.
     */
    private final class DraftRecordListSubscriber extends DefaultSubscriber<List<ContentValues>> {
        @Override public void onError(Throwable e) {
        }

        @Override public void onNext(List<ContentValues> draftRecordCollection) {
            AccountPresenter.this.accountView.renderDraftList(draftRecordCollection);
        }
    }

    /**
     * Any error shows one generic failure message. On success the view gets a message and the
     * logged-in user.
     */
    private final class LoginSubscriber extends DefaultSubscriber<AVUser> {
        @Override public void onError(Throwable e) {
            AccountPresenter.this.accountView.showMessage(mContext.getString(R.string.login_failed));
        }

        @Override public void onNext(AVUser user) {
            AccountPresenter.this.accountView.showMessage(mContext.getString(R.string.login_success));
            AccountPresenter.this.accountView.renderLoginResult(user);
        }
    }

    /**
     * Reached only after the author-name check found no match. On success it starts the avatar
     * upload with the path kept in mAvatar.
     */
    private final class RegisterSubscriber extends DefaultSubscriber<AVUser> {
        @Override public void onError(Throwable e) {
            // Expects an AVException; a taken email or username both show the user-existed message.
            if (((AVException) e).getCode() == AVException.EMAIL_TAKEN || ((AVException) e).getCode() == AVException.USERNAME_TAKEN) {
                AccountPresenter.this.accountView.showMessage(mContext.getString(R.string.user_existed));
            } else if (((AVException) e).getCode() == AVException.INVALID_EMAIL_ADDRESS) {
                AccountPresenter.this.accountView.showMessage(mContext.getString(R.string.invalid_email_name));
            } else{
                AccountPresenter.this.accountView.showMessage(mContext.getString(R.string.register_failed));
            }
        }

        @Override public void onNext(AVUser user) {
            AccountPresenter.this.accountView.showMessage(mContext.getString(R.string.upload_avatar));
            AccountPresenter.this.uploadAvatar(mAvatar);
        }
    }

    /**
     * Passes the uploaded object's key to updateUser. A failure here, or at any later step, is
     * reported as a registration failure.
     */
    private final class UploadAvatarSubscriber extends DefaultSubscriber<String> {
        @Override public void onError(Throwable e) {
            AccountPresenter.this.accountView.showMessage(mContext.getString(R.string.register_failed));
        }

        @Override public void onNext(String key) {
            AccountPresenter.this.updateUser(key);
        }
    }

    /**
     * Shared by the avatar update and by saveNewUser, so both registration and third-party login
     * continue into setUserInfo.
     */
    private final class UpdateUserSubscriber extends DefaultSubscriber<AVUser> {
        @Override public void onError(Throwable e) {
            AccountPresenter.this.accountView.showMessage(mContext.getString(R.string.register_failed));
        }

        @Override public void onNext(AVUser user) {
            AccountPresenter.this.setUserInfo();
        }
    }

    /**
     * Last link of both chains, and the only place renderRegisterResult is called.
     */
    private final class SetUserInfoSubscriber extends DefaultSubscriber<UserInfo> {
        @Override public void onError(Throwable e) {
            AccountPresenter.this.accountView.showMessage(mContext.getString(R.string.register_failed));
        }

        @Override public void onNext(UserInfo info) {
            AccountPresenter.this.accountView.renderRegisterResult();
        }
    }

    /**
     * Holds the credentials between the name check and account creation.
     */
    private final class isAuthorNameExist extends DefaultSubscriber<Pair<String, Integer>> {
        private String authorName;
        private String email;
        private String password;

        public isAuthorNameExist(String email, String password, String authorName) {
            this.authorName = authorName;
            this.email = email;
            this.password = password;
        }

        @Override public void onError(Throwable e) {
            AccountPresenter.this.accountView.showMessage(mContext.getString(R.string.register_failed));
        }

        @Override public void onNext(Pair<String, Integer> authorname_count) {
            // The pair's second value is the number of matches for the name. Any positive count
            // blocks registration, and zero goes on to create the account (code 0).
            if (authorname_count.second > 0) {
                AccountPresenter.this.accountView.showMessage(mContext.getString(R.string.author_name_existed));
            } else {
                getUserAccountUseCase.execute(new RegisterSubscriber(), 0, email, password, authorName);
            }
        }
    }

    /**
     * Keeps the login inputs so onNext can pick where the profile fields come from, based on the
     * SNS type.
     */
    private final class LoginWithAuthDataSubscriber extends DefaultSubscriber<AVUser> {
        private Oauth2AccessToken accessToken;
        private SNSBase userInfo;
        private SNSType type;

        public LoginWithAuthDataSubscriber(Oauth2AccessToken accessToken,
                                           SNSBase userInfo, SNSType type) {
            this.accessToken = accessToken;
            this.userInfo = userInfo;
            this.type = type;
        }

        @Override public void onError(Throwable e) {
            AccountPresenter.this.accountView.showMessage(mContext.getString(R.string.login_failed));
        }

        /**
         * 快速登陆成功调用
         */
        @Override public void onNext(AVUser user) {
            // Weibo first fetches the profile over the network. Other types copy city,
            // figureurl_qq_2 and nickname from authorizedData, and any exception there is
            // swallowed, so the save still runs with whatever fields were set before it.
            if (type == SNSType.AVOSCloudSNSSinaWeibo) {
                getUserDetailInfo(accessToken);
            } else {
                try {
                    AVUser currentUser = AVUser.getCurrentUser();
                    currentUser.put("location", userInfo.authorizedData().get("city"));
                    currentUser.put("avatarLargeUrl", userInfo.authorizedData().get("figureurl_qq_2"));
                    currentUser.put("authorName", userInfo.authorizedData().get("nickname"));
                } catch (Exception e) { }
                saveNewUser();
            }
        }
    }
}
