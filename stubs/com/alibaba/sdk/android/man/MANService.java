// Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man.MANService): the analytics
// service. A plain stand-in: nothing is recorded or sent.
package com.alibaba.sdk.android.man;

public class MANService {

    private final MANAnalytics mAnalytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() {
        return mAnalytics;
    }
}
