// Stand-in for the Alibaba Cloud OSS Android SDK (com.alibaba.sdk.android.oss.ClientConfiguration):
// the client settings the presenters set. The local stand-in client uses the concurrency limit;
// timeouts and retries have no network to apply to.
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {

    private int connectionTimeout = 15 * 1000;
    private int socketTimeout = 15 * 1000;
    private int maxConcurrentRequest = 5;
    private int maxErrorRetry = 2;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }
}
