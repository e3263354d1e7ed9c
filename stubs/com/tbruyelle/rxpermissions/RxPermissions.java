// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions.RxPermissions), which no
// registry here serves: Android runtime permissions as an rx.Observable. request emits true at once
// when every permission is already granted; otherwise it asks the system through its own invisible
// ShadowActivity (declared in the manifest) and emits whether all were granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {

    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_REQUEST_ID = "request_id";

    private static final AtomicInteger sNextRequestId = new AtomicInteger();
    /** Requests waiting for ShadowActivity's answer, by request id. */
    private static final Map<Integer, PublishSubject<Boolean>> sPending = new HashMap<>();

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /**
     * Emits one value, true only if every permission is granted, then completes. When the system
     * has to be asked, the value comes on the main thread once the user has answered.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            if (allGranted(permissions)) {
                return Observable.just(true);
            }
            int requestId = sNextRequestId.incrementAndGet();
            PublishSubject<Boolean> result = PublishSubject.create();
            synchronized (sPending) {
                sPending.put(requestId, result);
            }
            Intent intent = new Intent(mContext, ShadowActivity.class)
                    .putExtra(EXTRA_PERMISSIONS, permissions)
                    .putExtra(EXTRA_REQUEST_ID, requestId);
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            return result;
        });
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Called by ShadowActivity with the system's answer to the request. */
    static void onRequestResult(int requestId, boolean granted) {
        PublishSubject<Boolean> result;
        synchronized (sPending) {
            result = sPending.remove(requestId);
        }
        if (result != null) {
            result.onNext(granted);
            result.onCompleted();
        }
    }
}
