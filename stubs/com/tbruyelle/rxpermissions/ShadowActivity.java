// Part of the stand-in for the RxPermissions library (com.tbruyelle.rxpermissions.ShadowActivity):
// the invisible activity that asks the system for the permissions of one RxPermissions request and
// hands the answer back to it. The manifest declares it with a translucent theme.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class ShadowActivity extends Activity
        implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int REQUEST_CODE = 1;

    private boolean mAnswered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this,
                    getIntent().getStringArrayExtra(RxPermissions.EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An interrupted request comes back with no results: nothing was granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        answer(granted);
        finish();
    }

    /** Closed without an answer: the request must not wait for ever. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            answer(false);
        }
    }

    private void answer(boolean granted) {
        if (!mAnswered) {
            mAnswered = true;
            RxPermissions.onRequestResult(
                    getIntent().getIntExtra(RxPermissions.EXTRA_REQUEST_ID, -1), granted);
        }
    }
}
