/*
 * Sets up app-wide services once when the process starts. It configures a private preferences
 * store, builds the dependency component, and connects the cloud backend with model subclasses,
 * push channels and the device installation. Analytics and crash reporting are started only in
 * non-debug builds. Preferences are built first because the channel setup in the cloud step reads
 * and writes them.
 */
package com.alnevo.zuoci;

import android.app.Application;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.PushService;
import com.alnevo.zuoci.injector.components.AppComponent;
import com.alnevo.zuoci.injector.components.DaggerAppComponent;
import com.alnevo.zuoci.injector.modules.AppModule;
import com.alnevo.zuoci.model.Comment;
import com.alnevo.zuoci.model.DailyWord;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.model.LyricPointLike;
import com.alnevo.zuoci.model.LyricRhythmLike;
import com.alnevo.zuoci.model.LyricSightLike;
import com.alnevo.zuoci.model.ReportInformation;
import com.alnevo.zuoci.model.StarredLyric;
import com.alnevo.zuoci.model.UserInfo;
import com.alnevo.zuoci.ui.activity.MainActivity;
import com.alnevo.zuoci.utils.Prefs;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;
import java.util.List;

public class LyricistApplication extends Application {
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        initPrefs();

        initializeInjector();

        initCloud();

        // Debug builds skip analytics and crash reporting entirely.
        if (!BuildConfig.DEBUG_MODE) {
            initManService();
            // 初始化异常上报组件
            CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);
        }
    }

    /**
     * Uses a private file named PREFERENCE rather than the default shared preferences; the static
     * Prefs calls in setChannels depend on this build having run.
     */
    private void initPrefs() {
        new Prefs.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName("PREFERENCE")
                .setUseDefaultSharedPreference(false)
                .build();
    }

    private void initCloud() {
        // Subclasses are registered before the backend is initialized, so fetched records can map
        // to these model types.
        AVObject.registerSubclass(DailyWord.class);
        AVObject.registerSubclass(Lyric.class);
        AVObject.registerSubclass(Comment.class);
        AVObject.registerSubclass(LyricPointLike.class);
        AVObject.registerSubclass(LyricRhythmLike.class);
        AVObject.registerSubclass(LyricSightLike.class);
        AVObject.registerSubclass(UserInfo.class);
        AVObject.registerSubclass(StarredLyric.class);
        AVObject.registerSubclass(ReportInformation.class);

        AVOSCloud.initialize(this,
                "AVOSCLOUD_APP_ID",
                "AVOSCLOUD_APP_KEY");

        setChannels();

        // Links this device's installation record to the current user under "owner", then saves it
        // in the background so start-up is not blocked.
        AVInstallation.getCurrentInstallation().put("owner", AVUser.getCurrentUser());
        AVInstallation.getCurrentInstallation().saveInBackground();
    }

    private void initializeInjector() {
        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    private void setChannels() {
        List<String> channels = Arrays.asList(getResources().getStringArray(R.array.notification_channels));
        for (String channel : channels) {
            // A channel is subscribed only if no preference key exists for it. For channels [a, b]
            // where a is already stored, only b is subscribed and stored as true. A stored false
            // is never overwritten.
            if (!Prefs.contains(channel)) {
                Prefs.putBoolean(channel, true);
                PushService.subscribe(this, channel, MainActivity.class);
            }
        }
    }

    private void initManService() {
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().init(this, getApplicationContext());
    }

    /**
     * Returns the component built in onCreate, for injecting dependencies.
     */
    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
