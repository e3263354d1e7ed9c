/*
 * Stands in for LeanCloud's SNS sign-in component with the QQ sign-in service: a plain stand-in.
 * QQ sign-in answers with one fixed stand-in QQ account; loginWithAuthData does the real work
 * through the cloud replacement: it logs in the user bound to that auth data, making it on first
 * use.
 */
package com.avos.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

public final class SNS {
    private static final String QQ_OPENID = "5A1DC0FFEE0000000000000000STAND";
    private static final Map<SNSType, String[]> PLATFORMS = new EnumMap<>(SNSType.class);

    private SNS() {
    }

    public static void setupPlatform(Context context, SNSType type, String appId, String appSecret,
                                     String redirectUrl) {
        PLATFORMS.put(type, new String[]{appId, appSecret, redirectUrl});
    }

    public static void loginWithCallback(Activity activity, SNSType type, SNSCallback callback) {
        SNSBase base = null;
        SNSException error = null;
        if (!PLATFORMS.containsKey(type)) {
            error = new SNSException(1, "The platform is not set up.");
        } else if (type != SNSType.AVOSCloudSNSQQ) {
            error = new SNSException(2, "This sign-in service offers QQ only.");
        } else {
            try {
                JSONObject profile = new JSONObject()
                        .put("openid", QQ_OPENID)
                        .put("nickname", "QQ用户")
                        .put("city", "深圳")
                        .put("figureurl_qq_2", "https://qq.example/standin/avatar_100.png");
                base = new SNSBase(QQ_OPENID, "STANDIN-QQ-ACCESS-TOKEN",
                        String.valueOf(System.currentTimeMillis() + 90L * 24 * 3600 * 1000), profile);
            } catch (JSONException e) {
                error = new SNSException(3, e.getMessage());
            }
        }
        final SNSBase result = base;
        final SNSException failure = error;
        new Handler(Looper.getMainLooper()).post(() -> callback.done(result, failure));
    }

    /** The stand-in answers at once, so there is no result screen to hand on. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, SNSType type) {
    }

    /** authData: "snsType" (SNSType), "userId", "access_token", "expires_at". */
    public static void loginWithAuthData(Map<String, Object> authData, LogInCallback<AVUser> callback) {
        Object type = authData.get("snsType");
        String platform = type instanceof SNSType ? ((SNSType) type).platform : String.valueOf(type);
        AVUser.loginWithAuthData(platform, authData, callback);
    }
}
