// Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man.MANAnalytics): usage
// analytics. A plain stand-in: init starts nothing, and nothing is recorded or sent.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANAnalytics {

    public void init(Application application, Context context) {
    }
}
