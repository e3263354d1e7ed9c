// Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man.MANServiceProvider): gives the
// analytics service. A plain stand-in: nothing is recorded or sent.
package com.alibaba.sdk.android.man;

public final class MANServiceProvider {

    private static final MANService SERVICE = new MANService();

    private MANServiceProvider() {
    }

    public static MANService getService() {
        return SERVICE;
    }
}
